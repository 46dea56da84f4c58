/*
 * Opens MainActivity right away and passes itself to MyApplication's removeActivity, without
 * setting a layout; initData does nothing.
 */
package com.tellanex.dache.login_moudle;

import android.content.Intent;
import android.os.Bundle;

import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.utils.BaseActivity;

public class SplashActivity extends BaseActivity {


    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        startActivity(new Intent(this, MainActivity.class));
        MyApplication.getInstance().removeActivity(SplashActivity.this);
    }
}
