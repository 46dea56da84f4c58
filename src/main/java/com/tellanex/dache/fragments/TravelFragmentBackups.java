/*
 * Builds a travel home screen: it sizes the header to the status bar, loads the home data and
 * outstanding orders through RequestManager, and fills adapter-backed lists that are cleared and
 * refilled in place. A top bar fades in as the scroll passes the car-type row. Taps open the taxi,
 * web, store, photo-preview and notification screens. Destination search goes through
 * PoiSearchManager and resumes in the EventBus handlers, which cache the start PoiItem together
 * with the location at that moment so that a later tap from the same spot skips the search.
 * onCreateView must bind the views before initView runs, and initView must create the adapters
 * before initListener attaches listeners to them.
 */
package com.tellanex.dache.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.NotificationCenterActivity;
import com.tellanex.dache.adapters.HomeConsumerFreeAdapter;
import com.tellanex.dache.adapters.HomeConsumerRebateAdapter;
import com.tellanex.dache.adapters.HomeOrderAdapter;
import com.tellanex.dache.adapters.HomeServiceTypeAdapter;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.request.HomeConsumerRequestBean;
import com.tellanex.dache.beans.request.HomeDataRequestBean;
import com.tellanex.dache.beans.request.MainDestinationRequestBean;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.camera_custom.PhotoPreviewIntent;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.mode.event.HotBoxDataEvent;
import com.tellanex.dache.mode.event.LocationInfoEvent;
import com.tellanex.dache.mode.event.PoiSearchBoxDataEvent;
import com.tellanex.dache.mode.poi.PoiSearchBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.ordermodule.OrderRequestManager;
import com.tellanex.dache.respone.bean.DestinationResponseBean;
import com.tellanex.dache.respone.bean.HomeConsumerFreeResponseBean;
import com.tellanex.dache.respone.bean.HomeConsumerRebateResponseBean;
import com.tellanex.dache.respone.bean.HomeDataResponeBean;
import com.tellanex.dache.respone.bean.HomeOutstandingOrder;
import com.tellanex.dache.respone.bean.SignPoliteResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.poi.PoiSearchManager;
import com.tellanex.dache.taxi.view.SignInDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickManager;
import com.tellanex.dache.utils.UserDataUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.tellanex.dache.widget.INestedScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.meituanheader.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出行界面
 */
public class TravelFragmentBackups extends BaseFragment implements INestedScrollView.OnScrollListener, OnBannerListener, View.OnClickListener {

    private static final String TAG = "TravelFragmentBackups";
    View view;
    /**
     * Its height is set in initView to the status bar height plus the dp_48 dimension, so the
     * title area covers the status bar.
     */
    @BindView(R.id.include_top_title)
    ConstraintLayout topTitle;
    @BindView(R.id.c_layout_search)
    ConstraintLayout cLayoutSearch;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    /**
     * Same height as topTitle; its alpha and clickability are driven by onScroll, and it starts
     * fully transparent.
     */
    @BindView(R.id.include_top_bar)
    ConstraintLayout topBar;
    @BindView(R.id.iv_home_customer_service)
    ImageView ivHomeCustomerService;
    @BindView(R.id.iv_home_express)
    ImageView ivHomeExpress;
    @BindView(R.id.iv_home_search_bar)
    ImageView ivHomeSearchBar;
    @BindView(R.id.iv_home_sign_gift)
    ImageView ivHomeSignGift;
    /**
     * Shows the current city, or the in_the_location placeholder until a city is known;
     * onLocationInfo and the city-matching logic compare against this text.
     */
    @BindView(R.id.tv_main_city)
    TextView tvMainCity;
    @BindView(R.id.iv_home_taxi)
    ImageView ivHomeTaxi;
    @BindView(R.id.iv_middle_background)
    ImageView ivMiddleBackground;
    @BindView(R.id.i_nested_scroll_home)
    INestedScrollView iNestedScrollHome;
    @BindView(R.id.rv_service_data)
    RecyclerView rvServiceData;
    /**
     * Made visible only when mainOrderCallBack receives at least one outstanding order, and hidden
     * otherwise.
     */
    @BindView(R.id.view_10_dp_so_hot)
    View viewSoHot;
    @BindView(R.id.rv_home_order)
    RecyclerView rvHomeOrder;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.tv_home_hot_change)
    TextView tvHomeHotChange;
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBoxHot;
    @BindView(R.id.flex_box_dest_owner)
    QMUIFloatLayout flexBoxDestOwner;
    @BindView(R.id.tv_travel_exp_reimbursement)
    TextView tvTravelExpReimbursement;
    @BindView(R.id.rv_free_business)
    RecyclerView rvFreeBusiness;
    @BindView(R.id.tv_travel_rebate_business)
    TextView tvTravelRebateBusiness;
    @BindView(R.id.rv_rebate_business)
    RecyclerView rvRebateBusiness;
    @BindView(R.id.spv_refresh_layout)
    SpringView spvRefreshLayout;
    @BindView(R.id.tv_enter_home)
    TextView tvEnterHome;
    @BindView(R.id.c_lay_hot_addr)
    ConstraintLayout cLayHotAddr;
    /**
     * Visibility follows whether the last home or store response carried any free-consumption
     * stores.
     */
    @BindView(R.id.include_consumer_free_busi)
    View includeFreeBusi;
    /**
     * Visibility follows whether the last home or store response carried any rebate stores.
     */
    @BindView(R.id.include_consumer_rebate_busi)
    View includeRebateBusi;
    @BindView(R.id.include_home_hot)
    View includeHomeHot;
    @BindView(R.id.tv_home_dest_change)
    TextView tvHomeDestChange;
    @BindView(R.id.include_home_dest_owner)
    View includeHomeDestOwner;
    /**
     * Window Y of llCarType minus the dp_73 dimension, measured in a post after layout; it is the
     * scroll offset where the top bar starts to fade in, and it stays 0 until measured.
     */
    private int carTypeY = 0;
    /**
     * Window Y of llCarType's top, where the fade range ends; together with carTypeY it is still 0
     * before measurement, which makes onScroll return early.
     */
    private int carTypeBottomY = 0;//div x轴到屏幕顶部的距离
    /**
     * Computed as 1 / (0.75 × dp_73), so the bar reaches full alpha after three quarters of the
     * range; for a dimension of 219 px that is 1/164.25 ≈ 0.00609 per pixel.
     */
    private float alphaRate = 0.0f;//rate = alpha的最大值/(y的最大值-y的最小值)
    /**
     * The city picked through setCity; its lat/lng are used as Baidu coordinates when opening the
     * taxi screen for a city other than the located one.
     */
    private City city;
    /**
     * URL for the reimbursement explanation page, taken from the home data response; it stays null
     * until that response arrives.
     */
    private String recoupExplain;
    private String rebateExplain;
    /**
     * One instance guards the navigation taps of both store lists, created in initListener.
     */
    private NoDoubleClickManager doubleClickManagerFree;
    /**
     * Backing list handed to homeConsumerFreeAdapter in initView; responses only clear and refill
     * it, so the adapter keeps seeing the same instance.
     */
    private List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStoresBeans;
    /**
     * Backing list handed to homeConsumerRebateAdapter, refilled in place like recoupStoresBeans.
     */
    private List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStoresBeans;
    /**
     * Start point from the most recent POI search event; toSearch and hotGoTaxi reuse it while the
     * current location still equals lastLat/lastLng.
     */
    private PoiItem poiItem;
    /**
     * Snapshot of the application's current latitude taken when poiItem was cached; compared with
     * == against the live value, so any movement forces a new POI search.
     */
    private double lastLat = 0.0;
    private double lastLng = 0.0;

    /**
     * Creates the fragment with an empty argument bundle; nothing here reads the arguments back.
     */
    public static TravelFragmentBackups newInstance() {
        Bundle args = new Bundle();
        TravelFragmentBackups fragment = new TravelFragmentBackups();
        fragment.setArguments(args);
        return fragment;
    }

    private HomeServiceTypeAdapter homeServiceTypeAdapter;
    private HomeOrderAdapter homeOrderAdapter;
    private HomeConsumerFreeAdapter homeConsumerFreeAdapter;
    private HomeConsumerRebateAdapter homeConsumerRebateAdapter;
    /**
     * Grid items: the server's entrances followed by one extra entry copied from the first
     * entrance, added in passengerMain.
     */
    private List<HomeDataResponeBean.DataBean.EntranceBean> list;
    /**
     * Banner items in the same order as the banner images, so a banner position indexes straight
     * into this list.
     */
    private List<HomeDataResponeBean.DataBean.HomeBean> homeList;
    private List<HomeOutstandingOrder.DataBean.OrderBean> orderList;
    /**
     * Replaced as a whole by each destination response rather than refilled; hotGoTaxi looks up
     * tapped chip names here.
     */
    private List<DestinationResponseBean.DataBean.HotBean> hot;
    private List<DestinationResponseBean.DataBean.RoundBean> round;
    private HomeDataResponeBean.DataBean.EntranceBean entranceBean;
    /**
     * Hot-destination page reported by the last response; requsetDestination(2) asks for pageHot +
     * 1, so reported page 3 means page 4 is requested next.
     */
    private int pageHot = 0;
    /**
     * Created once in onCreateView and used by signStatusCallBack to show the sign-in result.
     */
    SignInDialogManager showSignInDialog;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view field survives onDestroyView. The sign-in dialog manager is therefore set up
        // only the first time a view is created, while EventBus registration follows every view.
        if (view == null) {
            showSignInDialog = new SignInDialogManager();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate and bind before initView, because initView reads and resizes the bound views
        // straight away.
        view = inflater.inflate(R.layout.fragment_travel, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Has to follow initView: it sets listeners on the adapters that initView creates, and it
        // clears the clickability that ButterKnife's click binding turned on.
        initListener();
        return view;
    }

    /**
     * Unregisters from EventBus so that no POI or location event reaches a fragment without a
     * view; onCreateView registers again for the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering is swallowed, so onDestroyView finishes regardless.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * ButterKnife routes clicks on all of these ids here; the view is found by id inside the bound
     * layout, whether or not a field exists for it.
     */
    @OnClick({R.id.tv_home_hot_change, R.id.iv_home_taxi, R.id.iv_home_sign_gift,
            R.id.iv_home_search_bar, R.id.iv_home_express, R.id.tv_travel_rebate_business,
            R.id.tv_travel_exp_reimbursement, R.id.tv_home_dest_change, R.id.tv_enter_home,
            R.id.iv_home_customer_service, R.id.iv_home_info, R.id.tv_main_city, R.id.c_layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enter_home:
                break;
            case R.id.iv_home_info:
                // Starting an activity needs an attached host; without one the click is ignored.
                if (getActivity() == null) return;
                Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_home_express:
                // The type string is passed unchanged to goTaxiHome, which puts it into the
                // HomeTypeEvent for TaxiActivity.
                goTaxiHome("2");
                break;
            case R.id.iv_home_search_bar:
                toSearch();
                break;
            case R.id.iv_home_taxi:
                goTaxiHome("1");
                break;
            case R.id.tv_home_dest_change:

                break;
            case R.id.tv_home_hot_change:
                // Code 2 requests the next page of hot destinations for the chosen or located
                // city; hotCallBack redraws the chips.
                requsetDestination(2);
                break;
            case R.id.tv_travel_rebate_business:
                // The explain URLs are filled by passengerMain; before that response the extra
                // carries null.
                loadWebView(rebateExplain);
                break;
            case R.id.tv_travel_exp_reimbursement:
                loadWebView(recoupExplain);
                break;
            case R.id.iv_home_sign_gift:
                // Asks the server for the sign-in status, or sends the user to log in first.
                requestSignStatus();
                break;
            case R.id.iv_home_customer_service:
                goTaxiHome("9");
                break;
            case R.id.tv_main_city:
                // The city chooser belongs to MainActivity, so with any other host the tap does
                // nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showCityChoose();
                }
                break;
            case R.id.c_layout_search:
                toSearch();
                break;
        }
    }

    /**
     * Runs on the main thread. It caches the start POI and the location snapshot, then reruns
     * hotGoTaxi with the event text; because the snapshot now equals the current location, that
     * second pass builds the trip directly instead of searching again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiHotDataEvent(HotBoxDataEvent event) {
        if (event == null || event.getPoiItem() == null) return;
        poiItem = event.getPoiItem();
        lastLat = MyApplication.getInstance().currLat;
        lastLng = MyApplication.getInstance().currLng;
        hotGoTaxi(event.getText());
    }

    /**
     * Same caching as onPoiHotDataEvent, but it continues straight to the destination input
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiKeyDataEvent(PoiSearchBoxDataEvent event) {
        if (event == null || event.getPoiItem() == null) return;
        poiItem = event.getPoiItem();
        lastLat = MyApplication.getInstance().currLat;
        lastLng = MyApplication.getInstance().currLng;
        toEndSearch();
    }

    /**
     * Acts only on a successful location event while the label still shows the placeholder (or has
     * no text), so once a city name is displayed, later location events trigger nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationInfo(LocationInfoEvent event) {
        if (event == null || !event.isLocation()) return;
        if (tvMainCity == null) return;
        if (tvMainCity.getText() == null
                || tvMainCity.getText().equals(getString(R.string.in_the_location))) {
            String city = MyApplication.getInstance().city;
            // If the application has no city name yet, the placeholder stays and no requests are
            // sent.
            if (TextUtils.isEmpty(city)) {
                city = getString(R.string.in_the_location);
            } else {
                // replaceAll treats the switch_city_unit string as a regular expression and
                // removes every match from the city name.
                city = city.replaceAll(getString(R.string.switch_city_unit), "");
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).initAdData();
                }

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setCityInfo();
                }

                // Reloads the home data and the orders now that a city and location exist.
                requestHomeData();

                requestMainOrder();
            }
            tvMainCity.setText(city);
        }
    }

    /**
     * Called from outside with the chosen city; the label is updated only while the view is bound,
     * but the City is kept either way for later taps.
     */
    public void setCity(City city, String cityName) {
        this.city = city;
        if (tvMainCity != null) {
            tvMainCity.setText(cityName);
        }
    }

    /**
     * Creates the backing lists, lays out the header, sets up the lists and the refresh view, and
     * sends the first requests; it runs on every onCreateView, so each new view starts from empty
     * lists.
     */
    public void initView() {
        list = new ArrayList<>();
        homeList = new ArrayList<>();
        orderList = new ArrayList<>();
        recoupStoresBeans = new ArrayList<>();
        rebateStoresBeans = new ArrayList<>();

        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getActivity());
        ConstraintLayout.LayoutParams title_layoutParams = (ConstraintLayout.LayoutParams) topTitle.getLayoutParams();
        float dimension = getResources().getDimension(R.dimen.dp_48);
        // Header height = status bar + dp_48; for example, 72 px + 144 px = 216 px.
        float titleBarMaxHeight = statusBarHeight + dimension;
        Logger.d("initView: " + statusBarHeight);
        Logger.d("initView: " + titleBarMaxHeight);
        title_layoutParams.height = (int) (titleBarMaxHeight);
        topTitle.setLayoutParams(title_layoutParams);
        ConstraintLayout.LayoutParams bar_layoutParams = (ConstraintLayout.LayoutParams) topBar.getLayoutParams();
        bar_layoutParams.height = (int) (titleBarMaxHeight);
        topBar.setLayoutParams(bar_layoutParams);

        String city = MyApplication.getInstance().city;
        if (TextUtils.isEmpty(city)) {
            city = getString(R.string.in_the_location);
        } else {
            city = city.replaceAll(getString(R.string.switch_city_unit), "");
        }
        if (tvMainCity != null) {
            tvMainCity.setText(city);
        }

        // The same sum is used as the refresh layout's top margin, so the scrolling content starts
        // just below the header.
        int springViewMarginTop = (int) (statusBarHeight + (getResources().getDimension(R.dimen.dp_48)));
        ConstraintLayout.LayoutParams springView_layoutParams = (ConstraintLayout.LayoutParams) spvRefreshLayout.getLayoutParams();
        springView_layoutParams.setMargins(0, springViewMarginTop, 0, 0);
        spvRefreshLayout.setLayoutParams(springView_layoutParams);

        ConstraintLayout.LayoutParams cLayoutSearch_param = (ConstraintLayout.LayoutParams) cLayoutSearch.getLayoutParams();
        cLayoutSearch_param.setMargins((int) getResources().getDimension(R.dimen.dp_16), 0, (int) getResources().getDimension(R.dimen.dp_16), 0);
        cLayoutSearch.setLayoutParams(cLayoutSearch_param);

        // Posted so that it runs after layout; the statusBarHeight captured here becomes the top
        // margin of the background image.
        ivMiddleBackground.post(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                    ivMiddleBackground.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
        });

        // Posted so that getLocationInWindow reports the laid-out position; for example,
        // location[1] = 900 with a 219 px dimension gives carTypeY = 681 and carTypeBottomY = 900.
        llCarType.post(() -> {
            int[] location = new int[2];
            llCarType.getLocationInWindow(location);
            float dimen = getResources().getDimension(R.dimen.dp_73);
            carTypeY = (int) (location[1] - dimen);
            carTypeBottomY = location[1];
            alphaRate = 1.0f / (dimen * 0.75f);
            Logger.d("y---1: " + carTypeY);
            Logger.d("y---2: " + carTypeBottomY);
        });
        // Transparent at first, matching what onScroll does for offsets above the fade range.
        topBar.setAlpha(0);

        bannerHome.post(() -> {
            int width = bannerHome.getWidth();
            ViewGroup.LayoutParams layoutParams = bannerHome.getLayoutParams();
            // Height follows width by a fixed ratio; a width of 1080 px gives (int) 431.34 = 431
            // px. initBanner then starts with whatever homeList holds at that moment, which may
            // still be empty.
            layoutParams.height = (int) (width * 0.39939024390243905);
            bannerHome.setLayoutParams(layoutParams);
            initBanner();
        });

        homeServiceTypeAdapter = new HomeServiceTypeAdapter(
                R.layout.item_home_service_type, list, getActivity());
        // Entrances are laid out in three columns.
        rvServiceData.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvServiceData.setAdapter(homeServiceTypeAdapter);

        homeOrderAdapter = new HomeOrderAdapter(R.layout.item_home_order, orderList, getActivity());
        rvHomeOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHomeOrder.setAdapter(homeOrderAdapter);

        spvRefreshLayout.setMoveTime(1500);
        //添加美团头部
        spvRefreshLayout.setHeader(new MeituanHeader(getActivity()));
        // A footer is set but loading more is switched off, so only pull-to-refresh is active.
        spvRefreshLayout.setFooter(new MeituanHeader(getActivity()));
        spvRefreshLayout.setEnableFooter(false);
        spvRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads both sections; only passengerMain's callback ends the refresh
                // animation.
                requestHomeData();
                requestMainOrder();
            }

            @Override
            public void onLoadmore() {
            }
        });
        // The store adapters are created only when an activity is attached, and they share the
        // lists refilled by the responses.
        if (getActivity() != null) {
            homeConsumerFreeAdapter = new HomeConsumerFreeAdapter(R.layout.item_consumer_free_business,
                    recoupStoresBeans, getActivity());
        }
        if (getActivity() != null) {
            homeConsumerRebateAdapter = new HomeConsumerRebateAdapter(R.layout.item_consumer_rebate_business,
                    rebateStoresBeans, getActivity());
        }

        rvFreeBusiness.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRebateBusiness.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvFreeBusiness.setAdapter(homeConsumerFreeAdapter);
        rvRebateBusiness.setAdapter(homeConsumerRebateAdapter);

        // The first requests for this view; onLocationInfo and pull-to-refresh send the same pair
        // again.
        requestHomeData();

        requestMainOrder();
    }

    public void initListener() {

        // Shared guard against repeated store taps; a tap in either list counts against both.
        doubleClickManagerFree = new NoDoubleClickManager(500);
        iNestedScrollHome.setOnScrollListener(this);

        // Entrance taps. menuId "9" does nothing, and "shunfengche" (the extra entry added in
        // passengerMain) opens HitchingHomeActivity. Any other menuId opens TaxiActivity with a
        // HomeTypeEvent built like the one in goTaxiHome.
        homeServiceTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions past the end, which can happen if the list was refilled between
            // the bind and the tap.
            if (list == null || list.size() <= position) return;
            entranceBean = list.get(position);
            String menuId = entranceBean.getMenuId();
            if ("9".equals(menuId)) {
                if (getActivity() instanceof MainActivity) {

                }
            } else if ("shunfengche".equals(entranceBean.getMenuId())) {
                Intent intent = new Intent(getActivity(), HitchingHomeActivity.class);
                startActivity(intent);
            } else {
                if (tvMainCity == null) return;
                String cityText = tvMainCity.getText() == null ? "" : tvMainCity.getText().toString();
                String cityStr = getString(R.string.in_the_location);
                String cityApplication = MyApplication.getInstance().city;
                HomeTypeEvent homeTypeEvent;
                // The current location is used when the label is still the placeholder, or when
                // the application city starts with the label, e.g. "Hangzhou City" starts with
                // "Hangzhou". An empty label also matches, because every string starts with "".
                if (cityText.startsWith(cityStr) || (cityApplication != null && cityApplication.startsWith(cityText))) {
                    homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0.0, 0.0);
                } else if (city != null && getActivity() != null) {
                    Logger.d("initListener: lat:" + city.getLat() + "lng:" + city.getLng());
                    // The chosen city's lat/lng must parse as doubles here.
                    LatLng sourceLatLng = new LatLng(Double.valueOf(city.getLat()),
                            Double.valueOf(city.getLng()));
                    CoordinateConverter converter = new CoordinateConverter(getActivity());
                    // Treats the City coordinates as Baidu coordinates and converts them with
                    // AMap's CoordinateConverter before they go to the taxi screen with the flag
                    // set to true.
                    converter.from(CoordinateConverter.CoordType.BAIDU);
                    converter.coord(sourceLatLng);
                    LatLng changeLatLng = converter.convert();
                    homeTypeEvent = new HomeTypeEvent(menuId, true, true, changeLatLng.latitude, changeLatLng.longitude);
                } else {
                    homeTypeEvent = new HomeTypeEvent(menuId, true, false, 0.0, 0.0);
                }
                Intent intent = new Intent(getActivity(), TaxiActivity.class);
                intent.putExtra("orderEnterHome", homeTypeEvent);
                startActivity(intent);
            }
        });

        // Order taps create the OrderRequestManager on first use and then query that order's
        // details by its id.
        homeOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getActivity() == null || orderList == null
                    || orderList.size() <= position) return;
            if (orderRequestManager == null) {
                orderRequestManager = new OrderRequestManager(getActivity());
            }
            long orderId = orderList.get(position).getOrderId();
            if (orderRequestManager != null) {
                orderRequestManager.queryOrderDetail(orderId, getActivity());
            }
        });
        // Free-store taps: the go-store button or the whole item opens the store page with
        // merchantId; the head image opens a preview of the first URL only, with request code 99.
        homeConsumerFreeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_consumer_go_store
                    || view.getId() == R.id.item_consumer_free_busi) {
                // Repeated taps rejected by the shared guard are dropped before any navigation.
                if (!doubleClickManagerFree.isExeClick()) {
                    return;
                }
                if (getActivity() == null || recoupStoresBeans == null
                        || recoupStoresBeans.size() <= position) return;
                int id = recoupStoresBeans.get(position).getId();
                Intent intent = new Intent(getActivity(), StoreShowInfoActivity.class);
                intent.putExtra("merchantId", id);
                startActivity(intent);
            } else if (view.getId() == R.id.iv_consumer_head) {
                if (getActivity() == null || recoupStoresBeans == null
                        || recoupStoresBeans.size() <= position) return;
                HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean recoupStoresBean
                        = recoupStoresBeans.get(position);
                List<String> urlList = recoupStoresBean.getUrlList();
                if (urlList == null || urlList.size() <= 0) return;
                String url = urlList.get(0);
                ArrayList<String> images = new ArrayList<>();
                images.add(url);
                PhotoPreviewIntent photoPreviewIntent = new PhotoPreviewIntent(getActivity(), 0);
                photoPreviewIntent.setCurrentItem(0);
                photoPreviewIntent.setPhotoPaths(images);
                photoPreviewIntent.setImageShowType(true);
                startActivityForResult(photoPreviewIntent, 99);
            }
        });
        // Rebate-store taps: navigation works as for free stores; the three thumbnails open a
        // preview of up to three URLs, starting at the tapped one.
        homeConsumerRebateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_consumer_go_store
                    || view.getId() == R.id.item_consumer_rebate_busi) {
                if (!doubleClickManagerFree.isExeClick()) {
                    return;
                }
                if (getActivity() == null || rebateStoresBeans == null
                        || rebateStoresBeans.size() <= position) return;
                int id = rebateStoresBeans.get(position).getId();
                Intent intent = new Intent(getActivity(), StoreShowInfoActivity.class);
                intent.putExtra("merchantId", id);
                startActivity(intent);
            } else if (view.getId() == R.id.iv_consumer_rebate_one
                    || view.getId() == R.id.iv_consumer_rebate_two
                    || view.getId() == R.id.iv_consumer_rebate_three) {
                if (getActivity() == null || rebateStoresBeans == null
                        || rebateStoresBeans.size() <= position) return;
                HomeConsumerRebateResponseBean.DataBean.RebateStoresBean rebateStoresBean
                        = rebateStoresBeans.get(position);
                ArrayList<String> urlList = rebateStoresBean.getUrlList();
                if (urlList == null || urlList.size() <= 0) return;
                // Trims the list returned by getUrlList itself down to three by removing from the
                // end; five URLs lose indexes 4 and 3, which leaves 0 to 2.
                if (urlList.size() > 3) {
                    for (int i = urlList.size() - 1; i > 2; i--) {
                        urlList.remove(i);
                    }
                }
                int index = 0;
                switch (view.getId()) {
                    case R.id.iv_consumer_rebate_one:
                        index = 0;
                        break;
                    case R.id.iv_consumer_rebate_two:
                        index = 1;
                        break;
                    case R.id.iv_consumer_rebate_three:
                        index = 2;
                        break;
                }
                PhotoPreviewIntent photoPreviewIntent = new PhotoPreviewIntent(getActivity(), 0);
                photoPreviewIntent.setCurrentItem(index);
                photoPreviewIntent.setPhotoPaths(urlList);
                photoPreviewIntent.setImageShowType(true);
                startActivityForResult(photoPreviewIntent, 99);
            }
        });

        // Binding a click listener makes a view clickable, so the top-bar icons are reset here;
        // while the bar is transparent they must not take taps until onScroll enables them.
        ivHomeTaxi.setClickable(false);
        ivHomeExpress.setClickable(false);
        ivHomeCustomerService.setClickable(false);
        ivHomeSearchBar.setClickable(false);
        topBar.setClickable(false);
    }

    /**
     * Maps the scroll offset to the top bar's alpha and clickability.
     */
    @Override
    public void onScroll(int y) {
        Logger.d("onScroll:y: " + y);
        // Both bounds are still 0 until the posted measurement in initView has run, so early
        // scrolls are ignored.
        if (carTypeY == 0 && carTypeBottomY == 0) return;
        if (y >= carTypeY && y <= carTypeBottomY) {
            // The alpha grows linearly over the range. With carTypeY 681 and rate 1/164.25, y =
            // 763 gives 0.499 (not clickable) and y = 764 gives 0.505 (clickable); from about y =
            // 845 the product exceeds 1.
            int nowY = y - carTypeY;//(0,carTypeBottomY-carTypeY)
            float v = alphaRate * nowY;
            topBar.setAlpha(v);
            if (v >= 0.5) {
                ivHomeTaxi.setClickable(true);
                ivHomeExpress.setClickable(true);
                ivHomeCustomerService.setClickable(true);
                ivHomeSearchBar.setClickable(true);
                topBar.setClickable(true);
            } else {
                ivHomeTaxi.setClickable(false);
                ivHomeExpress.setClickable(false);
                ivHomeCustomerService.setClickable(false);
                ivHomeSearchBar.setClickable(false);
                topBar.setClickable(false);
            }
        } else {
            // Above the range the bar is fully transparent and inert; below it the bar is opaque
            // and active.
            if (y < carTypeY) {
                topBar.setAlpha(0);
                ivHomeTaxi.setClickable(false);
                ivHomeExpress.setClickable(false);
                ivHomeCustomerService.setClickable(false);
                ivHomeSearchBar.setClickable(false);
                topBar.setClickable(false);
            } else {
                topBar.setAlpha(1f);
                ivHomeTaxi.setClickable(true);
                ivHomeExpress.setClickable(true);
                ivHomeCustomerService.setClickable(true);
                ivHomeSearchBar.setClickable(true);
                topBar.setClickable(true);
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Banner positions follow homeList order because initBanner builds the images from that
        // list; out-of-range positions are ignored.
        if (getActivity() == null || homeList == null
                || position >= homeList.size()) return;
        String link = homeList.get(position).getLink();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("urlPara", link);
        startActivity(intent);
    }

    /**
     * Clicks from the destination chips: createView stores the chip text as the tag, and hotGoTaxi
     * matches it against the hot list by name.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_home_dest_item) {
            Object tag = view.getTag();
            if (tag != null) {
                hotGoTaxi(tag.toString());
            }
        }
    }

    /**
     * Opens TaxiActivity for a type code; "9" does nothing. The city choice works as in the
     * entrance tap: the current location when the label matches, converted Baidu coordinates for a
     * chosen city, otherwise no coordinates.
     */
    private void goTaxiHome(String type) {
        if ("9".equals(type)) {
            if (getActivity() instanceof MainActivity) {

            }
        } else {
            if (tvMainCity == null) return;
            String cityText = tvMainCity.getText() == null ? "" : tvMainCity.getText().toString();
            String cityStr = getString(R.string.in_the_location);
            String cityApplication = MyApplication.getInstance().city;
            HomeTypeEvent homeTypeEvent;
            if (cityText.startsWith(cityStr) || (cityApplication != null && cityApplication.startsWith(cityText))) {
                homeTypeEvent = new HomeTypeEvent(type, true, false, 0.0, 0.0);
            } else if (city != null && getActivity() != null) {
                LatLng sourceLatLng = new LatLng(Double.valueOf(city.getLat()),
                        Double.valueOf(city.getLng()));
                CoordinateConverter converter = new CoordinateConverter(getActivity());
                converter.from(CoordinateConverter.CoordType.BAIDU);
                converter.coord(sourceLatLng);
                LatLng changeLatLng = converter.convert();
                homeTypeEvent = new HomeTypeEvent(type, true, true, changeLatLng.latitude, changeLatLng.longitude);
            } else {
                homeTypeEvent = new HomeTypeEvent(type, true, false, 0.0, 0.0);
            }
            Intent intent = new Intent(getActivity(), TaxiActivity.class);
            intent.putExtra("orderEnterHome", homeTypeEvent);
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the banner from homeList; it runs after layout in initView and again on each home
     * data response, so auto-play is stopped before the banner is reconfigured and started.
     */
    public void initBanner() {
        List<String> images = new ArrayList<>();
        if (homeList != null && homeList.size() > 0) {
            for (HomeDataResponeBean.DataBean.HomeBean homeBean : homeList) {
                String img = homeBean.getImg();
                images.add(img);
            }
        }
        bannerHome.stopAutoPlay();
        bannerHome.setBannerStyle(1);
        bannerHome.setImageLoader(new GlideImageLoader());
        bannerHome.setImages(images);
        bannerHome.isAutoPlay(true);
        bannerHome.setDelayTime(3000);
        bannerHome.setIndicatorGravity(6);
        bannerHome.setOnBannerListener(this);
        bannerHome.setPageTransformer(false, (view, position) -> {
        });
        bannerHome.setBannerAnimation(Transformer.DepthPage);
        bannerHome.start();
    }

    /**
     * Opens WebActivity on the given URL under the "urlPara" extra.
     */
    private void loadWebView(String dataUrl) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("urlPara", dataUrl);
        startActivity(intent);
    }

    /**
     * Updates the visibility of both sections, then redraws the chips in flex_box from dataSource:
     * code 1 reads a hot list, code 2 a round list, and any other code clears the chips without
     * adding any.
     */
    private void loadDestView(QMUIFloatLayout flex_box, Object dataSource,
                              int code, int pageNo) {
        if (flex_box == null) return;
        flex_box.setMaxLines(2);
        // && binds tighter than ||, so the hot section also shows whenever pageNo is not 1, even
        // with a null or empty hot list.
        if (hot != null && hot.size() > 0 || pageNo != 1) {
            cLayHotAddr.setVisibility(View.VISIBLE);
            includeHomeHot.setVisibility(View.VISIBLE);
        } else {
            cLayHotAddr.setVisibility(View.GONE);
            includeHomeHot.setVisibility(View.GONE);
        }
        // The round section needs a non-null round list, and then either entries or a page other
        // than 1.
        if (round != null && (round.size() > 0 || pageNo != 1)) {
            includeHomeDestOwner.setVisibility(View.VISIBLE);
        } else {
            includeHomeDestOwner.setVisibility(View.GONE);
        }
        // A null data source empties the chips, but the section visibility set above remains.
        if (dataSource == null) {
            flex_box.removeAllViews();
            return;
        }
        boolean isHot = false;
        List<String> str = null;
        // dataSource is cast without a check, so it must be a list of the bean type that matches
        // the code.
        if (code == 1) {
            isHot = true;
            str = new ArrayList<>();
            List<DestinationResponseBean.DataBean.HotBean> hot = (List<DestinationResponseBean.DataBean.HotBean>) dataSource;
            if (hot.size() > 0) {
                for (DestinationResponseBean.DataBean.HotBean hotBean : hot) {
                    str.add(hotBean.getDestination());
                }
            }
        } else if (code == 2) {
            isHot = false;
            str = new ArrayList<>();
            List<DestinationResponseBean.DataBean.RoundBean> round = (List<DestinationResponseBean.DataBean.RoundBean>) dataSource;
            if (round.size() > 0) {
                for (DestinationResponseBean.DataBean.RoundBean roundBean : round) {
                    str.add(roundBean.getDestination());
                }
            }
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Old chips are removed first; for an empty list the layout ends up empty and its
        // visibility is left as it was.
        flex_box.removeAllViews();
        if (str != null && str.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (String ss : str) {
                View example = createView(inflater, flex_box, ss, isHot, dataSource);
                flex_box.addView(example, lp);
            }
            flex_box.setVisibility(View.VISIBLE);
            flex_box.invalidate();
        }
    }

    /**
     * Inflates one chip whose tag and text are the destination name, with the fragment as its
     * click listener.
     */
    private View createView(LayoutInflater inflater, QMUIFloatLayout flex_box, String s, boolean isHotCode, Object dataSource) {
        View example = inflater.inflate(R.layout.item_text_home_block, flex_box, false);
        TextView textView = example.findViewById(R.id.tv_home_dest_item);
        textView.setTag(s);
        textView.setText(s);
        textView.setOnClickListener(this);
        return example;
    }

    /**
     * Needs a logged-in user and a known location; either coordinate being exactly 0 counts as
     * unknown and shows a toast.
     */
    private void toSearch() {
        if (getActivity() == null || !UserDataUtils.getInstance().isLogin(getActivity(), true)) {
            return;
        }
        double lat = MyApplication.getInstance().currLat;
        double lng = MyApplication.getInstance().currLng;
        if (lat == 0 || lng == 0) {
            MyUtils.showToast(getActivity(), getString(R.string.home_no_position));
        } else {
            // With the location unchanged since the last cached POI, the search is skipped;
            // otherwise searchPoi with type 2 runs, and onPoiKeyDataEvent caches the resulting POI
            // and calls toEndSearch.
            if (lastLat == lat && lastLng == lng && poiItem != null) {
                toEndSearch();
            } else {
                PoiSearchManager.getInstance().searchPoi(getActivity(), 2, lat, lng);
            }
        }
    }

    /**
     * Opens the destination input screen for request code 1100, with the cached POI as the start
     * and the application's adcode and start city code as parameters.
     */
    private void toEndSearch() {
        if (poiItem == null || getActivity() == null) return;
        Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
        AddrChooseBean entryParameter = new AddrChooseBean();
        entryParameter.setType(2005);
        entryParameter.setAirport(false);
        entryParameter.setPassenger(true);
        entryParameter.setIsStartAddress(false);
        entryParameter.setHot_type("热门位置|广告");
        entryParameter.setAdcode(MyApplication.getInstance().adCode);
        entryParameter.setCitycode(MyApplication.getInstance().cityCodeStart);
        intent.putExtra("Entry_parameter", entryParameter);
        intent.putExtra("poiStart", poiItem);
        startActivityForResult(intent, 1100);
    }

    /**
     * Starts a trip to a hot destination by name. It needs login, a known location, non-empty text
     * and a loaded hot list.
     */
    private void hotGoTaxi(String text) {
        if (getActivity() == null || !UserDataUtils.getInstance().isLogin(getActivity(), true)) {
            return;
        }
        double lat = MyApplication.getInstance().currLat;
        double lng = MyApplication.getInstance().currLng;
        if (lat == 0 || lng == 0) {
            MyUtils.showToast(getActivity(), getString(R.string.home_no_position));
        } else {
            if (getActivity() == null) return;
            if (TextUtils.isEmpty(text) || hot == null || hot.size() <= 0) {
                return;
            }
            // With a valid cached start, each hot entry whose destination equals the text becomes
            // an end PoiItem keyed by the current time, and TaxiActivity is started with the
            // start/end pair. Otherwise searchPoi type 3 runs with the text, and onPoiHotDataEvent
            // calls back here.
            if (lastLat == lat && lastLng == lng && poiItem != null) {
                for (DestinationResponseBean.DataBean.HotBean hotBean : hot) {
                    String name = hotBean.getDestination();
                    if (text.equals(name)) {
                        String latitude = hotBean.getLatitude();
                        String longitude = hotBean.getLongitude();
                        String detail = hotBean.getDetail();
                        PoiItem endPoiItem = new PoiItem(String.valueOf(System.currentTimeMillis()),
                                new LatLonPoint(Double.valueOf(latitude),
                                        Double.valueOf(longitude)),
                                name, detail);
                        Intent intent = new Intent(getActivity(), TaxiActivity.class);
                        PoiSearchBean searchBean = new PoiSearchBean(poiItem, endPoiItem);
                        intent.putExtra("orderMainEnterHome", searchBean);
                        startActivity(intent);
                    }
                }
            } else {
                PoiSearchManager.getInstance().searchPoi(getActivity(), 3, lat, lng, text);
            }
        }
    }

    /**
     * Created on the first order tap and reused after that.
     */
    private OrderRequestManager orderRequestManager;

    /**
     * Casts the host to MainActivity, so it must be called with a MainActivity attached. With no
     * chosen city it sends the application adcode and current location; otherwise the city's code
     * and coordinates, where an empty lat or lng becomes "0", i.e. 0.0.
     */
    public void requestHomeData() {
        if (getActivity() == null) return;
        City city = ((MainActivity) getActivity()).getCity();
        HomeDataRequestBean requestBean = new HomeDataRequestBean();
        if (city == null) {
            if (MyApplication.getInstance().adCode != null) {
                requestBean.setCity(MyApplication.getInstance().adCode);
            }
            requestBean.setLatitude(MyApplication.getInstance().currLat);
            requestBean.setLongitude(MyApplication.getInstance().currLng);
        } else {
            String code = city.getCode();
            String lat = city.getLat();
            String lng = city.getLng();
            if (TextUtils.isEmpty(lat)) {
                lat = "0";
            }
            if (TextUtils.isEmpty(lng)) {
                lng = "0";
            }
            if (code != null) {
                requestBean.setCity(code);
            }
            requestBean.setLatitude(Double.valueOf(lat));
            requestBean.setLongitude(Double.valueOf(lng));
        }
        RequestManager.getInstance().postPassengerMain(requestBean, passengerMain);
    }

    public void requestMainOrder() {
        RequestManager.getInstance().getPassengerMainOrder(mainOrderCallBack);
    }

    /**
     * Code 1 asks for all destinations on page 1 (destCallBack). Code 2 asks for hot destinations
     * on page pageHot + 1 for the chosen or located city (hotCallBack). The city codes must parse
     * as integers.
     */
    private void requsetDestination(int code) {
        MainDestinationRequestBean requestBean = new MainDestinationRequestBean();
        if (code == 1) {
            requestBean.setType("all");
            requestBean.setPageNo(1);
            RequestManager.getInstance().postMainDestination(requestBean, destCallBack);
        }
        if (code == 2) {
            if (getActivity() == null) return;
            City city = ((MainActivity) getActivity()).getCity();
            if (city == null) {
                if (MyApplication.getInstance().adCode != null) {
                    requestBean.setCity(Integer.valueOf(MyApplication.getInstance().adCode));
                }
                requestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
                requestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
            } else {
                String cityCode = city.getCode();
                String lat = city.getLat();
                String lng = city.getLng();
                if (TextUtils.isEmpty(lat)) {
                    lat = "0";
                }
                if (TextUtils.isEmpty(lng)) {
                    lng = "0";
                }
                if (cityCode != null) {
                    requestBean.setCity(Integer.valueOf(cityCode));
                }
                requestBean.setLatitude(lat);
                requestBean.setLongitude(lng);
            }
            requestBean.setType("hot");
            requestBean.setPageNo(pageHot + 1);
            RequestManager.getInstance().postMainDestination(requestBean, hotCallBack);
        }
    }

    /**
     * Asks for the first page of stores near the current location; type 2 goes to the free-store
     * callback and every other type to the rebate one.
     */
    private void requestStoreMain(int code) {
        HomeConsumerRequestBean requestBean = new HomeConsumerRequestBean();
        if (MyApplication.getInstance().adCode != null) {
            requestBean.setCity(Integer.valueOf(MyApplication.getInstance().adCode));
        }
        requestBean.setLatitude(MyApplication.getInstance().currLat);
        requestBean.setLongitude(MyApplication.getInstance().currLng);
        requestBean.setPageNo(1);
        requestBean.setType(code);
        if (code == 2) {
            RequestManager.getInstance().postStoreMain(requestBean, storeMainFeeCallBack);
        } else {
            RequestManager.getInstance().postStoreMain(requestBean, storeMainRebateCallBack);
        }
    }

    /**
     * Without a login the user is sent to LoginActivity and no request is made.
     */
    private void requestSignStatus() {
        if (!RequestManager.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            RequestManager.getInstance().getSignStatus(signStatusCallBack);
        }
    }

    /**
     * Handles the home data response, which fills every section except the orders.
     */
    private final OkCallBack passengerMain = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Failure ends the refresh at once; success uses the delayed variant below.
            dismissProgress();
            if (spvRefreshLayout != null) {
                spvRefreshLayout.onFinishFreshAndLoad();
            }
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            if (spvRefreshLayout != null) {
                spvRefreshLayout.onFinishFreshAndLoadDelay();
            }

            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // Only responses with a successful status are parsed; the rest leave the current
            // content untouched.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HomeDataResponeBean>() {
            }.getType();
            HomeDataResponeBean responeBean = gson.fromJson(response, jsonType);
            if (responeBean == null) {
                return;
            }
            HomeDataResponeBean.DataBean dataBean = responeBean.getData();
            if (dataBean == null) return;
            List<HomeDataResponeBean.DataBean.EntranceBean> entrance = dataBean.getEntrance();
            // Cleared before the null check, so a response without entrances empties the grid.
            list.clear();
            if (entrance != null && entrance.size() > 0) {
                list.addAll(entrance);
            }
            //顺风车
            if (entrance != null && entrance.size() > 0) {
                // The first entrance is copied through a JSON round trip, so renaming the copy
                // leaves the original in list unchanged; three entrances end up as four grid
                // items.
                HomeDataResponeBean.DataBean.EntranceBean entranceBean = gson.fromJson(
                        gson.toJson(entrance.get(0)), HomeDataResponeBean.DataBean.EntranceBean.class);
                entranceBean.setName("顺风车");
                entranceBean.setMenuId("shunfengche");
                list.add(entranceBean);
            }

            homeServiceTypeAdapter.notifyDataSetChanged();

            List<HomeDataResponeBean.DataBean.HomeBean> home = dataBean.getHome();
            homeList.clear();
            if (home != null && home.size() > 0) {
                homeList.addAll(home);
            }
            initBanner();
            // Hot list and page come from the same response, and loadDestView draws the chips with
            // the server's page number.
            hot = dataBean.getHot();
            pageHot = dataBean.getHotPage();
            loadDestView(flexBoxHot, hot, 1, dataBean.getHotPage());

            // Each store section is refilled and shown when it has entries, otherwise cleared and
            // hidden, so old stores never remain under a hidden section.
            List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStores = dataBean.getRecoupStores();
            if (recoupStores != null && recoupStores.size() > 0) {
                recoupStoresBeans.clear();
                recoupStoresBeans.addAll(recoupStores);
                includeFreeBusi.setVisibility(View.VISIBLE);
                homeConsumerFreeAdapter.notifyDataSetChanged();
            } else {
                recoupStoresBeans.clear();
                homeConsumerFreeAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
            }
            List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> rebateStores = dataBean.getRebateStores();
            if (rebateStores != null && rebateStores.size() > 0) {
                rebateStoresBeans.clear();
                rebateStoresBeans.addAll(rebateStores);
                includeRebateBusi.setVisibility(View.VISIBLE);
                homeConsumerRebateAdapter.notifyDataSetChanged();
            } else {
                rebateStoresBeans.clear();
                homeConsumerRebateAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
            }
            // Both URLs are overwritten even when the response leaves them null.
            recoupExplain = dataBean.getRecoupExplain();
            rebateExplain = dataBean.getRebateExplain();
        }
    };

    /**
     * Replaces the outstanding orders in place and shows the order area only when there is at
     * least one.
     */
    private OkCallBack mainOrderCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HomeOutstandingOrder>() {
            }.getType();
            HomeOutstandingOrder orderBean = gson.fromJson(response, jsonType);
            if (orderBean == null) {
                return;
            }
            HomeOutstandingOrder.DataBean data = orderBean.getData();
            if (data == null) return;
            List<HomeOutstandingOrder.DataBean.OrderBean> order = data.getOrder();
            orderList.clear();
            if (order != null && order.size() > 0) {
                orderList.addAll(order);
                viewSoHot.setVisibility(View.VISIBLE);
            } else {
                viewSoHot.setVisibility(View.GONE);
            }
            homeOrderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * Loads all destinations: on a bad status or missing data it hides the hot section, otherwise
     * it stores the hot list, the round list and the page, and redraws only the hot chips.
     */
    private OkCallBack destCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<DestinationResponseBean>() {
            }.getType();
            DestinationResponseBean responseBean = gson.fromJson(response, jsonType);
            if (responseBean == null) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }
            DestinationResponseBean.DataBean data = responseBean.getData();
            if (data == null) {
                includeHomeHot.setVisibility(View.GONE);
                return;
            }
            hot = data.getHot();
            round = data.getRound();
            pageHot = data.getHotPage();
            loadDestView(flexBoxHot, hot, 1, data.getHotPage());
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
    /**
     * Handles a further page of hot destinations: it replaces hot and pageHot so that the next
     * change requests the page after this one, then redraws the hot chips.
     */
    private OkCallBack hotCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<DestinationResponseBean>() {
            }.getType();
            DestinationResponseBean responseBean = gson.fromJson(response, jsonType);
            if (responseBean == null) {
                return;
            }
            DestinationResponseBean.DataBean data = responseBean.getData();
            if (data == null) {
                return;
            }
            hot = data.getHot();
            pageHot = data.getHotPage();
            loadDestView(flexBoxHot, hot, 1, data.getHotPage());
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
    /**
     * Replaces the round list and draws it as code-2 chips in the second flow layout, using the
     * response's hot page as the page number.
     */
    private OkCallBack roundCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<DestinationResponseBean>() {
            }.getType();
            DestinationResponseBean responseBean = gson.fromJson(response, jsonType);
            if (responseBean == null) {
                return;
            }
            DestinationResponseBean.DataBean data = responseBean.getData();
            if (data == null) {
                return;
            }
            round = data.getRound();
            loadDestView(flexBoxDestOwner, round, 2, data.getHotPage());
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * Banner image loader; each path is an image string from a HomeBean, loaded by Glide into the
     * banner's ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Free-store response: a bad status or an unparsed body only hides the section, while missing
     * data also clears the list.
     */
    private OkCallBack storeMainFeeCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse:消费免商家： " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HomeConsumerFreeResponseBean>() {
            }.getType();
            HomeConsumerFreeResponseBean feeResponseBean = gson.fromJson(response, jsonType);
            if (feeResponseBean == null) {
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }
            HomeConsumerFreeResponseBean.DataBean data = feeResponseBean.getData();
            if (data == null) {
                recoupStoresBeans.clear();
                homeConsumerFreeAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
                return;
            }
            List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> recoupStores = data.getRecoupStores();
            if (recoupStores != null && recoupStores.size() > 0) {
                recoupStoresBeans.clear();
                recoupStoresBeans.addAll(recoupStores);
                includeFreeBusi.setVisibility(View.VISIBLE);
                homeConsumerFreeAdapter.notifyDataSetChanged();
            } else {
                recoupStoresBeans.clear();
                homeConsumerFreeAdapter.notifyDataSetChanged();
                includeFreeBusi.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
    /**
     * Rebate-store response, with the same rules as the free-store one but for rebateStoresBeans
     * and includeRebateBusi.
     */
    private OkCallBack storeMainRebateCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse:消费返商家： " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HomeConsumerRebateResponseBean>() {
            }.getType();
            HomeConsumerRebateResponseBean rebateResponseBean = gson.fromJson(response, jsonType);
            if (rebateResponseBean == null) {
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }
            HomeConsumerRebateResponseBean.DataBean data = rebateResponseBean.getData();
            if (data == null) {
                rebateStoresBeans.clear();
                homeConsumerRebateAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
                return;
            }
            List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> stores = data.getRebateStores();
            if (stores != null && stores.size() > 0) {
                rebateStoresBeans.clear();
                rebateStoresBeans.addAll(stores);
                includeRebateBusi.setVisibility(View.VISIBLE);
                homeConsumerRebateAdapter.notifyDataSetChanged();
            } else {
                rebateStoresBeans.clear();
                homeConsumerRebateAdapter.notifyDataSetChanged();
                includeRebateBusi.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
    private OkCallBack signStatusCallBack = new OkCallBack() {//判断用户是否签到
        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // A non-success status shows the server's message through loadMsg instead of the
            // dialog.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                return;
            }
            Gson gson = new Gson();
            Type jsonType = new TypeToken<SignPoliteResponseBean>() {
            }.getType();
            SignPoliteResponseBean responeBean = gson.fromJson(response, jsonType);
            if (responeBean == null) {
                return;
            }
            // showSignInDialog was created in onCreateView, before any sign-status request can be
            // sent.
            showSignInDialog.showSignInDialog(getActivity(), responeBean);
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
}
