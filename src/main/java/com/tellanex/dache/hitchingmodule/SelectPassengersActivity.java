/*
 * Shows a carpooling passengers screen with a title bar and a ListView filled by
 * CarpoolingPassengerAdapter. onCreate sets the layout, binds the views and then calls initData.
 * initData builds a two-item string list, attaches the adapter, shows the right-hand title text
 * and registers this activity for RadioGroup changes. Tapping title_left finishes the screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.CarpoolingPassengerAdapter;
import com.tellanex.dache.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼车乘客
 */
public class SelectPassengersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_select_passengers)
    ListView lvSelectPassengers;
    @BindView(R.id.rgp_right_arrangement)
    RadioGroup rgpRightArrangement;
    private CarpoolingPassengerAdapter carAdapter;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_passengers);
        // Binding has to come before initData, which writes to the bound title, list and radio
        // group views.
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        initData();

    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The adapter receives exactly these two entries, "1" and "2", and they are the only data
        // the list is given.
        list.add("1");
        list.add("2");
        carAdapter = new CarpoolingPassengerAdapter(this, list);


        titleCenter.setText(getString(R.string.passenger_carpooling));

        titleRight.setText(getString(R.string.cancel_right));
        // The right-hand title view is made visible explicitly, so it shows the cancel text.
        titleRight.setVisibility(View.VISIBLE);

        lvSelectPassengers.setAdapter(carAdapter);
        // Changes in the radio group are delivered to onCheckedChanged in this class.
        rgpRightArrangement.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;

        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
