/*
 * Shows the driver's center as a paged list in a pull-to-refresh RecyclerView, with each page
 * fetched through RequestManager.requestDriverCenter. The refresh and load-more listeners set page
 * and isRefresh, then call getData to send the request. The shared okCallBack reads those same
 * fields when the reply arrives. It uses them to decide whether to replace or append, and whether
 * to roll the page back. Only the first driver entry in each reply feeds the adapter, and its page
 * info updates isHasNext, which gates the next load-more.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.DriverCenterViewAdapter;
import com.tellanex.dache.beans.DriverCenterBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.Call;

/**
 * 车主功能主页面
 */
public class DriverCenterActivity extends BasePrimeActivity implements View.OnClickListener {

    private View includeTop;
    private TextView titleLeft, titleCenter;
    /**
     * Handed to the adapter at construction; a refresh reply replaces its driver list through
     * setSfcDriver instead of creating a new object, so the object the adapter got is the one that
     * is updated.
     */
    private DriverCenterBean.DataBean data = new DriverCenterBean.DataBean();
    private DriverCenterViewAdapter driverCenterViewAdapter;
    SmartRefreshLayout refresh_layout;//刷新组件
    RecyclerView recy_view;
    RelativeLayout rl_no_date;//没有数据的显示页面
    private String tag = "DriverCenterActivity";
    /**
     * Advanced before a load-more request and rolled back by one in onFailure when that request
     * fails, so it names the last page successfully asked for.
     */
    private int page = 1;//默认请求第一页数据
    /**
     * Only changed when a successful reply carries page info; otherwise the previous value stays
     * and keeps governing load-more.
     */
    private Boolean isHasNext = true;//是否还有更多数据,默认是有更多数据
    /**
     * Read inside okCallBack to choose between replacing the driver list and appending; it stays
     * false after a load-more until the next pull-to-refresh or the first load sets it again.
     */
    private Boolean isRefresh = true;//是否刷新，还是加载更多

    public static Intent newIntent(Context context) {
        return new Intent(context, DriverCenterActivity.class);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.driver_center_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    /**
     * Views must be looked up and the adapter attached before getData runs, because the callback
     * touches refresh_layout, rl_no_date and driverCenterViewAdapter.
     */
    private void init() {
        setWhiteColorBar();// 设置沉浸式状态栏
        includeTop = this.findViewById(R.id.include_top);
        titleLeft = (TextView) this.findViewById(R.id.title_left);
        titleCenter = (TextView) this.findViewById(R.id.title_center);
        setTitleBarHeight();//设置标题栏高度
        titleCenter.setText(getString(R.string.driver_center_activity_title));

        rl_no_date = (RelativeLayout) this.findViewById(R.id.rl_no_date);
        refresh_layout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);
        recy_view = (RecyclerView) this.findViewById(R.id.recy_view);

        titleLeft.setOnClickListener(this);

        recy_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        driverCenterViewAdapter = new DriverCenterViewAdapter(this, data);
        recy_view.setAdapter(driverCenterViewAdapter);

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override    //如果触发刷新,对于还没有结束的的动作和数据应该清空。
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1; the request is sent before the adapter's
                // refreshLayout call, and the reply comes back later through okCallBack.
                page = 1;
                isRefresh = true;
                getData();
                driverCenterViewAdapter.refreshLayout();

            }
        });

        refresh_layout.setOnLoadmoreListener(new OnLoadmoreListener() {
            //触发加载更多，加载更多要在刷新的基础上添加数据。
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Logger.d("onLoadmore=" + String.valueOf(isHasNext));
                // With no further page the footer is finished at once and no request is sent, so
                // page is not advanced.
                if (isHasNext) {
                    isRefresh = false;
                    page++;
                    // REFRESH_FOOTER_FINISH is a static field, so this text applies to every
                    // ClassicsFooter, not only this screen's; it is set before the request so the
                    // footer shows it when loading ends.
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
                    getData();
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "没有更多数据了";
                    refreshlayout.finishLoadmore();
                }
            }
        });
        // The first load counts as a refresh, so its reply replaces the driver list and may show
        // the empty view.
        isRefresh = true;
        MyUtils.showProgress(this);
        getData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_left:
                finishActivity();
                break;
            // Opens the cash-out screen when a view with this id is clicked.
            case R.id.cashout_constraint_layout:
                startActivity(CashOutActivity.newIntent(getCurrContext()));
                break;
        }
    }


    /**
     * 获取列表数据
     */
    private void getData() {
        Logger.d("page="+page);
        RequestManager.getInstance().requestDriverCenter(okCallBack, page);
    }

    /**
     * 获取列表数据的回调
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int type) {
            Logger.d("onFailure");
            MyUtils.dismissProgress();
            // Only a failed load-more undoes its page++; a failed refresh stays at page 1.
            // Example: a request for page 3 fails, page goes back to 2, and the next load-more
            // asks for 3 again.
            if (!isRefresh) {
                page--;
            }
            refresh_layout.finishLoadmore();
            refresh_layout.finishRefresh();
        }

        @Override
        public void onResponse(int type, String result) {
            Logger.d("result=" + result);
            MyUtils.dismissProgress();
            // Both spinners are stopped before parsing, so every early return below still leaves
            // the layout idle.
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadmore();
            DriverCenterBean driverCenterBean = new Gson().fromJson(result, new TypeToken<DriverCenterBean>() {
            }.getType());
            if (driverCenterBean == null) {
                return;
            }
            if (driverCenterBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                if (driverCenterBean.getData() == null)
                    return;
                List<DriverCenterBean.DataBean.SfcDriverBean> sfcDriverBeanList = driverCenterBean.getData().getSfcDriver();
                if (sfcDriverBeanList == null)
                    return;
                Logger.d("isRefresh=" + String.valueOf(isRefresh));
                if (isRefresh) {
                    data.setSfcDriver(sfcDriverBeanList);
                }
                // On a load-more, an empty page returns without touching rl_no_date, so the rows
                // already shown stay visible.
                if (sfcDriverBeanList.isEmpty()) {
                    if (isRefresh) {
                        rl_no_date.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                rl_no_date.setVisibility(View.GONE);
                // Only the first driver entry is read. An empty list shows the no-data view.
                List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean> sfcShareOrdersBeanList = sfcDriverBeanList.get(0).getSfcShareOrders();
                // Orders are passed to addFinishList on both refresh and load-more; this method
                // itself does not clear earlier rows.
                driverCenterViewAdapter.addFinishList(sfcShareOrdersBeanList);
                driverCenterViewAdapter.notifyDataSetChanged();

                DriverCenterBean.DataBean.SfcDriverBean sfcDriverBean = sfcDriverBeanList.get(0);
                // Without page info, isHasNext keeps its last value, so load-more keeps sending
                // requests if it was true.
                if (sfcDriverBean.getSfcShareOrdersPageInfo() != null) {
                    DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersPageInfoBean sfcShareOrdersPageInfoBeanList = sfcDriverBean.getSfcShareOrdersPageInfo();
                    int totalRecords = sfcShareOrdersPageInfoBeanList.getTotalRecords();
                    boolean hasNextPage = sfcShareOrdersPageInfoBeanList.isHasNextPage();
                    isHasNext = hasNextPage;
                    Logger.d("isHasNext=" + String.valueOf(isHasNext));
                }


            } else {
                // A non-success code shows the server message as a toast only when one is given;
                // the list and page stay as they were.
                if (!TextUtils.isEmpty(driverCenterBean.getMsg())) {
                    MyUtils.showToast(DriverCenterActivity.this, driverCenterBean.getMsg());
                }
            }

        }
    };
}
