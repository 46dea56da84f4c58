/*
 * Starts an asynchronous AMap input-tips query for the typed text, scoped to the city stored on
 * MyApplication, and delivers the results to the caller's listener.
 */
package com.tellanex.dache.taxi.utils;

import android.text.TextUtils;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.tellanex.dache.MyApplication;

/**
 * 搜索Poi类
 */
public class TipsSearchHelp {

    /**
     * 搜索地址
     *
     * @param newText
     */
    public static void tipsSearch(String newText, Inputtips.InputtipsListener inputtipsListener) {
        // Null or empty text returns before any query is built, so the listener is never called
        // for it.
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, MyApplication.getInstance().city);
        Inputtips inputTips = new Inputtips(MyApplication.getInstance().getApplicationContext(), inputquery);
        inputTips.setInputtipsListener(inputtipsListener);
        inputTips.requestInputtipsAsyn();
    }
}
