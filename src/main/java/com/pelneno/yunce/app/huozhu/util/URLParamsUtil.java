package com.pelneno.yunce.app.huozhu.util;

import android.net.Uri;

import java.util.Map;

/** Adds parameters to a page address. */
public class URLParamsUtil {
    /** The url with each parameter appended to its query, e.g. http://a/b?x=1 + {userId=5} gives http://a/b?x=1&userId=5. */
    public static String makeURL(String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }
}
