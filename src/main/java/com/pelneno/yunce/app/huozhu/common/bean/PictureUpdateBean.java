/*
 * Response wrapper whose data payload is a DownPictureBean with app and download details.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class PictureUpdateBean extends BaseBean {
    public DownPictureBean data;
}
