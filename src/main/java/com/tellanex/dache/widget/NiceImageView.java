/*
 * Clips the drawn image to a rounded rectangle the size of the view. The path is rebuilt on each
 * draw, so a change of size is followed.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image view with rounded corners (6dp), used for store head pictures.
 */
public class NiceImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float cornerRadius;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels, e.g. 18 px on a screen of density 3.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image's own drawing, so anything drawn on
        // the canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
