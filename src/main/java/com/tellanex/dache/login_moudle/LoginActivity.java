/*
 * Shows the quick-login layout and requests phone-state permission if it is missing. It then
 * creates a UIQuickLogin bound to this activity and starts it, and releases it in onDestroy.
 */
package com.tellanex.dache.login_moudle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;

public class LoginActivity extends BaseActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    UIQuickLogin quickLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quick_display);
        setStatusBarTextColor(false);
        // The permission request is not awaited, so quickLogin starts immediately after it is
        // issued.
        initData();
        quickLogin = new UIQuickLogin();
        quickLogin.onCreate(this);
        quickLogin.start();
    }

    @Override
    protected void initData() {
        if (!MyUtils.hasPermission(getCurrContext(), Manifest.permission.READ_PHONE_STATE)) {
            MyUtils.requestPermissions((Activity) getCurrContext(), 0x101, Manifest.permission.READ_PHONE_STATE);
        }
    }


    @Override
    protected void onDestroy() {
        // quickLogin is set in onCreate, so it is non-null here, and it is released before the
        // base class tears down.
        quickLogin.onDestroy();
        super.onDestroy();
    }
}
