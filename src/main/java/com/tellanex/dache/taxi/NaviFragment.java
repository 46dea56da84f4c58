/*
 * Fragment whose whole content is one AMap navigation view, built in code rather than inflated
 * from a layout, so the hosting screen decides its size.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.navi.AMapNaviView;

/**
 * Turn-by-turn navigation panel of the taxi screen: a full-size AMap navigation view.
 */
public class NaviFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created with the inflater's context and returned unattached; the fragment manager adds
        // it to the container.
        return new AMapNaviView(inflater.getContext());
    }
}
