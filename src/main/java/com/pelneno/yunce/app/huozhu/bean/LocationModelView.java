package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

/** Where a car or driver is: coordinates, an address text or region, when, and the time still to go (ms). */
public class LocationModelView implements Serializable {
	private double latitude;
	private double longitude;
	private String location;
	private String province;
	private String city;
	private String town;
	private String addTime;
	private String diffTime;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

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

	public String getAddTime() {
		return addTime;
	}

	public String getDiffTime() {
		return diffTime;
	}
}
