/*
 * Keeps every detail as a plain string with a getter and a setter, so a form can read the current
 * values, change any of them and keep the same object. Being Serializable, it can be passed whole
 * between components.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;

/**
 * The user's own details (个人信息): gender "m"/"w", mobile phone, region codes and street address.
 */
public class UserDetail implements Serializable {
    /**
     * Stored exactly as given; nothing here checks that the value is "m" or "w".
     */
    private String gender;
    private String mobilePhone;
    private String province;
    private String city;
    private String town;
    private String address;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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
}
