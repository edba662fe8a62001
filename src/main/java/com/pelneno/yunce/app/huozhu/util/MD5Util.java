package com.pelneno.yunce.app.huozhu.util;

import com.pelneno.yunce.app.huozhu.utils.MD5;

/** The old layer's request sign. */
public class MD5Util {
    /** Lowercase hex MD5 of the text followed by the key. */
    public static String sign(String text, String key) {
        return MD5.digest2Str(text + key);
    }
}
