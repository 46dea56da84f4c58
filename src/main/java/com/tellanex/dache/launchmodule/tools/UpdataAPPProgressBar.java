/*
 * setMax and setProgress store their values and request a redraw. onMeasure asks for a 6dp-high
 * bar plus vertical padding. onDraw paints the full track first and then draws the filled part
 * over it, with a width proportional to progress / max.
 */
package com.tellanex.dache.launchmodule.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal, rounded download progress bar of the app update dialog: a grey track filled
 * from the left in orange up to progress / max.
 */
public class UpdataAPPProgressBar extends View {

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int PROGRESS_COLOR = 0xFFFF8A00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * With the default of 100, progress works as a percentage.
     */
    private int max = 100;
    private float progress;

    public UpdataAPPProgressBar(Context context) {
        this(context, null);
    }

    public UpdataAPPProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // Kept at 1 or more, so progress / max in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 6dp in pixels; for example, a density of 3 gives 18 px before padding. resolveSize
        // respects an exact or at-most height from the parent.
        int wantedHeight = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height gives both ends a full half-circle.
        float radius = (bottom - top) / 2f;
        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For example, a 300 px track with progress 25 of 100 fills 75 px.
        float filled = (right - left) * progress / max;
        if (filled > 0) {
            paint.setColor(PROGRESS_COLOR);
            // The fill is never narrower than one full cap (2 × radius), so a small progress still
            // draws as a whole rounded end.
            rect.set(left, top, left + Math.max(filled, 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
