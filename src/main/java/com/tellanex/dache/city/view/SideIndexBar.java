/*
 * Lays out 29 index labels in equal slots over the part of its padded height that stays above the
 * navigation bar, and turns the touch's Y position into a slot number. The touch handler and
 * onDraw share currentIndex: the touch handler sets it and invalidates, and onDraw paints that
 * label orange. The caller supplies the navigation bar height, for example the value
 * ScreenUtil.getNavigationBarHeight returns, plus an optional overlay text view and a listener,
 * which is called only when the touched label changes.
 */
package com.tellanex.dache.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.city.adapter.CityListAdapter;

/**
 * Vertical A-Z index beside the city list (with "定位" and "热门" on top and "#" at the end).
 * Touching or sliding over it reports the index under the finger to the listener and shows it in
 * the overlay text view, which hides again when the finger lifts. The part of the bar hidden
 * behind the navigation bar is left out.
 */
public class SideIndexBar extends View {

    /**
     * 29 labels in all. The first two are section constants of CityListAdapter, so their text is
     * whatever the adapter defines.
     */
    private static final String[] INDEX_ITEMS = {CityListAdapter.SECTION_LOCATED, CityListAdapter.SECTION_HOT,
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer for getLocationOnScreen in usableHeight, so drawing and touching don't
     * allocate a new array each time.
     */
    private final int[] location = new int[2];
    /**
     * Stays 0 until set; while it is 0, usableHeight skips the screen lookup and uses the whole
     * padded height.
     */
    private int navigationBarHeight;
    /**
     * -1 means no label is highlighted; only the touch handler changes it.
     */
    private int currentIndex = -1;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener onIndexChangedListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11sp turned into pixels with the display metrics, so the labels follow the user's font
        // scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        // A negative height is stored as 0, which switches the navigation bar cut off.
        // Invalidating redraws the labels with the new slot height.
        this.navigationBarHeight = Math.max(0, navigationBarHeight);
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
        // Hidden at once, so it only shows while a finger is on the bar.
        if (overlayTextView != null) {
            overlayTextView.setVisibility(GONE);
        }
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.onIndexChangedListener = listener;
    }

    /**
     * Height of the bar that is not covered by the navigation bar.
     */
    private int usableHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (navigationBarHeight <= 0) {
            return height;
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return height;
        }
        DisplayMetrics real = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        getLocationOnScreen(location);
        // Screen height minus the bar's height is where the navigation bar starts. Subtracting
        // this view's top on screen and its top padding gives the room left for the labels; for
        // example 2340 − 126 − 300 − 0 = 1914.
        int visibleBottom = real.heightPixels - navigationBarHeight - location[1] - getPaddingTop();
        // Never more than the padded height, and never below 0 when the view lies wholly behind
        // the bar; onDraw and onTouchEvent treat a slot height of 0 as nothing to draw or hit.
        return Math.max(0, Math.min(height, visibleBottom));
    }

    private float itemHeight() {
        // For example, 1914 px of usable height / 29 labels ≈ 66 px per slot.
        return usableHeight() / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        // The slot height is 0 before layout and when the bar is fully covered.
        if (itemHeight <= 0) {
            return;
        }
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative and the descent positive, so this moves the baseline down until
        // the middle of the glyphs sits on centerY.
        float shift = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == currentIndex ? 0xFFFF8A00 : 0xFF666666);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            canvas.drawText(INDEX_ITEMS[i], centerX, centerY + shift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                if (itemHeight <= 0) {
                    return true;
                }
                // The offset from the top padding is divided by the slot height and truncated. For
                // example, Y = 200 with a 66 px slot gives 3, which is "B".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // Clamping maps touches above the bar to the first label, and touches below it or
                // behind the navigation bar to "#".
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Moves that stay inside the same slot neither notify the listener nor redraw.
                if (index != currentIndex) {
                    currentIndex = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next touch reports its label even when it is the same one as
                // before.
                currentIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                // Only a lift counts as a click; a cancelled gesture does not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnIndexTouchedChangedListener {
        /**
         * @param index    the index label ("定位", "热门", "A"…"Z", "#")
         * @param position its place in the bar
         */
        void onIndexChanged(String index, int position);
    }
}
