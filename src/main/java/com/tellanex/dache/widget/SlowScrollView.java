package com.tellanex.dache.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SlowScrollView extends ScrollView{

    public SlowScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    public SlowScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SlowScrollView(Context context){
        super(context);
    }

    /**
     * 将初始速度缩小1000倍后交给ScrollView处理
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per second.
     */
    @Override
    public void fling(int velocityY){
        // Every fling reaches ScrollView 1000 times slower, so 3000 px/s becomes 3 px/s.
        super.fling(velocityY/1000);
    }
}
