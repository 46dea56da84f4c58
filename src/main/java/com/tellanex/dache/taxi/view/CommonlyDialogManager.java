/*
 * Shows three kinds of centered, full-width dialogs and keeps at most one open through the shared
 * dialog field. Each show method inflates a layout, sets the window size after show(), fills in
 * the texts and wires the buttons. The contact and map dialogs close any earlier dialog through
 * dismissDialog, while showDialogTip dismisses it directly. Confirm handlers close the dialog and
 * then open the customer-center web page, call back into the host activity, or optionally pass the
 * activity to MyApplication.removeActivity.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.hitchingmodule.HitchingCancelOrderActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;

/**
 * Describe:通用弹框
 */
public class CommonlyDialogManager {
    /**
     * The single dialog this manager owns; each show call replaces it, and only dismissDialog sets
     * it back to null.
     */
    private Dialog dialog;

    public CommonlyDialogManager() {
    }

    /**
     * Can be called with no dialog open; exceptions from dismiss are swallowed, and the field is
     * cleared so a repeat call does nothing.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 联系司机的弹框
     *
     * @param context
     * @param phone
     */
    public void showContactDriverDialog(Context context, String phone, String message) {
        if (context == null) return;

        // Any earlier dialog is closed first so two dialogs do not stack.
        dismissDialog();
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_phone_ver, null);
        TextView tvPhone = (TextView) contentView.findViewById(R.id.tv_pro_phone);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_pro_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_to_fill_in);
        TextView tvCall = (TextView) contentView.findViewById(R.id.tv_confirm_btn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
        // Gravity and size are applied to the window after show(); MATCH_PARENT stretches the
        // dialog across the screen while its height follows the content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aide_color));
        // Characters at indices 8 to 11 of message are colored, so message must be at least 12
        // characters long or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(colorSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannableString);
        tvPhone.setText(phone);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPhone);
        tvCall.setText(context.getString(R.string.did_not_in_car_prompt_4));
        tvCancel.setText(context.getString(R.string.not_give_close));
        tvCancel.setOnClickListener(view -> dismissDialog());
        // Opens WebActivity with the customer_center URL from the static config under the urlPara
        // extra. A missing config or an empty URL shows a toast instead, and the dialog closes in
        // every case.
        tvCall.setOnClickListener(view -> {
            HttpUrlBean.StaticBean staticModel = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticModel != null) {
                String url = staticModel.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }
            dismissDialog();
        });
    }

    /**
     * (地图引导)的弹框
     *
     * @param type 确认时回传的类型
     */
    public void showOnMapDialog(Context context, String titleName, String content, String negative,
                                String positive, int type) {
        if (context == null) return;
        dismissDialog();
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_phone_ver, null);
        // Same layout as the contact dialog, with the title shown in the phone text view.
        TextView tvPhone = (TextView) contentView.findViewById(R.id.tv_pro_phone);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_pro_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_to_fill_in);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm_btn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        SpannableString ss = new SpannableString(content);
        tvContent.setText(ss);
        tvPhone.setText(titleName);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPhone);
        tvConfirm.setText(positive);
        tvCancel.setText(negative);
        tvCancel.setOnClickListener(v -> dismissDialog());
        // type is passed back only to OnMapActivity.confirmButton; HitchingCancelOrderActivity
        // gets nextCancelDialog instead, and any other context just closes the dialog.
        tvConfirm.setOnClickListener(view -> {
            if (context instanceof OnMapActivity) {
                ((OnMapActivity) context).confirmButton(type);
            } else if (context instanceof HitchingCancelOrderActivity) {
                ((HitchingCancelOrderActivity) context).nextCancelDialog();
            }
            dismissDialog();
        });
    }

    /**
     * 弹框实现
     *
     * @param activity
     * @param message
     */
    public void showDialogTip(final Activity activity, String message, boolean isFinish) {
        // A null or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing())
            return;

        // The old dialog is dismissed without clearing the field, which is overwritten just below.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
        dialog = new Dialog(activity, R.style.Theme_Light_Dialog);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_msg_sfc, null);
        TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_pro_content);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_to_fill_in);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm_btn);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        tvMessage.setText(message);
        tvConfirm.setText(activity.getString(R.string.known_the_btn));
        // The cancel button is hidden, so its listener below cannot be tapped and confirm is the
        // only button that closes this dialog.
        tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(view -> {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        tvConfirm.setOnClickListener((view) -> {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
                // When isFinish is true, confirming also passes the activity to
                // MyApplication.removeActivity.
                if (isFinish)
                    MyApplication.getInstance().removeActivity(activity);
            }

        });

        // Returning true consumes the back key, and outside touches were turned off above, so the
        // user has to press confirm.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK)
                return true;
            return false;
        });
    }
}
