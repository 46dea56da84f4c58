package com.tellanex.dache.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps the bottom of a screen's content above the soft keyboard (the screen's own window does
 * not resize because it draws under the status bar), and hides the keyboard.
 */
public class KeyboardUtil {

    private final View contentView;
    private final View decorView;
    private final int basePaddingBottom;

    public KeyboardUtil(Activity activity, View contentView) {
        this.contentView = contentView;
        this.decorView = activity.getWindow().getDecorView();
        this.basePaddingBottom = contentView.getPaddingBottom();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = decorView.getRootView().getHeight();
            int covered = screenHeight - visible.bottom;
            // less than a quarter of the screen covered: navigation bar, not a keyboard
            int paddingBottom = covered > screenHeight / 4 ? basePaddingBottom + covered : basePaddingBottom;
            if (contentView.getPaddingBottom() != paddingBottom) {
                contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                        contentView.getPaddingRight(), paddingBottom);
            }
        }
    };

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
