package com.tellanex.dache.widget.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Popup built from a layout through {@link Builder}: the inflated view is handed to
 * {@link ViewInterface#getChildView(View, int)} so the caller wires its buttons, and while the
 * popup shows, the activity behind it is dimmed to the background level (restored on dismiss).
 * Touching outside the popup dismisses it (also restoring the background).
 * <p>
 * It wraps an android.widget.PopupWindow rather than extending it, so that
 * {@code showAtLocation(findViewById(..), ..)} has a single View overload to pick.
 */
public class CommonPopupWindow {

    private final Context context;
    private final float backGroundLevel;
    private final android.widget.PopupWindow popupWindow;

    private CommonPopupWindow(Builder builder) {
        this.context = builder.context;
        this.backGroundLevel = builder.backGroundLevel;
        View contentView = LayoutInflater.from(builder.context).inflate(builder.layoutResId, null);
        popupWindow = new android.widget.PopupWindow(contentView, builder.width, builder.height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        if (builder.viewInterface != null) {
            builder.viewInterface.getChildView(contentView, builder.layoutResId);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backGroundLevel);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    /**
     * Receives the inflated popup view (and its layout id) right after it is created.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backGroundLevel = 1.0f;
        private int animationStyle;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the activity window while the popup shows, 0.0 (dark) to 1.0 (unchanged).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = Math.max(0f, Math.min(1f, level));
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
