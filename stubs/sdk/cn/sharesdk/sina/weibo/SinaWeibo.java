package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Sina Weibo platform (the SDK cannot be had here): only its share params. */
public class SinaWeibo {
    public static class ShareParams extends Platform.ShareParams {
    }
}
