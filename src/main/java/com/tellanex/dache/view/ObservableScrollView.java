/*
 * A horizontal scroll view that forwards each scroll-position change to one optional listener
 * after the base class has handled it.
 */
package com.tellanex.dache.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView{

    public interface ScrollViewListener{
        void onScrollChanged(ObservableScrollView observableScrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Null means no one is notified; passing null to setScrollViewListener removes the current
     * listener.
     */
    private ScrollViewListener scrollViewListener = null;
    private float mDownPosX = 0;
    private float mDownPosY = 0;
    private GestureDetector mGestureDetector;
    public ObservableScrollView(Context context, AttributeSet attrs) {
         super(context, attrs);
         mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollViewListener != null){
            scrollViewListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }



    /**
     * Treats a scroll step as vertical when its vertical distance is larger. For example,
     * distanceX 3 and distanceY 10 return true, and equal distances return false.
     */
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
         @Override
         public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

             return Math.abs(distanceY) > Math.abs(distanceX);

         }
    }
}
