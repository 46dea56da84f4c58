/*
 * Lists the orders of one trip in a pull-to-refresh RecyclerView. The trip id comes from the
 * TRIP_ID int extra, with 0 as the default. initData creates a TripModel, giving it this activity
 * as both the context and the Trip callback, and then finds the views. Each onResume starts an
 * automatic refresh, and onRefresh asks the model for that trip's order list. The Trip methods
 * loadTripOrderList and stopRefreshMore are where this activity takes the orders and ends the
 * refresh.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.TripOfOrdersActivityOrdersRecyclerViewAdapter;
import com.tellanex.dache.controls.trip.Trip;
import com.tellanex.dache.controls.trip.TripModel;
import com.tellanex.dache.respone.bean.TripOrderListResponseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TripOfOrdersActivity extends BasePrimeActivity implements View.OnClickListener, OnRefreshListener, Trip {
    /**
     * Intent extra key for the trip id; it is read with getIntExtra, so callers must store an int
     * under it.
     */
    public static final String TRIP_ID = "tripId";
    private View includeTop;
    private TextView titleLeft;
    private TextView titleCenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView ordersRecyclerView;
    private TripOfOrdersActivityOrdersRecyclerViewAdapter tripOfOrderAdapter;
    private List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> list;
    private TripModel tripModel;

    /**
     * Stays 0 when the intent carries no TRIP_ID, and that 0 is then sent with every order-list
     * request.
     */
    private int tripId = 0;

    /**
     * Adds no extras, so the caller has to put TRIP_ID itself; otherwise tripId stays 0.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TripOfOrdersActivity.class);
    }

    @Override
    protected void initData() {
        // Created once and kept. The adapter is built on this same list, and loadTripOrderList
        // refills it in place instead of replacing it.
        list = new ArrayList<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean>();
        tripId = getIntent().getIntExtra(TRIP_ID, 0);
        tripModel = new TripModel(this, this);
        init();
    }

    private void init() {
        setWhiteColorBar();
        includeTop = findViewById(R.id.include_top);
        titleLeft = findViewById(R.id.title_left);
        titleCenter = findViewById(R.id.title_center);
        // Runs after includeTop is found, among the other title views, and before the title text
        // is set.
        setTitleBarHeight();
        titleCenter.setText(getString(R.string.trip_of_orders_activity_title));
        tripOfOrderAdapter = new TripOfOrdersActivityOrdersRecyclerViewAdapter(list, this);

        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ordersRecyclerView.setAdapter(tripOfOrderAdapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; loading more pages is switched off.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(this);
        titleLeft.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.trip_of_orders_activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            finishActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so the list picks up changes
        // made on other screens.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        tripModel.requestTripOrderList(tripId);
    }

    @Override
    public void stopRefreshMore() {
        // Guards against a callback that arrives before init has found the refresh layout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void loadTripOrderList(List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> list) {
        // Null or empty input leaves the list empty and clears rows from earlier loads; for
        // example, a reply with 3 orders after one with 5 shows exactly 3.
        this.list.clear();
        if (null != list && list.size() > 0) {
            this.list.addAll(list);
        }
        tripOfOrderAdapter.notifyDataSetChanged();
    }
}
