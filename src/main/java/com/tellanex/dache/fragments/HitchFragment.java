package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.HitchViewPagerAdapter;
import com.tellanex.dache.hitchingmodule.HitIsSfcLister;
import com.tellanex.dache.hitchingmodule.HitchDriverFragment;
import com.tellanex.dache.hitchingmodule.HitchPassengerFragment;
import com.tellanex.dache.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 顺风车 tab of the main screen: the passenger page and the owner page of the hitch home
 * (HitchingHomeActivity) under a tab bar. The owner page reports the driver state to its host
 * activity through HitIsSfcLister, so it is only added when the host implements that listener.
 */
public class HitchFragment extends BaseFragment {

    @BindView(R.id.tab_layout_title)
    TabLayout tabLayoutTitle;
    @BindView(R.id.viewpager_hitch_page)
    ViewPager vpHitchPage;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hitch, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPages();
        return view;
    }

    private void initPages() {
        // Same arguments as the hitch home gives its pages.
        Bundle extras = new Bundle();
        extras.putString("userToken", "");
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        HitchPassengerFragment hitchPassengerFragment = new HitchPassengerFragment();
        hitchPassengerFragment.setArguments(extras);
        pages.add(hitchPassengerFragment);
        titles.add("我是乘客");
        if (getActivity() instanceof HitIsSfcLister) {
            HitchDriverFragment hitchDriverFragment = new HitchDriverFragment();
            hitchDriverFragment.setArguments(extras);
            pages.add(hitchDriverFragment);
            titles.add("我是车主");
        }
        // Child fragments, so the pages live and die with this tab.
        vpHitchPage.setAdapter(new HitchViewPagerAdapter(getChildFragmentManager(), pages));
        tabLayoutTitle.setupWithViewPager(vpHitchPage);
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayoutTitle.getTabAt(i);
            if (tab != null) {
                tab.setText(titles.get(i));
            }
        }
        tabLayoutTitle.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
