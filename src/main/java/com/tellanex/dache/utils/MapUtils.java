/*
 * Checks for the Gaode navigation app by package name and launches it with an amapuri
 * route-planning URI built from start and end coordinates and names.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tellanex.dache.MyApplication;

/**
 * Hand-over of a route to the Gaode (AMap) navigation app.
 */
public class MapUtils {

    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean isGdMapInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is turned into false.
            MyApplication.getInstance().getPackageManager().getPackageInfo(GAODE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens driving route planning from the start point to the end point in the navigation app. */
    public static void openGaoDeNavi(Context context, double startLat, double startLng, String startName,
                                     double endLat, double endLng, String endName) {
        // Uri.Builder percent-encodes each query value, so names may contain spaces or Chinese
        // text. Null names are sent as empty parameters.
        Uri uri = Uri.parse("amapuri://route/plan/").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("slat", String.valueOf(startLat))
                .appendQueryParameter("slon", String.valueOf(startLng))
                .appendQueryParameter("sname", startName == null ? "" : startName)
                .appendQueryParameter("dlat", String.valueOf(endLat))
                .appendQueryParameter("dlon", String.valueOf(endLng))
                .appendQueryParameter("dname", endName == null ? "" : endName)
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the intent to the Gaode app. When that app is absent, startActivity
        // throws ActivityNotFoundException, so isGdMapInstalled is the check to make first.
        intent.setPackage(GAODE_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
