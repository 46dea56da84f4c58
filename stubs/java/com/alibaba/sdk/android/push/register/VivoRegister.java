// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the Vivo vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "no Vivo push service on this device, channel not registered");
    }
}
