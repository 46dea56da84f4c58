/*
 * Small working replacement for QMUI 1.x (com.qmuiteam.qmui): lays its children out left to right,
 * wrapping to a new line when a child does not fit, up to a maximum number of lines (children past
 * it are not shown). Spacing comes from the qmui_childHorizontalSpacing / qmui_childVerticalSpacing
 * layout attributes when the app declares them.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIAttrHelper;

public class QMUIFloatLayout extends ViewGroup {
    private int mChildHorizontalSpacing;
    private int mChildVerticalSpacing;
    private int mMaxLines = Integer.MAX_VALUE;
    /** Number of children shown by the last measure. */
    private int mShownCount;

    public QMUIFloatLayout(Context context) {
        this(context, null);
    }

    public QMUIFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHorizontalSpacing = QMUIAttrHelper.getDimensionPixelSize(context, attrs, defStyleAttr, "qmui_childHorizontalSpacing", 0);
        mChildVerticalSpacing = QMUIAttrHelper.getDimensionPixelSize(context, attrs, defStyleAttr, "qmui_childVerticalSpacing", 0);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - horizontalPadding;
        // The rows set this layout's height, so unless that height is fixed a child is not
        // limited by the room left below it: it takes its own height (or the one its
        // LayoutParams fix).
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedHeight = 0;
        int widest = 0;
        mShownCount = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                mShownCount++;
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontalPadding, lp.width),
                    getChildMeasureSpec(childHeightSpec, verticalPadding, lp.height));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (lines == 0) {
                lines = 1;
                lineWidth = cw;
                lineHeight = ch;
            } else if (lineWidth + mChildHorizontalSpacing + cw > maxLineWidth) {
                if (lines >= mMaxLines) {
                    break;
                }
                usedHeight += lineHeight + mChildVerticalSpacing;
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += mChildHorizontalSpacing + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            widest = Math.max(widest, lineWidth);
            mShownCount++;
        }
        usedHeight += lineHeight;

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + horizontalPadding;
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(Math.max(usedHeight + verticalPadding, getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Rows always start at the left padding in this stub, unlike QMUI's float layout, which can
     * also centre or right-align each row through its gravity setting.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStarted = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i >= mShownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (lineStarted && x + mChildHorizontalSpacing + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mChildVerticalSpacing;
                lineHeight = 0;
                lineStarted = false;
            }
            if (lineStarted) {
                x += mChildHorizontalSpacing;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
            lineStarted = true;
        }
    }
}
