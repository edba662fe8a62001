package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay base (the SDK cannot be had here). */
public abstract class Overlay {
}
