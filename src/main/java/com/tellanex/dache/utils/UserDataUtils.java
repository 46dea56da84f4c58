package com.tellanex.dache.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.okhttps.RequestManager;

/**
 * Login check for screens that need a signed-in user.
 */
public class UserDataUtils {

    private static UserDataUtils instance;

    public static UserDataUtils getInstance() {
        if (instance == null) {
            instance = new UserDataUtils();
        }
        return instance;
    }

    private UserDataUtils() {
    }

    /**
     * True when a user is signed in (a saved login with a token). Otherwise, with showLogin,
     * opens the login screen.
     */
    public boolean isLogin(Context context, boolean showLogin) {
        if (RequestManager.getInstance().isLogin()) {
            return true;
        }
        if (showLogin && context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }
}
