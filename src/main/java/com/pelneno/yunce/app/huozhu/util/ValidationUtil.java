package com.pelneno.yunce.app.huozhu.util;

/** Checks of the old forms' input. */
public class ValidationUtil {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}
}
