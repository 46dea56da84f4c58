// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk): its logging helper.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
