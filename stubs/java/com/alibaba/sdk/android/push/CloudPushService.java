// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): the push client. Nothing
// is ever pushed; the calls check their input and answer through the callback (may be null) on
// the main thread.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Answers success with a device id derived from the app's package. */
    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);
}
