package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK cannot be had here): the province and city
 * of a place. The setters are the stand-in's own, for whatever delivers the fix.
 */
public class BDLocation {
    private String province;
    private String city;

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
}
