package com.pelneno.yunce.app.huozhu.util;

import android.graphics.BitmapFactory;

/**
 * Decoding options that first read a picture's bounds, then scale it down to a pixel budget.
 */
public class ImageUtils {
    public static BitmapFactory.Options getOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    /** Sets the sample size that keeps the decoded picture within maxNumOfPixels, and decoding on. */
    public static void resetOptions(BitmapFactory.Options options, int maxNumOfPixels) {
        int sampleSize = 1;
        while (maxNumOfPixels > 0 && (long) options.outWidth * options.outHeight / ((long) sampleSize * sampleSize) > maxNumOfPixels) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
    }
}
