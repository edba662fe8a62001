package com.pelneno.yunce.app.huozhu.util;

import android.app.Activity;
import android.view.View;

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
}
