/*
 * Lets the user pick an address on an AMap map whose centre is marked by a fixed pin, and hands
 * the pick back to the calling screen. A one-shot location fix centres the camera. When the user
 * stops panning, the centre is reverse-geocoded, then a POI search within 1000 metres fills the
 * list and its first entry becomes the choice. Picked tips and tapped rows move the camera with a
 * flag set so that stop skips the lookup. The AddrChooseBean from the Intent selects the mode:
 * RIDE_LOCATION shows a range circle and a confirm button, while other types return the row given
 * to the list adapter's choose callback.
 */
package com.tellanex.dache.map_choose_address;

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
import com.amap.api.services.core.AMapException;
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

/**
 * Acts as the map's location source and as the listener for geocode and POI search callbacks, so
 * every async result in this screen comes back to this instance.
 */
public class MapChooseActivity extends BaseActivity implements LocationSource, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private static final String ALIAS_NAME = "alias";
    /**
     * Set by activate and cleared by deactivate; fixes are forwarded to it only while it is
     * non-null, which is what draws the my-location dot.
     */
    private LocationSource.OnLocationChangedListener mListener;//定位监听器
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private Marker locationMarker;//中心点标记

    /**
     * Replaced on every doSearchQuery; onPoiSearched compares the returned query with it so that
     * results of a superseded search are dropped.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private List<PoiItem> poiItems;// poi数据
    private ProgressDialog progDialog = null;// 搜索时进度条
    /**
     * Reset to 0 before each search, so only the first page of at most 10 items is requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private String searchType = "";// 搜索类型
    private String searchKey = "";// 搜索关键字
    private GeocodeSearch geocoderSearch;// 逆地理编码
    private boolean isfirstinput = true;

    private ListView listView;
    private SearchResultAdapter searchResultAdapter;
    private List<PoiItem> resultData;

    private String cityName = "";//当前城市
    private MapView mapView;
    private AMap aMap;
    private LatLonPoint searchLatlonPoint;
    private String inputSearchKey;
    /**
     * Each one marks the next camera stop as caused by code (a picked tip or a tapped row), so
     * onCameraChangeFinish skips the reverse geocode that would replace the list and the choice;
     * both are cleared at every camera stop.
     */
    private boolean isInputKeySearch, isItemClickAction;
    /**
     * Holds the centre as a PoiItem, with id "regeo" when named from a reverse geocode and "tip"
     * when taken from a picked tip.
     */
    private PoiItem firstItem;

    /**
     * Province, city, district and township joined from the last reverse geocode; sent back under
     * ALIAS_NAME for type 2004.
     */
    private String alName;
    /**
     * Range in kilometres. The confirm button stores it on the returned item, and
     * addPolylinescircle turns it into metres and halves it, so the default 3 draws a 1500-metre
     * circle. onEventMainThred sets it with Integer.parseInt.
     */
    private int circle_radius = 3;// 半径3公里，切记为int型
    /**
     * Zoom used for every camera move in this class; onCreate sets 14 for RIDE_LOCATION and 17
     * otherwise.
     */
    private float zoomIndex = 17.0f;

    private MaxHeightRecyclerView recy_serach;
    private Circle circle;
    private LinearLayout ll_choose_layout;
    private RelativeLayout rl_choose_range;
    private RelativeLayout rl_nearby_address;
    private ImageButton ib_serach;
    private TextView tv_choose_range;
    private TextView tv_choose_address;
    private TextView tv_nearby_address;
    private TextView tv_confirm, tv_map_choose;
    private ImageButton title_left;
    private AutoCompleteTextView searchText;// 输入搜索关键字
    /**
     * Backs serachAdapter; rebuilt from each input-tips response and cleared when the search box
     * is opened.
     */
    private List<PoiItem> autoTips;
    private MapSerachAdapter serachAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_map_choose);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Read before init because setUpMap picks the location circle's fill from it. It may be
        // null; then every mode check below takes the non-RIDE path, and choices from the list
        // adapter are ignored.
        addrChooseBean = getIntent().getParcelableExtra("Entry_parameter");
        // init must run before initClick, which sets a click listener on aMap. initView must also
        // run first, because it creates the views and adapters that initClick wires.
        init();
        initView();
        if (addrChooseBean != null) {
            // A getChooseAddress value of 1 hides the range picker; 0 is the value setUpMap and
            // addPolylinescircle need to show the range.
            if (addrChooseBean.getChooseAddress() == 1) {
                rl_choose_range.setVisibility(View.GONE);

            }
        }
        // Filled only by updateListview once a POI search returns.
        resultData = new ArrayList<PoiItem>();
        initClick();
        // Undone in onDestroy; lets onEventMainThred receive the picked range.
        EventBus.getDefault().register(this);
        // RIDE_LOCATION starts with the nearby list hidden and the chosen-address panel and search
        // button shown; other types show the nearby list at once at zoom 17.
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
            zoomIndex = 17f;
        }


    }

    /**
     * Wires the title, search, range, nearby and confirm views to the shared onclick listener,
     * then adds the map-click handler and the two adapters' choice callbacks.
     */
    private void initClick() {
        title_left.setOnClickListener(onclick);
        ib_serach.setOnClickListener(onclick);
        rl_nearby_address.setOnClickListener(onclick);
        rl_choose_range.setOnClickListener(onclick);
        tv_confirm.setOnClickListener(onclick);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Map taps matter only in RIDE_LOCATION mode: they close the search box and tips,
                // and swap the nearby list back for the chosen-address panel.
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        if (searchText.getVisibility() == View.VISIBLE) {
                            CircularAnim.hide(searchText).triggerView(ib_serach).
                                    go();
                            recy_serach.setVisibility(View.GONE);
                        }
                        if (listView.getVisibility() == View.VISIBLE) {
                            CircularAnim.hide(listView).
                                    triggerView(tv_nearby_address).
                                    go(new CircularAnim.OnAnimationEndListener() {
                                        @Override
                                        public void onAnimationEnd() {
                                            // The panel is shown only after the list's hide
                                            // animation ends, and only if it is not already
                                            // visible, so repeated taps don't replay it.
                                            if (addrChooseBean != null) {
                                                if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                                                    if (ll_choose_layout.getVisibility() != View.VISIBLE) {
                                                        CircularAnim.show(ll_choose_layout)
                                                                .triggerView(tv_nearby_address)
                                                                .go();
                                                    }
                                                }
                                            }
                                        }
                                    });
                        }


                    }
                }
            }
        });
        serachAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        // position indexes autoTips, the same list the adapter was built on.
                        PoiItem poiItem = autoTips.get(position);
                        String strAddress = poiItem.getTitle();
                        LatLonPoint point = poiItem.getLatLonPoint();
                        // A tip without a point does nothing: the camera stays put and no address
                        // is chosen.
                        if (point != null) {
                            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                            // Set before moveCamera so the camera stop it causes does not
                            // reverse-geocode and overwrite this choice.
                            isItemClickAction = true;
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomIndex));
                            CircularAnim.hide(recy_serach).triggerView(ib_serach).
                                    go();
                            CircularAnim.hide(searchText).triggerView(ib_serach).
                                    go();
                            // Copies the tip into a new PoiItem whose id is the current time in
                            // milliseconds.
                            PoiItem item = new PoiItem(System.currentTimeMillis() + "",
                                    point, strAddress, poiItem.getSnippet());
                            chooseAddress(item);
                        }


                    }
                }
            }
        });
        // Called with the picked row. RIDE_LOCATION only records it and swaps the list for the
        // panel; other types return it at once through setBackBackValue.
        searchResultAdapter.setChooseLister(new SearchResultAdapter.chooseLister() {
            @Override
            public void onChooseLister(PoiItem poiItem) {
                if (addrChooseBean != null) {
                    if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                        chooseAddress(poiItem);
                        CircularAnim.hide(listView).
                                triggerView(tv_nearby_address).
                                go(new CircularAnim.OnAnimationEndListener() {
                                    @Override
                                    public void onAnimationEnd() {
                                        CircularAnim.show(ll_choose_layout)
                                                .triggerView(tv_nearby_address)
                                                .go();
                                    }
                                });

                    } else {
                        setBackBackValue(poiItem);
                    }
                }
            }
        });
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes through MyApplication's removeActivity rather than finish.
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(MapChooseActivity.this);
                    break;
                case R.id.ib_serach:
                    // Toggles the search box and its tip list together; opening them first clears
                    // the old text and tips.
                    if (searchText.getVisibility() == View.VISIBLE) {
                        CircularAnim.hide(searchText).triggerView(ib_serach).
                                go();
                        CircularAnim.hide(recy_serach).triggerView(ib_serach).
                                go();
                    } else {
                        searchText.setText("");
                        autoTips.clear();
                        serachAdapter.notifyDataSetChanged();
                        CircularAnim.show(recy_serach).triggerView(ib_serach).
                                go();
                        CircularAnim.show(searchText).triggerView(ib_serach).
                                go();

                    }

                    // Opening or closing search also hides the nearby list; in RIDE_LOCATION mode
                    // the chosen-address panel comes back in its place.
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setVisibility(View.GONE);
                        if (addrChooseBean != null) {
                            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                                CircularAnim.show(ll_choose_layout).
                                        triggerView(tv_nearby_address).go();
                            }
                        }

                    }

                    break;
                case R.id.rl_choose_range:
                    // The panel hidden here is shown again by onEventMainThred when a
                    // ChooseRangeBean arrives.
                    CircularAnim.hide(ll_choose_layout).
                            triggerView(tv_choose_range).go();
                    SingleItemPicker mSingleItemPicker = SingleItemPicker.newInstance(8);
                    mSingleItemPicker.show(getSupportFragmentManager(), mSingleItemPicker.getClass().getSimpleName());
                    break;
                case R.id.rl_nearby_address:
                    // The nearby list is shown only after the panel's hide animation has ended.
                    CircularAnim.hide(ll_choose_layout).
                            triggerView(tv_nearby_address).
                            go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    CircularAnim.show(listView).
                                            triggerView(tv_nearby_address).
                                            go();
                                }
                            });


                    break;
                case R.id.tv_confirm:
                    if (addrChooseBean != null) {
                        if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                            // Confirm acts only in RIDE_LOCATION mode and does nothing until
                            // something has been chosen.
                            if (choosePoiItem == null) {
                                return;
                            } else {
                                Intent intent = new Intent();
                                // The range in kilometres goes back on the item as its distance,
                                // under result code 4678.
                                choosePoiItem.setDistance(circle_radius);
                                intent.putExtra("location_address", choosePoiItem);
                                setResult(4678, intent);
                                MyApplication.getInstance().removeActivity(MapChooseActivity.this);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The last chosen place, set by chooseAddress from a POI result, a tip or a tapped row; read
     * by the confirm button.
     */
    private PoiItem choosePoiItem;

    /**
     * Records the choice in every mode, but shows its title only in RIDE_LOCATION mode, where the
     * panel displays it.
     */
    private void chooseAddress(PoiItem poiItem) {
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                tv_choose_address.setText(poiItem.getTitle());
            }
        }

        choosePoiItem = poiItem;
    }

    /**
     * Parcelable "Entry_parameter" from the launching Intent; its type selects both the mode and
     * the result format.
     */
    private AddrChooseBean addrChooseBean;

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map and its settings are set up once, while the listeners below are set on every
        // call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Updated before geoAddress() is called, so the reverse geocode and the POI search
                // after it use this centre.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // A stop caused by the user's panning runs the reverse geocode, which chains into
                // the POI search, and bounces the centre pin.
                if (!isItemClickAction && !isInputKeySearch) {
                    geoAddress();
                    startJumpAnimation();
                }
                // Both flags are cleared at every stop, so each one suppresses at most one lookup.
                isInputKeySearch = false;
                isItemClickAction = false;
            }
        });


        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The pin is placed by screen pixels, which needs the loaded map's projection of
                // its target; null means the circle is drawn at the camera target.
                addMarkerInScreenCenter(null);
            }
        });

    }

    // 设置一些amap的属性
    private void setUpMap() {
        // Style files are looked up by name in the app's private files directory through
        // getFileStreamPath.
        File frontStyle = getFileStreamPath("style.data");
        File backStyle = getFileStreamPath("style_extra.data");
        CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
        mapStyleOptions.setStyleDataPath(frontStyle.getAbsolutePath());
        mapStyleOptions.setStyleExtraPath(backStyle.getAbsolutePath());
        mapStyleOptions.setEnable(true);
        aMap.setCustomMapStyle(mapStyleOptions);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        final UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        // 设置定位监听
        aMap.setLocationSource(this);
        // 隐藏默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        // 显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        mUiSettings.setLogoPosition(0);
        MyLocationStyle myLocationStyle = aMap.getMyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dwd));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // Only RIDE_LOCATION with getChooseAddress 0 gets a faint fill (alpha 1 of 255) inside the
        // accuracy circle; every other case leaves it fully transparent, like its border.
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                if (addrChooseBean.getChooseAddress() == 0) {
                    myLocationStyle.radiusFillColor(Color.argb(1, 243, 221, 196));// 设置圆形的填充颜色
                } else {
                    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
                }
            } else {
                myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
            }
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
        // deactivate stops and destroys the location client here, so the next activate builds a
        // new client and makes a fresh one-shot request.
        super.onPause();
        mapView.onPause();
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
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The client may already be null, since deactivate in onPause clears it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the views, builds the list and tip adapters, links the search box to AMap input tips,
     * and creates the geocoder whose results return to this activity.
     */
    private void initView() {
        title_left = findViewById(R.id.title_left);
        ib_serach = findViewById(R.id.ib_serach);
        recy_serach = findViewById(R.id.recy_serach);
        rl_choose_range = findViewById(R.id.rl_choose_range);
        ll_choose_layout = findViewById(R.id.ll_choose_layout);
        tv_choose_address = findViewById(R.id.tv_choose_address);
        rl_nearby_address = findViewById(R.id.rl_nearby_address);
        listView = (ListView) findViewById(R.id.listview);
        tv_choose_range = findViewById(R.id.tv_choose_range);
        tv_nearby_address = findViewById(R.id.tv_nearby_address);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_map_choose = findViewById(R.id.tv_map_choose);
        searchResultAdapter = new SearchResultAdapter(this);
        listView.setAdapter(searchResultAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_serach.setLayoutManager(linearLayoutManager);
        autoTips = new ArrayList<>();
        serachAdapter = new MapSerachAdapter(R.layout.serach_item_layout, autoTips);

        recy_serach.setAdapter(serachAdapter);

        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Each change with non-empty trimmed text sends its own async tips request limited
                // to cityName, which stays empty until the first location fix; empty text sends
                // nothing.
                String newText = text.toString().trim();
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
                    Inputtips inputTips = new Inputtips(MapChooseActivity.this, inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Log.i("MY", "setOnItemClickListener");
                // Guards against an index past the current tips, because autoTips is rebuilt by
                // every response.
                if (autoTips != null && autoTips.size() > index) {
                    PoiItem poiItem = autoTips.get(index);
                    searchPoi(poiItem);
                }
            }

        });
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        progDialog = new ProgressDialog(this);
        hideSoftKey(searchText);
    }

    /**
     * Rebuilds autoTips on each successful response and picks the first tip as the chosen address,
     * without moving the map.
     */
    Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {

        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
                Log.e("tyl", "inputtipsListener=" + inputtipsListener);
                autoTips.clear();
                for (int i = 0; i < tipList.size(); i++) {
                    // Each tip becomes a PoiItem whose id is the current time in milliseconds, so
                    // items made in the same millisecond share an id.
                    PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", tipList.get(i).getPoint(),
                            tipList.get(i).getName(), tipList.get(i).getAddress());
                    autoTips.add(poiItem);
                }
                Log.e("tyl", "autoTips=" + autoTips.size());
                serachAdapter.notifyDataSetChanged();
                // 没有提示时不选中任何地址
                if (tipList.isEmpty() || tipList.get(0).getPoint() == null) {
                    return;
                }
                // For tips [A with a point, B] the choice becomes A; for an empty list, or an A
                // without a point, the earlier choice stays.
                PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", tipList.get(0).getPoint(),
                        tipList.get(0).getName(), tipList.get(0).getAddress());
                chooseAddress(poiItem);
            } else {
                // A non-success code shows the raw code in a toast and leaves the old tips in
                // place.
                Toast.makeText(MapChooseActivity.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void initData() {

    }

    /**
     * Acts only while a listener is attached; with the one-shot option set in activate, it
     * receives a single fix per client.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (mListener != null && aLocation != null) {
            if (aLocation != null && aLocation.getErrorCode() == 0) {
                // Passing the fix to the map's listener draws the location dot, and cityName taken
                // from it limits later tips and POI searches.
                mListener.onLocationChanged(aLocation);
                cityName = aLocation.getCity();
                LatLng latlng = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                searchLatlonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomIndex));
                // Clearing this lets the stop caused by the move above reverse-geocode the fix and
                // fill the list.
                isInputKeySearch = false;
                searchText.setText("");
                LatLonPoint latLonPoint = new LatLonPoint(aLocation.getLatitude(),
                        aLocation.getLongitude());
            } else {
                // A failed fix is only logged: the camera stays where it was and no search runs.
                String errText = "定位失败," + aLocation.getErrorCode() + ": " + aLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Builds a client only if none exists; otherwise only the listener is replaced.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * Destroys the client and drops it so the next activate starts afresh; fixes that still arrive
     * are ignored because mListener is now null.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 逆地址编码
     */
    public void geoAddress() {
        // Emptying the search box fires onTextChanged with empty text, which requests no tips.
        searchText.setText("");
        if (searchLatlonPoint != null) {
            // Reverse geocode of the current centre within 200 metres, in AMap coordinates; the
            // answer arrives in onRegeocodeSearched. Without a centre nothing is sent.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(searchLatlonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Starts from page 0 with a new query object, so onPoiSearched can tell this search apart
        // from older ones.
        currentPage = 0;
        query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构"
                , cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Restricted to cityName's city, at most 10 items, inside the 1000-metre circle set below.
        query.setCityLimit(true);// 限定在当前城市内搜索
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // With no centre yet, the query is built but never sent.
        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);

            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 1000, true));// 设置搜索区域为以searchLatlonPoint为圆心，其周围1000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Log.e("MapChooseActivity", "onRegeocodeSearched: ------------");
        // On success, a name is built from the address parts and the nearby POI search starts; a
        // missing address or formatted address ends the chain without a message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // For example, parts "P", "C", "D" and "T" give the name "PCDT", used as both
                // title and snippet of firstItem.
                String addressName = result.getRegeocodeAddress().getProvince() + result.getRegeocodeAddress().getCity() + result.getRegeocodeAddress().getDistrict() + result.getRegeocodeAddress().getTownship();
                firstItem = new PoiItem("regeo", searchLatlonPoint, addressName, addressName);
                alName = addressName;
                doSearchQuery();
            }
        } else {
            Toast.makeText(MapChooseActivity.this, "error code is " + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 is handled; any other code is dropped without a message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply to a query other than the current one is ignored, so a late answer for
                // an older centre cannot overwrite the list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                        // The first POI becomes the choice, matching the row that updateListview
                        // marks as selected.
                        chooseAddress(poiItems.get(0));
                    } else {
                        Toast.makeText(MapChooseActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(MapChooseActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * poiitem的搜索回调
     **/
    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 刷新列表
     *
     * @param list
     */
    private void updateListview(List<PoiItem> list) {

        // Selection is reset to row 0 along with the new rows, matching the first POI that
        // onPoiSearched chooses.
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);
        resultData.addAll(list);
        searchResultAdapter.setData(resultData);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Pins the marker to the camera target's screen pixel, where it stays while the map pans, then
     * draws the range circle at the given point or, for null, at the camera target.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_serach)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);

        if (locationLatLng == null) {
            addPolylinescircle(latLng, circle_radius);
        } else {
            addPolylinescircle(locationLatLng, circle_radius);
        }
    }

    // 描绘一个圆形
    public void addPolylinescircle(LatLng latLng, int circle_radius) {
        // Only RIDE_LOCATION with getChooseAddress 0 draws a circle; the old one is removed first,
        // so at most one exists.
        if (addrChooseBean != null) {
            if (addrChooseBean.getType() == Constants.RIDE_LOCATION) {
                if (addrChooseBean.getChooseAddress() == 0) {
                    if (circle != null) {
                        circle.remove();
                    }
                    // Radius is the kilometre value times 1000, halved with int maths: 1 gives 500
                    // metres, 3 gives 1500, 5 gives 2500.
                    circle = aMap.addCircle(new CircleOptions()
                            .center(latLng)
                            .radius((circle_radius * 1000) / 2)
                            .fillColor(Color.parseColor("#33FD8700"))
                            .strokeWidth(0));
                }
            }
        }

    }

    /**
     * Bounces the centre pin toward a point 125 dp above it over 600 ms, reaching half way at the
     * peak and returning, then redraws the circle at the pin's position read before the move.
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // At density 3.0, 125 dp becomes 375 pixels, so the target is the map point 375 pixels
            // above the pin.
            point.y -= dip2px(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises from 0 to 0.5 and falls back to 0: input 0 gives 0, 0.25 gives
            // 0.375, 0.5 gives 0.5, 0.75 gives about 0.067, and 1 gives 0, so the pin ends where
            // it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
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
                    // Uses the position captured before the animation, not the animated one.
                    addPolylinescircle(latLng, circle_radius);

                }
            });
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 125 dp at density 2.625 is
        // 328.125, which gives 328.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Used when a dropdown tip is picked. It centres the map on the tip with no reverse geocode
     * and runs the nearby POI search around the tip's point.
     */
    private void searchPoi(PoiItem poi) {
        isInputKeySearch = true;
        inputSearchKey = poi.getTitle();
        searchLatlonPoint = poi.getLatLonPoint();
        firstItem = new PoiItem("tip", searchLatlonPoint, inputSearchKey, poi.getSnippet());
        firstItem.setCityName(poi.getCityName());
        firstItem.setAdName("");
        // Old rows and the selection are reset before the new search returns.
        resultData.clear();
        searchResultAdapter.setSelectedPosition(0);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(searchLatlonPoint.getLatitude(), searchLatlonPoint.getLongitude()), zoomIndex));
        hideSoftKey(searchText);
        doSearchQuery();
    }

    private void hideSoftKey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the row that is already selected does nothing.
            if (position == searchResultAdapter.getSelectedPosition()) {
                return;
            }
            PoiItem item = (PoiItem) searchResultAdapter.getItem(position);
            LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            // Set before moving so the camera stop keeps the current list and selection instead of
            // starting a new search.
            isItemClickAction = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomIndex));
            searchResultAdapter.setSelectedPosition(position);
            searchResultAdapter.notifyDataSetChanged();
            chooseAddress(item);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRangeBean resultBean) {
        // Runs on the main thread for each ChooseRangeBean. Text such as "5公里" loses the kilometre
        // suffix and parses to 5, which sizes the circle once the pin's bounce ends. Text that is
        // not a whole number after that removal makes parseInt throw NumberFormatException.
        String range = resultBean.getDistance();
        // The panel is made visible even when no range text came with the event.
        ll_choose_layout.setVisibility(View.VISIBLE);
        if (range != null) {
            tv_choose_range.setText(range);
            circle_radius = Integer.parseInt(range.replace("公里", ""));
            startJumpAnimation();
            CircularAnim.show(ll_choose_layout).triggerView(tv_choose_range).go();
        }

    }

    /**
     * Returns the chosen item in a form set by the entry type; branches differ in the extra key,
     * the result code and how screens are closed.
     */
    private void setBackBackValue(PoiItem poiItem) {
        if (addrChooseBean == null) {
            return;
        }
        Log.e("tyl", "type=" + addrChooseBean.getType());
        // Types 0, 1001 and 2003 differ only in the extra key: "location_address", "go_to_address"
        // and "set_end_address".
        if (addrChooseBean.getType() == 0) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            finishActivity();
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1001) {
            Intent intent = new Intent();
            intent.putExtra("go_to_address", poiItem);
            setResult(RESULT_OK, intent);
            finishActivity();
        } else if (addrChooseBean != null && addrChooseBean.getType() == 2003) {
            Intent intent = new Intent();
            intent.putExtra("set_end_address", poiItem);
            setResult(RESULT_OK, intent);
            finishActivity();
        } else if (addrChooseBean.getType() == 2004) {
            Intent intent = new Intent();
            intent.putExtra(ALIAS_NAME, alName);
            intent.putExtra("goToAddressStart", poiItem);
            setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, intent);
            finishActivity();
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1002) {
            Log.e("tyl", "isStartAddress=" + addrChooseBean.getIsStartAddress());
            // For type 1002, a start address is returned as a result. Otherwise the item as end
            // address, plus the stored start, goes to a new release screen for a passenger or a
            // driver, after InputDestinationActivity's instance is closed if one exists.
            if (addrChooseBean.getIsStartAddress()) {
                Intent intent = new Intent();
                intent.putExtra("start_address", poiItem);
                setResult(RESULT_OK, intent);
                finishActivity();
            } else {
                if (addrChooseBean.getPassenger()) {
                    Log.e("tyl", "乘客");
                    Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                    intent.putExtra("end_address", poiItem);
                    intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                    if (InputDestinationActivity.instance != null) {
                        MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                    }
                    startActivity(intent);
                } else {
                    Log.e("tyl", "车主");
                    Intent intent = new Intent(this, HitchingReleaseActivity.class);
                    intent.putExtra("end_address", poiItem);
                    intent.putExtra("start_address", addrChooseBean.getStrStartAddress());
                    if (InputDestinationActivity.instance != null) {
                        MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
                    }
                    startActivity(intent);
                }
            }
        } else if (addrChooseBean != null && addrChooseBean.getType() == 1003) {
            // Types 1003, 1004 and RIDE_LOCATION set the result, then close
            // InputDestinationActivity's instance if present and this activity through
            // MyApplication.
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            if (InputDestinationActivity.instance != null) {
                MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
            }
            MyApplication.getInstance().removeActivity(MapChooseActivity.this);

        } else if (addrChooseBean != null && addrChooseBean.getType() == 1004) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            if (InputDestinationActivity.instance != null) {
                MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
            }
            MyApplication.getInstance().removeActivity(MapChooseActivity.this);

        } else if (addrChooseBean != null && addrChooseBean.getType() == Constants.RIDE_LOCATION) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            if (InputDestinationActivity.instance != null) {
                MyApplication.getInstance().removeActivity(InputDestinationActivity.instance);
            }
            MyApplication.getInstance().removeActivity(MapChooseActivity.this);

        } else {
            // Any other type falls back to "location_address" with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            finishActivity();
        }

    }
}
