/*
 * Holds one waybill as the server returns it, with the status codes in the class comment. Only
 * getters exist and no method sets a field, so every value comes from the data the instance was
 * built from.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

/**
 * 运单: one part of a cargo that one car carries. Status: 0 等待审核, 1 正在找车, 2 审核未通过,
 * 3 运单生成, 4 交易完成, 99 运单已下线.
 */
public class CargoOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String amount;
	/**
	 * status holds one of the codes listed above; 0 is also the int default when no value was
	 * filled.
	 */
	private int status;
	/** How many carriers looked at it. */
	private int viewCount;
	private String carRequired;
	private String specialStatement;
	private String specialRequired;
	private String startProvince;
	private String startCity;
	private String startTown;
	private String startAddress;
	/**
	 * The destination fields correspond to Cargo's end fields but use different names.
	 */
	private String destinationProvince;
	private String destinationCity;
	private String destinationTown;
	private String destinationAddress;

	public long getId() {
		return id;
	}

	public String getAmount() {
		return amount;
	}

	public int getStatus() {
		return status;
	}

	public int getViewCount() {
		return viewCount;
	}

	public String getCarRequired() {
		return carRequired;
	}

	public String getSpecialStatement() {
		return specialStatement;
	}

	public String getSpecialRequired() {
		return specialRequired;
	}

	public String getStartProvince() {
		return startProvince;
	}

	public String getStartCity() {
		return startCity;
	}

	public String getStartTown() {
		return startTown;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public String getDestinationProvince() {
		return destinationProvince;
	}

	public String getDestinationCity() {
		return destinationCity;
	}

	public String getDestinationTown() {
		return destinationTown;
	}

	public String getDestinationAddress() {
		return destinationAddress;
	}
}
