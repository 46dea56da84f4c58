/*
 * Measures and clears the app's internal cache folder and, when external storage is mounted, its
 * external cache folder. Sizes are summed file by file through the folder tree and formatted in
 * steps of 1024. Clearing walks the same trees and deletes their contents.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CleanMessageUtil {

    /** Size of the cache folders as text, e.g. "0 K", "12.5 K", "3.2 M". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null here, and getFolderSize counts a null folder
        // as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // A null folder makes deleteDir return at once.
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what is inside the folder; the folder itself stays. */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // Runs after the recursive call has emptied a subfolder, so delete can remove the
            // folder too; a failed delete is ignored and the file stays.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Example: 3,355,443 bytes gives 3276.8 K and then 3.1999998 M, which is under 1 G and
        // rounds to "3.20 M". Anything below 1024 bytes gives "0 K".
        double kilo = size / 1024;
        if (kilo < 1) {
            return "0 K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return new BigDecimal(kilo).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " K";
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return new BigDecimal(mega).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " M";
        }
        return new BigDecimal(giga).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " G";
    }
}
