/*
 * Shows the user's trip orders on a tabbed ViewPager page, split into an unfinished list and a
 * finished list that can be extended one month at a time. onCreate inflates the page and wires two
 * RecyclerViews to adapters backed by listUnfinished and listDone. It then posts a refresh that
 * calls requestOrderList, which sends the unfinished and finished requests one after the other
 * without waiting. Each response callback refills its own list, and once both isLoadUnfinished and
 * isLoadDone are set, either reply can switch between the data layout and the empty-state layout.
 * Finished-order replies pass through newDoneCallBack, which tags each request with a generation
 * so replies from superseded requests are dropped, and which restores the month cursor when a
 * previous-month load fails. Item taps open different screens depending on the order kind and
 * state, and EventBus events trigger reloads or switch the lists out of intercept mode.
 */
package com.tellanex.dache.ordermodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.RebateQRActivity;
import com.tellanex.dache.adapters.TripOrderAdapter;
import com.tellanex.dache.beans.request.GetListOrderRequestBean;
import com.tellanex.dache.hitchingmodule.HitchOrderDetailsActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.mode.event.CloseDisableEvent;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.widget.InterceptionRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户行程列表(行车行程，乘车行程)
 */
public class TripOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        TabLayout.BaseOnTabSelectedListener {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title)
    View title;
    @BindView(R.id.vp_ourney_page)
    ViewPager vpOurneyPage;
    @BindView(R.id.tab_layout_title)
    TabLayout tabLayout;
    @BindView(R.id.view_10_dp_w)
    View viewW;
    //include_user_journey.xml中的控件
    RelativeLayout rlLastMonthValue;
    ProgressBar progressLoad;
    TextView tvMonthLast;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout rlNoDate;
    private LinearLayout llUserOrderData;
    View viewN;
    TextView tvFinishOrder;                  //已完成订单头

    private ViewAdapter viewAdapter;
    /**
     * Pages handed to ViewAdapter; initView puts only viewCarTrip in it, so the pager count is
     * one.
     */
    private List<View> views;
    private View viewCarTrip;               //行车行程
    private View viewCoach;                 //行业行
    /**
     * Filled in place by getOrderCallBack and read by position in the finished-list click
     * listeners, so indexes must match what doneAdapter shows.
     */
    private List<com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean> listDone;
    /**
     * Filled in place by getUnDoneOrderCallBack and read by position in onUnfinishedClickListener.
     */
    private List<com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean> listUnfinished;
    private TripOrderAdapter doneAdapter;
    private TripOrderAdapter unfinishedAdapter;
    /**
     * Both managers are kept as fields so setListViewHeightBasedOnChildren can be given the
     * manager that matches each list.
     */
    private LinearLayoutManager unfinishedManager;
    private LinearLayoutManager doneManager;
    /**
     * Put into intercept mode when an order-detail query starts and switched back by
     * onCloseDisableEvent.
     */
    InterceptionRecyclerView recyUnfinishOrder;                //未完成订单列表
    InterceptionRecyclerView recyFinishOrder;                  //已完成订单列表
    View viewTopDpN;                         //未完成内容的头部间隔
    TextView tvUnfinishTitle;                //未完成订单头

    /**
     * Month cursor for paging finished orders: reset to the current month on each refresh,
     * replaced by the server's curr_date when more months exist, moved back one month on each
     * previous-month tap, and restored if that load fails.
     */
    private String currYearMonth = "";   //当前的年月信息
    /**
     * Set only after a reply with a successful status and never reset to false, so from the first
     * successful load on, every reply of the other kind also decides the empty state.
     */
    private boolean isLoadUnfinished = false;          //是否已经加载未完成订单
    private boolean isLoadDone = false;       //是否已经加载已完成订单
    private TextView tvNoDataInfo;
    /**
     * Created in initData and used only to query details of non-hitch unfinished orders.
     */
    private OrderRequestManager orderRequestManager;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TripOrderActivity.class));
    }

    /**
     * initView must run before the two list setups because they look up their views inside
     * viewCarTrip. The refresh posted by initClick runs only after onCreate returns, so initData
     * has already created orderRequestManager and registered for events before the first request
     * goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_trip_order);
        ButterKnife.bind(this);
        initView();
        initUnFinishRecy();
        initFinishRecy();
        initClick();
        initData();
    }

    private void initView() {
        views = new ArrayList<>();
        // Inflated without a parent because ViewAdapter.instantiateItem adds the view to the pager
        // itself.
        viewCarTrip = LayoutInflater.from(this).inflate(R.layout.include_user_journey, null);
        viewCoach = LayoutInflater.from(this).inflate(R.layout.include_intercity_bus_industry, null);
        views.add(viewCarTrip);
        viewAdapter = new ViewAdapter(views);
        vpOurneyPage.setAdapter(viewAdapter);
        tabLayout.setupWithViewPager(vpOurneyPage);
        // setTabWidth posts its work, so the tab views exist and have been laid out when the
        // margins are applied.
        setTabWidth(tabLayout, (int) getResources().getDimension(R.dimen.dp_23));        //设置TabLayout文字之间的间隔
        //设置tab的选中和非选中状态的监听
        tabLayout.addOnTabSelectedListener(this);
        // The page-change callbacks are empty; tab styling is driven by the tab listener instead.
        vpOurneyPage.addOnPageChangeListener(this);
        //设置初始页
        vpOurneyPage.setCurrentItem(0);

        //include_user_journey.xml中控件初始化
        viewTopDpN = viewCarTrip.findViewById(R.id.view_top_dp_n);
        tvUnfinishTitle = viewCarTrip.findViewById(R.id.tv_unfinish_order_title);
        rlLastMonthValue = viewCarTrip.findViewById(R.id.rl_last_month_value);
        progressLoad = viewCarTrip.findViewById(R.id.progress_load);
        tvMonthLast = viewCarTrip.findViewById(R.id.tv_month_last);
        refreshLayout = viewCarTrip.findViewById(R.id.sr_user_journey);
        viewN = viewCarTrip.findViewById(R.id.view_10_dp_n);
        rlNoDate = viewCarTrip.findViewById(R.id.rl_no_date);
        llUserOrderData = viewCarTrip.findViewById(R.id.ll_user_order_data);
        tvNoDataInfo = viewCarTrip.findViewById(R.id.tv_no_data_info);
        tvFinishOrder = viewCarTrip.findViewById(R.id.tv_finish_order);

        // The row label names the month before the current one, which is what a tap on
        // rlLastMonthValue loads.
        tvMonthLast.setText(DateUtils.lastMonthYearText(DateUtils.currMonthYear()));
        listUnfinished = new ArrayList<>();
        listDone = new ArrayList<>();
        // Headers, the previous-month row and the spacer start hidden; the response callbacks
        // reveal them only when there is data.
        tvUnfinishTitle.setVisibility(View.GONE);
        tvFinishOrder.setVisibility(View.GONE);
        rlLastMonthValue.setVisibility(View.GONE);
        viewTopDpN.setVisibility(View.GONE);
    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        titleRight.setOnClickListener(onclick);
        rlLastMonthValue.setOnClickListener(onclick);

        //订单刷新
        refreshLayout.setOnRefreshListener(() -> {
            requestOrderList();
        });

        // Posting delays the first spinner and load until the layout is attached, after onCreate
        // has finished.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestOrderList();
            }
        });
    }

    /**
     * Nested scrolling is off, and the list's height is set to fit all items by
     * setListViewHeightBasedOnChildren after each reply.
     */
    private void initUnFinishRecy() {
        recyUnfinishOrder = viewCarTrip.findViewById(R.id.recy_unfinish_order);
        unfinishedAdapter = new TripOrderAdapter(R.layout.item_unfinish_order, listUnfinished);
        unfinishedAdapter.init(this);
        unfinishedAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        unfinishedManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyUnfinishOrder.setLayoutManager(unfinishedManager);
        recyUnfinishOrder.setAdapter(unfinishedAdapter);
        recyUnfinishOrder.setNestedScrollingEnabled(false);

        unfinishedAdapter.setOnItemClickListener(onUnfinishedClickListener);
    }

    /**
     * Unlike the unfinished list, the finished list also listens for child clicks, used for the
     * rebate button.
     */
    private void initFinishRecy() {
        recyFinishOrder = viewCarTrip.findViewById(R.id.recy_finish_order);
        doneAdapter = new TripOrderAdapter(R.layout.item_finish_order, listDone);
        doneAdapter.init(this);
        doneAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        doneManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyFinishOrder.setLayoutManager(doneManager);
        recyFinishOrder.setAdapter(doneAdapter);
        recyFinishOrder.setNestedScrollingEnabled(false);

        doneAdapter.setOnItemClickListener(onDoneClickListener);
        doneAdapter.setOnItemChildClickListener(onDoneChildClickListener);
    }

    /**
     * 获取订单信息
     */
    private void requestOrderList() {
        tvMonthLast.setText(DateUtils.lastMonthYearText(DateUtils.currMonthYear()));
        // Passing null makes getYearMonth return the current month, which resets the paging
        // cursor.
        String date = getYearMonth(null);
        currYearMonth = date;

        // 加载未完成订单
        GetListOrderRequestBean requestBean = new GetListOrderRequestBean();
        requestBean.setDate(date);
        RequestManager.getInstance().getUnDoneListOrder(getUnDoneOrderCallBack);
        // The flag is set on the single shared callback object, so it stays set for every later
        // unfinished request as well.
        getUnDoneOrderCallBack.setJumpLogin(true);
        //加载已经完成订单
        RequestManager.getInstance().getListOrder(requestBean, newDoneCallBack(true, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so destruction always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
        // Subscribers below use ThreadMode.MAIN, so events reach them on the UI thread whatever
        // thread posted them.
        orderRequestManager = new OrderRequestManager(this);
        EventBus.getDefault().register(this);
    }

    //page滚动和tab是联动的
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //Tab选中状态下->改变文字状态
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selection styling is applied through reflection on the tab's text view, the same way
        // setTabWidth styles the tabs at first.
        setTabTextStyle(true, tab);
    }

    //Tab非选中状态下->改变文字状态
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTextStyle(false, tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * yearMonth为null时返回当前年月，否则返回yearMonth的上一个月
     */
    public String getYearMonth(String yearMonth) {
        if (yearMonth == null) { //初始化获取当前时间
            return DateUtils.currMonthYear();
        } else {
            return DateUtils.lastMonthYear(yearMonth);
        }
    }

    /*------------------------------订单列表点击事件------------------------------------*/
    //未完成订单列表点击事件
    BaseQuickAdapter.OnItemClickListener onUnfinishedClickListener = new BaseQuickAdapter.OnItemClickListener() {
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Log.e("TripOrderActivity", "onItemClick: " + position);
            // Guards against a position that no longer exists, for example after a reply has
            // cleared the list.
            if (listUnfinished == null || listUnfinished.size() <= position) {
                return;
            }
            com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean listBean = listUnfinished.get(position); //订单信息
            if (listBean == null || listBean.getOrder() == null) {
                return;
            }
            // An is_sfc value of 0 goes to a server detail query; both lists enter intercept mode
            // until a CloseDisableEvent switches it off. Any other value is handled as a hitch
            // trip.
            if (listBean.getIs_sfc() == 0) { // 查询订单详情
                long orderId = listBean.getOrder().getId();
                recyUnfinishOrder.setIntercept(true);
                recyFinishOrder.setIntercept(true);
                orderRequestManager.queryOrderDetail(orderId, getCurrContext());
            } else {
                com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean.OrderBean
                        order_info = listBean.getOrder();
                int order_status = order_info.getState();
                // getOrderId is used as the driver id; zero or less means no driver yet, so the
                // waiting screen opens with the trip id taken from getId.
                long driver_id = order_info.getOrderId();
                long trip_id = order_info.getId();
                if(driver_id<=0){
                    Intent intent = LookingForDriverActivity.newIntent(getCurrContext());
                    intent.putExtra("tripId", (int) trip_id); // LookingForDriverActivity reads an int
                    startActivity(intent);
                } else if (order_status == 8 || order_status == 0 || order_status == 3 || order_status == 5||order_status == 9) {
                    Intent intent = new Intent(getCurrContext(),HitchOrderDetailsActivity.class);
                    intent.putExtra("orderSourceType",HitchOrderDetailsActivity.PASSENGER_INFO_TYPE);
                    intent.putExtra("orderInfo",listBean);
                    startActivity(intent);
                } else { // 已经有司机接单，跳转到地图页
                    Intent intent = OnMapActivity.newIntent(getCurrContext());
                    intent.putExtra("tripType", OnMapActivity.PASSENGER_ORDER_TYPE);
                    intent.putExtra("orderID", driver_id); //需要传跟后台定义的 orderId
                    startActivity(intent);
                }
            }
        }
    };
    //已完成订单列表点击事件
    BaseQuickAdapter.OnItemClickListener onDoneClickListener = new BaseQuickAdapter.OnItemClickListener() {
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Log.e("TripOrderActivity", "onItemClick: " + position);
            // Same stale-position guard as the unfinished list; the item and its order are then
            // used without a null check.
            if (listDone==null||(listDone!=null&&listDone.size()<=position)) {
                return;
            }
            com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean listBean=listDone.get(position);
            int is_sfc=listBean.getIs_sfc();
            long driver_id = listBean.getOrder().getOrderId();
            // is_sfc 0 opens the order details screen; is_sfc 1 opens the hitch details screen
            // only when the driver id is positive; any other value does nothing.
            if(is_sfc==0){      //代驾订单
                Intent intent = new Intent(getCurrContext(), OrderDetailsActivity.class);
                intent.putExtra("orderInfo",listBean);
                startActivity(intent);
            }
            if(is_sfc==1){      //顺风车行程
                if(driver_id<=0)return;
                Intent intent = new Intent(getCurrContext(),HitchOrderDetailsActivity.class);
                intent.putExtra("orderSourceType",HitchOrderDetailsActivity.PASSENGER_INFO_TYPE);
                intent.putExtra("orderInfo",listBean);
                startActivity(intent);
            }
        }
    };

    BaseQuickAdapter.OnItemChildClickListener onDoneChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the rebate button is handled; the tapped list item is passed under the extra
            // key "store_qr".
            switch (view.getId()){
                case R.id.tv_go_rebate:  //去返利
                    com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean orderData=listDone.get(position);
                    Intent intent=new Intent(getCurrContext(), RebateQRActivity.class);
                    intent.putExtra("store_qr",orderData);
                    startActivity(intent);
                    break;
            }
        }
    };
    /*------------------------------触发Activity刷新订单------------------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OrderRefreshEvent event) {
        // Events with isRefresh false are ignored; otherwise the spinner is shown first so the
        // reload looks the same as a pull-to-refresh.
        if (event == null) {
            return;
        }
        if (event.isRefresh()) {  //订单刷新
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            requestOrderList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDisableEvent(CloseDisableEvent event){
     if(event==null){return;}
        Log.e("TripOrderActivity", "onCloseDisableEvent: "+event);
     // Ends the intercept mode that onUnfinishedClickListener turned on before the detail query.
     if(event.isCloseDisable()){
         recyUnfinishOrder.setIntercept(false);
         recyFinishOrder.setIntercept(false);
     }
    }
    /*------------------------------初始化TabLayout时配置TabLayout---------------------------------------*/
    public void setTabWidth(final TabLayout tabLayout, final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //用反射获取对应的字段
                        Field mTextViewField = null;
                        try {
                            mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        } catch (Exception e) {

                        }
                        if (mTextViewField == null) {
                            mTextViewField = tabView.getClass().getDeclaredField("textView");
                        }
                        // The field is private, so access must be forced before it can be read.
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        //测量mTextView的宽度
                        tabView.setPadding(0, 0, 0, 0);
                        if (mTextView.getWidth() == 0) {
                            mTextView.measure(0, 0);
                            mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        if (i % 2 == 0) {
                            params.rightMargin = padding;
                            mTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.main_title_color));
                            TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(mTextView);
                        } else {
                            params.leftMargin = padding;
                            mTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.second_level_color));
                            TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(mTextView);
                        }
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pager adapter over a fixed list of prebuilt views, with two tab titles read from string
     * resources. The count comes from the view list, so getPageTitle is asked only for positions
     * that have a view.
     */
    class ViewAdapter extends PagerAdapter {
        private List<View> datas;
        private List<String> titles = null;

        public ViewAdapter(List<View> datas) {
            this.datas = datas;
            titles = new ArrayList<>();
            titles.add(getString(R.string.car_trip_title));
            titles.add(getString(R.string.coach_title));
        }

        @Override
        public int getCount() {                            //获取当前窗体界面数
            return datas == null ? 0 : datas.size();      //返回数组的长度
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {    //初始化position位置的界面
            View view = datas.get(position);              //根据位置得到对应的界面
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {    //从ViewGroup中移出当前View
            // The view stays in datas after removal, so reinstantiating the page reattaches the
            // same view with its list state intact.
            container.removeView(datas.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) { //配置tab文字标题
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            if (view == object) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Looks up the tab view at tab.getPosition() and reads its text field by reflection, as
     * setTabWidth does. Any failure leaves mTextView null, and the method then returns without
     * changing the style. tabView is non-null whenever mTextView is set, so the final invalidate
     * is safe to reach.
     */
    public void setTabTextStyle(boolean selected, TabLayout.Tab tab) {
        TextView mTextView = null;
        View tabView = null;
        try {
            //拿到tabLayout的mTabStrip属性
            LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            tabView = mTabStrip.getChildAt(tab.getPosition());
            //用反射获取对应的字段
            Field mTextViewField = null;
            try {
                mTextViewField = tabView.getClass().getDeclaredField("mTextView");
            } catch (Exception e) {
            }
            if (mTextViewField == null) {
                mTextViewField = tabView.getClass().getDeclaredField("textView");
            }
            mTextViewField.setAccessible(true);
            mTextView = (TextView) mTextViewField.get(tabView);

        } catch (Exception e) {
        }
        if (mTextView == null) {
            return;
        }
        if (selected) {
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.main_title_color));
            TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(mTextView);
        } else {
            mTextView.setTextColor(ContextCompat.getColor(this, R.color.second_level_color));
            TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(mTextView);
        }
        //vp滚动后即使选中状态改
        tabView.invalidate();
    }

/*------------------------------------获取用户行程（行车行程,乘车行程）的数据--------------------------------*/

    /**
     * 获取未完成的订单列表
     */
    private OkCallBack getUnDoneOrderCallBack = new OkCallBack() {
        public void onFailure(Call call, Exception e, int id) {
            // Failure restores the row label and stops the spinner but leaves the current list
            // untouched.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                progressLoad.setVisibility(View.GONE);
                tvMonthLast.setVisibility(View.VISIBLE);
            }
        }

        public void onResponse(int id, String response) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                progressLoad.setVisibility(View.GONE);
            }
            if (tvMonthLast != null) {
                tvMonthLast.setVisibility(View.VISIBLE);
            }
            // An empty body keeps the previous list and only hides the spacer.
            if (TextUtils.isEmpty(response)) {
                viewTopDpN.setVisibility(View.GONE);
                return;
            }
            //判断是否请求成功
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                viewTopDpN.setVisibility(View.GONE);
                return;
            }
            // Marked as loaded before parsing, so even an empty list counts as loaded for the
            // empty-state check.
            isLoadUnfinished = true;
            //服务器返回的订单信息
            Gson gson = new Gson();
            Type type = new TypeToken<com.tellanex.dache.respone.bean.OrderListBean>() {
            }.getType();
            com.tellanex.dache.respone.bean.OrderListBean orderlistBean = gson.fromJson(response, type);
            if (orderlistBean == null) {
                viewTopDpN.setVisibility(View.GONE);
                return;
            }
            com.tellanex.dache.respone.bean.OrderListBean.DataBean data = orderlistBean.getData();
            if (data == null) {
                viewTopDpN.setVisibility(View.GONE);
                return;
            }
            List<com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean> list = data.getList();
            // The old contents are always cleared first, so a reply with no items empties the
            // section and setListViewHeightBasedOnChildren collapses its height to 0.
            if (listUnfinished != null) {
                viewTopDpN.setVisibility(View.GONE);
                tvUnfinishTitle.setVisibility(View.GONE);
                listUnfinished.clear();
                unfinishedAdapter.notifyDataSetChanged();

                setListViewHeightBasedOnChildren(unfinishedManager, recyUnfinishOrder);
            }
            // The header and spacer come back only when the reply has at least one order; the
            // height is then recomputed for the new item count.
            if (list != null && list.size() > 0) {
                if (listUnfinished == null) {
                    listUnfinished = new ArrayList<>();
                }
                if (unfinishedAdapter == null) {
                    viewTopDpN.setVisibility(View.GONE);
                    return;
                } else {
                    tvUnfinishTitle.setVisibility(View.VISIBLE);
                    listUnfinished.addAll(list);
                    unfinishedAdapter.notifyDataSetChanged();
                    viewTopDpN.setVisibility(View.VISIBLE);
                    setListViewHeightBasedOnChildren(unfinishedManager, recyUnfinishOrder);
                }
            }

            // The empty state is decided here only once finished orders have loaded. For example,
            // 0 unfinished and 2 finished orders shows the data layout, while 0 and 0 shows the
            // no-data layout.
            if (isLoadDone) {
                if ((listDone != null && listDone.size() > 0) || (listUnfinished != null && listUnfinished.size() > 0)) {
                    rlNoDate.setVisibility(View.GONE);
                    llUserOrderData.setVisibility(View.VISIBLE);
                } else {
                    llUserOrderData.setVisibility(View.GONE);
                    rlNoDate.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    };

    /**
     * 获取用户的完成的订单信息
     */
    boolean isRefresh = false;
    /**
     * Raised only for refresh requests; each wrapper keeps the value it saw when it was created
     * and drops replies whose value is no longer current.
     */
    private int doneRequestGen = 0;   //已完成订单请求的批次

    /**
     * 已完成订单的单次请求回调。refresh为true时开启新批次，旧批次的回复被丢弃；
     * restoreMonth不为null时，请求失败会把currYearMonth恢复为该值
     */
    private OkCallBack newDoneCallBack(final boolean refresh, final String restoreMonth) {
        if (refresh) {
            doneRequestGen++;
        }
        final int gen = doneRequestGen;
        return new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (gen != doneRequestGen) {
                    return;
                }
                // Only previous-month requests pass a restoreMonth; the cursor and label go back
                // so the next tap retries the same month.
                if (restoreMonth != null) {
                    currYearMonth = restoreMonth;
                    tvMonthLast.setText(DateUtils.lastMonthYearText(currYearMonth));
                }
                getOrderCallBack.onFailure(call, e, id);
            }

            @Override
            public void onResponse(int id, String response) {
                if (gen != doneRequestGen) {
                    return;
                }
                // An empty or unsuccessful reply also restores the cursor. A successful reply
                // keeps the moved cursor unless getOrderCallBack replaces it with the server's
                // curr_date.
                if (restoreMonth != null && (TextUtils.isEmpty(response) || !JSONAnalysis.getInstance().isStatusRet(response))) {
                    currYearMonth = restoreMonth;
                    tvMonthLast.setText(DateUtils.lastMonthYearText(currYearMonth));
                }
                // Refresh wrappers set true and previous-month wrappers set false, so each reply
                // carries its own replace-or-append choice.
                isRefresh = refresh;
                getOrderCallBack.onResponse(id, response);
            }
        };
    }

    /**
     * Shared handler for finished-order replies, reached only through newDoneCallBack wrappers
     * after their generation check.
     */
    private OkCallBack getOrderCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                progressLoad.setVisibility(View.GONE);
                tvMonthLast.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("TripOrderActivity", "onResponse: " + response);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                progressLoad.setVisibility(View.GONE);
                tvMonthLast.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(response)) {
                return;
            }
            //服务器返回的订单信息
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                // This status hides the previous-month row, so no further months can be requested
                // until a refresh brings it back.
                if (JSONAnalysis.getInstance().getStatusRet(response) == ResponseConstant.RESPONSE_STATUS_404) {
                    rlLastMonthValue.setVisibility(View.GONE);
                }
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                return;
            }
            // Set before parsing, so the unfinished callback may now decide the empty state.
            isLoadDone = true;
            Gson gson = new Gson();
            Type type = new TypeToken<com.tellanex.dache.respone.bean.OrderListBean>() {
            }.getType();
            com.tellanex.dache.respone.bean.OrderListBean orderlistBean = gson.fromJson(response, type);
            if (orderlistBean == null) {
                return;
            }
            com.tellanex.dache.respone.bean.OrderListBean.DataBean data = orderlistBean.getData();
            if (data == null) {
                return;
            }
            //判断是否有上月信息
            if (data.isHas_next()) {
                String curr_date = data.getCurr_date();
                currYearMonth = curr_date;
                rlLastMonthValue.setVisibility(View.VISIBLE);
                tvMonthLast.setText(DateUtils.lastMonthYearText(currYearMonth));
            } else {
                rlLastMonthValue.setVisibility(View.GONE);
            }
            List<com.tellanex.dache.respone.bean.OrderListBean.DataBean.ListBean> list = data.getList();
            // The flag is set for each reply by newDoneCallBack, so only a refresh reply replaces
            // the list. Later pages add older months to the end.
            if (isRefresh) {
                isRefresh = false;
                if (listDone != null) {
                    listDone.clear();
                }
            }
            if (listDone == null) {
                listDone = new ArrayList<>();
            }
            // Without an adapter the parsed items are dropped.
            if (doneAdapter == null) {
                return;
            }

            Log.e("devlog", "onResponse: ----1111-------");
            if (list != null && list.size() > 0) {
                listDone.addAll(list);
            }
            // Notified even when nothing was added, so a refresh that returned no items still
            // clears the old rows on screen.
            doneAdapter.notifyDataSetChanged();
            Log.e("devlog", "onResponse: ----2222-------");
            Log.e("devlog", "onResponse: ----3333-------");
            // Both branches show the finished header. An empty list also switches to the no-data
            // layout for now; the check below can switch back if unfinished orders exist.
            if (listDone != null && listDone.size() > 0) {
                viewN.setVisibility(View.VISIBLE);
                tvFinishOrder.setVisibility(View.VISIBLE);
            } else {
                viewN.setVisibility(View.VISIBLE);
                tvFinishOrder.setVisibility(View.VISIBLE);
                rlNoDate.setVisibility(View.VISIBLE);
                llUserOrderData.setVisibility(View.GONE);
            }

            // Example: 0 finished and 1 unfinished order, with the unfinished list already loaded,
            // restores the data layout that the branch above just hid.
            if (isLoadUnfinished) { //已经加载完未完成订单
                if ((listDone != null && listDone.size() > 0) || (listUnfinished != null && listUnfinished.size() > 0)) {
                    rlNoDate.setVisibility(View.GONE);
                    llUserOrderData.setVisibility(View.VISIBLE);
                } else {
                    llUserOrderData.setVisibility(View.GONE);
                    rlNoDate.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    };

    //触摸监听，不拦截事件
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // title_right is registered in initClick but has no case, so its taps fall through the
            // switch.
            switch (v.getId()) {
                case R.id.title_left:
                    finishActivity();       //关闭当前页面
                    break;
                case R.id.rl_last_month_value:                //根据点击的月份获取上个月的信息
                    // The label gives way to a progress bar until a reply arrives; both
                    // finished-order callback paths turn it back.
                    progressLoad.setVisibility(View.VISIBLE);
                    tvMonthLast.setVisibility(View.GONE);
                    // currYearMonth moves back one month before the response arrives. A failed
                    // load puts it back, so the same month is tried again on the next tap.
                    String prevMonth = currYearMonth;
                    String lastMonth = getYearMonth(currYearMonth);
                    currYearMonth = lastMonth;
                    GetListOrderRequestBean requestBean = new GetListOrderRequestBean();
                    requestBean.setDate(lastMonth);
                    // refresh is false, so the generation is not raised and a successful reply
                    // appends the older month to listDone.
                    RequestManager.getInstance().getListOrder(requestBean, newDoneCallBack(false, prevMonth));
                    // The label now names the month before the new cursor, which is what the next
                    // tap would load.
                    tvMonthLast.setText(DateUtils.lastMonthYearText(currYearMonth));
                    break;
            }
        }
    };

    /**
     * 按条目数量动态设置RecyclerView的高度
     *
     * @param recyclerView 列表的LayoutManager
     * @param listView     要设置高度的RecyclerView
     */
    public void setListViewHeightBasedOnChildren(LinearLayoutManager recyclerView, RecyclerView listView) {
        //列表的Adapter对象
        RecyclerView.Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getItemCount() <= 0) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = 0;
            listView.setLayoutParams(params);
            return;
        }

        int totalHeight = 0;
        //统计所有子项的总高度，每项按固定高度计算
        for (int i = 0; i < listAdapter.getItemCount(); i++) {
            recyclerView.findViewByPosition(i);
            totalHeight += (int) getResources().getDimension(R.dimen.dp_144);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

}
