/*
 * Shows a two-page trip publishing screen: init puts two fragments into a pager, and a row of tab
 * views in mTabSegment is kept in step with it. A tab tap moves the pager, and the pager's
 * page-selected callback restyles the tabs through selectedTab, so both inputs end in the same
 * method. The top bar's back button finishes the activity.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

public class HitchingDriverReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page order in this list is the tab order: index 0 is the first child of mTabSegment, index 1
     * the second.
     */
    final List<Fragment> fragments = new ArrayList<>();
    private int currentIndex = 0;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.view_page_tab)
    ViewGroup mTabSegment;
    @BindView(R.id.view_page)
    QMUIViewPager viewPage;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HitchingDriverReleaseActivity.class));
    }

    /**
     * The start and end places go in as intent extras under "start_address" and "end_address"; the
     * one-argument launch opens the same screen without them.
     */
    public static void launch(Activity activity, PoiItem start, PoiItem end) {
        Intent intent = new Intent(activity, HitchingDriverReleaseActivity.class);

        intent.putExtra("start_address", start);
        intent.putExtra("end_address", end);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_release);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        QMUIAlphaImageButton btnBack = topbar.addLeftBackImageButton();
        btnBack.setOnClickListener(this);
        btnBack.setImageResource(R.mipmap.icon_back_top);

        topbar.setTitle("发布行程");

        // The number of fragments must match the child count of mTabSegment, since tab index i is
        // mapped to page i.
        fragments.add(new RegionCarDriverPublishBjsFragment());
        fragments.add(new RegionCarDriverPublishDdFragment());

        viewPage.setAdapter(fragmentPagerAdapter);
        viewPage.addOnPageChangeListener(setupWithViewPagerListener);
        // Styles the tabs for page 0 right away rather than waiting for a page change.
        selectedTab(currentIndex);
    }

    private void selectedTab(int position) {
        currentIndex = position;

        // Each tab child must be a ViewGroup holding views with the ids title and indicator,
        // otherwise the cast or the missing view throws.
        for (int i = 0; i < mTabSegment.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) mTabSegment.getChildAt(i);
            TextView title = (TextView) viewGroup.findViewById(R.id.title);
            View indicator = viewGroup.findViewById(R.id.indicator);
            if (position == i) {
                title.setTextColor(0xFF21232E);
                indicator.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(0xFF6E6F76);
                indicator.setVisibility(View.GONE);
            }

            // The listener is set again on every call; the tab's index among its siblings picks
            // the page, and false switches without the scroll animation.
            viewGroup.setOnClickListener(view -> viewPage.setCurrentItem(mTabSegment.indexOfChild(view), false));
        }
    }

    final ViewPager.OnPageChangeListener setupWithViewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Runs for swipes and also for tab taps, since a tap sets the current item.
            selectedTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * getItem returns the fragment objects already held in fragments, so the adapter never builds
     * pages itself.
     */
    final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    };

    @OnClick({})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is handled; every other click is ignored.
        if (id == R.id.qmui_topbar_item_left_back) {
            finishActivity();
        }
    }
}
