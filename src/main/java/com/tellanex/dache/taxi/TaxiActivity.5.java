package com.tellanex.dache.taxi;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ExpressInfoBean;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.taxi.lightning.LightningPayCountDownFragment;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.maputils.DrivingRouteOverlay;

public class TaxiActivity extends BaseActivity
        implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    //普通三类车辆的界面fragment
    private OtherDriverFragment lightningFragment, otherDriverFragment,
            motorcyleFragment;
    private SelectTaxiFragment taxiFragment;
    private SpecialCarSelectFragment specialCarSelectFragment;
    private CountDownCarFragment countDownCarFragment;
    private LightningPayCountDownFragment lightningPayCountDownFragment;
    private RouteSearch routeEndSearch;
    ParcelSparseArray<DrivingRouteOverlay> routeOverlays = new ParcelSparseArray<>();
    public PoiItem startTip;
    private PoiItem endTip;
    private Marker startMarker, endMarker;
    public Marker centerMarker;
    private AMap aMap;
    private LinearLayout llPricingInfo, llTimeStart, llTimeEnd,llPayAmountTaxi;
    private TextView tvTimeStart, tvTimeEnd, tvAddressText, tvEndAddressText;
    private ImageView ivLocStart, ivLocEnd;

    /**
     * Start coordinates come from the startTip field, not from the start argument, so startTip
     * must be set before calling. Route drawing runs whenever a start exists. Fitting the camera
     * and estimating the price run only when both points exist.
     */
    private void showStartEndMarker(boolean showMarker, @Nullable PoiItem start, PoiItem end) {
        LatLng startPoint = null, endPoint = null;
        if (startTip != null) {
            LatLonPoint start_ = startTip.getLatLonPoint();
            startPoint = new LatLng(start_.getLatitude(), start_.getLongitude());
        }
        if (end != null) {
            LatLonPoint end_ = end.getLatLonPoint();
            endPoint = new LatLng(end_.getLatitude(), end_.getLongitude());
        }
        //加入起点和终点的marker
        if (showMarker) {
            // The center pin is removed before the start and end markers are added, so it never
            // shows alongside them.
            if (centerMarker != null) {
                centerMarker.remove();
                centerMarker = null;
            }
            // Each marker inflates its own copy of the info window layout. The time and address
            // views are kept in fields so that selectCar can toggle them later.
            View startInfoWindow = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
            llTimeStart = startInfoWindow.findViewById(R.id.ll_time);
            tvTimeStart = startInfoWindow.findViewById(R.id.tv_time);
            ivLocStart = startInfoWindow.findViewById(R.id.iv_loc);
            tvAddressText = startInfoWindow.findViewById(R.id.tv_address_text);
            tvTimeStart.setText(getString(R.string.time_under_budget));
            // If ImageIconManger has no icon for this key, the bundled start drawable is used.
            Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (iconDrawable == null) {
                ivLocStart.setImageResource(R.drawable.icon_start_loc);
            } else {
                ivLocStart.setImageDrawable(iconDrawable);
            }
            View callCarEndInfoWindow = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
            llTimeEnd = callCarEndInfoWindow.findViewById(R.id.ll_time);
            tvTimeEnd = callCarEndInfoWindow.findViewById(R.id.tv_time);
            ivLocEnd = callCarEndInfoWindow.findViewById(R.id.iv_loc);
            tvEndAddressText = callCarEndInfoWindow.findViewById(R.id.tv_address_text);
            tvTimeEnd.setText(getString(R.string.time_under_budget));
            // If ImageIconManger has no icon for this key, the bundled end drawable is used.
            Drawable drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
            if (drawable == null) {
                ivLocEnd.setImageResource(R.drawable.icon_end_loc);
            } else {
                ivLocEnd.setImageDrawable(drawable);
            }
            //是否预约用车
            Boolean isAppointment = Constants.getIsAppointment("");
            // For appointment rides the time row is INVISIBLE, which keeps its space for the
            // offset measurement below. selectCar uses GONE instead.
            if (isAppointment) {
                if (llTimeStart != null) llTimeStart.setVisibility(View.INVISIBLE);
                if (llTimeEnd != null) llTimeEnd.setVisibility(View.INVISIBLE);
            } else {
                if (llTimeStart != null) llTimeStart.setVisibility(View.VISIBLE);
                if (llTimeEnd != null) llTimeEnd.setVisibility(View.VISIBLE);
            }
            //插入起点marker
            if (startPoint != null) {
                String address = startTip.getTitle();
                tvAddressText.setText(address);
                TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                // The offset is measured from the filled-in view, so the address text and typeface
                // must be set before this line.
                float[] markerOffset = new MarkerOffsetUtils().getMarkerOffset(this, startInfoWindow, llTimeStart, tvAddressText);
                startMarker = MarkerManager.addMarkerFromView(aMap, startPoint, startInfoWindow, true, markerOffset, false, null);
            }
            //插入终点marker
            if (endPoint != null) {
                String address = end.getTitle();
                tvEndAddressText.setText(address);
                TypeFaceUtils.setTypeFaceMediumBlack(tvEndAddressText);
                float[] markerOffset = new MarkerOffsetUtils().getMarkerOffset(this, callCarEndInfoWindow, llTimeEnd, tvEndAddressText);
                endMarker = MarkerManager.addMarkerFromView(aMap, endPoint, callCarEndInfoWindow, true, markerOffset, false, null);
            }
        }

        if (startPoint != null) {
            startRouteView(endPoint);
            if (endPoint != null) {
                BoundsManager.mapShowBounds(aMap, startPoint, endPoint);
                toEstimate(startPoint, endPoint);
            }
        }
    }

    //预估价格
    public void goEstimate() {
        LatLng startPoint = null, endPoint = null;
        if (startTip != null) {
            LatLonPoint start = startTip.getLatLonPoint();
            startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        }
        if (endTip != null) {
            LatLonPoint end = endTip.getLatLonPoint();
            endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        }
        // With no end point, only the route view is refreshed, and it is passed null.
        if (endPoint != null) {
            toEstimate(startPoint, endPoint);
        } else {
            startRouteView(endPoint);
        }
    }

    public void toEstimate(LatLng startPoint, LatLng endPoint) {
        // A missing point falls back to the matching PoiItem field. If either point is still
        // missing, nothing is sent.
        if (startPoint == null && startTip != null) {
            LatLonPoint start = startTip.getLatLonPoint();
            startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        }

        if (endPoint == null && endTip != null) {
            LatLonPoint end = endTip.getLatLonPoint();
            endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        }
        if (startPoint != null && endPoint != null) {
            //设置重新获取计费标准次数
            if (Constants.CAR_TYPE.equals("1")) {
                if (taxiFragment != null) taxiFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("2")) {
                if (specialCarSelectFragment != null)
                    specialCarSelectFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("4")) {
                if (otherDriverFragment != null)
                    otherDriverFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("6")) {
                if (motorcyleFragment != null)
                    motorcyleFragment.setEnableForecastRetry(0);
            }
            //终点路线规划设置重新计费标准的start、end
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(startPoint.latitude, startPoint.longitude),
                    new LatLonPoint(endPoint.latitude, endPoint.longitude));
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 2, null, null, "");
            // The result arrives asynchronously through this activity's OnRouteSearchListener
            // callback, not as a return value.
            routeEndSearch.calculateDriveRouteAsyn(query);
        }
    }

    public void selectCar() {
        // llTrip is hidden for every car type. Only the fragment chosen differs.
        if (Constants.CAR_TYPE.equals("1")) {
            llTrip.setVisibility(View.GONE);
            selectTaxiCar();
        } else if (Constants.CAR_TYPE.equals("2")) {
            llTrip.setVisibility(View.GONE);
            selectSpecialCar();
        } else {
            llTrip.setVisibility(View.GONE);
            selectOtherKind();
        }

        //是否预约用车
        Boolean isAppointment = Constants.getIsAppointment("");
        // Appointment rides hide the time rows completely (GONE). The time rows only exist after
        // showStartEndMarker(true, ...) has run, hence the null checks.
        if (isAppointment) {
            if (llTimeStart != null) llTimeStart.setVisibility(View.GONE);
            if (llTimeEnd != null) llTimeEnd.setVisibility(View.GONE);
        } else {
            if (llTimeStart != null) llTimeStart.setVisibility(View.VISIBLE);
            if (llTimeEnd != null) llTimeEnd.setVisibility(View.VISIBLE);
        }
        //显示预估价页面
        if (startTip != null && endTip != null)
            showStartEndMarker(false, startTip, endTip);
    }

    //其他车辆类别选择
    private void selectOtherKind() {
        // All three types share OtherDriverFragment, keyed by the type string. Each fragment is
        // created once and reused. Type "5" skips setTimeStamp, and any other type does nothing.
        if (Constants.CAR_TYPE.equals("6")) {
            if (motorcyleFragment == null) {
                motorcyleFragment = OtherDriverFragment.newInstance("6");
            }
            motorcyleFragment.setTimeStamp();
            changeFragment(motorcyleFragment);
        } else if (Constants.CAR_TYPE.equals("4")) {
            if (otherDriverFragment == null) {
                otherDriverFragment = OtherDriverFragment.newInstance("4");
            }
            otherDriverFragment.setTimeStamp();
            changeFragment(otherDriverFragment);
        } else if (Constants.CAR_TYPE.equals("5")) {
            if (lightningFragment == null) {
                lightningFragment = OtherDriverFragment.newInstance("5");
            }
            changeFragment(lightningFragment);
        }
    }

    //出租车选择
    public void selectTaxiCar() {
        // The fragment is created once and reused. setTimeStamp runs on every selection, before
        // the fragment is shown.
        if (taxiFragment == null) {
            taxiFragment = SelectTaxiFragment.newInstance();
        }
        taxiFragment.setTimeStamp();
        changeFragment(taxiFragment);
    }

    //特惠专车选择
    public void selectSpecialCar() {
        if (specialCarSelectFragment == null) {
            specialCarSelectFragment = SpecialCarSelectFragment.newInstance();
        }
        specialCarSelectFragment.setTimeStamp();
        changeFragment(specialCarSelectFragment);
    }

    /**
     * 提交叫车信息
     * 显示倒计时fragment
     */
    public void callLightningCar(ExpressInfoBean expressInfoBean) {
        // The fragment is shown first and its release info is then set to null.
        if (countDownCarFragment == null) {
            countDownCarFragment = CountDownCarFragment.newInstance();
        }
        changeFragment(countDownCarFragment);
        countDownCarFragment.setReleaseInfo(null);
    }

    //闪送急送车辆  当作叫车成功处理
    public void lightningCallCarOK() {
        // The fragment is created once and reused on later calls.
        if (lightningPayCountDownFragment == null) {
            lightningPayCountDownFragment = LightningPayCountDownFragment.newInstance();
        }
        changeFragment(lightningPayCountDownFragment);
    }

    /**
     * Starts at -1. callingCar sets it to 2.
     */
    private int orderStatus = -1;

    /**
     * 用户叫车
     */
    public void callingCar(int entertype, OrderInfoResponseBean expressInfoBean) {
        // A null order returns before any state or CAR_TYPE changes.
        if (expressInfoBean == null) return;
        setCarSet(2);
        orderStatus = 2;

        handlerSmallIcon(4);
        // CAR_TYPE must be updated before the select methods run, because selectOtherKind and the
        // fragment choice read it.
        Constants.CAR_TYPE = String.valueOf(expressInfoBean.getService_type());

        int serviceType = expressInfoBean.getService_type();

        // entertype 1 shows the released-order page for the matching car type. Other enter types
        // only update the special-car fragment, for service type 2.
        if (entertype == 1) {
            expressInfoBean.getPublish_type();
            //出租车
            if (serviceType == Integer.valueOf("1")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectTaxiCar();
                if (taxiFragment != null) {
                    taxiFragment.setEnterType(1);
                    taxiFragment.releaseSucceedPage(expressInfoBean);
                }
            }

            //特惠
            else if (serviceType == Integer.valueOf("2")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectSpecialCar();
                if (specialCarSelectFragment != null) {
                    specialCarSelectFragment.setEnterType(1);
                    specialCarSelectFragment.releaseSucceedPage(expressInfoBean);
                    specialCarSelectFragment.modifySpecialSingle(expressInfoBean);
                }
            }

            //其他车型
            else if (serviceType == Integer.valueOf("4")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectOtherKind();
                if (otherDriverFragment != null) {
                    otherDriverFragment.setEnterType(1);
                    otherDriverFragment.releaseSucceedPage(expressInfoBean);
                }
            }

            //摩托车
            else if (serviceType == Integer.valueOf("6")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectOtherKind();
                if (motorcyleFragment != null) {
                    motorcyleFragment.setEnterType(1);
                    motorcyleFragment.releaseSucceedPage(expressInfoBean);
                }
            }
            // The isRemoved check skips a marker that was already taken off the map.
            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }

        } else {
            //特惠
            if (serviceType == Integer.valueOf("2")) {
                specialCarSelectFragment.modifySpecialSingle(expressInfoBean);
            }
        }


        //是否预约用车
        Boolean isAppointment = Constants.getIsAppointment("");
        // Appointment rides switch to the countdown fragment and pass it the order itself, unlike
        // callLightningCar, which passes null.
        if (isAppointment) {
            if (countDownCarFragment == null) {
                countDownCarFragment = CountDownCarFragment.newInstance();
            }
            changeFragment(countDownCarFragment);
            countDownCarFragment.setReleaseInfo(expressInfoBean);
        }
        //在地图上显示叫车标记
        addCallingCarMarker(expressInfoBean);

        //镜头移到叫车地点
        LatLng averageLocationLatLng = new LatLng(expressInfoBean.getDep_latitude(), expressInfoBean.getDep_longitude());
        // The camera centers on the departure point at zoom 18, with no tilt and no rotation.
        CameraPosition targetCameraPosition = new CameraPosition(averageLocationLatLng, 18, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(targetCameraPosition);
        aMap.moveCamera(cameraUpdate);
        // Saved route overlays are dropped once the order is placed.
        routeOverlays.clear();
    }


    //================加载弹窗布局=======//

    private View callCarInfoWindow;
    private RelativeLayout rlCallingCar, rlWaitingCar;
    private TextView tvCallCar;
    private TextView tvBeenWaiting, tvBeenLeft;
    private TextView tvTimeWaiting, tvCountDown;
    private TextView tvDis, tvExpectedTime, tvMovingTime;
    private LinearLayout llBeenWaiting, llTimeoutWaiting, llMovingCar;

    //加载弹窗布局
    private void loadMarkerInfoWindowView() {

        // The call-car layout is inflated once per call, and its child views are cached in fields
        // for later text and visibility updates. Each call replaces the cached views.
        callCarInfoWindow = LayoutInflater.from(TaxiActivity.this).inflate(R.layout.marker_call_car_time, null);
        rlCallingCar = callCarInfoWindow.findViewById(R.id.rl_calling_car);
        tvCallCar = callCarInfoWindow.findViewById(R.id.tv_call_car);
        rlWaitingCar = callCarInfoWindow.findViewById(R.id.waiting_car);
        llBeenWaiting = callCarInfoWindow.findViewById(R.id.ll_been_waiting);
        tvBeenLeft = callCarInfoWindow.findViewById(R.id.tv_been_left);
        tvBeenWaiting = callCarInfoWindow.findViewById(R.id.tv_been_waiting);
        llTimeoutWaiting = callCarInfoWindow.findViewById(R.id.ll_timeout_waiting);
        tvTimeWaiting = callCarInfoWindow.findViewById(R.id.tv_timeout_waiting);
        llMovingCar = callCarInfoWindow.findViewById(R.id.ll_moving);
        tvCountDown = callCarInfoWindow.findViewById(R.id.tv_second);
        tvDis = callCarInfoWindow.findViewById(R.id.tv_dis);
        TypeFaceUtils.setTypeFaceMediumBlack(tvDis);
        tvExpectedTime = callCarInfoWindow.findViewById(R.id.tv_expected_time);
        tvMovingTime = callCarInfoWindow.findViewById(R.id.tv_moving_time);
        llPayAmountTaxi=callCarInfoWindow.findViewById(R.id.ll_pay_amount_taxi);
        llPricingInfo=callCarInfoWindow.findViewById(R.id.ll_pricing_info);
        MapInfoWindowManager.getInstance().setInfoWindow(this, callCarInfoWindow, 0, null);
    }
}
