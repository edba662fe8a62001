/*
 * Holds the free-insurance form as eight text fields. Callers fill it through the setters and then
 * call initParams to get the request parameters.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.util.HashMap;
import java.util.Map;

/** The free-insurance form: the cargo, its pack type, amount and value, the driver's phone and where it goes. */
public class Insure {
	private String title;
	private String type;
	private String amount;
	private String value;
	private String phone;
	private String endProvince;
	private String endCity;
	private String endTown;

	/**
	 * Builds a new HashMap on each call, keyed by the exact strings below. A field that was never
	 * set goes in with a null value rather than being left out, so the map always has eight keys.
	 * Renaming a key changes what the receiving side gets.
	 */
	public Map<String, String> initParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("type", type);
		params.put("amount", amount);
		params.put("value", value);
		params.put("phone", phone);
		params.put("endProvince", endProvince);
		params.put("endCity", endCity);
		params.put("endTown", endTown);
		return params;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEndProvince() {
		return endProvince;
	}

	public void setEndProvince(String endProvince) {
		this.endProvince = endProvince;
	}

	public String getEndCity() {
		return endCity;
	}

	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	public String getEndTown() {
		return endTown;
	}

	public void setEndTown(String endTown) {
		this.endTown = endTown;
	}
}
