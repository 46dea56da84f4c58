/*
 * Scales and fades each gallery item by its distance from the centre, leaving items untouched when
 * the layout manager reports orientation 1. It also keeps the last layout manager it was given so
 * getSelected can read the current selection from it.
 */
package com.tellanex.dache.widget.gallery;

import android.view.View;

import com.tellanex.dache.logger.Logger;

public class CurveTransformer implements GalleryLayoutManager.ItemTransformer {
    private static final String TAG = "CurveTransformer";
    private GalleryLayoutManager layoutManager;

    public static final int ROTATE_ANGEL = 7;

    public CurveTransformer() {
    }

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float offsetPosition) {
        this.layoutManager = layoutManager;
        //竖直方向不做变换
        if(layoutManager.getOrientation()== 1){
            return;
        }

        final int width = item.getWidth();
        final int height = item.getHeight();

        // Pivoting at the centre makes the scale below shrink the card toward its middle; an
        // offset of 1 gives scale 0.9 and alpha 0.5.
        item.setPivotX(width / 2.0f);
        item.setPivotY(height / 2.0f);

        // Scale
        float scale = 1 - Math.abs(offsetPosition) * 0.1f;
        Logger.d("transformItem: "+scale);
        item.setScaleX(scale);
        item.setScaleY(scale);

        Logger.d("transformItem:---- "+Math.abs(offsetPosition));
        Logger.d("transformItem: "+(1 - Math.abs(offsetPosition) * 0.8f));

        item.setAlpha(1 - Math.abs(offsetPosition) * 0.5f);
    }

    /**
     * Returns 0 until transformItem has run at least once, since the layout manager is only
     * captured there.
     */
    public int getSelected() {
        if (layoutManager == null) {
            return 0;
        }
        return layoutManager.getCurSelectedPosition();
    }
}
