package com.pelneno.yunce.app.huozhu.bean;

import java.util.Date;

/** Where a car was: an address text, or region codes, and when. */
public class LocationModel {
	private String location;
	private String province;
	private String city;
	private String town;
	private Date time;

	public String getLocation() {
		return location;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getTown() {
		return town;
	}

	public Date getTime() {
		return time;
	}
}
