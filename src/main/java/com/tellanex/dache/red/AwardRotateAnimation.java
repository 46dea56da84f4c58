/*
 * Spins a view through one full turn about its vertical axis over 800 ms, slowing toward the end.
 */
package com.tellanex.dache.red;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class AwardRotateAnimation extends Animation {
    int centerX;
    int centerY;

    Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;

        // Duration and interpolator are set here, at start-up, so they override any values set on
        // the animation beforehand.
        setDuration(800);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // Saving and restoring around each frame keeps the single shared camera's rotation from
        // accumulating across frames.
        camera.save();
        // one full turn around the Y axis, pivoting on the view centre
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
