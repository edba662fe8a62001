package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's info window (the SDK cannot be had here): the view shown above a
 * point, kept as an object. getView() and getPosition() are the stand-in's own.
 */
public class InfoWindow {
    private final View view;
    private final LatLng position;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }
}
