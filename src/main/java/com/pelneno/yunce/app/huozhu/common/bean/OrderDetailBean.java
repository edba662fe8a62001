/*
 * Order detail payload covering goods, vehicle, dimensions, payment, invoice flags and times,
 * almost all stored as strings. Yes/no flags such as isSign, isneedreceipt and isovervolume are
 * strings too, so callers compare text rather than booleans. loadAddrs and orderAddrs hold
 * SendPackertBean entries, the same type UploadItemAdpater renders.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class OrderDetailBean
        extends BaseBean {
    public String accountid;
    public String backPayCityCode;
    public String backPayName;
    public String backPayProvinceCode;
    public String carCount;
    public String carLongName;
    public String carTypeName;
    public String carlong;
    public String cartype;
    public String customerid;
    public String customername;
    public String financeRefuseNote;
    public String goodsImgSquNo;
    public String goodsheight;
    public String goodslong;
    public String goodsname;
    public String goodswidth;
    public String id;
    public ArrayList<String> inventory;
    public String isNeedInvoice;
    public String isPayMyself;
    public String isSign;
    public String isneedreceipt;
    public String isovervolume;
    public ArrayList<SendPackertBean> loadAddrs;
    /**
     * loadgoodstime and loadgoodstime2 are two independent strings, as are the unload pair below.
     */
    public String loadgoodstime;
    public String loadgoodstime2;
    public String mark;
    public ArrayList<SendPackertBean> orderAddrs;
    public String orderno;
    public String packageTypeName;
    public String packagetype;
    public String refuseNote;
    public String unloadgoodstime;
    public String unloadgoodstime2;
    public String weight;
}
