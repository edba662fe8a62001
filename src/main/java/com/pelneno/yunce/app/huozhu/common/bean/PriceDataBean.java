/*
 * Response wrapper whose data payload is a PriceDataListBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class PriceDataBean extends BaseBean {
    public PriceDataListBean data;
}
