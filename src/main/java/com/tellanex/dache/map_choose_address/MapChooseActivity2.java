/*
 * Lets the user pick an address on an AMap map: a marker fixed at the screen centre marks the
 * point, and every pan that ends triggers a reverse geocode, then a nearby POI search whose first
 * hit becomes the current choice. A single location fix on start moves the camera, which starts
 * that chain; the list, the input-tips search box and the range picker all feed the same
 * choosePoiItem field. How the screen acts depends on the AddrChooseBean passed in as
 * "Entry_parameter". In RIDE_LOCATION mode the user confirms a point plus a range. In every other
 * mode, picking a list row returns the address right away through setBackBackValue, whose reply
 * depends on the bean's type code. Two flags, isItemClickAction and isInputKeySearch, stop camera
 * moves made by the code itself from starting a second geocode.
 */
package com.tellanex.dache.map_choose_address;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ChooseRangeBean;
import com.tellanex.dache.fragments.SingleItemPicker;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CircularAnim;
import com.tellanex.dache.utils.MaxHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapChooseActivity2 extends BaseActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private static final String ALIAS_NAME = "alias";
    private ProgressDialog progDialog = null;// 搜索时进度条

    private MapView mapView;
    private AutoCompleteTextView searchText;// 输入搜索关键字
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private GeocodeSearch geocoderSearch;
    /**
     * Written by onLocationChanged, onCameraChangeFinish and searchPoi; read as the centre for
     * both the reverse geocode and the 1000 m POI search, neither of which runs while it is null.
     */
    private LatLonPoint searchLatlonPoint;// 搜索中心点
    private MaxHeightRecyclerView recy_serach;// 输入搜索提示
    /**
     * Reset to 0 on every doSearchQuery, so only the first page of POI results is ever requested.
     */
    private int currentPage = 0;
    private String searchType = "";// 要输入的poi搜索类型
    private String searchKey = "";
    private boolean isfirstinput = true;
    /**
     * Set by searchPoi and cleared by the next onCameraChangeFinish, so the camera move made by a
     * tip search does not also start a reverse geocode.
     */
    private boolean isInputKeySearch;// true--使用输入框内的关键字搜索; false--其他
    private String inputSearchKey;
    private Marker locationMarker;
    /**
     * Set just before a list row moves the camera; the next onCameraChangeFinish sees it, skips
     * the geocode and jump, and clears it, so the list is not rebuilt around the row the user just
     * tapped.
     */
    private boolean isItemClickAction;
    private PoiItem firstItem;
    /**
     * Backing list handed to searchResultAdapter; it is cleared and refilled in place by
     * updateListview and cleared by searchPoi.
     */
    private List<PoiItem> resultData;// poi数据
    private List<PoiItem> poiItems;// poi数据
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private String cityName = "";//城市名称
    private Circle circle;//圆形区域
    /**
     * Range value parsed from the picker text (for example "5公里" becomes 5). It is drawn as a
     * circle of radius*1000/2 metres and copied into the PoiItem distance on confirm.
     */
    private int circle_radius = 3;//圆形半径
    private String alName;

    /**
     * Camera zoom used by every moveCamera here; onCreate sets it to 14 in RIDE_LOCATION mode and
     * to 17 otherwise.
     */
    private float zoomIndex = 17;

    private ImageButton title_left,// 返回按钮
            ib_serach;//搜索按钮
    private RelativeLayout rl_choose_range,//范围点击
            rl_nearby_address;//地点点击
    private LinearLayout ll_choose_layout;//选择布局
    private TextView tv_choose_address,//地址
            tv_choose_range,//范围
            tv_nearby_address,//周边地点
            tv_map_choose,//地图选点
            tv_confirm;//确定
    /**
     * Current selection; chooseAddress overwrites it on every pan result, tip or row pick. Confirm
     * does nothing while it is null.
     */
    private PoiItem choosePoiItem;//选点
    private ListView listView;
    private SearchResultAdapter searchResultAdapter;
    private MapSerachAdapter serachAdapter;
    /**
     * Input tips turned into PoiItems; the same list instance backs serachAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<PoiItem> autoTips;
    /**
     * Launch parameters; null when the intent carries no "Entry_parameter". Most handlers then do
     * nothing, and setBackBackValue returns early.
     */
    private AddrChooseBean addrChooseBean;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_map_choose);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before mapView.getMap() is used in init; the other
        // lifecycle overrides below forward the matching calls in the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Read before init because setUpMap picks the location circle fill from this bean.
        addrChooseBean = getIntent().getParcelableExtra("Entry_parameter");
        init();
        // initView must run before initClick, which attaches listeners to the views and adapters
        // created here.
        initView();
        // chooseAddress value 1 hides the range row; the circle is drawn only when the value is 0.
        if (addrChooseBean != null && addrChooseBean.getChooseAddress() == 1) {
            rl_choose_range.setVisibility(View.GONE);
        }
        resultData = new ArrayList<>();
        initClick();
        // Registration is needed for onEventMainThred to receive ChooseRangeBean events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // RIDE_LOCATION mode starts with the summary panel and search button and the result list
        // hidden. Other modes show the list directly, so a row tap returns the address at once.
        if (addrChooseBean != null && addrChooseBean.getType() == Constants.RIDE_LOCATION) {
            zoomIndex = 14;
            ib_serach.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
            ll_choose_layout.setVisibility(View.VISIBLE);
            tv_map_choose.setVisibility(View.GONE);
        } else {
            tv_map_choose.setVisibility(View.VISIBLE);
            ib_serach.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            ll_choose_layout.setVisibility(View.GONE);
            zoomIndex = 17;
        }
    }

    private void initClick() {
        title_left.setOnClickListener(onclick);
        ib_serach.setOnClickListener(onclick);
        rl_nearby_address.setOnClickListener(onclick);
        rl_choose_range.setOnClickListener(onclick);
        tv_confirm.setOnClickListener(onclick);
        // A map tap matters only in RIDE_LOCATION mode: it collapses the search box and tips and,
        // if the result list is open, hides it. The summary panel is shown only once that hide
        // animation has ended.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        if (searchText.getVisibility() == View.VISIBLE) {
                            CircularAnim.hide(searchText).triggerView(ib_serach).go();
                            recy_serach.setVisibility(View.GONE);
                        }
                        if (listView.getVisibility() == View.VISIBLE) {
                            CircularAnim.hide(listView).triggerView(tv_nearby_address).go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    if (addrChooseBean != null && addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                                        if (ll_choose_layout.getVisibility() != View.VISIBLE)
                                            CircularAnim.show(ll_choose_layout).triggerView(tv_nearby_address).go();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
        // Tapping a tip moves the camera to it and closes the search UI. Tips without a point are
        // skipped. The PoiItem is rebuilt with a time-based id and becomes the current choice
        // without running a POI search.
        serachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        PoiItem poiItem = autoTips.get(position);
                        String name = poiItem.getTitle();
                        LatLonPoint latLonPoint1 = poiItem.getLatLonPoint();
                        if (latLonPoint1 != null) {
                            LatLng latLng1 = new LatLng(latLonPoint1.getLatitude(), latLonPoint1.getLongitude());
                            // isInputKeySearch is not set on this path, so when the move ends,
                            // onCameraChangeFinish runs a reverse geocode and nearby search. That
                            // later result then replaces the tip as choosePoiItem.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, zoomIndex));
                            CircularAnim.hide(recy_serach).triggerView(ib_serach).go();
                            CircularAnim.hide(searchText).triggerView(ib_serach).go();
                            PoiItem poiItem1 = new PoiItem(System.currentTimeMillis() + "", latLonPoint1, name, poiItem.getSnippet());
                            chooseAddress(poiItem1);//选择地址
                        }
                    }
                }
            }
        });
        // The adapter's choose callback behaves by mode: in RIDE_LOCATION it stores the pick and
        // swaps the list back for the summary panel; in all other modes it ends the screen through
        // setBackBackValue.
        searchResultAdapter.setChooseLister(new SearchResultAdapter.chooseLister() {
            @Override
            public void onChooseLister(PoiItem poiItem) {
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        chooseAddress(poiItem);//选择地址
                        CircularAnim.hide(listView).triggerView(tv_nearby_address).go(new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                CircularAnim.show(ll_choose_layout).triggerView(tv_nearby_address).go();
                            }
                        });
                    } else {
                        setBackBackValue(poiItem);
                    }
                }
            }
        });
    }

    private void initView() {
        title_left = (ImageButton) findViewById(R.id.title_left);
        ib_serach = (ImageButton) findViewById(R.id.ib_serach);
        recy_serach = (MaxHeightRecyclerView) findViewById(R.id.recy_serach);
        rl_choose_range = (RelativeLayout) findViewById(R.id.rl_choose_range);
        ll_choose_layout = (LinearLayout) findViewById(R.id.ll_choose_layout);
        tv_choose_address = (TextView) findViewById(R.id.tv_choose_address);
        rl_nearby_address = (RelativeLayout) findViewById(R.id.rl_nearby_address);
        listView = (ListView) findViewById(R.id.listview);
        tv_choose_range = (TextView) findViewById(R.id.tv_choose_range);
        tv_nearby_address = (TextView) findViewById(R.id.tv_nearby_address);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_map_choose = (TextView) findViewById(R.id.tv_map_choose);
        searchResultAdapter = new SearchResultAdapter(this);
        listView.setAdapter(searchResultAdapter);
        listView.setOnItemClickListener(onItemClickListener);

        // The tips list is vertical and not reversed; autoTips is shared with the adapter so
        // notifyDataSetChanged is enough after refilling it.
        recy_serach.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        autoTips = new ArrayList<>();
        serachAdapter = new MapSerachAdapter(R.layout.serach_item_layout, autoTips);
        recy_serach.setAdapter(serachAdapter);
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty trimmed edit sends a new async input-tips query limited to
                // cityName, which is set by the location fix. Results arrive in inputtipsListener,
                // which is shared by all queries.
                String newText = s.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
                    Inputtips inputTips = new Inputtips(MapChooseActivity2.this, inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // position indexes autoTips; the size check ignores positions past the end of the current
        // tip list. searchPoi then recentres and searches around the tip.
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.i("MY", "setOnItemClickListener");
                if (autoTips != null && autoTips.size() > position) {
                    PoiItem poiItem = autoTips.get(position);
                    searchPoi(poiItem);
                }
            }

        });
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);
        // Tries to force the keyboard onto the search field and then hides it from that field's
        // window.
        hideSoftKey(searchText);
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all buttons and switches on the view id; ids not listed are
            // ignored.
            switch (view.getId()) {
                case R.id.title_left://返回
                    MyApplication.getInstance().removeActivity(MapChooseActivity2.this);
                    break;
                case R.id.ib_serach://搜索
                    // The search button toggles: if the box is open it hides box and tips;
                    // otherwise it clears the old text and tips first, so stale tips are not
                    // shown. Either way an open result list is closed, and in RIDE_LOCATION mode
                    // the summary panel is shown again.
                    if (searchText.getVisibility() == View.VISIBLE) {
                        CircularAnim.hide(searchText).triggerView(ib_serach).go();
                        CircularAnim.hide(recy_serach).triggerView(ib_serach).go();
                    } else {
                        searchText.setText("");
                        autoTips.clear();
                        serachAdapter.notifyDataSetChanged();
                        CircularAnim.show(recy_serach).triggerView(ib_serach).go();
                        CircularAnim.show(searchText).triggerView(ib_serach).go();
                    }
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        if (addrChooseBean != null) {
                            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                                CircularAnim.show(ll_choose_layout).triggerView(tv_nearby_address).go();
                            }
                        }
                    }
                    break;
                case R.id.rl_nearby_address://周边地点
                    // The list is only shown after the panel's hide animation ends, so the two are
                    // not animated at once.
                    CircularAnim.hide(ll_choose_layout).triggerView(tv_nearby_address).go(new CircularAnim.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            CircularAnim.show(listView).triggerView(tv_nearby_address).go();
                        }
                    });
                    break;
                case R.id.rl_choose_range://范围
                    // Opens the range picker; the chosen value comes back through
                    // onEventMainThred, which shows the panel again.
                    CircularAnim.hide(ll_choose_layout).triggerView(tv_choose_range).go();
                    SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(8);
                    singleItemPicker.show(getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                    break;
                case R.id.tv_confirm://确定
                    if (addrChooseBean != null) {
                        if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                            // Confirm works only in RIDE_LOCATION mode and only once something is
                            // chosen. It returns the choice with the current range as its distance
                            // under result code 4678.
                            if (choosePoiItem == null) return;
                            Intent intent = new Intent();
                            choosePoiItem.setDistance(circle_radius);
                            intent.putExtra("location_address", choosePoiItem);
                            setResult(4678, intent);
                            MyApplication.getInstance().removeActivity(MapChooseActivity2.this);
                        }
                    }
                    break;
            }
        }

    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the row already selected does nothing. Otherwise the flag is raised before
            // moveCamera so the camera listener skips the geocode for this move, and the row is
            // marked selected and chosen.
            if (position != searchResultAdapter.getSelectedPosition()) {
                PoiItem poiItem = (PoiItem) searchResultAdapter.getItem(position);
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem
                        .getLatLonPoint().getLongitude());

                isItemClickAction = true;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                        zoomIndex));
                searchResultAdapter.setSelectedPosition(position);
                searchResultAdapter.notifyDataSetChanged();
                chooseAddress(poiItem);
            }
        }
    };

    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // 1000 is the success code checked throughout this class. On success the tip list is
            // rebuilt and the first tip becomes the current choice while the user is still typing;
            // any other code is shown as a toast.
            if (rCode == 1000) {// 正确返回
                Log.e("tyl", "inputtipsListener=" + inputtipsListener);
                autoTips.clear();
                for (int i = 0; i < tipList.size(); i++) {
                    // Each PoiItem gets an id from the current time; tips built within the same
                    // millisecond share an id.
                    PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", tipList.get(i).getPoint(), tipList.get(i).getName(), tipList.get(i).getAddress());
                    autoTips.add(poiItem);
                }
                Log.e("tyl", "autoTips=" + autoTips.size());
                serachAdapter.notifyDataSetChanged();
                if (tipList.size() > 0) {
                    PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", tipList.get(0).getPoint(), tipList.get(0).getName(), tipList.get(0).getAddress());
                    chooseAddress(poiItem);//选择地址
                }
            } else {
                Toast.makeText(MapChooseActivity2.this, "erroCode " + rCode,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 地址选择
     *
     * @param poiItem
     */
    private void chooseAddress(PoiItem poiItem) {
        // The address label is only updated in RIDE_LOCATION mode, but the choice is stored in
        // every mode.
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                tv_choose_address.setText(poiItem.getTitle());
            }
        }
        choosePoiItem = poiItem;
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // getMap and setUpMap run only on the first call; the camera and load listeners are
        // attached on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {//拖动
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Updated before geoAddress() is called, so the reverse geocode uses this centre.
                searchLatlonPoint = new LatLonPoint(position.target.latitude,
                        position.target.longitude);
                // Only pans by the user or the location fix start the reverse geocode and the
                // marker jump; moves made by a list row or a tip search skip it. Both flags are
                // cleared after each finish either way, so each flag covers just one move.
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress();
                    startJumpAnimation();
                }
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {//初始化
            @Override
            public void onMapLoaded() {
                // Once the map has loaded, the centre marker and, in RIDE_LOCATION mode, the range
                // circle are placed at the camera target.
                addMarkerInScreenCenter(null);
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Custom style files are read from the app's private files directory by name; the paths
        // are passed to the map even if the files do not exist.
        File file = getFileStreamPath("style.data"); // 自定义地图样式文件
        File extraFile = getFileStreamPath("style_extra.data");
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setStyleDataPath(file.getAbsolutePath());// 这个设置样式所在文件的位置
        options.setStyleExtraPath(extraFile.getAbsolutePath());// 同上，设置子样式所在文件的位置
        options.setEnable(true);// 启用自定义样式
        aMap.setCustomMapStyle(options);
        //关闭地图旋转手势
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//缩放按钮
        // This activity is its own LocationSource, so the map calls activate to start location and
        // deactivate to stop it.
        aMap.setLocationSource(this);
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，
        mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);// 设置地图logo显示在左下方
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_dwd));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // The accuracy circle gets a faint fill only in RIDE_LOCATION mode with chooseAddress 0,
        // the same case in which addPolylinescircle draws the range circle; otherwise the fill is
        // fully transparent.
        if (addrChooseBean != null && addrChooseBean.getType() == Constants.RIDE_LOCATION && addrChooseBean.getChooseAddress() == 0) {
            myLocationStyle.radiusFillColor(Color.argb(1, 243, 221, 196));// 设置圆形的填充颜色
        } else {
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        }
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client on every pause; activate builds a new one when
        // the map asks for location again.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The null check is needed because deactivate in onPause has usually already destroyed and
        // cleared the client.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes that arrive while the map listener is attached are used. A fix with error
        // code 0 records the city used by tips and POI searches, sets the search centre and moves
        // the camera there. That move ends in onCameraChangeFinish, which starts the geocode and
        // nearby search; failed fixes are only logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                cityName = amapLocation.getCity();
                LatLng mLatlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                searchLatlonPoint = new LatLonPoint(mLatlng.latitude, mLatlng.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatlng, zoomIndex));//地图移动到我的定位
                // The flag is cleared so the camera move from this fix is treated as a normal pan
                // and does run the geocode.
                isInputKeySearch = false;
                searchText.setText("");
                LatLonPoint latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client is created only when none exists. It is set for one high-accuracy fix, so
        // each activate after a pause produces at most one new fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Detaching mListener first makes onLocationChanged ignore any late fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /*** 地理编码查询结果回调 */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 位置改变后进行逆地理编码查询
     */
    public void geoAddress() {
        // Clears the search text, then asks for the address within 200 m of the centre in AMap
        // coordinates; the answer arrives in onRegeocodeSearched.
        searchText.setText("");
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng（经纬度），第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Each call replaces the query field with a new first-page query for the listed POI categories
     * in cityName, at most 10 items. onPoiSearched compares against this field, so results from an
     * earlier query are dropped.
     */
    protected void doSearchQuery() {// 初始化查询条件
        currentPage = 0;
        query = new PoiSearch.Query("商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构",
                cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索城市
        query.setCityLimit(true);// 设置是否只返回指定城市数据
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the search to 1000 m around the current centre; the third argument asks for
            // results sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));
            // 设置搜索范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any code other than 1000 is ignored silently. A result for an older query is also
        // ignored. An empty list shows a toast, and a non-empty one fills the list and makes the
        // nearest item the choice.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                        chooseAddress(poiItems.get(0));//选择地址
                    } else {
                        Toast.makeText(MapChooseActivity2.this,
                                "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(MapChooseActivity2.this, "无搜索结果",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateListview(List<PoiItem> poiItem) {
        resultData.clear();
        // Selection is reset to row 0 to match the first item, which onPoiSearched passes to
        // chooseAddress right after.
        searchResultAdapter.setSelectedPosition(0);
        resultData.addAll(poiItem);
        searchResultAdapter.setData(resultData);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * POI ID查询回调
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {// 响应逆地理编码
        Log.e("MapChooseActivity", "onRegeocodeSearched: ------------");
        // The name joins province, city, district and township without separators. It is saved as
        // alName, which setBackBackValue returns as the alias for type 2004, and then the nearby
        // POI search starts around the same centre.
        if (rCode == 1000) {// 返回解析成功
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {// 是否有地址信息返回
                String name = result.getRegeocodeAddress().getProvince() + result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict() + result.getRegeocodeAddress().getTownship();
                firstItem = new PoiItem("regeo", searchLatlonPoint, name, name);
                alName = name;
                doSearchQuery();// 设置周边搜索的中心点以及半径
            }
        } else {
            Toast.makeText(MapChooseActivity2.this, "error code is " + rCode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加一个marker到屏幕中央
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The marker is pinned by screen pixels at the camera target's position, so it stays at
        // the centre while the map pans. The circle goes at locationLatLng when given, otherwise
        // at that target.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_serach)));
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
        // 设置Marker在屏幕上,不跟随地图移动
        if (locationLatLng == null) {
            addPolylinescircle(latLng, circle_radius);//添加圆形
        } else {
            addPolylinescircle(locationLatLng, circle_radius);//添加圆形
        }
    }


    /**
     * 添加圆
     */
    public void addPolylinescircle(LatLng latLng, int radius) {
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION && addrChooseBean.getChooseAddress() == 0) {
                // The old circle is removed first so only one range circle is on the map. A
                // circle_radius of 3 gives a radius of 3*1000/2 = 1500 metres.
                if (circle != null) circle.remove();
                circle = aMap.addCircle(new CircleOptions().center(latLng).radius(radius * 1000 / 2).fillColor(Color.parseColor("#33FD8700")).strokeWidth(0));
            }
        }
    }

    /**
     * 屏幕中心marker 跳动
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The jump target is 125 dp above the marker on screen, converted back to a map point.
            // At density 2.0 that is 250 pixels.
            point.y -= dip2px(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // The curve rises and falls: input 0 gives 0, 0.25 gives 0.375, 0.5 gives
                        // the peak of 0.5, 0.75 gives about 0.067, and 1 gives 0. The marker goes
                        // up and lands back where it started.
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
            locationMarker.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Runs on every jump, including those started by a range change, so the circle
                    // is redrawn with the current circle_radius.
                    addPolylinescircle(latLng, circle_radius);//添加圆形
                }
            });
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values; for
        // example 125 dp at density 1.5 gives 187.5 + 0.5, so 188.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 进行poi搜索
     */
    private void searchPoi(PoiItem poiItem) {
        // The flag stops the coming camera move from starting a geocode. This path runs the POI
        // search directly around the tip's point instead.
        isInputKeySearch = true;
        inputSearchKey = poiItem.getTitle();
        searchLatlonPoint = poiItem.getLatLonPoint();
        firstItem = new PoiItem("tip", searchLatlonPoint, inputSearchKey, poiItem.getSnippet());
        firstItem.setCityName(poiItem.getCityName());
        firstItem.setAdName("");
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(searchLatlonPoint.getLatitude(), searchLatlonPoint
                        .getLongitude()), zoomIndex));
        hideSoftKey(searchText);
        doSearchQuery();
    }

    private void hideSoftKey(View view) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        im.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * 范围选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRangeBean msg) {
        String range = msg.getDistance();
        ll_choose_layout.setVisibility(View.VISIBLE);
        if (range != null) {
            tv_choose_range.setText(range);
            // Strips the "公里" suffix and parses the rest. Text that is not then a plain integer
            // makes parseInt throw NumberFormatException. The jump animation then redraws the
            // circle with the new radius.
            circle_radius = Integer.parseInt(range.replace("公里", ""));
            startJumpAnimation();
            CircularAnim.show(ll_choose_layout).triggerView(tv_choose_range).go();
        }
    }

    private void setBackBackValue(PoiItem poiItem) {
        // The type codes are checked in order and the first match returns. Most branches return
        // the PoiItem under a code-specific extra with RESULT_OK and finish the activity; any
        // other type falls through to the final else, which returns it as "location_address".
        if (addrChooseBean == null) return;
        Log.e("tyl", "type=" + addrChooseBean.getType());
        if (addrChooseBean.getType() == 0) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(Activity.RESULT_OK, intent);
            finishActivity();
            return;
        }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 1001) {//周边地址
                Intent intent = new Intent();
                intent.putExtra("go_to_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
                return;
            }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 2003) {//顺路再设置目的地地址
                Intent intent = new Intent();
                intent.putExtra("set_end_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
                return;
            }
        if (addrChooseBean.getType() == 2004) {//几字航线选择地址
            Intent intent = new Intent();
            intent.putExtra(ALIAS_NAME, alName);
            intent.putExtra("goToAddressStart", poiItem);
            // Type 2004 also returns the reverse-geocoded name as the "alias" extra. It uses
            // SearchConstant.NORMAL_STATE_RESULT_CODE instead of RESULT_OK.
            setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent);
            finishActivity();
            return;
        }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 1002) {//跳转搜索第二步
                Log.e("tyl", "isStartAddress=" + addrChooseBean.getIsStartAddress());
                // For type 1002, a start address is returned to the caller. Otherwise the pick is
                // the end address, and the matching release screen is opened for a passenger or a
                // driver, with the start address from the bean. This branch sets no result and
                // does not finish this activity.
                if (addrChooseBean.getIsStartAddress()) {
                    Intent intent = new Intent();
                    intent.putExtra("start_address", poiItem);
                    setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                } else {
                    //发布行程成功后台需要传递的参数
                    if (addrChooseBean.getPassenger()) {//顺风车乘客
                        Log.e("tyl", "乘客");
                        Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                        intent.putExtra("end_address", poiItem);
                        intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                        if(InputDestinationActivity.instance!=null)MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                        startActivity(intent);
                    } else {//顺风车车主
                        Log.e("tyl", "车主");
                        Intent intent = new Intent(this, HitchingReleaseActivity.class);
                        intent.putExtra("end_address", poiItem);
                        intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                        if(InputDestinationActivity.instance!=null)MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                        startActivity(intent);
                    }
                }
                return;
            }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 1003) {//包车叫车返回
                Intent intent = new Intent();
                intent.putExtra("location_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                // Types 1003, 1004 and RIDE_LOCATION also pass InputDestinationActivity.instance,
                // when set, to MyApplication.removeActivity. They end through removeActivity
                // rather than finishActivity.
                if(InputDestinationActivity.instance!=null)MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                MyApplication.getInstance().removeActivity(this);
                return;
            }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == 1004) {//包车叫车返回
                Intent intent = new Intent();
                intent.putExtra("location_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                if(InputDestinationActivity.instance!=null)MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                MyApplication.getInstance().removeActivity(this);
                return;
            }
        if (addrChooseBean != null)
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {//地图选点
                Intent intent = new Intent();
                intent.putExtra("location_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                if(InputDestinationActivity.instance!=null)MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                MyApplication.getInstance().removeActivity(this);
            } else {
                Intent intent = new Intent();
                intent.putExtra("location_address", poiItem);
                setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
    }

}
