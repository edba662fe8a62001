/*
 * Reads a whole asset file into a String through ConvertUtils after logging the path; any failure,
 * such as a missing asset, is logged and yields an empty string.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.content.Context;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.util.LogUtils;

public class AssetsUtils {
    public static String readText(Context context, String assetPath) {
        LogUtils.debug("read assets file as text: " + assetPath);
        String text = "";
        try {
            text = ConvertUtils.toString(context.getAssets().open(assetPath));
        } catch (Exception e) {
            LogUtils.error(e);
        }
        return text;
    }
}
