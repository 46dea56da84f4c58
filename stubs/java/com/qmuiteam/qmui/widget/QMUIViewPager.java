/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): ViewPager (the app uses the plain
 * ViewPager API on it).
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class QMUIViewPager extends ViewPager {

    public QMUIViewPager(Context context) {
        super(context);
    }

    public QMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
