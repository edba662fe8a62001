/*
 * Carries a company certification both ways: setters fill the application form, and initParams
 * turns the form fields into a request map. status, licenseNo, licenseImg, petitionerCardNumber,
 * reasonInfo, addTime and checkTime have getters only, so they are read from the review data the
 * instance was filled with.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's company certification (企业认证): the company, its licence and the person who applies
 * (petitionerType 0 legal person, 1 agent). status is the review: 1 pending, 2 certified, -1
 * rejected (reasonInfo says why).
 */
public class CompanyInfo implements Serializable {
    /**
     * Review state: 1 pending, 2 certified, -1 rejected; 0 when no value was filled.
     */
    private int status;
    private String name;
    private String licenseNo;
    private String province;
    private String city;
    private String town;
    private String address;
    private String licenseImg;
    /**
     * 0 legal person, 1 agent; left unset it is 0.
     */
    private int petitionerType;
    private String petitionerRealname;
    private String petitionerMobilePhone;
    private String petitionerCardNumber;
    /**
     * Filled when status is -1, telling why the review rejected the application.
     */
    private String reasonInfo;
    private Date addTime;
    private Date checkTime;

    /**
     * Eight keys are sent: name, the three region fields, address, petitionerType,
     * petitionerRealname and petitionerMobilePhone; licenseNo, licenseImg and petitionerCardNumber
     * are not among them.
     */
    public Map<String, String> initParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("province", province);
        params.put("city", city);
        params.put("town", town);
        params.put("address", address);
        // The int becomes "0" or "1", so an unset type is sent as legal person.
        params.put("petitionerType", String.valueOf(petitionerType));
        params.put("petitionerRealname", petitionerRealname);
        params.put("petitionerMobilePhone", petitionerMobilePhone);
        return params;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public int getPetitionerType() {
        return petitionerType;
    }

    public void setPetitionerType(int petitionerType) {
        this.petitionerType = petitionerType;
    }

    public String getPetitionerRealname() {
        return petitionerRealname;
    }

    public void setPetitionerRealname(String petitionerRealname) {
        this.petitionerRealname = petitionerRealname;
    }

    public String getPetitionerMobilePhone() {
        return petitionerMobilePhone;
    }

    public void setPetitionerMobilePhone(String petitionerMobilePhone) {
        this.petitionerMobilePhone = petitionerMobilePhone;
    }

    public String getPetitionerCardNumber() {
        return petitionerCardNumber;
    }

    public String getReasonInfo() {
        return reasonInfo;
    }

    public Date getAddTime() {
        return addTime;
    }

    public Date getCheckTime() {
        return checkTime;
    }
}
