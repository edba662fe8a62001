/*
 * Groups price entries into three lists, accepted, pending and refused, each holding
 * PriceDetailItemBean records.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class PriceDataListBean extends BaseBean {
    public ArrayList<PriceDetailItemBean> acceptList;
    public ArrayList<PriceDetailItemBean> pendingList;
    public ArrayList<PriceDetailItemBean> refuseList;
}
