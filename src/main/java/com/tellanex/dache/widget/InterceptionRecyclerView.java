/*
 * RecyclerView whose touch interception can be forced on: while the flag is set it claims every
 * touch from its children; otherwise it behaves as usual.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptionRecyclerView extends RecyclerView {
    private boolean isIntercept = false;

    public InterceptionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!isIntercept) {
            return super.onInterceptTouchEvent(e);
        } else {
            // Claiming the event routes the gesture to the list's own onTouchEvent, so child items
            // stop receiving touches.
            return true;
        }
    }

    /**
     * Takes effect from the next touch event checked.
     */
    public void setIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }
}
