/*
 * Resolves the app's files in a directory on external storage, and falls back to the app's private
 * files directory when external storage isn't mounted. The full path is the storage root, then the
 * path argument, then the file name, joined with no separator, and the directory is created first
 * when missing. The Activity overload of getFile first requests storage permission, and
 * getRandomAccessFile also creates the private fallback file. delectFile removes a file from the
 * same place the getters choose.
 */
package com.pelneno.yunce.app.huozhu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Begins and ends with a slash because it is concatenated straight between the storage root
     * and the file name, giving <root>/yunce/apk/upgrade.apk.
     */
    public static final String APK_FILE_PATH = "/yunce/apk/";
    public static final String APK_FILE_NAME = "upgrade.apk";
    public static final String APK_FILE_SURF = "com.pelneno.yunce.app";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static void verify(Activity context) {
        int permisson = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permisson != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: getFile carries on and returns a File before the user
            // answers, and the answer goes back to the Activity under request code 1.
            ActivityCompat.requestPermissions(context, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
    /**
     * 获取SD卡文件（读写）
     *
     */
    public static File getFile(Activity ac, Context context, String path, String fname) {
        verify(ac);
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filepath = Environment.getExternalStorageDirectory() + path;
            if (!new File(filepath).exists()) {
                LogUtils.LOGW(TAG, "mkdirs");
                new File(filepath).mkdirs();
            }
            file = new File(filepath + fname);
        } else {
            // The path argument plays no part here; the file sits directly in the app's private
            // files directory.
            file = context.getFileStreamPath(fname);
        }
        return file;
    }

    public static File getFile(Context context, String path, String fname) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filepath = Environment.getExternalStorageDirectory() + path;
            if (!new File(filepath).exists()) {
                LogUtils.LOGW(TAG, "mkdirs");
                new File(filepath).mkdirs();
            }
            file = new File(filepath + fname);
        } else {
            file = context.getFileStreamPath(fname);
        }
        return file;
    }

    public static File getRandomAccessFile(Context context, String path, String fname)
            throws IOException {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filepath = Environment.getExternalStorageDirectory() + path;

            if (!new File(filepath).exists()) {
                LogUtils.LOGW(TAG, "mkdirs");
                new File(filepath).mkdirs();
            }
            file = new File(filepath + fname);
        } else {
            file = context.getFileStreamPath(fname);
            if (file != null && !file.exists()) {
                // Opening and closing an output stream creates an empty file, so the caller gets
                // one that exists; the external branch only creates the directory, not the file.
                FileOutputStream out = context.openFileOutput(fname, Context.MODE_WORLD_READABLE);
                if (out != null) {
                    out.close();
                }
            }
        }
        return file;
    }

    public static void delectFile(Context context, String fPath, String fName) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filepath = Environment.getExternalStorageDirectory() + fPath;
            File file = new File(filepath + fName);
            if (file.exists()) {
                file.delete();
            }
        } else {
            // Mirrors the getters' fallback: the private file of that name is removed and fPath is
            // ignored.
            context.deleteFile(fName);
        }
    }
}
