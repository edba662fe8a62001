/*
 * Response wrapper whose data list carries AdresstypeItemBean address entries.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class AdressDataBean extends BaseBean {
    public ArrayList<AdresstypeItemBean> data;
}
