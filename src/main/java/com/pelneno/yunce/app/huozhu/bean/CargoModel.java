/*
 * A cargo bean that adds a list of cargo orders to the inherited Cargo fields through a plain
 * getter and setter.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.util.List;

/**
 * <Description>货源model，包含货源订单列表</Description>
 */
public class CargoModel extends Cargo {

	private static final long serialVersionUID = 4854393571446240678L;
	private List<CargoOrder> cargoOrderList;

	public List<CargoOrder> getCargoOrderList() {
		return cargoOrderList;
	}

	public void setCargoOrderList(List<CargoOrder> cargoOrderList) {
		this.cargoOrderList = cargoOrderList;
	}
}
