/*
 * Shows a paged list of vouchers for one of two categories chosen by the launching intent, with
 * pull-to-refresh and load-more. RIDE_COUPON_TYPE picks the category (ride coupons by default, any
 * other value treated as the walk-stamps list) and RIDE_COUPON_NAME, when non-empty, replaces the
 * default title. Refresh and load-more both go through requestCouponData, and couponCallBack is
 * where the list and the page field change: it clears the list when the server reports page 1,
 * appends the returned vouchers, and enables load-more only after a full 20-item page.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.RideCoupponAdapter;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CouponsVouchersResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:乘车优惠券界面
 */
public class RideCouponActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recy_ride_coupon)
    RecyclerView recyRideCoupon;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The same list object is given to the adapter and passed again to setContentList after each
     * response; the callback changes it in place.
     */
    private List<CouponsVouchersResponseBean.DataBean.VouchersBean> rideCouponBeanList = new ArrayList<>();
    private RideCoupponAdapter rideCoupponAdapter;
    /**
     * Last page number reported by the server; load-more asks for page + 1, and only onResponse
     * moves it forward.
     */
    private int page = 1;
    /**
     * Starts as RIDE_COUPON and is replaced in onCreate by the intent extra before initRecy reads
     * it.
     */
    private int rideCouponType = 1;//优惠券的类型
    public static final String RIDE_COUPON_TYPE = "rideCouponType";
    public static final String RIDE_COUPON_NAME = "rideCouponName";
    public static final int RIDE_COUPON = 1;//乘车优惠券
    public static final int RIDE_WALK_STAMPS = 2;//代步车印花

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_ride_coupon);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String rideCouponName = intent.getStringExtra(RIDE_COUPON_NAME);
        // A missing extra falls back to RIDE_COUPON.
        rideCouponType = intent.getIntExtra(RIDE_COUPON_TYPE, RIDE_COUPON);
        if (rideCouponName == null || TextUtils.isEmpty(rideCouponName)) {
            titleCenter.setText("乘车优惠券");
        } else {
            titleCenter.setText(rideCouponName);
        }
        // initRecy must run after rideCouponType is set above, since it picks the empty text and
        // starts the first request from it.
        initClick();
        initRecy();
    }

    /**
     * 初始化乘车优惠券的列表
     */
    private void initRecy() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Hidden until a response leaves the list empty; its text is chosen now from the category.
        tvNoData.setVisibility(View.GONE);
        if (rideCouponType == RIDE_COUPON) {
            tvNoData.setText(getString(R.string.no_tickets_available));
        } else {
            tvNoData.setText(getString(R.string.no_instead_available));
        }
        rideCoupponAdapter = new RideCoupponAdapter(getCurrContext(), rideCouponBeanList, rideCouponType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyRideCoupon.setLayoutManager(linearLayoutManager);
        recyRideCoupon.setAdapter(rideCoupponAdapter);
        // Every setup of the list starts from page 1.
        page = 1;
        requestCouponData(page);
    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
    }

    /**
     * 顶部的标题的点击事件
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(RideCouponActivity.this);
                    break;
            }
        }
    };

    /**
     * 加载更多与下拉刷新
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one the server reported; page is not changed here, so a
        // second load-more before the reply asks for the same page again.
        requestCouponData(page + 1);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before the call so a refresh asks for page 1, whose reply clears the list.
        page = 1;
        requestCouponData(page);
    }
    @Override
    protected void initData() {

    }
    //停止刷新和加载更多
    private void stopRefreshMore() {
        // Ends both indicators on every reply, since the callback cannot tell whether a refresh or
        // a load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }
    /**
     * The page argument is sent as given; the page field is left alone here.
     */
    private void requestCouponData (int page){
        int categoryType;
        // RIDE_COUPON maps to server category 0 and any other type to category 1.
        if (rideCouponType == RIDE_COUPON) {
            //乘车优惠券
            categoryType = 0;
        } else {
            //代步车 印花页面
            categoryType = 1;
        }
        RequestManager.getInstance().getCouppon(categoryType, page, couponCallBack);
    }
    private OkCallBack couponCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failed request only stops the indicators; the list, page and load-more setting
            // stay as before.
            stopRefreshMore();
        }
        @Override
        public void onResponse(int id, String response) {
            // Called first so every early return below still ends the spinner; an empty body, a
            // failed status check or missing data leaves the list and page as they were.
            stopRefreshMore();
            Log.e("RideCouponActivity", "onResponse:  " + response);
            if (TextUtils.isEmpty(response)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) return;
            Gson gson = new Gson();
            Type type = new TypeToken<CouponsVouchersResponseBean>() {
            }.getType();
            CouponsVouchersResponseBean couponsVouchersResponseBean = gson.fromJson(response, type);
            if (couponsVouchersResponseBean == null) return;
            CouponsVouchersResponseBean.DataBean data = couponsVouchersResponseBean.getData();
            if (data == null) return;
            List<CouponsVouchersResponseBean.DataBean.VouchersBean> vouchers = data.getVouchers();
            //当前页码
            int currentPage = data.getPageNo();
            // Clearing follows the page number the server reports, not which action asked, so a
            // page-1 reply replaces the list.
            if (currentPage == 1) {
                rideCouponBeanList.clear();
            }
            page = currentPage;
            if(vouchers != null && vouchers.size() > 0){
                rideCouponBeanList.addAll(vouchers);
                int dataSize = vouchers.size();
                // Example: page 1 returns 20 vouchers, so load-more is enabled; the next load-more
                // asks for page 2, which returns 7, the list grows to 27 and load-more is turned
                // off.
                if (dataSize < 20) {//每请求一次页面返回20条，不足20条，则不需要更多
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                tvNoData.setVisibility(View.GONE);
            }else{
                // The no-data view appears only when no rows remain listed.
                tvNoData.setVisibility(rideCouponBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                // An empty page also ends paging.
                refreshLayout.setEnableLoadmore(false);
            }
            // Passes the same list object again so the adapter shows its current contents.
            rideCoupponAdapter.setContentList(rideCouponBeanList);
        }
    };
}
