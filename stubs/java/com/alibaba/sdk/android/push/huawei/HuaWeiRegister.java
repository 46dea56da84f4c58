// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the Huawei vendor channel.
// There is no vendor push service here, so registering only logs.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "no HuaWei push service on this device, channel not registered");
    }
}
