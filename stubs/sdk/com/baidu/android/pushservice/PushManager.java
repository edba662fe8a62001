package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push SDK (a push server that cannot be had here): starting and
 * stopping push work does nothing.
 */
public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }
}
