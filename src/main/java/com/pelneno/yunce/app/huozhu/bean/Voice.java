/*
 * Carries a cargo URL and a stowage count, and turns them into string request parameters under the
 * keys cargo_url and stowage.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Voice implements Serializable {
    private static final long serialVersionUID = 2862261873186836883L;
    private String cargoUrl;
    private int stowage;

    public String getCargoUrl() {
        return cargoUrl;
    }

    public void setCargoUrl(String cargoUrl) {
        this.cargoUrl = cargoUrl;
    }

    public int getStowage() {
        return stowage;
    }

    public void setStowage(int stowage) {
        this.stowage = stowage;
    }

    public Map<String,String> initParams(){
        Map<String,String> params = new HashMap<String, String>();
        // cargoUrl must be set first; a null URL throws NullPointerException here.
        params.put("cargo_url", cargoUrl.toString());
        // Stowage 3 becomes "3"; an unset stowage is sent as "0".
        params.put("stowage", String.valueOf(stowage));
        return params;
    }
}
