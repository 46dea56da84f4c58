// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the Oppo vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "no Oppo push service on this device, channel not registered");
    }
}
