package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (the SDK cannot be had here). It reads no device:
 * each start() takes one fix from the system property {@code stub.location},
 * "latitude,longitude,province,city,district,address" (a network fix), and hands it to the
 * listeners on the main thread a second later, as a device takes a moment to locate. Without the
 * property the fix fails as the SDK's does when it can locate nothing (type 62, latitude
 * 4.9E-324). start() while started does nothing, as in the SDK.
 */
public class LocationClient {
    public static final String SETTING = "stub.location";
    public static final long DELAY_MILLIS = 1000;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = fix(System.getProperty(SETTING), option.needAddress);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        }, DELAY_MILLIS);
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    private static BDLocation fix(String setting, boolean withAddress) {
        BDLocation fix = new BDLocation();
        String[] parts = setting == null ? new String[0] : setting.split(",", 6);
        if (parts.length < 2) {
            fix.setLocType(62);
            fix.setLatitude(Double.MIN_VALUE);
            fix.setLongitude(Double.MIN_VALUE);
            return fix;
        }
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        if (withAddress && parts.length == 6) {
            fix.setProvince(parts[2]);
            fix.setCity(parts[3]);
            fix.setDistrict(parts[4]);
            fix.setAddrStr(parts[5]);
        }
        return fix;
    }
}
