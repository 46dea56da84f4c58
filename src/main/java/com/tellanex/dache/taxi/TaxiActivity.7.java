package com.tellanex.dache.taxi;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ExpressInfoBean;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.beans.PathDesc;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.order.BillInfoBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.lightning.LightningCarFragment;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.maputils.AMapUtil;
import com.tellanex.dache.utils.maputils.DrivingRouteOverlay;
import com.tellanex.dache.widget.WaveView;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the map and swaps one step fragment at a time; carStep and orderStatus record how far the
 * ride has progressed.
 */
public class TaxiActivity extends BaseActivity implements
        RouteSearch.OnRouteSearchListener {

    private AMap aMap;

    //常驻布局
    //指示提示标记
    public Marker centerMarker;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    //切换标记显示布局
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    //标记提示信息
    @BindView(R.id.tv_matters_hint)
    TextView tvMattersHint;
    private StepsManager stepsManager;
    private boolean isFirstLoc = true;

    //布局1-条件选择和选择起点切换动画
    public PoiItem startTip;
    private ConditionFragment conditionFragment;

    //布局2-选择终点布局与展示行程切换动画
    private PoiItem endTip;
    private ChooseRouteFragment chooseRouteFragment;

    //布局3-选择不同的路线联系方式和正式开始呼叫
    private OrderFragment orderFragment;
    private Marker startMarker, endMarker;
    private LatLng startLatLng;
    private Marker endMarkerOnlyIcon;
    //路线信息
    private DrivingRouteOverlay lastRouteOverlay;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Both maps are keyed by route strategy and filled only from search results, so a repeated
     * search with the same strategy overwrites the earlier entry.
     */
    ParcelSparseArray<DrivingRouteOverlay> routeOverlays = new ParcelSparseArray<>();
    ParcelSparseArray<PathDesc> pathDescs = new ParcelSparseArray<>();
    private CountDownCarFragment countDownCarFragment;
    private Disposable callCarTime;
    private Marker callCarMarker;
    private View callCarInfoWindow;
    private LightningCarFragment lightningCarFragment;

    //等待接驾与行程
    private Marker waitingCarMarker;
    private Marker waitingEndCarMarker;
    private Disposable waitingPaTime;
    private BaseFragment drivingFragment;
    private Marker tripEndCarMarker;

    //叫车步骤
    private int carStep = 0;
    //订单状态
    private int orderStatus = -1;

    /**
     * Searches one driving route for the given strategy and caches its overlay and summary;
     * nothing is drawn here, showRoutePath does that later.
     */
    public void getRoutePath(final int strategy) {
        RouteSearch mRouteSearch = new RouteSearch(TaxiActivity.this);

        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // 1000 is the AMap search success code; any other code leaves both caches
                // untouched.
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            mDriveRouteResult = driveRouteResult;

                            List<DrivePath> drivePaths = mDriveRouteResult
                                    .getPaths();
                            // Only the first returned path is kept, even when several come back.
                            final DrivePath drivePath = drivePaths
                                    .get(0);

                            Logger.d("onDriveRouteSearched: 线路条数： " +
                                    mDriveRouteResult.getPaths().size());

                            for (int j = 0; j < mDriveRouteResult.getPaths().size(); j++) {
                            }

                            if (drivePath == null) {
                                return;
                            }

                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    TaxiActivity.this, aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);

                            routeOverlays.put(strategy, drivingRouteOverlay);

                            // Distance and duration are truncated to whole units before
                            // formatting.
                            int dis = (int) drivePath.getDistance();
                            int dur = (int) drivePath.getDuration();
                            int taxiCost = (int) mDriveRouteResult.getTaxiCost();

                            PathDesc pathDesc = new PathDesc();
                            pathDesc.setTitle(drivePath.getStrategy());

                            // The cost is truncated to whole units, then multiplied by 100 before
                            // conversion, e.g. a cost of 23.8 becomes 23, then 2300.
                            pathDesc.setCost(PayAmountConversion.minuteToYuan(taxiCost * 100));
                            pathDesc.setDis(AMapUtil.getFriendlyLength(dis));
                            pathDesc.setTime(AMapUtil.getFriendlyTime(dur));

                            pathDescs.put(strategy, pathDesc);

                            Logger.d("onDriveRouteSearched:" + strategy + "-- 费用--" + taxiCost);
                            Logger.d("onDriveRouteSearched:" + strategy + "-- 公里--" + dis);
                        } else if (driveRouteResult != null) {
                        }
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo;
        // Falls back to startLatLng when no start POI is chosen, so startLatLng must be set in
        // that case; endTip must never be null here.
        if (startTip == null) {
            fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLatLng.latitude, startLatLng.longitude),
                    endTip.getLatLonPoint());
        } else
            fromAndTo = new RouteSearch.FromAndTo(startTip.getLatLonPoint(),
                    endTip.getLatLonPoint());
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, null,
                null, "");
        // Asynchronous: the caches fill only after the listener above runs, so a lookup right
        // after this call can find nothing.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    public void showRoutePath(DrivingRouteOverlay drivingRouteOverlay) {
        // Only one route is shown at a time; the previous one is taken off first.
        if (lastRouteOverlay != null)
            lastRouteOverlay.removeFromMap();

        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        // Removing before adding keeps a re-shown overlay from being drawn twice when it is
        // already the last one.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();

        lastRouteOverlay = drivingRouteOverlay;
    }

    public void changeRouteOnMap(int strategy) {
        // Does nothing if the search for this strategy has not returned yet.
        DrivingRouteOverlay routeOverlay = routeOverlays.get(strategy);
        if (routeOverlay != null)
            showRoutePath(routeOverlay);
    }

    public void changeRouteEstimate(DrivingRouteOverlay drivingRouteOverlay) {
        showRoutePath(drivingRouteOverlay);
    }

    public void removeRoute() {
        // lastRouteOverlay stays referenced, so a later showRoutePath removes it again.
        if (lastRouteOverlay != null)
            lastRouteOverlay.removeFromMap();
    }

    private void startCallingCarAnimate() {
        // Reset so the next location fix is handled as the first one again.
        isFirstLoc = true;
        mWaveView.setDuration(5000L);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#FFEB6F14"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();

    }

    public void cancelOrder(int cancelType) {
        if (conditionFragment == null) {
            conditionFragment = ConditionFragment.newInstance();
        }
        changeFragment(conditionFragment);

        handlerSmallIcon(-1);
    }

    public void goToLightningCallPage(ExpressInfoBean info) {
        Logger.d("getExPressType" + info.getExPressType());
        Logger.d("getAppointed" + info.getAppointed());
        Logger.d("getDelivery" + info.getDelivery());
        Logger.d("getPhone" + info.getPhone());
        Logger.d("getStartAddress" + info.getStartAddress());
        Logger.d("getEndAddress" + info.getEndAddress());

        // The fragment is reused across calls; its arguments are replaced with the new express
        // info each time.
        if (lightningCarFragment == null) {
            lightningCarFragment = LightningCarFragment.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("expressInfo", info);

        lightningCarFragment.setArguments(bundle);
        changeFragment(lightningCarFragment);
    }

    public void goToBackThreeOrFourPage() {
        RestRouteShowManager.getInstance().clearRoute();
        // Step 3 returns to the order page and step 4 to the trip page; any other step only clears
        // the rest route.
        if (carStep == 3) {
            if (orderFragment != null)
                changeFragment(orderFragment);
        } else if (carStep == 4) {
            if (drivingFragment != null)
                changeFragment(drivingFragment);
        }
        if (chooseRouteFragment != null && chooseRouteFragment.isVisible()) {
            chooseRouteFragment.resetRoute();
        }
    }

    /**
     * 前往行程开始页面
     *
     * @param which     为 1 时先清除叫车阶段的标记和计时
     * @param isPush    为 true 时清除选择路线页面的路线信息
     * @param infoPush  行程数据，为空时直接返回
     */
    public void goToDrivingPage(int which, boolean isPush, OrderUpcarBean.DataBean infoPush) {
        // Without trip data nothing changes, not even the step indicator.
        if (infoPush == null)
            return;

        if (stepsManager != null) {
            stepsManager.appointmentCarDone(3);
        }

        // which == 1 means we come straight from the calling stage, so its markers, timer and
        // countdown are cleared first.
        if (which == 1) {
            resetDriverLocation();

            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null && !endMarker.isRemoved()) {
                endMarker.remove();
                endMarker = null;
            }
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
                callCarTime = null;
            }
            if (callCarMarker != null) {
                callCarMarker.remove();
                callCarMarker = null;
            }
            if (endMarkerOnlyIcon != null) {
                endMarkerOnlyIcon.remove();
                endMarkerOnlyIcon = null;
            }
            if (countDownCarFragment != null) {
                countDownCarFragment.stopTimer();
            }
            handlerSmallIcon(7);
        }

        if (waitingCarMarker != null) {
            waitingCarMarker.remove();
            waitingCarMarker = null;
        }
        if (waitingEndCarMarker != null) {
            waitingEndCarMarker.remove();
            waitingEndCarMarker = null;
        }

        if (drivingFragment == null) {
            //第一次初始化直接显示司机信息
            drivingFragment = DrivingFragment.newInstance();
        } else {
            //重新加载司机信息
            ((DrivingFragment)drivingFragment).loadDriverInfo();
            if (isPush && chooseRouteFragment != null)
                chooseRouteFragment.clearRouteInfo();
        }

        if (orderStatus < 6
                && (drivingFragment == null || !drivingFragment.isVisible())) {
            //加载标记信息窗口
            loadMarkerInfoWindowView();
            //关闭弹出布局
            PopupWindowManager.dismiss();
        }

        // orderStatus becomes 6 below, so this switch into the trip layout runs once; later pushes
        // only refresh the info window.
        if (orderStatus < 6
                && !drivingFragment.isVisible()) {
            //显示"行程开始"提示
            String trip = getString(R.string.trip_began);
            tvMattersHint.setText(trip);
            llMattersHint.setVisibility(View.VISIBLE);

            //取消等待计时
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }

            //从数据库读取最近订单的起点和终点
            OrderInfo lastUnPayOrderInfo = DBManager.getInstance().getLastOrderInfo();
            // Without a stored order the info window update further down is skipped too.
            if (lastUnPayOrderInfo == null) return;
            Constants.CAR_TYPE = String.valueOf(lastUnPayOrderInfo.getService_type());

            List<LatLng> latLngs = new ArrayList<>();
            LatLng latLngStart = new LatLng(lastUnPayOrderInfo.getDep_latitude(), lastUnPayOrderInfo.getDep_longitude());
            latLngs.add(latLngStart);
            LatLng latLngEnd = new LatLng(lastUnPayOrderInfo.getDest_latitude(), lastUnPayOrderInfo.getDest_longitude());
            latLngs.add(latLngEnd);

            String publishType = String.valueOf(lastUnPayOrderInfo.getPublish_type());
            // Orders with publish type 7 get no end marker.
            if (!"7".equals(publishType))
                tripEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEnd);

            changeFragment(drivingFragment);
            //重新计算地图合适区域
            BoundsManager.mapShowBounds(aMap, latLngStart, latLngEnd);

            handlerSmallIcon(1);

            setCarSet(4);
            orderStatus = 6;
            driverInfoWindow(true);

            //请求司机位置
            if (which == 1) {
                LocationManager.getInstance().init(this).requestGetDriverPosition();
            }
        }
        if (infoPush != null) {
            // Car types 2, 4 and 6 show a fee breakdown; all others show a moving-car window with
            // the drive time.
            if (!Constants.CAR_TYPE.equals("2") && !Constants.CAR_TYPE.equals("4") && !Constants.CAR_TYPE.equals("6")) {
                int time = infoPush.getDrive_time();
                // Drive time is never shown below 60, e.g. 45 becomes 60.
                time = time < 60 ? 60 : time;
                MapInfoWindowManager.getInstance()
                        .setInfoWindow(this, callCarInfoWindow, 1, (long) time)
                        .carMoveInfoWindow();
            } else {
                //行程开始显示费用明细
                int amount = infoPush.getAmount();//总费用
                int second = infoPush.getDrive_time();
                int kilometre = infoPush.getDrive_mile();

                // Whole minutes with a floor of 1, e.g. 150 s gives 2 and 30 s gives 1.
                int hour = second >= 60 ? (second / 60) : 1;
                // Metres to kilometres with two decimals, rounded on the third: 12345 m gives 12
                // and 34, the remainder 5 rounds up to 12.35.
                int kiloL = (kilometre / 1000);
                int kiloH = (kilometre % 1000) / 10;//0-99
                int kiloHs = (kilometre % 1000) % 10;
                if (kiloHs >= 5) kiloH++;
                //进位到整公里
                if (kiloH >= 100) {
                    kiloL++;
                    kiloH -= 100;
                }

                String totalPrice = PayAmountConversion.minuteToYuan(amount);
                BillInfoBean billInfoBean = new BillInfoBean();
                billInfoBean.setTotalPrice(totalPrice);
                billInfoBean.setTime(hour);
                // Pads one-digit hundredths, e.g. 1050 m shows 1.05, not 1.5.
                if (kiloH < 10)
                    billInfoBean.setDistance(kiloL + ".0" + kiloH);
                else
                    billInfoBean.setDistance(kiloL + "." + kiloH);

                MapInfoWindowManager.getInstance()
                        .setInfoWindow(this, callCarInfoWindow, 2, billInfoBean)
                        .carMoveInfoWindow();
            }
        }
    }

    public void modifyEndAddress() {
        // Only acts while a trip is running and its page is on screen.
        if (orderStatus != 6 || drivingFragment == null || !drivingFragment.isVisible()) return;

        //终点
        OrderInfo lastUnPayOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastUnPayOrderInfo == null) return;

        double lat = lastUnPayOrderInfo.getDest_latitude();
        double lon = lastUnPayOrderInfo.getDest_longitude();

        LatLonPoint latLngPoint = new LatLonPoint(lat, lon);
        // The current time serves as the POI id, so each change gets a new one.
        endTip = new PoiItem(String.valueOf(System.currentTimeMillis()), latLngPoint, lastUnPayOrderInfo.getDest_addr(), lastUnPayOrderInfo.getDestination());

        List<LatLng> latLngs = new ArrayList<>();
        final LatLng latLng = new LatLng(lastUnPayOrderInfo.getDep_latitude(), lastUnPayOrderInfo.getDep_longitude());
        latLngs.add(latLng);
        final LatLng latLngEnd = new LatLng(lat, lon);
        latLngs.add(latLngEnd);

        // A live, visible end marker is moved; otherwise it is dropped and a new one added.
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved() && tripEndCarMarker.isVisible()) {
            tripEndCarMarker.setPosition(latLngEnd);
        } else {
            if (tripEndCarMarker != null) {
                try {
                    tripEndCarMarker.remove();
                } catch (Exception e) {
                }
                tripEndCarMarker = null;
            }
            tripEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEnd);
        }
        // The running rest route is stopped before the new one is calculated after 100 ms.
        RestRouteShowManager.getInstance().stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the calculation throws, no new route is drawn.
                try {
                    RestRouteShowManager.getInstance().initNaviView(null).initRoute(getCurrContext(), aMap)
                            .calculateRoute(new NaviLatLng(latLng.latitude, latLng.longitude), new NaviLatLng(latLngEnd.latitude, latLngEnd.longitude));
                } catch (Exception e) {
                    //计算失败时不更新路线
                }
            }
        }, 100);

        // Bounds are fitted after 500 ms, later than the route calculation is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新计算地图合适区域
                BoundsManager.mapShowBounds(aMap, latLng, latLngEnd);
            }
        }, 500);
    }

    public void showCallPrompt(String url) {
        TaxiDialogManager.getInstance().showDialogCallPhone(this, url);
    }

    public void postModifyEndAddress(PoiItem value) {
        // Ignored unless the trip page is showing.
        if (drivingFragment == null || !drivingFragment.isVisible()) return;

        ((DrivingFragment)drivingFragment).assignmentDestination(value);
    }
}
