/*
 * Runs a circular reveal that shows or hides a view, built through a small builder. show or hide
 * fixes the view and the direction, triggerView can optionally move the circle's centre to another
 * view, and go starts the animation. When the animation cannot run, go changes the visibility at
 * once. In either case the listener is called at the end, and "hidden" always means INVISIBLE.
 */
package com.tellanex.dache.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Shows or hides a view with a circular reveal that grows from (or shrinks to) the centre of a
 * trigger view, e.g. CircularAnim.hide(list).triggerView(button).go(listener).
 */
public class CircularAnim {

    /**
     * Length of the reveal in milliseconds.
     */
    private static final long DURATION = 400;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static VisibleBuilder show(View animView) {
        return new VisibleBuilder(animView, true);
    }

    public static VisibleBuilder hide(View animView) {
        return new VisibleBuilder(animView, false);
    }

    public static class VisibleBuilder {
        private final View animView;
        private final boolean isShow;
        /**
         * Optional; without it the circle is centred on animView itself.
         */
        private View triggerView;

        VisibleBuilder(View animView, boolean isShow) {
            this.animView = animView;
            this.isShow = isShow;
        }

        public VisibleBuilder triggerView(View triggerView) {
            this.triggerView = triggerView;
            return this;
        }

        public void go() {
            go(null);
        }

        public void go(final OnAnimationEndListener listener) {
            // Without reveal animations (before Android 5), or for a view that is not laid out (or
            // hidden already), the state just changes.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !animView.isAttachedToWindow()
                    || animView.getWidth() == 0 || animView.getHeight() == 0
                    || (!isShow && animView.getVisibility() != View.VISIBLE)) {
                // INVISIBLE rather than GONE, so the view keeps its space in the layout.
                animView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                return;
            }
            int cx = animView.getWidth() / 2;
            int cy = animView.getHeight() / 2;
            if (triggerView != null) {
                int[] trigger = new int[2];
                int[] anim = new int[2];
                triggerView.getLocationInWindow(trigger);
                animView.getLocationInWindow(anim);
                // Converts the trigger's centre into animView's coordinates. For example, a 40 x
                // 40 trigger at window position (100, 500) and animView at (0, 300) give cx = 120
                // and cy = 220.
                cx = trigger[0] + triggerView.getWidth() / 2 - anim[0];
                cy = trigger[1] + triggerView.getHeight() / 2 - anim[1];
            }
            // The radius reaches the farthest corner. For example, a 400 x 600 view with its
            // centre at (120, 220) gives w = 280, h = 380 and a radius of about 472.
            int w = Math.max(cx, animView.getWidth() - cx);
            int h = Math.max(cy, animView.getHeight() - cy);
            float radius = (float) Math.hypot(w, h);
            Animator animator = ViewAnimationUtils.createCircularReveal(animView, cx, cy,
                    isShow ? 0 : radius, isShow ? radius : 0);
            animator.setDuration(DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A hidden view is made INVISIBLE only after the shrinking circle has finished
                    // drawing.
                    if (!isShow) {
                        animView.setVisibility(View.INVISIBLE);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
            // The view must be VISIBLE for either reveal to be drawn; a show starts from radius 0,
            // so nothing appears early.
            animView.setVisibility(View.VISIBLE);
            animator.start();
        }
    }
}
