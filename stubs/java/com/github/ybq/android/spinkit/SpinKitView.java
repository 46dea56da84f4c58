// Small working replacement for SpinKit (com.github.ybq.android.spinkit): a loading indicator of
// three dots that grow and shrink in turn while the view is shown. The dot colour comes from the
// layout's app:SpinKit_Color when the layout gives one.
package com.github.ybq.android.spinkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SpinKitView extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinKitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.GRAY;
        if (attrs != null) {
            // Only SpinKit_Color is read, so every layout gets these three dots, whereas SpinKit
            // uses the SpinKit_Style attribute to choose among its animations.
            int res = attrs.getAttributeResourceValue(RES_AUTO, "SpinKit_Color", 0);
            color = res != 0 ? context.getResources().getColor(res)
                    : attrs.getAttributeIntValue(RES_AUTO, "SpinKit_Color", color);
        }
        paint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w / 6f, h / 2f);
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < 3; i++) {
            float cx = getPaddingLeft() + w / 6f * (2 * i + 1);
            // Each dot is a third of a cycle behind the one before it.
            float t = (phase - i / 3f + 1f) % 1f;
            float scale = t < 0.5f ? t * 2f : (1f - t) * 2f;
            canvas.drawCircle(cx, cy, radius * scale, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(1400);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        phase = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
