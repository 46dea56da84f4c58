/*
 * Shows passenger routes for an in-city or cross-city tag passed in through the intent, in a
 * pull-to-refresh list that can be sorted three ways. initData registers with EventBus and builds
 * the list and data model, then init wires the views, reads the trip id and tag bean, and calls
 * autoRefresh, which leads to onRefresh and loadDataInfo sending the request. Results come back
 * through the loadPassengerData callback, which refills the list shared with the adapter and
 * rewrites the count header. A successful cancel request, or a cancel event carrying this trip id,
 * closes the screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.LookingForPassengersCityAdapter;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.controls.hitchhome.HitchHomeDataModel;
import com.tellanex.dache.controls.hitchhome.HitchTagJourney;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookingForPassengersCityActivity extends BasePrimeActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, CancelImp, HitchTagJourney {
    public static final String TRIP_ID_PARA = "tripId";
    private String TAG = LookingForPassengersCityActivity.class.getSimpleName();
    private View includeTop;
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView titleRight;
    private RecyclerView ordersRecyclerView;
    private LookingForPassengersCityAdapter lookingForPassengersCityAdapter;
    private TextView numberofpartnerTextView;
    private TextView defaultlabelTextView;
    private TextView earliestlabelTextView;
    private TextView nearestlabelTextView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter: each result clears and refills this same instance and then notifies
     * the adapter, so the field must not be reassigned after init.
     */
    private List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> selectionList;
    private int orderById = 0;//排序方式 默认0, 1(最早), 2(最近)
    /**
     * Only ever set to 1 here, because load-more stays disabled and onLoadmore does nothing.
     */
    private int page = 1;//当前页码
    /**
     * At most one of these two beans is set in init, chosen by the runtime type of the intent
     * extra; loadDataInfo checks inCitiesBean first and sends no request when both are null.
     */
    private TagInfoResponseBean.DataBean.InCitiesBean inCitiesBean;
    private TagInfoResponseBean.DataBean.AcrossCitiesBean acrossCitiesBean;
    private HitchHomeDataModel hitchHomeDataModel;
    /**
     * Read from the TRIP_ID_PARA extra, 0 when the extra is absent; used both for the cancel
     * request and to match incoming cancel events.
     */
    private int tripId;
    /**
     * Created on the first cancel and reused for later ones.
     */
    private CancelModel cancelModel;

    public static Intent newIntent(Context context) {
        return new Intent(context, LookingForPassengersCityActivity.class);
    }


    @Override
    protected int setContentViewId() {
        return R.layout.looking_for_passengers_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        try {
            // The call is wrapped in a try so that an exception from EventBus, such as one for a
            // subscriber that is already registered, is swallowed and setup still continues.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
        // The list must exist before init, because init hands it to the adapter.
        selectionList = new ArrayList<>();
        hitchHomeDataModel = new HitchHomeDataModel(this, this);
        init();
    }


    private void init() {
        setWhiteColorBar();
        includeTop = findViewById(R.id.include_top);
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleCenter = (TextView) findViewById(R.id.title_center);
        titleRight = (TextView) findViewById(R.id.title_right);
        // The header is made 48dp plus the status bar height, and its top padding equals the
        // status bar height, so the title row sits below the status bar. For example, with a 24px
        // status bar and 48dp at 144px, the header is 168px tall.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        layoutParams.height = (int) (getResources().getDimension(R.dimen.dp_48) + statusbarHeight);
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);
        titleCenter.setText(getString(R.string.looking_for_passengers_activity_title));
        titleRight.setVisibility(View.GONE);

        ordersRecyclerView = (RecyclerView) findViewById(R.id.orders_recycler_view);
        lookingForPassengersCityAdapter = new LookingForPassengersCityAdapter(this, selectionList);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ordersRecyclerView.setAdapter(lookingForPassengersCityAdapter);

        numberofpartnerTextView = (TextView) findViewById(R.id.numberofpartner_text_view);
        defaultlabelTextView = (TextView) findViewById(R.id.defaultlabel_text_view);
        earliestlabelTextView = (TextView) findViewById(R.id.earliestlabel_text_view);
        nearestlabelTextView = (TextView) findViewById(R.id.nearestlabel_text_view);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more is turned off here and again after setup and after each result, so only
        // pull-to-refresh fetches data.
        refreshLayout.setEnableLoadmore(false);


        titleLeft.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        defaultlabelTextView.setOnClickListener(this);
        earliestlabelTextView.setOnClickListener(this);
        nearestlabelTextView.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleLeft.setOnClickListener(this);

        tripId = getIntent().getIntExtra(TRIP_ID_PARA, 0);
        // The extra's runtime type decides the mode: an InCitiesBean gives in-city, an
        // AcrossCitiesBean gives cross-city, and anything else leaves both beans null.
        Serializable hitchPassengerCityData = getIntent().getSerializableExtra("hitchPassengerCityData");
        if (hitchPassengerCityData instanceof TagInfoResponseBean.DataBean.InCitiesBean) {
            inCitiesBean = (TagInfoResponseBean.DataBean.InCitiesBean) hitchPassengerCityData;
            String tag = inCitiesBean.getTag();
            String location = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            if (TextUtils.isEmpty(tag)) {
                numberofpartnerTextView.setText(getString(R.string.looking_for_passenger_indoor_line));
            } else {
                numberofpartnerTextView.setText(tag);
            }
            titleCenter.setText(getString(R.string.looking_for_passenger_indoor_line));
        } else if (hitchPassengerCityData instanceof TagInfoResponseBean.DataBean.AcrossCitiesBean) {
            acrossCitiesBean = (TagInfoResponseBean.DataBean.AcrossCitiesBean) hitchPassengerCityData;
            String cityName = acrossCitiesBean.getTag();
            int adcode = acrossCitiesBean.getAdcode();
            String location = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            if (TextUtils.isEmpty(cityName)) {
                numberofpartnerTextView.setText(getString(R.string.looking_for_passenger_across_city));
            } else {
                numberofpartnerTextView.setText(cityName);
            }
            titleCenter.setText(getString(R.string.looking_for_passenger_across_city));
        }
        // This overwrites the tag text set above, so the header shows a count of 0 until
        // loadPassengerData fills in the real size.
        String text = String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), "0");
        numberofpartnerTextView.setText(text);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The list starts 91dp plus the status bar height from the top, which leaves room for the
        // header and the row of sort labels.
        layoutParams2.topMargin = (int) (getResources().getDimension(R.dimen.dp_91) + statusbarHeight);
        refreshLayout.setLayoutParams(layoutParams2);
        refreshLayout.setEnableLoadmore(false);
        // autoRefresh starts the refresh animation and calls onRefresh, which sends the first
        // request.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defaultlabel_text_view:
            case R.id.earliestlabel_text_view:
            case R.id.nearestlabel_text_view:
                selectOrderDesc(v.getId());
                break;
            case R.id.title_right:
                cancelTrip();
                break;
            case R.id.title_left:
                finishActivity();
                break;

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        checkMqtt(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The unregister call mirrors the guarded register in initData and is guarded the same
            // way.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadDataInfo();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }


    /**
     * Ends both the refresh and load-more spinners. The null check covers a callback that arrives
     * before init has bound refreshLayout.
     */
    private void stopRefreshMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void cancelSuccessful() {
        finishActivity();
    }


    @Override
    public void loadDriverData(boolean isRefresh, List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> routesBeanList) {

    }


    /**
     * Runs on the main thread, so finishing the activity here is allowed. The int tripId is
     * widened to long for the comparison: an event with id 57 and isCancel true closes a screen
     * whose tripId is 57, while id 58 or isCancel false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(CancelInfoBean cancelInfoBean) {
        if (cancelInfoBean == null) {
            return;
        }
        long id = cancelInfoBean.getId();
        if (cancelInfoBean.isCancel() && tripId == id) {
            finishActivity();
        }
    }

    /**
     * Both branches send the tag, the sort order and a location string of longitude then latitude
     * separated by a space. In-city passes 0 with adcode 0, while cross-city passes 1 with the
     * bean's adcode.
     */
    private void loadDataInfo() {
        if (inCitiesBean != null) {
            String tag = inCitiesBean.getTag();
            String location = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            hitchHomeDataModel.requestTagDriverList(tag, 0, 0, orderById, location);
        } else if (acrossCitiesBean != null) {
            String cityName = acrossCitiesBean.getTag();
            int adcode = acrossCitiesBean.getAdcode();
            String location = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            hitchHomeDataModel.requestTagDriverList(cityName, 1, adcode, orderById, location);
        }
    }

    /**
     * The tapped label gets the defaultlabel color and the other two get the earliestlabel color.
     * Tapping nearest, for example, sets orderById to 2.
     */
    private void selectOrderDesc(int viewId) {
        switch (viewId) {
            case R.id.defaultlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                orderById = 0;
                break;
            case R.id.earliestlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                orderById = 1;

                break;
            case R.id.nearestlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                orderById = 2;
                break;
        }
        // Reloads from page 1 so that the list follows the new sort order.
        refreshLayout.autoRefresh();
    }

    private void cancelTrip() {
        if (cancelModel == null) {
            cancelModel = new CancelModel(getCurrContext(), this);
        }
        // The result is reported through cancelSuccessful, which closes the screen.
        cancelModel.requestCancelInfo(2, tripId);
    }


    public int getTripId() {
        return tripId;
    }

    @Override
    public void loadPassengerData(boolean isRefresh, List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> routesBeanList) {
        // The spinners are stopped before anything else, so a refresh ends even when the result is
        // empty. A null or empty route list leaves selectionList empty, and the header then shows
        // 0.
        stopRefreshMore();
        refreshLayout.setEnableLoadmore(false);
        // When isRefresh is true, the list is replaced by the routes passed in and the page reset
        // to 1.
        if (isRefresh) {
            selectionList.clear();
            if (routesBeanList != null && routesBeanList.size() > 0) {
                selectionList.addAll(routesBeanList);
            }
            page = 1;
            String text = String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), String.valueOf(selectionList.size()));
            numberofpartnerTextView.setText(text);
            lookingForPassengersCityAdapter.notifyDataSetChanged();

        } else {
            // Same replace as the refresh branch, except that page is left as it is.
            selectionList.clear();
            if (routesBeanList != null && routesBeanList.size() > 0) {
                selectionList.addAll(routesBeanList);
            }
            String text = String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), String.valueOf(selectionList.size()));
            numberofpartnerTextView.setText(text);
            lookingForPassengersCityAdapter.notifyDataSetChanged();

        }
    }
}
