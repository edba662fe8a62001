package com.pelneno.yunce.app.huozhu.util;

import java.util.regex.Pattern;

/** Checks of the old forms' input. */
public class ValidationUtil {
    /** An 11-digit mainland mobile number, 1 then 3-9. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Pattern.matches("1[3-9]\\d{9}", mobile);
    }

    /** Chinese characters only (a person's name). */
    public static boolean checkChinese(String text) {
        return text != null && Pattern.matches("[\\u4e00-\\u9fa5]+", text);
    }

    /** 6 to 20 letters or digits. */
    public static boolean checkPassword(String password) {
        return password != null && Pattern.matches("[A-Za-z0-9]{6,20}", password);
    }
}
