package cn.qqtheme.framework.util;

import android.util.Log;

/**
 * Stand-in for the AndroidPicker library's log helper (no registry serves the library): the two
 * members that utils/AssetsUtils calls.
 */
public class LogUtils {
    public static void debug(String message) {
        Log.d("AndroidPicker", message);
    }

    public static void error(Throwable e) {
        Log.e("AndroidPicker", String.valueOf(e), e);
    }
}
