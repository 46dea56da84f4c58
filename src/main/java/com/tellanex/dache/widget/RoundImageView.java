/*
 * Rebuilds a circular clip around the view centre on every draw and runs the inherited image
 * drawing inside it. A 100x60 view gets a circle of radius 30 centred at (50, 30).
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view clipped to the largest circle that fits its bounds (round head pictures).
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Reused across draws so onDraw creates no new path; it is reset before each rebuild.
     */
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore bracket the clip so it does not stay on the canvas after the image is
        // drawn.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
