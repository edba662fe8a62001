package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's map controller (the SDK cannot be had here): it draws nothing
 * and keeps what it is given as objects. getMarkers() and getInfoWindow() are the stand-in's own,
 * to read what the map would show.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus;

    public Overlay addOverlay(OverlayOptions options) {
        Marker added = new Marker(((MarkerOptions) options).position);
        markers.add(added);
        return added;
    }

    public void setMapType(int mapType) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Removes the markers and the info window. */
    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
