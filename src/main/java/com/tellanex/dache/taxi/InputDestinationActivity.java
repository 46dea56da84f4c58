/*
 * Lets the user choose one address, either a destination or a start point, and hands the chosen
 * PoiItem back in a way set by the type in the entry AddrChooseBean. There are five ways to
 * choose: a keyword search, a nearby search, a list of server hot addresses and locally cached
 * history, saved home and company addresses, or a map picker. onCreate binds the views and adds
 * the city fragment, then initData reads the intent, binds SerachAdapter to the shared
 * searchLists, and starts either a nearby PoiSearch or a hot-address request. The network and
 * search callbacks clear and refill searchLists in place, and hotRows keeps a snapshot so the
 * recommended rows can come back when the search text is cleared. Every pick goes through
 * setBackBackValue, which sets the result or opens the next screen; list picks are also cached
 * into the AdrSearchHistory table.
 */
package com.tellanex.dache.taxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.GetAddressBean;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.SearchBean;
import com.tellanex.dache.beans.request.HotAddressRequestBean;
import com.tellanex.dache.businessmodule.NearHotBusinessActivity;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.cache.model.AdrSearchHistory;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.hitchingmodule.HitchingDriverReleaseNavigation;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.map_choose_address.MapChooseActivity;
import com.tellanex.dache.map_choose_address.SerachAdapter;
import com.tellanex.dache.mode.merchants.MerchantParaBean;
import com.tellanex.dache.mode.poi.PoiSearchBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.adapter.HistoryDestinationAdapter;
import com.tellanex.dache.taxi.constant.SearchConstant;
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
 * 输入目的地
 */
public class InputDestinationActivity extends BaseActivity implements HistoryDestinationAdapter.ItemClick, AdvertSwitchView.AdvertSwitchCallBack {

    @BindView(R.id.tv_cancel)
    TextView          tvCancel;
    @BindView(R.id.rcv_history)
    RecyclerView      rcvHistory;
    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;
    @BindView(R.id.tv_current_city)
    TextView          tvCurrentCity;
    @BindView(R.id.ll_default_layout)
    LinearLayout      llDefaultLayout;
    @BindView(R.id.rl_location)
    RelativeLayout    rlLocation;
    @BindView(R.id.rl_home)
    RelativeLayout    rlHome;
    @BindView(R.id.rl_company)
    RelativeLayout    rlCompany;
    @BindView(R.id.tv_map_location)
    TextView          tvMapLocation;
    @BindView(R.id.tv_home)
    TextView          tvHome;
    @BindView(R.id.tv_company)
    TextView          tvCompany;
    @BindView(R.id.tv_home_value)
    TextView          tvHomeValue;
    @BindView(R.id.tv_company_value)
    TextView          tvCompanyValue;
    @BindView(R.id.iv_map_location)
    ImageView         ivMapLocation;
    @BindView(R.id.iv_home)
    ImageView         ivHome;
    @BindView(R.id.iv_company)
    ImageView         ivCompany;
    @BindView(R.id.iv_down)
    ImageView         ivDown;
    @BindView(R.id.view)
    View              view;
    /**
     * Shown and hidden together with the history list when the city chooser opens or closes.
     */
    @BindView(R.id.view_list_on)
    View              viewListOn;
    /**
     * Empty-result label; made visible when a PoiSearch fails or returns no rows, and hidden again
     * on every text change or nearby search.
     */
    @BindView(R.id.tv_empty)
    TextView          tvEmpty;
    /**
     * Shows the store total from the hot-store response; a click opens the nearby-business screen
     * at hotLat/hotLng.
     */
    @BindView(R.id.tv_store_total)
    TextView          tvStoreTotal;
    /**
     * Pager handed to AdvertSwitchView together with the screen width each time a hot-store
     * response has rows.
     */
    @BindView(R.id.pager_recycle_view_advert)
    FlingRecycleView  pagerRecycleAdvert;
    /**
     * Advert block; visible only while the last hot-store list is non-empty.
     */
    @BindView(R.id.ll_advert_lay)
    LinearLayout      llAdvertLay;
    private Boolean isAirport=false;     //目的地是否为机场
    /**
     * Entry parameters read from ENTRY_PARAM in initData; when null, getHotAddress and
     * setBackBackValue return at once and no address is ever handed back.
     */
    private AddrChooseBean addrChooseBean;

    /**
     * Start point read from POI_START_PARA; it is passed, paired with the chosen destination, to
     * TaxiActivity for entry type 2005.
     */
    private PoiItem poiItem;//起点地址

    /**
     * Set to the newest instance in onCreate and cleared again in onDestroy.
     */
    public static InputDestinationActivity instance = null;
    //选择城市---------------------------------------------------------------------------------------start

    private AllCityFragment allCityFragment;
    /**
     * 起点地址
     */
    public static final String ADDRESS_START = "start_address";
    public static final String ENABLE_TYPE_PARA = "enableType";
    public static final String IS_INSIDE_CITY = "isInsideCity";
    public static final String IS_ORDER_STAT = "is_order_start";
    /**
     * Intent key for the start PoiItem read in initData.
     */
    public static final String POI_START_PARA = "poiStart";

    /**
     * Container that holds AllCityFragment; its visibility is the state that the current-city
     * click toggles on.
     */
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;

    /**
     * Order matters here: views are bound before anything touches them, the city fragment is added
     * before initData so that initData can ask it for a city name, and the branches below read
     * addrChooseBean, which only initData fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_input_destination);
        ButterKnife.bind(this);
        // Static handle to the newest instance; onDestroy clears it only if it still points here.
        instance = this;
        /**
         * 选择城市
         */
        if (allCityFragment == null) {
            // The field is null on each new activity object, so the fragment is added into
            // fl_select_city on each create.
            allCityFragment = AllCityFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_select_city, allCityFragment);
            fragmentTransaction.commit();
        }
        initData();//经常地址，地点的点击事件
        initEditSerach();
        // Type 1002 entries outside the city open the city chooser at once. Airport entries hide
        // the default home/company/map row and set searchType. All other entries show that row.
        // With no entry bean, no branch runs.
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == 1002) {
                if (!addrChooseBean.getInsideCityl()) {
                    showCityChoose();
                }
            }else if (addrChooseBean.isAirport()) {
                searchType = "机场";
                llDefaultLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }else {
                llDefaultLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the intent, fixes the city label, builds the result list and its click handler, and
     * finally picks the first data load: a nearby search for start-address entries, otherwise the
     * hot-address request.
     */
    @Override
    protected void initData() {
        ImageIconManger.getInstance().talkIconView(ivMapLocation, "business",
                "address_common", R.mipmap.icon_dtxd, R.mipmap.icon_dtxd);
        ImageIconManger.getInstance().talkIconView(ivHome, "business","address_home",
                R.mipmap.icon_jtdz, R.mipmap.icon_jtdz);
        ImageIconManger.getInstance().talkIconView(ivCompany, "business","address_company",
                R.mipmap.icon_gsdz, R.mipmap.icon_gsdz);
        // Created before any hot-store response can arrive, so the callback can fill it without a
        // null case in the normal flow.
        advertSwitchView = new AdvertSwitchView(this);
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        // Screen width in pixels, later passed to AdvertSwitchView as the page width of the advert
        // pager.
        widthPixels = dm2.widthPixels;
        Intent intent = getIntent();
        //获取跳转参数
        addrChooseBean = intent.getParcelableExtra(ENTRY_PARAM);
        poiItem = intent.getParcelableExtra(POI_START_PARA);
        String city = "";
        // The city is resolved in three steps: the entry city, else a name looked up by adcode in
        // the city fragment, else the application's city. For example, an entry with an empty city
        // and some adcode shows whatever name getCityName returns for it; if that is also empty,
        // the label falls back to MyApplication's city.
        if (addrChooseBean != null) {
            addrType = addrChooseBean.getType();
            city = addrChooseBean.getCity();
            String adCode = addrChooseBean.getAdcode();
            if (TextUtils.isEmpty(city)) {
                if (allCityFragment != null) {
                    city = allCityFragment.getCityName(adCode);
                }
            }
        }

        if (TextUtils.isEmpty(city)) {
            tvCurrentCity.setText(MyApplication.getInstance().city);
        }else{
            tvCurrentCity.setText(city);
        }

        rcvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds this list object, so later code clears and refills it in place and
        // then calls notifyDataSetChanged.
        SearchBean searchBean = new SearchBean();
        searchLists = searchBean.getSearchLists();
        serachAdapter = new SerachAdapter(R.layout.serach_item_layout, searchLists);
        rcvHistory.setAdapter(serachAdapter);
        // Turns the tapped row into a PoiItem according to its serach_type (0 ad, 1 history, 2
        // common address, 3 search result) and stamps that digit into direction. It hands the item
        // back through setBackBackValue and then, subject to the duplicate and size rules below,
        // caches it as history.
        serachAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Guards against a tap arriving after the list has shrunk, for example just after a
            // callback cleared it.
            if (searchLists == null || searchLists.size() <= position) {
                return;
            }

            //广告地址
            int serach_type = searchLists.get(position).getSerach_type();
            PoiItem myPoiItem = null;

            if (serach_type == 0) {
                // Ad rows keep their position as a "lng,lat" string in the longitude field. For
                // example "116.4,39.9" becomes LatLonPoint(39.9, 116.4). With no comma the point
                // stays null. The current time in milliseconds serves as the item id.
                HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(position).getAdList();
                String addName = adList.getAddress();
                String address2 = adList.getAddress2();
                String adCode  = adList.getAdcode();
                String  cityCode = adList.getCitycode();
                String latLing = adList.getLongitude();
                LatLonPoint latLonPoint = null;
                if (latLing != null && latLing.contains(",")) {
                    String[] split = latLing.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                }
                myPoiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, addName, address2);
                myPoiItem.setAdCode(adCode);
                myPoiItem.setCityCode(cityCode);
                myPoiItem.setDirection("0");
            }

            if (serach_type == 1) {
                // History and search rows reuse the stored PoiItem, so setDirection changes the
                // object held by the list itself.
                myPoiItem = searchLists.get(position).getPoiItem();
                myPoiItem.setDirection("1");
            }

            //常用地址或者经常地址，需要我们自己构造
            if (serach_type == 2) {
                // Common-address rows are rebuilt the same way as ad rows, with the same "lng,lat"
                // parsing and direction "2".
                HostAddressBean.DataBean.HostAddrsBean hostList = searchLists.get(position).getHostList();
                String addName = hostList.getAddress();
                String address2 = hostList.getAddress2();
                String adCode =hostList.getAdcode();
                String cityCode = hostList.getCitycode();
                String latLing = hostList.getLongitude();
                LatLonPoint latLonPoint = null;
                if (latLing != null && latLing.contains(",")) {
                    String[] split = latLing.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                }
                myPoiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, addName, address2);
                myPoiItem.setAdCode(adCode);
                myPoiItem.setCityCode(cityCode);
                myPoiItem.setDirection("2");

            }

            if (serach_type == 3) {
                myPoiItem = searchLists.get(position).getPoiItem();
                myPoiItem.setDirection("3");
            }

            // An unknown serach_type leaves the item null, and the tap is ignored.
            if (myPoiItem == null) {
                return;
            }
            String mName = myPoiItem.getTitle();
            String mAddrDetail = myPoiItem.getSnippet();
            LatLonPoint latLonPoint = myPoiItem.getLatLonPoint();
            // The result is handed back before any caching, so every early return below still
            // leaves the pick delivered.
            setBackBackValue(myPoiItem);

            //缓存记录,缓存到历史目的地

            List<AdrSearchHistory> list = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();

            //与广告地址、常用地址重复的不缓存
            boolean ret = false;
            // Only ad and common rows currently in the list count for the duplicate check; while
            // the list shows search results (type 3) both collections are empty and nothing is
            // filtered here.
            List<HostAddressBean.DataBean.HostAddrsBean> addrCommon = new ArrayList<>();//常用地址
            List<HostAddressBean.DataBean.HostAddrsBean> addrAd = new ArrayList<>();//广告地址
            for (int j = 0; j < searchLists.size(); j++) {
                int type = searchLists.get(j).getSerach_type();
                if (type == 0) {
                    addrAd.add(searchLists.get(j).getAdList());
                }
                if (type == 2) {
                    addrCommon.add(searchLists.get(j).getHostList());
                }
            }

            // Duplicate rule used for caching and for list building. A title equal to address
            // counts as a match. Otherwise a non-empty snippet is compared with address2. Only
            // when the snippet is empty is the "lng,lat" string of the point compared.
            for (int j = 0; j < addrAd.size(); j++) {
                // Worked case for the rule: a pick titled "X" with an empty snippet at point
                // (39.9, 116.4) builds "116.4,39.9" from the doubles' default text form and
                // matches an ad whose longitude string is exactly that; "116.40,39.90" would not
                // match.
                HostAddressBean.DataBean.HostAddrsBean adAddr = addrAd.get(j);
                if (mName != null && adAddr != null && mName.equals(adAddr.getAddress())) {
                    ret = true;
                    break;
                }

                if (mAddrDetail != null && adAddr != null && !TextUtils.isEmpty(mAddrDetail)) {
                    if (mAddrDetail.equals(adAddr.getAddress2())) {
                        ret = true;
                        break;
                    }
                } else if (latLonPoint != null && adAddr != null && adAddr.getLongitude() != null) {
                    String location = latLonPoint.getLongitude() + "," + latLonPoint.getLatitude();
                    if (adAddr.getLongitude().equals(location)) {
                        ret = true;
                        break;
                    }
                }
            }

            for (int j = 0; j < addrCommon.size(); j++) {
                // Same rule as the ad loop, applied to common addresses, but without null checks
                // on the address entry.
                HostAddressBean.DataBean.HostAddrsBean commonAddr = addrCommon.get(j);
                if (mName != null && mName.equals(commonAddr.getAddress())) {
                    ret = true;
                    break;
                }

                if (mAddrDetail != null && !TextUtils.isEmpty(mAddrDetail)) {
                    if (mAddrDetail.equals(commonAddr.getAddress2())) {
                        ret = true;
                        break;
                    }
                } else if (latLonPoint != null && commonAddr.getLongitude() != null) {
                    String location = latLonPoint.getLongitude() + "," + latLonPoint.getLatitude();
                    if (commonAddr.getLongitude().equals(location)) {
                        ret = true;
                        break;
                    }
                }
            }

            //判断数据集合中是否已经存在，如果存在跳过
            for (int j = 0; j < list.size(); j++) {
                AdrSearchHistory adrSearchHistory = list.get(j);
               if (adrSearchHistory.getName().equals(mName)) {
                   return;
               }
            }

            if (ret) {
                return;
            }

            // Keeps the table at most three rows. With three or more rows, the last two in loadAll
            // order are kept, the table is wiped, those two are re-inserted, and the new row is
            // added. For example, stored [A, B, C] plus pick D leaves C, B and D.
            if (list != null && list.size() >= 3) {
                AdrSearchHistory adrSearchHistory = list.get(list.size()-1);
                AdrSearchHistory adrSearchHistory2 = list.get(list.size()-2);

                MyApplication.getDaoSession().getAdrSearchHistoryDao().deleteAll();

                MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory);
                MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory2);

                AdrSearchHistory history = new AdrSearchHistory();
                history.setName(myPoiItem.getTitle());
                // Both address and detail take the snippet; the title goes into the name used for
                // the duplicate check above.
                history.setAddress(myPoiItem.getSnippet());
                history.setDetail(myPoiItem.getSnippet());
                LatLonPoint point = myPoiItem.getLatLonPoint();
                history.setLatitude(point.getLatitude());
                history.setLongitude(point.getLongitude());
                history.setAdCode(myPoiItem.getAdCode());
                MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(history);
                return;
            }

            // With fewer than three cached rows, the pick is simply added.
            AdrSearchHistory history = new AdrSearchHistory();
            history.setName(myPoiItem.getTitle());
            history.setAddress(myPoiItem.getSnippet());
            history.setDetail(myPoiItem.getSnippet());
            LatLonPoint point = myPoiItem.getLatLonPoint();
            history.setLatitude(point.getLatitude());
            history.setLongitude(point.getLongitude());
            history.setAdCode(myPoiItem.getAdCode());
            MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(history);

        });

        rlLocation.setOnClickListener(onclick);
        rlHome.setOnClickListener(onclick);
        rlCompany.setOnClickListener(onclick);
        // Start-address entries get the start hint and a nearby search around the app's current
        // position. Other entries get the destination hint and a hot-address request; the null
        // adCode there selects the entry bean's own codes and coordinates.
        if (addrChooseBean != null && addrChooseBean.getIsStartAddress()) {
            String startString = getString(R.string.please_input_your_start);
            etDestination.setHint(startString);
            queryNearbyAddress();
        } else {
            String myDest = getString(R.string.please_input_your_destination);
            etDestination.setHint(myDest);
            getHotAddress(null,0,0);
        }
    }


    /**
     * Sends the hot-address request whose callback rebuilds the list. It may also send a hot-store
     * request for the advert block. An empty adCode means "use the entry bean", taking its adcode,
     * citycode and coordinates. A non-empty adCode comes from the city chooser together with that
     * city's coordinates.
     */
    private void getHotAddress(String adCode,double currLat,double currLng) {

        if (addrChooseBean == null) {
            return;
        }

        // The progress dialog is dismissed in both branches of getHotHistryCallBack.
        MyUtils.showProgress(this);
        Log.e("tyl", "initData: " + addrChooseBean.getCitycode());
        if (TextUtils.isEmpty(adCode)) {
            currLat = addrChooseBean.getLat();
            currLng = addrChooseBean.getLng();
            RequestManager.getInstance().getHotAddress(getHotHistryCallBack,
                    addrChooseBean.getAdcode(), addrChooseBean.getCitycode(), addrChooseBean.getHot_type());
        }else{
            RequestManager.getInstance().getHotAddress(getHotHistryCallBack, adCode, null, addrChooseBean.getHot_type());
        }

        // Coordinates of zero skip only the store request; the hot-address request has already
        // been sent.
        if (currLat == 0 || currLng == 0) {
            return;
        }

        // Only entry types 1001 and 2005 load stores. The coordinates are kept so that the
        // store-total link opens the nearby list at the same spot.
        if (addrType == 1001 || addrType == 2005) {
            hotLat = currLat;
            hotLng = currLng;
            HotAddressRequestBean hotAddressRequestBean = new HotAddressRequestBean();
            hotAddressRequestBean.setLatitude(String.valueOf(currLat));
            hotAddressRequestBean.setLongitude(String.valueOf(currLng));
            RequestManager.getInstance().postHotStore(hotAddressRequestBean,hotStoreCallBack);
        }

    }


    /**
     * Routes a chosen PoiItem by entry type. Types 0, 1003, 1004, 2008 and any type not listed
     * return it under "location_address" with RESULT_OK. Types 1001 and 2002 return it under
     * "go_to_address". Type 2003 returns it under "set_end_address". Type 2004 uses
     * "go_to_address" for airports, otherwise "goToAddressStart" with NORMAL_STATE_RESULT_CODE.
     * Type 2005 opens TaxiActivity. Type 1002 either returns the start point or opens the
     * ride-share release flow.
     */
    private void setBackBackValue(PoiItem myPoiItem) {
        if (addrChooseBean == null) return;
        Log.e("LightReadyFragment", "getType=" + addrChooseBean.getType());
        if (addrChooseBean.getType() == 0) {
            Intent intent2 = new Intent();
            intent2.putExtra("location_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
            return;
        }

        if (addrChooseBean.getType() == 2005) {
            // The start PoiItem from POI_START_PARA and the chosen one travel together in a
            // PoiSearchBean under "orderMainEnterHome".
            Intent intent = new Intent(this, TaxiActivity.class);
            intent.putExtra("orderMainEnterHome", new PoiSearchBean(poiItem, myPoiItem));
            startActivityForResult(intent, 6363);
            finishActivity();
            return;
        }

        if (addrChooseBean.getType() == 1001
                || addrChooseBean.getType() == 2002) {
            Intent intent2 = new Intent();
            intent2.putExtra("go_to_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
            return;
        }

        if (addrChooseBean != null && addrChooseBean.getType() == 2003) {
            Intent intent2 = new Intent();
            intent2.putExtra("set_end_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
            return;
        }

        if (addrChooseBean != null && addrChooseBean.getType() == 2004) {
            // Airport entries reply like a plain destination pick; other 2004 entries reply with a
            // separate result code so the caller can tell the two apart by code.
            if (addrChooseBean.isAirport()) {
                Intent intent2 = new Intent();
                intent2.putExtra("go_to_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
            } else {
                Intent intent2 = new Intent();
                intent2.putExtra("goToAddressStart", myPoiItem);
                setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent2);
            }
            finishActivity();
            return;
        }

        if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
            // A start pick returns under ADDRESS_START and removes this screen through
            // MyApplication.removeActivity rather than finishActivity.
            if (addrChooseBean.getIsStartAddress()) {
                Log.e("tyl", "返回起点位置信息");
                //顺风车-发单选择起点地址------------------------------------
                Intent intent2 = new Intent();
                intent2.putExtra(ADDRESS_START, myPoiItem);
                setResult(RESULT_OK, intent2);
                MyApplication.getInstance().removeActivity(this);
                return;
            } else {
                Log.e("tyl", "终点位置选择完毕");
                //顺风车-发单选择终点地址----------------------
                if (addrChooseBean.getPassenger()) {
                    Log.e("tyl", "乘客");
                    //顺风车乘客
                    Intent intent2 = new Intent(this, HitchingPaReleaseActivity.class);
                    intent2.putExtra("end_address", myPoiItem);
                    intent2.putExtra(ADDRESS_START, addrChooseBean.getStartPoiItem());
                    startActivity(intent2);
                    finishActivity();
                    return;
                } else {
                    //车主
                    Log.e("tyl", "车主");
                    HitchingDriverReleaseNavigation.navigationSfc0(this, addrChooseBean.getStartPoiItem(), myPoiItem);
                    return;
                }
            }
        }

        if (addrChooseBean != null && addrChooseBean.getType() == 1003) {
            Intent intent2 = new Intent();
            intent2.putExtra("location_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
            return;
        }

        if (addrChooseBean != null && addrChooseBean.getType() == 1004) {
            Intent intent2 = new Intent();
            intent2.putExtra("location_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
            return;
        }
        //闪电送
        if(addrChooseBean.getType() == 2008) {
            Log.e("LightReadyFragment","闪电送");
            Log.e("LightReadyFragment","getIsStartAddress="+addrChooseBean.getIsStartAddress());
            if (addrChooseBean.getIsStartAddress()) {
                //起点地址
                Intent intent2 = new Intent();
                intent2.putExtra("location_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
            } else {
                //终点地址
                Intent intent2 = new Intent();
                intent2.putExtra("location_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
            }
        } else {
            Intent intent2 = new Intent();
            intent2.putExtra("location_address", myPoiItem);
            setResult(RESULT_OK, intent2);
            finishActivity();
        }
    }


    /**
     * The map row opens MapChooseActivity with request code 458, which onActivityResult handles.
     * Home and company call getUserAddress with types 2 and 1, matched against the server's
     * address types.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_location:
                    Intent intent = new Intent(InputDestinationActivity.this, MapChooseActivity.class);
                    intent.putExtra("CITY", tvCurrentCity.getText().toString());
                    intent.putExtra(ENTRY_PARAM, addrChooseBean);
                    startActivityForResult(intent, 458);
                    break;

                case R.id.rl_home:
                    getUserAddress(2);
                    break;

                case R.id.rl_company:
                    getUserAddress(1);
                    break;
            }

        }
    };

    /**
     * Loads the user's saved addresses and returns the first one whose type matches, which has a
     * non-empty alias and non-zero coordinates, through setBackBackValue as if it had been tapped.
     * No history is cached for it. If none qualifies, AddAddressActivity opens with the work or
     * home label.
     */
    private void getUserAddress(int type) {
        showProgress();
        RequestManager.getInstance().getUserAddress(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
                // Any exception thrown while showing the failure toast is swallowed.
                try {
                    MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
                } catch (Exception ex) {
                }
            }

            @Override
            public void onResponse(int id, String json) {
                dismissProgress();
                if (json != null) {
                    String jsonData = JSONAnalysis.getInstance().getDataMsg(json);
                    GetAddressBean homeCompanyAddrBean = JSONAnalysis.gsonToBean(jsonData,
                            GetAddressBean.class);

                    // The data part is parsed before the status check, but it is only used when
                    // the status passes; a failed status shows the data-error toast.
                    if (JSONAnalysis.getInstance().isStatusRet(json)) {
                        if (homeCompanyAddrBean != null && homeCompanyAddrBean.getAddresses() != null) {
                            boolean isExitDate = false;
                            for (int i = 0; i < homeCompanyAddrBean.getAddresses().size(); i++) {
                                if (type == homeCompanyAddrBean.getAddresses().get(i).getType()) {
                                    String alias = homeCompanyAddrBean.getAddresses().get(i).getAlias();
                                    String details = homeCompanyAddrBean.getAddresses().get(i).getDetails();
                                    GetAddressBean.AddressesBean.PointBean point = homeCompanyAddrBean.getAddresses().get(i).getPoint();
                                    // An entry at latitude or longitude zero counts as missing and
                                    // leads to the add-address screen instead.
                                    if (!TextUtils.isEmpty(alias) && point != null && point.getLatitude() != 0
                                            && point.getLongitude() != 0) {
                                        LatLonPoint latLonPoint = new LatLonPoint(point.getLatitude(), point.getLongitude());
                                        PoiItem myPoiItem = new PoiItem(String.valueOf(System.currentTimeMillis()),
                                                latLonPoint, alias, details);
                                        setBackBackValue(myPoiItem);
                                        isExitDate = true;
                                        break;
                                    }
                                }
                            }

                            if (isExitDate == false) {
                                if (type == 1) {
                                    Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.work_addr));
                                    startActivity(intent);
                                } else if (type == 2) {
                                    Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.home_addr));
                                    startActivity(intent);
                                }
                            }

                        } else {
                            if (type == 1) {
                                Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                intent.putExtra("minedata_addaddr", ResUtils.getStringRes(R.string.work_addr));
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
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
     * Rebuilds the list in a fixed order: ad rows (type 0) first, then cached history that does
     * not duplicate an ad or common address (type 1), then common addresses (type 2). The result
     * is snapshotted into hotRows.
     */
    private OkCallBack getHotHistryCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(InputDestinationActivity.this, getString(R.string.request_error));
        }


        @Override
        public void onResponse(int id, String json) {
            MyUtils.dismissProgress();
            Log.e("tyl", "result=" + json);
            Log.e("tyl", "getHotHistryCallBack" + System.currentTimeMillis());
            // A failed status returns silently, with no toast and no change to the list.
            if (!JSONAnalysis.getInstance().isStatusRet(json)) return;
            Gson gson = new Gson();
            HostAddressBean addressBean = gson.fromJson(json, new TypeToken<HostAddressBean>() {
            }.getType());
            if (addressBean != null) {

                List<AdrSearchHistory> list = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();

                if (addressBean.getRet() == UrlConstants.REQUEST_SUCCESS) {

                    // The list is cleared in place because the adapter holds this same object.
                    if (searchLists != null && searchLists.size() > 0) {
                        searchLists.clear();
                    } else if (searchLists == null) {
                        searchLists = new ArrayList<>();
                    }

                    List<HostAddressBean.DataBean.HostAddrsBean> hostAddrs = addressBean.getData().getHost_addrs();

                    List<HostAddressBean.DataBean.HostAddrsBean> addrCommon = new ArrayList<>();//常用地址
                    List<HostAddressBean.DataBean.HostAddrsBean> addrAd = new ArrayList<>();//广告地址

                    for (int i = 0; i < hostAddrs.size(); i++) {
                        // Rows whose type equals the ad marker string become ads; every other type
                        // counts as a common address.
                        if (hostAddrs.get(i).getType().equals("广告")) {
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setAdList(hostAddrs.get(i));
                            searchList.setSerach_type(0);
                            searchLists.add(searchList);
                            addrAd.add(hostAddrs.get(i));
                        } else {
                            addrCommon.add(hostAddrs.get(i));
                        }
                    }

                    for (AdrSearchHistory history : list) {

                        // History rows are rebuilt as PoiItems with a millisecond id, their stored
                        // name as title and their address as snippet, so the same duplicate rule
                        // as the click handler applies to them.
                        LatLonPoint latLonPoint = new LatLonPoint(history.getLatitude(), history.getLongitude());
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, history.getName(), history.getAddress());
                        poiItem.setAdCode(history.getAdCode());
                        boolean ret = false;
                        //跳过与广告地址、常用地址重复的历史记录

                        String title = poiItem.getTitle();
                        String snippet = poiItem.getSnippet();

                        for (int i = 0; i < addrAd.size(); i++) {

                            if (title != null && title.equals(addrAd.get(i).getAddress())) {
                                ret = true;
                                break;
                            }

                            if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(addrAd.get(i).getAddress2())) {
                                    ret = true;
                                    break;
                                }
                            }else {
                                if (addrAd.get(i).getLongitude() != null) {
                                    double lat = latLonPoint.getLatitude();
                                    double lng = latLonPoint.getLongitude();
                                    String location = lng + ","+ lat;
                                    if (addrAd.get(i).getLongitude().equals(location)) {
                                        ret = true;
                                        break;
                                    }
                                }
                            }

                        }

                        for (int i = 0; i < addrCommon.size(); i++) {

                            if (title != null && title.equals(addrCommon.get(i).getAddress())) {
                                ret = true;
                                break;
                            }

                            if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(addrCommon.get(i).getAddress2())) {
                                    ret = true;
                                    break;
                                }
                            }else {
                                if (addrCommon.get(i).getLongitude() != null) {
                                    double lat = latLonPoint.getLatitude();
                                    double lng = latLonPoint.getLongitude();
                                    String location = lng + ","+ lat;
                                    if (addrCommon.get(i).getLongitude().equals(location)) {
                                        ret = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Only history rows that match no ad or common address get a row; an empty
                        // table adds nothing here.
                        if (!ret) {
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setPoiItem(poiItem);
                            searchList.setSerach_type(1);
                            searchLists.add(searchList);
                        }
                    }

                    for (int i = 0; i < addrCommon.size(); i++) {
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setHostList(addrCommon.get(i));
                        searchList.setSerach_type(2);
                        searchLists.add(searchList);
                    }

                    // Snapshot read by showRecommendAndhistory to restore the ad and common rows
                    // after a search.
                    hotRows = new ArrayList<>(searchLists);
                    serachAdapter.notifyDataSetChanged();

                } else if (addressBean.getRet() == 422) {

                    // Return code 422 shows only cached history, with no ads, no common addresses
                    // and no duplicate filtering.
                    searchLists.clear();
                    for (AdrSearchHistory history : list) {
                        LatLonPoint latLonPoint = new LatLonPoint(history.getLatitude(), history.getLongitude());
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, history.getName(), history.getAddress());
                        poiItem.setAdCode(history.getAdCode());
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setPoiItem(poiItem);
                        searchList.setSerach_type(1);
                        searchLists.add(searchList);
                    }

                    hotRows = new ArrayList<>(searchLists);
                    serachAdapter.notifyDataSetChanged();

                } else {
                    // Other return codes leave the list as it was and show the server message, or
                    // a generic error when the message is null.
                    MyUtils.showToast(InputDestinationActivity.this, addressBean.getMsg() == null ? getString(R.string.abnormal_data_error) : addressBean.getMsg());
                }
            } else {
                MyUtils.showToast(InputDestinationActivity.this, getString(R.string.abnormal_data_error));
            }
            Log.e("tyl", "getHotHistryCallBack:End" + System.currentTimeMillis());
        }
    };

    @Override
    public void onItemClick(int position) {
        setBackBackValue(null);
    }

    /**
     * Coordinates of the last hot-store request, sent to NearHotBusinessActivity from the
     * store-total link.
     */
    private double hotLat = 0,hotLng = 0;
    /**
     * Entry type copied in initData; it stays 0 when no entry bean was given.
     */
    private int addrType = 0;

    /**
     * Request 458 is the map picker: its result is re-sent under the key and code that the entry
     * type expects. Request 565 comes from the store screens; a 565 result closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 458) {
            if (data == null) return;
            // Type 0 forwards the map result whatever the result code; the branches below require
            // a specific code.
            if (addrChooseBean != null && addrChooseBean.getType() == 0) {
                PoiItem myPoiItem = data.getParcelableExtra("location_address");
                if (myPoiItem == null) return;
                Intent intent2 = new Intent();
                intent2.putExtra("location_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
                return;
            } else if (resultCode == RESULT_OK && addrChooseBean.getType() == 1001) {
                PoiItem myPoiItem = data.getParcelableExtra("go_to_address");
                if (myPoiItem == null) return;
                Intent intent2 = new Intent();
                intent2.putExtra("go_to_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
                return;
            } else if (resultCode == RESULT_OK && addrChooseBean.getType() == 2003) {
                PoiItem myPoiItem = data.getParcelableExtra("set_end_address");
                if (myPoiItem == null) return;
                Intent intent2 = new Intent();
                intent2.putExtra("set_end_address", myPoiItem);
                setResult(RESULT_OK, intent2);
                finishActivity();
                return;
            } else if (resultCode == SearchConstant.NORMAL_STATE_RESULT_CODE && addrChooseBean.getType() == 2004) {
                PoiItem myPoiItem = data.getParcelableExtra("goToAddressStart");
                if (myPoiItem == null) return;
                Intent intent2 = new Intent();
                intent2.putExtra("goToAddressStart", myPoiItem);
                setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent2);
                finishActivity();
                return;
            }else if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
                //顺风车选择地址--------------------------------------------------
                PoiItem myPoiItem = data.getParcelableExtra(ADDRESS_START);
                if (myPoiItem == null) return;
                if (addrChooseBean.getIsStartAddress()) {
                    Intent intent2 = new Intent();
                    intent2.putExtra(ADDRESS_START, myPoiItem);
                    setResult(RESULT_OK, intent2);
                    finishActivity();
                }

                return;
            }else if (addrChooseBean != null && addrChooseBean.getType() == 2005) {
                PoiItem myPoiItem = data.getParcelableExtra("location_address");
                if (myPoiItem == null) {
                    return;
                }

                setBackBackValue(myPoiItem);
                return;
            }

            // Types not handled above look for a bundle under "location_bundle" holding a PoiItem
            // under "loation".
            if (data == null || data.getBundleExtra("location_bundle") == null) {
                return;
            }

            Bundle bundle = data.getBundleExtra("location_bundle");
            MypoiItem = bundle.getParcelable("loation");
            if (MypoiItem != null) {
                String addName = MypoiItem.getTitle();
                if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
                    if (addrChooseBean.getPassenger()) {
                        Intent intent2 = new Intent(this, HitchingPaReleaseActivity.class);
                        intent2.putExtra("end_address", addName);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(this, HitchingReleaseActivity.class);
                        intent2.putExtra("end_address", addName);
                        startActivity(intent2);
                    }
                }
            }

        } else if (requestCode == 565) {
            if (resultCode == 565) {
                finishActivity();
            }
        }

    }


    /**
     * Last PoiItem read from the "location_bundle" result.
     */
    private PoiItem MypoiItem;
    /**
     * Last keyword search; the keyboard search action re-runs it.
     */
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private String searchType = "";
    private SerachAdapter serachAdapter;
    /**
     * Shared backing list of the adapter; rows are SearchBean.SearchList tagged by serach_type.
     */
    private List<SearchBean.SearchList> searchLists;
    /**
     * Rows from the last hot-address response; starts empty, so clearing the text before any
     * response leaves only cached history.
     */
    private List<SearchBean.SearchList> hotRows = new ArrayList<>();
    /**
     * Intent key for the AddrChooseBean that every caller must pass; launch builds one for type 0.
     */
    public static final String ENTRY_PARAM = "Entry_parameter";   //上级页面的入参，用于区分类别

    /**
     * 输入框
     */
    private void initEditSerach() {
        // Each text change starts a new asynchronous keyword search; clearing the text restores
        // the recommended rows instead.
        etDestination.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String newText = s.toString().trim();
                Log.e("tyl", "newText=" + newText);
                if (tvEmpty.getVisibility() == View.VISIBLE) {
                    tvEmpty.setVisibility(View.GONE);
                }

                if (newText.length() > 0) {
                    // 搜索，参数表示城市adcode或城市名
                    etDestination.getText().toString();
                    String currentCity = tvCurrentCity.getText().toString();

                    // An empty city label gives a query with no city; otherwise the query is
                    // limited to the city text, with 20 results per page, sorted by distance.
                    if (currentCity.equals("") || currentCity == null) {
                        query = new PoiSearch.Query(newText, null);
                    } else {
                        query = new PoiSearch.Query(newText, null, currentCity);
                    }

                    query.setPageSize(20);// 设置每页最多返回多少条poiitem
                    query.setCityLimit(true);
                    query.setDistanceSort(true);
                    // A new PoiSearch replaces the previous one, so the keyboard search action
                    // always repeats the latest query.
                    poiSearch = new PoiSearch(InputDestinationActivity.this, query);
                    // 设置数据返回的监听器
                    poiSearch.setOnPoiSearchListener(poiSearchListener);
                    // 开始搜索
                    poiSearch.searchPOIAsyn();

                } else {
                    //如果没有数据，显示推荐和历史记录
                    if (searchLists != null) {
                        showRecommendAndhistory();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        etDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView exitText, int actionId, KeyEvent event) {
                // Runs only for the search action with non-blank text and an existing search. It
                // returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索时
                    if (!etDestination.getText().toString().trim().equals("")) {
                        if (poiSearch != null) {
                            poiSearch.searchPOIAsyn();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etDestination.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                }
                return false;
            }
        });
    }

    //附近
    private void queryNearbyAddress() {
        // Searches with an empty keyword within 1000 metres of the app's current position, at most
        // 10 results. These arrive through the same listener and show as type 3 rows.
        tvEmpty.setVisibility(View.GONE);

        PoiSearch.Query query = new PoiSearch.Query("", "");
        double lat = MyApplication.getInstance().currLat;
        double lng = MyApplication.getInstance().currLng;
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);
        PoiSearch search = new PoiSearch(InputDestinationActivity.this, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat,lng), 1000));
        // 设置数据返回的监听器
        search.setOnPoiSearchListener(poiSearchListener);
        // 开始搜索
        search.searchPOIAsyn();
    }

    /**
     * poiSearch回调
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {

        }

        // Only result code 1000 replaces the list. Any other code shows the empty label and leaves
        // the previous rows in place; the adapter is refreshed in both cases.
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            Log.e("tyl", "poiSearchListener");
            if (rCode == 1000) {

                // Search results replace every row, ads and common addresses included. A later
                // showRecommendAndhistory restores them from the last hot-address response.
                searchLists.clear();
                int i = 0;
                for (PoiItem poiItem : result.getPois()) {
                    SearchBean.SearchList searchList = new SearchBean.SearchList();
                    searchList.setPoiItem(poiItem);
                    searchList.setSerach_type(3);
                    searchLists.add(searchList);
                    // For entry type 1001, the first result's position also drives the advert
                    // block: its coordinates become hotLat/hotLng and are sent as a hot-store
                    // request.
                    if (i == 0 && addrType == 1001) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        double lat = latLonPoint.getLatitude();
                        double lng = latLonPoint.getLongitude();
                        hotLat = lat;
                        hotLng = lng;
                        HotAddressRequestBean hotAddressRequestBean = new HotAddressRequestBean();
                        hotAddressRequestBean.setLatitude(String.valueOf(lat));
                        hotAddressRequestBean.setLongitude(String.valueOf(lng));
                        RequestManager.getInstance().postHotStore(hotAddressRequestBean,hotStoreCallBack);
                    }
                    i++;
                }

                if (searchLists.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }

            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }

            serachAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Rebuilds the list from hotRows and the database: the ad rows from hotRows, then every cached
     * history row freshly loaded, then the common rows from hotRows. History held in hotRows is
     * ignored, and no duplicate filter is applied here. For example, hotRows [ad1, hist1, common1]
     * with table rows [h1, h2] gives [ad1, h1, h2, common1].
     */
    private void showRecommendAndhistory() {
        Log.e("tyl", "showRecommendAndhistory");
        List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<>();//广告地址
        List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();//常用地址
        for (int i = 0; i < hotRows.size(); i++) {
            int serach_type = hotRows.get(i).getSerach_type();
            if (serach_type == 0) {
                adList.add(hotRows.get(i).getAdList());
            }

            if (serach_type == 2) {
                hostList.add(hotRows.get(i).getHostList());
            }
        }

        //清除已有的
        searchLists.clear();

        Log.e("tyl", "searchLists=" + searchLists);
        Log.e("tyl", "adList=" + adList.size());
        Log.e("tyl", "hostList=" + hostList.size());

        for (int i = 0; i < adList.size(); i++) {
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setAdList(adList.get(i));
            searchList.setSerach_type(0);
            searchLists.add(searchList);
        }

        List<AdrSearchHistory> list = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();

        for (AdrSearchHistory history : list) {
            LatLonPoint latLonPoint = new LatLonPoint(history.getLatitude(), history.getLongitude());
            PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, history.getName(), history.getAddress());
            poiItem.setAdCode(history.getAdCode());
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setPoiItem(poiItem);
            searchList.setSerach_type(1);
            searchLists.add(searchList);
        }

        for (int i = 0; i < hostList.size(); i++) {
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setHostList(hostList.get(i));
            searchList.setSerach_type(2);
            searchLists.add(searchList);
        }

        // Logging only; this loop does not change the list.
        for (int i = 0; i < searchLists.size(); i++) {
            int serach_type = searchLists.get(i).getSerach_type();
            if (serach_type == 0 && searchLists.get(i) != null && searchLists.get(i).getAdList() != null) {
                Log.e("tyl", "adList1=" + searchLists.get(i).getAdList().getAddress());
            }

            if (serach_type == 1 && searchLists.get(i) != null && searchLists.get(i).getPoiItem() != null) {
                Log.e("tyl", "poitem=" + searchLists.get(i).getPoiItem().getTitle());
            }

            if (serach_type == 2 && searchLists.get(i) != null && searchLists.get(i).getHostList() != null) {
                Log.e("tyl", "hostList1=" + searchLists.get(i).getHostList().getAddress());
            }
        }

        Log.e("tyl", "searchLists=" + searchLists.size());
        serachAdapter.notifyDataSetChanged();

    }

    //选择城市 ----------------------------------------------------------------------------- start

    @OnClick({R.id.tv_cancel, R.id.tv_current_city, R.id.et_destination, R.id.tv_store_total, 2131296862})
    public void onViewClicked(View view) {
        // Tapping the input closes the city chooser. The city label toggles it. The store total
        // opens the nearby business list with request code 565.
        switch (view.getId()) {
            case R.id.et_destination:
                hideCityChoose(null);
                break;
            case R.id.tv_cancel:
                finishActivity();
                break;
            case R.id.tv_current_city:
                if (flSelectCity.getVisibility() == View.GONE) {
                    showCityChoose();
                } else {
                    hideCityChoose(null);
                }
                break;
            case R.id.tv_store_total:
                Intent intent3 = new Intent(this, NearHotBusinessActivity.class);
                intent3.putExtra("latitude", hotLat);
                intent3.putExtra("longitude", hotLng);
                startActivityForResult(intent3, 565);
                break;
        }
    }


    /**
     * The default row is hidden even when the chooser is already open; the remaining views change
     * only on the first call.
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
     * Restores the list views and, for a given city, updates the label and reloads the hot
     * addresses for it. The visibility of the divider view serves as the "list already shown"
     * flag.
     */
    public void hideCityChoose(City city) {
        llDefaultLayout.setVisibility(View.VISIBLE);
        // When the list is already visible the method stops here, so a city passed in is not
        // applied on that call.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        viewListOn.setVisibility(View.VISIBLE);
        rcvHistory.setVisibility(View.VISIBLE);
        // The advert block comes back only when the last hot-store response left a non-empty list.
        if (list != null && list.size() > 0) {
            llAdvertLay.setVisibility(View.VISIBLE);
        } else {
            llAdvertLay.setVisibility(View.GONE);
        }
        flSelectCity.setVisibility(View.GONE);

        if (tvCurrentCity.getText() != null) {
            tvCurrentCity.getText().toString().trim();
        }

        if (city != null) {
            String cityName = city.getName();
            tvCurrentCity.setText(cityName);

            String cityCode = city.getCode();
            String lat = city.getLat();
            String lng = city.getLng();

            // Start-address entries keep their nearby results and do not load hot addresses for
            // the new city.
            if (addrChooseBean != null && addrChooseBean.getIsStartAddress()) {
                //起点位置不获取热门地址
                return;
            }

            //延时个半秒
            Handler handler = new Handler();
            // After half a second, the city code is passed as the adCode, which selects the branch
            // of getHotAddress that uses the chosen city's coordinates. The lat and lng strings
            // are parsed with Double.valueOf.
            handler.postDelayed(() -> getHotAddress(cityCode,Double.valueOf(lat),Double.valueOf(lng)), 500);

        }
    }

    //选择城市 ----------------------------------------------------------------------------- end


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set the static clears it, so the destroy of an older screen does
        // not wipe a newer one.
        if (instance == this) {
            instance = null;
        }
    }


    //广告---------------------------------------------------------------- start
    private List<HotStoreResponseBean.DataBean.ListBean> list;

    /**
     * Failures are ignored, leaving the advert block as it was. A response with a positive total
     * and stores fills the count label and the advert pager; otherwise the block is hidden.
     */
    private OkCallBack hotStoreCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            if (!JSONAnalysis.getInstance().isStatusRet(json)) {
                return;
            }

            Gson gson = new Gson();
            HotStoreResponseBean dataBean = gson.fromJson(json, new TypeToken<HotStoreResponseBean>() {
            }.getType());

            if (dataBean == null) return;
            HotStoreResponseBean.DataBean data = dataBean.getData();
            if (data == null) return;
            int total = data.getTotal();
            list = data.getList();
            if (total > 0 && list != null && list.size() > 0) {
                // The total is formatted into the advert_total_count string resource.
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
    };

    /**
     * Screen width captured in initData for the advert pager.
     */
    private int widthPixels;
    private AdvertSwitchView advertSwitchView;

    @Override
    public void advertCallBack(HotStoreResponseBean.DataBean.ListBean listBean) {
        MerchantParaBean merchantParaBean = new MerchantParaBean();
        merchantParaBean.setTakeEnter(true);
        merchantParaBean.setRealSture(true);
        merchantParaBean.setListBean(listBean);
        Intent intent = new Intent(this, StoreShowInfoActivity.class);
        intent.putExtra("merchantPara", merchantParaBean);
        startActivityForResult(intent, 565);
    }

    /**
     * Builds a minimal type 0 entry, so the pick comes back under "location_address" with
     * RESULT_OK to the given request code.
     */
    public static void launch(Activity activity, boolean isStartAddress, int REQUEST_CODE) {
        AddrChooseBean addrChooseBean = new AddrChooseBean();
        addrChooseBean.setIsStartAddress(isStartAddress);
        addrChooseBean.setType(0);
        Intent intent = new Intent(activity, InputDestinationActivity.class);
        intent.putExtra(InputDestinationActivity.ENTRY_PARAM, addrChooseBean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the Activity overload, but started from the fragment so that the fragment receives
     * the result.
     */
    public static void launch(Fragment activity, boolean isStartAddress, int REQUEST_CODE) {
        AddrChooseBean addrChooseBean = new AddrChooseBean();
        addrChooseBean.setIsStartAddress(isStartAddress);
        addrChooseBean.setType(0);
        Intent intent = new Intent(activity.getActivity(), InputDestinationActivity.class);
        intent.putExtra(InputDestinationActivity.ENTRY_PARAM, addrChooseBean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    //广告------------------------------------------------------------------ end
}
