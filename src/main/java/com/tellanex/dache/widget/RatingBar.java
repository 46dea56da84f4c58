package com.tellanex.dache.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Driver score row of the order detail screens: the same read-only five stars as
 * {@link SimpleRatingBar}, set through {@link #setStar(float)}.
 */
public class RatingBar extends SimpleRatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Score from 0 to 5; 4.5 shows four and a half stars.
     */
    public void setStar(float star) {
        setRating(star);
    }
}
