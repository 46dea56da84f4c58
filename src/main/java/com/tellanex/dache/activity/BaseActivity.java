/*
 * Abstract base activity that, on creation, logs the concrete class name, makes the status bar
 * translucent with dark icons and registers with the MyApplication activity list. It then sets an
 * optional layout and runs initView and initData in that order. Subclasses override these empty
 * hooks, and onDestroy undoes the registration. It also offers progress helpers, click throttling
 * and a write-storage permission check.
 */
package com.tellanex.dache.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class BaseActivity extends AppCompatActivity {
    private NoDoubleClickManager noDoubleClickManager;
    /**
     * Request code passed to requestPermissions; a subclass matches it in
     * onRequestPermissionsResult to learn the user's answer.
     */
    protected static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1893;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("ui:" + getClass().getName());
        QMUIStatusBarHelper.translucent(this,ContextCompat.getColor(this,R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        MyApplication.getInstance().addActivity(this);
        // setContentViewId is called twice here, so an override should return the same id each
        // time.
        if (setContentViewId() != 0) {
            setContentView(setContentViewId());
        }
        // initView runs after the layout so its views can be looked up, and initData runs after
        // initView so data can be bound to them.
        initView();
        initData();
    }

    public void setStatusBarTextColor(boolean isLight){
        if(isLight){
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * Only removes this activity from the application list; onDestroy makes the same call.
     */
    protected void finishActivity(){
        MyApplication.getInstance().removeActivity(this);
    }

    protected void finishAllDetachHomeActivity(){
        MyApplication.getInstance().removeAllDetachHomeActivity();
    }

    protected void showProgress() {
        MyUtils.showProgress(this);
    }

    /** Layout to inflate in onCreate; 0 means no content view is set. */
    @LayoutRes
    protected int setContentViewId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void dismissProgress() {
        MyUtils.dismissProgress();
    }

    protected boolean isExeClick() {
        // Created on first use and kept, so repeated calls share one manager's state.
        if (noDoubleClickManager == null) {
            noDoubleClickManager = new NoDoubleClickManager(2000);
        }
        return noDoubleClickManager.isExeClick();
    }

    public boolean isWriteExternalStoragePermission() {
        // Before Android M permissions are granted at install, so true is returned at once. On M
        // and later a missing grant starts the system request and returns false, and the answer
        // arrives later under this class's request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                return false;
            }
            return true;
        }
        return true;
    }

    protected Context getCurrContext() {
        return this;
    }
}
