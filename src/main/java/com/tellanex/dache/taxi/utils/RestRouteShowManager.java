/*
 * Calculates driving routes with the AMap navigation SDK, draws them on a map and gets a fare
 * estimate for each route. calculateRoute asks the shared AMapNavi for routes.
 * onCalculateRouteSuccess stores each returned path by route id, builds a PathDesc per route and
 * sends the joined distances and durations to the fare request. expectListCallBack writes the
 * returned amounts into those descriptions and posts them on EventBus, while failures post
 * RouteFailEvent instead. changeRoute and changeRouteUse then pick among the calculated routes.
 * initRoute must run before calculateRoute, and stop releases the navigator and both route maps.
 */
package com.tellanex.dache.taxi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapRestrictionInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.beans.PathDesc;
import com.tellanex.dache.beans.request.ExpectListRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.mode.event.RouteFailEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.ExpectListResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that initRoute registers as a listener on AMapNavi, so the navigator's route callbacks
 * arrive here; most of the listener methods are empty.
 */
public class RestRouteShowManager implements AMapNaviListener {

    /**
     * Callback shape that carries route descriptions keyed by route id.
     */
    public interface RouteInfoCallBack {
        void routeInfo(ParcelSparseArray<PathDesc> stringPathDescHashMap);
    }

    /**
     * Null until the first getInstance call, which creates it and returns this same object from
     * then on.
     */
    public static RestRouteShowManager restRouteShowManager = null;

    /**
     * Position in routePath of the route that the next changeRoute call selects; it wraps to 0
     * once it reaches the number of routes.
     */
    private int routeIndex;
    private AMap mAmap;
    private AMapNavi mAMapNavi;
    private Marker mStartMarker;
    private Marker mEndMarker;
    /**
     * Marker bitmaps and the route textures; initRoute decodes the textures only while they are
     * null, drawRoutes hands them to RouteOverlayOptions, and stop nulls them all.
     */
    private Bitmap startBitmap, endBitmap, custtexture, custtexture_no, custtexture_green, custtexture_slow, custtexture_bad, custtexture_grayred;
    /**
     * These four flags go to strategyConvert in the order congestion, avoid high speed, cost, high
     * speed.
     */
    private boolean congestion = true;
    private boolean avoidhightspeed = false;
    private boolean cost = true;
    private boolean hightspeed = false;
    private AMapNaviView naviView;
    /**
     * Hold one point each; calculateRoute replaces both lists on every call rather than appending.
     */
    private List<NaviLatLng> startList = new ArrayList<>();
    private List<NaviLatLng> endList = new ArrayList<>();
    /**
     * Overlays keyed by route id when drawn by drawRoutes, or by the type passed to changeRouteUse
     * when drawn through loadDrawRoutes.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<>();
    /**
     * Calculated paths keyed by route id; SparseArray keeps its keys sorted ascending, so keyAt
     * walks routes in id order, not in callback order.
     */
    private SparseArray<AMapNaviPath> routePath = new SparseArray<>();
    /**
     * Passed as the via points to calculateDriveRoute.
     */
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();
    /**
     * Descriptions of the current routes keyed by route id; replaced on each successful
     * calculation and posted on EventBus once the fare response arrives.
     */
    private ParcelSparseArray<PathDesc> sparseArray = null;
    /**
     * Route ids in the order their distances were sent in the fare request.
     */
    private List<Integer> routeIdOrder = new ArrayList<>();
    /**
     * Raised by one each time changeRoute brings a route forward, so the most recently selected
     * overlay draws above the earlier ones.
     */
    private int zindex = 1;
    /**
     * Counts finished attempts. Each route success, each int-code route failure and each failed
     * fare response adds one, so a route success followed by a failed fare request counts 2.
     */
    private int routeRequestCount = 0;
    private Context context;
    /**
     * Set only when the first id in a success callback has a path, or when an overlay is drawn;
     * changeRoute and changeRouteUse refuse to run while it is false.
     */
    private boolean calculateSuccess = false;
    /**
     * Set true whenever changeRoute or changeRouteUse selects or draws a route.
     */
    private boolean chooseRouteSuccess = false;
    private Marker carMarker = null;

    private RestRouteShowManager() {
    }

    protected BitmapDescriptor getDriverBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_start_loc);
    }

    protected Bitmap getDriverStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_start_loc).getBitmap();
    }

    protected BitmapDescriptor getDriverEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_end_loc);
    }

    protected Bitmap getDriverEndBitmapDescriptorBitmap() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_end_loc).getBitmap();
    }

    public int getRouteRequestCount() {
        return routeRequestCount;
    }

    public void setRouteRequestCount(int routeRequestCount) {
        this.routeRequestCount = routeRequestCount;
    }

    /**
     * Synchronized so that concurrent first calls share one instance; the constructor sets nothing
     * up, so initRoute must still be called.
     */
    public synchronized static RestRouteShowManager getInstance() {
        if (restRouteShowManager == null) {
            restRouteShowManager = new RestRouteShowManager();
        }
        return restRouteShowManager;
    }

    /**
     * Returns the shared instance so calls can be chained after getInstance.
     */
    public RestRouteShowManager initNaviView(AMapNaviView naviView) {
        this.naviView = naviView;
        return restRouteShowManager;
    }

    /**
     * Same effect as setRouteRequestCount.
     */
    public void setRouteCount(int routeCount) {
        this.routeRequestCount = routeCount;
    }

    /**
     * Stores the context and map used by the drawing and toast code. The markers are added once
     * and kept across calls, and the textures are decoded only if missing, so calling this again
     * after stop decodes them again.
     */
    public RestRouteShowManager initRoute(Context context, AMap aMap) {
        this.context = context;
        this.mAmap = aMap;
        startBitmap = getDriverStartBitmapDescriptor();
        endBitmap = getDriverEndBitmapDescriptorBitmap();
        if (mStartMarker == null)
            mStartMarker = mAmap.addMarker(new MarkerOptions().icon(getDriverBitmapDescriptor()));
        if (mEndMarker == null)
            mEndMarker = mAmap.addMarker(new MarkerOptions().icon(getDriverEndBitmapDescriptor()));


        if (custtexture == null)
            custtexture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture);
        if (custtexture_no == null)
            custtexture_no = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture_no);
        if (custtexture_green == null)
            custtexture_green = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture_green);
        if (custtexture_slow == null)
            custtexture_slow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture_slow);
        if (custtexture_bad == null)
            custtexture_bad = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture_bad);
        if (custtexture_grayred == null)
            custtexture_grayred = BitmapFactory.decodeResource(context.getResources(), R.mipmap.custtexture_grayred);

        // Uses the application context, so the navigator does not hold on to the caller's context.
        mAMapNavi = AMapNavi.getInstance(MyApplication.getInstance());
        mAMapNavi.addAMapNaviListener(this);
        return restRouteShowManager;
    }


    /**
     * Starts an asynchronous drive route calculation; results come back through
     * onCalculateRouteSuccess(int[]) or onCalculateRouteFailure(int).
     */
    public void calculateRoute(NaviLatLng startNaviPoint, NaviLatLng endNaviPoint) {
        startList = new ArrayList<>();
        startList.add(startNaviPoint);
        endList = new ArrayList<>();
        endList.add(endNaviPoint);
        int strategy = 0;
        // If strategyConvert throws, for example because mAMapNavi is null, strategy stays 0 and
        // the null check below skips the request.
        try {
            strategy = mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative strategy sends no request and fires no callback.
        if (strategy >= 0) {
            AMapCarInfo carInfo = new AMapCarInfo();
            // The car info is set before every calculation so that restriction data comes with the
            // route; changeRoute later reads it through getRestrictionInfo.
            carInfo.setRestriction(true);
            if (mAMapNavi != null) {
                mAMapNavi.setCarInfo(carInfo);
                mAMapNavi.calculateDriveRoute(startList, endList, mWayPointList, strategy);
            }
            Log.e("RestRouteShowManager", "calculateRoute: 策略" + strategy);
        }
    }

    /**
     * Order matters here: overlays are taken off the map before their array is dropped, and the
     * navigator is destroyed and nulled so the next initRoute gets a new instance. After this,
     * routePath and routeOverlays are null until onCalculateRouteSuccess creates them again.
     */
    public void stop() {
        calculateSuccess = false;
        if (startList != null)
            startList.clear();
        if (endList != null)
            endList.clear();
        if (routeOverlays != null)
            clearRoute();
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
            mAMapNavi.destroy();
            mAMapNavi = null;
        }
        if (startBitmap != null)
            startBitmap = null;
        if (endBitmap != null)
            endBitmap = null;
        if (custtexture != null)
            custtexture = null;
        custtexture_no = null;
        custtexture_green = null;
        custtexture_slow = null;
        custtexture_bad = null;
        custtexture_grayred = null;

        if (routePath != null) {
            routePath.clear();
            routePath = null;
        }
        if (routeOverlays != null) {
            routeOverlays.clear();
            routeOverlays = null;
        }
    }

    public void updateRouteOverLay(LatLng latLng) {

    }

    /**
     * Pushes one coordinate to every stored overlay except the one under key 0, so each polyline
     * can update its traffic state. Nothing happens while no paths are stored.
     */
    public void setAMapNaviLocation(double lat, double lng) {
        if (routePath != null && routePath.size() > 0) {
            for (int i = 0; i < routeOverlays.size(); i++) {
                int key = routeOverlays.keyAt(i);
                if (key != 0) {
                    AMapNaviLocation location = new AMapNaviLocation();
                    NaviLatLng naviLatLng = new NaviLatLng();
                    naviLatLng.setLatitude(lat);
                    naviLatLng.setLongitude(lng);
                    location.setCoord(naviLatLng);
                    routeOverlays.get(key).updatePolyline(location);//更新路线图是否拥堵
                }
            }
        }
    }

    /**
     * Removes every overlay from the map and empties both arrays, but keeps the array objects,
     * unlike stop.
     */
    public void clearRoute() {
        //清除
        if (routeOverlays != null) {
            for (int i = 0; i < routeOverlays.size(); i++) {
                RouteOverLay overLay = routeOverlays.valueAt(i);
                if (overLay != null) {
                    overLay.removeFromMap();
                }
            }
            routeOverlays.clear();
        }

        if (routePath != null) {
            routePath.clear();
        }
    }

    /**
     * Each call selects the next calculated route in routePath and wraps routeIndex back to 0.
     * With three routes, successive calls pick positions 0, 1, 2, 0. Drawn overlays are dimmed to
     * 0.4, and the selected route's overlay, if drawn, gets a growing zindex so it draws on top. A
     * single route is selected directly and routeIndex is left as is.
     */
    public void changeRoute() {
        // Without a successful calculation the method shows a toast and returns, without selecting
        // anything.
        if (!calculateSuccess) {
            MyUtils.showToast(context, "请先算路");
            return;
        }
        //设置透明度
        if (routePath.size() == 1) {
            chooseRouteSuccess = true;
            int selectRouteId = routePath.keyAt(0);
            mAMapNavi.selectRouteId(selectRouteId);
            return;
        }

        // The wrap is done before reading, which also covers a routeIndex left over from an
        // earlier calculation that had more routes.
        if (routeIndex >= routePath.size()) {
            routeIndex = 0;
        }

        //取routeid
        int selectRouteId = routePath.keyAt(routeIndex);
        //透明度
        for (int i = 0; i < routeOverlays.size(); i++) {
            int key = routeOverlays.keyAt(i);
            routeOverlays.get(key).setTransparency(0.4f);
        }

        //设置当前路线不透明
        RouteOverLay routeOverlay = routeOverlays.get(selectRouteId);
        if (routeOverlay != null) {
            routeOverlay.setTransparency(1f);
            routeOverlay.setZindex(zindex++);
        }
        mAMapNavi.selectRouteId(selectRouteId);
        routeIndex++;
        chooseRouteSuccess = true;
        //限行
        AMapNaviPath naviPath = mAMapNavi.getNaviPath();
        AMapRestrictionInfo restrictionInfo = naviPath.getRestrictionInfo();
        if (!TextUtils.isEmpty(restrictionInfo.getRestrictionTitle())) {
            MyUtils.showToast(context, restrictionInfo.getRestrictionTitle());
        }
    }

    /**
     * Uses type directly as a route id key into routePath, then redraws only that path through
     * loadDrawRoutes. Unlike changeRoute, it does not call selectRouteId when there are several
     * routes, and it does not advance routeIndex.
     */
    public void changeRouteUse(int type) {
        if (!calculateSuccess) {
            MyUtils.showToast(context, "请先算路");
            return;
        }
        if (routePath == null || routePath.size() <= 0) return;
        if (routePath.size() == 1) {
            chooseRouteSuccess = true;
            int selectRouteId = routePath.keyAt(0);
            mAMapNavi.selectRouteId(selectRouteId);
            return;
        }
        if (routeIndex >= routePath.size()) {
            routeIndex = 0;
        }

        // Every overlay except the one stored under key 0 is taken off the map; the clear below
        // then empties the array, so only the newly drawn path stays tracked.
        for (int i = 0; routeOverlays != null && i < routeOverlays.size(); i++) {
            if (routeOverlays != null && routeOverlays.size() > 0) {
                int keyAt = routeOverlays.keyAt(i);
                if (keyAt != 0) {
                    RouteOverLay routeOverlay = routeOverlays.get(keyAt);
                    routeOverlay.removeFromMap();
                }
            }
        }
        if (routeOverlays != null)
            routeOverlays.clear();

        // For example, with routes 12 and 13, changeRouteUse(13) draws path 13 and stores its
        // overlay under key 13.
        AMapNaviPath naviPath = routePath.get(type);
        loadDrawRoutes(type, naviPath);
        chooseRouteSuccess = true;
        //限行
        AMapRestrictionInfo restrictionInfo = mAMapNavi.getNaviPath().getRestrictionInfo();
        NaviLatLng naviLatLngStart = naviPath.getStartPoint();
        NaviLatLng naviLatLngEnd = naviPath.getEndPoint();
    }

    /**
     * Colour for any traffic status the two getcolor methods do not recognise.
     */
    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    /**
     * Maps a traffic status label to a colour; any unmatched text gets getDriveColor.
     */
    private int getcolor(String s) {
        if (s.equals("畅通")) {
            return Color.GREEN;
        } else if (s.equals("缓行")) {
            return Color.YELLOW;
        } else if (s.equals("拥堵")) {
            return Color.RED;
        } else if (s.equals("严重拥堵")) {
            return Color.parseColor("#990033");
        } else {
            return getDriveColor();
        }
    }

    /**
     * Maps numeric traffic status 1 to 4 to green, yellow, red and dark red; for example 3 gives
     * red, and 0 or 5 falls back to getDriveColor.
     */
    private int getcolor(int s) {
        if (s == 1) {
            return Color.GREEN;
        } else if (s == 2) {
            return Color.YELLOW;
        } else if (s == 3) {
            return Color.RED;
        } else if (s == 4) {
            return Color.parseColor("#990033");
        } else {
            return getDriveColor();
        }
    }

    @Override
    public void onInitNaviFailure() {
        Log.e("RestRouteShowManager", "onInitNaviFailure: 初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.e("RestRouteShowManager", "onInitNaviSuccess: 初始化成功");
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Handles the int-code failure callback; it posts the same RouteFailEvent as a failed fare
     * request, so subscribers cannot tell which step failed.
     */
    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Log.e("RestRouteShowManager", "onCalculateRouteFailure: " + errorInfo);
        calculateSuccess = false;
        routeRequestCount++;
        EventBus.getDefault().post(new RouteFailEvent(true));
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Main result path. It replaces the old overlays and paths, records each returned route,
     * builds descriptions with distance, time and toll cost, sends the fare request, and fits the
     * camera to the first route.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        routeRequestCount++;
        Log.e("RestRouteShowManager", "onCalculateRouteSuccess: " + Arrays.toString(ints));
        // Old overlays are removed from the map before the array is cleared, and the array is
        // created again if stop has nulled it.
        if (routeOverlays != null) {
            if (routeOverlays.size() > 0) {
                for (int i = 0; i < routeOverlays.size(); i++) {
                    RouteOverLay anOverlay = routeOverlays.valueAt(i);
                    if (null != anOverlay) {
                        anOverlay.removeFromMap();
                    }
                }
                routeOverlays.clear();
            }
        } else {
            routeOverlays = new SparseArray<>();
        }

        if (routePath != null) {
            routePath.clear();
        } else {
            routePath = new SparseArray<>();
        }

        // The navigator's paths are keyed by route id; ids in ints with no entry are skipped below
        // and add no distance or duration.
        HashMap<Integer, AMapNaviPath> naviPaths = mAMapNavi.getNaviPaths();
        PathDesc desc;
        AMapNaviPath naviPath;
        sparseArray = new ParcelSparseArray<>();
        // Reset together with sparseArray so that fare amounts for this calculation map onto these
        // routes; a newer calculation finishing before the response arrives replaces both.
        routeIdOrder = new ArrayList<>();
        String distances = "";
        String durations = "";
        for (int i = 0; i < ints.length; i++) {
            naviPath = naviPaths.get(ints[i]);
            if (naviPath != null) {
                if (i == 0) {
                    calculateSuccess = true;
                }
                routePath.append(ints[i], naviPath);
                desc = new PathDesc();
                desc.setTitle(naviPath.getLabels());
                int dis = naviPath.getAllLength();
                int time = naviPath.getAllTime();
                int taxiCost = naviPath.getTollCost();
                // Values are joined with commas in ints order. For example, lengths 12500 and
                // 13800 with times 1500 and 1620 give "12500,13800" and "1500,1620".
                if (i == 0) {
                    distances += String.valueOf(dis);
                    durations += String.valueOf(time);
                } else {
                    distances += ("," + String.valueOf(dis));
                    durations += ("," + String.valueOf(time));
                }
                // Integer division truncates: 12500 becomes 12 and 1500 becomes 25 for display.
                dis = dis / 1000;
                time = time / 60;
                desc.setDis(String.valueOf(dis));
                desc.setTime(String.valueOf(time));
                // The toll cost, times 100 and converted, is only the cost shown until the fare
                // response overwrites it for each route that gets an amount.
                String value = PayAmountConversion.minuteToYuan(taxiCost * 100);
                desc.setCost(value);
                sparseArray.append(ints[i], desc);
                routeIdOrder.add(ints[i]);
            }
        }
        // The fare request is tied to the last order id stored in the local database.
        DBManager manager = DBManager.getInstance();
        long lastOrderId = manager.getLastOrderId();
        ExpectListRequestBean requestBean = new ExpectListRequestBean();
        requestBean.setOrder_id(lastOrderId);
        requestBean.setDistances(distances);
        requestBean.setDurations(durations);

        // Asynchronous; sparseArray is posted on EventBus only from the callback after a valid
        // response.
        RequestManager.getInstance().requestExpectList(requestBean, expectListCallBack);

        // Frames the camera on the first route's start and end points; if that route has no path,
        // the method returns before moving the camera.
        if (naviPaths != null && naviPaths.size() > 0) {
            if (mAmap != null) {
                naviPath = naviPaths.get(ints[0]);
                if (naviPath == null)
                    return;
                NaviLatLng startPoint = naviPath.getStartPoint();
                NaviLatLng endPoint = naviPath.getEndPoint();
                BoundsManager.mapShowBounds(mAmap, new LatLng(startPoint.getLatitude(), startPoint.getLongitude()),
                        new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
            }
        }
    }

    /**
     * Every failed check in onResponse does the same three steps: clear calculateSuccess, count
     * the attempt and post RouteFailEvent(true). onFailure does the same on a network failure.
     */
    private OkCallBack expectListCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            calculateSuccess = false;
            routeRequestCount++;
            EventBus.getDefault().post(new RouteFailEvent(true));
        }

        @Override
        public void onResponse(int id, String response) {
            // An empty body, a failed status check, a null parse result or missing data each end
            // here with a RouteFailEvent, and sparseArray is not posted.
            Log.e("RestRouteShowManager", "onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                calculateSuccess = false;
                routeRequestCount++;
                EventBus.getDefault().post(new RouteFailEvent(true));
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                calculateSuccess = false;
                routeRequestCount++;
                EventBus.getDefault().post(new RouteFailEvent(true));
                return;
            }
            Gson gson = new Gson();
            ExpectListResponseBean responseBean = gson.fromJson(response, new TypeToken<ExpectListResponseBean>() {
            }.getType());
            if (responseBean == null) {
                calculateSuccess = false;
                routeRequestCount++;
                EventBus.getDefault().post(new RouteFailEvent(true));
                return;
            }
            ExpectListResponseBean.DataBean data = responseBean.getData();
            if (data == null) {
                calculateSuccess = false;
                routeRequestCount++;
                EventBus.getDefault().post(new RouteFailEvent(true));
                return;
            }

            List<Integer> amounts = data.getAmounts();
            if (amounts != null && amounts.size() > 0) {
                for (int i = 0; i < amounts.size(); i++) {
                    Integer integer = amounts.get(i);
                    // Amounts are matched to routes by position, in the order the distances
                    // were sent. Amounts beyond the number of routes are ignored.
                    if (routeIdOrder.size() > i) {
                        // Each amount goes through minuteToYuan before it replaces the toll-based
                        // cost; routes with no matching amount keep that toll-based cost.
                        String value = PayAmountConversion.minuteToYuan(integer);
                        PathDesc pathDesc = sparseArray.get(routeIdOrder.get(i));
                        pathDesc.setCost(value);
                    }
                }
            }
            // Posted even when amounts is empty or null, in which case every route keeps its
            // toll-based cost.
            EventBus.getDefault().post(sparseArray);
        }
    };

    private long currTime = 0;

    /**
     * Draws one path using the custom textures with the traffic line turned off, stores the
     * overlay under routeId and marks the calculation as successful. It does nothing if initRoute
     * never set a context.
     */
    private void drawRoutes(int index, int routeId, AMapNaviPath path) {
        if (context == null) {
            return;
        }
        calculateSuccess = true;
        // Tilt is reset to 0 so the overlay is seen flat from above.
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, context);
        routeOverLay.setTrafficLine(false);
        routeOverLay.setTrafficLightsVisible(false);
        // Start and end bitmaps are cleared so that only the markers added in initRoute show the
        // endpoints.
        routeOverLay.setStartPointBitmap(null);
        routeOverLay.setEndPointBitmap(null);
        RouteOverlayOptions options = new RouteOverlayOptions();
        options.setNormalRoute(custtexture);
        options.setUnknownTraffic(custtexture_no);
        options.setSmoothTraffic(BitmapDescriptorFactory.fromResource(R.color.black).getBitmap());
        options.setSlowTraffic(custtexture_slow);
        options.setJamTraffic(custtexture_bad);
        options.setVeryJamTraffic(custtexture_grayred);
        routeOverLay.setRouteOverlayOptions(options);
        routeOverLay.addToMap();
        routeOverlays.put(routeId, routeOverLay);
    }

    boolean isFirstNavi = true;

    /**
     * Every view callback here does nothing; onNaviBackClick returns false.
     */
    AMapNaviViewListener aMapNaviViewListener = new AMapNaviViewListener() {
        @Override
        public void onLockMap(boolean b) {

        }

        @Override
        public void onMapTypeChanged(int i) {

        }

        @Override
        public boolean onNaviBackClick() {
            return false;
        }

        @Override
        public void onNaviCancel() {

        }

        @Override
        public void onNaviMapMode(int i) {

        }

        @Override
        public void onNaviSetting() {

        }

        @Override
        public void onNaviTurnClick() {

        }

        @Override
        public void onNaviViewLoaded() {

        }

        @Override
        public void onNaviViewShowMode(int i) {

        }

        @Override
        public void onNextRoadClick() {

        }

        @Override
        public void onScanViewButtonClick() {

        }
    };

    /**
     * Draws one path with the SDK's default traffic colouring turned on, zooms the camera to fit
     * it and stores the overlay under index. It returns early without a context, and it also sets
     * calculateSuccess.
     */
    private void loadDrawRoutes(int index, AMapNaviPath path) {
        if (context == null) {
            return;
        }
        Log.e("RestRouteShowManager", "loadDrawRoutes: 显示规划线路---" + index);

        calculateSuccess = true;
        mAmap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(mAmap, path, context);
        routeOverLay.setTrafficLine(true);
        routeOverLay.setTrafficLightsVisible(false);
        routeOverLay.setStartPointBitmap(null);
        routeOverLay.setEndPointBitmap(null);
        routeOverLay.addToMap();
        // The zoom runs after addToMap, so the camera fits the route that has just been drawn.
        routeOverLay.zoomToSpan();
        routeOverlays.put(index, routeOverLay);
        Log.e("RestRouteShowManager", "loadDrawRoutes: " + index);
    }

}
