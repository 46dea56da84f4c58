/*
 * Sends content to WeChat through one lazily created IWXAPI, and checks for or opens QQ. Callers
 * get the single instance from getInstance, and init creates the API object from the application
 * context; the image methods call init themselves, while the link methods expect it already done.
 * Each WeChat method builds a media object, attaches a JPEG thumbnail made by bmpToByteArray, tags
 * the request with a buildTransaction string and picks chat or timeline as the scene. The QQ
 * methods only use checkApkExist and launch QQ's start activity.
 */
package com.tellanex.dache.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.utils.MyUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

/**
 * 分享类
 */

public class ShareManager  implements Share {

    /**
     * Created once by init and reused for every request; null until then.
     */
    private IWXAPI api;
    private static ShareManager shareManager;

    private ShareManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static ShareManager getInstance(){
        if(null == shareManager){
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    /**
     * Builds the API object with WXConstants.APP_ID only when it is absent, so repeated calls keep
     * the first object, and returns the shared instance for chaining.
     */
    public ShareManager init(){
        if (null == api) {
            api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), WXConstants.APP_ID);
        }
        return shareManager;
    }


    @Override
    public void shareWechat(Bitmap bitmap) {
        if (null == api) {
            init();
        }
        if (null == bitmap) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();//媒体消息对象
        mediaMessage.mediaObject = imageObject;
        // The thumbnail is one eighth of each side, e.g. 800x600 becomes 100x75; integer division
        // gives 0 for a side under 8 pixels, which createScaledBitmap rejects with an exception.
        int width = (bitmap.getWidth())/8;
        int height = bitmap.getHeight() / 8;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // Recycled only after the image object and the thumbnail are made from it, so the caller's
        // bitmap is unusable after this call.
        bitmap.recycle();
        // Passing true also recycles the thumbnail once its JPEG bytes are taken.
        mediaMessage.thumbData = bmpToByteArray(thumb, true);//设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享到微信好友
        api.sendReq(req);
    }

    @Override
    public void shareWechatLink(String url, String title, String desc,int imageId) {
        // Does not call init, so api must already exist from init or an earlier image share.
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage msg=new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        // imageId is a drawable resource, decoded at full size to become the link's thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),imageId);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//分享到微信好友
        api.sendReq(req);
    }

    @Override
    public void shareWechatFriends(Bitmap bitmap) {
        if (null == api) {
            init();
        }
        if (null == bitmap) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();//媒体消息对象
        mediaMessage.mediaObject = imageObject;
        int width = (bitmap.getWidth())/8;
        int height = bitmap.getHeight() / 8;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        mediaMessage.thumbData = bmpToByteArray(thumb, true);//设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // Same steps as shareWechat; only the scene differs, sending to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
        api.sendReq(req);
    }

    @Override
    public void shareWechatFriendsLink(String url, String title, String desc, int imageId) {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage msg=new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(),imageId);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Only opens QQ's launch activity when QQ is found; mTencent and imageUrl are not read, and no
     * content is passed to QQ.
     */
    @Override
    public void shareQQ(Activity context,  Tencent mTencent,String imageUrl){
        if (checkApkExist(context, QQ_PACKAGE)) {
            try {
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(QQ_PACKAGE);
                context.startActivity(intent);
            } catch (Exception e) {
                // A missing launch intent or a failed start shows the same hint as QQ not being
                // installed.
                MyUtils.showToast(context,context.getString(R.string.not_qq_hint));
            }
        } else {
              MyUtils.showToast(context,context.getString(R.string.not_qq_hint));
        }
    }

    @Override
    public void shareQQLink(Activity context,  Tencent mTencent,String imageUrl){
        if (checkApkExist(context, QQ_PACKAGE)) {
            try {
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(QQ_PACKAGE);
                context.startActivity(intent);
            } catch (Exception e) {
                MyUtils.showToast(context,context.getString(R.string.not_qq_hint));
            }
        } else {
            MyUtils.showToast(context,context.getString(R.string.not_qq_hint));
        }
    }

    //判断app是否安装
    public boolean checkApkExist(Context context, String packageName) {
        // Returns true when the package manager knows the package; a null or empty name returns
        // false without a lookup, and NameNotFoundException maps to false.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100; recycle and close failures are swallowed, so the
     * bytes are returned either way.
     */
    public byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        if (needRecycle) {
            try {
                bmp.recycle();
            }catch (Exception e){}
        }
        try {
            output.close();
        }catch (Exception e){}
        return result;
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "img" and 12345 give "img12345";
     * a null type gives just the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 自定义回调接口
     */
    public static interface BaseUiListener extends IUiListener {

    }

}
