/*
 * NestedScrollView that reports each scroll change to one optional listener, passing only the new
 * vertical offset. The horizontal offset and the old values are ignored.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class INestedScrollView extends NestedScrollView {

    private OnScrollListener onScrollListener;

    public INestedScrollView(@NonNull Context context) {
        super(context);
    }

    public INestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public INestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollListener != null) {
            // Called after the superclass has handled the change, with the offset in pixels from
            // the top.
            onScrollListener.onScroll(top);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

}
