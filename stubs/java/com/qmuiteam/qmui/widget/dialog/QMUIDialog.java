/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): a dialog whose content is built in code
 * by its builders (message dialog with actions, menu dialog, custom-content dialog).
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Sets a fixed width rule in code, the screen width minus 40dp but at most 320dp, where QMUI
     * takes the dialog's minimum and maximum widths from its theme attributes.
     */
    private void fitWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        lp.width = Math.min(screenWidth - QMUIDisplayHelper.dp2px(getContext(), 40),
                QMUIDisplayHelper.dp2px(getContext(), 320));
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Common part of the builders: title, actions and the white rounded frame; subclasses put
     * their content between title and actions in onCreateContent.
     */
    public static abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
        protected Context mContext;
        protected QMUIDialog mDialog;
        protected String mTitle;
        protected List<QMUIDialogAction> mActions = new ArrayList<>();
        private boolean mCanceledOnTouchOutside = true;

        public QMUIDialogBuilder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public T setTitle(String title) {
            if (title != null && title.length() > 0) {
                mTitle = title;
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addAction(CharSequence str, QMUIDialogAction.ActionListener listener) {
            return addAction(0, str, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        @SuppressWarnings("unchecked")
        public T addAction(int iconResId, CharSequence str, int prop, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(mContext, iconResId, str, prop, listener));
            return (T) this;
        }

        /**
         * Every color, text size, padding and the 8dp rounded white frame are fixed in code here,
         * where QMUI's builders read them from the theme's qmui_dialog_* attributes and the dialog
         * style.
         */
        public QMUIDialog create() {
            mDialog = new QMUIDialog(mContext);
            Context context = mDialog.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
            root.setBackground(bg);

            int pad = QMUIDisplayHelper.dp2px(context, 24);
            if (mTitle != null) {
                TextView titleView = new TextView(context);
                titleView.setText(mTitle);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, 0);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            onCreateContent(mDialog, root, context);

            if (!mActions.isEmpty()) {
                LinearLayout actions = new LinearLayout(context);
                actions.setOrientation(LinearLayout.HORIZONTAL);
                actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                int ap = QMUIDisplayHelper.dp2px(context, 12);
                actions.setPadding(ap, ap, ap, ap);
                for (int i = 0; i < mActions.size(); i++) {
                    View v = mActions.get(i).buildActionView(mDialog, i);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, QMUIDisplayHelper.dp2px(context, 40));
                    lp.leftMargin = QMUIDisplayHelper.dp2px(context, 8);
                    actions.addView(v, lp);
                }
                root.addView(actions, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            mDialog.setContentView(root);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            mDialog.fitWidth();
            return mDialog;
        }

        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context);
    }

    /** Title, message and actions. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        protected CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
            if (mMessage == null || mMessage.length() == 0) {
                return;
            }
            int pad = QMUIDisplayHelper.dp2px(context, 24);
            TextView messageView = new TextView(context);
            messageView.setText(mMessage);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 2), 1f);
            messageView.setPadding(pad, mTitle != null ? QMUIDisplayHelper.dp2px(context, 12) : pad, pad, 0);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(messageView);
            parent.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A list of text items; a click calls the items' listener with the item index. */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private DialogInterface.OnClickListener mListener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
            }
            mListener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, ViewGroup parent, Context context) {
            int padH = QMUIDisplayHelper.dp2px(context, 24);
            int height = QMUIDisplayHelper.dp2px(context, 52);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int vp = QMUIDisplayHelper.dp2px(context, 8);
            list.setPadding(0, vp, 0, vp);
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                TextView item = new TextView(context);
                item.setText(mItems.get(i));
                item.setTextColor(Color.BLACK);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(padH, 0, padH, 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            parent.addView(scroll, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Content inflated from a layout given by setLayout. */
    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(@LayoutRes int layoutResId) {
            mLayoutId = layoutResId;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
            parent.addView(LayoutInflater.from(context).inflate(mLayoutId, parent, false));
        }
    }
}
