/*
 * Adds appSize, appUrl, downUrl, imgSEQ and versionCode, all strings, on top of BaseBean.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

public class DownPictureBean extends BaseBean {

    public String appSize;
    public String appUrl;
    public String downUrl;
    public String imgSEQ;
    public String versionCode;

}
