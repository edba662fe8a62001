package com.pelneno.yunce.app.huozhu.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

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

    /** The path of a file Uri (file:///...); null for any other Uri. */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** The file path that the media store keeps for a content Uri; null when it has none. */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
