package com.pelneno.yunce.app.huozhu.util;

import java.io.File;

/** Deletes the old screens' temporary pictures. */
public class FileUtil {
    /** Deletes the file, or the folder with everything in it; what does not exist is left alone. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
