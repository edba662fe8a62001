/*
 * Hashes the text's UTF-8 bytes with MessageDigest and writes two hex digits per digest byte;
 * MD5Util signs requests with it.
 */
package com.pelneno.yunce.app.huozhu.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lowercase hex digits (UTF-8).
 */
public class MD5 {
    public static String digest2Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns byte -1 into 255, printed as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
