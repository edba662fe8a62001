/*
 * Response wrapper with two string lists, data and recipts; the inner PhotoBean holds one url.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import java.util.ArrayList;

public class BaiduMapPhotoBean extends BaseBean {
    public ArrayList<String> data;
    public ArrayList<String> recipts;

    public class PhotoBean {
        public String url;

        public PhotoBean() {
        }
    }

}
