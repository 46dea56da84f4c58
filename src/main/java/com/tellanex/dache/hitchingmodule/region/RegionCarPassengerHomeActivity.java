/*
 * Passenger home screen for regional carpooling. It keeps a start and an end PoiItem, a mode flag
 * and an earliest departure time in seconds, and hands them to RegionCarPassengerSearchActivity.
 * onCreate registers with EventBus, binds views and runs init. init fills the date label, sets up
 * two three-column route grids, asks LocationHelper for the current place as the default start and
 * fetches route tags. Address pickers use request code 459 for the start and 460 for the end, and
 * their results come back through onActivityResult. The time picker answers through an EventBus
 * ChooseTimeBean.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseActivity;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.request.TagRequestBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationHelper;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.view.SpaceGridItemDecoration;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 拼车区域首页：乘客端
 */
public class RegionCarPassengerHomeActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    View rlTop;
    @BindView(R.id.tv_region_car_today_calendar)
    TextView tvRegionCarTodayCalendar;
    @BindView(R.id.tv_region_car_range)
    TextView tvRegionCarRange;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.btn_region_car_search)
    QMUIRoundButton btnRegionCarSearch;
    @BindView(R.id.rv_region_city_inside)
    RecyclerView rvRegionCityInside;
    @BindView(R.id.rv_region_city_outside)
    RecyclerView rvRegionCityOutside;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.include_top)
    RelativeLayout includeTop;
    @BindView(R.id.ll_region_city_inside)
    LinearLayout llRegionCityInside;
    @BindView(R.id.ll_region_city_outside)
    LinearLayout llRegionCityOutside;
    @BindView(R.id.ll_search_input)
    QMUIRoundLinearLayout llSearchInput;

    /**
     * Trip mode sent to the search screen, 0 for in-city and 1 for cross-region. A tap on the
     * range label flips it: 0 becomes 1 and the label reads "跨域", and a second tap restores 0 and
     * "市内".
     */
    private int across;   //0-city 1-across
    /**
     * Stored in seconds, not milliseconds: setStartTime divides the picked millisecond value by
     * 1000 and truncates, so 5,500 ms becomes 5.
     */
    private int _earliestTimeSecond;   //最早出发时间

    /**
     * Null until the location search or the start picker supplies a place. The search button and
     * both grid click handlers open the start picker instead of searching while it is null.
     */
    private PoiItem startAddressPoiItem;   //起始位置
    /**
     * Set only from the picker result with request code 460. Searching is blocked until it is set,
     * even from the grids, which do not send it on.
     */
    private PoiItem endAddressPoiItem;     //结束位置

    /**
     * Session id given to the time picker and compared against each incoming ChooseTimeBean, so
     * only answers meant for this screen's picker change the start time.
     */
    protected int startTimeRequestCode;
    /**
     * Starts this screen with a plain explicit intent and no extras; all its state is built in
     * init.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RegionCarPassengerHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_region_car_passenger_home);
        // Views must be bound before init runs, because init writes to the date label, the grids
        // and the section layouts straight away.
        ButterKnife.bind(this);
        setStatusBarTextColor(true);
        // Runs only after registration, so a time event can never reach this activity before it is
        // registered.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers ChooseTimeBean
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One handler serves all six clickable views, and the switch on view id picks the action.
     */
    @OnClick({R.id.tv_region_car_today_calendar, R.id.tv_region_car_range, R.id.ll_start_address, R.id.ll_end_address, R.id.btn_region_car_search, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_region_car_today_calendar:
                // The picker's answer does not come back as a return value. It arrives later in
                // onEventMainThred, tagged with the same startTimeRequestCode.
                ReserveTimePicker reserveTimePicker = ReserveTimePicker.newInstance(startTimeRequestCode, "", null, "hit_driver_morning", false, "请选择时间");
                reserveTimePicker.show(getSupportFragmentManager(),reserveTimePicker.getClass().getSimpleName());
                break;
            case R.id.tv_region_car_range:
                across = across == 0 ? 1 : 0;
                tvRegionCarRange.setText(across == 0 ? "市内" : "跨域");
                break;
            case R.id.ll_start_address:
                // Request code 459 marks the result as the start address in onActivityResult, and
                // 460 marks it as the end address.
                InputDestinationActivity.launch(this, true, 459);
                break;
            case R.id.ll_end_address:
                InputDestinationActivity.launch(this, false, 460);
                break;
            case R.id.btn_region_car_search:
                // The start is checked first, so with neither address set a single tap opens only
                // the start picker and returns.
                if (startAddressPoiItem == null) {
                    InputDestinationActivity.launch(this, true, 459);
                    return;
                }
                if (endAddressPoiItem == null) {
                    InputDestinationActivity.launch(this, false, 460);
                    return;
                }

                double statLng = startAddressPoiItem.getLatLonPoint().getLongitude();
                double statLat = startAddressPoiItem.getLatLonPoint().getLatitude();
                // Coordinates are joined as "longitude,latitude", so a point at longitude 120.5
                // and latitude 30.25 becomes "120.5,30.25".
                String startAddress = statLng + "," + statLat;
                //起始区域编码
                String startCityAdcode = startAddressPoiItem.getAdCode();


                double endLng = endAddressPoiItem.getLatLonPoint().getLongitude();
                double endLat = endAddressPoiItem.getLatLonPoint().getLatitude();
                String endAddress = endLng + "," + endLat;
                //结束地区域编码
                String endCityAdcode = endAddressPoiItem.getAdCode();


                // Sends the current mode flag, both coordinate strings, both area codes and the
                // earliest time in seconds.
                RegionCarPassengerSearchActivity.launch(this, across, startAddress, startCityAdcode, endAddress, endCityAdcode, _earliestTimeSecond);
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    /**
     * MAIN delivery lets the handler update the date label directly, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean chooseTimeBean) {
        // Events from other pickers carry a different session id and are ignored.
        if (chooseTimeBean.getSessionId() != startTimeRequestCode) {
            return;
        }
        setStartTime(chooseTimeBean.getTimestamps());
    }

    //设置最早出发时间
    public void setStartTime(long times){
        try {
            @SuppressLint("SimpleDateFormat")
            String s = new SimpleDateFormat("MM月dd日").format(new Date(times));
            tvRegionCarTodayCalendar.setText(s);
            _earliestTimeSecond = (int) (times / 1000);
        }catch (Exception e){
            Logger.e(e);
        }

    }

    private void setRecyclerView(RecyclerView recyclerView) {
        // With nested scrolling off, the grid does not scroll by itself; the surrounding
        // NestedScrollView scrolls it along with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Both grids use three columns, and the same count feeds the spacing decoration so the
        // gaps match the layout.
        int divideCount = 3;
        int spacing = getResources().getDimensionPixelOffset(R.dimen.dp_11);
        recyclerView.addItemDecoration(new SpaceGridItemDecoration(divideCount, spacing, false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, divideCount));
    }

    RegionRouteAdapter insideAdapter;
    RegionRouteAdapter outsideAdapter;


    private void init() {
        // Sets the stored start time to now, though the label text is replaced just below with a
        // "今天"-prefixed format.
        setStartTime(System.currentTimeMillis());   //默认是今天
        setRecyclerView(rvRegionCityInside);
        setRecyclerView(rvRegionCityOutside);
        insideAdapter = new RegionRouteAdapter();
        rvRegionCityInside.setAdapter(insideAdapter);
        outsideAdapter = new RegionRouteAdapter();
        rvRegionCityOutside.setAdapter(outsideAdapter);
        // Both route sections stay hidden until a tag response shows that its list has items.
        llRegionCityInside.setVisibility(View.GONE);
        llRegionCityOutside.setVisibility(View.GONE);

        SimpleDateFormat format = new SimpleDateFormat("今天 M月dd日");
        tvRegionCarTodayCalendar.setText(format.format(new Date()));

        // The callback assigns the start point whenever it arrives, so it can replace a start
        // address the user picked earlier.
        LocationHelper.getInstance().doMyPoiSearch(new LocationHelper.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiItem poiItem) {
                startAddressPoiItem = poiItem;
                if (tvStartAddress != null) {
                    tvStartAddress.setText(poiItem.getTitle());
                }
            }
        });


        insideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the start location and this tag's name are passed on, with the mode fixed
                // at 0. The end address must still be set before the launch happens.
                RegionRouteCategoryModel item = insideAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (startAddressPoiItem == null) {
                    InputDestinationActivity.launch(RegionCarPassengerHomeActivity.this, true, 459);
                    return;
                }
                if (endAddressPoiItem == null) {
                    InputDestinationActivity.launch(RegionCarPassengerHomeActivity.this, false, 460);
                    return;
                }
                String tag = insideAdapter.getItem(position).getName();
                double statLng = startAddressPoiItem.getLatLonPoint().getLongitude();
                double statLat = startAddressPoiItem.getLatLonPoint().getLatitude();
                String start_loc = statLng + "," + statLat;
                String start_adcode = startAddressPoiItem.getAdCode();
                RegionCarPassengerSearchActivity.launch(RegionCarPassengerHomeActivity.this, 0, start_loc, start_adcode, tag);
            }
        });


        outsideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the in-city grid, but it launches with the mode fixed at 1.
                RegionRouteCategoryModel item = outsideAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (startAddressPoiItem == null) {
                    InputDestinationActivity.launch(RegionCarPassengerHomeActivity.this, true, 459);
                    return;
                }
                if (endAddressPoiItem == null) {
                    InputDestinationActivity.launch(RegionCarPassengerHomeActivity.this, false, 460);
                    return;
                }
                String tag = outsideAdapter.getItem(position).getName();
                double statLng = startAddressPoiItem.getLatLonPoint().getLongitude();
                double statLat = startAddressPoiItem.getLatLonPoint().getLatitude();
                String start_loc = statLng + "," + statLat;
                String start_adcode = startAddressPoiItem.getAdCode();
                RegionCarPassengerSearchActivity.launch(RegionCarPassengerHomeActivity.this, 1, start_loc, start_adcode, tag);
            }
        });

        // A pull-to-refresh gesture reruns the same request. Each response path ends the refresh
        // animation, except the one where an empty result arrives while the activity is finishing.
        refreshLayout.setOnRefreshListener(refreshLayout -> requestPassengerTagInfo());

        requestPassengerTagInfo();

    }

    /**
     * 请求乘客端标签接口
     */
    public void requestPassengerTagInfo() {
        TagRequestBean requestBean = new TagRequestBean();
        // An empty area code is sent as 0. A non-numeric one makes Integer.parseInt throw before
        // any request is made.
        requestBean.setAdcode(TextUtils.isEmpty(MyApplication.getInstance().adCode) ? 0 : Integer.parseInt(MyApplication.getInstance().adCode));
        requestBean.setRouteType(2);
        RequestManager.getInstance().requestPassengerTagInfo(requestBean, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                refreshLayout.finishRefresh(0);
            }

            @Override
            public void onResponse(int id, String result) {
                if (TextUtils.isEmpty(result) && RegionCarPassengerHomeActivity.this.isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh(0);
                // A response whose status check fails is passed to loadMsg with this activity, and
                // the grids keep their old data.
                if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                    JSONAnalysis.getInstance().loadMsg(RegionCarPassengerHomeActivity.this, result);
                    return;
                }
                TagInfoResponseBean gsonToBeanInfo = JSONAnalysis.getInstance().gsonToBeanInfo(result, TagInfoResponseBean.class);
                if (gsonToBeanInfo == null || gsonToBeanInfo.getData() == null) {
                    return;
                }
                TagInfoResponseBean.DataBean data = gsonToBeanInfo.getData();
                // Each server entry becomes one grid cell; its count is turned into a string for
                // the "共N条" label.
                List<RegionRouteCategoryModel> insideModels = buildCitiyModel(data.getInCities()) ;
                List<RegionRouteCategoryModel> outsideModels = buildAcrossModel(data.getAcrossCities());

                insideAdapter.setNewData(insideModels);
                outsideAdapter.setNewData(outsideModels);

                // Sections are shown or hidden only after the adapters hold the new lists. An
                // empty list hides its whole section rather than showing an empty grid.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (insideAdapter.getData().isEmpty()){
                            llRegionCityInside.setVisibility(View.GONE);
                        }else {
                            llRegionCityInside.setVisibility(View.VISIBLE);
                            insideAdapter.notifyDataSetChanged();
                        }

                        if (outsideAdapter.getData().isEmpty()){
                            llRegionCityOutside.setVisibility(View.GONE);
                        }else {
                            llRegionCityOutside.setVisibility(View.VISIBLE);
                            outsideAdapter.notifyDataSetChanged();
                        }

                    }
                });

            }

        });
    }

    //内部
    private List<RegionRouteCategoryModel> buildCitiyModel(List<TagInfoResponseBean.DataBean.InCitiesBean> inCities) {

        List<RegionRouteCategoryModel> temp = new ArrayList<>();
        for (TagInfoResponseBean.DataBean.InCitiesBean model : inCities) {
            RegionRouteCategoryModel bean = new RegionRouteCategoryModel();
            bean.setName(model.getTag());
            bean.setCount(String.valueOf(model.getCount()));
            bean.setType(model.getType());
            temp.add(bean);
        }

        return temp;
    }


    //跨域
    private List<RegionRouteCategoryModel> buildAcrossModel(List<TagInfoResponseBean.DataBean.AcrossCitiesBean> inCities) {

        List<RegionRouteCategoryModel> temp = new ArrayList<>();
        for (TagInfoResponseBean.DataBean.AcrossCitiesBean model : inCities) {
            RegionRouteCategoryModel bean = new RegionRouteCategoryModel();
            bean.setName(model.getTag());
            bean.setCount(String.valueOf(model.getCount()));
            bean.setType(model.getType());
            bean.setAdcode(model.getAdcode());
            temp.add(bean);
        }

        return temp;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves both addresses unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 459:
            case 460:
                PoiItem poiItem = data.getParcelableExtra("location_address");
                // A place without a title is dropped, so the label never shows a blank address.
                if (poiItem == null || TextUtils.isEmpty(poiItem.getTitle())) {
                    return;
                }
                if (requestCode == 459) {
                    startAddressPoiItem = poiItem;
                    tvStartAddress.setText(poiItem.getTitle());
                } else if (requestCode == 460) {
                    endAddressPoiItem = poiItem;
                    tvEndAddress.setText(poiItem.getTitle());
                }
            default:
                break;
        }
    }

    /**
     * Grid adapter that shows one route tag per cell: name, route count and mode type.
     */
    static class RegionRouteAdapter extends BaseQuickAdapter<RegionRouteCategoryModel, BaseViewHolder> {


        public RegionRouteAdapter(int layoutResId, @Nullable List<RegionRouteCategoryModel> data) {
            super(layoutResId, data);
        }

        public RegionRouteAdapter(@Nullable List<RegionRouteCategoryModel> data) {
            super(data);
        }

        public RegionRouteAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * The no-argument constructor used by this screen, which sets the cell layout to
         * item_region_car.
         */
        public RegionRouteAdapter() {
            super(R.layout.item_region_car);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionRouteCategoryModel item) {
            helper.setText(R.id.region_title, item.getName());
            // For a count of "3", the cell shows "共3条".
            helper.setText(R.id.tv_region_car_route_num, "共" + item.getCount() + "条");
            helper.setText(R.id.tv_region_route_mode, item.getType());

        }
    }
}
