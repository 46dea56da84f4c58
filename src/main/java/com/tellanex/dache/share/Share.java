/*
 * Declares the sharing calls a share implementation provides: a bitmap or a web link to a WeChat
 * chat or to the WeChat timeline, and QQ calls taking an Activity, plus the package and launcher
 * activity names of WeChat and QQ.
 */
package com.tellanex.dache.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;

public interface Share {

    public static final String WACHAT_PACKAGE = "com.tencent.mm";
    public static final String WACHAT_PACKAGE_HOME = "com.tencent.mm.ui.LauncherUI";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_PACKAGE_HOME = "com.tencent.mobileqq.activity.HomeActivity";

    public void shareWechat(Bitmap bitmap);
    public void shareWechatLink(String url , String title, String desc, int imageId);
    public void shareWechatFriends(Bitmap bitmap);
    public void shareWechatFriendsLink(String url , String title, String desc, int imageId);
    public void shareQQ(Activity context, Tencent mTencent, String imageUrl);
    public void shareQQLink(Activity context, Tencent mTencent, String imageUrl);
}
