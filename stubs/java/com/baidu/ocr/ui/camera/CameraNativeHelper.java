// Plain stand-in for the Baidu OCR camera UI (com.baidu.ocr.ui.camera): set-up of the on-device
// card quality check. There is no native model; the set-up fails (NATIVE_AUTH_FAIL) only when no
// licence is given.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onError(CameraView.NATIVE_AUTH_FAIL, new IllegalStateException("no licence"));
        }
    }

    public static void release() {
    }
}
