/*
 * Reserves a strip of "height" pixels below every child in getItemOffsets and paints that strip in
 * onDraw, beneath the children. The strip runs from the left padding plus the inset to the right
 * padding edge.
 */
package com.tellanex.dache.city.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey line under each row of the city list, indented 16dp from the left.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int inset;

    public DividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Kept at one pixel or more. At density 1, 0.5 truncates to 0 and the line would vanish;
        // at density 3, 1.5 truncates to 1.
        height = Math.max(1, (int) (0.5f * density));
        inset = (int) (16 * density);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, which is exactly the strip reserved in
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
