/*
 * Key/value option for selection lists that can also form a tree, because each node can hold a map
 * of child nodes keyed by string. With the two-argument constructor, childs stays null until
 * setChilds is called.
 */
package com.pelneno.yunce.app.huozhu.bean;

import java.io.Serializable;
import java.util.Map;

public class SelectDataModel implements Serializable {

	private static final long serialVersionUID = -1582932922196123540L;
	private String key;
    private String value;
    private Map<String, SelectDataModel> childs;

    public SelectDataModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public SelectDataModel(String key, String value, Map<String, SelectDataModel> childs) {
        this.key = key;
        this.value = value;
        this.childs = childs;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        // Turns a null value into "" for display callers.
        return value==null?"":value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, SelectDataModel> getChilds() {
        return childs;
    }

    public void setChilds(Map<String, SelectDataModel> childs) {
        this.childs = childs;
    }

    @Override
    public String toString() {
        // Returns the raw value, so a null value gives null here while getValue gives "".
        return this.value;
    }
}
