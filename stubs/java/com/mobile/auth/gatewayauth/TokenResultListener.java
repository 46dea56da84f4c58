// Plain stand-in for Alibaba Cloud number authentication (com.mobile.auth.gatewayauth): result of
// a one-tap login token request (JSON text).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
