// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): gives the one push client.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static LocalPushService service;

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    /** Null until init. */
    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }
}
