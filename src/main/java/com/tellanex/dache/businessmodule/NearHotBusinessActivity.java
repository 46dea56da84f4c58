package com.tellanex.dache.businessmodule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.NearHotAdapter;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.fragments.FragmentNearHot;
import com.tellanex.dache.fragments.constants.NearHotConstants;
import com.tellanex.dache.mode.event.NearhotEvent;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.KeyboardUtil;

/**
 * 附近热门商家: stores near a point, one tab per store category (FragmentNearHot each). The
 * point comes from the extras latitude/longitude (-1 when absent, meaning none) and can be moved
 * to another city with the city picker; the search box narrows the stores by a word. A store
 * screen that asks to close everything (result 565) closes this screen with result 565 too.
 */
public class NearHotBusinessActivity extends BaseActivity implements NearHotConstants {
    private static final int[] TYPES = {FOODS, HOTEL, ENTERTAINMENT, BEAUTY, OTHER};
    private static final String[] TAGS = {"美食", "酒店", "休闲娱乐", "丽人", "其他"};

    private double hotLat;
    private double hotLng;
    private EditText etSearch;
    private TextView tvCurrentCity;
    private FrameLayout flSelectCity;
    private SparseArray<FragmentNearHot> fragmentArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_hot_business);
        setTitleBarHeight();
        setStatusBarTextColor(true);
        hotLat = getIntent().getDoubleExtra(LATITUDE, -1);
        hotLng = getIntent().getDoubleExtra(LONGITUDE, -1);
        initData();
    }

    @Override
    protected void initData() {
        etSearch = findViewById(R.id.et_near_hot_search);
        tvCurrentCity = findViewById(R.id.tv_current_city);
        flSelectCity = findViewById(R.id.fl_select_city);
        tvCurrentCity.setText(MyApplication.getInstance().city);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        tvCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flSelectCity.getVisibility() == View.GONE) {
                    KeyboardUtil.hideKeyboard(NearHotBusinessActivity.this);
                    flSelectCity.setVisibility(View.VISIBLE);
                } else {
                    hideCityChoose(null);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtil.hideKeyboard(NearHotBusinessActivity.this);
                    searchAll();
                    return true;
                }
                return false;
            }
        });

        fragmentArray = new SparseArray<>();
        for (int i = 0; i < TYPES.length; i++) {
            fragmentArray.put(i, FragmentNearHot.newInstance(TYPES[i]));
        }
        ViewPager viewPager = findViewById(R.id.vp_near_hot);
        TabLayout tabLayout = findViewById(R.id.tab_layout_title);
        viewPager.setOffscreenPageLimit(TYPES.length - 1);
        viewPager.setAdapter(new NearHotAdapter(getSupportFragmentManager(), fragmentArray, TAGS));
        tabLayout.setupWithViewPager(viewPager);

        if (getSupportFragmentManager().findFragmentById(R.id.fl_select_city) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_select_city, AllCityFragment.newInstance());
            fragmentTransaction.commit();
        }
    }

    /**
     * Called by the city picker: closes it and, for a chosen city, searches around that city.
     */
    public void hideCityChoose(City city) {
        flSelectCity.setVisibility(View.GONE);
        if (city == null) {
            return;
        }
        tvCurrentCity.setText(city.getName());
        try {
            hotLat = Double.parseDouble(city.getLat());
            hotLng = Double.parseDouble(city.getLng());
        } catch (NumberFormatException | NullPointerException e) {
            // A city without coordinates keeps the current point.
            return;
        }
        searchAll();
    }

    /**
     * Reloads every category page for the current point and search word. Pages whose view is not
     * made yet load the same values when they are created (through the getters).
     */
    private void searchAll() {
        for (int i = 0; i < fragmentArray.size(); i++) {
            fragmentArray.valueAt(i).searchNearHotShop(new NearhotEvent(hotLat, hotLng, getDestination()));
        }
    }

    public double getHotLat() {
        return hotLat;
    }

    public double getHotLng() {
        return hotLng;
    }

    /**
     * The search word, "" when none is typed.
     */
    public String getDestination() {
        return etSearch == null || TextUtils.isEmpty(etSearch.getText()) ? "" : etSearch.getText().toString().trim();
    }
}
