/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): a dialog button; a click calls its
 * listener with the dialog and the action's index.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUIDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private static final int COLOR_NORMAL = 0xFF3F89F0;
    private static final int COLOR_NEGATIVE = 0xFFFA3A3A;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final Context mContext;
    private final int mIconRes;
    private final CharSequence mStr;
    private final int mActionProp;
    private final ActionListener mOnClickListener;

    public QMUIDialogAction(Context context, int iconRes, CharSequence str, int actionProp, ActionListener onClickListener) {
        mContext = context;
        mIconRes = iconRes;
        mStr = str;
        mActionProp = actionProp;
        mOnClickListener = onClickListener;
    }

    View buildActionView(final QMUIDialog dialog, final int index) {
        TextView button = new TextView(mContext);
        button.setText(mStr);
        button.setGravity(Gravity.CENTER);
        // Text size, padding, minimum width and colours are fixed numbers in this stub, with one
        // colour for negative actions and one for the rest, while QMUI reads them from the dialog
        // action style in the theme.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = QMUIDisplayHelper.dp2px(mContext, 12);
        button.setPadding(pad, 0, pad, 0);
        button.setMinWidth(QMUIDisplayHelper.dp2px(mContext, 64));
        button.setTextColor(mActionProp == ACTION_PROP_NEGATIVE ? COLOR_NEGATIVE : COLOR_NORMAL);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (mIconRes != 0) {
            Drawable icon = ContextCompat.getDrawable(mContext, mIconRes);
            button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            button.setCompoundDrawablePadding(QMUIDisplayHelper.dp2px(mContext, 4));
        }
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
