// Plain stand-in for AMap (map renderer): a marker animation (duration, interpolator, fill mode).
// A plain Animation moves nothing; TranslateAnimation moves the marker to a target point.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class Animation {
    private long duration = 500;
    private Interpolator interpolator;
    private int fillMode;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long durationMillis) {
        this.duration = durationMillis;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** 0 (forwards) keeps the marker where the animation ends; 1 (backwards) puts it back. */
    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    // Read by Marker while it plays the animation (stand-in internals).

    public final long playDuration() {
        return Math.max(0, duration);
    }

    /** Interpolated progress for a time fraction in [0,1]. */
    public final float playProgress(float timeFraction) {
        return interpolator == null ? timeFraction : interpolator.getInterpolation(timeFraction);
    }

    public final boolean playKeepsEnd() {
        return fillMode == 0;
    }

    /** The point the marker moves towards, or null when this animation moves nothing. */
    public LatLng playTarget() {
        return null;
    }
}
