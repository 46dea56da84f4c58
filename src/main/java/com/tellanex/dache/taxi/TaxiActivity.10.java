package com.tellanex.dache.taxi;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.DriverPositionEvent;
import com.tellanex.dache.mode.event.FinishEvent;
import com.tellanex.dache.mode.event.GoStoreTakeEvent;
import com.tellanex.dache.mode.event.OrderCancelEvent;
import com.tellanex.dache.mode.event.OrderCancelNoTestEvent;
import com.tellanex.dache.mode.event.OrderEndEvent;
import com.tellanex.dache.mode.event.OrderMatchEvent;
import com.tellanex.dache.mode.event.ShowInfowindowEvent;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.mode.order.OrderMatchBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.respone.bean.DriverPositionBean;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.lightning.LightReadyFragment;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.TypeFaceUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private AMap aMap;
    private View callCarInfoWindow;
    public Marker centerMarker;
    private ConditionFragment conditionFragment;
    private BaseFragment drivingFragment;
    private ImageView ivLocStart;
    private LightReadyFragment lightReadyFragment;
    private OtherDriverFragment lightningFragment;
    private LinearLayout llTimeStart;
    private OtherDriverFragment motorcyleFragment;
    private OrderFragment orderFragment;
    private OtherDriverFragment otherDriverFragment;
    private PaySuccessFragment paySuccessFragment;
    private SpecialCarSelectFragment specialCarSelectFragment;
    private Marker startMarker;
    public PoiItem startTip;
    private StepsManager stepsManager;
    private SelectTaxiFragment taxiFragment;
    private TextView tvAddressText;
    private TextView tvTimeStart;
    private double latitudeDriver = 0;
    private double longitudeDriver = 0;
    private int orderStatus=-1;//订单状态，默认是没有订单


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMatch(OrderMatchEvent event) {
        if (event == null || event.getData() == null) {
            return;
        }
        OrderMatchBean.DataBean data = event.getData();
        OrderUpcarBean.DataBean order_price = data.getOrder_price();
        List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = data.getPay_menu();
        List<VouchersBean> vouchers = data.getVouchers();
        // A match with no price or an empty pay menu is ignored, because the pay page needs both.
        if (order_price == null || pay_menu == null || pay_menu.size() <= 0) {
            return;
        }
        // The pay page opens only while the driving page is visible. Otherwise the event is
        // dropped.
        if (drivingFragment != null && drivingFragment.isVisible()) {
            goToPay(0, order_price, pay_menu, vouchers, data.getMatch_position());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(OrderEndEvent event) {
        if (event == null) {
            return;
        }
        // Status 8 and above ends here, so the paid-in-cash dialog and page are not shown again.
        if (orderStatus >= 8) {
            return;
        }
        // Prevents a second success page when the event repeats while it is already visible.
        if (paySuccessFragment != null && paySuccessFragment.isVisible()) {
            return;
        }
        goToPaySuccessPage(1);
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, getString(R.string.paid_cash_hint));
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastOrderInfo != null) {
            lastOrderInfo.getState();
            // The sound plays only when a last order record exists.
            playSound(3);//订单支付成功
        }
    }


    @BindView(R.id.c_layout_participate)
    ConstraintLayout cLayoutParticipate;

    public void setcLayoutParticipate(boolean isVisible) {
        if (isVisible) {
            cLayoutParticipate.setVisibility(View.VISIBLE);
        } else {
            cLayoutParticipate.setVisibility(View.GONE);
        }
    }

    /**
     * Zero is the "no position" marker tested before drawing the route.
     */
    public void resetDriverLocation() {
        this.latitudeDriver = 0;
        this.longitudeDriver = 0;
    }

    private void processCommonUI() {
        // Constants.CAR_TYPE must not be null here, since equals is called on it. "5" goes to the
        // lightning page and every other value goes to conditionFragment, which must already
        // exist.
        if (!Constants.CAR_TYPE.equals("5")) {
            changeFragment(conditionFragment);//选择地址页面
            conditionFragment.showSubTitle();
        } else {
            // Created once and reused on later calls.
            if (lightReadyFragment == null) {
                lightReadyFragment = LightReadyFragment.newInstance();
            }
            changeFragment(lightReadyFragment);//闪电快车页面
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as unhandled and super is skipped, so the default back
        // behaviour does not start from this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancel(OrderCancelEvent event) {
        if (event == null || event.getDataBean() == null) {
            return;
        }
        String cancel_reason = event.getDataBean().getCancel_reason();
        // The page resets to conditionFragment only when it is not already showing. The cancel
        // dialog appears in both cases.
        if (conditionFragment == null || !conditionFragment.isVisible()) {// 当前界面不是特快和预选页，重置界面为conditionFragment
            orderStatus = -1;
            goBackFragment();
        }
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, cancel_reason);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancelNoTest(OrderCancelNoTestEvent event) {
        if (!event.isCancel()) {
            return;
        }
        String msg = event.getMsg();
        // Same reset rule as onOrderCancel, but driven by isCancel and the event's own message.
        if (conditionFragment == null || !conditionFragment.isVisible()) {// 当前界面不是特快和预选页，重置界面为conditionFragment
            orderStatus = -1;
            goBackFragment();
        }
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, msg);
    }

    private int carStep = 0;

    /***
     * 地图中心点显示：文字加图标:预计***分钟到达
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCenterMakerInfoWindow(ShowInfowindowEvent event) {
        if (event == null) {
            return;
        }
        long  minute = event.getMinute();
        // The estimate is shown only with no order (-1) and carStep 0, so it never covers an
        // active trip.
        if (orderStatus != -1) {
            return;
        }
        if (carStep != 0) {
            return;
        }
        LatLng latLng = MyApplication.getInstance().getLocalDriverLatLng();
        if (latLng == null) {
            return;
        }
        double lat1 = latLng.latitude;
        double lng1 = latLng.longitude;
        String lat = event.getLat();
        String lng = event.getLng();
        // The event must carry exactly the same text as String.valueOf of the current local driver
        // point, so an estimate made for an older center point is dropped. For example, local 39.9
        // only matches "39.9", never "39.90".
        if (lat == null || lng == null
                || !lat.equals(String.valueOf(lat1)) || !lng.equals(String.valueOf(lng1))) {
            return;
        }

        if (centerMarker != null && !centerMarker.isRemoved()) {
            loadMarkerInfoWindowView();
            MapInfoWindowManager.getInstance().setInfoWindow(this, callCarInfoWindow, -1, minute);
            centerMarker.showInfoWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCenterMakerInfoWindow(DriverPositionEvent event) {
        if (event == null) {
            return;
        }
        int isHasInfo = event.getIsHasInfo();
        // Only isHasInfo 1 carries a position to apply.
        if (isHasInfo == 0) {
            return;
        } else if (isHasInfo == 1) {
            DriverPositionBean.DataBean.NewestPositionBean data = event.getData();
            if (data == null) {
                return;
            }
            int state = event.getState();
            double lat = data.getLatitude();
            double lng = data.getLongitude();
            // The driver position is stored before any state check, so it is kept even when
            // nothing is drawn for this event.
            latitudeDriver = lat;
            longitudeDriver = lng;
            //派单成功之后，点击了司机详情的小车按钮后，动态车点的运动
            if (getState() == 4) {
                if (startTip != null && startTip.getLatLonPoint() != null) {
                    // Zero means no known driver position, which resetDriverLocation sets, so no
                    // route is drawn until a real fix arrives.
                    if (latitudeDriver > 0 && longitudeDriver > 0) {
                        navigaDriving2StartLocation(new LatLonPoint(latitudeDriver, longitudeDriver), startTip.getLatLonPoint());
                    }
                }
                OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                int publish_type = lastOrderInfo.getPublish_type();
                int state1 = lastOrderInfo.getState();
                boolean isAppointment = Constants.getIsAppointment(String.valueOf(publish_type));
                boolean isGotCar = Constants.getIsGotCar(state1);
                if (state == 4 && isAppointment && !isGotCar) {//已接型
                    if (stepsManager != null) {
                        long order_time = lastOrderInfo.getOrder_time();
                        long currentTimeSecond = System.currentTimeMillis()/1000;
                        long timeable= order_time-currentTimeSecond;//时间差
                        // order_time is compared in seconds, so 1800 is thirty minutes. An order
                        // due in 1200 s passes, and so does one already past due, since the
                        // difference is then negative.
                        if (timeable<1800) {
                            stepsManager.appointmentCarDriver();
                        }
                    }
                }
            }
            // Only states 4 through 7 move the car; 8 and above are left alone.
            if (getState() < 8 && getState() >= 4) {//预约型和立即用车两个地方
                calculateDriverStartPoint();
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(new LatLng(lat, lng));
                // The upload cycle is in milliseconds and integer division truncates it to whole
                // seconds, so 5000 gives 5 and 1500 gives 1.
                final int time = LocationManager.getInstance().getUploadCycle() / 1000;
                driverCarMove(latLngList, time, 1);
            }
        } else if (isHasInfo == 2) {
            OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
            int publish_type = lastOrderInfo.getPublish_type();
            if (!String.valueOf(publish_type).equals("1") && !String.valueOf(publish_type).equals("2")) {
                return;
            }
            if (4 != orderStatus) {
                return;
            }
        }
    }

    /**
     * 选择地址-支付
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if (event == null) {
            return;
        }
        if (event.isPay()) {
            goPaySuccessful();
        }
    }

    private HotStoreResponseBean.DataBean.ListBean listBean;

    /**
     * 门店立即列表-》选择门店-》选择时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoStoreTaskEvent(GoStoreTakeEvent event) {
        if (event == null) {
            return;
        }
        listBean = event.getListBean();
        if (listBean == null) {
            return;
        }
        HotStoreResponseBean.DataBean.ListBean.AddressPointBean address_pointX = listBean.getAddress_point();
        if (address_pointX == null) {
            return;
        }
        double latitude = address_pointX.getLatitude();
        double longitude = address_pointX.getLongitude();
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        String store_name = listBean.getStore_name();
        String address_name = listBean.getAddress_name();
        // The current time in milliseconds serves as the POI id, so each store pick gets a new id.
        PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), point, store_name, address_name);
        poiItem.setAdCode("0");
        poiItem.setCityCode("0");
        poiItem.setDirection("0");
        // listBean has already been stored even when there is no condition page to receive the end
        // point.
        if (conditionFragment == null) {
            return;
        }
        conditionFragment.setEndTip(poiItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent event) {
        if (event == null) {
            return;
        }
        boolean isFinished = event.isFinished();
        if (isFinished) {
            finishActivity();
        }
    }
    private void initCar() {

    }

    private void initRedEnvelope() {

    }

    /***
     * 选择司机到小车开始点的路径： 预计***分钟到达
     */
    private void startRouteView(final LatLng endLatLng) {
        // This is a no-op unless a start marker exists, is visible and is not removed.
        if (startMarker != null) {
            if (!startMarker.isVisible() || startMarker.isRemoved()) {
                return;
            }
        } else {
            return;
        }
        // The body runs 500 ms later and checks the selection pages again, because the visible
        // page may have changed during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // && binds tighter than ||, so each fragment's null check pairs with its own
                    // isShow. If none of the four is showing, the marker is left untouched.
                    if (taxiFragment != null && taxiFragment.isShow
                            || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                            || otherDriverFragment != null && otherDriverFragment.isShow || motorcyleFragment != null && motorcyleFragment.isShow) {

                    } else {
                        return;
                    }
                    long  second = MarkerManager.getInstance().getLastDriverTime();

                    // Zero means no driver time is known, and 3 is used as the shown estimate
                    // instead.
                    if (second == 0) {
                        second = 3;
                    }
                    // The old marker is removed before the new one exists. If startTip is null,
                    // startMarker stays null, and later calls return early at the top.
                    startMarker.remove();
                    startMarker = null;
                    View infoView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeStart = (LinearLayout) infoView.findViewById(R.id.ll_time);//小车司机预计到达时间布局
                    tvTimeStart = (TextView) infoView.findViewById(R.id.tv_time);//小车司机预计到达时间
                    ivLocStart = (ImageView) infoView.findViewById(R.id.iv_loc);//起始地图标的位图
                    tvAddressText = (TextView) infoView.findViewById(R.id.tv_address_text);//起始地图标的问题
                    Drawable drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
                    if (drawable == null) {
                        ivLocStart.setImageResource(R.drawable.icon_start_loc);
                    } else {
                        ivLocStart.setImageDrawable(drawable);
                    }
                    // The regex escapes '*', and each asterisk in the string is replaced
                    // separately by the value.
                    String time = getString(R.string.estimated_time_location).replaceAll("\\*", String.valueOf(second));
                    tvTimeStart.setText(time);
                    boolean isAppointment = Constants.getIsAppointment("");
                    if (isAppointment) {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.VISIBLE);
                        }
                    }

                    PoiItem poiItem = startTip;
                    if (poiItem != null) {//自定义的信息窗口的布局
                        String snippetStart = poiItem.getTitle();
                        tvAddressText.setText(snippetStart);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                        LatLonPoint latLonPoint1 = poiItem.getLatLonPoint();
                        LatLng latLngStart = new LatLng(latLonPoint1.getLatitude(), latLonPoint1.getLongitude());
                        // The offset is measured from the inflated view, so the texts must be set
                        // before this call.
                        float[] offset =new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), infoView, llTimeStart, tvAddressText);
                        startMarker = MarkerManager.addMarkerFromView(aMap, latLngStart, infoView, true, offset,false,null);
                        // The map is recentred and a forecast requested only when no end point is
                        // given and CAR_TYPE is "1".
                        if (endLatLng == null && Constants.CAR_TYPE.equals("1")) {//都是立即用车点
                            BoundsManager.mapCenterBounds(aMap, latLngStart);
                            if (taxiFragment != null) {
                                taxiFragment.requestForecast(String.valueOf(0), String.valueOf(second));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    @Override
    protected void initData() {
    }

    /**
     * 隐藏确认呼叫用车按钮
     */
    public void hideSelectButton() {
        if (taxiFragment != null) {
            taxiFragment.visibTvCallTaxi();
        }
    }

    public void hideSpecialSelectButton() {
        if (specialCarSelectFragment != null) {
            specialCarSelectFragment.visibTvCallTaxi();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.d("onRequestPermissionsResult: " + requestCode + "----MY_PERMISSIONS_REQUEST_CALL_PHONE -- 108");

        // the arrays are empty when the permission request was interrupted
        boolean hasResult = permissions.length > 0 && grantResults.length > 0;
        if (requestCode == 108) {
            if (orderFragment != null) {
                // Only the first permission and result are checked, so the request must ask for
                // CALL_PHONE alone.
                if (hasResult && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    orderFragment.callPhone();
                }
            }
        } else if (requestCode == 109) {
            if (drivingFragment != null) {
                if (hasResult && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((DrivingFragment) drivingFragment).callPhone();
                }
            }
        }
        // Super runs after the local handling, for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void reservationsUIView() {
    }
}
