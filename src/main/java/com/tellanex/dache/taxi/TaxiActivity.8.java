package com.tellanex.dache.taxi;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.beans.PathDesc;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CloseDisableEvent;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.mode.order.BillInfoBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.TypeFaceUtils;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private View callCarInfoWindow;
    /**
     * Route descriptions passed to ChooseRouteFragment when it is first created.
     */
    ParcelSparseArray<PathDesc> pathDescs = new ParcelSparseArray<>();
    public Marker centerMarker;
    private Marker startMarker;
    private Marker endMarker;
    private Marker callCarMarker;
    private Marker endMarkerOnlyIcon;
    private CountDownCarFragment countDownCarFragment;
    private Marker tripEndCarMarker;
    private Disposable callCarTime;
    private Marker waitingCarMarker;
    private Marker waitingEndCarMarker;
    private Disposable waitingPaTime;
    private Marker payEndCarMarker;
    private ChooseRouteFragment chooseRouteFragment;
    private PayFragment payFragment;
    private FreeCostFragment freeCostFragment;
    private PaySuccessFragment paySuccessFragment;
    private AMap aMap;
    private Marker paySucceedStartCarMarker;
    private Marker paySucceedEndCarMarker;
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    private StepsManager stepsManager;
    /**
     * -1 until a stage is reached. goToPay sets 7 and goToPaySuccessPage sets 8.
     */
    private int orderStatus = -1;
    /**
     * 0.0 in either coordinate is read as "driver position unknown" by goToPay and
     * goToChooseRoute.
     */
    private double latitudeDriver = 0.0;
    private double longitudeDriver = 0.0;
    /**
     * Switches the trip to the pay stage and sets orderStatus to 7. It does nothing when bean or
     * mPayMenuVO is null. With isEnd == 1 it also clears every call and waiting marker and timer,
     * and keeps the map on the end point.
     */
    public void goToPay(int isEnd, OrderUpcarBean.DataBean bean, List<OrderDetailResponseBean.DataBean.PayMenuBean> mPayMenuVO, List<VouchersBean> vouchers, OrderDetailResponseBean.DataBean.MatchPosition matchPosition) {
        if (bean == null || mPayMenuVO == null) {
            return;
        }
        if (stepsManager != null) {
            // 前进到下一步
            stepsManager.appointmentCarDone(3);
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        int mapCenter = 0;
        if (isEnd == 1) {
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
            if (waitingCarMarker != null) {
                waitingCarMarker.remove();
                waitingCarMarker = null;
            }
            if (waitingEndCarMarker != null) {
                waitingEndCarMarker.remove();
                waitingEndCarMarker = null;
            }
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }
            handlerSmallIcon(8);
        }
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved()) {
            tripEndCarMarker.remove();
            tripEndCarMarker = null;
        }
        // The pay menu is cleared with nulls here and filled with the real data only after the
        // info window is set up, just before the fragment is shown.
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
            payFragment.setPayMenu(null, null, null);
        } else {
            payFragment.setPayMenu(null, null, null);
        }
        // This holds only while the status is below 7 and the pay page is not visible. Once
        // orderStatus is set to 7 further down, repeat calls skip the info-window reload and
        // CAR_TYPE refresh.
        if (orderStatus < 7 && (payFragment == null || !payFragment.isVisible())) {
            loadMarkerInfoWindowView();
            PopupWindowManager.dismiss();
            if (lastOrderInfo != null) {
                Constants.CAR_TYPE = String.valueOf(lastOrderInfo.getService_type());
            }
        }
        int money = bean.getAmount();
        // drive_time becomes whole minutes, truncated, and anything under 60, including zero or
        // negative, shows as 1. For example, 150 gives 2 and 45 gives 1. The variable named
        // distance holds this time value from here on.
        int distance = bean.getDrive_time();
        int mi = bean.getDrive_mile();
        int m = 0;
        if (distance < 60) {
            distance = 1;
        } else {
            int minute = 60;
            m = distance / minute;
            distance = m;
        }
        String moneyString = "";
        // drive_mile is split into a thousands part and the hundreds-and-tens of the remainder,
        // then joined with a dot. For example, 12345 gives c = 12, b = 34 and the text "12.34".
        int c = mi / 1000;
        int b = (mi % 1000) / 10;
        int distance1 = c;
        int mf = b;
        moneyString = PayAmountConversion.minuteToYuan(money);
        BillInfoBean billInfoBean = new BillInfoBean();
        billInfoBean.setTotalPrice(moneyString);
        billInfoBean.setTime(distance);
        billInfoBean.setDistance(distance1 + "." + mf);

        int carResId = 0;
        // CAR_TYPE picks the resource id passed to the info window. Types 2, 4 and 6 map to 2, and
        // every other value, including unknown ones, maps to 3.
        switch (Constants.CAR_TYPE) {
            case "1":
                carResId = 3;
                break;
            case "2":
                carResId = 2;
                break;
            case "4":
                carResId = 2;
                break;
            case "5":
                carResId = 3;
                break;
            case "6":
                carResId = 2;
                break;
            default:
                carResId = 3;
                break;
        }
        setCarSet(4);
        orderStatus = 7;
        MapInfoWindowManager.getInstance().setInfoWindow(TaxiActivity.this, callCarInfoWindow, carResId, billInfoBean).carMoveInfoWindow();
        // 司机头像控制
        driverInfoWindow(true);
        llMattersHint.setVisibility(View.GONE);
        payFragment.setPayMenu(mPayMenuVO, bean, vouchers);

        changeFragment(payFragment);
        handlerSmallIcon(2);
        if (isEnd == 1) {
            mapCenter = 1;
        } else {
            mapCenter = 0;
        }
        if (lastOrderInfo != null) {
            double des_lat_double = lastOrderInfo.getDest_latitude();
            double des_lon_double = lastOrderInfo.getDest_longitude();
            LatLng end1;
            // A coordinate of exactly 0 counts as "no driver position", so the car marker falls
            // back to the order's destination unless both driver values are non-zero.
            if (latitudeDriver != 0 && longitudeDriver != 0) {
                end1 = new LatLng(latitudeDriver, longitudeDriver);
            } else {
                end1 = new LatLng(des_lat_double, des_lon_double);
            }
            // This marker is removed again in goToPaySuccessPage.
            payEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(TaxiActivity.this.getCurrContext(), aMap, end1);
            if (mapCenter == 0) {
                List<LatLng> listLatLng = new ArrayList<>();
                listLatLng.add(end1);
                LatLng endLatLng;
                // The matched position is used only when it is present and both of its values are
                // non-zero; otherwise the camera targets the stored destination.
                if (matchPosition != null && matchPosition.getMatch_lat() != 0 && matchPosition.getMatch_lon() != 0) {
                    endLatLng = new LatLng(matchPosition.getMatch_lat(), matchPosition.getMatch_lon());
                } else {
                    endLatLng = new LatLng(des_lat_double, des_lon_double);
                }

                LatLonPoint mLatLngEnd = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(mLatLngEnd.getLatitude(), mLatLngEnd.getLongitude()));
                // The 50dp scroll runs in both onFinish and onCancel, so the offset is still
                // applied when the centering animation is interrupted.
                aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_50)));
                        aMap.animateCamera(cameraUpdate);
                    }

                    @Override
                    public void onCancel() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_50)));
                        aMap.animateCamera(cameraUpdate);
                    }
                });
            }
            // The sound plays only when a stored last order exists.
            playSound(3);
        }
        RestRouteShowManager.getInstance().stop();
        payFragment.initPayMenu();
        // 将终点放到地图中心
        if (mapCenter != 0) {

            LocationManager mLocationManager = LocationManager.getInstance().init(TaxiActivity.this);

            // 开始请求车辆实时所在位置
            mLocationManager.requestGetDriverPosition();
            if (lastOrderInfo != null) {
                double des_lat_double = lastOrderInfo.getDest_latitude();
                double des_lon_double = lastOrderInfo.getDest_longitude();
                LatLng endLatLng;
                if (matchPosition != null && matchPosition.getMatch_lat() != 0 && matchPosition.getMatch_lon() != 0) {
                    endLatLng = new LatLng(matchPosition.getMatch_lat(), matchPosition.getMatch_lon());
                } else {
                    endLatLng = new LatLng(des_lat_double, des_lon_double);
                }

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, 16), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_50)));
                        aMap.animateCamera(cameraUpdate);
                    }

                    @Override
                    public void onCancel() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_50)));
                        aMap.animateCamera(cameraUpdate);
                    }
                });
                Logger.d("执行顺序----22222-----: " + System.currentTimeMillis());
            }
        }

        // Map gestures stay off while paying. goToPaySuccessPage turns them back on.
        if (aMap != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
        }
    }

    /**
     * The flag is passed on to MarkerManager first. The info window is shown only when isShow is
     * true.
     */
    public void driverInfoWindow(boolean isShow) {
        MarkerManager.getInstance().isHiddenInfoWindow(isShow);
        if (isShow) {
            MarkerManager.getInstance().showInfoWindow();
        }
    }

    /**
     * The moving car is drawn only when the stored order has a non-empty driver_id.
     */
    public void driverCarMove(List<LatLng> latLon, int totalLength, int totalTime) {
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastOrderInfo != null && !TextUtils.isEmpty(lastOrderInfo.getDriver_id())) {
            String driverCode = lastOrderInfo.getDriver_id();
            // 司机行驶效果
            MarkerManager.getInstance().addMoveCarMarker(getCurrContext(), aMap, Constants.CAR_TYPE, driverCode, latLon, totalLength);

        }
    }

    /**
     * Both the virtual and the real moving car markers are removed.
     */
    public void removeDriverCarMove() {
        MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
        MarkerManager.getInstance().removeMoveCarMakerAll();
    }

    // 进入到费用明细页面
    public void goToFreeCostPage(List<OrderDetailResponseBean.DataBean.PayMenuBean> mPayMenuVO, OrderUpcarBean.DataBean bean) {
        if (freeCostFragment == null) {
            freeCostFragment = FreeCostFragment.newInstance();
        }
        freeCostFragment.setPayMenu(null, null);
        freeCostFragment.setPayMenu(mPayMenuVO, bean);
        changeFragment(freeCostFragment);
        // The menu is initialised only after the fragment has been switched in.
        freeCostFragment.initPayMenu();
    }

    // 返回支付页面
    public void backToPayPage() {
        // A PayFragment created here has no pay menu set. The menu is filled only through goToPay.
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        changeFragment(payFragment);
    }

    // 支付成功
    public void goToPaySuccessPage(int mapCenter) {
        if (stepsManager != null) {
            // 前进到下一步
            stepsManager.appointmentCarDone(3);
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();

        handlerSmallIcon(3);
        handlerSmallIcon(9);
        // This re-enables the gestures that goToPay disabled.
        if (aMap != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
        }
        if (mapCenter == 1) {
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
            if (waitingCarMarker != null) {
                waitingCarMarker.remove();
                waitingCarMarker = null;
            }
            if (waitingEndCarMarker != null) {
                waitingEndCarMarker.remove();
                waitingEndCarMarker = null;
            }
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }
            handlerSmallIcon(9);
        }
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved()) {
            tripEndCarMarker.remove();
            tripEndCarMarker = null;
        }

        loadMarkerInfoWindowView();
        PopupWindowManager.dismiss();
        // Unlike goToPay, CAR_TYPE is refreshed here whenever a stored order exists, before
        // setCarSet(5).
        if (lastOrderInfo != null) {
            Constants.CAR_TYPE = String.valueOf(lastOrderInfo.getService_type());
        }
        setCarSet(5);
        orderStatus = 8;
        llMattersHint.setVisibility(View.GONE);
        // The car marker placed in goToPay is removed, so only the start and end markers remain on
        // the map.
        if (payEndCarMarker != null && !payEndCarMarker.isRemoved()) {
            payEndCarMarker.remove();
            payEndCarMarker = null;
        }

        RestRouteShowManager.getInstance().stop();
        removeDriverCarMove();
        if (lastOrderInfo != null) {
            double startLat = lastOrderInfo.getDep_latitude();
            double startLon = lastOrderInfo.getDep_longitude();
            LatLng start = new LatLng(startLat, startLon);
            View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
            ImageView loc_icon = view.findViewById(R.id.iv_loc);
            TextView loc_text = view.findViewById(R.id.tv_address_text);
            loc_text.setText(lastOrderInfo != null && lastOrderInfo.getDep_name() != null ? lastOrderInfo.getDep_name() : "");
            TypeFaceUtils.setTypeFaceMediumBlack(loc_text);

            // When the icon manager returns no drawable, the bundled start icon is used. The end
            // marker below follows the same rule.
            Drawable start_Drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (start_Drawable == null) {
                loc_icon.setImageResource(R.drawable.icon_start_loc);
            } else {
                loc_icon.setImageDrawable(start_Drawable);
            }
            MarkerOffsetUtils markerOffset = new MarkerOffsetUtils();
            float[] offset = markerOffset.getMarkerOffset(getCurrContext(), view, loc_icon, loc_text);
            paySucceedStartCarMarker = MarkerManager.addMarkerFromView(aMap, start, view, true, offset, false, null);

            double endLat = lastOrderInfo.getDest_latitude();
            double endLon = lastOrderInfo.getDest_longitude();
            LatLng end = new LatLng(endLat, endLon);
            View view1 = LayoutInflater.from(TaxiActivity.this.getCurrContext()).inflate
                    (R.layout.amap_marker_view, null);
            ImageView loc_icon_end = view1.findViewById(R.id.iv_loc);
            TextView loc_text_end = view1.findViewById(R.id.tv_address_text);
            loc_text_end.setText(lastOrderInfo.getDestination() != null ? lastOrderInfo.getDestination() : "");
            TypeFaceUtils.setTypeFaceMediumBlack(loc_text_end);
            Drawable end_Drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
            if (end_Drawable == null) {
                loc_icon_end.setImageResource(R.drawable.icon_end_loc);
            } else {
                loc_icon_end.setImageDrawable(end_Drawable);
            }
            MarkerOffsetUtils endMarkerOffset = new MarkerOffsetUtils();
            float[] endOffset = endMarkerOffset.getMarkerOffset(getCurrContext(), view1, loc_icon_end, loc_text_end);
            paySucceedEndCarMarker = MarkerManager.addMarkerFromView(aMap, end, view1, true, endOffset, false, null);
            // Red envelopes are requested around the destination coordinates.
            MarkerManager.getInstance().requestRedEnvelopes(getCurrContext(), aMap, end.latitude, end.longitude);

            // The camera fits the start and end points, then scrolls 70dp whether the fit finishes
            // or is cancelled.
            BoundsManager.mapShowBounds(aMap, start, end, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    Logger.d("onFinish: 缩放成功后，向上移动70dp");
                    // 向上移动70dp
                    CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_70)));
                    aMap.animateCamera(cameraUpdate);
                }

                @Override
                public void onCancel() {
                    Logger.d("onCancel: 缩放成功后，向上移动70dp");
                    // 向上移动70dp
                    CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, MyUtils.dip2px(TaxiActivity.this.getCurrContext(), getResources().getDimension(R.dimen.dp_70)));
                    aMap.animateCamera(cameraUpdate);
                }
            });
        }


        // The events are posted before the success page is shown.
        EventBus.getDefault().post(new CloseDisableEvent(true));
        EventBus.getDefault().post(new OrderRefreshEvent(true));
        if (paySuccessFragment == null) {
            paySuccessFragment = PaySuccessFragment.newInstance();
        }

        changeFragment(paySuccessFragment);

        // The menu is initialised after changeFragment, matching the order used for the pay and
        // fee pages.
        paySuccessFragment.initPaySucceedMenu();
    }

    /**
     * This acts only if the pay page was created. The pay menu is cleared after the success page
     * is set up.
     */
    public void goPaySuccessful() {

        if (payFragment != null) {
            goToPaySuccessPage(1);
            payFragment.setPayMenu(null, null,null);
        }

    }

    /**
     * The route chooser needs a known driver position. While either coordinate is 0, a toast is
     * shown and nothing opens.
     */
    public void goToChooseRoute() {
        if (latitudeDriver == 0 || longitudeDriver == 0) {
            MyUtils.showToast(TaxiActivity.this.getCurrContext(), this.getString(R.string.get_driver_real_time_location));
            return;
        }
        if (chooseRouteFragment == null) {

            // The first call creates the fragment from pathDescs. Later calls reuse it, reset the
            // route request count to 0 and reload the route data.
            chooseRouteFragment = ChooseRouteFragment.newInstance(pathDescs, 0);
        } else {

            RestRouteShowManager.getInstance().setRouteRequestCount(0);
            chooseRouteFragment.loadRouteData();
        }
        changeFragment(chooseRouteFragment);
    }
}
