// Plain stand-in for Alibaba Cloud push (com.alibaba.sdk.android.push): result of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
