package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (the SDK cannot be had here): told of each fix
 * that a {@link LocationClient} takes.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
