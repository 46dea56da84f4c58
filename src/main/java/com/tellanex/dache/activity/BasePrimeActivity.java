/*
 * Abstract portrait-only base for plain, non-AppCompat activities. On creation it hides the title,
 * makes the status bar translucent, registers with MyApplication and calls setContentViewId,
 * initView and initData in order; onDestroy unregisters it. It adds setTitleBarHeight, which
 * stretches the included top bar under the translucent status bar. It also has toast, progress,
 * click-throttle, call-permission, dialing and checkMqtt helpers.
 */
package com.tellanex.dache.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BasePrimeActivity extends Activity {
    private NoDoubleClickManager noDoubleClickManager;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 108;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE_DRIVER_PAGE = 109;
    private CheckVersionAndAdvert checkVersionAndAdvert;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Logger.d("ui:" + getClass().getName());
        // Must precede setContentView below, since a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        QMUIStatusBarHelper.translucent(this,ContextCompat.getColor(this,R.color.transparent));
        MyApplication.getInstance().addActivity(this);
        // No zero check here, so each subclass must return a real layout id.
        setContentView(setContentViewId());
        initView(savedInstanceState);
        initData();
    }

    public void setStatusBarTextColor(boolean isLight){
        if(isLight){
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    public void setWhiteColorBar(){
        QMUIStatusBarHelper.translucent(this,ContextCompat.getColor(this,R.color.white));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    /**
     * Call only after setContentView with a layout holding R.id.include_top; otherwise
     * findViewById returns null and the layout-params access fails.
     */
    protected void setTitleBarHeight(){
        View includeTop = findViewById(R.id.include_top);
        int statusbar = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        // Height is the status bar plus the dp_48 dimension in pixels, truncated to int: a 72 px
        // status bar and a dimension of 144 px give 216.
        layoutParams.height = (int) (statusbar + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(layoutParams);
        // Top padding equal to the status bar keeps the bar's content below it, leaving the
        // dimension's height for that content.
        includeTop.setPadding(0,statusbar,0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    protected void finishActivity(){
        MyApplication.getInstance().removeActivity(this);
    }

    protected void finishAllDetachHomeActivity(){
        MyApplication.getInstance().removeAllDetachHomeActivity();
    }

    protected void showProgress() {
        MyUtils.showProgress(this);
    }

    @LayoutRes
    protected abstract int setContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected void dismissProgress() {
        MyUtils.dismissProgress();
    }

    public void setPromptContent(String content){
        if(TextUtils.isEmpty(content) || content.trim().equals("")){
            return;
        }
        MyUtils.showToast(this,content);
    }

    protected boolean isExeClick() {
        // Built once and reused so throttling state lasts across clicks.
        if (noDoubleClickManager == null) {
            noDoubleClickManager = new NoDoubleClickManager(2000);
        }
        return noDoubleClickManager.isExeClick();
    }

    protected boolean isCallPermission(int requestCode) {
        // Returns true below Android M, where permissions come at install. On M and later a
        // missing grant starts an asynchronous request with requestCode and returns false, and the
        // result reaches onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                return false;
            }
            return true;
        }
        return true;
    }

    public void showCallPrompt(final String phone) {
        if(TextUtils.isEmpty(phone)){
            return;
        }
        TaxiDialogManager.getInstance().showDialogCallPhone(this,phone);
    }

    public void callPhone(String phone) {
        // ACTION_CALL places the call directly and needs CALL_PHONE to be granted, which
        // isCallPermission checks.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    public void checkMqtt(boolean isShowToast){
        if(isShowToast){
            MyUtils.showToast(getCurrContext(),getString(R.string.mqtt_data_hint));
        }
        if(checkVersionAndAdvert == null){
            checkVersionAndAdvert = new CheckVersionAndAdvert();
        }
        // Version info is fetched only while the application has none; the MQTT service check runs
        // on every call.
        if(!MyApplication.getInstance().isHasUpdateInfo()){
            checkVersionAndAdvert.initVersion(BasePrimeActivity.this);
        }
        TaxiServiceManager.getInstance().isMqttStartService(this,0);
    }

    /**
     * The returned context is used by checkMqtt and setTitleBarHeight; a subclass may override it.
     */
    protected Context getCurrContext() {
        return this;
    }
}
