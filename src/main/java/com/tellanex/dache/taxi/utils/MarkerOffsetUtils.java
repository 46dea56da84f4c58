/*
 * Measures views at their natural size and turns those sizes into positioning values for a map
 * marker and its info window. getMarkerOffset returns x and y as fractions of the marker image
 * size, and getInfoWindowOffset returns a pixel shift.
 */
package com.tellanex.dache.taxi.utils;

import android.content.Context;
import android.view.View;

import com.tellanex.dache.R;

public class MarkerOffsetUtils {
    public float[] getMarkerOffset(Context ctx, View contentView, View etPlace, View queryCityView) {
        // UNSPECIFIED lets each view report its full content size, free of any parent limit.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(measureSpec, measureSpec);
        //标记大图
        int measuredHeightMarkerImg = contentView.getMeasuredHeight();
        int measuredWidthMarkerImg = contentView.getMeasuredWidth();

        //上上车地址
        etPlace.measure(measureSpec, measureSpec);
        float measuredWidthAddress = etPlace.getMeasuredWidth()/2;
        //计算气泡指针位置
        float offsetXPointer = measuredWidthAddress / (float) measuredWidthMarkerImg + 0.01f;
        queryCityView.measure(measureSpec, measureSpec);
        float measuredHeightCity = queryCityView.getMeasuredHeight()/2+ctx.getResources().getDimension(R.dimen.dp_2);
        // For example, a marker of 300 px, a city view of 60 px and dp_2 at 4 px give (300 -
        // 34)/300 - 0.02 ≈ 0.867.
        float offsetYPointer = (measuredHeightMarkerImg - measuredHeightCity) / (float) measuredHeightMarkerImg - 0.02f;
        return new float[]{offsetXPointer,offsetYPointer};
    }

    public int[] getInfoWindowOffset(Context ctx, View contentView, View infoWindow) {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(measureSpec, measureSpec);
        infoWindow.measure(measureSpec, measureSpec);
        int measuredWidthInfoWindow = infoWindow.getMeasuredWidth();
        int measuredWidthMarkerImg = contentView.getMeasuredWidth();
        // For example, a marker of 400 px, an info window of 300 px and dp_4 at 8 px give 50 + 8 =
        // 58, which is returned negated as -58.
        int offsetX = (int) ((measuredWidthMarkerImg - measuredWidthInfoWindow) / 2 + ctx.getResources().getDimension(R.dimen.dp_4));
        return new int[]{ -offsetX, 0 };
    }
}
