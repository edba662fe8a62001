/*
 * An order bean that adds the car, the cargo order and a list of order logs to the inherited Order
 * fields through plain accessors.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 包含car的订单model.
 *
 */
public class OrderModel extends Order implements Serializable {
	
	private static final long serialVersionUID = -6463473488217856520L;
	private Car car;
	private CargoOrder cargoOrder;
	/**
	 * The setter stores the given list reference as is, and it stays null until set.
	 */
	private List<OrderLog> logList;
	
	public Car getCar() {
		return car;
	}
	
	public void setCar(Car car) {
		this.car = car;
	}
	
	public CargoOrder getCargoOrder() {
		return cargoOrder;
	}
	
	public void setCargoOrder(CargoOrder cargoOrder) {
		this.cargoOrder = cargoOrder;
	}
	
	public List<OrderLog> getLogList() {
		return logList;
	}
	
	public void setLogList(List<OrderLog> logList) {
		this.logList = logList;
	}

}
