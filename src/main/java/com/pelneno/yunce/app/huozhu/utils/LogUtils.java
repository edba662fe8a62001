/*
 * Debug and warning logging through android.util.Log; a null message is written as the text
 * "null".
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.util.Log;

public class LogUtils {
    public static void LOGD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LOGW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
