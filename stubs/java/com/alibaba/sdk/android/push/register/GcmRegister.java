// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the Gcm vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class GcmRegister {
    public static void register(Context context, String sendId, String applicationId) {
        Log.i("GcmRegister", "no Gcm push service on this device, channel not registered");
    }
}
