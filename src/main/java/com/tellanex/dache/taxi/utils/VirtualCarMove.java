/*
 * Simulates idle cars around a map location. loadVirtualCar keeps the cars that are still in
 * range, then places new ones at random points in a box around the location until carNum exist.
 * Each new car starts a chain of asynchronous AMap calls: a POI search near the car gives its
 * start, a second POI search near a random point at least 2 km away gives its destination, and a
 * driving route search between them gives the path and its duration. The route is passed to a
 * runnable that creates or reuses a MovingPointOverlay for that car and animates it. Every
 * callback looks the car up again in driverPoints by name and creation time, so cars removed
 * meanwhile are ignored, and cars whose searches fail are flagged and dropped on the next load.
 */
package com.tellanex.dache.taxi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.mode.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.map.EagleDiverPoint;
import com.tellanex.dache.mode.marker.VirtualDriverPoint;
import com.tellanex.dache.respone.bean.FindConfigResponseBean;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.utils.SerializeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * 虚拟司机
 */
public abstract class VirtualCarMove implements CarMove {
    public static final String TAG = "VirtualCarMove";
    protected long lastTime;//动画结束时间
    protected ExecutorService mThreadPools;
    public LatLng lastDriverLatLng;//移动车辆的最后位置
    /**
     * Maps each car name to the EagleDiverPoint holding its MovingPointOverlay and the points it
     * moves along. A car gets an entry only once the runnable has drawn it.
     */
    HashMap<String, EagleDiverPoint> virtualMap = new HashMap<>();//虚拟汽车的mark的数组
    /**
     * Holds the cars that are kept or still loading. Cars are added before their POI and route
     * searches finish, and each callback finds its car here by name and creation time.
     */
    protected List<VirtualDriverPoint> driverPoints = new ArrayList<>();//虚拟汽车点数组
    /**
     * New cars are added only while fewer than this many are kept. initCarData overwrites it, and
     * so does the stored config's maxNum the first time that config is read.
     */
    public int carNum = 5;//虚拟司机最大数量
    /**
     * In kilometres. A kept car must stay closer than this to the load location, and destination
     * seeds are drawn from a box of this half-width. Times 1000, it is the POI search radius in
     * metres.
     */
    public int scopeMax = 3;//虚拟司机出现的范围：3公里
    /**
     * Half-width in kilometres of the box that new car positions are drawn from. initCarData sets
     * it from an int.
     */
    public float disRandomMax = 1.5f;//公里,和乘客出现的随机距离（防止虚拟车与乘客重叠）
    /**
     * A POI search must return more than this many items or the car is marked failed; with 5, at
     * least 6 are needed.
     */
    public int poiMax = 5;//找点的时候需要找几个点（程序会找其中的一个点作为终点）
    /**
     * Held by loadVirtualCar, the marker runnable and removeVirtualMoveCarMakerAll, so their
     * changes to driverPoints and virtualMap from the loader and from pool threads do not
     * interleave.
     */
    private Object mLock = new Object();
    protected Object mLockRed = new Object();
    /**
     * Config read from the serialized findConfig file. While it stays null, each load tries to
     * read it again.
     */
    private FindConfigResponseBean.DataBean findData;

    /**
     * Returns a value in [min, max) truncated down to 7 decimal places, e.g. 30.123456789 becomes
     * 30.1234567.
     */
    private double random(double min, double max) {
        int scale = (int) Math.pow(10, 7);
        double random = Math.random() * (max - min) + min;
        return Math.floor(random * scale) / scale;
    }

    /**
     * 初始化虚拟车的范围和加载数量
     */
    public void initCarData(int carScopeMax, int carACount) {
        // The scope argument sets the box for new car positions, not scopeMax. The first config
        // read in loadVirtualCar can still replace carNum.
        disRandomMax = carScopeMax;//公里
        carNum = carACount;
    }

    /**
     * 模拟添加车辆
     */
    public void loadVirtualCar(LatLng latLng, String carType) {
        Logger.d("loadVirtualCar: 加载虚拟车开始时间：" + System.currentTimeMillis());
        // Holding mLock keeps the marker runnable from reading driverPoints or virtualMap while
        // this method prunes and refills them.
        synchronized (mLock) {
            //使用当前选择的车型
            String currentCarType = Constants.CAR_TYPE;
            try {
                //获取虚拟车配置信息 select maxNum,minShow,maxRange
                if (null == findData) {
                    // This runs before the stage and argument checks below, so the config is
                    // cached even when no car gets loaded.
                    Object object = SerializeUtils.readServiceListFromFile("findConfig");
                    if (object instanceof FindConfigResponseBean.DataBean) {
                        findData = (FindConfigResponseBean.DataBean) object;
                        carNum = findData.getMaxNum();//最大虚拟车数量
                        poiMax = findData.getMinShow();
                        // maxRange is in metres, and integer division truncates it to whole
                        // kilometres: 2500 becomes 2, and anything under 1000 becomes 0.
                        scopeMax = findData.getMaxRange() / 1000;
                    }
                }

                // Cars are loaded only while carStep is 0. Any other value leaves the current cars
                // as they are.
                if (MyApplication.getInstance().carStep != 0) return;
                if (TextUtils.isEmpty(currentCarType)) {
                    return;
                }
                if (latLng == null) {
                    return;
                }
                Logger.d("loadVirtualCar: " + latLng.toString());
                if (driverPoints == null) {
                    driverPoints = new ArrayList<>();
                }
                //中心位置的经纬度
                double lat = latLng.latitude;
                double lng = latLng.longitude;

                BigDecimal lngDecimal = new BigDecimal(lng);
                BigDecimal latDecimal = new BigDecimal(lat);
                //附近虚拟车出现位置的经纬度
                List<LatLng> aaNearbyList = getLongitudeAndLatitudeAndDistance(lngDecimal, latDecimal, disRandomMax);
                //保留下来的合法虚拟车列表
                List<VirtualDriverPoint> removeDriverPoints = new ArrayList<>();
                //移除一些已经在边界之外的车
                if (driverPoints != null && driverPoints.size() > 0) {
                    // removeDriverPoints receives the cars that are kept. A car stays only if it
                    // is under scopeMax km away, still matches the selected car type and has not
                    // been flagged failed; every other car loses its marker here.
                    for (VirtualDriverPoint driverPoint : driverPoints) {
                        //原始定位点
                        LatLng ll = driverPoint.getLatLng();
                        String name = driverPoint.getName();
                        if (virtualMap != null && virtualMap.containsKey(name)) {
                            EagleDiverPoint eagleDiverPoint = virtualMap.get(name);
                            // Once a car is animated, its live overlay position is used, because
                            // the stored latLng is its route destination, not where it is now.
                            MovingPointOverlay marker = eagleDiverPoint.getSmoothMarker();
                            if (marker != null) {//刷新定位的点
                                ll = marker.getPosition();
                            }
                        }
                        // calculateLineDistance returns metres, so dividing by 1000 compares
                        // kilometres with scopeMax. For example, 3400 m gives 3.4, which is
                        // dropped when scopeMax is 3.
                        float calculateLineDistance = AMapUtils.calculateLineDistance(latLng, ll) / 1000;
                        //虚拟车的服务类型
                        String serviceId = driverPoint.getServiceId();
                        boolean isFailure = driverPoint.isFailure();
                        //如果一个点大于给定的半径，则要去掉
                        if (calculateLineDistance < scopeMax && currentCarType.equals(serviceId) && isFailure == false) {
                            removeDriverPoints.add(driverPoint);
                        } else {
                            if (virtualMap != null && virtualMap.containsKey(name)) {
                                removeVirtualMoveCarSingleMaker(name);
                            }
                        }
                    }
                    // Dropped cars leave driverPoints here, so their pending POI or route
                    // callbacks no longer find them and return without effect.
                    driverPoints.clear();
                    driverPoints.addAll(removeDriverPoints);
                }
                if (driverPoints == null) {
                    driverPoints = new ArrayList<>();
                }
                //如果指定的虚拟车已经加载完毕了，就可以不加载了
                if (driverPoints.size() < carNum) {
                    // Index 0 is the minimum corner and index 1 the maximum corner of the box
                    // disRandomMax km around the location, so each new car gets a random position
                    // inside that box.
                    LatLng latLng1 = aaNearbyList.get(0);

                    double lat1Random = latLng1.latitude;//附近出现虚拟车范围的最小纬度
                    double lng1Random = latLng1.longitude;//附近出现虚拟车范围的最小经度

                    LatLng latLng2 = aaNearbyList.get(1);
                    double lat2Random = latLng2.latitude;//附近出现虚拟车范围的最大纬度
                    double lng2Random = latLng2.longitude;//附近出现虚拟车范围的最大经度

                    int size = driverPoints.size();

                    // size counts toward carNum even when a car is skipped below, so one call adds
                    // at most carNum minus the kept count and may add fewer. i keeps names apart
                    // for cars made within the same millisecond.
                    for (int i = 0; size < carNum; i++, size++) {
                        //计算出来的虚拟车的经纬度
                        double calcLat = random(lat1Random, lat2Random);
                        double calcLng = random(lng1Random, lng2Random);

                        //乘客要保证和虚拟车有一定的距离
                        LatLng latLng1OutRandom;
                        LatLng latLng2OutRandom;
                        double lat1OutRandom;
                        double lng1OutRandom;
                        double lat2OutRandom;
                        double lng2OutRandom;
                        //地图显示的范围的经纬度
                        List<LatLng> rangeList = getLongitudeAndLatitudeAndDistance(lngDecimal, latDecimal, this.scopeMax);
                        latLng1OutRandom = rangeList.get(0);
                        latLng2OutRandom = rangeList.get(1);
                        lat1OutRandom = latLng1OutRandom.latitude;//附近出现乘客范围的最小纬度
                        lng1OutRandom = latLng1OutRandom.longitude;//附近出现乘客范围的最小经度

                        lat2OutRandom = latLng2OutRandom.latitude;//附近出现乘客范围的最大纬度
                        lng2OutRandom = latLng2OutRandom.longitude;//附近出现乘客范围的最大经度

                        //乘客范围内离虚拟车最远的角点都不足2公里时，跳过这辆车
                        LatLng carLatLng = new LatLng(calcLat, calcLng);
                        // The farthest point of a box from the car is one of its corners. If all
                        // four corners are under 2 km away, no seed can meet the 2 km rule and the
                        // loop below would never end. For example, scopeMax 0 collapses the box
                        // onto the location itself.
                        float farthest = Math.max(
                                Math.max(AMapUtils.calculateLineDistance(carLatLng, new LatLng(lat1OutRandom, lng1OutRandom)),
                                        AMapUtils.calculateLineDistance(carLatLng, new LatLng(lat1OutRandom, lng2OutRandom))),
                                Math.max(AMapUtils.calculateLineDistance(carLatLng, new LatLng(lat2OutRandom, lng1OutRandom)),
                                        AMapUtils.calculateLineDistance(carLatLng, new LatLng(lat2OutRandom, lng2OutRandom))));
                        if (farthest < 2f * 1000) {
                            continue;
                        }

                        // Seeds are redrawn until one lies at least 2000 m from the car, which the
                        // corner check above makes reachable.
                        while (true) {
                            //乘客的出现的经纬度
                            double calcUserLat = random(lat1OutRandom, lat2OutRandom);
                            double calcUserLng = random(lng1OutRandom, lng2OutRandom);
                            //防止乘客刚打开app，虚拟车还没加载出来的时候 就和虚拟车重合到一起了（乘客跟虚拟车保持2公里的距离）
                            float v = AMapUtils.calculateLineDistance(new LatLng(calcLat, calcLng), new LatLng(calcUserLat, calcUserLng));
                            if (v < 2f * 1000) {
                                continue;
                            }

                            // The name is the key in virtualMap and the lookup key for every later
                            // callback.
                            String name = "virtualCar" + String.valueOf(System.currentTimeMillis()) + String.valueOf(i) + "00DaChe";
                            //每添加一个车就说明要新加载一个
                            VirtualDriverPoint driversBean = new VirtualDriverPoint();
                            //虚拟车的名字
                            driversBean.setName(name);
                            //虚拟车的服务类型
                            driversBean.setServiceId(currentCarType);
                            //初始点
                            driversBean.setLastLatLng(new LatLng(calcLat, calcLng));
                            // The creation time is stored on the car and passed through both POI
                            // searches and the route search. A callback acts only if the car it
                            // finds by name still has this time.
                            long curentTime = System.currentTimeMillis();//当前时间
                            //最后的时间
                            driversBean.setCurrTime(curentTime);
                            //设置虚拟车的经纬度属性
                            driverPoints.add(driversBean);
                            //执行规划路线
                            int indexOf = driverPoints.indexOf(driversBean);
                            if (indexOf >= 0) {
                                // Starts the chain with a POI search around the car position
                                // (queryIndex 0). The seed point is carried along for the second
                                // search.
                                queryPoiData(name, 0, curentTime, calcLat, calcLng, calcUserLat, calcUserLng);
                            }
                            break;
                        }


                    }
                }
            } catch (NullPointerException nullPointerException) {
                // A NullPointerException ends this load silently; cars already added to
                // driverPoints stay, and mLock is released when the block exits.
                return;
            }
        }
    }

    //开始执行规划路线
    private void queryPoiData(final String name, final int queryIndex, final long currTime, final double currLat, final double currLng, final double latOutRandom, final double lngOutRandom) {
        // Runs twice per car. queryIndex 0 searches around the car position and stores the first
        // usable POI as the car's start (lastLatLng). queryIndex 1 then searches around the seed
        // point and stores its POI as the destination (latLng) before the route search. Without a
        // context the chain stops here and the car is not flagged.
        if (getContext() == null) {
            return;
        }
        LatLonPoint latLonPoint = null;//上车点的位置
        if (queryIndex == 0) {//第一次寻找附近的POI，按照车的位置来定位
            Logger.d("queryPoiData: lat:" + currLat + " ---- lng:" + currLng);
            latLonPoint = new LatLonPoint(currLat, currLng);
        } else {//第二次，按照范围内的随机点来定位
            latLonPoint = new LatLonPoint(latOutRandom, lngOutRandom);
        }
        // The query has no keyword text; it asks for these POI categories near the search point.
        String keyword = "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构";
        final PoiSearch.Query query = new PoiSearch.Query(null, keyword);
        // Sorting by distance and fetching one page of 20 means the loop in the callback tries the
        // nearest POIs first.
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);
        query.setPageNum(0);
        query.setLocation(latLonPoint);
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int pageRcode) {
                // The callback arrives later, so the car is looked up again in driverPoints. The
                // name and creation-time checks below skip it if it was removed or replaced in the
                // meantime.
                if (driverPoints == null || driverPoints.size() <= 0 || TextUtils.isEmpty(name)) {
                    return;
                }
                VirtualDriverPoint driver = null;
                for (VirtualDriverPoint driverPoint : driverPoints) {
                    String driverPointName = driverPoint.getName();
                    if (name.equals(driverPointName)) {
                        driver = driverPoint;
                        break;
                    }
                }
                if (driver == null || driver.getCurrTime() != currTime) {
                    return;
                }
                if (driver.getName() == null || !driver.getName().equals(name)) {
                    return;
                }
                // Only result code 1000 continues. Any other code, a missing result, a result for
                // another query or too few POIs flags the car as failed, so the next
                // loadVirtualCar drops it.
                if (pageRcode == 1000) {
                    if (poiResult == null || poiResult.getQuery() == null) {
                        driver.setFailure(true);
                        return;
                    }
                    if (poiResult.getQuery().equals(query)) {// 是否是同一条
                        List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiItem数据，页数从数字0开始
                        if (poiItems == null || poiItems.size() <= poiMax) {
                            driver.setFailure(true);
                            return;
                        }
                        LatLonPoint enterLatLonPoint = null;//上车点
                        LatLonPoint exitLatLonPoint = null;//下车点
                        PoiItem enterPoiItem = null;//找到的POI点
                        // Takes the first POI that has an entrance point, or else that POI's exit
                        // point. POIs with neither are skipped, and if none qualifies the car
                        // fails.
                        for (int i = 0; i < poiItems.size(); i++) {
                            PoiItem item = poiItems.get(i);
                            if (item != null) {
                                enterLatLonPoint = item.getEnter();
                                exitLatLonPoint = item.getExit();
                                Logger.d("onPoiSearched:--22222 name:" + name + "----" + enterLatLonPoint + "__" + exitLatLonPoint);
                                if (enterLatLonPoint != null) {
                                    enterPoiItem = item;
                                    break;
                                }
                                if (exitLatLonPoint != null) {
                                    enterLatLonPoint = exitLatLonPoint;
                                    enterPoiItem = item;
                                    break;
                                }
                            }
                        }
                        if (enterPoiItem == null || enterLatLonPoint == null) {
                            driver.setFailure(true);
                        } else {
                            LatLng nL = new LatLng(enterLatLonPoint.getLatitude(), enterLatLonPoint.getLongitude());//上车点
                            // The first search's point becomes the route start and triggers the
                            // second search with the same name and time. The second search's point
                            // becomes the destination.
                            if (queryIndex == 0) {
                                //下车点
                                driver.setLastLatLng(nL);
                                queryPoiData(name, 1, currTime, currLat, currLng, latOutRandom, lngOutRandom);
                            } else if (queryIndex == 1) {
                                //上车点
                                driver.setLatLng(nL);
                                // Without a map the chain ends here and the car is not flagged.
                                if (getMap() != null) {
                                    routeSearch(name, currTime);
                                }
                            }
                        }
                    } else {
                        driver.setFailure(true);
                    }
                } else {
                    driver.setFailure(true);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Limits results to a circle of scopeMax km, given in metres, around the same point set on
        // the query; scopeMax 3 gives 3000 m.
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, scopeMax * 1000, true));// 设置搜索区域为以lp点为圆心，其周围scopeMax公里范围
        poiSearch.searchPOIAsyn();
    }

    //规划路线
    private void routeSearch(final String name, final long currTime) {
        // Repeats the name and creation-time lookup because this runs after the second POI
        // callback. A car missing either end point, or a missing map or context, gets flagged
        // failed.
        if (driverPoints == null || driverPoints.size() <= 0 || TextUtils.isEmpty(name)) {
            return;
        }
        VirtualDriverPoint driver = null;
        for (VirtualDriverPoint driverPoint : driverPoints) {
            String driverPointName = driverPoint.getName();
            if (name.equals(driverPointName)) {
                driver = driverPoint;
                break;
            }
        }
        if (driver == null || driver.getCurrTime() != currTime) {
            return;
        }
        if (driver.getName() == null || !driver.getName().equals(name)) {
            return;
        }
        LatLng startLatLng = driver.getLatLng();//终点
        LatLng endLatLng = driver.getLastLatLng();//起点
        if (startLatLng == null || endLatLng == null) {
            driver.setFailure(true);
            return;
        }
        Logger.d("routeSearch: 规划路径之前，终点经纬度：" + startLatLng + "---起点经纬度：" + endLatLng);
        if (getMap() == null) {
            driver.setFailure(true);
            return;
        }
        if (getContext() == null) {
            driver.setFailure(true);
            return;
        }

        LatLonPoint startPoint = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
        LatLonPoint endPoint = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);

        RouteSearch routeSearch = new RouteSearch(getContext());
        // FromAndTo takes the origin first, so the route runs from lastLatLng, the POI near the
        // car, to latLng, the POI near the seed point.
        RouteSearch.FromAndTo mStartPoint = new RouteSearch.FromAndTo(endPoint, startPoint);
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mStartPoint, 2, null,
                null, "");
        RouteSearch.OnRouteSearchListener listener = new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // Same stale-car guard as in the POI callback. A code other than 1000 or a result
                // with no paths flags the car.
                if (driverPoints == null || driverPoints.size() <= 0 || TextUtils.isEmpty(name)) {
                    return;
                }

                VirtualDriverPoint driver = null;
                for (VirtualDriverPoint driverPoint : driverPoints) {
                    String driverPointName = driverPoint.getName();
                    if (name.equals(driverPointName)) {
                        driver = driverPoint;
                        break;
                    }
                }
                if (driver == null || driver.getCurrTime() != currTime) {
                    return;
                }
                if (driver.getName() == null || !driver.getName().equals(name)) {
                    return;
                }
                if (rCode != 1000) {
                    driver.setFailure(true);
                    return;
                }
                if (driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().isEmpty()) {
                    driver.setFailure(true);
                    return;
                }
                // Only the first returned path is used.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                if (drivePath == null) {
                    driver.setFailure(true);
                    return;
                }
                long duration = drivePath.getDuration();//行车时间；s 秒
                float distance = drivePath.getDistance(); //总距离；m 米
                List<DriveStep> steps = drivePath.getSteps();//每一段的
                if (steps == null || steps.size() <= 0) {
                    driver.setFailure(true);
                } else {
                    // Each step's polyline is appended in step order, giving one list of points
                    // from start to destination for the overlay.
                    List<LatLng> endAddressPointsList = new ArrayList<>();
                    for (DriveStep driveStep : steps) {
                        List<LatLonPoint> latLonPoints = driveStep.getPolyline();
                        for (LatLonPoint latLonPoint : latLonPoints) {
                            LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                            endAddressPointsList.add(latLng);
                        }
                    }
                    driver.setLatLngs(endAddressPointsList);
                    // The duration in seconds is stored as the car's position time. The runnable
                    // multiplies it by 1000 and later divides it back to seconds for the overlay.
                    driver.setPositionTime(duration);
                    addDriversMarker(driver);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        };
        routeSearch.setRouteSearchListener(listener);
        routeSearch.calculateDriveRouteAsyn(query);
    }

    //刷新车辆
    public void addDriversMarker(VirtualDriverPoint driversBean) {
        // With no thread pool set, the car is not drawn; a task rejected while both threads are
        // busy runs on the calling thread instead.
        try {
            if (mThreadPools != null) {
                // Mode 1 makes the runnable animate a copy of the full route, and false keeps it
                // from opening an info window.
                mThreadPools.execute(new SmoothMarkerVirtualCarRunnable(1, getMap(),
                        driversBean, false));
            }
        } catch (RejectedExecutionException e) {
            new SmoothMarkerVirtualCarRunnable(1, getMap(), driversBean, false).run();
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 添加小车
     */
    public Marker addMarkerVirtualCar(Context mContext, int visible, String carType, AMap aMap) {
        // Inflates the marker layout and picks the icon by car type. Types 1 and 2 prefer an icon
        // from ImageIconManger and fall back to a bundled one, types 4 and 6 always use bundled
        // icons, and any other type keeps the layout's default image.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.map_car_view, null);//虚拟车
        ImageView ivCarTypeImg = inflate.findViewById(R.id.iv_car_type_img);

        if (carType.equals("1")) {//巡游
            Drawable xunYouCarDrawable = ImageIconManger.getInstance().getIconDrawable(
                    MyApplication.getInstance(), "business",
                    "map_taxi");
            if (null == xunYouCarDrawable) {
                ivCarTypeImg.setImageResource(R.mipmap.icon_taxi_marker);
            } else {
                ivCarTypeImg.setImageDrawable(xunYouCarDrawable);
            }
        } else if (carType.equals("2")) {//专车
            Drawable zhuanCheDrawable = ImageIconManger.getInstance().getIconDrawable(
                    MyApplication.getInstance(), "business",
                    "map_zhuanche");
            if (null == zhuanCheDrawable) {
                ivCarTypeImg.setImageResource(R.mipmap.icon_car_marker_special);
            } else {
                ivCarTypeImg.setImageDrawable(zhuanCheDrawable);
            }
        } else if (carType.equals("4")) {//代驾
            ivCarTypeImg.setImageResource(R.mipmap.icon_generation_map);
        } else if (carType.equals("6")) {//摩托车
            ivCarTypeImg.setImageResource(R.mipmap.icon_motorcycle);
        }

        //司机首次出现在地图上时的动画
        MarkerManager.MyAnimation animation = new MarkerManager.MyAnimation();
        animation.setDuration(1000);
        animation.setFillMode(0);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(inflate);//司机的图标
        // Flat with a centre anchor, so the icon lies on the map and turns about its middle when
        // the overlay rotates it.
        MarkerOptions bottomSmooth = new MarkerOptions().icon(bitmap).setFlat(true).anchor(0.5f, 0.5f).draggable(false);//虚拟车
        Marker moveCarMarker = aMap.addMarker(bottomSmooth);
        // Clickability ends up false whatever visible is, because the next line sets it anyway.
        if (visible == 1) {
            moveCarMarker.setClickable(false);
        }
        moveCarMarker.setClickable(false);//因为虚拟车不需要响应点击事件  所以将点击事件设置为false
        moveCarMarker.setAnimation(animation);
        return moveCarMarker;
    }

    public void removeVirtualMoveCarMakerAll() {
        synchronized (mLock) {
            if (virtualMap != null && virtualMap.size() > 0) {
                // Keys are copied first because removing entries while iterating keySet directly
                // would throw ConcurrentModificationException.
                List<String> driversKeySet = new ArrayList<>();
                for (String key : virtualMap.keySet()) {
                    driversKeySet.add(key);
                }
                //删除所有虚拟车辆
                for (String key : driversKeySet) {
                    // Each entry has its own try, so one failure does not stop the rest; an entry
                    // whose removal throws stays in virtualMap.
                    try {
                        EagleDiverPoint eagleDiverPoint = virtualMap.get(key);
                        // Null entries are skipped and stay in the map. Entries without an overlay
                        // are simply removed.
                        if (eagleDiverPoint == null) {
                            continue;
                        }
                        MovingPointOverlay smoothMarker = eagleDiverPoint.getSmoothMarker();
                        if (smoothMarker == null) {
                            virtualMap.remove(key);
                            continue;
                        }
                        // Stops the animation, removes the marker from the map, then releases the
                        // overlay, in the same order removeVirtualMoveCarSingleMaker uses.
                        smoothMarker.stopMove();
                        smoothMarker.getObject().remove();
                        smoothMarker.destroy();
                        virtualMap.remove(key);
                    } catch (Exception e) {

                    }
                }
            }
            // Clearing driverPoints also makes pending POI or route callbacks return, since their
            // car can no longer be found.
            driverPoints.clear();
        }
    }

    //然后要删除该虚拟车
    public void removeVirtualMoveCarSingleMaker(String name) {
        // Not synchronized itself; loadVirtualCar and the runnable call it while already holding
        // mLock. Entries whose overlay is null are left in virtualMap.
        EagleDiverPoint eagleDiverPoint = virtualMap.get(name);
        if (virtualMap.containsKey(name) && eagleDiverPoint != null && eagleDiverPoint.getSmoothMarker() != null) {
            eagleDiverPoint.getSmoothMarker().stopMove();
            eagleDiverPoint.getSmoothMarker().getObject().remove();
            eagleDiverPoint.getSmoothMarker().destroy();
            virtualMap.remove(name);
        }
    }


    /**
     * @return 返回附近随机点经纬度集合
     */
    public List<LatLng> getNearbyByLongitudeAndLatitudeAndDistince(BigDecimal lng, BigDecimal lat, Integer radius) {
        // Longitude half-width from the haversine relation for radius km at this latitude on a
        // 6371.393 km sphere. For example, radius 3 at latitude 30 gives about 0.0312 degrees.
        double dlng = 2 * Math.asin(Math.sin(radius / (2 * 6371.393)) / Math.cos(lat.doubleValue() * Math.PI / 180));
        dlng = dlng * 180 / Math.PI;// 角度转为周长计算公式
        // The latitude half-width is just radius over the sphere radius in radians, converted to
        // degrees; 3 km gives about 0.0270 degrees.
        double dlat = radius / 6371.393;
        dlat = dlat * 180 / Math.PI;
        double minlat = lat.doubleValue() - dlat;
        double maxlat = lat.doubleValue() + dlat;
        double minlng = lng.doubleValue() - dlng;
        double maxlng = lng.doubleValue() + dlng;
        // Returns the minimum corner first and the maximum corner second, the same order
        // getLongitudeAndLatitudeAndDistance uses.
        List<LatLng> latLngs = new ArrayList<>();
        //只有两个点
        LatLng minLatLng = new LatLng(minlat, minlng);
        LatLng maxLatLng = new LatLng(maxlat, maxlng);
        latLngs.add(minLatLng);
        latLngs.add(maxLatLng);
        return latLngs;
    }

    /**
     * @param radiusMile :公里
     * 指定经纬度四个方向外扩公里数, 获得最小和最大两个顶点经纬度
     */
    public List<LatLng> getLongitudeAndLatitudeAndDistance(BigDecimal longitude,
                                                           BigDecimal latitude, double radiusMile) {
        double longitudeD = longitude.doubleValue();
        double latitudeD = latitude.doubleValue();
        // 57.29577951308232 is degrees per radian, so this turns radius into degrees on a 6372.797
        // km sphere, widened by 1/cos(latitude) because meridians converge. For example, 3 km at
        // latitude 30 gives about 0.0311 degrees; the width grows without bound toward the poles.
        double dlng = radiusMile * 57.29577951308232 / 6372.797 / Math.cos(Math.PI * latitudeD / 180);
        // The factor 2 and the division by 2 cancel, leaving the same conversion without the
        // cosine; 3 km gives about 0.0270 degrees.
        double dlat = 2 * radiusMile * 57.29577951308232 / 6372.797 / 2;
        double minlat = latitudeD - dlat;
        double maxlat = latitudeD + dlat;
        double minlng = longitudeD - dlng;
        double maxlng = longitudeD + dlng;
        List<LatLng> latLngs = new ArrayList<>();
        //只有两个点
        LatLng minLatLng = new LatLng(minlat, minlng);
        LatLng maxLatLng = new LatLng(maxlat, maxlng);
        // Index 0 is the minimum corner and index 1 the maximum. loadVirtualCar relies on this
        // order when it draws random points between them.
        latLngs.add(minLatLng);
        latLngs.add(maxLatLng);
        return latLngs;
    }

    protected abstract Context getContext();

    protected abstract AMap getMap();

    /**
     * A marker the runnable raises above the virtual cars each time one is drawn.
     */
    protected abstract Marker getMovingCarMarker();

    abstract void startPointMove(int index, AMap aMap, EagleDiverPoint latLngList,
                                 boolean isShowCar);

    /**
     * ThreadFactory that names every thread it makes MoveSmoothThread.
     */
    protected class MoveThread implements ThreadFactory {

        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r, "MoveSmoothThread");
        }
    }

    /**
     * Draws or updates one car's overlay and starts its smooth move. It runs on a pool thread, or
     * on the caller's thread when the pool rejects it, and holds mLock for the whole run.
     */
    protected class SmoothMarkerVirtualCarRunnable implements Runnable {
        private AMap aMap;
        private int mode;
        private VirtualDriverPoint driversBean;
        /**
         * When true, the car's info window is opened after the move starts, unless
         * MapInfoWindowManager reports one already showing.
         */
        boolean isShowInfoWindow;

        private SmoothMarkerVirtualCarRunnable(int mode, AMap aMap, VirtualDriverPoint driversBean,
                                               boolean isShowInfoWindow) {
            this.mode = mode;
            this.aMap = aMap;
            this.driversBean = driversBean;
            this.isShowInfoWindow = isShowInfoWindow;
        }

        @Override
        public final void run() {
            synchronized (mLock) {
                try {

                    if (driversBean == null) {
                        return;
                    }
                    // Checks the stage again because the route search may finish after carStep has
                    // left 0.
                    if (MyApplication.getInstance().carStep != 0) return;
                    if (aMap == null) return;
                    EagleDiverPoint eagleDiverPoint = null;
                    String serviceId = driversBean.getServiceId();
                    //只有乘客处于开始阶段才展示虚拟车
                    //接单以后需要停止展示派单虚拟车
                    if (MyApplication.getInstance().carStep == 0 && Constants.CAR_TYPE.equals(serviceId)) {
                        // An empty driverPoints clears every virtual marker instead. That call
                        // takes mLock again, which this thread already holds, so it does not
                        // block.
                        if (driverPoints != null && driverPoints.size() > 0) {
                            //只移动集合范围内的车
                            String name = driversBean.getName();
                            // A car dropped from driverPoints while its searches ran has its
                            // marker removed instead of being animated.
                            if (!driverPoints.contains(driversBean)) {
                                removeVirtualMoveCarSingleMaker(name);
                                return;
                            }

                            String name2 = driversBean.getName();//就是名称
                            LatLng latLng = driversBean.getLatLng();
                            List<LatLng> latLngs = driversBean.getLatLngs();
                            // positionTime is the route duration in seconds, kept here in
                            // milliseconds; 600 s becomes 600000.
                            long time = driversBean.getPositionTime() * 1000;
                            if (latLngs == null || latLngs.size() <= 0) {
                                driversBean.setFailure(true);//终点失败
                            } else {
                                if (virtualMap.containsKey(name2)) {
                                    //取出该name对应的smoothMarker
                                    eagleDiverPoint = virtualMap.get(name2);
                                    // An existing overlay is reused only if its marker is still
                                    // visible. Otherwise the old move is stopped, its marker
                                    // removed, and a fresh overlay put under the same name.
                                    if (eagleDiverPoint == null || eagleDiverPoint.getSmoothMarker() == null || !eagleDiverPoint.getSmoothMarker().getObject().isVisible()) {
                                        if (eagleDiverPoint != null) {
                                            if (eagleDiverPoint.getSmoothMarker() != null) {
                                                eagleDiverPoint.getSmoothMarker().stopMove();
                                                eagleDiverPoint.getSmoothMarker().removeMarker();
                                            }
                                        }
                                        if (getContext() != null) {
                                            Marker movingCarMarker = addMarkerVirtualCar(getContext(), 1, Constants.CAR_TYPE, getMap());
                                            MovingPointOverlay smoothMarker = new MovingPointOverlay(getMap(), movingCarMarker);
                                            // Type 4 cars do not rotate, which matches the still
                                            // two-point path they get below.
                                            if (Constants.CAR_TYPE.equals("4")) {
                                                smoothMarker.setEnableRotateAngle(false);
                                            } else {
                                                smoothMarker.setEnableRotateAngle(true);//设置车头是否进行转动，默认不进行转动
                                            }
                                            eagleDiverPoint = new EagleDiverPoint(smoothMarker);
                                            virtualMap.put(name2, eagleDiverPoint);
                                        }
                                    }
                                } else {
                                    if (getContext() != null) {
                                        Marker movingCarMarker = addMarkerVirtualCar(getContext(), 1, Constants.CAR_TYPE, getMap());
                                        MovingPointOverlay smoothMarker = new MovingPointOverlay(getMap(), movingCarMarker);
                                        if (Constants.CAR_TYPE.equals("4")) {
                                            smoothMarker.setEnableRotateAngle(false);
                                        } else {
                                            smoothMarker.setEnableRotateAngle(true);//设置车头是否进行转动，默认不进行转动
                                        }
                                        eagleDiverPoint = new EagleDiverPoint(smoothMarker);
                                        virtualMap.put(name2, eagleDiverPoint);
                                    }
                                }
                                // Keeps the marker from getMovingCarMarker above newly drawn
                                // virtual cars.
                                if (getMovingCarMarker() != null) {
                                    getMovingCarMarker().setToTop();
                                }
                                //等会要替换的
                                eagleDiverPoint.getPoints().clear();
                                // Type 4 cars get the route's first point twice, so the overlay
                                // has two points but the car stays still. Other types get the
                                // whole route.
                                if (Constants.CAR_TYPE.equals("4")) {
                                    if (latLngs != null && latLngs.get(0) != null) {
                                        eagleDiverPoint.getPoints().add(latLngs.get(0));
                                        eagleDiverPoint.getPoints().add(latLngs.get(0));
                                    }
                                } else {
                                    eagleDiverPoint.getPoints().addAll(latLngs);
                                }
                                // locTime is in milliseconds and is divided back to seconds for
                                // setTotalDuration below.
                                eagleDiverPoint.setLocTime(time);
                            }
                        } else {
                            //如果虚拟车没有加载出来的话，就清除所有的virutalCar线程。否则可能接单的时候 虚拟车还在飞
                            removeVirtualMoveCarMakerAll();
                        }
                    }

                    if (eagleDiverPoint == null) {
                        return;
                    }
                    List<LatLng> latLngList = eagleDiverPoint.getPoints();
                    if (latLngList == null || latLngList.size() == 0) {
                        return;
                    }
                    MovingPointOverlay smoothMarker = eagleDiverPoint.getSmoothMarker();
                    // Mode 0 continues from the last position. It prepends the previous end point,
                    // records the list's final point for next time and pads a single point to two.
                    // It then puts the first point at the index calShortestDistancePoint returns
                    // and drops everything before that index. For example, last end A plus new
                    // points [B, C] gives [A, B, C] with lastLatLng C before trimming.
                    if (mode == 0) {
                        //给定一个新的点可能是车辆汇报在移动中的最新位置。地图就需要在地图上将车辆从原先的位置移动到新的这个点的位置
                        if (eagleDiverPoint.getLastLatLng() != null) {
                            latLngList.add(0, eagleDiverPoint.getLastLatLng());
                        }
                        //在现有的点集合中从最近点开始截取后半段点集作为新的要移动的点集
                        eagleDiverPoint.setLastLatLng(latLngList.get(latLngList.size() - 1));
                        if (latLngList.size() == 1) {
                            latLngList.add(latLngList.get(0));
                        }
                        LatLng aMapLatLng = latLngList.get(0);
                        Pair<Integer, LatLng> carLocation = SpatialRelationUtil.calShortestDistancePoint(latLngList, aMapLatLng);
                        latLngList.set(carLocation.first, aMapLatLng);
                        latLngList = latLngList.subList(carLocation.first, latLngList.size());
                    } else {
                        // Mode 1 gives the overlay a separate list, so clearing getPoints() on a
                        // later run does not change the list handed over here.
                        latLngList = new ArrayList<>(latLngList);
                    }

                    // Converts back to whole seconds, so 600000 ms gives 600 and the car takes the
                    // route's driving time to cover it.
                    int duration = (int) (eagleDiverPoint.getLocTime() / 1000);
                    smoothMarker.setTotalDuration(duration);
                    smoothMarker.setPoints(latLngList);
                    smoothMarker.startSmoothMove();
                    // The info window opens only on request and only when none is already showing,
                    // and the map's info windows are then routed through MapInfoWindowManager.
                    boolean showCarInfoWindow = MapInfoWindowManager.getInstance().isShowCarInfoWindow();
                    if (smoothMarker.getObject() != null && isShowInfoWindow && !showCarInfoWindow) {//同一时间只能显示一个infowindow
                        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
                        smoothMarker.getObject().showInfoWindow();
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException anywhere in the run ends it silently, leaving
                    // virtualMap as it stood at that point.
                    return;
                }
            }
        }
    }
}
