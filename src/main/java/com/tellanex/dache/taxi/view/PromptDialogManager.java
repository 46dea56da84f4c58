/*
 * Shows centered confirm/cancel prompt dialogs and reports the confirm tap through a DataCallBack.
 * The manager holds a single dialog, so both show methods replace any prompt already open. Cancel
 * only closes the prompt. Confirm closes it and then calls back with the caller's id, so one
 * callback can tell several prompts apart.
 */
package com.tellanex.dache.taxi.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.imp.DataCallBack;
import com.tellanex.dache.utils.TypeFaceUtils;

public class PromptDialogManager {

    /**
     * The one open prompt. dismissDialog resets it to null, so a later show or dismiss finds
     * nothing left to close.
     */
    private Dialog promptDialog = null;

    /**
     * Shows dialog_prompt_phone_ver with number as the emphasised line and tips as the body text.
     * Both button labels are set here, which overrides whatever text the layout gives them.
     * dataCallBack must be non-null for the confirm tap to reach the caller.
     */
    public void showDialogPrompt(Context context, DataCallBack dataCallBack, int callBackId, String number, String tips) {
        if (context == null) {
            return;
        }
        dismissDialog();
        promptDialog = new Dialog(context, R.style.Theme_Light_Dialog);

        View dialogView;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_phone_ver, null);

        TextView proPhone = (TextView) dialogView.findViewById(R.id.tv_pro_phone);
        TextView proContent = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        TextView toFillIn = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView confirmBin = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);

        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setContentView(dialogView);
        promptDialog.show();
        Window dialogWindow = promptDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        proContent.setText(new SpannableString(tips));
        proPhone.setText(number);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(proPhone);
        confirmBin.setText(context.getString(R.string.confirm_btn));
        toFillIn.setText(context.getString(R.string.cancel));
        toFillIn.setOnClickListener(v -> dismissDialog());
        // Dismissal runs before the callback, so the callback can open another prompt through this
        // manager without the new prompt being closed right away.
        confirmBin.setOnClickListener(v -> {
            dismissDialog();
            if (context == null) {
                return;
            }
            dataCallBack.callBack(callBackId);
        });
    }

    /**
     * Same flow as showDialogPrompt but with the dialog_prompt_title layout: a single title line
     * and no body text.
     */
    public void showDialogPromptTitle(Context context, DataCallBack dataCallBack, int callBackId, String title) {
        if (context == null) {
            return;
        }
        dismissDialog();
        promptDialog = new Dialog(context, R.style.Theme_Light_Dialog);

        View dialogView;
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_title, null);

        TextView proPhone = (TextView) dialogView.findViewById(R.id.tv_pro_phone);
        TextView toFillIn = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView confirmBin = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);

        promptDialog.setCanceledOnTouchOutside(false);
        promptDialog.setContentView(dialogView);
        promptDialog.show();
        Window dialogWindow = promptDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        proPhone.setText(title);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(proPhone);
        confirmBin.setText(context.getString(R.string.confirm_btn));
        toFillIn.setText(context.getString(R.string.cancel));
        toFillIn.setOnClickListener(v -> dismissDialog());
        confirmBin.setOnClickListener(v -> {
            dismissDialog();
            if (context == null) {
                return;
            }
            dataCallBack.callBack(callBackId);
        });
    }

    /**
     * Exceptions from dismiss are swallowed. The field is cleared only when dismiss returns
     * normally.
     */
    public void dismissDialog() {
        try {
            if (promptDialog != null) {
                promptDialog.dismiss();
                promptDialog = null;
            }
        } catch (Exception e) {
        }
    }

}
