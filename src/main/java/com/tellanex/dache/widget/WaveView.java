/*
 * Keeps a list of circle start times. The createCircle runnable adds one every duration / 3 while
 * running. onDraw turns each start time's age into a radius and an alpha, drops circles older than
 * duration, and reposts a redraw about every 16 ms while circles remain or the wave is running.
 * Detaching from the window stops creation and clears the list.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles spreading from the centre (the "looking for a driver" wave). After
 * {@link #start()} a new circle starts every duration / 3; each grows from a tenth of the view to
 * its edge over the duration while fading out, paced by the interpolator.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Wall-clock times in milliseconds, oldest first, one per circle still on screen.
     */
    private final List<Long> circleStartTimes = new ArrayList<>();
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * newCircle ignores a creation that comes less than duration / 3 after this time.
     */
    private long lastCreateTime;

    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newCircle();
                // Re-posts itself, so circles keep coming until running turns false and the
                // callback is removed.
                postDelayed(this, duration / 3);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(long duration) {
        // At least 1 ms, which keeps the divisor in onDraw positive.
        this.duration = Math.max(1, duration);
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // The first circle is made at once rather than after one interval.
            createCircle.run();
        }
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        if (now - lastCreateTime < duration / 3) {
            return;
        }
        circleStartTimes.add(now);
        lastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float initialRadius = maxRadius / 10f;
        // The alpha from setColor is the peak; each circle scales it down, and it is put back
        // after the loop.
        int baseAlpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = circleStartTimes.iterator();
        while (iterator.hasNext()) {
            long startTime = iterator.next();
            // With duration 2000, a circle started 500 ms ago has fraction 0.25; with the linear
            // interpolator it is drawn a quarter of the way from the initial to the maximum
            // radius, at 75% of the base alpha.
            float fraction = (now - startTime) / (float) duration;
            if (fraction >= 1f) {
                // Expired circles are removed through the iterator so the list can shrink while it
                // is being looped over.
                iterator.remove();
                continue;
            }
            float progress = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (baseAlpha * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,
                    initialRadius + (maxRadius - initialRadius) * progress, paint);
        }
        paint.setAlpha(baseAlpha);
        if (running || !circleStartTimes.isEmpty()) {
            // Keeps the animation going; once stopped and all circles have expired, redraws stop
            // by themselves.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the runnable chain and drops pending circles so nothing more is posted for a
        // detached view.
        running = false;
        removeCallbacks(createCircle);
        circleStartTimes.clear();
    }
}
