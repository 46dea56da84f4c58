/*
 * Builds tab views in code inside a horizontal LinearLayout and keeps them in tabs, one Tab per
 * page. setupWithViewPager adds a page-change listener that moves the selection and, with adapter
 * titles, a data observer that rebuilds every tab through populateFromAdapter. Tab clicks go
 * through selectTab, which also turns the pager. selectedIndex is the shared state: refreshTabs
 * recolours the titles from it and dispatchDraw paints the indicator under the selected title.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip for a ViewPager: one tab per page titled by the adapter's page titles, the selected
 * tab in the selected colour with an indicator line under its title, an optional red count badge
 * per tab. Tapping a tab turns the pager; turning the pager moves the selection.
 * Mode {@link #MODE_FIXED} shares the width equally between the tabs, {@link #MODE_SCROLLABLE}
 * sizes each tab to its title and scrolls.
 */
public class QMUITabSegment extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int mode = MODE_FIXED;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private boolean hasIndicator = true;
    private boolean viewPagerSmoothScroll;
    /**
     * -1 means no tab is selected; no tab is highlighted and no indicator is drawn.
     */
    private int selectedIndex = -1;
    private TypefaceProvider typefaceProvider;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private DataSetObserver adapterObserver;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Filling the viewport lets the tabs in fixed mode stretch across the whole width; setMode
        // switches this.
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setMinimumHeight((int) (44 * density));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setTypefaceProvider(TypefaceProvider typefaceProvider) {
        this.typefaceProvider = typefaceProvider;
        refreshTabs();
    }

    public void setViewPagerSmoothScroll(boolean viewPagerSmoothScroll) {
        this.viewPagerSmoothScroll = viewPagerSmoothScroll;
    }

    public void setDefaultNormalColor(int normalColor) {
        this.normalColor = normalColor;
        refreshTabs();
    }

    public void setDefaultSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        refreshTabs();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /**
     * {@link #MODE_FIXED} (1) or {@link #MODE_SCROLLABLE} (0).
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Scrollable tabs wrap their titles and may be wider than the view; fixed tabs share the
        // viewport.
        setFillViewport(mode == MODE_FIXED);
        // Existing tabs need new layout params, since tabLayoutParams reads the mode at the moment
        // it is called.
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    /**
     * Follows the pager: with useAdapterTitle the tabs are (re)built from the adapter's page
     * titles whenever its data changes.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean useAdapterTitle) {
        // The old listener and observer are removed first, so after a second call, or a call with
        // null, the previous pager and adapter no longer drive this strip.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        this.viewPager = viewPager;
        // With useAdapterTitle false the adapter stays unset and the current tabs are left as they
        // are.
        pagerAdapter = null;
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Swipes only call setSelected, not selectTab, so the pager is not told to turn again.
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (useAdapterTitle) {
            pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter != null) {
                // Both a change and an invalidation rebuild every tab from scratch.
                adapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromAdapter();
                    }
                };
                pagerAdapter.registerDataSetObserver(adapterObserver);
            }
            // Runs at once, so the tabs match the adapter without waiting for a data change; a
            // null adapter leaves the strip empty.
            populateFromAdapter();
        }
    }

    /**
     * Selects the tab and turns the pager to the same page.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        setSelected(index);
        // Only a different page is set; the pager's onPageSelected then selects the same index
        // again.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, viewPagerSmoothScroll);
        }
    }

    /**
     * Shows a red badge with the count next to the tab title ("99+" above 99).
     */
    public void showSignCountView(Context context, int index, int count) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        TextView badge = tabs.get(index).badge;
        // For example, 150 shows "99+"; zero and negative counts are shown as they are.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }

    public void hideSignCountView(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        tabs.get(index).badge.setVisibility(View.GONE);
    }

    private void populateFromAdapter() {
        // New tab views replace the old ones, so any badge shown before the rebuild is gone.
        container.removeAllViews();
        tabs.clear();
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                CharSequence title = pagerAdapter.getPageTitle(i);
                // A null page title gives a tab with empty text.
                addTab(title == null ? "" : title);
            }
        }
        // Reset first so an index from the old tabs cannot survive when the pager's current page
        // is outside the new tabs, e.g. with an empty adapter.
        selectedIndex = -1;
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            setSelected(current);
        }
    }

    private void addTab(CharSequence title) {
        // Tabs are only appended after a clear, so this captured index stays equal to the tab's
        // place in the list that selectTab checks.
        final int index = tabs.size();
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.HORIZONTAL);
        tabView.setGravity(Gravity.CENTER);
        int horizontalPadding = (int) (16 * density);
        tabView.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setText(title);
        tabView.addView(titleView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(getContext());
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        // A minimum width and a height of 16dp with 8dp corners make a one-digit count a circle
        // and longer text a pill.
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setColor(0xFFFF4B4B);
        badgeBackground.setCornerRadius(8 * density);
        badge.setBackground(badgeBackground);
        badge.setVisibility(View.GONE);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) (16 * density));
        badgeParams.leftMargin = (int) (2 * density);
        badgeParams.gravity = Gravity.TOP;
        // Aligned to the top with an 8dp offset, so the badge sits raised beside the title.
        badgeParams.topMargin = (int) (8 * density);
        tabView.addView(badge, badgeParams);

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        Tab tab = new Tab(tabView, titleView, badge);
        tabs.add(tab);
        container.addView(tabView, tabLayoutParams());
        // Added unselected; populateFromAdapter selects the pager's page after all tabs exist.
        styleTab(tab, false);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mode == MODE_FIXED) {
            // Zero width with weight 1 gives each of n tabs an equal share, e.g. four tabs in 360
            // px get 90 px each.
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void setSelected(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selectedIndex = index;
        refreshTabs();
        final View tabView = tabs.get(index).view;
        // Posted so the scroll runs after layout, when a freshly added tab has its real left edge
        // and width.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: view 360 wide, tab at left 400 and 100 wide gives 400 − (360 −
                // 100) / 2 = 270; a negative target is held at 0.
                int target = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(Math.max(0, target), 0);
            }
        });
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            styleTab(tabs.get(i), i == selectedIndex);
        }
        invalidate();
    }

    private void styleTab(Tab tab, boolean selected) {
        tab.title.setTextColor(selected ? selectedColor : normalColor);
        // A null typeface with a style makes TextView use the default face in that style, so bold
        // still applies without a provider.
        Typeface typeface = null;
        boolean bold = false;
        if (typefaceProvider != null) {
            typeface = typefaceProvider.getTypeface();
            bold = selected ? typefaceProvider.isSelectedTabBold() : typefaceProvider.isNormalTabBold();
        }
        tab.title.setTypeface(typeface, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn when the indicator is off or no tab is selected.
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= tabs.size()) {
            return;
        }
        Tab tab = tabs.get(selectedIndex);
        // Each getLeft is relative to its parent, so the container, tab and title offsets are
        // summed, e.g. 0 + 90 + 30 = 120; the indicator is drawn in scroll content, so it moves
        // with the tabs.
        int left = container.getLeft() + tab.view.getLeft() + tab.title.getLeft();
        int right = left + tab.title.getWidth();
        float indicatorHeight = 2 * density;
        // The indicator takes the bottom 2dp of the tab row, as wide as the title text.
        float bottom = container.getBottom();
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }

    /**
     * Font of the tab titles: the typeface (null = default) and whether normal / selected tabs
     * are bold.
     */
    public interface TypefaceProvider {
        boolean isNormalTabBold();

        boolean isSelectedTabBold();

        @Nullable
        Typeface getTypeface();
    }

    /**
     * Keeps each tab's root view, title and badge together so styling, the badges and the
     * indicator can reach them by index.
     */
    private static class Tab {
        final View view;
        final TextView title;
        final TextView badge;

        Tab(View view, TextView title, TextView badge) {
            this.view = view;
            this.title = title;
            this.badge = badge;
        }
    }
}
