package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单: a car carrying a cargo order. Status: 2 运输中, 3 待收货, 4 交易完成, 7 待确认合同,
 * 8 司机取货中, 99 异常终止.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	/** The order number shown to people. */
	private String orderId;
	private int status;
	private Date addTime;
	private String carNumber;
	private long carOwnerId;
	/** The receipt photo's path on app.freight.example. */
	private String receiptUrl;
	/** 回执. */
	private String otherInfo;

	public long getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	public Date getAddTime() {
		return addTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public long getCarOwnerId() {
		return carOwnerId;
	}

	public String getReceiptUrl() {
		return receiptUrl;
	}

	public String getOtherInfo() {
		return otherInfo;
	}
}
