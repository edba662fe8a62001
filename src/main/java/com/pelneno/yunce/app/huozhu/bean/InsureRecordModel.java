/*
 * Mutable, serializable bean for one insurance policy record: the cargo, its amount and freight,
 * the route from start to end region, vehicle and driver details, and two separate status values.
 * Most values, including amount, quantity, premium and sail date, are kept as plain text, so no
 * parsing or validation happens here. Callers must convert them and handle null or empty strings
 * themselves. Setters store their arguments unchanged, and getters return the stored references.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 保单实体类
 */
public class InsureRecordModel implements Serializable {

    /**
     * Two codes, -1 and 3, both carry failure names; setStatus stores any int without checking it
     * against these constants.
     */
    public static final int STATUS_FALSE_1 = -1;
    public static final int STATUS_FALSE = 3;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ING = 0;
    public static final int STATUS_ISSTATUS = 2;
    /**
     * Fixed so that serialized records stay readable across builds as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 8148346738246137867L;
    private long id;
    /**
     * Text, not a number, so "1000" and "1000.00" are different values here.
     */
    private String amount;//标的金额
    private long userId;
    private String item;
    private String quantity;
    private String freight;
    /**
     * An int field starts at 0, which equals STATUS_ING, so a record whose status was never set
     * reads as STATUS_ING.
     */
    private int status;
    private Date addTime;
    /**
     * Kept separately from the int status; setting one never updates the other.
     */
    private String istatus;//保单状态
    private String carNo;//车牌号
    private String driverPhoneNo;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getIstatus() {
        return istatus;
    }

    public void setIstatus(String istatus) {
        this.istatus = istatus;
    }


    public String getBaodanId() {
        return baodanId;
    }

    public void setBaodanId(String baodanId) {
        this.baodanId = baodanId;
    }

    /**
     * Declared after its accessors; field order has no effect in Java.
     */
    private String baodanId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPackCode() {
        return packCode;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    /**
     * Like baodanId, declared between methods and read only through its getter and setter.
     */
    private String packCode;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    private String premium;
    private String insurantName;
    /**
     * Kept as a string, unlike addTime, which is a Date, so no date format is enforced.
     */
    private String sailDate;
    private String remark;
    /**
     * The start and end of the route are each split into province, city and town, and each part is
     * stored independently.
     */
    private String startPortProvince;
    private String startPortCity;
    private String startPortTown;
    private String endPortProvince;
    private String endPortCity;
    private String endPortTown;

    public String getStartPortProvince() {
        return startPortProvince;
    }

    public void setStartPortProvince(String startPortProvince) {
        this.startPortProvince = startPortProvince;
    }

    public String getStartPortCity() {
        return startPortCity;
    }

    public void setStartPortCity(String startPortCity) {
        this.startPortCity = startPortCity;
    }

    public String getStartPortTown() {
        return startPortTown;
    }

    public void setStartPortTown(String startPortTown) {
        this.startPortTown = startPortTown;
    }

    public String getEndPortProvince() {
        return endPortProvince;
    }

    public void setEndPortProvince(String endPortProvince) {
        this.endPortProvince = endPortProvince;
    }

    public String getEndPortCity() {
        return endPortCity;
    }

    public void setEndPortCity(String endPortCity) {
        this.endPortCity = endPortCity;
    }

    public String getEndPortTown() {
        return endPortTown;
    }

    public void setEndPortTown(String endPortTown) {
        this.endPortTown = endPortTown;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDriverPhoneNo() {
        return driverPhoneNo;
    }

    public void setDriverPhoneNo(String driverPhoneNo) {
        this.driverPhoneNo = driverPhoneNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored Date itself, so changing the returned object also changes this record.
     */
    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getInsurantName() {
        return insurantName;
    }

    public void setInsurantName(String insurantName) {
        this.insurantName = insurantName;
    }

    public String getSailDate() {
        return sailDate;
    }

    public void setSailDate(String sailDate) {
        this.sailDate = sailDate;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }
}
