package com.pelneno.yunce.app.huozhu.util;

/** Tells whether text holds emoji, which the server's fields cannot store. */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Emoji lie outside the basic plane (surrogate pairs) or in the symbol blocks.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }
}
