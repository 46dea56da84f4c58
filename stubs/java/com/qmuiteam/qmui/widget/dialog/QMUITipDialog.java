/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): a small tip dialog without dim or
 * window frame; CustomBuilder puts a layout inside a dark rounded box.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        // The default dialog theme is used here and the title, window background and dim are then
        // cleared by hand, while QMUI passes its own tip dialog style to this constructor.
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        setCanceledOnTouchOutside(false);
    }

    public static class CustomBuilder {
        private final Context mContext;
        private int mContentLayoutId;

        public CustomBuilder(Context context) {
            mContext = context;
        }

        public CustomBuilder setContent(@LayoutRes int layoutId) {
            mContentLayoutId = layoutId;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            Context context = dialog.getContext();
            // The dark rounded box is built in code with a fixed colour, radius, padding and
            // minimum width, while QMUI wraps the content in its own tip dialog layout and
            // styling.
            FrameLayout wrap = new FrameLayout(context);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xC0000000);
            bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 15));
            wrap.setBackground(bg);
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            wrap.setPadding(pad, pad, pad, pad);
            wrap.setMinimumWidth(QMUIDisplayHelper.dp2px(context, 120));
            if (mContentLayoutId != 0) {
                LayoutInflater.from(context).inflate(mContentLayoutId, wrap, true);
            }
            dialog.setContentView(wrap);
            return dialog;
        }
    }
}
