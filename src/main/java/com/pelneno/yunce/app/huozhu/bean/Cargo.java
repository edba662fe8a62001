/*
 * Carries a cargo posting both ways: setters fill the posting form, and initParams turns those
 * fields into the request map for cargo/add_cargo.action. id, status, addTime, startTime, freight,
 * contractInfo, startAddress and endAddress have getters but no setter, so they are only read
 * after the server's data has filled them. The class is Serializable, so a whole Cargo can travel
 * in an intent extra.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 货源: what the shipper posts (cargo/add_cargo.action) and what the server sends back for it.
 * Region fields hold the codes of AppContext.provinceMap; type and carRequired the codes of
 * SelectDataUtil.
 */
public class Cargo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Cargo objects serialized into extras readable by the same
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String type;
	private String title;
	private String amount;
	private String volume;
	private String startProvince;
	private String startCity;
	private String startTown;
	/**
	 * startAddress has no setter and is not among initParams' keys, so it is only read.
	 */
	private String startAddress;
	private String endProvince;
	private String endCity;
	private String endTown;
	/**
	 * endAddress, like startAddress, has no setter and is not among initParams' keys.
	 */
	private String endAddress;
	/** 投标截止时间, "yyyy-MM-dd HH:mm". */
	private String endTime;
	private String carRequired;
	private String carLength;
	private String otherInfo;
	/** -1 受理失败, 0 等待受理, 1 待确认合同, 2 服务中, 3 交易完成. */
	private int status;
	private Date addTime;
	/** When the service began (status 2): the countdown runs six hours from it. */
	private Date startTime;
	/**
	 * freight is text, with no unit or format set here.
	 */
	private String freight;
	/** The contract, HTML. */
	private String contractInfo;

	/** The form's fields as add_cargo.action takes them. */
	public Map<String, String> initParams() {
		// A HashMap gives no key order; fields never set are put as null values, and how the
		// request sends them is up to the caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("title", title);
		params.put("amount", amount);
		params.put("volume", volume);
		params.put("startProvince", startProvince);
		params.put("startCity", startCity);
		params.put("startTown", startTown);
		params.put("endProvince", endProvince);
		params.put("endCity", endCity);
		params.put("endTown", endTown);
		// endTime is sent as stored, so it must already be in the "yyyy-MM-dd HH:mm" form noted on
		// the field.
		params.put("endTime", endTime);
		// carRequired and type hold SelectDataUtil codes, not display text.
		params.put("carRequired", carRequired);
		params.put("carLength", carLength);
		params.put("otherInfo", otherInfo);
		return params;
	}

	public long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getStartProvince() {
		return startProvince;
	}

	public void setStartProvince(String startProvince) {
		this.startProvince = startProvince;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getStartTown() {
		return startTown;
	}

	public void setStartTown(String startTown) {
		this.startTown = startTown;
	}

	public String getStartAddress() {
		return startAddress;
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

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCarRequired() {
		return carRequired;
	}

	public void setCarRequired(String carRequired) {
		this.carRequired = carRequired;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public int getStatus() {
		return status;
	}

	public Date getAddTime() {
		return addTime;
	}

	public Date getStartTime() {
		return startTime;
	}

	public String getFreight() {
		return freight;
	}

	public String getContractInfo() {
		return contractInfo;
	}
}
