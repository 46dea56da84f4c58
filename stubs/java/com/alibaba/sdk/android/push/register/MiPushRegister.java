// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the MiPush vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "no MiPush push service on this device, channel not registered");
    }
}
