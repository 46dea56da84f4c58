/*
 * Runs the home travel screen: it loads the home feed into a scrolling list, pages through store
 * entries, shows the current city, and starts destination search or the sign-in status dialog.
 * Pull-to-refresh posts a home data request whose callback stores the response in the shared data
 * field and hands it to the adapter. Load-more builds the next page request from that stored data,
 * and its callback merges the new store page back into data. EventBus subscribers react to
 * location fixes and to chosen points of interest, which lead to the destination screen.
 * Registration with EventBus and the worker pool follow the view's lifecycle: they are set up in
 * onCreateView and released in onDestroyView.
 */
package com.tellanex.dache.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.HomePageActivityScrollingcontentRecyclerViewAdapter;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.request.HomeDataRequestBean;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.HotBoxDataEvent;
import com.tellanex.dache.mode.event.LocationInfoEvent;
import com.tellanex.dache.mode.event.PoiSearchBoxDataEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.HomeStoreUpdateResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.SignPoliteResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.poi.PoiSearchManager;
import com.tellanex.dache.taxi.view.SignInDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.UserDataUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TravelFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadmoreListener {
    private final static String TAG = TravelFragment.class.getSimpleName();
    private TextView cityTextView;
    private QMUIFloatLayout flexBoxInsideCity;
    private QMUIFloatLayout flexBoxTransRegional;
    private RecyclerView scrollingcontentRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout searchConstraintLayout;
    private ImageView signIconImageView;
    private List<HomePageResponseBean> homePageResponseBeanList;
    private HomePageActivityScrollingcontentRecyclerViewAdapter homePageAdapter;
    private List<String> listPathInsideCity;//和城市下所有目的地数据
    private List<String> listPathTransRegional;//跨城市下所有目的地数据
    private HomePageResponseBean.DataBean data;
    /**
     * Reused by toSearch only while the device coordinates still equal lastLat and lastLng.
     */
    private PoiItem poiItem;//上次选中前往目的地
    private double lastLat = 0, lastLng = 0;//上次定位经纬度
    private City city;
    /**
     * 普通线程池
     */
    private ExecutorService mThreadPools;
    private SignInDialogManager showSignInDialog;
    private static final String ORDER_BY_DIS = "distance"; //距离最近
    private static final String ORDER_BY_TIME = "time"; //时间最新
    /**
     * Flipped by every requestHomeData call, so successive refreshes alternate sort orders.
     */
    private int orderBy = 2;  //1距离最近  2时间最新
    /**
     * Indexed by orderBy, which is only ever 1 or 2, so index 0 is never read; 1 gives "distance"
     * and 2 gives "time".
     */
    private static final String[] strs = new String[]{ORDER_BY_DIS,ORDER_BY_DIS,ORDER_BY_TIME};

    /**
     * Attaches an empty argument Bundle, so the fragment can be recreated by the framework without
     * extra setup.
     */
    public static TravelFragment newInstance() {
        Bundle args = new Bundle();
        TravelFragment fragment = new TravelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the last inflated root and survives view destruction, which lets onCreateView tell a
     * first creation from a later one.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Registers on every view, as onDestroyView unregisters; registration errors are ignored.
        // The view field is only null on the first creation of this instance, so the dialog
        // manager is made once.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){}
        if (view == null){
            showSignInDialog = new SignInDialogManager();
        }
        view = inflater.inflate(R.layout.home_page_activity, container, false);
        initView();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters from EventBus so that events stop reaching a fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){}
        try {
            if (mThreadPools != null) {
                // Only blocks for up to 40 ms, because the pool has not been shut down yet;
                // shutdownNow then interrupts any running task.
                mThreadPools.awaitTermination(40, TimeUnit.MILLISECONDS);
                mThreadPools.shutdownNow();
            }
        }catch (Exception e){}
    }


    /**
     * Must run after inflation, since it looks up every child view from the view field, and before
     * initListener, which needs those views.
     */
    private void initView() {
        // A pool shut down by an earlier onDestroyView is replaced here, so exeRun works again
        // after the view is recreated.
        if (mThreadPools == null || mThreadPools.isShutdown()) {
            mThreadPools = new ThreadPoolExecutor(2, 2, 5L, TimeUnit.SECONDS, new SynchronousQueue<>(), new MoveThread());
        }
        //将HomePageActivityScrollingcontentRecyclerViewAdapter.MOCK_DATA数据传入list对象
        homePageResponseBeanList = new ArrayList<>();
        listPathInsideCity = new ArrayList<>();
        listPathTransRegional = new ArrayList<>();
        // Builds one placeholder bean per MOCK_DATA entry, using the entry as its type and the
        // position as its value; for example, the third entry gets value "2".
        for (int i = 0; i < HomePageActivityScrollingcontentRecyclerViewAdapter.MOCK_DATA.size(); i++) {
            HomePageResponseBean bean = new HomePageResponseBean();
            bean.setType(HomePageActivityScrollingcontentRecyclerViewAdapter.MOCK_DATA.get(i));
            bean.setValue(String.valueOf(i));
            homePageResponseBeanList.add(bean);
        }

        //适配器
        homePageAdapter = new HomePageActivityScrollingcontentRecyclerViewAdapter(getActivity(), this, data);
        scrollingcontentRecyclerView = view.findViewById(R.id.scrollingcontent_recycler_view);
        scrollingcontentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        scrollingcontentRecyclerView.setAdapter(homePageAdapter);

        cityTextView = view.findViewById(R.id.city_text_view);
        flexBoxInsideCity = view.findViewById(R.id.flex_box_inside_city);
        flexBoxTransRegional = view.findViewById(R.id.flex_box_trans_regional);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        searchConstraintLayout = view.findViewById(R.id.search_constraint_layout);
        signIconImageView = (ImageView) view.findViewById(R.id.sign_icon_image_view);
        //城市名称显示
        String city = MyApplication.getInstance().city;
        String text;
        if (TextUtils.isEmpty(city)) {
            text = getString(R.string.in_the_location);
        } else {
            // Strips the unit suffix from the city name so that only the bare name is shown on the
            // label.
            text = city.replaceAll(getString(R.string.switch_city_unit), "");
        }
        if (cityTextView != null) {
            cityTextView.setText(text);
        }
        // Load-more stays off until a home response arrives, because mainStoreUpdate needs the
        // store page held in data.
        refreshLayout.setEnableLoadmore(false);
        scrollingcontentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Marks the adapter as scrolling only during a fling; on a drag or when idle it
                // clears the flag and resumes Glide requests if they were paused.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        homePageAdapter.setScrolling(true);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        homePageAdapter.setScrolling(false);
                        if (Glide.with(getActivity()).isPaused()) {//判断Glide是否已停止，若是，恢复请求
                            Glide.with(getActivity()).resumeRequests();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Triggers onRefresh, and so the first requestHomeData, as soon as the view is built.
        refreshLayout.autoRefresh();
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        cityTextView.setOnClickListener(this);
        searchConstraintLayout.setOnClickListener(this);
        signIconImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.city_text_view:
            // Opening the city picker is delegated to MainActivity, and nothing happens when the
            // fragment is hosted elsewhere.
            case R.id.chosecity_icon_image_view://选择城市
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showCityChoose();
                }
                break;
            // Hot-point labels built by createView use this fragment as their listener, but their
            // taps are ignored here.
            case R.id.endpoint_five_text_view:
                break;
            case R.id.search_constraint_layout:
                toSearch();
                break;
            case R.id.sign_icon_image_view:
                requestSignStatus();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mainStoreUpdate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新数据
        requestHomeData();
    }

    /**
     * Ends both the refresh and load-more indicators, whichever of them is active, so callers need
     * not know which request started.
     */
    private void stopRefreshMore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiHotDataEvent(HotBoxDataEvent event) {
        // Stores the chosen item and the coordinates at which it was chosen, so that a later
        // toSearch at the same spot skips a new search.
        if (event != null && event.getPoiItem() != null) {
            poiItem = event.getPoiItem();
            lastLat = MyApplication.getInstance().currLat;
            lastLng = MyApplication.getInstance().currLng;
            String text = event.getText();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiKeyDataEvent(PoiSearchBoxDataEvent event) {
        // Does the same as the hot-item handler, but then goes straight on to the destination
        // screen.
        if (event != null && event.getPoiItem() != null) {
            poiItem = event.getPoiItem();
            lastLat = MyApplication.getInstance().currLat;
            lastLng = MyApplication.getInstance().currLng;
            toEndSearch();
        }
    }

    /**
     * 地图定位成功
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationInfo(LocationInfoEvent event) {
        // Ignores failed fixes and events that arrive when no view exists.
        if (event == null || !event.isLocation() || cityTextView == null) {
            return;
        }
        // Acts only while the label still shows the locating placeholder, so after a city name
        // appears, later fixes change nothing.
        if (cityTextView.getText() == null || cityTextView.getText().equals(getString(R.string.in_the_location))) {
            String city = MyApplication.getInstance().city;
            String text;
            if (TextUtils.isEmpty(city)) {
                text = getString(R.string.in_the_location);
            } else {
                text = city.replaceAll(getString(R.string.switch_city_unit), "");
                // Once a city name is known, this asks MainActivity to load ads and city info,
                // then requests home data and orders for that city.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).initAdData();
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setCityInfo();
                }
                requestHomeData();
                requestMainOrder();
            }
            cityTextView.setText(text);
        }
    }

    /**
     * Gives every pool thread the same name, which makes them easy to pick out in thread dumps.
     */
    protected class MoveThread implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, "MoveSmoothThread");
        }
    }

    /**
     * Runs the task on the two-thread pool; a null pool or a rejected task is silently dropped.
     */
    public void exeRun(Runnable runnable) {
        try {
            if (mThreadPools != null) {
                mThreadPools.execute(runnable);
            }
        }catch (Exception e){}
    }


    /**
     * Returns the label's current text, which may be the locating placeholder; it returns an empty
     * string when the view is missing.
     */
    public String getCityName() {
        if (cityTextView != null) {
            return cityTextView.getText() == null ? "" : cityTextView.getText().toString();
        }
        return "";
    }

    /**
     * Returns only the value stored by setCity; the request builders read the city from
     * MainActivity instead.
     */
    public City getCity() {
        return city;
    }

    /**
     * Stores the city and updates the label if the view exists; no data is reloaded here.
     */
    public void setCity(City city, String cityName) {
        this.city = city;
        if (cityTextView != null) {
            cityTextView.setText(cityName);
        }
    }

    /**
     * 前往搜索
     */
    public void toSearch() {
        // Returns quietly when isLogin reports no login (its second argument is true) or when the
        // fragment is detached.
        if (getActivity() == null || !UserDataUtils.getInstance().isLogin(getActivity(), true)) {
            return;
        }
        double mLat = MyApplication.getInstance().currLat;
        double mLng = MyApplication.getInstance().currLng;
        // A latitude or longitude of exactly 0 is treated as having no position fix yet.
        if (mLat == 0 || mLng == 0) {
            MyUtils.showToast(getActivity(), getString(R.string.home_no_position));
            return;
        }
        // If the device has not moved since the last point of interest was chosen, that item is
        // reused; otherwise a nearby search is started at the current coordinates.
        if (lastLat == mLat && lastLng == mLng && poiItem != null) {
            toEndSearch();
        } else {
            PoiSearchManager.getInstance().searchPoi(getActivity(), 2, mLat, mLng);
        }
    }

    /**
     * 目的地选择
     */
    private void toEndSearch() {
        if (poiItem == null || getActivity() == null) {
            return;
        }
        // The casts assume MainActivity hosts this fragment; a picked city takes priority over the
        // device location.
        City selectedCity = ((MainActivity) getActivity()).getCity();
        Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
        AddrChooseBean bean = new AddrChooseBean();
        bean.setType(2005);
        bean.setAirport(false);
        bean.setPassenger(true);
        bean.setIsStartAddress(false);
        bean.setHot_type("热门位置|广告");
        if (selectedCity == null) {
            // With no picked city, both the region codes and the coordinates come from the app's
            // current location.
            bean.setAdcode(MyApplication.getInstance().adCode);
            bean.setCitycode(MyApplication.getInstance().cityCodeStart);
            bean.setCity(MyApplication.getInstance().city);
            bean.setLat(MyApplication.getInstance().currLat);
            bean.setLng(MyApplication.getInstance().currLng);
        } else {
            String code = selectedCity.getCode();
            String name = selectedCity.getName();
            String _lat = selectedCity.getLat();
            String _lng = selectedCity.getLng();
            bean.setAdcode(code);
            bean.setCity(name);
            // A city latitude or longitude that cannot be parsed leaves the bean's default
            // coordinates in place.
            try {
                bean.setLat(Double.valueOf(_lat));
                bean.setLng(Double.valueOf(_lng));
            } catch (Exception ignored) {
            }
        }
        // The chosen point of interest is passed as "poiStart" and opened with request code 1100.
        intent.putExtra("Entry_parameter", bean);
        intent.putExtra("poiStart", poiItem);
        startActivityForResult(intent, 1100);
    }



    /**
     * Inflates one hot-point label into the given float layout without attaching it, and routes
     * its clicks to onClick.
     */
    private View createView(LayoutInflater inflater, QMUIFloatLayout flexBox, String tv) {
        View view = inflater.inflate(R.layout.item_hot_point, flexBox, false);
        TextView textView = view.findViewById(R.id.endpoint_five_text_view);
        textView.setText(tv);
        textView.setOnClickListener(this);
        return view;
    }


    public void requestHomeData() {
        if (getActivity()==null){
            return;
        }
        // Uses the picked city when there is one, otherwise the app's current adCode and
        // coordinates.
        City city = ((MainActivity) getActivity()).getCity();
        HomeDataRequestBean bean = new HomeDataRequestBean();
        if (city == null) {
            if (MyApplication.getInstance().adCode != null) {
                bean.setCity(MyApplication.getInstance().adCode);
            }
            bean.setLatitude(MyApplication.getInstance().currLat);
            bean.setLongitude(MyApplication.getInstance().currLng);
        } else {
            String code = city.getCode();
            String lat = city.getLat();
            String lng = city.getLng();
            // Blank city coordinates become "0", so Double.valueOf gets a number and the request
            // carries 0,0.
            if (TextUtils.isEmpty(lat)) {
                lat = "0";
            }
            if (TextUtils.isEmpty(lng)) {
                lng = "0";
            }
            if (code != null) {
                bean.setCity(code);
            }
            bean.setLatitude(Double.valueOf(lat));
            bean.setLongitude(Double.valueOf(lng));
        }

        // Alternates the sort: with orderBy 2, n becomes 1 and the request sends "distance"; the
        // next call, with orderBy 1, gives n 2 and sends "time".
        int n = (orderBy == 2 ? 1 : 2);
        Log.d(TAG, "requestHomeData: " + strs[n]);
        bean.setOrderBy(strs[n]);
        orderBy = n;

        RequestManager.getInstance().postMainUpdate(bean, passengerMain);
    }

    /**
     * 处理请求结果
     */
    private final OkCallBack passengerMain = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String result) {
            // Ends the indicator first, so it stops even when the response is empty or invalid.
            stopRefreshMore();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Only a response that passes the status check is parsed; others are dropped without a
            // message.
            if (JSONAnalysis.getInstance().isStatusRet(result)) {
                Gson gson = new Gson();
                HomePageResponseBean responseBean = gson.fromJson(result, new TypeToken<HomePageResponseBean>() {
                }.getType());
                if (responseBean == null)
                    return;
                // Replaces the shared data that mainStoreUpdate and the store callback both read.
                data = responseBean.getData();
                if (data == null) {
                    return;
                }

                homePageAdapter.setContentList(data);

                //是否需要分页的清空
                refreshLayout.setEnableLoadmore(true);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            stopRefreshMore();
        }
    };

    /**
     * Handles load-more responses, so it relies on data having been set by a successful home load.
     */
    private OkCallBack storeUpdateCallback = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String result) {
            stopRefreshMore();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (JSONAnalysis.getInstance().isStatusRet(result)) {
                Gson gson = new Gson();
                HomeStoreUpdateResponseBean responseBean = gson.fromJson(result, new TypeToken<HomeStoreUpdateResponseBean>() {
                }.getType());
                if (responseBean == null)
                    return;
                if (responseBean.getData() == null)
                    return;
                HomePageResponseBean.DataBean.StoreBean data = responseBean.getData().getStore();
                if (data != null) {
                    int totalPage = data.getStoreTotalPage();
                    int storePage = data.getStorePage();
                    // Load-more turns off when there are no pages or the last page has arrived;
                    // for example, storePage 3 with totalPage 3 turns it off, while 2 of 3 keeps
                    // it on.
                    if (totalPage == 0 || storePage >= totalPage) {
                        refreshLayout.setEnableLoadmore(false);
                    } else {
                        refreshLayout.setEnableLoadmore(true);
                    }
                }
                // The adapter merges the page into the existing data and returns the result, which
                // becomes the new shared data; this is called even when the store is null.
                TravelFragment.this.data = homePageAdapter.setStoreList(TravelFragment.this.data, data);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            stopRefreshMore();
        }
    };

    /**
     * 首页数据更新
     */
    private void mainStoreUpdate() {
        // Without a loaded store there is nothing to page from, so the indicator is ended straight
        // away.
        if (getActivity() == null || data == null || data.getStore() == null) {
            stopRefreshMore();
            return;
        }
        City city = ((MainActivity) getActivity()).getCity();
        HomeDataRequestBean bean = new HomeDataRequestBean();
        if (city == null) {
            if (MyApplication.getInstance().adCode != null) {
                bean.setCity(MyApplication.getInstance().adCode);
            }
            bean.setLatitude(MyApplication.getInstance().currLat);
            bean.setLongitude(MyApplication.getInstance().currLng);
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
                bean.setCity(code);
            }
            bean.setLatitude(Double.valueOf(lat));
            bean.setLongitude(Double.valueOf(lng));
        }
        HomePageResponseBean.DataBean.StoreBean store = data.getStore();
        // Requests the page after the last one received; for example, storePage 1 gives pageNo
        // "2". The sort order is reused from the loaded store.
        int pageNo = store.getStorePage() + 1;
        String orderBy = store.getOrderBy();
        List<HomePageResponseBean.DataBean.StoreBean.StoreListBean> list = store.getStoreList();
        if (list != null && list.size() > 0) {
            int size = list.size();
            // Scans the store list from its end for the last non-empty storeArr and sends the
            // topic id of that array's final item; for example, if the last entry is empty and the
            // one before it holds ids 7 and 9, topicId becomes "9". With no match, no topicId is
            // set.
            for (int i = size - 1; i >= 0; i--) {
                HomePageResponseBean.DataBean.StoreBean.StoreListBean listBean = list.get(i);
                if (listBean != null) {
                    List<HomePageResponseBean.DataBean.StoreBean.StoreListBean.StoreArrBean> storeArr = list.get(i).getStoreArr();
                    if (storeArr != null && storeArr.size() > 0) {
                        int strSize = storeArr.size();
                        int id = storeArr.get(strSize - 1).getTopicId();
                        bean.setTopicId(String.valueOf(id));
                        break;
                    }
                }
            }
        }
        bean.setPageNo(String.valueOf(pageNo));
        bean.setOrderBy(orderBy);
        RequestManager.getInstance().postMainStoreUpdate(bean, storeUpdateCallback);
    }

    private OkCallBack signStatusCallBack = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // On success the dialog is shown with the parsed status; otherwise loadMsg shows the
            // server's message. Network failures are ignored.
            if (JSONAnalysis.getInstance().isStatusRet(result)) {
                Gson gson = new Gson();
                SignPoliteResponseBean responseBean = gson.fromJson(result, new TypeToken<SignPoliteResponseBean>() {
                }.getType());
                if (responseBean == null)
                    return;
                showSignInDialog.showSignInDialog(getActivity(), responseBean);
            } else {
                JSONAnalysis.getInstance().loadMsg(getActivity(), result);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {

        }
    };

    /**
     * 请求签到状态
     */
    private void requestSignStatus() {
        // Users who are not logged in are sent to the login screen instead of making the request.
        if (!RequestManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        RequestManager.getInstance().getSignStatus( signStatusCallBack);
    }

    /**
     * 获取用户token
     */
    private String getToken() {
        // Reads the token from the serialized "userData" object and returns an empty string if any
        // part along the way is missing.
        String token = "";
        LoginDataBean loginDataBean = (LoginDataBean) SerializeUtils.readServiceListFromFile("userData");
        if (loginDataBean != null) {
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                token = loginDataBean.getData().getToken();
            }
        }
        return token;
    }

    public void requestMainOrder() {

    }
}
