/*
 * Reads dimensions, colours and strings through the application's resources, so callers need no
 * Context. getDimen returns the value already converted to pixels for the current display.
 */
package com.tellanex.dache.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

import com.tellanex.dache.MyApplication;

public class ResUtils {

    public static float getDimen(@DimenRes int id) {
        return MyApplication.getInstance().getResources().getDimension(id);
    }

    public static int getColor(@ColorRes int id) {
        return MyApplication.getInstance().getResources().getColor(id);
    }

    public static String getStringRes(@StringRes int id) {
        return MyApplication.getInstance().getResources().getString(id);
    }

}
