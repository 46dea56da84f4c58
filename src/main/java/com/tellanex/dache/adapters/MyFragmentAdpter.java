/*
 * Supplies a view pager with a list of fragments, one page per entry in list order, and takes each
 * page title from the fragment itself.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tellanex.dache.fragments.FragmentAudit;
import com.tellanex.dache.fragments.FragmentNoPass;
import com.tellanex.dache.fragments.FragmentPut;

import java.util.List;

public class MyFragmentAdpter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private Context mContext;

    public MyFragmentAdpter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        mContext = context;
        mList = list;
    }



    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getCount() {
        // A null list gives no pages. getItem has no null check, so it relies on the pager never
        // asking for an item when the count is zero.
        return mList == null ? 0 : mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only FragmentPut, FragmentAudit and FragmentNoPass are asked for a title; any other
        // fragment type gets an empty title.
        Fragment fragment = mList.get(position);
        CharSequence content = "";
        if (fragment instanceof FragmentPut) {
            FragmentPut fragmentPut = (FragmentPut) fragment;
            content = fragmentPut.getTitle();
        } else if (fragment instanceof FragmentAudit) {
            FragmentAudit fragmentAudit = (FragmentAudit) fragment;
            content = fragmentAudit.getTitle();
        } else if (fragment instanceof FragmentNoPass) {
            FragmentNoPass fragmentNoPass = (FragmentNoPass) fragment;
            content = fragmentNoPass.getTitle();
        }
        return content;
    }
}
