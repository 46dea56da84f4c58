package com.tellanex.dache.taxi;
import android.location.Location;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CloseDisableEvent;
import com.tellanex.dache.mode.event.GoStoreTakeEvent;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.mode.order.OrderTripEnterBean;
import com.tellanex.dache.mode.poi.PoiSearchBean;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.AssetFileUtils;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BenConvertUtils;
import com.tellanex.dache.utils.maputils.DriverToPassengerRouteOverlay;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.amap)
    MapView amapXml;

    private TaxiRequestManager taxiRequestManager;
    private AMap aMap;
    //周边搜索专用----------
    private LatLonPoint searchLatlonPoint;  //搜索点
    private boolean isFirstLoc = true;      //是否第一次定位
    //----------
    private RouteSearch routeStartSearch;               // 线路规划
    private RouteSearch routeEndSearch;                 // 详细线路规划
    private RouteSearch routeDriverStartSearch;         // 司机到乘客上车之间的规划
    //----------
    private ImageView ivLocStart;       //起点闪烁展示
    private View infoWindowStart;       //起点图标
    private TextView tvTimeStart;       //起点时间展示
    //----------
    private ImageView ivLocEnd;         //终点闪烁展示
    private View infoWindowEnd;         //终点图标
    private TextView tvTimeEnd;         //终点时间展示
    //-------------
    private HomeTypeEvent homeTypeEvent;
    //--------------
    private int trafficIconClickSum = 1;

    //城市代号
    public String currentCity = "重庆市";
    //滑动地图时，之前的经纬度
    private LatLng startLatLng;

    //道路规划
    private StepsManager stepsManager;
    //地图中心点
    public Marker centerMarker;
    //地图是否正在移动
    boolean isStopMove = false;
    //起点的POI信息
    public PoiItem startTip;
    //地址转换
    private GeocodeSearch geocoderSearch;
    //搜索条件选择
    private ConditionFragment conditionFragment;
    //防手滑
    private boolean isUpdatePoint = false;
    //暂停地图中心点移动，如滑到输入地址
    private boolean stopUpdateStartLoc;
    //填写地址后提供的点位信息
    private GoStoreTakeEvent goStoreTakeEvent;
    //我的当前位置
    private Location myLocation;

    /**
     * 初始化基础控件MAP
     */
    private void initMapOrListener() {
        aMap = amapXml.getMap();

        //设置地图的样式，使他们可以显示地点文本标签信息
        aMap.showMapText(true);

        //缩小级别 建筑物鸟瞰
        aMap.showIndoorMap(true);

        //***设置司机在地图上的样式
        MarkerManager.getInstance().initMapAndCarType(aMap, this, Constants.CAR_TYPE);

        //是否首页定位进入
        if (homeTypeEvent == null || !homeTypeEvent.isLocation()) {      //首页携带地址定位进来
            // Own location is used only when the home page did not pass a location.
            moveToSelfLocation();
        }

        //加载自定他样式
        AssetFileUtils assetFileUtils = new AssetFileUtils();
        byte[] data = assetFileUtils.getAssetFilePath(this, "style.data");
        byte[] extraData = assetFileUtils.getAssetFilePath(this, "style_extra.data");

        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(data);
        customMapStyleOptions.setStyleExtraData(extraData);
        customMapStyleOptions.setEnable(true);
        aMap.setCustomMapStyle(customMapStyleOptions);

        //禁用旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //禁用3D効果  倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        //禁用地图自带定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        //禁用地图自带缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //是否启动路况信息
        aMap.setTrafficEnabled((trafficIconClickSum % 2) != 0 ? false : true);

        geocoderSearch = new GeocodeSearch(TaxiActivity.this);
        //开始规划线路
        routeStartSearch = new RouteSearch(this);
        //设置监听
        routeStartSearch.setRouteSearchListener(onStartRouteSearch);

        //详细规划线路
        routeEndSearch = new RouteSearch(this);
        //设置监听
        routeEndSearch.setRouteSearchListener(onEndRouteSearch);

        //司机到乘客上车之间的规划
        routeDriverStartSearch = new RouteSearch(this);
        //设置监听
        routeDriverStartSearch.setRouteSearchListener(onDriverStartRouteSearch);

        // Any touch clears isUpdatePoint, so the next settled camera move searches nearby POIs
        // again.
        aMap.setOnMapTouchListener(event -> {
            isUpdatePoint = false;
        });

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(final Location location) {
                Logger.d("onMyLocationChange:" + location);
                TaxiActivity.this.myLocation = location;
                // The walking route from the user to the start point is drawn only before a car is
                // involved and once both positions are known.
                if (TaxiActivity.this.isBeforeCar() == false) {
                    return;
                }

                if (TaxiActivity.this.myLocation == null) {
                    return;
                }
                if (TaxiActivity.this.startTip == null) {
                    return;
                }

                navigaPassenger2StartLocation(new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()), startTip.getLatLonPoint());
            }
        });

        aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
            }
        });

        // The marker title holds an id. Every click is consumed by returning true, so the map's
        // default click handling never runs.
        aMap.setOnMarkerClickListener(marker -> {     //点击标记
            String pid = marker.getTitle();
            if (TextUtils.isEmpty(pid))    //手动点击的标记
                return true;

            boolean isHadRed = MarkerManager.getInstance().isHasRedId(pid);
            // The z-index is reset for any titled marker, even one that is not in the red set.
            marker.setZIndex(0);
            if (isHadRed == false)
                return true;

            // A title in the red set must parse as a long.
            taxiRequestManager.getRedInfo(getCurrContext(), Long.valueOf(pid));
            return true;
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Logger.d("onInfoWindowClick: " + marker.getId());
            }
        });

        //起点视图
        infoWindowStart = LayoutInflater.from(this).inflate(R.layout.amap_infowindow, null);
        tvTimeStart = (TextView) infoWindowStart.findViewById(R.id.tv_time);
        ivLocStart = (ImageView) infoWindowStart.findViewById(R.id.iv_loc);


        //终点视图
        infoWindowEnd = LayoutInflater.from(this).inflate(R.layout.amap_infowindow, null);
        tvTimeEnd = (TextView) infoWindowEnd.findViewById(R.id.tv_time);
        ivLocEnd = (ImageView) infoWindowEnd.findViewById(R.id.iv_loc);


        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Logger.d("onCameraChangeFinish: 地图移动中");
                // While a searched address is being kept and getCarSet() is non-zero, camera moves
                // leave the start point, the pin and the driver point untouched.
                if (stopUpdateStartLoc && getCarSet() != 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    return;

                }
                // isStopMove lets the start-of-drag work run once per movement.
                // onCameraChangeFinish resets it.
                if (!isStopMove) {
                    isStopMove = true;
                    try {
                        // The driver point is cleared before the marker check, so it is cleared
                        // even when there is no centre marker.
                        MyApplication.getInstance().setLocalDriverLatLng(null);   //地图滑动时清除司机的点
                        if (centerMarker == null || centerMarker.isRemoved() == true) {
                            return;
                        }
                        centerMarker.hideInfoWindow();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Logger.d("onCameraChangeFinish: 地图移动结束");
                isStopMove = false;
                if (stopUpdateStartLoc && getCarSet() != 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    return;
                }

                // The centre pin is placed and animated on every settled move, before the
                // business-type return, so it shows in every mode.
                initMarkerInScreenCenter();   //必须要点位Marker
                MarkerManager.startJumpAnimation(aMap, centerMarker);

                // In business type "2" the camera is not zoomed, the search centre is not updated
                // and no start point is looked up.
                if (Constants.BUSINESS_TYPE.equals("2"))  //代驾时 看进来的位置好吧
                    return;

                if (isFirstLoc) { //第一次定位
                    isFirstLoc = false;
                    // The flag is cleared before moving the camera, so the camera-finish that this
                    // move can cause does not zoom again. The zoom to level 16 happens once per
                    // activity.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, 16));
                }
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

                // The start point and the nearby search follow the camera only when no searched
                // address is being kept and getCarSet() is 0.
                if (stopUpdateStartLoc == false && getCarSet() == 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    startLatLng = cameraPosition.target;
                    //设置出发点
                    MyApplication.getInstance().setLatLng(startLatLng);
                    MyApplication.getInstance().setLocalDriverLatLng(startLatLng);
                    //搜索当前经纬度 可能搜索到的POI点
                    if (isUpdatePoint == false)
                        doSearchQuery();   //周边搜索
                }
            }
        });

        // The pin and stepsManager are set up only once the map has loaded.
        aMap.setOnMapLoadedListener(() -> {
            //加载再次规范地点Marker位置
            initMarkerInScreenCenter();

            //道路规划
            stepsManager.init(this, aMap);

            //从首页直接跳到行程界面，选择完起点和重点会自动进来设置路线规划
            Parcelable parcelableExtra = getIntent().getParcelableExtra("orderMainEnterHome");
            // A PoiSearchBean in "orderMainEnterHome" takes precedence, and "orderEnter" is then
            // not read. Both start and end are required to plan a route.
            if (parcelableExtra instanceof PoiSearchBean) {
                PoiSearchBean poiSearchBean = (PoiSearchBean) parcelableExtra;
                PoiItem startPoiItem = poiSearchBean.getStartPoiItem();
                PoiItem endPoiItem = poiSearchBean.getEndPoiItem();
                if (startPoiItem != null && endPoiItem != null) {
                    selectCar(startPoiItem, endPoiItem);
                }
            } else {
                Serializable serializableExtra = getIntent().getSerializableExtra("orderEnter");

                if (serializableExtra == null) {
                    // With no extra at all, the server is asked for an unfinished order.
                    taxiRequestManager.queryLocalOrderInfo(getCurrContext(), 0);   //***查找是否有未进行中订单
                } else {
                    if (serializableExtra instanceof OrderTripEnterBean) {   //***进入进行中的订单
                        EventBus.getDefault().post(new CloseDisableEvent(true));
                        enterOrder(serializableExtra);
                    } else if (serializableExtra instanceof GoStoreTakeEvent) {  //填好开始和结束地点之后，过来的点位信息
                        // The addresses are held until the first start point resolves, then
                        // replayed from exeLocationStartInfo.
                        goStoreTakeEvent = (GoStoreTakeEvent) serializableExtra;
                    }
                }
            }

            // The home-page location is applied here after load, which is why moveToSelfLocation
            // is skipped in that case.
            if (homeTypeEvent != null && homeTypeEvent.isLocation()) {      //首页携带地址定位进来
                double lat = homeTypeEvent.getLat();
                double lng = homeTypeEvent.getLng();
                moveToSpecifiedLocation(new LatLonPoint(lat, lng));   //移动到指定的坐标
            }
        });
    }

    /**
     * 从其他页面进入到行程界面
     * 执行逻辑
     *
     * @param object 自定义传参
     */
    private void enterOrder(Object object) {
        // Order states map as follows: 2 waits for a driver, 4 and 5 share receivedOrder with
        // stage 0 and 1, 6 ends the trip, and 7 pays. Any other state does nothing.
        if (!(object instanceof OrderTripEnterBean))  //因为传递过来的很多对象，但是是自定义封装过的，所以只要对应的参数封装就行了
            return;

        OrderTripEnterBean bean = (OrderTripEnterBean) object;
        int State = bean.getState();   //订单状态
        int enterType = bean.getEnterType();   //进入的界面标识
        if (State == 2) {             //等待呼叫
            // The back button is hidden only when this is not an appointment.
            if (!Constants.getIsAppointment("")) {  //预约叫车，还是要按返回键
                EventBus.getDefault().post(new IsShowBackButton(false));    //不允许显示返回按钮
            }
            callingCar(enterType, bean.getOrderInfoResponseBean());   //***等待接单


        } else if (State == 4) {     //已接单
            receivedOrder(enterType, 0, bean.getData());  //***已接单

        } else if (State == 5) {     //服务中
            receivedOrder(enterType, 1, bean.getData());  //***服务中

        } else if (State == 6) {     //服务结束
            goToDrivingPage(enterType, true, bean.getOrderUpcarBean());     //***服务结束

        } else if (State == 7) {     //订单结算
            goToPay(enterType, bean.getOrderUpcarBean(), bean.getPay_menu(), bean.getVouchers(), bean.getMatchPosition());    //***订单结算
        }
    }


    /**
     * 初始化地图中心的Marker 设置上车点位置
     */
    private void initMarkerInScreenCenter() {
        if (centerMarker != null) {
            try {
                centerMarker.hideInfoWindow();
            } catch (Exception e) {

            }
        }
        // The old marker is passed in so the manager can reuse or replace it.
        centerMarker = MarkerManager.addMarkerInScreenCenter(this, aMap, centerMarker);
        //设置地图中心点到上车点
        LatLonPoint pointA = BenConvertUtils.latlngConvertPoint(aMap.getCameraPosition().target);
        if (pointA != null) {
            searchLatlonPoint = pointA;
        }
    }

    /**
     * 周边搜索专用
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // These are POI types separated by "|", used with an empty keyword.
        String keyWord = "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构";
        PoiSearch.Query query = new PoiSearch.Query(null, keyWord);
        query.setDistanceSort(true);

        query.setCityLimit(true);
        query.setDistanceSort(true);
        query.setPageSize(20);
        query.setPageNum(0);// 第一页
        query.setLocation(searchLatlonPoint);
        // 设置搜索区域为以searchLatlonPoint为圆心，其周围3000米范围
        if (searchLatlonPoint != null) {
            PoiSearch poiSearch = new PoiSearch(TaxiActivity.this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    // A search that finishes after isUpdatePoint was set is discarded, so its
                    // result never replaces a start point chosen in the meantime.
                    if (isUpdatePoint) {
                        return;
                    }

                    if (Constants.BUSINESS_TYPE.equals("2"))  //代驾时 看进来的位置好吧
                        return;

                    if (rcode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // Responses from an earlier query are dropped by comparing them with
                            // the query built here, so a late reply cannot overwrite a newer
                            // centre.
                            if (result.getQuery().equals(query)) {// 是否是同一条
                                List<PoiItem> list = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                if (list != null && list.size() > 0) {
                                    PoiSearch.Query mQuery = result.getQuery();
                                    for (PoiItem poiItem : list) {
                                        String title = poiItem.getTitle();

                                        // Each nearby POI is rebuilt with the location of the
                                        // query centre, the map centre, in place of its own point,
                                        // so the start pin stays where the user dropped it while
                                        // taking the POI's name, id and area codes. For example, a
                                        // centre of 29.56, 106.55 and a POI at 29.57, 106.56 yield
                                        // a start point at 29.56, 106.55 carrying that POI's
                                        // title. A centre with a zero latitude or longitude keeps
                                        // the original POI unchanged.
                                        LatLonPoint latLonPoint = mQuery.getLocation();
                                        if (latLonPoint != null) {
                                            double lat = latLonPoint.getLatitude();
                                            double lng = latLonPoint.getLongitude();
                                            if (lat != 0 && lng != 0) {
                                                PoiItem bean = new PoiItem(poiItem.getPoiId(), new LatLonPoint(lat, lng), title, poiItem.getAdName());
                                                bean.setAdCode(poiItem.getAdCode());
                                                bean.setCityName(poiItem.getCityName());
                                                bean.setCityCode(poiItem.getCityCode());
                                                bean.setDirection(poiItem.getDirection());
                                                bean.setProvinceName(poiItem.getProvinceName());
                                                bean.setProvinceCode(poiItem.getProvinceCode());
                                                poiItem = bean;
                                            }
                                        }
                                        // 找到可用的起点后停止
                                        if (TaxiActivity.this.exeLocationStartInfo(poiItem))
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }

            });
            //设置搜索区域信息
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 3000, true));
            poiSearch.searchPOIAsyn();
        }

    }

    /**
     * 操作附近信息
     *
     * @param poiItem 附近信息
     */
    private boolean exeLocationStartInfo(PoiItem poiItem) {
        // A null item counts as handled, which ends the search loop.
        if (poiItem == null) {
            return true;
        }
        String title = poiItem.getTitle();

        if ("飞机场".equals(title) || "停车场".equals(title)) {
            return false;
        }

        String city = poiItem.getCityName();    //重庆市渝中区
        String adCode = poiItem.getAdCode();
        // This overwrites the default city with the city of the accepted POI.
        currentCity = city;//赋能城市代码

        MyApplication.getInstance().cityCodeStart = poiItem.getCityCode();
        MyApplication.getInstance().startTip = poiItem;

        this.startTip = poiItem;
        // The airport check and initDataRequest run only when the start point comes from the map,
        // not from an address filled in elsewhere.
        if (stopUpdateStartLoc == false) {  //填写了终点跳转过来不能赋值起点跳转
            if (conditionFragment != null) {
                conditionFragment.initAirport(adCode, MyApplication.getInstance().cityCodeStart, aMap, Constants.CAR_TYPE);  //支持了就是改成跳转后恢复起点的图标
            }
            initDataRequest(adCode);
        }
        LatLonPoint latLonPoint = this.startTip.getLatLonPoint();

        if (Constants.CAR_TYPE.equals("5"))  //包车
        {
            conditionFragment.assignmentStartLoc(2, poiItem);  //将起点定位默认指导在这了

            conditionFragment.setDefaultLocation(title, latLonPoint, poiItem);  //起始点更多拖动地址
        } else {
            conditionFragment.assignmentStartLoc(2, poiItem);  //将起点定位默认指导在这了

            conditionFragment.setDefaultLocation(title, latLonPoint, poiItem);  //起始点更多拖动地址
        }

        MarkerManager.getInstance().requestRedEnvelopes(getCurrContext(), aMap, latLonPoint.getLatitude(), latLonPoint.getLongitude());
        MyApplication.getInstance().city = poiItem.getCityName();  //记录当前城市

        // The pending event is cloned and the field cleared before dispatch, so it is replayed
        // once, after the first start point is known. A failed clone drops it silently.
        if (goStoreTakeEvent != null) {
            try {
                GoStoreTakeEvent newEvent = (GoStoreTakeEvent) goStoreTakeEvent.clone();
                goStoreTakeEvent = null;
                onGoStoreTaskEvent(newEvent);
            } catch (Exception e) {

            }
        }

        // This returns true on every non-rejected POI, so the search loop always stops here. The
        // walking route is drawn only when both the current location and the start point exist.
        if (TaxiActivity.this.myLocation == null) {
            return true;
        }
        if (TaxiActivity.this.startTip == null) {
            return true;
        }

        navigaPassenger2StartLocation(new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()), startTip.getLatLonPoint());
        return true;
    }


    private void navigaDriving2StartLocation(LatLonPoint startLatlonPoint, LatLonPoint endLatlonPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlonPoint, endLatlonPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");
        RouteSearch routeSearch = new RouteSearch(this);
        //需要在这里写回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Any code other than 1000 is treated as failure, and nothing is drawn.
                if (rCode != 1000) {      // 解析所返回的结果，计算出驾车路线
                    return;
                }
                // 未检测到结果
                if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                    return;
                }

                // Driving and walking results feed the same overlay, so the later reply replaces
                // the earlier one.
                DriverToPassengerRouteOverlay.getInstance().update(result);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 导航乘客到起点位置
     */
    private void navigaPassenger2StartLocation(LatLonPoint startLatlonPoint, LatLonPoint endLatlonPoint) {
        if (myLocation == null) {
            Logger.e("导航乘客到起始点位置错误，我的当前位置为空");
            return;
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlonPoint, endLatlonPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        RouteSearch routeSearch = new RouteSearch(this);
        //需要在这里写回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                if (rCode != 1000) {      // 解析所返回的结果，计算出步行路线
                    Logger.e("onWalkRouteSearched code:" + rCode);
                    return;
                }
                // 未检测到结果
                if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                    Logger.e("onWalkRouteSearched 没有结果");
                    return;
                }

                DriverToPassengerRouteOverlay.getInstance().update(result);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        routeSearch.calculateWalkRouteAsyn(query);
    }


}
