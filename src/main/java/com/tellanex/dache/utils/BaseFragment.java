/*
 * Base for fragments: logs the class name on creation and offers toast, progress, permission,
 * direct-call and text helpers that work through the host activity. Two lazily created
 * NoDoubleClickManager instances gate clicks with 100 ms and 2000 ms intervals. displayCarTypeName
 * reads the cached car-type data from a serialized file and writes the matching type's name into a
 * TextView.
 */
package com.tellanex.dache.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.respone.bean.TakesBean;

import java.util.List;

public class BaseFragment extends Fragment {

    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 108;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE_DRIVER_PAGE = 109;
    protected CheckVersionAndAdvert checkVersionAndAdvert;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("ui:" + getClass().getName() );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setPromptContent(String prompt) {
        MyUtils.showToast(getActivity(), prompt);
    }

    protected void showProgress() {
        MyUtils.showProgress(getActivity());
    }

    protected void dismissProgress() {
        MyUtils.dismissProgress();
    }


    /**
     * 是否有拨打电话权限
     */
    protected boolean isCallPermission(int code) {
        // Without a host activity there is nothing to check or request against, so this returns
        // false.
        if (getActivity() == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The request is sent with the caller's code.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, code);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    
    /**
     * 拨打电话
     */
    protected void callPhoneGo(String phone) {
        // ACTION_CALL places the call at once and needs CALL_PHONE granted. Call isCallPermission
        // first, because startActivity throws a SecurityException without it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent); //直接拨号
    }


    //防100ms的快速点击
    private NoDoubleClickManager hundredMSDoubleManager;

    /**
     * Each guard has its own manager and timer, so a click passing the 100 ms check says nothing
     * about the 2000 ms one.
     */
    protected boolean isHundredClick() {
        if (hundredMSDoubleManager == null) {
            hundredMSDoubleManager = new NoDoubleClickManager(100);
        }
        return hundredMSDoubleManager.isExeClick();
    }

    //快速点击2000ms
    private NoDoubleClickManager noDoubleClickManager;

    protected boolean isExeClick(){
        if (noDoubleClickManager == null) {
            noDoubleClickManager = new NoDoubleClickManager(2000);
        }
        return noDoubleClickManager.isExeClick();
    }
    

    /**
     * 显示订单，正在派单中，车品类名称
     */
    protected void displayCarTypeName(String typeId, TextView textView) {
        // Anything other than a TakesBean.DataBean, including null, leaves the TextView unchanged.
        Object mServiceBean = SerializeUtils.readServiceListFromFile("carTypeData");
        if (!(mServiceBean instanceof TakesBean.DataBean)) {
            return;
        }
        TakesBean.DataBean dataBean = (TakesBean.DataBean) mServiceBean;
        List<TakesBean.DataBean.CarMenuBean> car_menu = dataBean.getCar_menu();
        if (car_menu != null && car_menu.size() > 0) {
            for (TakesBean.DataBean.CarMenuBean carMenuBean : car_menu) {//id用于匹配用户选择的，name用于显示
                if (carMenuBean == null) continue;
                int id = carMenuBean.getId();
                String sort_name = carMenuBean.getSort_name();
                String temp = String.valueOf(id);
                // Ids are compared as strings, so "3" matches id 3 but "03" does not. The loop
                // keeps going after a match, so a later entry with the same id overwrites the
                // text.
                if (temp.equals(typeId)){
                    String typeName = getString(R.string.call_left);
                    textView.setText(typeName + sort_name);
                }
            }
        }
    }

    protected void setText(TextView textView, String text) {
        if (textView == null) return;
        // Null or empty text clears the view rather than leaving old content.
        String businessText = TextUtils.isEmpty(text) ? "" : text;
        textView.setText(businessText);
    }


}
