/*
 * Base for screens. onCreate locks portrait, logs the class name, drops the title bar, makes the
 * status bar transparent with dark text and registers the activity with the application; onDestroy
 * unregisters it. Subclasses get helpers for toasts, progress dialogs, status-bar colors, a title
 * bar sized below the status bar, permission checks that request when missing, dialing, and
 * closing groups of activities through the application. checkMqtt starts a version check unless
 * the application already holds update info, then asks the service manager about the MQTT service.
 */
package com.tellanex.dache.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.service.TaxiServiceManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 每个activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request codes handed to requestPermissions, so the result callback can tell the requests
     * apart.
     */
    protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1893;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 108;
    public static final int MY_PERMISSIONS_REQUEST_SEND_MESSAGE = 120;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE_DRIVER_PAGE = 109;
    private CheckVersionAndAdvert checkVersionAndAdvert;

    /**
     * requestWindowFeature must run before any content is set, so subclasses need to call
     * super.onCreate before setContentView.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //记录日志
        Logger.d("ui:" + getClass().getName());
        //去除掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        // 状态栏字体设置为深色
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        MyApplication.getInstance().addActivity(this);
    }

    //切换状态栏的文字颜色和图标
    public void setStatusBarTextColor(boolean isDarkMode){
        if (isDarkMode){
            QMUIStatusBarHelper.setStatusBarDarkMode(this); //状态栏文字为深色
        }
        else{
            QMUIStatusBarHelper.setStatusBarLightMode(this); //状态栏文字为浅色
        }
    }

    //自定义状态栏颜色
    public void setStatusBarColor(int colorId){
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, colorId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }


    /**
     * Toast信息显示
     */
    public void setPromptContent(String prompt) {
        // Prompts that are null, empty or whitespace-only show no toast.
        if (!TextUtils.isEmpty(prompt) && !prompt.trim().equals("")) {
            MyUtils.showToast(this,prompt);
        }
    }

    protected abstract void initData();

    /**
     * 设置透明标题栏高度
     */
    protected void setTitleBarHeight() {
        // The layout must contain include_top. Its height becomes the status bar height plus 48dp,
        // with top padding equal to the status bar so content sits below it; for example, 24px
        // plus 144px gives 168px with 24px padding.
        View viewById = findViewById(R.id.include_top);
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        int dimensionPixeSize = (int) getResources().getDimension(R.dimen.dp_48);
        layoutParams.height = statusbarHeight + dimensionPixeSize;
        viewById.setLayoutParams(layoutParams);
        viewById.setPadding(0, statusbarHeight, 0, 0);
    }

    /**
     * Delegates to the application's removeActivity, the same call onDestroy makes.
     */
    protected void finishActivity() {
        MyApplication.getInstance().removeActivity(this);
    }

    protected void finishTaxiHomeActivity() {
        MyApplication.getInstance().removeTaxiHomeActivity();
    }


    protected void finishAllDetachHomeActivity() {
        MyApplication.getInstance().removeAllDetachHomeActivity();
    }

    //关闭除主页和打车页外的所有activity
    protected void finishAllDetachHomeAndTaxiActivity() {
        MyApplication.getInstance().removeAllDetachHomeAndTaxiActivity();
    }

    protected void showProgress() {
        MyUtils.showProgress(this);
    }

    protected void dismissProgress() {
        MyUtils.dismissProgress();
    }

    protected boolean isCallPermission() {
        // Below API 23 permissions are granted at install, so this returns true. Otherwise a
        // missing permission triggers a request and returns false, and the caller must act again
        // after the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 打开拨号界面
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it needs no CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public boolean isWriteExternalStoragePermission() {
        // Same pattern as isCallPermission, but for storage writes and with its own request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    public void checkMqtt(boolean isShowTips) {
        //提示信息
        if (isShowTips) {
            MyUtils.showToast(getCurrContext(), getString(R.string.mqtt_data_hint));
        }
        //检查版本是否要更新
        if (checkVersionAndAdvert == null) {
            checkVersionAndAdvert = new CheckVersionAndAdvert();
        }
        if (!MyApplication.getInstance().isHasUpdateInfo()) {
            checkVersionAndAdvert.initVersion(this);
        }
        TaxiServiceManager.getInstance().isMqttStartService(this, 0);
    }

    protected Context getCurrContext() {
        return this;
    }
}
