package com.pelneno.yunce.app.huozhu.application;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The new generation's name for the app's image options (the image loader itself is set up by
 * AppContext).
 */
public class BaseApplication {
    public static DisplayImageOptions initDisplayImageOptions(Context context) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
}
