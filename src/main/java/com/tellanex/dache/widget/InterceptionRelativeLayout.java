/*
 * RelativeLayout that takes a gesture away from its children once the finger has moved more than
 * 25 pixels down from where it went down. Otherwise the children keep it.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptionRelativeLayout extends RelativeLayout{
    private final String TAG = InterceptionRelativeLayout.class.getSimpleName();
    GestureDetector mGestureDetector = null;
    /**
     * Written on each ACTION_DOWN together with lastY.
     */
    long lastTime=0;
    float lastY = 0;
    public InterceptionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 拦截的是TouchEvent
     *  DOWN 记录按下点的Y坐标
     *  MOVE、UP 时若Y比按下点大25以上（向下滑），则拦截事件交给当前父控件处理，
     *  否则交给子控件（如RecycleView）处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        long thisTime = System.currentTimeMillis();
        float thisY = ev!=null?ev.getY():0;
        // The DOWN position becomes the reference for later MOVE and UP events in the same
        // gesture.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            lastTime=thisTime;
            lastY = thisY;
            return false;
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE){
            // Compares absolute Y values, not distance: from a DOWN at 100, a MOVE at 130 gives 30
            // and is intercepted, at 120 it is not, and upward moves never are.
            return Math.abs(thisY)-Math.abs(lastY)>25;
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            if(Math.abs(thisY)-Math.abs(lastY)>25){
                return true;
            }else{
                return false;
            }
        }
        // Other actions, such as ACTION_CANCEL, are left to the children.
        return false;
    }

    /**
     * Only stores the detector; nothing in this class reads it.
     */
    public void setmGestureDetector(GestureDetector gesture) {
        mGestureDetector = gesture;
    }
}
