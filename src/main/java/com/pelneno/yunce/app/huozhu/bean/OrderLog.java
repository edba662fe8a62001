package com.pelneno.yunce.app.huozhu.bean;

import java.util.Date;

/** One step of an order's state log. */
public class OrderLog {
	private String logInfo;
	private Date createTime;

	public String getLogInfo() {
		return logInfo;
	}

	public Date getCreateTime() {
		return createTime;
	}
}
