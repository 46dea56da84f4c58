/*
 * Lets the user pick a destination and hands it back to the caller as a PoiItem extra named
 * "location_address" with RESULT_OK. One RecyclerView is backed by searchLists, whose entries
 * carry a serach_type tag: 0 ad address, 1 local history row, 2 hot address, 3 POI search result.
 * Startup reads location and city from the application, then requests hot/ad addresses and nearby
 * stores. Typing runs a city-limited POI keyword search that replaces the list, and clearing the
 * text rebuilds it as ads, history, hot. Tapping a row returns it and may add it to a local search
 * history table; home, company and map rows take other routes to the same result.
 */
package com.tellanex.dache.map_choose_address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.AddAddressActivity;
import com.tellanex.dache.beans.GetAddressBean;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.SearchBean;
import com.tellanex.dache.beans.request.HotAddressRequestBean;
import com.tellanex.dache.businessmodule.NearHotBusinessActivity;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.cache.model.AdrSearchHistory;
import com.tellanex.dache.city.adapter.InnerListener;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.mode.merchants.MerchantParaBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.adapter.HistoryDestinationAdapter;
import com.tellanex.dache.taxi.view.AdvertSwitchView;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.widget.gallery.FlingRecycleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Also receives item taps from a history adapter and taps on store adverts shown in the advert
 * pager.
 */
public class AddressSearchActivity extends BaseActivity implements HistoryDestinationAdapter.ItemClick, AdvertSwitchView.AdvertSwitchCallBack {

    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;//搜索框
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;
    @BindView(R.id.ll_advert_lay)
    LinearLayout llAdvertLay;
    @BindView(R.id.pager_recycle_view_advert)
    FlingRecycleView pagerRecycleAdvert;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;//当前城市
    @BindView(R.id.tv_store_total)
    TextView tvStoreTotal;//店铺总数量
    @BindView(R.id.view_list_on)
    View viewListOn;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;
    @BindView(R.id.tv_map_location)
    TextView tvMapLocation;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_home_value)
    TextView tvHomeValue;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;
    @BindView(R.id.ll_default_layout)
    LinearLayout llDefaultLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    int searchType;
    /**
     * Rows shown by serachAdapter; every loader clears and refills this list and then calls
     * notifyDataSetChanged, so the adapter only ever shows the latest source.
     */
    private List<SearchBean.SearchList> searchLists;
    private SerachAdapter serachAdapter;
    String cityName;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    /**
     * Latest store list from hotStoreCallBack; hideCityChoose checks it to decide whether the
     * advert row comes back.
     */
    private List<HotStoreResponseBean.DataBean.ListBean> list;
    private PoiItem MypoiItem;
    private AdvertSwitchView advertSwitchView;
    private AllCityFragment allCityFragment;
    double lat;
    double lng;
    String adcode;
    /**
     * When true, the first result of each POI search also triggers a store query around that
     * result's point.
     */
    boolean hotStore;
    String searhHintText;
    private int widthPixels;
    /**
     * Type filter sent with the hot address request; responses are then split by each entry's own
     * type.
     */
    String hot_type = "热门位置|广告";
    /**
     * Chooses the initial list source in initData: nearby POI search when true, hot address query
     * otherwise.
     */
    boolean nearbyAddress = false;
    /**
     * Ad and hot entries from the last successful hot address response, kept so
     * showRecommendAndhistory can restore them after a POI search has replaced every type 0 and
     * type 2 row.
     */
    private List<HostAddressBean.DataBean.HostAddrsBean> recommendAdList = new ArrayList<>();
    private List<HostAddressBean.DataBean.HostAddrsBean> recommendHostList = new ArrayList<>();

    /**
     * The caller's searchType becomes the request code, so the caller's onActivityResult can tell
     * which field the chosen address belongs to.
     */
    public static void launch(Activity activity, int searchType) {
        Intent intent = new Intent(activity, AddressSearchActivity.class);
        activity.startActivityForResult(intent, searchType);
    }

    /**
     * Order matters: views must be bound and the city fragment created before initData, because
     * initData writes to views and may ask the fragment for a city name; the panel choice comes
     * last so an unknown city opens the chooser first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_input_destination);
        ButterKnife.bind(this);
        lat = MyApplication.getInstance().currLat;
        lng = MyApplication.getInstance().currLng;
        cityName = MyApplication.getInstance().city;
        adcode = MyApplication.getInstance().adCode;
        if (allCityFragment == null) {
            allCityFragment = AllCityFragment.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fl_select_city, allCityFragment);
            fragmentTransaction.commit();
            // On a city pick the chooser closes; a null city only closes it, otherwise the label
            // changes and hot addresses and stores are reloaded for that city's code and
            // coordinates. Double.valueOf throws if the city's lat or lng string is null or not a
            // number.
            allCityFragment.setInnerListener(new InnerListener() {
                @Override
                public void dismiss(int position, City data) {
                    hideCityChoose();
                    if (data == null) return;
                    tvCurrentCity.setText(data.getName());
                    String code = data.getCode();
                    String dataLat = data.getLat();
                    String dataLon = data.getLng();
                    queryHotAddress(code, Double.valueOf(dataLat), Double.valueOf(dataLon));
                }

                @Override
                public void locate() {

                }
            });
        }
        initData();
        initEditSerach();
        if (TextUtils.isEmpty(cityName)) {
            showCityChoose();
        } else {
            hideCityChoose();
        }
    }

    /**
     * Fills icons, the city label and the list adapter, wires the row click handlers, then starts
     * the first data load.
     */
    @Override
    protected void initData() {
        ImageIconManger.getInstance().talkIconView(ivMapLocation, "business", "address_common", R.mipmap.icon_dtxd, R.mipmap.icon_dtxd);
        ImageIconManger.getInstance().talkIconView(ivHome, "business", "address_home", R.mipmap.icon_jtdz, R.mipmap.icon_jtdz);
        ImageIconManger.getInstance().talkIconView(ivCompany, "business", "address_company", R.mipmap.icon_gsdz, R.mipmap.icon_gsdz);
        advertSwitchView = new AdvertSwitchView(this);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        getIntent();
        // Label fallback chain: the application's city, then a name the fragment derives from the
        // adcode, then the application's city again.
        if (TextUtils.isEmpty(cityName) && allCityFragment != null) {
            cityName = allCityFragment.getCityName(String.valueOf(adcode));
        }
        if (TextUtils.isEmpty(cityName)) {
            tvCurrentCity.setText(MyApplication.getInstance().city);
        } else {
            tvCurrentCity.setText(cityName);
        }
        rcvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchLists = new SearchBean().getSearchLists();
        serachAdapter = new SerachAdapter(R.layout.serach_item_layout, searchLists);
        rcvHistory.setAdapter(serachAdapter);
        // Converts the tapped row into a PoiItem whatever its source, returns it, then updates the
        // search history.
        serachAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a tap delivered for a position the list no longer has after a refill.
            if (searchLists == null || searchLists.size() <= position) return;
            int serach_type = searchLists.get(position).getSerach_type();
            PoiItem poiItem = null;
            // Ad rows store coordinates as one "longitude,latitude" string, so split[1] is the
            // latitude; "116.40,39.90" becomes LatLonPoint(39.90, 116.40). Without a comma the
            // point stays null. The id is the current time in milliseconds.
            if (serach_type == 0) {
                HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(position).getAdList();
                String address = adList.getAddress();
                String address2 = adList.getAddress2();
                String adcode = adList.getAdcode();
                String citycode = adList.getCitycode();
                String longitude = adList.getLongitude();//经纬度
                LatLonPoint latLonPoint = null;
                if (longitude != null && longitude.contains(",")) {
                    String[] split = longitude.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                }
                poiItem = new PoiItem("" + System.currentTimeMillis(), latLonPoint, address, address2);
                poiItem.setAdCode(adcode);
                poiItem.setCityCode(citycode);
                // The direction field is reused as a tag of the row's source: "0" ad, "1" history,
                // "2" hot, "3" search result.
                poiItem.setDirection("0");
            }
            // History and search rows already hold a PoiItem, so only the tag is set on that same
            // object.
            if (serach_type == 1) {
                poiItem = searchLists.get(position).getPoiItem();
                poiItem.setDirection("1");
            }
            if (serach_type == 2) {
                HostAddressBean.DataBean.HostAddrsBean hostAddrsBean = searchLists.get(position).getHostList();
                String address = hostAddrsBean.getAddress();
                String address2 = hostAddrsBean.getAddress2();
                String adcode = hostAddrsBean.getAdcode();
                String citycode = hostAddrsBean.getCitycode();
                String longitude = hostAddrsBean.getLongitude();//经纬度
                LatLonPoint latLonPoint = null;
                if (longitude != null && longitude.contains(",")) {
                    String[] split = longitude.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                }
                poiItem = new PoiItem("" + System.currentTimeMillis(), latLonPoint, address, address2);
                poiItem.setAdCode(adcode);
                poiItem.setCityCode(citycode);
                poiItem.setDirection("2");
            }
            if (serach_type == 3) {
                poiItem = searchLists.get(position).getPoiItem();
                poiItem.setDirection("3");
            }
            // A row with any other tag returns without producing a result.
            if (poiItem == null) return;
            String title = poiItem.getTitle();
            String snippet = poiItem.getSnippet();
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            // The result is set and the screen closed before the history is touched; the rest of
            // this listener still runs in the same call.
            setBackBackValue(poiItem);
            //获取全部搜索历史
            List<AdrSearchHistory> tempSearchList = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
            //判断解析出相同地址时不插入数据库
            Boolean inListTure = false;
            // Gathers the ad and hot entries currently in the list so a picked address that
            // duplicates one of them is not saved as history.
            List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();//热门
            List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<>();//广告
            for (int i = 0; i < searchLists.size(); i++) {
                int serach_type1 = searchLists.get(i).getSerach_type();
                if (serach_type1 == 0) adList.add(searchLists.get(i).getAdList());
                if (serach_type1 == 2) hostList.add(searchLists.get(i).getHostList());
            }
            // Per entry the checks are chained: equal title and address, else, when the snippet is
            // non-empty, snippet against address2, else coordinates. Coordinates are compared only
            // when the snippet is empty, by building "lng,lat" from doubles; 116.4 and 39.9 give
            // "116.4,39.9", which must equal the server text exactly.
            for (int j = 0; j < adList.size(); j++) {
                if (title != null && adList.get(j) != null && title.equals(adList.get(j).getAddress())) {
                    inListTure = true;
                    break;
                } else if (snippet != null && adList.get(j) != null && !TextUtils.isEmpty(snippet)) {
                    if (snippet.equals(adList.get(j).getAddress2())) {
                        inListTure = true;
                        break;
                    }
                } else if (latLonPoint != null && adList.get(j) != null && adList.get(j).getLongitude() != null) {
                    double latitude = latLonPoint.getLatitude();
                    double longitude = latLonPoint.getLongitude();
                    if (adList.get(j).getLongitude().equals(longitude + "," + latitude)) {
                        inListTure = true;
                        break;
                    }
                }
            }
            // Same chained match as for ad entries, applied to hot entries.
            for (int j = 0; j < hostList.size(); j++) {
                if (title != null && title.equals(hostList.get(j).getAddress())) {
                    inListTure = true;
                    break;
                } else if (snippet != null && !TextUtils.isEmpty(snippet)) {
                    if (snippet.equals(hostList.get(j).getAddress2())) {
                        inListTure = true;
                        break;
                    }
                } else if (latLonPoint != null && hostList.get(j).getLongitude() != null) {
                    double latitude = latLonPoint.getLatitude();
                    double longitude = latLonPoint.getLongitude();
                    if (hostList.get(j).getLongitude().equals(longitude + "," + latitude)) {
                        inListTure = true;
                        break;
                    }
                }
            }
            // A saved row with exactly the same name as the picked title also blocks the insert,
            // so repeated picks do not pile up.
            for (int j = 0; j < tempSearchList.size(); j++) {
                if ((tempSearchList.get(j).getName()).equals(title)) {
                    inListTure = true;
                    break;
                }
            }
            // With three or more saved rows the last two in load order are kept, the table is
            // wiped, those two are reinserted and the new row added, leaving three rows; for
            // example rows A, B, C become C, B and the new D. With fewer rows the new one is
            // simply inserted.
            if (!inListTure) {//没有相同地址
                if (tempSearchList != null && tempSearchList.size() >= 3) {//已有3条历史时只保留最近两条再添加
                    AdrSearchHistory recent = tempSearchList.get(tempSearchList.size() - 1);//最近第一条可前移
                    AdrSearchHistory recent1 = tempSearchList.get(tempSearchList.size() - 2);//最近第二条可前移
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().deleteAll();//全部删除
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(recent);//第一条插入
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(recent1);//第二条插入
                    AdrSearchHistory adrSearchHistory = new AdrSearchHistory();//新地址封装
                    adrSearchHistory.setName(poiItem.getTitle());
                    adrSearchHistory.setAddress(poiItem.getSnippet());
                    adrSearchHistory.setDetail(poiItem.getSnippet());
                    // getLatLonPoint must be non-null here; ad and hot rows whose coordinate
                    // string had no comma reach this point with a null point.
                    adrSearchHistory.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    adrSearchHistory.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    adrSearchHistory.setAdCode(poiItem.getAdCode());//高德poi获取
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory);//第三条地址更新
                } else {
                    AdrSearchHistory adrSearchHistory = new AdrSearchHistory();
                    adrSearchHistory.setName(poiItem.getTitle());
                    adrSearchHistory.setAddress(poiItem.getSnippet());
                    adrSearchHistory.setDetail(poiItem.getSnippet());
                    adrSearchHistory.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    adrSearchHistory.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    adrSearchHistory.setAdCode(poiItem.getAdCode());
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory);//插入
                }
            }
        });
        rlLocation.setOnClickListener(onclick);
        rlHome.setOnClickListener(onclick);
        rlCompany.setOnClickListener(onclick);
        if (searhHintText != null) {
            etDestination.setHint(searhHintText);
        }
        // Either branch ends in asynchronous callbacks that fill searchLists later; the list
        // starts empty.
        if (nearbyAddress) {
            queryNearbyAddress();
        } else {
            queryHotAddress(String.valueOf(adcode), lat, lng);
        }
    }

    /**
     * Sends two independent requests: hot addresses by area code and type filter, and stores by
     * coordinates. Each response has its own callback and they may arrive in either order. The lat
     * and lng parameters shadow the fields, which stay unchanged.
     */
    private void queryHotAddress(String adcode, double lat, double lng) {
        RequestManager.getInstance().getHotAddress(getHotHistryCallBack, adcode, null, hot_type);
        HotAddressRequestBean hotAddressRequestBean = new HotAddressRequestBean();
        hotAddressRequestBean.setLatitude(String.valueOf(lat));
        hotAddressRequestBean.setLongitude(String.valueOf(lng));
        RequestManager.getInstance().postHotStore(hotAddressRequestBean, hotStoreCallBack);
    }

    /**
     * Builds the default list from the hot address response merged with local search history.
     */
    private OkCallBack getHotHistryCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(AddressSearchActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String result) {
            MyUtils.dismissProgress();
            Log.e("tyl","result="+result);
            Log.e("tyl", "getHotHistryCallBack" + System.currentTimeMillis());
            // Responses whose status check fails are dropped without a message.
            if (!JSONAnalysis.getInstance().isStatusRet(result)) return;
            HostAddressBean hostAddressBean = new Gson().fromJson(result, new TypeToken<HostAddressBean>() {
            }.getType());
            if (hostAddressBean == null) {
                MyUtils.showToast(AddressSearchActivity.this, getString(R.string.abnormal_data_error));
            } else {
                // History is loaded up front because both the success and the 422 branch list it.
                List<AdrSearchHistory> list = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
                if (hostAddressBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                    // The existing list is emptied or created before any rows are added, so stale
                    // search rows never mix with new ones.
                    if (searchLists != null && searchLists.size() > 0) {
                        searchLists.clear();
                    } else if (searchLists == null) {
                        searchLists = new ArrayList<>();
                    }
                    List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressBean.getData().getHost_addrs();
                    List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();//热门
                    List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<>();//广告
                    // The recommend fields point at these new lists before they are filled, so
                    // once the loop finishes they hold exactly this response's ad and hot entries.
                    recommendAdList = adList;
                    recommendHostList = hostList;
                    // Entries whose type equals the ad value become type 0 rows at once; all
                    // others are held back and appended after history. Response [hot H1, ad A1,
                    // hot H2] with history [X] gives rows A1, X, H1, H2.
                    for (int i = 0; i < host_addrs.size(); i++) {
                        if (host_addrs.get(i).getType().equals("广告")) {
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setAdList(host_addrs.get(i));
                            searchList.setSerach_type(0);
                            searchLists.add(searchList);
                            adList.add(host_addrs.get(i));
                        } else {
                            hostList.add(host_addrs.get(i));
                        }
                    }
                    // Each saved row is rebuilt as a PoiItem and shown as a type 1 row unless it
                    // matches an ad or hot entry under the same chained rule as the click handler;
                    // here the point is never null, so the coordinate branch needs only a non-null
                    // server string.
                    for (AdrSearchHistory searchHistory : list) {
                        LatLonPoint latLonPoint = new LatLonPoint(searchHistory.getLatitude(), searchHistory.getLongitude());
                        PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), latLonPoint, searchHistory.getName(), searchHistory.getAddress());
                        poiItem.setAdCode(searchHistory.getAdCode());
                        Boolean inListTure = false;
                        String title = poiItem.getTitle();
                        String snippet = poiItem.getSnippet();
                        for (int j = 0; j < adList.size(); j++) {
                            if (title != null && title.equals(adList.get(j).getAddress())) {
                                inListTure = true;
                                break;
                            } else if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(adList.get(j).getAddress2())) {
                                    inListTure = true;
                                    break;
                                }
                            } else if (adList.get(j).getLongitude() != null) {
                                double latitude = latLonPoint.getLatitude();
                                double longitude = latLonPoint.getLongitude();
                                if (adList.get(j).getLongitude().equals(longitude + "," + latitude)) {
                                    inListTure = true;
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < hostList.size(); i++) {
                            if (title != null && title.equals(hostList.get(i).getAddress())) {
                                inListTure = true;
                                break;
                            } else if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(hostList.get(i).getAddress2())) {
                                    inListTure = true;
                                    break;
                                }
                            } else if (hostList.get(i).getLongitude() != null) {
                                double latitude = latLonPoint.getLatitude();
                                double longitude = latLonPoint.getLongitude();
                                if (hostList.get(i).getLongitude().equals(longitude + "," + latitude)) {
                                    inListTure = true;
                                    break;
                                }
                            }
                        }
                        if (!inListTure) {
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setPoiItem(poiItem);
                            searchList.setSerach_type(1);
                            searchLists.add(searchList);
                        }
                    }
                    // Hot entries go last, after ads and history.
                    for (int j = 0; j < hostList.size(); j++) {
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setHostList(hostList.get(j));
                        searchList.setSerach_type(2);
                        searchLists.add(searchList);
                    }
                    serachAdapter.notifyDataSetChanged();
                } else if (hostAddressBean.getRet() == 422) {
                    if (searchLists != null) searchLists.clear();
                    recommendAdList = new ArrayList<>();
                    recommendHostList = new ArrayList<>();
                    for (AdrSearchHistory searchHistory : list) {
                        LatLonPoint latLonPoint = new LatLonPoint(searchHistory.getLatitude(), searchHistory.getLongitude());
                        PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), latLonPoint, searchHistory.getName(), searchHistory.getAddress());
                        poiItem.setAdCode(searchHistory.getAdCode());
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setPoiItem(poiItem);
                        searchList.setSerach_type(1);
                        searchLists.add(searchList);
                    }
                    serachAdapter.notifyDataSetChanged();
                } else {
                    // Any other ret shows the server's message, or a generic error text when the
                    // message is null.
                    MyUtils.showToast(AddressSearchActivity.this, hostAddressBean.getMsg() == null ? getString(R.string.abnormal_data_error) : hostAddressBean.getMsg());
                }
            }
            Log.e("tyl", "getHotHistryCallBack:End" + System.currentTimeMillis());
        }
    };

    /**
     * Shared exit for every pick: wraps the item as "location_address", sets RESULT_OK and closes
     * the screen. The list click handler, the home and company lookup and onItemClick all end
     * here.
     */
    private void setBackBackValue(PoiItem poiItem) {
        Intent intent = new Intent();
        intent.putExtra("location_address", poiItem);
        setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * type is 2 for home and 1 for company, as passed by the click handler. A progress indicator
     * covers the request; a usable saved address is returned at once, otherwise the add address
     * screen opens and this screen stays open.
     */
    private void getUserAddress(int type) {
        showProgress();
        RequestManager.getInstance().getUserAddress(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
                // Any exception raised while showing the toast is swallowed, so a late failure
                // callback does not crash.
                try {
                    MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
                } catch (Exception e1) {
                }
            }

            @Override
            public void onResponse(int id, String result) {
                dismissProgress();
                if (result != null) {
                    // The body is parsed before the status is checked, but the parsed value is
                    // only used once the status check passes.
                    GetAddressBean addressBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(result), GetAddressBean.class);
                    if (JSONAnalysis.getInstance().isStatusRet(result)) {
                        if (addressBean != null && addressBean.getAddresses() != null) {
                            boolean found = false;
                            for (int i = 0; i < addressBean.getAddresses().size(); i++) {
                                // The first saved address of the requested type with a non-empty
                                // alias and both coordinates non-zero is returned; zero latitude
                                // or longitude counts as not set.
                                if (type == addressBean.getAddresses().get(i).getType()) {
                                    String alias = addressBean.getAddresses().get(i).getAlias();
                                    String details = addressBean.getAddresses().get(i).getDetails();
                                    GetAddressBean.AddressesBean.PointBean point = addressBean.getAddresses().get(i).getPoint();
                                    if (!TextUtils.isEmpty(alias) && point != null && point.getLatitude() != 0 && point.getLongitude() != 0) {
                                        PoiItem poiItem = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(point.getLatitude(), point.getLongitude()), alias, details);
                                        setBackBackValue(poiItem);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            // No usable address of the type: types 1 and 2 open the add address
                            // screen with the matching label text, and any other type does
                            // nothing.
                            if (!found) {
                                if (type == 1) {//公司
                                    Intent intent = new Intent(AddressSearchActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.work_addr));
                                    startActivity(intent);
                                } else if (type == 2) {//家
                                    Intent intent = new Intent(AddressSearchActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.home_addr));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            if (type == 1) {//公司
                                Intent intent = new Intent(AddressSearchActivity.this, AddAddressActivity.class);
                                intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.work_addr));
                                startActivity(intent);
                            } else if (type == 2) {//家
                                Intent intent = new Intent(AddressSearchActivity.this, AddAddressActivity.class);
                                intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.home_addr));
                                startActivity(intent);
                            }
                        }
                    } else {
                        MyUtils.showToast(getCurrContext(), getString(R.string.data_error));
                    }
                } else {
                    MyUtils.showToast(getCurrContext(), getString(R.string.data_error));
                }
            }
        });
    }

    /**
     * Handles the three shortcut rows above the list.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_location: {//地图上选取
                    // Request code 458 is the one onActivityResult relays; the city shown in the
                    // label goes along as "CITY".
                    Intent intent = new Intent(AddressSearchActivity.this, MapChooseActivity2.class);
                    intent.putExtra("CITY", tvCurrentCity.getText().toString());
                    startActivityForResult(intent, 458);
                }
                break;
                case R.id.rl_home: {//家
                    getUserAddress(2);
                }
                break;
                case R.id.rl_company: {//公司
                    getUserAddress(1);
                }
                break;
            }
        }
    };

    /**
     * Called when the search text becomes empty. Ad and hot entries are taken from the current
     * list; if it has none, as after a POI search filled it with type 3 rows, the last server
     * lists are used. The list is then rebuilt as ads, every saved history row, hot.
     */
    private void showRecommendAndhistory() {
        Log.e("tyl", "showRecommendAndhistory");
        //搜索栏清空时按广告、历史、热门的顺序重建列表
        List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();//热门
        List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<>();//广告
        for (int i = 0; i < searchLists.size(); i++) {
            int serach_type = searchLists.get(i).getSerach_type();
            if (serach_type == 0) adList.add(searchLists.get(i).getAdList());
            if (serach_type == 2) hostList.add(searchLists.get(i).getHostList());
        }
        if (adList.isEmpty() && hostList.isEmpty()) {
            adList.addAll(recommendAdList);
            hostList.addAll(recommendHostList);
        }
        searchLists.clear();
        Log.e("tyl", "searchLists=" + searchLists);
        Log.e("tyl", "adList=" + adList.size());
        Log.e("tyl", "hostList=" + hostList.size());
        for (int i = 0; i < adList.size(); i++) {
            SearchBean.SearchList list = new SearchBean.SearchList();
            list.setAdList(adList.get(i));
            list.setSerach_type(0);
            searchLists.add(list);
        }
        //获取全部搜索历史
        List<AdrSearchHistory> tempSearchList = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
        // Unlike the hot address callback, history rows here are not checked against ad or hot
        // entries, so a matching address can appear twice.
        for (AdrSearchHistory searchHistory : tempSearchList) {
            LatLonPoint latLonPoint = new LatLonPoint(searchHistory.getLatitude(), searchHistory.getLongitude());
            PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), latLonPoint, searchHistory.getName(), searchHistory.getAddress());
            poiItem.setAdCode(searchHistory.getAdCode());
            SearchBean.SearchList list = new SearchBean.SearchList();
            list.setPoiItem(poiItem);
            list.setSerach_type(1);
            searchLists.add(list);
        }
        for (int j = 0; j < hostList.size(); j++) {
            SearchBean.SearchList list = new SearchBean.SearchList();
            list.setHostList(hostList.get(j));
            list.setSerach_type(2);
            searchLists.add(list);
        }
        // Only logs each row's text by type; nothing in the list changes.
        for (int i = 0; i < searchLists.size(); i++) {
            int serach_type = searchLists.get(i).getSerach_type();
            if (serach_type == 0 && searchLists.get(i) != null && searchLists.get(i).getAdList() != null) {
                Log.e("tyl", "adList1=" + searchLists.get(i).getAdList().getAddress());
            }
            if (serach_type == 1 && searchLists.get(i) != null && searchLists.get(i).getPoiItem() != null){
                Log.e("tyl", "poitem=" + searchLists.get(i).getPoiItem().getTitle());
            }
            if (serach_type == 2 && searchLists.get(i) != null && searchLists.get(i).getHostList() != null) {
                Log.e("tyl", "hostList1=" + searchLists.get(i).getHostList().getAddress());
            }
        }
        Log.e("tyl", "searchLists=" + searchLists.size());
        serachAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping the search box closes the city chooser; tapping the city label toggles it; cancel
     * closes the screen without setting a result.
     */
    @OnClick({R.id.tv_current_city, R.id.tv_store_total, R.id.et_destination, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_destination:
                hideCityChoose();
                break;
            case R.id.tv_current_city:
                if (flSelectCity.getVisibility() == View.GONE) {
                    showCityChoose();
                } else {
                    hideCityChoose();
                }
                break;
            case R.id.tv_cancel:
                finishActivity();
                break;
            case R.id.tv_store_total:
                Intent intent = new Intent(this, NearHotBusinessActivity.class);
                break;
        }
    }

    /**
     * The default layout is hidden on every call; the early return then leaves the remaining views
     * alone when the chooser is already showing.
     */
    private void showCityChoose() {
        llDefaultLayout.setVisibility(View.GONE);
        if (flSelectCity.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.GONE);
        viewListOn.setVisibility(View.GONE);
        rcvHistory.setVisibility(View.GONE);
        llAdvertLay.setVisibility(View.GONE);
        flSelectCity.setVisibility(View.VISIBLE);
    }

    /**
     * The default layout is shown on every call; the separator view's visibility marks whether the
     * list views are already restored, so repeated calls return early.
     */
    public void hideCityChoose() {
        llDefaultLayout.setVisibility(View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        viewListOn.setVisibility(View.VISIBLE);
        rcvHistory.setVisibility(View.VISIBLE);
        // The advert row comes back only if the last store response held at least one store.
        if (list != null && list.size() > 0) {
            llAdvertLay.setVisibility(View.VISIBLE);
        } else {
            llAdvertLay.setVisibility(View.GONE);
        }
        flSelectCity.setVisibility(View.GONE);
    }

    /**
     * Returns RESULT_OK with a null location extra and closes the screen.
     */
    @Override
    public void onItemClick(int position) {
        setBackBackValue(null);
    }

    /**
     * Relays the map chooser's pick, sent back on request code 458, to this screen's caller under
     * the same extra key. A cancelled pick or a null item leaves this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 458:
                if (resultCode == RESULT_OK) {
                    PoiItem poiItem = data.getParcelableExtra("location_address");
                    if (poiItem == null) return;
                    Intent intent = new Intent();
                    intent.putExtra("location_address", poiItem);
                    setResult(RESULT_OK, intent);
                    finishActivity();
                }
                break;
        }
    }

    /**
     * Wires live POI search to the search box and to the keyboard search key.
     */
    private void initEditSerach() {
        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed, so whitespace-only input counts as empty and rebuilds the
                // default list instead of searching.
                String newText = s.toString().trim();
                Log.e("tyl", "newText=" + newText);
                if (tvEmpty.getVisibility() == View.VISIBLE) tvEmpty.setVisibility(View.GONE);
                if (newText.length() > 0) {
                    String sb = etDestination.getText().toString();
                    String city = tvCurrentCity.getText().toString();
                    // Every change builds a fresh query and PoiSearch, at most 10 results and
                    // limited to the city in the label; results arrive in poiSearchListener.
                    query = new PoiSearch.Query(newText, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    query.setCityLimit(true);//设置查询是否只限于当前城市内
                    poiSearch = new PoiSearch(AddressSearchActivity.this, query);
                    poiSearch.setOnPoiSearchListener(poiSearchListener);
                    poiSearch.searchPOIAsyn();// 异步搜索
                } else if (searchLists != null) {
                    showRecommendAndhistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard search key reruns the last search built by typing, when the box is not
        // blank, and hides the keyboard; returning false lets the default key handling continue.
        etDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!etDestination.getText().toString().trim().equals("") && poiSearch != null) {
                        poiSearch.searchPOIAsyn();// 异步搜索
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDestination.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Lists up to 10 places of any keyword and type within a 1000 metre circle around the
     * application's current location, using the same listener as the typed search.
     */
    private void queryNearbyAddress() {
        tvEmpty.setVisibility(View.GONE);
        PoiSearch.Query query = new PoiSearch.Query("", "");
        double currLat = MyApplication.getInstance().currLat;
        double currLng = MyApplication.getInstance().currLng;
        query.setPageSize(10);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(currLat, currLng), 1000);
        poiSearch.setBound(bound);
        poiSearch.setOnPoiSearchListener(poiSearchListener);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Only rcode 1000 is treated as success: the list is replaced with type 3 rows, one per
     * returned place. On any other code the empty notice shows while the old rows stay; the
     * adapter is notified either way.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            Log.e("tyl", "poiSearchListener");
            if (rcode == 1000) {
                searchLists.clear();
                List<PoiItem> pois = result.getPois();
                int i = 0;
                for (PoiItem poiItem : pois) {
                    SearchBean.SearchList list = new SearchBean.SearchList();
                    list.setPoiItem(poiItem);
                    list.setSerach_type(3);
                    searchLists.add(list);
                    // When hotStore is set, the first place also triggers a store query at its
                    // coordinates, refreshing the advert row.
                    if (i == 0 && hotStore) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        double dataLat = latLonPoint.getLatitude();
                        double datalon = latLonPoint.getLongitude();
                        HotAddressRequestBean hotAddressRequestBean = new HotAddressRequestBean();
                        hotAddressRequestBean.setLatitude(String.valueOf(dataLat));
                        hotAddressRequestBean.setLongitude(String.valueOf(datalon));
                        RequestManager.getInstance().postHotStore(hotAddressRequestBean, hotStoreCallBack);
                    }
                    i++;
                }
                // A successful search with no places also shows the empty notice; typing hides it
                // again.
                if (searchLists.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            serachAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    /**
     * Updates the store count text and advert pager from a store query. The list field is
     * overwritten even with an empty list, which keeps hideCityChoose from showing the advert row.
     */
    private OkCallBack hotStoreCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String result) {
            if (TextUtils.isEmpty(result)) return;
            if (!JSONAnalysis.getInstance().isStatusRet(result)) return;
            HotStoreResponseBean hotStoreResponseBean = new Gson().fromJson(result, new TypeToken<HotStoreResponseBean>() {
            }.getType());
            if (hotStoreResponseBean == null) return;
            HotStoreResponseBean.DataBean data = hotStoreResponseBean.getData();
            if (data == null) return;
            int total = data.getTotal();
            list = data.getList();
            // The advert row shows only with a positive total and at least one store; the pager
            // gets the stores and the screen width in pixels.
            if (total > 0 && list != null && list.size() > 0) {
                String content = String.format(getString(R.string.advert_total_count), total);
                tvStoreTotal.setText(content);
                if (advertSwitchView != null) {
                    advertSwitchView.initData(list);
                    advertSwitchView.initView(pagerRecycleAdvert, widthPixels);
                }
                llAdvertLay.setVisibility(View.VISIBLE);
            } else {
                llAdvertLay.setVisibility(View.GONE);
            }
        }

        // Failed store requests are ignored, so the advert row keeps whatever state it had.
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A tapped advert opens the store detail screen with both flags set and the tapped store
     * attached. Request code 565 has no case in onActivityResult, so its result is ignored and
     * this screen stays open.
     */
    @Override
    public void advertCallBack(HotStoreResponseBean.DataBean.ListBean listBean) {
        MerchantParaBean merchantPara = new MerchantParaBean();
        merchantPara.setTakeEnter(true);
        merchantPara.setRealSture(true);
        merchantPara.setListBean(listBean);
        Intent intent = new Intent(AddressSearchActivity.this, StoreShowInfoActivity.class);
        intent.putExtra("merchantPara", merchantPara);
        startActivityForResult(intent, 565);
    }
}
