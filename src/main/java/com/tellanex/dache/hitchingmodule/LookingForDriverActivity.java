/*
 * Shows the carpool candidates found for one trip, whose id comes from the intent extra tripId, as
 * a sortable, paged list, along with a running tip amount that the passenger can raise.
 * Pull-to-refresh, load-more, taps on the sort labels and order-status MessageEvents all end in
 * getDriver, which posts orderById, tripId and a page number. The selectionPassenger callback then
 * rebuilds or extends selectionList, the list handed to the adapter, and refreshes the partner
 * count and tip text. A tip change arrives as a GratuityUpdateEvent, goes out through requestTip,
 * and is shown again by addTipCallBack. EventBus is registered in initData and unregistered in
 * onDestroy, and cancelling the trip finishes the screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseCompatActivity;
import com.tellanex.dache.adapters.LookingForDriverActivityOrdersRecyclerViewAdapter;
import com.tellanex.dache.beans.request.AddTipRequestBean;
import com.tellanex.dache.beans.request.SelectionPassengerRequestBean;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.mode.event.GratuityUpdateEvent;
import com.tellanex.dache.mode.event.MessageEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.AddTipResponseBean;
import com.tellanex.dache.respone.bean.SelectionPassengerResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.CallingSetManager;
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
 * <p>
 *     拼车司机选择界面
 * </p>
 */
public class LookingForDriverActivity extends BaseCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener, CancelImp {
    private String TAG = LookingForDriverActivity.class.getSimpleName();

    /**
     * 订单Id参数
     */
    public static final String TRIP_ID_PARA = "tripId";

    /**
     * include 顶部view
     */
    private View includeTop;

    /**
     * titleCenter view
     */
    private TextView titleCenter;

    /**
     * titleLeft view
     */
    private TextView titleLeft;

    /**
     * titleRight view
     */
    private TextView titleRight;

    /**
     * TipsRuleTextView view
     */
    private TextView tipsruleTextView;

    /**
     * tipslabelTextView view
     */
    private TextView tipslabelTextView;

    /**
     * orders RecyclerView view
     */
    private RecyclerView ordersRecyclerView;

    /**
     * numberofpartnerTextView view
     */
    private TextView numberofpartnerTextView;

    /**
     * defaultlabelTextView view
     */
    private TextView defaultlabelTextView;

    /**
     * earliestlabelTextView view
     */
    private TextView earliestlabelTextView;

    /**
     * nearestlabelTextView view
     */
    private TextView nearestlabelTextView;

    /**
     * addtipsConstraintLayout view
     */
    private ConstraintLayout addtipsConstraintLayout;

    /**
     * 下拉刷新
      */
    private SmartRefreshLayout refreshLayout;

    /**
     *  排序方式(0:默认 1:最早 2:最近)(必传)
     */
    private int orderById = 0;

    /**
     *  请求页码(必传)
     */
    private int page = 1;

    /**
     * lookingForDriverActivityOrdersRecyclerViewAdapter
     */
    private LookingForDriverActivityOrdersRecyclerViewAdapter lookingForDriverActivityOrdersRecyclerViewAdapter;

    /**
     * 司机列表
     */
    private List<SelectionPassengerResponseBean.DataBean.SelectionListBean> selectionList;

    /**
     * 取消订单
     */
    private CancelModel cancelModel;

    /**
     * 通用提示框管理
     */
    private CommonlyDialogManager commonlyDialogManager;

    /**
     * tripId
     */
    private int tripId;

    /**
     * callingSetManager通话管理类
     */
    private CallingSetManager callingSetManager;

    /**
     * 返回对象
     * @param context
     * @return
     */
    public static Intent newIntent(Context context){
        // The intent carries no trip id, so callers must add TRIP_ID_PARA themselves; without it
        // tripId reads as 0 in init.
        return new Intent(context, LookingForDriverActivity.class);
    }
    
    @Override
    protected int setContentViewId() {
        return R.layout.looking_for_driver_activity;
    }

    @Override
    protected void initData() {
        // The list must exist before init runs, because init passes this same instance to the
        // adapter and every later change is made to it in place.
        selectionList = new ArrayList<>();
        //注册EventBus
        try {
            // A failed register, for example a second registration of the same subscriber, is
            // swallowed so that it cannot stop the screen from opening.
            EventBus.getDefault().register(this);
        }catch (Exception e){}
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setWhiteColorBar();
        includeTop = findViewById(R.id.include_top);
        titleLeft = findViewById(R.id.title_left);
        titleCenter = findViewById(R.id.title_center);
        titleRight = findViewById(R.id.title_right);
        // The status bar height is added to both the header and the list's top margin, so the
        // layout also lines up under a translucent status bar.
        int height = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        // Header height is dp_48 plus the status bar height, and the top padding of that same
        // height pushes the title row below the bar.
        layoutParams.height = (int) (getResources().getDimension(R.dimen.dp_48) + height);
        includeTop.setLayoutParams(layoutParams);
        Logger.d("init: " + height);
        includeTop.setPadding(0, height, 0, 0);
        titleCenter.setText(getString(R.string.looking_for_driver_activity_title));
        titleRight.setText(getString(R.string.cancel));
        titleRight.setVisibility(View.VISIBLE);
        tipsruleTextView = findViewById(R.id.tipsrule_text_view);
        tipslabelTextView = findViewById(R.id.tipslabel_text_view);
        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        lookingForDriverActivityOrdersRecyclerViewAdapter = new LookingForDriverActivityOrdersRecyclerViewAdapter(this, selectionList);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ordersRecyclerView.setAdapter(lookingForDriverActivityOrdersRecyclerViewAdapter);
        numberofpartnerTextView = findViewById(R.id.numberofpartner_text_view);
        defaultlabelTextView = findViewById(R.id.defaultlabel_text_view);
        earliestlabelTextView = findViewById(R.id.earliestlabel_text_view);
        nearestlabelTextView = findViewById(R.id.nearestlabel_text_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addtipsConstraintLayout = findViewById(R.id.addtips_constraint_layout);
        // Load-more stays off until a reply reports that more pages exist, so it cannot fire
        // before page 1 has loaded.
        refreshLayout.setEnableLoadmore(false);
        titleLeft.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        defaultlabelTextView.setOnClickListener(this);
        earliestlabelTextView.setOnClickListener(this);
        nearestlabelTextView.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        addtipsConstraintLayout.setOnClickListener(this);
        ConstraintLayout.LayoutParams refreshLayoutParams = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        // The list's top margin is dp_163 plus the status bar height, leaving room for the header
        // and the sort and tip rows above it.
        refreshLayoutParams.topMargin = (int) (getResources().getDimension(R.dimen.dp_163) + height);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        String numberofpartnerTextViewText = String.format(getString(R.string.looking_for_driver_activity_numberofpartner_text_view_text),
                String.valueOf(0));
        numberofpartnerTextView.setText(numberofpartnerTextViewText);
        // tripId falls back to 0 when the extra is missing, and every request and cancel below
        // uses this value.
        tripId = getIntent().getIntExtra(TRIP_ID_PARA, 0);
        // The first load goes through the refresh listener, that is onRefresh and then
        // getDriver(1), so the spinner shows during it; tripId is read just before so that request
        // carries it.
        refreshLayout.autoRefresh();
        callingSetManager = new CallingSetManager();
        //通话权限申请
        callingSetManager.requestCalling(this);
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
                // All three sort labels go to one handler, which tells them apart by view id.
                selectOrderDesc(v.getId());
                break;
            case R.id.title_right:
                cancelTrip();
                break;
            case R.id.addtips_constraint_layout:
                updateTip();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkMqtt(false);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity; any error from an already detached window is ignored.
        if (dialogTip != null){
            try {
                dialogTip.dismiss();
            }catch (Exception e){}
        }
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){}
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page field only advances when the reply arrives, where it takes the server's current
        // page, so a failed load-more leaves it unchanged and the next attempt asks for the same
        // page.
        getDriver(page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset before the request so that the reply handler, which clears the list on
        // page 1, rebuilds the list from the start.
        page = 1;
        getDriver(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageEvent messageEvent) {
        // Any of these trip-status pushes reloads page 1 with the current sort. This skips the
        // refresh animation; the callback still calls stopRefreshMore, which does no harm here.
        switch (messageEvent.getType()) {
            case "ORDER_CONFIRM":
            case "DRIVER_REACH":
            case "ORDER_CANCEL":
            case "ORDER_UPCAR":
            case "ORDER_MATCH":
            case "ORDER_END":
            case "ORDER_REST":
            case "SFC_DRIVER_INVITE_INFO":
            case "SFC_PASSENGER_INVITE_INFO":
            case "SFC_ORDER_CHANGE_PASSENGER":
            case "SFC_ORDER_CHANGE_DRIVER":
            case "SFC_ORDER_CANCEL_PASSENGER":
            case "SFC_ORDER_CANCEL_DRIVER":
                page = 1;
                getDriver(page);
                break;
            default:
                break;
        }
    }

    /**
     * 停止加载
     */
    private void stopRefreshMore(){
        if (refreshLayout != null){
            // Both animations are ended because the shared callback cannot tell whether a refresh
            // or a load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void cancelSuccessful() {
        // The cancel model calls this back after a successful cancel, so the screen closes.
        finishActivity();
    }

    /**
     * 获取eventbus的事件
     * @param cancelInfoBean
     * 订单信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(CancelInfoBean cancelInfoBean) {
        if (cancelInfoBean == null){
            return;
        }
        long orderId = cancelInfoBean.getId();
        // tripId is an int compared to a long id, so the value is widened. The screen closes only
        // when the event marks a cancel and names this trip; cancels of other orders are ignored.
        if (cancelInfoBean.isCancel() && tripId == orderId){
            finishActivity();
        }
    }

    /**
     * 选择订单排序描述
     * @param viewId
     * view id
     */
    private void selectOrderDesc(int viewId){
        // The chosen label gets the highlight color and the other two get the plain color. For
        // example, tapping nearest gives only it the highlight and sets orderById to 2.
        switch (viewId){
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
            default:
                break;
        }
        // A change of sort reloads through the refresh listener, so page resets to 1 and the list
        // is rebuilt in the new order rather than appended.
        refreshLayout.autoRefresh();
    }

    /**
     * 小费变更回调
     * @param amountUpdateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityUpdateEvent amountUpdateEvent){
        String amount = amountUpdateEvent.getGratuity();
        if (amount != null && !TextUtils.isEmpty(amount)){
            // The unit suffix is stripped and the rest must be a whole number, or Integer.valueOf
            // throws. For example, "5" followed by the unit becomes 5. replaceAll reads the unit
            // string as a regular expression.
            int tip = Integer.valueOf(amount.replaceAll(getString(R.string.yuan_unit), ""));
            requestTip(tip);
        }
    }

    /**
     * 取消订单
     */
    private void cancelTrip(){
        if (cancelModel == null){
            // Created on first use and reused after that; this activity is passed as the CancelImp
            // that receives cancelSuccessful.
            cancelModel = new CancelModel(getCurrContext(), this);
        }
        cancelModel.requestCancelInfo(1, tripId);
    }

    /**
     * Public accessor for the trip this screen was opened with, 0 if the intent had none.
     */
    public int getTripId() {
        return tripId;
    }

    /**
     * 请求司机信息列表
     * @param pageNumber
     */
    private void getDriver(int pageNumber){
        // The request uses the current orderById and tripId together with the given page; the
        // reply is handled by selectionPassenger, which sets the page field.
        SelectionPassengerRequestBean selectionPassengerRequestBean =new SelectionPassengerRequestBean();
        selectionPassengerRequestBean.setOrderBy(orderById);
        selectionPassengerRequestBean.setRouteId(tripId);
        selectionPassengerRequestBean.setPage(pageNumber);
        RequestManager.getInstance().requestSelectionPassenger(selectionPassengerRequestBean, selectionPassenger);
    }

    /**
     * 添加小费回调
     */
    private OkCallBack addTipCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Each path ends the progress indicator that requestTip started, including failure and
            // an empty body.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String jsonData) {
            dismissProgress();
            if (TextUtils.isEmpty(jsonData)){
                return;
            }
            //请求失败
            if (!JSONAnalysis.getInstance().isStatusRet(jsonData)){
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), jsonData);
                return;
            }
            // On success the server message is shown as well before the body is parsed.
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), jsonData);
            //加载小费
            AddTipResponseBean addTipResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(jsonData, AddTipResponseBean.class);
            if (addTipResponseBean == null || addTipResponseBean.getData() == null){
                return;
            }
            int tipNUmber = addTipResponseBean.getData().getTip();
            // A tip of 0 restores the default rule and label texts; any other amount switches to
            // the "_one" texts with the amount.
            if (tipNUmber == 0){
                tipsruleTextView.setText(getString(R.string.looking_for_driver_activity_tipsrule_text_view_text));
                tipslabelTextView.setText(getString(R.string.looking_for_driver_activity_tipslabel_text_view_text));
            }else {
                String beforeString = getString(R.string.looking_for_driver_activity_tipsrule_text_view_text_one);
                String yuan = getString(R.string.yuan_unit);
                // The span runs from the end of the prefix for the length of the converted amount,
                // so only the number is colored and the unit is not. For example, a prefix of
                // length 8 and an amount rendered as "5" colors [8, 9).
                SpannableString spannableString = new SpannableString(beforeString + PayAmountConversion.minuteToYuan(tipNUmber) + yuan);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getCurrContext(),
                        R.color.order_view_holder_startpointmin_constraint_layout_background_color)), beforeString.length(),
                        beforeString.length() + String.valueOf(PayAmountConversion.minuteToYuan(tipNUmber)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsruleTextView.setText(spannableString);
                tipslabelTextView.setText(getString(R.string.looking_for_driver_activity_tipslabel_text_view_text_one));
            }
        }
    };

    /**
     * 拼车列表获取
     */
    private OkCallBack selectionPassenger = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A network failure only stops the animations; the list and page stay as they were.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String jsonData) {
            stopRefreshMore();
            Logger.d("onResponse: " + jsonData);
            if (TextUtils.isEmpty(jsonData)){
                return;
            }
            //请求失败
            if (!JSONAnalysis.getInstance().isStatusRet(jsonData)){
                // Two status codes get their own handling; any other failure only shows the server
                // message.
                int ret = JSONAnalysis.getInstance().getStatusRet(jsonData);
                String msg = JSONAnalysis.getInstance().getMsg(jsonData);
                if (ret == ResponseConstant.RESPONSE_STATUS_403706){
                    long orderId = JSONAnalysis.getInstance().getLong(jsonData, "orderId");
                    // For 403706 the list is emptied and paging reset, and the dialog appears only
                    // when the body carries a positive orderId.
                    refreshLayout.setEnableLoadmore(false);
                    selectionList.clear();
                    page = 1;
                    lookingForDriverActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
                    if (orderId > 0){
                        showDialogTip(msg, true, orderId);
                    }
                }else if (ret == ResponseConstant.RESPONSE_STATUS_403705){
                    // Created once and reused for later 403705 replies.
                    if (commonlyDialogManager == null){
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    commonlyDialogManager.showDialogTip(LookingForDriverActivity.this, msg, true);
                }else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), jsonData);
                }
                return;
            }
            SelectionPassengerResponseBean selectionPassengerResponseBean =JSONAnalysis.getInstance().
                    gsonToBeanInfo(jsonData, SelectionPassengerResponseBean.class);
            if (selectionPassengerResponseBean == null){
                // A reply that cannot be parsed clears the list only on a first-page load; on
                // load-more the rows already shown stay and load-more is switched off.
                if (page == 1){
                    selectionList.clear();
                }
                refreshLayout.setEnableLoadmore(false);
                lookingForDriverActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
                return;
            }
            SelectionPassengerResponseBean.DataBean dataBean = selectionPassengerResponseBean.getData();
            if (dataBean == null){
                if (page == 1){
                    selectionList.clear();
                }
                refreshLayout.setEnableLoadmore(false);
                lookingForDriverActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
                return;
            }
            boolean isSuccess = false;
            //当前页码
            int currPage = dataBean.getPage();
            //总页数
            int totalPage = dataBean.getTotalPage();
            //总小费
            int tip = dataBean.getTip();
            List<SelectionPassengerResponseBean.DataBean.SelectionListBean> list = dataBean.getSelectionList();
            if (list == null){
                list = new ArrayList<>();
            }
            // page follows the page the server reports rather than the one requested, and
            // load-more asks for page + 1 from this.
            page = currPage;
            // Page 1 replaces the list, and later pages append to it. An empty first page shows a
            // count of 0 and is marked done so that the paging code below is skipped.
            if (currPage == 1){
                selectionList.clear();
                //判空处理
                if (list == null || list.size() <= 0){
                    isSuccess = true;
                    //无拼车伙伴
                    refreshLayout.setEnableLoadmore(false);
                    String numberofpartnerTextViewText = String.format(getString(R.string.looking_for_driver_activity_numberofpartner_text_view_text),
                            String.valueOf(0));
                    numberofpartnerTextView.setText(numberofpartnerTextViewText);
                    lookingForDriverActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
            // The tip text is updated before the early return, so an empty first page still shows
            // the current tip.
            if (tip == 0){
                tipsruleTextView.setText(getString(R.string.looking_for_driver_activity_tipsrule_text_view_text));
                tipslabelTextView.setText(getString(R.string.looking_for_driver_activity_tipslabel_text_view_text));
            }else {
                String beforeString = getString(R.string.looking_for_driver_activity_tipsrule_text_view_text_one);
                String yuan = getString(R.string.yuan_unit);
                SpannableString spannableString = new SpannableString(beforeString + PayAmountConversion.minuteToYuan(tip) + yuan);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getCurrContext(),
                        R.color.order_view_holder_startpointmin_constraint_layout_background_color)), beforeString.length(),
                        beforeString.length() + String.valueOf(PayAmountConversion.minuteToYuan(tip)).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipsruleTextView.setText(spannableString);
                tipslabelTextView.setText(getString(R.string.looking_for_driver_activity_tipslabel_text_view_text_one));
            }
            //处理后直接返回
            if (isSuccess){
                return;
            }
            //当前页码大于等于总页码
            if (currPage >= totalPage){
                refreshLayout.setEnableLoadmore(false);
            }else {
                refreshLayout.setEnableLoadmore(true);
            }
            selectionList.addAll(list);
            lookingForDriverActivityOrdersRecyclerViewAdapter.notifyDataSetChanged();
            // The count reflects the accumulated list, not only the entries in this reply.
            String numberofpartnerTextViewText = String.format(getString(R.string.looking_for_driver_activity_numberofpartner_text_view_text),
                    String.valueOf(selectionList.size()));
            numberofpartnerTextView.setText(numberofpartnerTextViewText);
        }
    };

    /**
     * 更新小费
     */
    private void updateTip() {
        if (callingSetManager != null) {
            // The arguments are passed to CallingSetManager unchanged; the new amount comes back
            // through the GratuityUpdateEvent handler.
            callingSetManager.getCalling(2, this, null, 11);
        }
    }

    /**
     * 请求小费
     * @param tip
     * tip
     */
    private void requestTip(int tip) {
        // Paired with dismissProgress in both branches of addTipCallBack.
        showProgress();
        AddTipRequestBean addTipRequestBean = new AddTipRequestBean();
        //转为分单位
        addTipRequestBean.setTip(tip * 100);
        addTipRequestBean.setPassengerRouteId(tripId);
        RequestManager.getInstance().addTip(addTipRequestBean, addTipCallBack);
    }

    /**
     * Holds at most one dialog: showDialogTip replaces it, and onDestroy dismisses it.
     */
    private Dialog dialogTip;
    /**
     * 顺风车订单提示，可跳转到订单页
     */
    public void showDialogTip(String msg, boolean isFinish, long orderId){
        // Any earlier dialog is dismissed first, so repeated 403706 replies do not stack dialogs.
        if (dialogTip != null){
            try {
                dialogTip.dismiss();
            }catch (Exception e){
            }
        }
        dialogTip = new Dialog(getCurrContext(), R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.dialog_prompt_msg_sfc,null);
        TextView tv_pro_content = view.findViewById(R.id.tv_pro_content);
        TextView tv_to_fill_in = view.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = view.findViewById(R.id.tv_confirm_btn);
        // Touching outside does not close the dialog, and the key listener below consumes back, so
        // only the two buttons can close it.
        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.setContentView(view);
        dialogTip.show();
        // The window size and position are set after show.
        Window window = dialogTip.getWindow();
        //设置显示位置
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置弹式框占手机屏幕宽度
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        //wrap_content为图片对话框大小
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        tv_pro_content.setText(msg);
        tv_confirm_btn.setText(getCurrContext().getString(R.string.order_immediately_to));
        tv_to_fill_in.setText(getCurrContext().getString(R.string.order_withhold));
        tv_to_fill_in.setVisibility(View.VISIBLE);
        // The secondary button only closes the dialog and leaves this screen open.
        tv_to_fill_in.setOnClickListener(view1 -> {
            if (dialogTip != null){
                try {
                    dialogTip.dismiss();
                }catch (Exception e) {}
            }
        });
        // Confirming opens the order screen for orderId with trip type PASSENGER_ORDER_TYPE.
        tv_confirm_btn.setOnClickListener(view1 -> {
            if (dialogTip != null){
                try {
                    dialogTip.dismiss();
                }catch (Exception e){}
                //順風車訂單確認
                Intent intent = OnMapActivity.newIntent(getCurrContext());
                intent.putExtra("tripType", OnMapActivity.PASSENGER_ORDER_TYPE);
                intent.putExtra("orderID", orderId);
                startActivity(intent);
                // When isFinish is true, this activity is passed to MyApplication.removeActivity
                // after the order screen starts.
                if (isFinish){
                    MyApplication.getInstance().removeActivity(LookingForDriverActivity.this);
                }
            }
        });
        dialogTip.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the back key, so the dialog ignores it; other keys are left
            // to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK){
                return true;
            }else {
                return false;
            }
        });
    }

}
