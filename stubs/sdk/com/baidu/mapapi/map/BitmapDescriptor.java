package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker image (the SDK cannot be had here): the drawable's resource id. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
