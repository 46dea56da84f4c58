package com.tellanex.dache.widget.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the horizontal card galleries; {@link #setFlingAble(boolean) setFlingAble(false)}
 * stops fling momentum, so the list moves only as far as the finger drags it.
 */
public class FlingRecycleView extends RecyclerView {

    private boolean flingAble = true;

    public FlingRecycleView(Context context) {
        super(context);
    }

    public FlingRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlingAble(boolean flingAble) {
        this.flingAble = flingAble;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return flingAble && super.fling(velocityX, velocityY);
    }
}
