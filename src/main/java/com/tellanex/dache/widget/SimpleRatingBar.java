/*
 * Paints a score as five star paths built in code. onMeasure derives the width from the star
 * height, and onDraw paints each star grey before repainting a clipped share of it in the fill
 * colour. setRating stores the clamped score and requests a redraw. One path and one paint are
 * shared by all stars on every draw.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only row of five stars showing a driver score from 0 to 5; a fractional score fills the
 * last star partly (4.5 shows four and a half stars). Stars are drawn in code and sized to the
 * view height (or 14dp when the height is wrap_content).
 */
public class SimpleRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = 0xFFFF8A00;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 14dp converted to pixels, so on a density of 3 the default star is 42 px.
        defaultStarSize = 14 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values outside 0..5 are clamped.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One star plus vertical padding; resolveSize lets an exact or at-most height from the
        // parent override it.
        int wantedHeight = (int) defaultStarSize + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        // Clamped to zero so padding taller than the view cannot give a negative star size.
        float starSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        float gap = starSize / 4;
        // Five stars plus four quarter-star gaps: a 40 px star needs 200 + 40 = 240 px, plus
        // horizontal padding.
        int wantedWidth = (int) (starSize * STAR_COUNT + gap * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Star size and gap (a quarter star) must fit both the height and the width.
        float size = Math.min(availableHeight, availableWidth / (STAR_COUNT + (STAR_COUNT - 1) / 4f));
        // Nothing is drawn when the view or its padding leaves no room.
        if (size <= 0) {
            return;
        }
        float gap = size / 4;
        // Stars are centred vertically when the height is larger than the size the width allows.
        float top = getPaddingTop() + (availableHeight - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(starPath, left, top, size);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // Share of this star to fill, from 0 to 1: with rating 3.6, stars 0 to 2 get 1, star 3
            // gets 0.6 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clips to the left part of the star's box so the fill colour covers only that
                // share of the grey star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Builds a ten-point star in the given square, alternating between an outer radius of half the
     * size and an inner radius of 45% of that, stepping 36 degrees from straight up.
     */
    private static void buildStar(Path path, float left, float top, float size) {
        path.reset();
        float cx = left + size / 2;
        // The centre is pushed down 5% of the size because the lower points reach only about 81%
        // of the outer radius below the centre while the top point reaches all of it.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.45f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
