/*
 * Lists the user's saved common routes and opens AddCommonRoutesActivity to add one. initView runs
 * init, which reads the entry type, sizes the header for the status bar and binds the adapter to
 * sfcCommonRoutes. Each onResume calls getCommonlyRoute, so the list is fetched on first display
 * and again after returning from the add screen. goRouteCallBack then refills the shared list from
 * the routes of the first passenger info entry and notifies the adapter.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.ManageRoutesActivityRoutesRecyclerViewAdapter;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CommonRouteResponseBean;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ManageRoutesActivity extends BasePrimeActivity implements View.OnClickListener{
    public static final int ENTER_PASSENGER_TYPE = 0;
    public static final int ENTER_DRIVER_TYPE = 1;
    /**
     * Intent key for the entry type. When it is absent, init falls back to ENTER_PASSENGER_TYPE.
     */
    public static final String ENTER_TYPE = "enterType";

    public static Intent newIntent(Context context) {
        return new Intent(context,ManageRoutesActivity.class);
    }

    private RelativeLayout includeTop;
    private TextView titleLeft;//顶部左边文字
    private TextView titleCenter;//顶部中间文字
    private TextView labelTextView;//管理路线文本
    private RecyclerView routesRecyclerView;
    private ConstraintLayout addroutebuttonConstraintLayout;
    private ManageRoutesActivityRoutesRecyclerViewAdapter adapter;
    /**
     * The adapter is built with this list, and the callback clears and refills this same instance
     * instead of assigning a new one.
     */
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes;
    private int enterType =0;
    @Override
    protected int setContentViewId() {
        return R.layout.manage_routes_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void initData() {

    }
    private void init(){
        setWhiteColorBar();
        enterType =getIntent().getIntExtra(ENTER_TYPE,ENTER_PASSENGER_TYPE);
        includeTop = (RelativeLayout) findViewById(R.id.include_top);
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(getString(R.string.manage_routes_activity_title));
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) includeTop.getLayoutParams();
        // The header height is the status bar height plus 48dp, with matching top padding, so the
        // title stays below the status bar.
        layoutParams.height = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);
        labelTextView = (TextView) findViewById(R.id.label_text_view);

        addroutebuttonConstraintLayout = (ConstraintLayout) findViewById(R.id.addroutebutton_constraint_layout);
        // The list is created before the adapter that is given it.
        sfcCommonRoutes=new ArrayList<>();
        adapter = new ManageRoutesActivityRoutesRecyclerViewAdapter(getCurrContext(),sfcCommonRoutes);
        routesRecyclerView = (RecyclerView) findViewById(R.id.routes_recycler_view);
        routesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        routesRecyclerView.setAdapter(adapter);

        titleLeft.setOnClickListener(this);
        addroutebuttonConstraintLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addroutebutton_constraint_layout:
                startActivity(AddCommonRoutesActivity.newIntent(this));
                break;
            case R.id.title_left:
                finishActivity();
                break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the fetch runs on every resume, routes added on the add screen appear on return
        // without any explicit result handling.
        getCommonlyRoute();
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    private void getCommonlyRoute(){
        // The progress indicator is dismissed in both onFailure and onResponse.
        showProgress();
        RequestManager.getInstance().requestCommonlyUsedQuery(goRouteCallBack);
    }
    private OkCallBack goRouteCallBack=new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // A failed status, a bean that cannot be parsed or missing data each return early,
            // leaving the list and adapter as they were.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);

            if (!statusRet) {
                return;
            }
            CommonRouteResponseBean beanInfo = JSONAnalysis.getInstance().gsonToBeanInfo(response, CommonRouteResponseBean.class);
            if (beanInfo == null) {
                return;
            }
            CommonRouteResponseBean.DataBean data = beanInfo.getData();
            if (data == null) {
                return;
            }
            List<CommonRouteResponseBean.DataBean.PassengerBaseInfoBean> userCoupons = data.getPassengerBaseInfo();
            if (userCoupons != null && userCoupons.size() > 0) {
                // Only the first entry's routes are shown. A response with two passenger info
                // entries displays just the routes of index 0.
                CommonRouteResponseBean.DataBean.PassengerBaseInfoBean passengerBaseInfoBean = userCoupons.get(0);
                if (passengerBaseInfoBean != null) {
                    // No local variable is declared yet at this point, so this clears the field.
                    sfcCommonRoutes.clear();
                    List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonRoutes = passengerBaseInfoBean.getSfcCommonRoutes();
                    // The local list declared above shadows the field, so the field is reached
                    // through ManageRoutesActivity.this.
                    ManageRoutesActivity.this.sfcCommonRoutes.addAll(sfcCommonRoutes);
                }else {
                    // A null first entry, or an empty or missing entry list, clears the routes so
                    // that the screen shows none.
                    ManageRoutesActivity.this.sfcCommonRoutes.clear();
                }
            }else {
                ManageRoutesActivity.this.sfcCommonRoutes.clear();
            }

            // Reached on every path that got past the early returns, so the adapter redraws after
            // each successful response.
            adapter.notifyDataSetChanged();
        }
    };
}
