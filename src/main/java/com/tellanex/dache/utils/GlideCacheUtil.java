/*
 * Clears both Glide caches, splitting the work by thread because Glide requires memory clearing on
 * the main thread and disk clearing off it.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Clears Glide's picture caches.
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    private GlideCacheUtil() {
    }

    /** Clears the memory cache (main thread) and the disk cache (background thread). */
    public void clearImageAllCache(Context context) {
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            // Off the main thread only the disk cache is cleared, because clearMemory cannot run
            // here, so the memory cache is left as it is.
            Glide.get(appContext).clearDiskCache();
        }
    }
}
