/*
 * A car bean that adds a list of its routes and a driver to the inherited Car fields, exposed
 * through plain getters and setters.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.util.List;

/**
 * <Description>车辆model，包含路线和司机</Description>
 */
public class CarModel extends Car {

	private static final long serialVersionUID = -4147528253459055691L;
	/**
	 * Stays null until it is set.
	 */
	private List<CarRoute> carRouteList;
	private Driver driver;

	public List<CarRoute> getCarRouteList() {
		return carRouteList;
	}

	public void setCarRouteList(List<CarRoute> carRouteList) {
		this.carRouteList = carRouteList;
	}

	public Driver getDriver() {
		return driver;
	}

	public void setDriver(Driver driver) {
		this.driver = driver;
	}
}
