package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's share callback (the SDK cannot be had here). */
public interface PlatformActionListener {
    void onError(Platform platform, int action, Throwable throwable);

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onCancel(Platform platform, int action);
}
