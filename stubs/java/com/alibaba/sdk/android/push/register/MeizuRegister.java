// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the Meizu vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "no Meizu push service on this device, channel not registered");
    }
}
