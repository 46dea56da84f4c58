/*
 * Reports connectivity from the active network's info, using the application context so it needs
 * no caller context.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellanex.dache.MyApplication;

/**
 * Whether the device has a network connection.
 */
public class NetWorkDealWith {

    public static boolean checkNetWork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as offline.
        return info != null && info.isConnected();
    }
}
