/*
 * Response wrapper with two payload shapes: data holds one order detail, and rows holds a list of
 * Item summaries. The detail type is the nested PackertItemBean.OrderDetailBean, not the top-level
 * OrderDetailBean. It adds createtime, img and inventoryURL and lacks goodsImgSquNo, so the two
 * classes cannot be used in place of each other. Item is static, while the nested OrderDetailBean
 * is an inner class, so creating a detail needs an enclosing PackertItemBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class PackertItemBean
        extends BaseBean {
    /**
     * The qualified name makes clear this is the nested class, which shadows the same-package
     * OrderDetailBean inside this class.
     */
    public PackertItemBean.OrderDetailBean data;
    public ArrayList<Item> rows;

    /**
     * One order summary row: route, goods, weight, car counts and several status and count
     * strings.
     */
    public static class Item {
        public String carCount;
        public String carLongName;
        public String carTypeName;
        public String content;
        public String contractCount;
        /**
         * createTime and createtime are separate fields that differ only in case; both are kept.
         */
        public String createTime;
        public String createtime;
        public String endAddr;
        public String goodsname;
        public String hasContract;
        public String id;
        public String orderno;
        public String orderstatus;
        public String quoteCount;
        public String startAddr;
        public String trackStatus;
        public String trackingCount;
        public String weight;
    }

    /**
     * Inner, non-static class, so an instance is bound to a PackertItemBean.
     */
    public class OrderDetailBean {
        public String accountid;
        public String backPayCityCode;
        public String backPayName;
        public String backPayProvinceCode;
        public String carCount;
        public String carLongName;
        public String carTypeName;
        public String carlong;
        public String cartype;
        public String createtime;
        public String customerid;
        public String customername;
        public String financeRefuseNote;
        public String goodsheight;
        public String goodslong;
        public String goodsname;
        public String goodswidth;
        public String id;
        public String img;
        public ArrayList<String> inventory;
        /**
         * inventoryURL is a list separate from inventory; nothing here keeps the two aligned.
         */
        public ArrayList<String> inventoryURL;
        public String isNeedInvoice;
        public String isPayMyself;
        public String isSign;
        public String isneedreceipt;
        public String isovervolume;
        public ArrayList<SendPackertBean> loadAddrs;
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

        public OrderDetailBean() {
        }
    }

}
