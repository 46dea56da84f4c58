/*
 * Shows a paged list of shared-ride routes that match the passenger's departure, optional
 * destination and earliest time, filtered by a route-type tab. Either launch method puts the
 * search parameters into the intent; onCreate reads them back, and init sets up the top bar, list
 * and pull-to-refresh, then starts the first load. onRefresh and onLoadmore both go through
 * request, which records page and routeType in the request and, when the reply arrives, drops it
 * if the tab or page has changed meanwhile. Tapping a row or its button opens either an existing
 * order or the route detail screen, depending on the row's order state.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.data.RequestModel;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.Response;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class RegionCarPassengerSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_type_all)
    TextView tvTypeAll;
    @BindView(R.id.tv_type_dd)
    TextView tvTypeDd;
    @BindView(R.id.tv_type_js)
    TextView tvTypeJs;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled from the intent extras in onCreate and sent unchanged with every request.
     */
    private String depLongLat;
    private String depAdcode;
    private String destLongLat;
    private String destAdcode;
    private String tag;
    private int across;

    private int earliestTime;//最早发车时间
    private int routeType = 0;//0全部，2包接送，3定点上车

    /**
     * Full search with departure, destination and earliest departure time; tag is not put, so it
     * reads back as null.
     */
    public static void launch(Activity activity, int across, String depLongLat, String depAdcode, String destLongLat, String destAdcode, int earliestTime) {
        Intent intent = new Intent(activity, RegionCarPassengerSearchActivity.class);
        intent.putExtra("depLongLat", depLongLat);
        intent.putExtra("depAdcode", depAdcode);
        intent.putExtra("destLongLat", destLongLat);
        intent.putExtra("destAdcode", destAdcode);
        intent.putExtra("across", across);
        intent.putExtra("earliestTime", earliestTime);
        activity.startActivity(intent);
    }

    /**
     * Departure-only search keyed by a tag; the destination extras and earliestTime are absent and
     * read back as null and 0.
     */
    public static void launch(Activity activity, int across, String depLongLat, String depAdcode, String tag) {
        Intent intent = new Intent(activity, RegionCarPassengerSearchActivity.class);
        intent.putExtra("depLongLat", depLongLat);
        intent.putExtra("depAdcode", depAdcode);
        intent.putExtra("tag", tag);
        intent.putExtra("across", across);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_car_match);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Extras that the chosen launch method did not put come back as null for strings and 0 for
        // ints.
        earliestTime = intent.getIntExtra("earliestTime", 0);
        depAdcode = intent.getStringExtra("depAdcode");
        depLongLat = intent.getStringExtra("depLongLat");
        destAdcode = intent.getStringExtra("destAdcode");
        destLongLat = intent.getStringExtra("destLongLat");
        tag = intent.getStringExtra("tag");
        across = intent.getIntExtra("across", 0);
        init();
    }

    private void init() {
        QMUIAlphaImageButton backBtn = topbar.addLeftBackImageButton();
        backBtn.setOnClickListener(this);
        backBtn.setImageResource(R.mipmap.icon_back_top);
        topbar.setTitle("可适配行程");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        RectShape rectShape = new RectShape();
        rectShape.resize((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_16));
        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider_10));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is not attached to the list here; the first accepted response binds it and
        // sets the empty view, so the list shows nothing until a load succeeds.
        mAdapter = new RegionRouteAdapter(this);
        // The pooling button registered in convert is the only child click, and it does the same
        // as a tap on the row itself.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SFCModel model = mAdapter.getItem(position);
                // getItem gives null for a position outside the current data, for example after
                // the list changed under a pending click.
                if (model == null) {
                    return;
                }

                if (view.getId() == R.id.btn_car_pooling) {//去拼车
                    clickBtnCarPooling(model);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SFCModel model = mAdapter.getItem(position);
                if (model == null) {
                    return;
                }
                clickBtnCarPooling(model);
            }
        });
        // Pull-down restarts from page 1; pull-up asks for the page stored by the last accepted
        // response.
        refreshLayout.setOnRefreshListener(layout -> onRefresh());
        refreshLayout.setOnLoadmoreListener(layout -> onLoadmore());
        // First load uses the all tab, routeType 0.
        onRefresh();
    }

    private void clickBtnCarPooling(SFCModel model) {

        // Orders awaiting payment or execution go to the order screen, but only when an order id
        // is present; any other state opens the route detail for the row's id.
        switch (model.getOrderState()) {
            case 1://待支付
            case 2://待执行
                if (model.getOrderId() > 0)
                    OnMapActivity.launchPassengerOrderInfo(this, model.getOrderId());
                break;
            default:
                RegionCarPassengerRouteInfoActivity.launch(this, model.getId());
                break;
        }
    }

    @Override
    @OnClick({R.id.tv_type_all,
            R.id.tv_type_dd,
            R.id.tv_type_js})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button added in init carries this id and this listener.
            case R.id.qmui_topbar_item_left_back:
                finishActivity();
                break;
            case R.id.tv_type_all:
            case R.id.tv_type_dd:
            case R.id.tv_type_js:
                switchTab(v.getId());
                break;
        }
    }

    void switchTab(@IdRes int id) {
        // Tabs and route types pair by index: tv_type_all gives 0, tv_type_dd gives 3, tv_type_js
        // gives 2, matching the codes noted on routeType.
        TextView[] tvs = new TextView[]{tvTypeAll, tvTypeDd, tvTypeJs};
        int[] types = new int[]{0, 3, 2};
        for (int i = 0; i < tvs.length; i++) {
            TextView tv = tvs[i];
            // The tapped tab gets the dark text color and sets routeType; the other two are
            // greyed.
            if (tv.getId() == id) {
                tv.setTextColor(0xff21232e);
                routeType = types[i];
            } else {
                tv.setTextColor(0xffb1b2ba);
            }
        }
        // autoRefresh plays the refresh animation after 200 ms and fires the refresh listener, so
        // the new tab loads from page 1 through onRefresh.
        refreshLayout.autoRefresh(200);
    }

    private RegionRouteAdapter mAdapter;
    /**
     * page is the next page to fetch: onRefresh resets it to 1, and each accepted response sets it
     * to the requested page plus 1.
     */
    protected int page;
    protected boolean isRefresh, loading;

    protected void onRefresh() {
        page = 1;
        isRefresh = true;
        loading = true;
        request();
    }

    /**
     * Leaves page where the last accepted response put it, so after page 1 arrives this fetches
     * page 2.
     */
    protected void onLoadmore() {
        isRefresh = false;
        loading = true;
        request();
    }

    protected void request() {
        // The request keeps the page and routeType that were sent, and the callback reads them
        // back to spot stale replies. Empty adcodes are sent as the number 0; other values go as
        // they are, including the null destination fields from the tag-only launch.
        RequestModel request = RequestModel.create()
                .set("page", page).set("pageSize", 10)
                .set("time", earliestTime)
                .set("across", across)
                .set("routeType", routeType)
                .set("depLongLat", depLongLat)
                .set("depAdcode", TextUtils.isEmpty(depAdcode) ? 0 : depAdcode)
                .set("destLongLat", destLongLat)
                .set("destAdcode", TextUtils.isEmpty(destAdcode) ? 0 : destAdcode)
                .set("tag", tag)
                ;

        RequestManager.getInstance().requestPassengerShuttleList(request, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // Both indicators are stopped because the failed request may have been either a
                // refresh or a load-more.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadmore(0);
            }

            @Override
            public void onResponse(int id, String response) {

                // No UI work once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Indicators stop before parsing, so a malformed or unsuccessful reply still ends
                // the spinner.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadmore(0);
                Response<List<SFCModel>> resps;
                try {
                    resps = new Gson().fromJson(response, new TypeToken<Response<List<SFCModel>>>() {
                    }.getType());
                } catch (Exception e) {
                    Logger.e(response);
                    Logger.e("格式错误", e);
                    return;
                }
                if (!resps.isSuccess()) {
                    MyUtils.showToast(RegionCarPassengerSearchActivity.this, resps.getMessage());
                    return;
                }

                // Example: the all tab (0) is requested and the user switches to routeType 3
                // before the reply; 0 differs from 3, so the reply is ignored and the new tab's
                // own refresh fills the list.
                if ((int) request.get("routeType") != routeType) {//请求期间已切换类型，丢弃结果
                    return;
                }
                int requestPage = (int) request.get("page");
                // Example: pages 1 and 2 are loaded, so page is 3; a load-more for page 3 is in
                // flight when the user pulls down and page resets to 1; the page-3 reply has 3 not
                // equal to 1 and is dropped. Page-1 replies always pass this check.
                if (requestPage > 1 && requestPage != page) {//请求期间已刷新，丢弃旧的加载更多结果
                    return;
                }
                page = requestPage + 1;
                List<SFCModel> list = resps.getData();
                // Page 1 replaces the list, so a refresh clears old rows; later pages append.
                if ((int) request.get("page") <= 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                mAdapter.notifyDataSetChanged();
                // The first accepted response attaches the adapter and its empty-view layout.
                if (recyclerView.getAdapter() == null) {
                    mAdapter.bindToRecyclerView(recyclerView);
                    mAdapter.setEmptyView(R.layout.empty_view);
                }
            }
        });
    }

    /**
     * Fills one row per route; taps are handled by the item and child click listeners set in init.
     */
    class RegionRouteAdapter extends BaseQuickAdapter<SFCModel, BaseViewHolder> {
        private Activity activity;

        public RegionRouteAdapter(Activity activity) {
            super(R.layout.item_region_car_match);
            this.activity = activity;
        }

        @Override
        protected void convert(BaseViewHolder helper, SFCModel item) {
            // Registers the pooling button so its taps reach the child click listener set in init.
            helper.addOnClickListener(R.id.btn_car_pooling);
            final ImageView head = helper.getView(R.id.avatar);
            Glide.with(activity)
                    .load(item.getHeadImg())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_passenger_default_head))
                    .into(head);
            helper.setText(R.id.nickname, item.getDriverName());

            // The button text follows the same order states that clickBtnCarPooling uses to choose
            // the target screen.
            switch (item.getOrderState()) {
                case 1://待支付
                    helper.setText(R.id.btn_car_pooling, "待支付");
                    break;
                case 2://待执行
                    helper.setText(R.id.btn_car_pooling, "待执行");
                    break;
                default:
                    helper.setText(R.id.btn_car_pooling, "去拼车");
                    break;
            }
            int routeType = item.getRouteType();
            // Only route types 2 and 3 show a label; any other type hides it.
            switch (routeType) {
                case 2:case 3:
                    helper.getView(R.id.type).setVisibility(View.VISIBLE);
                    helper.setText(R.id.type, routeType == 2 ? "包接送" : "定点上车");
                    break;
                default:
                    helper.getView(R.id.type).setVisibility(View.GONE);
                    break;
            }
            helper.setText(R.id.score, item.getCreditSfc());
            // The remaining seat count is coloured orange through an HTML font tag.
            helper.setText(R.id.seat, Html.fromHtml("剩<font color='#FD8700'>" + item.getOverNum() + "</font>个座位"));
            try {
                // earliestTime is in seconds; the long literal keeps the millisecond product from
                // overflowing int, for example 1,700,000,000 times 1000 is far above
                // Integer.MAX_VALUE. If formatting throws, the time is logged and left blank.
                helper.setText(R.id.tv_car_time, new SimpleDateFormat("MM月dd日 HH:mm出发").format(new Date(item.getEarliestTime() * 1000L)));
            } catch (Exception e) {
                Logger.e("earliest:" + item.getEarliestTime(), e);
                helper.setText(R.id.tv_car_time, "");
            }
            helper.setText(R.id.tv_car_address_start, item.getDeparture());
            helper.setText(R.id.tv_car_address_end, item.getDestination());

            // Visibility depends on the departure vias alone; when they are present, both via
            // lists are written.
            if (item.getDepVias() == null || item.getDepVias().isEmpty()) {
                helper.getView(R.id.ll_car_stop).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_car_stop).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_car_stop_up, MyUtils.formatLocation(item.getDepVias()));
                helper.setText(R.id.tv_car_stop_down, MyUtils.formatLocation(item.getDestVias()));
            }
        }
    }
}
