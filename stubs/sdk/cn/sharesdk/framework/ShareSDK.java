package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK social sharing SDK (it and the social networks cannot be had here):
 * one Platform per name, kept for the process, that "shares" by keeping what it was given and
 * calling its listener back.
 */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, new Platform());
        }
        return platforms.get(name);
    }
}
