package com.pelneno.yunce.app.huozhu.util;

/**
 * Checks of what the user types into the old screens' forms.
 */
public class ValidationUtil {

	/** 11 digits starting with 1. */
	public static boolean checkMobile(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 6 to 20 letters or digits. */
	public static boolean checkPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,20}");
	}
}
