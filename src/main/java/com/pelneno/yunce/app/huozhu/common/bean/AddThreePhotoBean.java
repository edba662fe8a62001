/*
 * Holds one photo slot: an in-memory bitmap, a numeric id and a URL.
 */
package com.pelneno.yunce.app.huozhu.common.bean;

import android.graphics.Bitmap;

public class AddThreePhotoBean
        extends BaseBean {
    public Bitmap bitmap;
    public int id;
    public String url;
}
