/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): top bar with a centred title and a
 * left back button. The back button gets the app's id "qmui_topbar_item_left_back" (looked up by
 * name, so no R class is needed).
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBarLayout extends RelativeLayout {
    private static final int DEFAULT_HEIGHT_DP = 56;

    private TextView mTitleView;
    private QMUIAlphaImageButton mLeftBackButton;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, DEFAULT_HEIGHT_DP));
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        if (mLeftBackButton != null) {
            return mLeftBackButton;
        }
        Context context = getContext();
        // The word 返回 stands on the button's face: a TextView laid over it that takes no tap and
        // shows or hides whenever the button does.
        final TextView face = new TextView(context);
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(context) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                face.setVisibility(visibility);
            }
        };
        int id = context.getResources().getIdentifier("qmui_topbar_item_left_back", "id", context.getPackageName());
        button.setId(id != 0 ? id : View.generateViewId());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER);
        int size = QMUIDisplayHelper.dp2px(context, 48);
        LayoutParams lp = new LayoutParams(size, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(button, lp);
        // The back button shows this text and has no image in this stub, unlike QMUI, which puts a
        // back-arrow icon on the button.
        face.setText("返回");
        face.setGravity(Gravity.CENTER);
        face.setTextColor(0xFF333333);
        face.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(face, new LayoutParams(lp));   // the button's size and place
        mLeftBackButton = button;
        return button;
    }

    public TextView setTitle(String title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            mTitleView.setTextColor(Color.BLACK);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(CENTER_IN_PARENT);
            int margin = QMUIDisplayHelper.dp2px(getContext(), 56);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(mTitleView, lp);
        }
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return mTitleView;
    }
}
