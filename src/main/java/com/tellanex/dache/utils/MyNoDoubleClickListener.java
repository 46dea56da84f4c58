package com.tellanex.dache.utils;

import android.view.View;

/**
 * Click listener that ignores any click within one second of the last accepted click of any
 * listener of this kind (e.g. the chat's quick phrases: one send at a time).
 */
public abstract class MyNoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
