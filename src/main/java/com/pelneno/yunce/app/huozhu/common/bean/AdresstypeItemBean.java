/*
 * Plain holder for one address entry: region codes, names, package type and status, all strings,
 * without BaseBean fields.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class AdresstypeItemBean {
    public String address;
    public String allAddr;
    public String areaCode;
    public String cityCode;
    public String deliveryid;
    public String id;
    public String img;
    public String name;
    public String packageType;
    public String provinceCode;
    public String status;
    public String type;
}
