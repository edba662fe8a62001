package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up (a map renderer that cannot be had here): there is
 * nothing to initialise.
 */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
