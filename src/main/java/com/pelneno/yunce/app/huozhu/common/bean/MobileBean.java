/*
 * Response wrapper whose data payload is a single string.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class MobileBean extends BaseBean {
    public String data;
}
