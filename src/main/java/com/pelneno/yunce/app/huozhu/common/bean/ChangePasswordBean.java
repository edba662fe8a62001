/*
 * Response wrapper whose data payload is a DownPictureBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class ChangePasswordBean extends BaseBean {
    public DownPictureBean data;
}
