package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

/** A carrier's car: its type (a code of SelectDataUtil.carRequiredType) and length in metres. */
public class Car implements Serializable {

	private static final long serialVersionUID = 1L;
	private String type;
	private String length;

	public String getType() {
		return type;
	}

	public String getLength() {
		return length;
	}
}
