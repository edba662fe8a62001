package com.pelneno.yunce.app.huozhu.application;

/**
 * The application's current location: latitude, longitude and address of the last fix.
 */
public class MyApplication extends BaseApplication {
    public static String lat;
    public static String longt;
    public static String myadress;
}
