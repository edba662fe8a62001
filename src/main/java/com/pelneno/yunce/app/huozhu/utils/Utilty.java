package com.pelneno.yunce.app.huozhu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.R;

public class Utilty {

    public static boolean isPhoneMatches(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 20 letters or digits. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    public static String getphonetype() {
        return Build.MODEL;
    }

    public static String getphonemonter() {
        return Build.MANUFACTURER;
    }

    public static String getsystemtype() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.loading_dialog);
        ((TextView) dialog.findViewById(R.id.tipTextView)).setText(text);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Dials the number. */
    public static void mobile(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Screen width in pixels, from the display metrics. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels, from the display metrics. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
