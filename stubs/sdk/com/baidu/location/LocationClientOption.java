package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (the SDK cannot be had here): whether a fix
 * carries its place (province, city, district, address) besides its position.
 */
public class LocationClientOption {
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
