package com.pelneno.yunce.app.huozhu.bean;

import java.util.HashMap;
import java.util.Map;

/** The SMS-location request: it carries no fields of its own, the caller adds the driver's "mobile". */
public class Phone {

	public Map<String, String> initParams() {
		return new HashMap<String, String>();
	}
}
