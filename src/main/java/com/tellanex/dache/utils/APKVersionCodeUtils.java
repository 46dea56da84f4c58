package com.tellanex.dache.utils;

import android.content.Context;

/**
 * Version name and package name of the installed app.
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    public static String getPackName(Context context) {
        return context.getPackageName();
    }
}
