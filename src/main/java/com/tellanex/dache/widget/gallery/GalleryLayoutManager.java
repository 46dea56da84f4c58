package com.tellanex.dache.widget.gallery;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Linear layout manager for card galleries whose selected card is the one nearest the middle.
 * {@link ItemTransformer} is the hook that restyles a card from its distance to the middle
 * (see CurveTransformer).
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public GalleryLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * Adapter position of the attached card whose centre is nearest the centre of the list, or
     * RecyclerView.NO_POSITION (-1) with no cards.
     */
    public int getCurSelectedPosition() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float middle = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int selected = -1;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float center = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float distance = Math.abs(center - middle);
            if (distance < best) {
                best = distance;
                selected = getPosition(child);
            }
        }
        return selected;
    }

    public interface ItemTransformer {
        /**
         * @param offsetPosition distance of the card from the middle in card widths: 0 in the
         *                       middle, -1 / 1 one card to either side
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float offsetPosition);
    }
}
