package com.tellanex.dache.taxi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.IsShowLocation;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.mode.poi.PoiDataBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.service.PlaySoundManager;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.taxi.constant.TaxiStatus;
import com.tellanex.dache.taxi.lightning.LightReadyFragment;
import com.tellanex.dache.taxi.lightning.LightningCarFragment;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.maputils.DriverToPassengerRouteOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the ride-booking screen. It owns one map and switches fragments inside R.id.condition, and
 * receives route search callbacks from RouteSearch.
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.amap)
    MapView amapXml;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private PayFragment payFragment;
    private ExpressPayFragment expressPayFragment;
    /**
     * Holds every fragment ever put into R.id.condition, in the order it was added. Fragments are
     * hidden and shown but never removed from this list.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private TaxiRequestManager taxiRequestManager;
    /**
     * Set to AFTER_SELECT_ADDR in selectCar and reset to BEFORE_SELECT_ADDR in
     * goBackLocationFragment.
     */
    private TaxiStatus.TakeTaxiStatus mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;
    private boolean isFirstLoc = true;
    public Marker centerMarker;
    public PoiItem startTip;
    private PoiItem endTip;
    /**
     * -1 is both the initial value and the value restored by goBackLocationFragment.
     */
    private int orderStatus = -1;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    private HotStoreResponseBean.DataBean.ListBean listBean;
    /**
     * Set when the start point is moved through moveToSpecifiedLocationStart. Cleared when
     * returning to the location page.
     */
    private boolean isUpdatePoint = false;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.c_layout_participate)
    ConstraintLayout cLayoutParticipate;
    private boolean stopUpdateStartLoc;
    private Disposable callCarTime;
    private Disposable passengerWaitTime;
    private Disposable waitingPaTime;
    private Disposable carMoveTotalTime;
    private Marker waitingCarMarker;
    private Marker waitingEndCarMarker;
    private PlaySoundManager playSoundManager;
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    private StepsManager stepsManager;
    private CountDownCarFragment countDownCarFragment;
    private ChooseRouteFragment chooseRouteFragment;
    private LightReadyFragment lightReadyFragment;
    private LightningCarFragment lightningCarFragment;
    private HomeTypeEvent homeTypeEvent;
    private CheckVersionAndAdvert checkVersionAndAdvert;

    /**
     * 请求热点地址
     *
     * @param driverCurLon
     * @param driverCurLat
     */
    private void requestHotAddress(String driverCurLon, String driverCurLat, String start_address) {
        RequestManager.getInstance().getHotAddress(new OkCallBack() {

            @Override
            public void onResponse(int statusCode, String responseJson) {
                if (!TextUtils.isEmpty(responseJson)) {
                    if (JSONAnalysis.getInstance().isStatusRet(responseJson)) {
                        HostAddressBean hostAddressResponseBean = new Gson().fromJson(responseJson, new TypeToken<HostAddressBean>() {
                        }.getType());
                        if (hostAddressResponseBean != null) {
                            List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressResponseBean.getData().getHost_addrs();
                            if (host_addrs != null && host_addrs.size() > 0) {
                                ArrayList<PoiDataBean> poiDataBeans = new ArrayList<>();
                                int size = host_addrs.size();
                                for (int i = 0; i < size; i++) {
                                    HostAddressBean.DataBean.HostAddrsBean hostAddrsBean = host_addrs.get(i);
                                    String address = hostAddrsBean.getAddress();
                                    String adcode = hostAddrsBean.getAdcode();
                                    String longitude = hostAddrsBean.getLongitude();
                                    PoiDataBean poiDataBean = new PoiDataBean();
                                    poiDataBean.setName(address);
                                    poiDataBean.setAdCode(adcode);
                                    // The field named longitude holds a "lon,lat" pair, so part 0
                                    // is the longitude and part 1 the latitude. For example,
                                    // "113.3,23.1" gives LatLonPoint(23.1, 113.3). Entries without
                                    // a comma are left out of the list.
                                    if (longitude != null && longitude.contains(",")) {
                                        String[] split = longitude.split(",");
                                        // Both parts must parse as numbers, because Double.valueOf
                                        // throws NumberFormatException otherwise, and that
                                        // exception leaves this callback.
                                        poiDataBean.setLatLng(new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])));
                                        poiDataBeans.add(poiDataBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int errorId) {

            }
        }, driverCurLon, driverCurLat, start_address);
    }

    private void moveToSelfLocation() {//移动到当前位置
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_current_loc);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        // An anchor of 0.5, 0.5 centres the icon on the reported position.
        myLocationStyle.anchor(0.5f, 0.5f);
        // Color.alpha(0) is 0, a fully transparent colour. Together with the zero stroke width,
        // the accuracy circle is drawn invisibly.
        myLocationStyle.radiusFillColor(Color.alpha(0));
        myLocationStyle.strokeColor(Color.alpha(0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public void moveToSpecifiedLocation(LatLonPoint latLonPoint) {//移动到指定位置
        if (aMap != null) {
            if (latLonPoint != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                aMap.animateCamera(cameraUpdate);
            }
        }

    }

    /**
     * isUpdatePoint is set, and exeLocationStartInfo runs, even when the map or the point is null.
     * Only the camera move depends on them.
     */
    public void moveToSpecifiedLocationStart(LatLonPoint latLonPoint, PoiItem poiItem) {//移动到指定位置
        isUpdatePoint = true;
        if (aMap != null) {
            if (latLonPoint != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                // Unlike moveToSpecifiedLocation, this jumps the camera without animation.
                aMap.moveCamera(cameraUpdate);
            }
        }
        exeLocationStartInfo(poiItem);
    }

    private void initTextType() {
        TypeFaceUtils.setTypeFaceMediumBlack(tvTimes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every resume, not only the first, so they must tolerate repeated calls.
        initCar();
        initRedEnvelope();
        checkMqtt(false);
    }

    @Override
    public void checkMqtt(boolean isDelay) {
        // When isDelay is true, a hint toast is shown before the MQTT service check.
        if (isDelay) {
            MyUtils.showToast(getCurrContext(), getString(R.string.mqtt_data_hint));
        }
        // The version and advert check runs only until the application reports that update info is
        // present.
        if (!MyApplication.getInstance().isHasUpdateInfo()) {
            checkVersionAndAdvert.initVersion(this);
        }
        TaxiServiceManager.getInstance().isMqttStartService(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DriverToPassengerRouteOverlay.getInstance().destory();
        // Each teardown step has its own try block, so a failure in one step does not skip the
        // steps after it. super.onDestroy runs last.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        if (stepsManager != null) {
            stepsManager.appointmentCarDone(0);
        }
        if (playSoundManager != null) {
            playSoundManager.destroy();
        }
        playSoundManager = null;
        try {
            MarkerManager.getInstance().onDestroy();
        } catch (Exception e) {
        }
        try {
            LocationManager.getInstance().closeCarProcess();
        } catch (Exception e) {
        }
        try {
            MapInfoWindowManager.getInstance().destroy();
        } catch (Exception e) {
        }
        try {
            TaxiDialogManager.getInstance().destroy();
        } catch (Exception e) {
        }
        try {
            if (taxiRequestManager != null) {
                taxiRequestManager.destroy();
            }
            taxiRequestManager = null;
        } catch (Exception e) {
        }
        Constants.clearData();
        try {
            // The MapView has to be told about destroy to release the map's native resources.
            if (amapXml != null) {
                amapXml.onDestroy();
            }
        } catch (Exception e) {
        }
        if (centerMarker != null) {
            // A marker may already have been removed elsewhere, so remove() is called only while
            // it is still attached.
            if (!centerMarker.isRemoved()) {
                centerMarker.remove();
            }
        }
        centerMarker = null;
        super.onDestroy();
    }


    /**
     * 切换fragment
     */
    private void changeFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first call for a fragment adds it to R.id.condition and records it in mFragments.
        // Later calls only show it, so each instance is added once.
        if (!mFragments.contains(baseFragment)) {
            mFragments.add(baseFragment);
            transaction.add(R.id.condition, baseFragment);
        } else {
            transaction.show(baseFragment);
        }
        // Every other recorded fragment is hidden, so at most one fragment in mFragments stays
        // visible.
        for (BaseFragment fragment : mFragments) {
            if (fragment != baseFragment) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState. A change committed in
        // that window is lost if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }


    /*
     * 快速支付页面
     */
    public void goGoExpressPay(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu, OrderUpcarBean.DataBean dataBean, List<VouchersBean> vouchers) {
        // Created on first use and then reused, so changeFragment shows the same instance again
        // instead of adding a new one.
        if (expressPayFragment == null) {
            expressPayFragment = ExpressPayFragment.newInstance();
        }
        changeFragment(expressPayFragment);
    }

    public void goBackFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The loop walks from the most recently added fragment to the oldest, and the first
        // visible match decides the back action.
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = mFragments.get(i);
            if (fragment instanceof ConditionFragment && fragment.isVisible()) {
                finishActivity();
                break;
            } else if (fragment instanceof SelectTaxiFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
                break;
            } else if (fragment instanceof OrderFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof ChooseRouteFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    goToBackThreeOrFourPage();
                }
            } else if (fragment instanceof DrivingFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof PayFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof FreeCostFragment && fragment.isVisible()) {
                backToPayPage();
            } else if (fragment instanceof PaySuccessFragment && fragment.isVisible()) {
                if (stepsManager != null) {
                    stepsManager.appointmentCarDone(0);
                }
                finishActivity();
            } else if (fragment instanceof SpecialCarSelectFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof OtherDriverFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof CountDownCarFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof LightReadyFragment && lightReadyFragment.isVisible()) {
                finishActivity();
            } else if (fragment instanceof LightningCarFragment && lightningCarFragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof LightReadyFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 回到定位页之前的步骤
     */
    private void goBackLocationFragment() {
        // Puts the screen back to the state before an address was chosen. It clears the step
        // state, the status flags, the timers, the markers and the map, then re-centres on the
        // user's own location.
        if (stepsManager != null) {
            stepsManager.appointmentCarDone(0);
        }
        isUpdatePoint = false;
        listBean = null;
        if (chooseRouteFragment != null && chooseRouteFragment.isVisible()) {
            chooseRouteFragment.resetRoute();
        }
        if (cLayoutParticipate != null) {
            cLayoutParticipate.setVisibility(View.GONE);
        }
        resetDriverLocation();
        LocationManager.getInstance().stopLocation();
        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
        // Together with orderStatus = -1 and isFirstLoc = true below, this brings the fields back
        // to their declared starting values.
        mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;
        stopUpdateStartLoc = false;
        setCarSet(0);
        orderStatus = -1;
        llTrip.setVisibility(View.GONE);
        llMattersHint.setVisibility(View.GONE);
        PopupWindowManager.dismiss();
        try {
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (passengerWaitTime != null && !passengerWaitTime.isDisposed()) {
                passengerWaitTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (carMoveTotalTime != null && !carMoveTotalTime.isDisposed()) {
                carMoveTotalTime.dispose();
            }
        } catch (Exception e) {
        }
        RestRouteShowManager.getInstance().stop();
        if (waitingCarMarker != null) {
            waitingCarMarker.remove();
            waitingCarMarker = null;
        }
        if (waitingEndCarMarker != null) {
            waitingEndCarMarker.remove();
            waitingEndCarMarker = null;
        }
        if (countDownCarFragment != null) {
            countDownCarFragment.stopTimer();
        }
        MarkerManager.getInstance().clearRedMarker();
        MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
        MarkerManager.getInstance().removeMoveCarMakerAll();
        if (aMap != null) {
            // clear() removes every marker and overlay on the map. initMarkerInScreenCenter below
            // must run after it, or the new center marker would be wiped as well.
            aMap.clear();
        }
        isFirstLoc = true;
        handlerSmallIcon(5);
        initMarkerInScreenCenter();
        EventBus.getDefault().post(new IsShowLocation(true));
        EventBus.getDefault().post(new IsShowBackButton(true));
        try {
            MyMessageEvent myMessageEvent = new MyMessageEvent("select_car_type");
            // A null CAR_TYPE counts as 0. A value that is not numeric throws here, and the catch
            // below swallows it, so the select_car_type event is then not posted.
            TakesBean.DataBean.CarMenuBean takesCarTypeBean = getTakesCarTypeData(Constants.CAR_TYPE == null ? 0 : Integer.valueOf(Constants.CAR_TYPE));
            if (takesCarTypeBean != null) {
                myMessageEvent.setData(takesCarTypeBean);
                myMessageEvent.setMandatoryRest(true);
                myMessageEvent.setClearHomeCarType(true);
                EventBus.getDefault().post(myMessageEvent);
            }
        } catch (Exception e) {

        }
        // Service id "9" leaves the activity after the reset, instead of staying on the location
        // page.
        if (homeTypeEvent != null && "9".equals(homeTypeEvent.getServiceId())) {
            finishActivity();//返回主页
        }
        // The Handler is bound to the looper of the calling thread. After 200 ms it restores the
        // my-location layer and re-enables scroll and zoom gestures, once the reset above has run.
        new Handler().postDelayed(() -> {
            moveToSelfLocation();
            if (aMap != null) {
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                aMap.getUiSettings().setZoomGesturesEnabled(true);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择终点  准备发单
     *
     * @param startTip
     * @param endTip
     */
    public void selectCar(@Nullable PoiItem startTip, PoiItem endTip) {
        resetDriverLocation();
        // A null start keeps the previous startTip on both the activity and the application. The
        // end point is always replaced, even with null.
        if (startTip != null) {
            MyApplication.getInstance().startTip = startTip;
            this.startTip = startTip;
        }
        this.endTip = endTip;
        // The marker clearing runs under the red-marker lock from MarkerManager. Other code that
        // takes the same lock never sees a half-cleared set of markers.
        synchronized (MarkerManager.getInstance().getLockRed()) {
            setCarSet(1);
            MarkerManager.getInstance().clearRedMarker();
            MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
            MarkerManager.getInstance().removeMoveCarMakerAll();
        }
        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
        mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.AFTER_SELECT_ADDR;
        // CAR_TYPE must be non-null here, because equals is called on it directly. "1" goes to the
        // taxi path, "2" to the special-car path, and any other value to the other-kinds path.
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
        // This passes the argument, not the field, so the start may be null here even when
        // this.startTip still holds an earlier value.
        showStartEndMarker(true, startTip, endTip);
    }

}
