// Small working replacement for the SpringView "Meituan" header
// (com.liaoinstan.springview.meituanheader): a 60dp band whose dot grows with the pull and which
// shows a spinning progress circle while refreshing.
package com.liaoinstan.springview.meituanheader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.liaoinstan.springview.container.BaseHeader;

public class MeituanHeader extends BaseHeader {
    private final Context context;
    private View dot;
    private ProgressBar progress;
    private int height;

    public MeituanHeader(Context context) {
        this.context = context;
    }

    /**
     * Builds the header in code as a yellow dot over a hidden indeterminate ProgressBar, unlike
     * SpringView's Meituan header, which inflates its own layout and plays drawable frame
     * animations while pulling and while refreshing.
     */
    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        float density = context.getResources().getDisplayMetrics().density;
        height = Math.round(60 * density);
        int size = Math.round(32 * density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        dot = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(255, 204, 0));
        dot.setBackground(circle);
        root.addView(dot, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return root;
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        return height;
    }

    @Override
    public void onPreDrag(View rootView) {
        dot.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onDropAnim(View rootView, int dy) {
        float scale = Math.min(1f, dy / (float) height);
        dot.setScaleX(scale);
        dot.setScaleY(scale);
    }

    @Override
    public void onStartAnim() {
        dot.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        progress.setVisibility(View.GONE);
        dot.setVisibility(View.VISIBLE);
    }
}
