package com.pelneno.yunce.app.huozhu.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelneno.yunce.app.huozhu.AppContext;

/** Small helpers of the old screens. */
public class HelpUtil {
    /** A click listener that closes the activity (the screens' back buttons). */
    public static View.OnClickListener finish(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /** Sets a list's height to the sum of its rows, so that it shows them all inside a scrolling page. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** The picture in the file, scaled down to at most 480 x 800 pixels; null when it cannot be read. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = ImageUtils.getOptions();
        BitmapFactory.decodeFile(path, options);
        ImageUtils.resetOptions(options, 480 * 800);
        return BitmapFactory.decodeFile(path, options);
    }

    /** Keeps the user's new mobile phone, which the old forms compare with (userMobilePhone). */
    public static void updateAppContextUserInfo(String mobile) {
        SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference.edit();
        editor.putString("userMobilePhone", mobile);
        editor.commit();
    }
}
