/*
 * Finds section breaks only by comparing CityListAdapter.sectionOf for neighbouring entries of the
 * list it is given. That list must therefore match the adapter's rows in content and order.
 * getItemOffsets opens a gap of headerHeight above each section start and onDraw paints a header
 * into that gap. onDrawOver runs after the children are drawn and paints the pinned header on top
 * of them.
 */
package com.tellanex.dache.city.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.tellanex.dache.city.adapter.CityListAdapter;
import com.tellanex.dache.city.model.City;

import java.util.List;

/**
 * Section headers of the city list: a grey bar with the section title ("定位城市", "热门城市" or
 * the pinyin initial) above the first row of each section, and the header of the top section
 * pinned to the top of the list (pushed up by the next header as it arrives).
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<City> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textLeft;

    public SectionItemDecoration(Context context, List<City> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (28 * density);
        textLeft = (int) (16 * density);
        backgroundPaint.setColor(0xFFF4F4F4);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Out-of-range positions, such as NO_POSITION (-1) for a child being removed, give null, so
     * those rows never start a section.
     */
    private String sectionAt(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return CityListAdapter.sectionOf(data.get(position));
    }

    private boolean startsSection(int position) {
        String section = sectionAt(position);
        // Position 0 always starts a section. Any other row starts one when its label differs from
        // the row above. For example, labels "定位", "热门", "A", "A", "B" start sections at 0, 1, 2
        // and 4.
        return section != null && (position == 0 || !section.equals(sectionAt(position - 1)));
    }

    private static String titleOf(String section) {
        if (CityListAdapter.SECTION_LOCATED.equals(section)) {
            return "定位城市";
        }
        if (CityListAdapter.SECTION_HOT.equals(section)) {
            return "热门城市";
        }
        return section;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (startsSection(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header sits in the gap above the child's top margin, which is the space
                // reserved by getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawHeader(c, left, right, bottom - headerHeight, titleOf(sectionAt(position)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Child 0 is taken as the top row, and its section names the pinned header.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String section = sectionAt(position);
        if (section == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's header pushes the pinned one up as it scrolls in.
        if (startsSection(position + 1) && first.getBottom() < top + headerHeight) {
            // For example, with headerHeight 84px, top padding 0 and the first row's bottom at 50,
            // the header is drawn from -34, so only its lower 50px remain visible.
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, titleOf(section));
    }

    private void drawHeader(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + headerHeight, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically in the bar. For example, an ascent of -30 and a descent of 8
        // put the baseline 11px below the bar's middle.
        float baseline = top + headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(title, left + textLeft, baseline, textPaint);
    }
}
