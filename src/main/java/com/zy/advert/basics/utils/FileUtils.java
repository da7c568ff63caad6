/*
 * File-path helpers for downloads. getFileDir chooses and creates a storage directory, and the
 * other methods build, check or delete paths inside a given directory.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class FileUtils {
    /**
     * 获取保存文件的根目录
     *
     * @param cachePath 参数为空使用默认保存路径
     */
    public static File getFileDir(Context context, String cachePath) {
        File cacheFile;
        // With external storage mounted, a non-null cachePath resolves under the external storage
        // root, and a null one uses "download" in the external cache. Without it, "download" in
        // the internal cache is used. The result of mkdirs is ignored, so the File is returned
        // whether or not it was created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (cachePath != null) {
                cacheFile = new File(Environment.getExternalStorageDirectory(), cachePath);
            } else {
                cacheFile = new File(context.getExternalCacheDir(), "download");
            }
        } else {
            cacheFile = new File(context.getCacheDir(), "download");
        }

        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public static void createDirDirectory(String directory) {
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    public static File createFile(String cachePath, String fileName) {
        return new File(cachePath, fileName);
    }

    /**
     * Follows File.delete semantics: false when the file is missing or cannot be removed, for
     * instance a non-empty directory.
     */
    public static boolean delete(String cachePath, String fileName) {
        File file = new File(cachePath, fileName);
        return file.delete();
    }

    public static boolean fileExists(String cachePath, String fileName) {
        File file = new File(cachePath, fileName);
        return file.exists();
    }


}
