/*
 * Contract for a view that scrolls a gallery list to a position and reports the width for a given
 * position.
 */
package com.tellanex.dache.taxi.view;

import com.tellanex.dache.widget.gallery.FlingRecycleView;

public interface SwitchView {
    /**
     * 滚动view
     */
    void initView(FlingRecycleView galleryView, int currentPosition);

    /**
     * 获取宽度
     */
    int getWidth(int position);
}
