/*
 * Shows a paged, pull-to-refresh list of passengers for one trip, named by the "tripId" intent
 * extra, and lets the user change the sort order or cancel the trip. initData registers with
 * EventBus and builds the views, and init ends with autoRefresh. That refresh runs onRefresh, then
 * getPassenger(1), then the selectionPassenger callback, which fills the shared selectionList that
 * the adapter reads and turns load-more on or off. Clicking a sort label sets orderById and
 * refreshes again. A cancel request goes through CancelModel, and either its cancelSuccessful
 * callback or a matching CancelInfoBean event closes the screen.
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

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.LookingForPassengersActivityOrdersRecyclerViewAdapter;
import com.tellanex.dache.beans.request.SelectionPassengerRequestBean;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.SelectionDriverResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, refresh, load-more and cancel-result listener, so all of these
 * callbacks share the fields below.
 */
public class LookingForPassengersActivity extends BasePrimeActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, CancelImp {

    private RecyclerView ordersRecyclerView;
    private LookingForPassengersActivityOrdersRecyclerViewAdapter lookingForPassengersActivityOrdersRecyclerViewAdapter;
    private TextView titleLeft, titleCenter, titleRight;
    private View includeTop;
    private TextView numberofpartnerTextView, defaultlabelTextView, earliestlabelTextView, nearestlabelTextView;
    /**
     * The same instance is handed to the adapter in init, and the response callback only clears
     * and appends to it before calling notifyDataSetChanged.
     */
    private List<SelectionDriverResponseBean.DataBean.SelectionListBean> selectionList;
    private SmartRefreshLayout refreshLayout;
    private String TAG = LookingForPassengersActivity.class.getSimpleName();
    /**
     * Sent as orderBy in every request: 0 is default, 1 is earliest and 2 is nearest, as set by
     * selectOrderDesc.
     */
    private int orderById = 0;
    public static final String TRIP_ID_PARA = "tripId";
    /**
     * tripId falls back to 0 when the extra is absent. page holds the last page number the server
     * reported, not the last one requested.
     */
    private int tripId, page = 1;
    private CommonlyDialogManager commonlyDialogManager;
    private CancelModel cancelModel;

    /**
     * The returned intent carries no TRIP_ID_PARA extra, so callers must add it or requests go out
     * with trip id 0.
     */
    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, LookingForPassengersActivity.class);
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
        // A failed registration is swallowed, so the screen still opens but never receives cancel
        // events.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // The list must exist before init, because init builds the adapter around it.
        selectionList = new ArrayList<>();
        init();
    }

    private void init() {
        setWhiteColorBar();

        includeTop = findViewById(R.id.include_top);
        titleLeft = findViewById(R.id.title_left);
        titleCenter = findViewById(R.id.title_center);
        titleRight = findViewById(R.id.title_right);

        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        // The top bar is the status bar height plus 48dp. For example, a 72px status bar with
        // dp_48 resolving to 144px gives a 216px bar, and the 72px top padding keeps the title
        // clear of the status bar.
        layoutParams.height = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);

        titleCenter.setText(getString(R.string.looking_for_passengers_activity_title));
        titleRight.setText(getString(R.string.cancel));
        titleRight.setVisibility(View.VISIBLE);

        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        lookingForPassengersActivityOrdersRecyclerViewAdapter = new LookingForPassengersActivityOrdersRecyclerViewAdapter(this, selectionList);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ordersRecyclerView.setAdapter(lookingForPassengersActivityOrdersRecyclerViewAdapter);

        numberofpartnerTextView = findViewById(R.id.numberofpartner_text_view);
        defaultlabelTextView = findViewById(R.id.defaultlabel_text_view);
        earliestlabelTextView = findViewById(R.id.earliestlabel_text_view);
        nearestlabelTextView = findViewById(R.id.nearestlabel_text_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The cast assumes the refresh layout's parent is a ConstraintLayout. Its top margin of
        // status bar plus 91dp places it below the title bar and the sort labels.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        params.topMargin = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_91));
        refreshLayout.setLayoutParams(params);
        // Load-more stays off until a response shows that more pages exist.
        refreshLayout.setEnableLoadmore(false);

        titleLeft.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        defaultlabelTextView.setOnClickListener(this);
        earliestlabelTextView.setOnClickListener(this);
        nearestlabelTextView.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        titleLeft.setOnClickListener(this);

        // The count reads 0 until the first response arrives.
        numberofpartnerTextView.setText(String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), "0"));

        // tripId must be read before autoRefresh, because the request built in getPassenger uses
        // it.
        tripId = getIntent().getIntExtra(TRIP_ID_PARA, 0);

        // This starts the refresh animation and calls onRefresh, which loads page 1.
        refreshLayout.autoRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_left:
                finishActivity();
                break;
            case R.id.defaultlabel_text_view:
            case R.id.earliestlabel_text_view:
            case R.id.nearestlabel_text_view:
                selectOrderDesc(v.getId());
                break;
            case R.id.title_right:
                cancelTrip();
                break;
            // Clicks on any other view are ignored.
            default:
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
            // Exceptions here are swallowed, which covers the case where registration in initData
            // failed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the page after the last one the server reported. page is not advanced here; the
     * response callback sets it.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // 加载下一页
        getPassenger(page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the callback clear the list before it adds entries, so the list is
        // replaced rather than extended.
        page = 1;
        getPassenger(page);
    }

    /**
     * Both finish calls run so that whichever indicator, refresh or load-more, is active stops.
     * The null check covers callbacks that arrive before init has run.
     */
    private void stopRefreshMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void cancelSuccessful() {
        // 取消成功，关闭当前页面
        finishActivity();
    }

    /**
     * The handler runs on the main thread. It closes the screen only when the event is a
     * cancellation and its long id equals this screen's int tripId, widened for the comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(CancelInfoBean cancelInfoBean) {
        if (cancelInfoBean == null) {
            return;
        }
        long id = cancelInfoBean.getId();
        if (cancelInfoBean.isCancel() && tripId == id) {
            // 关闭当前页面
            finishActivity();
        }
    }

    /**
     * 根据点击的标签切换排序方式并刷新列表
     *
     * @param orderDesc 被点击标签的 view id；对应 orderById =0 默认排序，=1 最早，=2 最近
     */
    private void selectOrderDesc(int orderDesc) {
        // The clicked label gets the defaultlabel color resource and the other two get the
        // earliestlabel one, so exactly one label stands out. Ids other than the three labels
        // leave the colors and orderById as they were but still refresh.
        switch (orderDesc) {
            case R.id.defaultlabel_text_view:// 默认
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));

                orderById = 0;
                break;
            case R.id.earliestlabel_text_view:// 最早
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));

                orderById = 1;
                break;
            case R.id.nearestlabel_text_view:// 最近
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                orderById = 2;
                break;
            default:
        }
        // Refreshing goes through onRefresh, so the list is reloaded from page 1 in the new order
        // rather than appended.
        refreshLayout.autoRefresh();
    }

    /**
     * CancelModel is created on first use and reused afterwards. A successful cancel comes back
     * through cancelSuccessful.
     */
    private void cancelTrip() {
        // 请求取消信息
        if (cancelModel == null) {
            cancelModel = new CancelModel(getCurrContext(), this);
        }
        // Asks for cancel information for this trip; the first argument is passed through
        // unchanged.
        cancelModel.requestCancelInfo(2, tripId);
    }

    /**
     * Exposes the trip id read from the intent, which is 0 if no extra was given.
     */
    public int getTripId() {
        return tripId;
    }


    /***********************************************
     *
     *
     * 请求部分
     *
     *
     *
     ***********************************************/


    private void getPassenger(int page) {
        // A new request is built on each call from the current orderById and tripId, with the page
        // taken from the argument.
        SelectionPassengerRequestBean selectionPassengerRequestBean = new SelectionPassengerRequestBean();
        selectionPassengerRequestBean.setOrderBy(orderById);
        selectionPassengerRequestBean.setRouteId(tripId);
        selectionPassengerRequestBean.setPage(page);
        RequestManager.getInstance().requestSelectionDriver(selectionPassengerRequestBean, selectionPassenger);
    }

    /**
     * One callback serves both refresh and load-more, so it decides between replacing and
     * appending from the page number in the reply.
     */
    private OkCallBack selectionPassenger = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failure only stops the indicators, leaving the list, the count and page unchanged.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            // The indicators are stopped first so that every early return below leaves them
            // stopped.
            stopRefreshMore();
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // A non-success status leaves the list untouched. Status 403705 shows the server
            // message in a tip dialog whose manager is created once; any other status is passed to
            // loadMsg.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                if (JSONAnalysis.getInstance().getStatusRet(response) == ResponseConstant.RESPONSE_STATUS_403705) {
                    final String msg = JSONAnalysis.getInstance().getMsg(response);
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    commonlyDialogManager.showDialogTip(LookingForPassengersActivity.this, msg, true);
                } else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                }
                return;
            }
            SelectionDriverResponseBean responseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, SelectionDriverResponseBean.class);
            if (responseBean == null) {
                return;
            }
            SelectionDriverResponseBean.DataBean data = responseBean.getData();
            if (data == null) {
                return;
            }
            // The server's page number overwrites the field, so the next load-more requests one
            // past what the server confirmed.
            int page = data.getPage();
            int totalPage = data.getTotalPage();
            LookingForPassengersActivity.this.page = page;
            List<SelectionDriverResponseBean.DataBean.SelectionListBean> selectionLists = data.getSelectionList();
            // Page 1 always clears the old entries. If page 1 is empty, load-more is disabled, the
            // count shows 0, and the adapter is notified before returning.
            if (page == 1) {
                selectionList.clear();
                if (selectionLists == null || selectionLists.size() <= 0) {
                    refreshLayout.setEnableLoadmore(false);
                    numberofpartnerTextView.setText(String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), String.valueOf(0)));
                    lookingForPassengersActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // Load-more stays enabled only while page is below totalPage. For example, page 2 of 3
            // enables it, while page 3 of 3, or page 1 of 0, disables it.
            if (page >= totalPage) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                refreshLayout.setEnableLoadmore(true);
            }
            // An empty list on a later page adds nothing, and the count keeps the entries already listed.
            if (selectionLists == null) {
                selectionLists = new ArrayList<>();
            }
            selectionList.addAll(selectionLists);
            lookingForPassengersActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
            // The count reflects the accumulated list, not only the entries in this reply.
            numberofpartnerTextView.setText(String.format(getString(R.string.looking_for_passengers_activity_numberofpartner_text_view_text), String.valueOf(selectionList.size())));
        }
    };


}
