/*
 * A RecyclerView that ignores the height limit from its parent and measures itself to the full
 * height of its content.
 */
package com.tellanex.dache.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 重写 onMeasure()，让 recyclerView 的高度按内容全部展开
 */

public class FixdRecyclerView extends RecyclerView {
    public FixdRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FixdRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixdRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        // AT_MOST with this huge bound lets the content choose the height.
        int mheightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mheightSpec);
    }
}
