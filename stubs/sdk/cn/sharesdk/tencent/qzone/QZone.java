package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's QZone platform (the SDK cannot be had here): its name and share params. */
public class QZone {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
