/*
 * A ListView that measures itself tall enough to show every row, using AT_MOST with a bound small
 * enough to fit in a MeasureSpec.
 */
package com.tellanex.dache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重写 onMeasure()，让 listView 的高度按内容全部展开
 */

public class NestedListView extends ListView {

    public NestedListView(Context context, AttributeSet attrs) {
         super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);

    }
}
