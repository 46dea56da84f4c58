/*
 * Shows a city picker: a RecyclerView of cached cities with section headers and dividers, a side
 * letter index, and a status-bar spacer and title bar that appear only in home mode. initData
 * fills a built-in hot-city list and loads the city list from the serialized "city_info" cache. It
 * then prepends a hot-city placeholder and a located-city entry built from the application's
 * current city, code and coordinates. The adapter reports a pick through dismiss, which forwards
 * the city to the hosting activity if it is one of four known types, and otherwise to an
 * InnerListener set by the caller. setData switches home mode and refreshes the located entry in
 * place. getCityName looks up a city's name by its code.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.businessmodule.NearHotBusinessActivity;
import com.tellanex.dache.city.adapter.CityListAdapter;
import com.tellanex.dache.city.adapter.InnerListener;
import com.tellanex.dache.city.adapter.decoration.DividerItemDecoration;
import com.tellanex.dache.city.adapter.decoration.SectionItemDecoration;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.city.model.HotCity;
import com.tellanex.dache.city.model.LocatedCity;
import com.tellanex.dache.city.util.ScreenUtil;
import com.tellanex.dache.city.view.SideIndexBar;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.SerializeUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 城市选择页面
 */
public class AllCityFragment extends BaseFragment implements InnerListener, SideIndexBar.OnIndexTouchedChangedListener, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private List<City> mAllCities;
    private List<HotCity> mHotCities;
    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Receives picks only when the host activity is none of the four types handled in dismiss.
     */
    private InnerListener mInnerListener;
    /**
     * This object sits at the front of mAllCities. setData mutates it in place and passes it to
     * the adapter, so it keeps its position in the list.
     */
    private LocatedCity locatedCity;
    /**
     * Read by onCreateView, so setData must be called before the view is created to affect the
     * first layout. Later calls change the existing views directly.
     */
    private boolean isHome = false;
    private View viewTop;
    private TextView titleLeft;
    private View includeTop;

    public static AllCityFragment newInstance() {
        Bundle args = new Bundle();
        AllCityFragment fragment = new AllCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before inflation because the section decoration and the adapter below both
        // take the mAllCities list it builds.
        initData();
        View rootView = inflater.inflate(R.layout.fragment_city_all, container, false);
        viewTop = rootView.findViewById(R.id.view_top);
        titleLeft = (TextView) rootView.findViewById(R.id.title_left);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.cp_city_recyclerview);
        includeTop = rootView.findViewById(R.id.include_top_bar);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_title);
        // In home mode the spacer view is resized to the status bar height so that the content
        // starts below the status bar.
        if (isHome && viewTop != null) {
            int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
            params.height = statusbarHeight;
            viewTop.setLayoutParams(params);
            viewTop.setVisibility(View.VISIBLE);

        } else if (!isHome) {
            viewTop.setVisibility(View.GONE);
        }
        // The title bar shows only in home mode. Its left button, title_left, closes the picker
        // through onClick.
        if (isHome && includeTop != null) {
            includeTop.setVisibility(View.VISIBLE);
        } else if (!isHome) {
            includeTop.setVisibility(View.GONE);
        }
        textView.setText(getString(R.string.switch_city));
        titleLeft.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        //添加城市Header的分割线
        SectionItemDecoration mDecoration = new SectionItemDecoration(getActivity(), mAllCities);
        // The indexes order the decorations: section headers at 0 and dividers at 1.
        mRecyclerView.addItemDecoration(mDecoration, 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 1);
        // 定位状态：123 定位中，132 定位成功
        int locateState = 123;
        String locateCity = MyApplication.getInstance().city;
        if (!TextUtils.isEmpty(locateCity)) {
            locateState = 132;
        }
        mAdapter = new CityListAdapter(getActivity(), mAllCities, mHotCities, locateState);
        mAdapter.autoLocate(true);
        // This fragment is the adapter's InnerListener, so row picks arrive in dismiss and
        // location requests arrive in locate.
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.e("AllCityFragment", "onScrollStateChanged: " + newState);
                // The located-city row is refreshed only when scrolling settles to idle, not on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.refreshLocationItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        TextView overlayTextView = (TextView) rootView.findViewById(R.id.cp_overlay);
        SideIndexBar indexBar = (SideIndexBar) rootView.findViewById(R.id.cp_side_index_bar);
        // Touches on the side index call onIndexChanged, which asks the adapter to scroll to the
        // touched section.
        indexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        indexBar.setOverlayTextView(overlayTextView).setOnIndexChangedListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A pick goes to the first match among the hosts. The three activity types get the city
     * unchanged. MainActivity gets a copy whose name has the switch_city_unit text removed. Any
     * other host falls back to mInnerListener if one was set, and otherwise the pick is dropped.
     */
    @Override
    public void dismiss(int position, City data) {
        Log.e("AllCityFragment", "dismiss: " + position);
        if (getActivity() instanceof InputDestinationActivity) {
            ((InputDestinationActivity) getActivity()).hideCityChoose(data);
        } else if (getActivity() instanceof SelecteAddressActivity){
            ((SelecteAddressActivity) getActivity()).hideCityChoose(data);
        } else if (getActivity() instanceof NearHotBusinessActivity){
            ((NearHotBusinessActivity) getActivity()).hideCityChoose(data);
        } else if (getActivity() instanceof MainActivity) {
            String name = data.getName();
            if (!TextUtils.isEmpty(name)){
                // replaceAll treats the resource text as a regular expression and removes every
                // occurrence of it from the name.
                name = name.replaceAll(getString(R.string.switch_city_unit),"");
            }
            // A new City is built so the adapter's own item keeps its full name. Every field
            // except the name is copied as it is.
            City  city = new City(name, data.getProvince(), data.getPinyin(), data.getCode(),data.getLat(),data.getLng());
            ((MainActivity) getActivity()).hideCityChoose(city);
        } else if (mInnerListener != null) {
            mInnerListener.dismiss(position, data);
        }
    }

    /**
     * Used only by dismiss, and only when the host activity matches none of the types it checks.
     */
    public void setInnerListener(InnerListener mInnerListener) {
        this.mInnerListener = mInnerListener;
    }

    /**
     * This callback only logs. The located entry therefore takes its values solely from
     * MyApplication, as read in initData and setData.
     */
    @Override
    public void locate() {
        Log.e("AllCityFragment", "locate: ");
    }

    @Override
    public void onIndexChanged(String index, int position) {
        Log.e("AllCityFragment", "onIndexChanged: " + position);
        mAdapter.scrollToSection(index);
    }

    /**
     * The back button passes null to MainActivity to close the picker without a choice. Under any
     * other host the click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideCityChoose(null);
                }
                break;
        }
    }

    /**
     * The hot list is built only once per instance, because it is skipped while it already holds
     * entries. The full city list is reloaded on every call.
     */
    private void initData() {
        if (mHotCities == null || mHotCities.isEmpty()) {
            mHotCities = new ArrayList<>();
            mHotCities.add(new HotCity("北京", "北京", "110100", "39.904989", "116.405285"));
            mHotCities.add(new HotCity("上海", "上海", "310100", "31.231706", "121.472644"));
            mHotCities.add(new HotCity("广州", "广东", "440100", "23.125178", "113.280637"));
            mHotCities.add(new HotCity("深圳", "广东", "440300", "22.547", "114.085947"));
            mHotCities.add(new HotCity("天津", "天津", "120100", "39.125596", "117.190182"));
            mHotCities.add(new HotCity("杭州", "浙江", "330100", "30.287459", "120.153576"));
            mHotCities.add(new HotCity("南京", "江苏", "320100", "32.041544", "118.767413"));
            mHotCities.add(new HotCity("成都", "四川", "510100", "30.659462", "104.065735"));
            mHotCities.add(new HotCity("武汉", "湖北", "420100", "30.584355", "114.298572"));
        }
        try {
            // loadCityJson replaces mAllCities with a new list, so the two entries below are added
            // to a new list each time. The located entry is inserted last at index 0, which places
            // it ahead of the hot-city placeholder.
            loadCityJson();
            HotCity hotCity = new HotCity("热门城市", "未知", "0", "0", "0");
            mAllCities.add(0, hotCity);
            String currLocationCity = MyApplication.getInstance().city;
            String currentLocationCode = MyApplication.getInstance().adCode;
            double currLat = MyApplication.getInstance().currLat;
            double currLng = MyApplication.getInstance().currLng;
            // The location is a snapshot of the MyApplication values at this moment. An empty city
            // still creates the entry, and onCreateView then gives it the locating state.
            locatedCity = new LocatedCity(currLocationCity, "未知", currentLocationCode, String.valueOf(currLat), String.valueOf(currLng));
            mAllCities.add(0, locatedCity);
        } catch (Exception e) {
        }

    }

    /**
     * Works before or after the view exists. View changes are skipped while the views are null.
     * The located entry and the adapter are updated only after onCreateView has created them,
     * while isHome is always stored for the next layout.
     */
    public void setData(boolean isHome) {
        this.isHome = isHome;
        if (isHome && viewTop != null) {
            int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getActivity());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTop.getLayoutParams();
            params.height = statusbarHeight;
            viewTop.setLayoutParams(params);
            viewTop.setVisibility(View.VISIBLE);
        } else if (!isHome && viewTop != null) {
            viewTop.setVisibility(View.GONE);
        }
        if (isHome && includeTop != null) {
            includeTop.setVisibility(View.VISIBLE);
        } else if (!isHome && includeTop != null) {
            includeTop.setVisibility(View.GONE);
        }
        // The entry is updated in place with the current application values, then handed to the
        // adapter with the located state if the city is non-empty and the locating state
        // otherwise.
        if (locatedCity != null && mAdapter != null) {
            String currLocationCity = MyApplication.getInstance().city;
            String currentLocationCode = MyApplication.getInstance().adCode;
            double currLat = MyApplication.getInstance().currLat;
            double currLng = MyApplication.getInstance().currLng;
            locatedCity.setCode(currentLocationCode);
            locatedCity.setName(currLocationCity);
            locatedCity.setLat(String.valueOf(currLat));
            locatedCity.setLng(String.valueOf(currLng));
            // 定位状态：123 定位中，132 定位成功
            int locateState = 123;
            if (!TextUtils.isEmpty(currLocationCity)) {
                locateState = 132;
            }
            mAdapter.updateLocateState(locatedCity, locateState);
        }
    }

    /**
     * Returns without touching mAllCities when there is no activity. Otherwise mAllCities starts
     * as an empty list and is replaced only when the "city_info" cache holds a List. The two time
     * logs bracket the read.
     */
    private void loadCityJson() {
        if (getActivity() == null) return;
        mAllCities = new ArrayList<City>();
        Log.e("AllCityFragment", "loadCityJson: 解析开始时间:" + System.currentTimeMillis());
        Object cache = SerializeUtils.readServiceListFromFile("city_info");
        if (cache instanceof List) {
            try {
                mAllCities = (List<City>) cache;
            } catch (Exception e) {
            }
        }
        Log.e("AllCityFragment", "loadCityJson: 解析结束时间:" + System.currentTimeMillis());
    }

    /**
     * Orders cities by the first character of their pinyin only, so cities that share a first
     * letter compare as equal. For example, "beijing" against "baoding" gives 0.
     */
    public class CityComparator implements Comparator<City> {
        @Override
        public int compare(City lhs, City rhs) {
            return lhs.getPinyin().substring(0, 1).compareTo(rhs.getPinyin().substring(0, 1));
        }
    }

    /**
     * A linear search for an exact code match. It loads the cache if the list was never built. It
     * returns null for an empty code, a missing list or no match, and the first match wins.
     * Because mAllCities also holds the prepended entries, those entries are searched as well.
     */
    public String getCityName(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            return null;
        }
        if (mAllCities == null) {
            Object cache = SerializeUtils.readServiceListFromFile("city_info");
            if (cache instanceof List) {
                mAllCities = (List<City>) cache;
            }
        }
        if (mAllCities == null) {
            return null;
        }
        // Any exception during the scan, such as one caused by a null element, ends the search
        // with null.
        try {
            for (City city : mAllCities) {
                if (adCode.equals(city.getCode())) {
                    return city.getName();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
