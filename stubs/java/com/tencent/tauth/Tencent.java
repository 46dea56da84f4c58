// Plain stand-in for the QQ SDK (com.tencent.tauth): QQ is never installed here, so
// isQQInstalled answers false and a share fails through the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final int ERROR_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", "appId " + appId));
        }
    }

    /** No QQ screen is ever started, so no result is QQ's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
