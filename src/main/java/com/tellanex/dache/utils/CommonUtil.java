package com.tellanex.dache.utils;

import android.content.Context;
import android.view.View;

/**
 * View measuring helpers.
 */
public class CommonUtil {

    /** Measures a view that is not attached yet, so its measured size can be read. */
    public static void measureWidthAndHeight(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Width of one picture when count pictures share the screen width, with 15 dp at the sides
     * and between them.
     */
    public static int getItemImageWidth(Context context, int count) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int gaps = MyUtils.dip2px(context, 15) * (count + 1);
        return (screenWidth - gaps) / count;
    }
}
