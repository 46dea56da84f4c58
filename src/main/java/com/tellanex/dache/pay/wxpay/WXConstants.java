/*
 * Holds the app id that WXPayManager uses to create and register its WeChat API.
 */
package com.tellanex.dache.pay.wxpay;

public class WXConstants {

    // APP_ID 替换为你的应用从官方网站申请到的合法appId
    public static  String APP_ID = "YOUR_WX_APP_ID";
}
