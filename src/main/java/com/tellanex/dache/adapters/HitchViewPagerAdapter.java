package com.tellanex.dache.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the hitch pages: the pages are exactly the given fragments, in list order
 * (passenger page first, driver page second).
 */
public class HitchViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public HitchViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
