/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): rounded background drawable for the
 * round widgets (radius = half the height unless a radius is given), filled with
 * qmui_backgroundColor and stroked with qmui_borderColor / qmui_borderWidth when the app declares
 * those layout attributes.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIAttrHelper;

public class QMUIRoundButtonDrawable extends GradientDrawable {
    private boolean mRadiusAdjustBounds = true;
    /** Whether the layout gave a background or border colour (read by the round views). */
    boolean mHasAttrColors;

    public void setIsRadiusAdjustBounds(boolean isRadiusAdjustBounds) {
        mRadiusAdjustBounds = isRadiusAdjustBounds;
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        if (mRadiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }

    public static QMUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        ColorStateList bg = QMUIAttrHelper.getColorStateList(context, attrs, defStyleAttr, "qmui_backgroundColor");
        ColorStateList border = QMUIAttrHelper.getColorStateList(context, attrs, defStyleAttr, "qmui_borderColor");
        int borderWidth = QMUIAttrHelper.getDimensionPixelSize(context, attrs, defStyleAttr, "qmui_borderWidth", 0);
        boolean adjust = QMUIAttrHelper.getBoolean(context, attrs, defStyleAttr, "qmui_isRadiusAdjustBounds", true);
        int radius = QMUIAttrHelper.getDimensionPixelSize(context, attrs, defStyleAttr, "qmui_radius", 0);

        QMUIRoundButtonDrawable d = new QMUIRoundButtonDrawable();
        if (bg != null) {
            d.setColor(bg);
        }
        if (border != null && borderWidth > 0) {
            d.setStroke(borderWidth, border);
        }
        if (radius > 0) {
            d.setCornerRadius(radius);
            adjust = false;
        }
        d.setIsRadiusAdjustBounds(adjust);
        d.mHasAttrColors = bg != null || (border != null && borderWidth > 0);
        return d;
    }
}
