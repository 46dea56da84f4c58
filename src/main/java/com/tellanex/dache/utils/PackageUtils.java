package com.tellanex.dache.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own package info.
 */
public class PackageUtils {

    /** Version name of the app, e.g. "1.2.0"; "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
