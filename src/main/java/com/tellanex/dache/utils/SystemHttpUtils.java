package com.tellanex.dache.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.webmodule.WebActivity;

/**
 * The server's list of fixed web pages (rules, share pages), kept under "explainDataPara" by the
 * home screen, and opening them in the app's web screen.
 */
public class SystemHttpUtils {

    /** Share-red-packet page. */
    private static final int TYPE_RED_PACKET_SHARE = 1;
    /** Rebate rule. */
    private static final int TYPE_REBATE_RULE = 2;
    /** Hitch (carpool) cancel rule. */
    private static final int TYPE_HITCH_CANCEL_RULE = 3;
    /** Taxi cancel rule. */
    private static final int TYPE_CANCEL_RULE = 4;

    private static SystemHttpUtils instance;

    public static SystemHttpUtils getInstance() {
        if (instance == null) {
            instance = new SystemHttpUtils();
        }
        return instance;
    }

    private SystemHttpUtils() {
    }

    /** The fixed pages, or null while the list has not been loaded. */
    public HttpUrlBean.StaticBean redStaticHttp() {
        Object object = SerializeUtils.readServiceListFromFile("explainDataPara");
        if (object instanceof HttpUrlBean) {
            return ((HttpUrlBean) object).getStaticBean();
        }
        return null;
    }

    public void startStaticHttp(Context context, int type) {
        HttpUrlBean.StaticBean bean = redStaticHttp();
        if (bean == null) {
            return;
        }
        String url;
        switch (type) {
            case TYPE_RED_PACKET_SHARE:
                url = bean.getRedpack_share();
                break;
            case TYPE_REBATE_RULE:
                url = bean.getRebate_rule();
                break;
            case TYPE_HITCH_CANCEL_RULE:
                url = bean.getSfc_cancel();
                break;
            case TYPE_CANCEL_RULE:
                url = bean.getCancel_rule();
                break;
            default:
                return;
        }
        openWebView(context, url);
    }

    public void openWebView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.URL_PARA, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
