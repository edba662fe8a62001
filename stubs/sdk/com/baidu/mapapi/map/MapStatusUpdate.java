package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's map status change (the SDK cannot be had here): the status it moves to. */
public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
