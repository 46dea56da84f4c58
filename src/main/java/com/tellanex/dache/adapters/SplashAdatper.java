/*
 * Feeds a fixed list of ready-made views to a ViewPager, one page per view. Each view doubles as
 * its page key: instantiateItem adds and returns it, isViewFromObject matches by identity, and
 * destroyItem removes the same view.
 */
package com.tellanex.dache.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SplashAdatper extends PagerAdapter {
    private List<View> mViewList;

    public SplashAdatper(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
