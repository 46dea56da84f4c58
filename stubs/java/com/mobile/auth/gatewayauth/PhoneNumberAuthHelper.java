// Plain stand-in for Alibaba Cloud number authentication (com.mobile.auth.gatewayauth): there is
// no carrier gateway. The SIM's number is the System property "gatewayauth.phone". With it,
// checkAuthEnvEnable reports one-tap login possible with that number, and getAuthToken answers
// onTokenSuccess with {"code":"600000","msg":"获取token成功","token":"gw-<number>-<time>"}; without
// it, one-tap login is not possible and getAuthToken answers onTokenFailed
// {"code":"600008","msg":"移动网络未开启"}. Answers come on a worker thread, like the carrier SDK.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.InitResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static final String PHONE_PROPERTY = "gatewayauth.phone";
    private static PhoneNumberAuthHelper instance;

    private TokenResultListener listener;
    private boolean debugMode;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public InitResult checkAuthEnvEnable() {
        String phone = simPhone();
        InitResult result = new InitResult();
        result.setCan4GAuth(phone != null);
        result.setSimPhoneNumber(phone);
        return result;
    }

    public void getAuthToken(int timeoutMillis) {
        final TokenResultListener target = listener;
        final String phone = simPhone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (phone == null) {
                    String ret = json("600008", "移动网络未开启", null);
                    log("getAuthToken failed: " + ret);
                    target.onTokenFailed(ret);
                } else {
                    String ret = json("600000", "获取token成功", "gw-" + phone + "-" + System.currentTimeMillis());
                    log("getAuthToken success: " + ret);
                    target.onTokenSuccess(ret);
                }
            }
        }, "gatewayauth-token").start();
    }

    private static String simPhone() {
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone == null || phone.trim().isEmpty() ? null : phone.trim();
    }

    private static String json(String code, String msg, String token) {
        try {
            JSONObject json = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) {
                json.put("token", token);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String message) {
        if (debugMode) {
            Log.d("PhoneNumberAuthHelper", message);
        }
    }
}
