/*
 * A shared singleton builds a bottom sheet with three share options and a cancel row, and sends a
 * web link to a WeChat chat, the WeChat timeline or QQ. showShareLinkDialog picks a title from the
 * link type and takes its own context. The showShareDialog overloads use the context stored by
 * init and do nothing until init has been called. Each show call first dismisses the previous
 * sheet, and each option closes its sheet before sending. The WeChat path may first load the
 * picture with Glide as a thumbnail before sending, while the QQ path passes the picture URL
 * straight to the Tencent SDK.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tellanex.dache.R;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.share.ShareManager;
import com.tellanex.dache.utils.MyUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Bottom sheet that shares a web link to a WeChat chat, the WeChat timeline or QQ.
 * Link types (showShareLinkDialog): 0 red-pack activation / invitation page, 1 store page,
 * 2 coupon, 10 taxi trip, 11 hitch trip; the type picks the title. Red-pack activation
 * (showShareDialog) takes its title, text and picture from the red pack itself.
 */
public class ShareDialogManager {

    /**
     * Side in pixels of the square WeChat thumbnail; it is used both as Glide's target size and
     * for the scaled copy in sendWebpage.
     */
    private static final int THUMB_SIZE = 120;
    /** QQShare.SHARE_TO_QQ_TYPE_DEFAULT: a link with title, summary and picture. */
    private static final int QQ_TYPE_LINK = 1;

    /**
     * The single instance, so the context and dialog fields below are shared by every caller.
     */
    private static ShareDialogManager shareDialogManager;
    /**
     * Set by init and read only by the showShareDialog overloads.
     */
    private Context context;
    /**
     * The sheet shown most recently, kept so that the next show call can close it first.
     */
    private QMUIBottomSheet dialog;

    private ShareDialogManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object along with any
     * context init stored earlier.
     */
    public static ShareDialogManager getInstance() {
        if (shareDialogManager == null) {
            shareDialogManager = new ShareDialogManager();
        }
        return shareDialogManager;
    }

    /** Remembers the screen that the showShareDialog calls put their sheet on. */
    public ShareDialogManager init(Context context) {
        this.context = context;
        return this;
    }

    /**
     * For example, type 10 gives the trip title, while 0, 3 or any other unlisted value falls to
     * the red-pack title. The text is always the default description and no picture is passed, so
     * WeChat gets the launcher icon and QQ gets no image.
     */
    public void showShareLinkDialog(Tencent tencent, Context context, int type, String url) {
        String title;
        switch (type) {
            case 1:
                title = context.getString(R.string.share_title_store);
                break;
            case 2:
                title = context.getString(R.string.share_title_coupon);
                break;
            case 10:
                title = context.getString(R.string.share_title_trip);
                break;
            case 11:
                title = context.getString(R.string.share_title_hitch_trip);
                break;
            default:
                title = context.getString(R.string.share_title_red_pack);
                break;
        }
        show(context, tencent, url, title, context.getString(R.string.share_desc_default), null);
    }

    /** Activation share of a received red pack (the send type is the red pack's, not used here). */
    public void showShareDialog(Tencent tencent, int sendType,
                                RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfo,
                                RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receive) {
        // The link comes from receive, and the title, text and picture come from redInfo; both
        // objects are dereferenced, so neither may be null.
        showShareDialog(tencent, sendType, receive.getActivation_url(), redInfo.getAds_slogan(),
                redInfo.getRedpack_ads(), redInfo.getTrick_img());
    }

    public void showShareDialog(Tencent tencent, int sendType, String activationUrl, String adsSlogan,
                                String redpackAds, String trickImg) {
        // Without init there is no screen to build the sheet on, so the call returns without a
        // toast.
        if (context == null) {
            return;
        }
        // A null or empty slogan or ad text falls back to the default title or description.
        String title = TextUtils.isEmpty(adsSlogan) ? context.getString(R.string.share_title_red_pack) : adsSlogan;
        String desc = TextUtils.isEmpty(redpackAds) ? context.getString(R.string.share_desc_default) : redpackAds;
        show(context, tencent, activationUrl, title, desc, trickImg);
    }

    private void show(final Context context, final Tencent tencent, final String url, final String title,
                      final String desc, final String imageUrl) {
        // Any exception from dismissing the earlier sheet is ignored, so the new sheet still
        // opens.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // The click listeners dismiss this local sheet, not whatever the dialog field holds by the
        // time they run.
        final QMUIBottomSheet sheet = new QMUIBottomSheet(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = MyUtils.dip2px(context, 20);
        row.setPadding(0, pad, 0, pad);
        // Width 0 with weight 1 on each option splits the row into three equal columns.
        row.addView(item(context, R.string.share_to_wechat, R.mipmap.icon_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                shareWechat(context, url, title, desc, imageUrl, SendMessageToWX.Req.WXSceneSession);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(item(context, R.string.share_to_timeline, R.mipmap.icon_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                shareWechat(context, url, title, desc, imageUrl, SendMessageToWX.Req.WXSceneTimeline);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Icon 0 makes item skip the top drawable, so the QQ option is text only.
        row.addView(item(context, R.string.share_to_qq, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                shareQQ(context, tencent, url, title, desc, imageUrl);
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);

        // A 1 px grey divider between the option row and the cancel row.
        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView cancel = item(context, R.string.cancel, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        // With pad at 60 px (20 dp at density 3), the cancel row gets 30 + 15 = 45 px above and
        // below.
        cancel.setPadding(0, pad / 2 + pad / 4, 0, pad / 2 + pad / 4);
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        sheet.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Stored before showing so that a later show call can find and close it.
        dialog = sheet;
        sheet.show();
    }

    /**
     * Centred 14 sp black label; when iconRes is non-zero, that picture sits above the text with a
     * 6 dp gap.
     */
    private TextView item(Context context, int textRes, int iconRes, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        textView.setText(textRes);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        if (iconRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            textView.setCompoundDrawablePadding(MyUtils.dip2px(context, 6));
        }
        textView.setOnClickListener(listener);
        return textView;
    }

    /** Sends the link as a web page to a WeChat chat or the timeline, with the picture as thumbnail. */
    private void shareWechat(final Context context, final String url, final String title, final String desc,
                             String imageUrl, final int scene) {
        // An empty link shows the failure toast and nothing is sent.
        if (TextUtils.isEmpty(url)) {
            MyUtils.showToast(context, context.getString(R.string.share_failure_hint));
            return;
        }
        // A new API object is created for each share, and registerApp runs only after the install
        // check passes.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WXConstants.APP_ID);
        if (!api.isWXAppInstalled()) {
            MyUtils.showToast(context, context.getString(R.string.wx_not_installed));
            return;
        }
        api.registerApp(WXConstants.APP_ID);
        // Without a picture URL the page is sent at once, and sendWebpage falls back to the
        // launcher icon.
        if (TextUtils.isEmpty(imageUrl)) {
            sendWebpage(api, context, url, title, desc, null, scene);
            return;
        }
        // Glide loads the picture asynchronously, so the send happens after the sheet has closed;
        // a failed load still sends the page, only with the launcher icon instead.
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                sendWebpage(api, context, url, title, desc, resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                sendWebpage(api, context, url, title, desc, null, scene);
            }
        });
    }

    /** thumb null: the app icon. */
    private void sendWebpage(IWXAPI api, Context context, String url, String title, String desc,
                             Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // A null thumb is replaced by the decoded launcher icon; if that decode also yields null,
        // the message goes out with no thumbData.
        Bitmap source = thumb != null ? thumb
                : BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (source != null) {
            // A new scaled copy, so the picture Glide holds is left alone.
            Bitmap scaled = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
            // The second argument is true only when scaled is a different object, since
            // createScaledBitmap can return the source itself when it is already 120 x 120.
            msg.thumbData = ShareManager.getInstance().bmpToByteArray(scaled, scaled != source);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags each request with the current milliseconds, so requests made in different
        // milliseconds get distinct ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The scene is the one chosen by the tapped option: a chat (WXSceneSession) or the
        // timeline (WXSceneTimeline).
        req.scene = scene;
        api.sendReq(req);
    }

    private void shareQQ(Context context, Tencent tencent, String url, String title, String desc, String imageUrl) {
        if (TextUtils.isEmpty(url)) {
            MyUtils.showToast(context, context.getString(R.string.share_failure_hint));
            return;
        }
        // The QQ share is launched from an Activity, so a null Tencent object, a non-Activity
        // context or QQ not being installed all give the same not-installed toast.
        if (tencent == null || !(context instanceof Activity) || !tencent.isQQInstalled(context)) {
            MyUtils.showToast(context, context.getString(R.string.not_qq_hint));
            return;
        }
        Bundle params = new Bundle();
        // Parameter keys of the QQ share bundle, written as plain strings.
        params.putInt("req_type", QQ_TYPE_LINK);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        // The picture key is left out entirely when there is no URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        }
        // A screen that implements IUiListener handles the result itself; any other screen gets
        // toasts from QQShareListener.
        IUiListener listener = context instanceof IUiListener ? (IUiListener) context : new QQShareListener(context);
        tencent.shareToQQ((Activity) context, params, listener);
    }

    /** Result of a QQ share for screens that do not listen themselves. */
    private static class QQShareListener implements IUiListener {
        private final Context context;

        QQShareListener(Context context) {
            // Keeps the application context, so the listener does not hold on to the screen while
            // the share runs.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onComplete(Object response) {
            MyUtils.showToast(context, context.getString(R.string.share_success_hint));
        }

        @Override
        public void onError(UiError error) {
            MyUtils.showToast(context, context.getString(R.string.share_failure_hint));
        }

        @Override
        public void onCancel() {
            MyUtils.showToast(context, context.getString(R.string.share_cancel_hint));
        }
    }
}
