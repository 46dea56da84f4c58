/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): a popup bubble (white rounded box)
 * shown next to an anchor view, below or above it as preferred and as room allows, horizontally
 * centred on the anchor and kept inside the screen; an outside touch dismisses it.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Wraps a focusable, outside-touchable PopupWindow whose content is a white, 8dp-rounded
 * FrameLayout holding the one view given to setContentView. show measures that frame at most
 * screen-sized and sizes the window to the result. It then centres the window on the anchor and
 * clamps it 8dp inside the screen edges. The vertical position follows the preferred direction and
 * falls back to the other side when there is no room, or is centred on screen for DIRECTION_NONE.
 */
public class QMUIPopup {
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;

    private final Context mContext;
    private final PopupWindow mWindow;
    private final FrameLayout mRootView;
    private int mPreferredDirection;
    private int mAnimStyle;

    public QMUIPopup(Context context, int preferredDirection) {
        mContext = context;
        mPreferredDirection = preferredDirection;
        mRootView = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
        bg.setStroke(1, 0xFFDDDDDD);
        mRootView.setBackground(bg);
        mWindow = new PopupWindow(context);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setContentView(View view) {
        mRootView.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateLayoutParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mRootView.addView(view, lp);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    /** Grow animation style (1 left, 2 right, 3 centre, 4 auto); all use the platform dialog animation. */
    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void setPreferredDirection(int direction) {
        mPreferredDirection = direction;
    }

    /**
     * The box is placed with no arrow pointing at the anchor, whereas QMUI's own popup draws one.
     */
    public void show(View anchor) {
        int screenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        int screenHeight = QMUIDisplayHelper.getScreenHeight(mContext);
        mRootView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int w = mRootView.getMeasuredWidth();
        int h = mRootView.getMeasuredHeight();
        mWindow.setWidth(w);
        mWindow.setHeight(h);

        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int margin = QMUIDisplayHelper.dp2px(mContext, 8);
        int x = loc[0] + (anchor.getWidth() - w) / 2;
        x = Math.max(margin, Math.min(x, screenWidth - w - margin));

        int below = loc[1] + anchor.getHeight();
        int above = loc[1] - h;
        int y;
        if (mPreferredDirection == DIRECTION_NONE) {
            y = (screenHeight - h) / 2;
        } else if (mPreferredDirection == DIRECTION_TOP) {
            y = above >= 0 ? above : below;
        } else {
            y = below + h <= screenHeight ? below : Math.max(0, above);
        }
        mWindow.setAnimationStyle(mAnimStyle != 0 ? android.R.style.Animation_Dialog : -1);
        mWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
