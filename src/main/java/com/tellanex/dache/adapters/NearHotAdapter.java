/*
 * Feeds a view pager with FragmentNearHot pages held in a SparseArray and labels each page from a
 * parallel array of tags.
 */
package com.tellanex.dache.adapters;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.tellanex.dache.fragments.FragmentNearHot;

public class NearHotAdapter extends FragmentPagerAdapter {
    private SparseArray<FragmentNearHot> mFragmentArray;
    private String[] mTags;



    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null tag array, or a position outside it, gives no title.
        if (mTags != null && position >= 0 && position < mTags.length) {
            return mTags[position];
        }
        return null;
    }

    public NearHotAdapter(FragmentManager fm, SparseArray<FragmentNearHot> fragmentArray, String[] tags) {
        super(fm);
        mFragmentArray = fragmentArray;
        mTags = tags;

    }

    @Override
    public FragmentNearHot getItem(int i) {
        // Looks up by key, not by index, so keys must run from 0 to size minus one; a missing key
        // yields null.
        return mFragmentArray != null ? mFragmentArray.get(i) : null;
    }

    @Override
    public int getCount() {
        return mFragmentArray != null ? mFragmentArray.size() : 0;
    }



}
