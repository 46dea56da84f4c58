/*
 * Address picker screen that fills one list with promoted addresses and hot addresses from the
 * server, plus locally stored search history, and swaps that list for AMap POI results while the
 * user types. A city switcher fragment can replace the list; picking a city reloads the hot
 * addresses for that city's code. The entry config arrives as an AddrChooseBean extra, and its
 * type decides in setBackBackValue how a chosen PoiItem leaves the screen: as an activity result
 * or by starting a hitching release screen. Every list rebuild clears and refills the shared
 * searchLists and then notifies serachAdapter. A pick also updates the history table.
 */
package com.tellanex.dache.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.SearchBean;
import com.tellanex.dache.cache.model.AdrSearchHistory;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.map_choose_address.MapChooseActivity;
import com.tellanex.dache.map_choose_address.SerachAdapter;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.adapter.HistoryDestinationAdapter;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Also serves as the HistoryDestinationAdapter click target; onItemClick hands setBackBackValue a
 * null PoiItem.
 */
public class SelecteAddressActivity extends BaseActivity implements HistoryDestinationAdapter.ItemClick {


    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;
    @BindView(R.id.tv_map_location)
    TextView tvMapLocation;
    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Title of the last picked row; the history update compares it with server entries and stored
     * names.
     */
    private String title;
    /**
     * Loaded from the intent in initData and may be null; most handlers return early or do nothing
     * when it is.
     */
    private AddrChooseBean addrChooseBean;
    private SerachAdapter serachAdapter;
    /**
     * Key for reading the entry bean here; the same key forwards the bean to MapChooseActivity.
     */
    public static final String ENTRY_PARAM = "Entry_parameter";
    private static final String ALIAS_NAME = "alias";
    private String alName;
    private String subTitle;
    /**
     * POI category passed to every PoiSearch.Query; stays empty unless onCreate sets the fixed
     * keyword for airport entries.
     */
    private String searchType = "";
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static SelecteAddressActivity instance;
    /**
     * Backing rows for serachAdapter. Each row's search type picks its payload: 0 and 2 carry a
     * HostAddrsBean, 1 and 3 carry a PoiItem.
     */
    private List<SearchBean.SearchList>searchLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_select_address);
        // Views must be bound before initData, which configures rcvHistory straight away.
        ButterKnife.bind(this);
        instance = this;


        // initData also loads addrChooseBean, so it must run before the mode checks below.
        initData();
        // Shows the application's current city only when it is non-empty; the label later becomes
        // the city limit for POI queries.
        if (MyApplication.getInstance().city != null && !TextUtils.isEmpty(MyApplication.getInstance().city)) {
            tvCurrentCity.setText(MyApplication.getInstance().city);
        }

        initEditSerach();

//        热门城市切换列表
        AllCityFragment fragment = AllCityFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction transaction = manager.beginTransaction();
        // 添加Fragment
        transaction.add(R.id.fl_select_city, fragment);
        transaction.show(fragment);
        transaction.commit();
        // The else-if chain binds to the inner type check. Type 1002 opens the city chooser at
        // start unless the bean says inside-city, airport entries get the category keyword and a
        // hidden divider, and everything else shows the divider. A null bean skips all three
        // branches.
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 1002) {
                if (!addrChooseBean.getInsideCityl()) {
                    showCityChoose();
                }
            } else if (addrChooseBean.isAirport()) {
            searchType = "机场";
            view.setVisibility(View.GONE);
        }else {


        view.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void initData() {
        // May be null when the caller passed no bean; the hot-address request at the end of this
        // method is then skipped.
        addrChooseBean = getIntent().getParcelableExtra(ENTRY_PARAM);
        rcvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchLists = new SearchBean().getSearchLists();
        serachAdapter=new SerachAdapter (R.layout.serach_item_layout,searchLists);
        rcvHistory.setAdapter(serachAdapter);
        // Turns the tapped row into a PoiItem, hands it to setBackBackValue, then records it in
        // history.
        serachAdapter.setOnItemClickListener((adapter, view, position) -> {

            LatLonPoint p = null;
            // Guards against a stale position after the list was rebuilt.
            if (searchLists!=null&&searchLists.size()>position){
                int serach_type = searchLists.get(position).getSerach_type();
                PoiItem poiItem=null;
                // Server rows store coordinates as "lng,lat" in getLongitude, so split[1] is
                // latitude. For example, "116.4,39.9" gives LatLonPoint(39.9, 116.4). Without a
                // comma the point stays null and the history step is skipped.
                if (serach_type==0){
                    HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(position).getAdList();
                    title = adList.getAddress();
                    subTitle = adList.getAddress2();
                    String adcode = adList.getAdcode();
                    String citycode = adList.getCitycode();
                    String longitude = adList.getLongitude();
                    if (longitude != null && longitude.contains(",")) {
                        String[] split = longitude.split(",");
                        p = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                    }
                    // The id comes from the current time, and the direction field is set to the
                    // row type so the receiver can tell where the pick came from.
                    poiItem = new PoiItem("" + System.currentTimeMillis(), p, title, subTitle);
                    poiItem.setAdCode(adcode);
                    poiItem.setCityCode(citycode);
                    poiItem.setDirection("0");
                }
                // History and POI rows already hold a PoiItem; only the direction tag is changed
                // on it.
                if (serach_type==1){
                     poiItem = searchLists.get(position).getPoiItem();
                     poiItem.setDirection("1");
                }
                if (serach_type==2){
                    HostAddressBean.DataBean.HostAddrsBean hostList = searchLists.get(position).getHostList();
                    title = hostList.getAddress();
                    subTitle = hostList.getAddress2();
                    String adcode = hostList.getAdcode();
                    String citycode = hostList.getCitycode();
                    String longitude = hostList.getLongitude();
                    if (longitude != null && longitude.contains(",")) {
                        String[] split = longitude.split(",");
                        p = new LatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                    }
                    poiItem = new PoiItem("" + System.currentTimeMillis(), p, title, subTitle);
                    poiItem.setAdCode(adcode);
                    poiItem.setCityCode(citycode);
                    poiItem.setDirection("2");

                }
                if (serach_type==3){
                    poiItem = searchLists.get(position).getPoiItem();
                    poiItem.setDirection("3");
                }
                // Row types not handled above leave poiItem null and nothing happens.
                if (poiItem==null)return;
                title = poiItem.getTitle();
                // setBackBackValue reads the field subTitle, so it is set to the chosen item's
                // snippet for every row type.
                subTitle = poiItem.getSnippet();
                LatLonPoint latLonPoint= poiItem.getLatLonPoint();
                // This may end the screen, but the history update below still runs after it
                // returns when the item has a point.
                setBackBackValue(poiItem);
                // The history rows built below read coordinates from poiItem, so a missing point
                // ends the handler here.
                if (latLonPoint == null) return;
                List<AdrSearchHistory> adrSearchHistories = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
                // Set when the chosen place matches a promoted entry, a hot entry or a stored
                // history name.
                Boolean es = false;
                List<HostAddressBean.DataBean.HostAddrsBean> hostList=new ArrayList<>();
                List<HostAddressBean.DataBean.HostAddrsBean> adList=new ArrayList<>();
                // Collects the promoted (0) and hot (2) entries currently listed so the pick can
                // be matched against them.
                for (int i=0;i<searchLists.size();i++){
                    int itemType = searchLists.get(i).getSerach_type();
                    if (itemType==0)adList.add(searchLists.get(i).getAdList());
                    if (itemType==2)hostList.add(searchLists.get(i).getHostList());


                }
                // Matching order: equal title and address first; otherwise, when the subtitle is
                // non-empty, equal address2; only when the subtitle is empty is the coordinate
                // string compared.
                for (int i=0;i<adList.size();i++){
                    if (title!=null&& adList.get(i)!=null&& title.equals(adList.get(i).getAddress())) {
                        es=true;break;
                    } else if (subTitle!=null&& adList.get(i)!=null&&!TextUtils.isEmpty(subTitle)){
                        if (subTitle.equals(adList.get(i).getAddress2())){
                            es=true;
                            break;
                        }
                    }else {
                        if (latLonPoint!=null&& adList.get(i)!=null&&adList.get(i).getLongitude()!=null){
                            double latitude = latLonPoint.getLatitude();
                            double longitude = latLonPoint.getLongitude();
                            String lang=longitude+","+latitude;
                            if (adList.get(i).getLongitude().equals(lang)){
                                es=true;
                                break;
                            }
                         }
                    }
                }

                // Same three-step match as above, against hot entries.
                for (int i=0;i<hostList.size();i++){
                    if (title!=null&& title.equals(hostList.get(i).getAddress())) {
                        es=true;break;
                    } else if (subTitle!=null&&!TextUtils.isEmpty(subTitle)){
                        if (subTitle.equals(hostList.get(i).getAddress2())){
                            es=true;
                            break;
                        }
                    }else {
                        if (latLonPoint!=null&&hostList.get(i).getLongitude()!=null){
                            double latitude = latLonPoint.getLatitude();
                            double longitude = latLonPoint.getLongitude();
                            String lang=longitude+","+latitude;
                            if (hostList.get(i).getLongitude().equals(lang)){
                                es=true;
                                break;
                            }
                        }
                    }
                }




                // Removes every stored row whose name equals the picked title, so a repeated pick
                // is stored once, as the newest row.
                for (int i = 0; i < adrSearchHistories.size(); i++) {
                    //缓存数据库中存在该地址，将该地址删除
                    if (adrSearchHistories.get(i).getName().equals(title)) {
                        Long id = adrSearchHistories.get(i).getId();
                        MyApplication.getDaoSession().getAdrSearchHistoryDao().deleteByKey(id);
                        es = true;
                    }
                }

                // Reloaded after the deletions so the size check sees the current count.
                List<AdrSearchHistory> adrSearchHistories1 = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
                // Caps history at three rows. The last two rows in loadAll order are kept, the
                // table is wiped, those two are put back and the new pick is added. For example,
                // rows A,B,C,D become D,C plus the new row.
                if (adrSearchHistories1 != null && adrSearchHistories1.size() >= 3) {
                    AdrSearchHistory adrSearchHistory1 = adrSearchHistories1.get(adrSearchHistories1.size() - 1);
                    AdrSearchHistory adrSearchHistory2 = adrSearchHistories1.get(adrSearchHistories1.size() - 2);
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().deleteAll();
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory1);
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(adrSearchHistory2);
                    AdrSearchHistory destinationAdr = new AdrSearchHistory();
                    destinationAdr.setName(poiItem.getTitle());
                    destinationAdr.setAddress(poiItem.getSnippet());
                    destinationAdr.setDetail(poiItem.getSnippet());
                    destinationAdr.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    destinationAdr.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    destinationAdr.setAdCode(poiItem.getAdCode());
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(destinationAdr);

                } else {
                    AdrSearchHistory destinationAdr = new AdrSearchHistory();
                    destinationAdr.setName(poiItem.getTitle());
                    destinationAdr.setAddress(poiItem.getSnippet());
                    destinationAdr.setDetail(poiItem.getSnippet());
                    destinationAdr.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    destinationAdr.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    destinationAdr.setAdCode(poiItem.getAdCode());
                    MyApplication.getDaoSession().getAdrSearchHistoryDao().insertOrReplace(destinationAdr);

                }
            }


        });


        // Opens the map chooser; its result comes back through onActivityResult with request code
        // 458.
        rlLocation.setOnClickListener(onclick);
        if (addrChooseBean != null) {
            Log.e("dbg", "getCitycode: " + addrChooseBean.getCitycode());
            Log.e("dbg", "getAdcode: " + addrChooseBean.getAdcode());
            // Initial hot-address load with the entry's own codes. No progress dialog is shown
            // here, though the callback dismisses one either way.
            RequestManager.getInstance().getHotAddress(getHotHistryCallBack, addrChooseBean.getAdcode(), addrChooseBean.getCitycode(), addrChooseBean.getHot_type());
        }
    }

    /**
     * Shared by the initial load and every city switch; each response rebuilds searchLists from
     * scratch.
     */
    private OkCallBack getHotHistryCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            MyUtils.dismissProgress();
            MyUtils.showToast(SelecteAddressActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestCode, String response) {
            MyUtils.dismissProgress();
            // A failed status check shows the server message and leaves the current list
            // unchanged.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                return;
            }
            HostAddressBean hostAddressBean = new Gson().fromJson(response, new TypeToken<HostAddressBean>() {
            }.getType());
            if (hostAddressBean != null) {
                // History is read once and reused by whichever branch runs.
                List<AdrSearchHistory> adrSearchHistories = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
                // Rebuilds the list in a fixed order: promoted rows (type 0), then history rows
                // that match no promoted or hot entry (type 1), then hot rows (type 2).
                if (hostAddressBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                    if (searchLists!=null&&searchLists.size()>0){
                        searchLists.clear();
                    }else {
                        if (searchLists==null)searchLists = new ArrayList<>();
                    }

                    List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressBean.getData().getHost_addrs();
                    List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();
                    List<HostAddressBean.DataBean.HostAddrsBean> adverList = new ArrayList<>();
                    for (int i=0;i<host_addrs.size();i++){
                        // Entries whose type equals this fixed label become promoted rows at once;
                        // the rest are held back so they can be placed after history.
                        if (host_addrs.get(i).getType().equals("广告")){
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setAdList(host_addrs.get(i));
                            searchList.setSerach_type(0);
                            searchLists.add(searchList);
                            adverList.add(host_addrs.get(i));
                        }else {
                            hostList.add(host_addrs.get(i));
                        }
                    }


                    for (AdrSearchHistory adrSearchHistory : adrSearchHistories) {
                        // Each stored row is rebuilt into a PoiItem from its stored name, address,
                        // coordinates and adcode, with a time-based id.
                        LatLonPoint latLonPoint = new LatLonPoint(adrSearchHistory.getLatitude(), adrSearchHistory.getLongitude());
                        PoiItem shopCart = new PoiItem("" + System.currentTimeMillis(), latLonPoint, adrSearchHistory.getName(), adrSearchHistory.getAddress());
                        shopCart.setAdCode(adrSearchHistory.getAdCode());
                        // Uses the same three-step match as the click handler; a match hides the
                        // history row because the server entry is already listed.
                        Boolean es = false;
                        String title1 = shopCart.getTitle();
                        String detail = shopCart.getSnippet();
                        for (int i=0;i<adverList.size();i++){
                            if (title1!=null&&title1.equals(adverList.get(i).getAddress())) {
                                es=true;break;
                            } else if (detail!=null&& !TextUtils.isEmpty(detail)){
                                if (detail.equals(adverList.get(i).getAddress2())){
                                    es=true;
                                    break;
                                }
                            }else {
                                if (adverList.get(i).getLongitude()!=null){
                                    double latitude = latLonPoint.getLatitude();
                                    double longitude = latLonPoint.getLongitude();
                                    // Built as longitude, a comma, then latitude via
                                    // Double.toString. For example, 39.9 and 116.4 give
                                    // "116.4,39.9". The stored field must match this string
                                    // exactly.
                                    String lang=longitude+","+latitude;
                                    if (adverList.get(i).getLongitude().equals(lang)){
                                        es=true;
                                        break;
                                    }
                                }
                            }
                        }
                        for (int i=0;i<hostList.size();i++){
                            if (title1!=null&&title1.equals(hostList.get(i).getAddress())) {
                                es=true;break;
                            } else if (detail!=null&& !TextUtils.isEmpty(detail)){
                                if (detail.equals(hostList.get(i).getAddress2())){
                                    es=true;
                                    break;
                                }
                            }else {
                                if (hostList.get(i).getLongitude()!=null){
                                    double latitude = latLonPoint.getLatitude();
                                    double longitude = latLonPoint.getLongitude();
                                    String lang=longitude+","+latitude;
                                    if (hostList.get(i).getLongitude().equals(lang)){
                                        es=true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Only history rows that match nothing are shown.
                        if (!es){
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setPoiItem(shopCart);
                            searchList.setSerach_type(1);
                            searchLists.add(searchList);
                        }

                    }

                    for (int i=0;i<hostList.size();i++){
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setHostList(hostList.get(i));
                        searchList.setSerach_type(2);
                        searchLists.add(searchList);
                    }

                    serachAdapter.notifyDataSetChanged();


                } else if (hostAddressBean.getRet() == 422) {
                    // This branch replaces the current list with history alone.
                    searchLists.clear();
                    // With no server entries here, every stored row is shown without matching.
                    for (AdrSearchHistory adrSearchHistory : adrSearchHistories) {
                        LatLonPoint latLonPoint = new LatLonPoint(adrSearchHistory.getLatitude(), adrSearchHistory.getLongitude());
                        PoiItem shopCart = new PoiItem("" + System.currentTimeMillis(), latLonPoint, adrSearchHistory.getName(), adrSearchHistory.getAddress());
                        shopCart.setAdCode(adrSearchHistory.getAdCode());
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setPoiItem(shopCart);
                        searchList.setSerach_type(1);
                        searchLists.add(searchList);
                    }
                    serachAdapter.notifyDataSetChanged();

                } else {
                    // Any other return code shows the server message, or a fixed error text when
                    // there is none.
                    MyUtils.showToast(SelecteAddressActivity.this, hostAddressBean.getMsg() == null ? getString(R.string.abnormal_data_error) : hostAddressBean.getMsg());
                }
            } else {
                MyUtils.showToast(SelecteAddressActivity.this, getString(R.string.abnormal_data_error));
            }

        }
    };


    /**
     * An empty adcode repeats the entry's original request. Otherwise the picked city's code is
     * sent with a null citycode. The progress dialog shown here is dismissed by the callback.
     */
    private void getHotAddress(String adcode) {
        if (addrChooseBean != null) {
            MyUtils.showProgress(getCurrContext());
            if (TextUtils.isEmpty(adcode)) {
                RequestManager.getInstance().getHotAddress(getHotHistryCallBack, addrChooseBean.getAdcode(), addrChooseBean.getCitycode(), addrChooseBean.getHot_type());
            } else {
                RequestManager.getInstance().getHotAddress(getHotHistryCallBack, adcode, null, addrChooseBean.getHot_type());
            }

        }
    }

    /**
     * Delivers the pick according to the entry type. Types that no branch lists do nothing, and
     * the screen stays open.
     */
    private void setBackBackValue(PoiItem poiItem) {
        if (addrChooseBean == null) return;


        // Types 1001 and 2002 return the item under "go_to_address" with RESULT_OK.
        if (addrChooseBean.getType() == 1001||addrChooseBean.getType() == 2002) {
            Intent intent = new Intent();
            intent.putExtra("go_to_address", poiItem);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        } else if (addrChooseBean != null && addrChooseBean.getType() == 2003) {
            Intent intent = new Intent();
            intent.putExtra("set_end_address", poiItem);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
        } else if (addrChooseBean.getType() == 2006 || addrChooseBean.getType() == 2007) {
            Intent intent = new Intent();
            intent.putExtra("goToAddressStart", poiItem);
            intent.putExtra("searchType", addrChooseBean.getType());
            setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent);
            finishActivity();
        } else if (addrChooseBean.getType() == 2004) {
            if (addrChooseBean.isAirport()) {
                Intent intent = new Intent();
                intent.putExtra("go_to_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            } else {
                Intent intent = new Intent();
                intent.putExtra("alias", subTitle);
                intent.putExtra("goToAddressStart", poiItem);
                setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent);

            }
            finishActivity();
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
            if (addrChooseBean.getIsStartAddress()) {
                Log.e("dbg", "返回起点位置信息");
                Intent intent = new Intent();
                intent.putExtra("start_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                MyApplication.getInstance().removeActivity(this);
            } else {
                Log.e("dbg", "终点位置选择完毕");
                if (addrChooseBean.getPassenger()) {
                    Log.e("dbg", "乘客");
                    Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                    intent.putExtra("end_address", poiItem);
                    intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                    startActivity(intent);
                } else {
                    Log.e("dbg", "车主");
                    Intent intent = new Intent(this, HitchingReleaseActivity.class);
                    intent.putExtra("end_address", poiItem);
                    intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                    startActivity(intent);
                }
            }
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1003) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(Activity.RESULT_OK, intent);
            MyApplication.getInstance().removeActivity(this);
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1004) {

            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(Activity.RESULT_OK, intent);
            MyApplication.getInstance().removeActivity(this);
        }
    }

    /**
     * Restores the default list after the query text is cleared. It keeps the promoted and hot
     * rows already listed, rereads all history and rebuilds the order promoted, history, hot.
     * History is not matched against server entries here. After a POI search, the list holds only
     * type 1 rows, so the restore yields history alone.
     */
    private void showRecommendAndhistory() {
        Log.e("dbg","showRecommendAndhistory");
        List<HostAddressBean.DataBean.HostAddrsBean> adList=new ArrayList<>();
        List<HostAddressBean.DataBean.HostAddrsBean> hostList=new ArrayList<>();
        for (int i=0;i<searchLists.size();i++){
            int itemType = searchLists.get(i).getSerach_type();
            if (itemType==0)adList.add(searchLists.get(i).getAdList());
            if (itemType==2)hostList.add(searchLists.get(i).getHostList());

        }
        searchLists.clear();
        Log.e("dbg","searchLists="+searchLists);
        Log.e("dbg","adList="+adList.size());
        Log.e("dbg","hostList="+hostList.size());
        for (int i=0;i<adList.size();i++){
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setAdList(adList.get(i));
            searchList.setSerach_type(0);
            searchLists.add(searchList);
        }

        List<AdrSearchHistory> adrSearchHistories = MyApplication.getDaoSession().getAdrSearchHistoryDao().loadAll();
        for (AdrSearchHistory adrSearchHistory : adrSearchHistories) {
            LatLonPoint latLonPoint = new LatLonPoint(adrSearchHistory.getLatitude(), adrSearchHistory.getLongitude());
            PoiItem shopCart = new PoiItem("" + System.currentTimeMillis(), latLonPoint, adrSearchHistory.getName(), adrSearchHistory.getAddress());
            shopCart.setAdCode(adrSearchHistory.getAdCode());
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setPoiItem(shopCart);
            searchList.setSerach_type(1);
            searchLists.add(searchList);
        }

        for (int i=0;i<hostList.size();i++){
            SearchBean.SearchList searchList = new SearchBean.SearchList();
            searchList.setHostList(hostList.get(i));
            searchList.setSerach_type(2);
            searchLists.add(searchList);
        }

        // Logging only; the list is not changed.
        for (int i = 0; i < searchLists.size(); i++) {
            int itemType = searchLists.get(i).getSerach_type();
            if (itemType == 0&&searchLists.get(i)!=null&&searchLists.get(i).getAdList()!=null){
                Log.e("dbg","adList1="+searchLists.get(i).getAdList().getAddress());
            }
            if (itemType == 1&&searchLists.get(i)!=null&&searchLists.get(i).getPoiItem()!=null){
                Log.e("dbg","poitem="+searchLists.get(i).getPoiItem().getTitle());
            }
            if (itemType == 2&&searchLists.get(i)!=null&&searchLists.get(i).getHostList()!=null){
                Log.e("dbg","hostList1="+searchLists.get(i).getHostList().getAddress());
            }

        }

        Log.e("dbg","searchLists="+searchLists.size());
        serachAdapter.notifyDataSetChanged();
    }

    private void showCityChoose() {
        // Already visible means nothing to do; otherwise the divider and list are hidden behind
        // the city fragment.
        if (flSelectCity.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.GONE);
        //历史地址列表
        rcvHistory.setVisibility(View.GONE);
//        热门城市切换列表
        flSelectCity.setVisibility(View.VISIBLE);
    }

    public void hideCityChoose(City city) {
        // The divider's visibility marks whether the chooser is open, so a repeated call is
        // ignored while the list is showing.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        //历史地址列表
        rcvHistory.setVisibility(View.VISIBLE);
//        热门城市切换列表
        flSelectCity.setVisibility(View.GONE);
        // A null city, as from tapping the input field, only closes the chooser and keeps the
        // current city and list.
        if (city != null) {
            tvCurrentCity.setText(city.getName());
            String adcode = city.getCode();
            // The reload runs 500 ms later on the thread that created the Handler, passing the
            // picked city's code.
            new Handler().postDelayed(() -> getHotAddress(adcode), 500);
        }
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 更多地点重新定位

            final Intent intent = new Intent(SelecteAddressActivity.this,
                    MapChooseActivity.class);
            // Passes the shown city text and the entry bean so the map screen works in the same
            // mode.
            intent.putExtra("CITY", tvCurrentCity.getText().toString());
            intent.putExtra(ENTRY_PARAM, addrChooseBean);
            startActivityForResult(intent, 458);


        }
    };


    @OnClick({R.id.et_destination, R.id.iv_down, R.id.tv_current_city,R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the input closes the city chooser without changing the city.
            case R.id.et_destination:
                hideCityChoose(null);
                break;
            case R.id.tv_cancel:
                finishActivity();
                break;
            case R.id.iv_down:
            case R.id.tv_current_city:
                showCityChoose();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Passes null, so any result intent carries a null PoiItem extra.
        setBackBackValue(null);
    }

    /**
     * Last item read from the map chooser's "location_bundle" result.
     */
    private PoiItem MypoiItem;
    /**
     * Receives each search started in initEditSerach. Code 1000 replaces the list with the
     * returned POIs as type 1 rows, and an empty result shows the empty label. Any other code
     * keeps the old rows and shows the empty label.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            Log.e("dbg", "poiSearchListener");
            if (i == 1000) {
                searchLists.clear();
                ArrayList<PoiItem> pois = poiResult.getPois();
                for (PoiItem poiItem:pois){
                    SearchBean.SearchList searchList = new SearchBean.SearchList();
                    searchList.setPoiItem(poiItem);
                    searchList.setSerach_type(1);
                    searchLists.add(searchList);
                }

                if (searchLists.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }


            // Runs for every outcome, so the adapter always reflects the current list.
            serachAdapter.notifyDataSetChanged();

        }


        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-forwards the map chooser's pick using the keys this screen's own caller expects,
        // selected by result code and entry type.
        if (requestCode == 458) {
            if (resultCode == Activity.RESULT_OK && addrChooseBean.getType() == 1001) {
                PoiItem poiItem = data.getParcelableExtra("go_to_address");
                if (poiItem == null) return;
                Intent intent = new Intent();
                intent.putExtra("go_to_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();

            } else if (resultCode == Activity.RESULT_OK && addrChooseBean.getType() == 2003) {
                PoiItem poiItem = data.getParcelableExtra("go_to_address");
                if (poiItem == null) return;
                Intent intent = new Intent();
                intent.putExtra("set_end_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();

            } else if (resultCode == SearchConstant.NORMAL_STATE_RESULT_CODE && addrChooseBean.getType() == 2004) {
                PoiItem poiItem = data.getParcelableExtra("goToAddressStart");
                if (poiItem == null) return;
                if (data != null) {
                    alName = data.getStringExtra(ALIAS_NAME);
                }
                Intent intent = new Intent();
                intent.putExtra(ALIAS_NAME, alName);
                intent.putExtra("goToAddressStart", poiItem);
                setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent);
                finishActivity();
            } else if (data != null && data.getBundleExtra("location_bundle") != null) {
                Bundle bundle = data.getBundleExtra("location_bundle");
                MypoiItem = bundle.getParcelable("loation");
                if (MypoiItem != null) {
                    String title = MypoiItem.getTitle();
                    if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
                        if (addrChooseBean.getPassenger()) {
                            Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                            intent.putExtra("end_address", title);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, HitchingReleaseActivity.class);
                            intent.putExtra("end_address", title);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    private void initEditSerach() {
        // Each change with non-empty trimmed text builds a new query and PoiSearch and starts it
        // asynchronously, and results land in poiSearchListener. Clearing the text restores the
        // default list unless the list is already empty.
        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                Log.e("dbg", "newText=" + newText);
                // Hides the empty label left over from the previous search before a new one
                // starts.
                if (tvEmpty.getVisibility() == View.VISIBLE) {
                    tvEmpty.setVisibility(View.GONE);
                }
                if (newText.length() > 0) {
                    String editable = etDestination.getText().toString();
                    String city = tvCurrentCity.getText().toString();
                    // An empty city label means no city is passed, so the city limit has no city
                    // to apply.
                    if (city.equals("") || city == null) {
                        query = new PoiSearch.Query(newText, searchType, "");
                    } else {
                        query = new PoiSearch.Query(newText, searchType, city);

                    }


                    // Asks for at most 10 results per page, kept within the given city.
                    query.setPageSize(10);
                    query.setCityLimit(true);
                    poiSearch = new PoiSearch(SelecteAddressActivity.this, query);
                    poiSearch.setOnPoiSearchListener(poiSearchListener);

                    poiSearch.searchPOIAsyn();


                } else {
                    if (searchLists == null||searchLists.size()==0) {
                        return;
                    } else {
                        showRecommendAndhistory();
                    }

                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The keyboard's search key reruns the last PoiSearch and hides the keyboard; with no
        // search yet, nothing happens.
        etDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = etDestination.getText().toString().trim();
                    if (!trim.equals("")) {
                        if (poiSearch != null) {
                            poiSearch.searchPOIAsyn();
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etDestination.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }
                }
                // Returning false lets the widget continue its default editor-action handling.
                return false;
            }
        });

    }

    private void queryAddress() {


    }

    /**
     * Hold the latest search so the editor action can rerun it; both stay null until text is first
     * entered.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the query on every resume, for example on return from the map chooser. setText
        // fires onTextChanged with empty text, which restores the default list when it is
        // non-empty.
        runOnUiThread(() -> {

            etDestination.setText("");
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points to this screen, so a newer screen keeps
        // its own.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
