/*
 * Stateless helpers the screens share: input format checks, device and app facts, a loading
 * dialog, dialing, screen metrics and dp conversion, keyboard hiding and "yyyy-MM-dd" date
 * arithmetic.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pelneno.yunce.app.huozhu.Config;
import com.pelneno.yunce.app.huozhu.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utilty {
    /** Where picked and taken photos are kept before upload. */
    public static final String DEFAULT_TEMP = Config.FILE_SAVEPATH;

    /**
     * Accepts 1 and any ten more digits, so a second digit of 0, 1 or 2 passes here though
     * ValidationUtil.checkMobile rejects it.
     */
    public static boolean isPhoneMatches(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 to 20 letters or digits. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * Device model string from Build; the next two give the maker and the Android release.
     */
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
            // The versionName of this app's package; any failure yields an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.loading_dialog);
        ((TextView) dialog.findViewById(R.id.tipTextView)).setText(text);
        // Not cancelable, so Back leaves it open; the caller must show it and dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    /** Dials the number. */
    public static void mobile(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed when the context is not an Activity, which cannot start an activity without a new
        // task.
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

    public static int dip2px(Context context, float dp) {
        // Rounds to nearest: 15dp at density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether a package of that name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void closeKeybord(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The "yyyy-MM-dd" date the given number of days after the given one. */
    public static String getAddDay(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            // Calendar carries past month and year ends; a negative count goes back.
            calendar.add(Calendar.DATE, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            // An unparseable date comes back unchanged rather than failing.
            return date;
        }
    }

    /** The number of days of the month (1 to 12) in the year. */
    public static int getdat(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields so only the set date counts.
        calendar.clear();
        // Calendar months start at 0, so month 2 becomes 1 (February); getActualMaximum then gives
        // 28 or 29 by leap year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The end of a "yyyy-MM-dd HH:mm:ss" period as "MM-dd HH:mm". */
    public static String printMonthDay(String start, String end) {
        // Characters 5 to 15 of "yyyy-MM-dd HH:mm:ss" skip "yyyy-" and ":ss"; a shorter value
        // comes back as it is.
        return end.length() >= 16 ? end.substring(5, 16) : end;
    }
}
