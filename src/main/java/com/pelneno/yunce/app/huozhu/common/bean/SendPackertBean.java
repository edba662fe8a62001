/*
 * One address entry with province, city and county names and codes, detail and full address
 * strings, coordinates, pay fields and type.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class SendPackertBean
        extends BaseBean {
    public String Isnoareas;
    public String addrtype;
    /**
     * UploadItemAdpater shows alladdr only when provinceName, cityName or countyName is empty.
     */
    public String alladdr;
    public String cityCode;
    public String cityName;
    public String countyCode;
    public String countyName;
    public String customerpay;
    public String detailaddr;
    public String latitude;
    public String longitude;
    public String orderno;
    public String paytype;
    public String provinceCode;
    public String provinceName;
    public String type;
}
