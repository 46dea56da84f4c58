package com.tellanex.dache.taxi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;
import com.bumptech.glide.Glide;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.IsShowLocation;
import com.tellanex.dache.beans.RouteHiddenBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.mode.event.DriverReachEvent;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.mode.event.OrderConfirmEvent;
import com.tellanex.dache.mode.event.OrderUpcarEvent;
import com.tellanex.dache.mode.map.LocationInfoBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.respone.bean.ExpectBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.taxi.constant.TaxiStatus;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.maputils.DriverToPassengerRouteOverlay;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Map screen for the ride flow. It swaps order, driving and payment fragments and reacts to
 * EventBus events on the main thread. orderStatus and the shown fragments decide which menus and
 * status texts appear.
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.iv_type_car)
    ImageView ivTypeCar;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    @BindView(R.id.iv_sos)
    ImageView ivSos;
    @BindView(R.id.ll_more)
    LinearLayout llMore;

    @BindView(R.id.tv_times)
    TextView tvTimes;

    @BindView(R.id.tv_waiting)
    TextView tvWaiting;

    @BindView(R.id.ll_car_status)
    LinearLayout llCarStatus;

    @BindView(R.id.ll_road)
    LinearLayout llRoad;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;

    @BindView(R.id.iv_finish)
    ImageView ivFinish;


    private AMap aMap;
    private boolean isFirstLoc = true;
    private SelectTaxiFragment taxiFragment;
    private OrderFragment orderFragment;
    private PayFragment payFragment;
    public TakesBean.DataBean takesDataBean;
    private ConditionFragment conditionFragment;
    public Marker centerMarker;

    /**
     * carStep starts at 0, so peakView hides the peak multiplier until the step becomes 1.
     */
    private int carStep = 0;
    /**
     * -1 means no order state yet. It counts as below 2 in onOrderConfirm and matches no popup
     * status in onViewClicked.
     */
    private int orderStatus = -1;
    private FreeCostFragment freeCostFragment;
    public PoiItem startTip;
    private BaseFragment drivingFragment;
    private HomeTypeEvent homeTypeEvent;
    private Disposable passengerWaitTime;
    /**
     * The starting state sends car-type changes down the processCommonUI path until an address is
     * selected.
     */
    private TaxiStatus.TakeTaxiStatus mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;

    @OnClick({R.id.iv_finish, R.id.iv_sos, R.id.ll_more, R.id.ll_car_type, R.id.iv_location, R.id.iv_road})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                goBackFragment();
                break;
            case R.id.iv_sos:
                startActivity(new Intent(TaxiActivity.this, OneButtonAlarmActivity.class));
                break;
            case R.id.ll_more:
                // Branches are checked in order and the first match wins. The wait/pay popup takes
                // priority over the trip and payment popups whenever one of its conditions holds.
                // Mode 0 is used only for orderStatus 2; every other match here uses 1.
                if ((taxiFragment != null && taxiFragment.isShow) || (orderFragment != null && orderFragment.isShow) || orderStatus == 2 || orderStatus == 4 || orderStatus == 5) {
                    PopupWindowManager.showTaxiMorePopup(TaxiActivity.this, llMore, orderStatus == 2 ? 0 : 1);//0:待付款，1:等待接驾
                } else if ((drivingFragment != null && ((DrivingFragment) drivingFragment).isShow) || orderStatus == 6) {
                    PopupWindowManager.showTaxiMorePopupTheTrip(TaxiActivity.this, llMore);//行程页
                } else if ((payFragment != null && payFragment.isShow) || (freeCostFragment != null && freeCostFragment.isShow) || orderStatus == 7) {
                    PopupWindowManager.showTaxiMorePopupPay(TaxiActivity.this, llMore);//付款页
                }

                break;
            case R.id.ll_car_type://选择车辆
                Intent intent = new Intent(TaxiActivity.this, SelectCarTypeActivity.class);
                intent.putExtra("car_type_const", Constants.CAR_TYPE);
                intent.putExtra("carTypeData", takesDataBean);
                startActivity(intent);
                // Slide-in animation for the car-type screen, with no exit animation for this
                // activity.
                overridePendingTransition(R.anim.dialog_slid_top1, 0);
                break;
            case R.id.iv_location://定位
                // Set the first-location flag back to true before moving the map to the user's
                // position.
                isFirstLoc = true;
                moveToSelfLocation();
                break;
            case R.id.iv_road:
                trafficIconClickSum++;
                // Traffic is shown on even counts. For example, 1 becomes 2 and traffic is on; 2
                // becomes 3 and traffic is off.
                aMap.setTrafficEnabled(trafficIconClickSum % 2 == 0);
                break;
        }
    }

    /**
     * Starts odd, so the first tap on iv_road makes it 2 and turns live traffic on. The next tap
     * makes it 3 and turns it off again.
     */
    private int trafficIconClickSum = 1;//偶数：显示实时路况，奇数：不显示实时路况


    /**
     * These status codes are separate from orderStatus. For example, onDriverReach sets
     * orderStatus to 5 but passes 0 here. Each case touches only some views and leaves the rest as
     * an earlier call set them. Only default restores the pre-order layout.
     */
    private void handlerSmallIcon(int status) {
        switch (status) {
            case 0: // 车已接驾
                llCarType.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.VISIBLE);
                tvWaiting.setText(R.string.waiting_to_pick_up);
                llRoad.setVisibility(View.VISIBLE);
                llTrip.setVisibility(View.GONE);
                break;
            case 1: // 行程中（开车）
                llCarStatus.setVisibility(View.VISIBLE);
                ivSos.setVisibility(View.VISIBLE);
                tvWaiting.setText(R.string.driving);
                break;
            case 2: // 待付款
                llCarStatus.setVisibility(View.VISIBLE);
                ivSos.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.GONE);
                tvWaiting.setText(R.string.to_be_paid);
                break;
            case 3: // 待评价
                ivSos.setVisibility(View.VISIBLE);
                llCarStatus.setVisibility(View.GONE);
                tvWaiting.setText(R.string.to_be_complete);
                break;
            case 4://待接单
                llCarType.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.VISIBLE);
                if (Constants.getIsAppointment("")) {
                    tvWaiting.setText(R.string.calling_about_car);
                } else {
                    tvWaiting.setText(R.string.calling);
                }

                break;
            case 5://待接驾
                ivSos.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.GONE);
                llCarType.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.VISIBLE);
                break;
            case 6://开车
                llCarType.setVisibility(View.GONE);

                break;
            case 7://到达目的地
                llCarType.setVisibility(View.GONE);
                break;
            case 8:
                llCarType.setVisibility(View.GONE);
                break;
            case 9:
                ivSos.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.GONE);
                llCarType.setVisibility(View.GONE);
                break;
            default:
                llCarType.setVisibility(View.VISIBLE);
                llCarStatus.setVisibility(View.GONE);
                ivSos.setVisibility(View.GONE);
                llRoad.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据是否在高峰期显示或隐藏高峰倍率
     */
    public void peakView(ExpectBean.DataBean.ResultBean takesBean) {

        // The multiplier is shown only on carStep 1 with is_rush_hour == 1. For example, a
        // multiple of 1.5 shows "1.5" and reveals llTrip. Any other case shows "0" and hides it.
        if (takesBean == null || carStep != 1) {
            tvTimes.setText(String.valueOf(0));
            llTrip.setVisibility(View.GONE);
        } else {
            int isPeak = takesBean.getIs_rush_hour();//是否是高峰期
            double peakModules = takesBean.getRush_hour_multiple();//倍率
            if (isPeak == 1) {
                tvTimes.setText(String.valueOf(peakModules));
                llTrip.setVisibility(View.VISIBLE);
            } else {
                tvTimes.setText(String.valueOf(0));
                llTrip.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Handles car-type selection. It updates the global CAR_TYPE, reloads driver and virtual-car
     * markers, and refreshes the car-type label and icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String stringType = event.getStringType();
        boolean isNeedChange = event.isMandatoryRest();
        boolean isClearHomeCarType = event.isClearHomeCarType();//清除首页的车型值
        // This runs for every MyMessageEvent, before the type check, so any event carrying the
        // clear flag resets the home car-type change flag.
        if (homeTypeEvent != null && isClearHomeCarType) {
            homeTypeEvent.setChange(false);
        }
        if ("select_car_type".equals(stringType)) {//车型Id
            if (!(event.getData() instanceof TakesBean.DataBean.CarMenuBean)) {
                return;
            }
            TakesBean.DataBean.CarMenuBean carMenuBean = (TakesBean.DataBean.CarMenuBean) event.getData();
            if (carMenuBean == null) return;
            int id = carMenuBean.getId();
            String sortName = carMenuBean.getSort_name();

            String carTypeId = String.valueOf(id);
            // The markers and UI are rebuilt only when the type actually changes or the event
            // forces a reset. Ids not listed in the switch change nothing here, but the icon
            // refresh below still runs.
            if (!Constants.CAR_TYPE.equals(carTypeId) || isNeedChange) {
                switch (carTypeId) {
                    case "1":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.taxi) : sortName;
                        tvCarType.setText(sortName);
                        // isPinChe must be computed before Constants.CAR_TYPE is reassigned below.
                        // Its last clause compares against the previous type, so after the
                        // assignment it could never be true.
                        boolean isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("1");
                        try {
                            // Any exception from hiding the info window is swallowed, so a stale
                            // marker cannot stop the car-type switch.
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        // Assign CAR_TYPE before initMapAndCarType and loadVirtualCar, because
                        // loadVirtualCar is passed Constants.CAR_TYPE and must see the new type.
                        Constants.CAR_TYPE = "1";
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }

                        // Before an address is chosen, only the common UI is refreshed. After
                        // that, selectCar runs for the new type. Case "5" always takes the
                        // processCommonUI path.
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {//选择地址之前更改车型
                            processCommonUI();
                        } else {//选择地址之后更改车型
                            selectCar();
                        }
                        break;
                    case "2":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.special_car) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("2");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        Constants.CAR_TYPE = "2";
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }

                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;
                    case "6":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.motorcycle) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("6");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        Constants.CAR_TYPE = "6";

                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;

                    case "4":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.other_driving) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("4");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }
                        Constants.CAR_TYPE = "4";


                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;

                    case "5":
                        Constants.CAR_TYPE = "5";
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.lightning) : sortName;

                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("5");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        tvCarType.setText(sortName);

                        processCommonUI();
                        break;
                }
            }
            // This runs for every select_car_type event, even when the type is unchanged. It
            // reloads takesDataBean from the cached list and shows the icon of the entry whose id
            // matches CAR_TYPE. If no entry matches, the icon is left as it was.
            Object takeData = SerializeUtils.readServiceListFromFile("carTypeData");
            // The instanceof test also rejects a null read.
            if (takeData != null && takeData instanceof TakesBean.DataBean) {
                TakesBean.DataBean dataBean = (TakesBean.DataBean) takeData;
                this.takesDataBean = dataBean;
                for (TakesBean.DataBean.CarMenuBean car : dataBean.getCar_menu()) {
                    if (String.valueOf(car.getId()).equals(Constants.CAR_TYPE)) {
                        String icon = car.getIcon();
                        if (ivTypeCar != null) {
                            Glide.with(getCurrContext()).load(icon).into(ivTypeCar);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(LocationInfoBean locationInfoBean) {
        if (locationInfoBean == null) return;//定位信息
        locationInfoBean.getLocation();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteHidden(RouteHiddenBean routeHidden) {
        if (routeHidden == null) return;
        if (!routeHidden.isHidden()) {
            // View fields are null-checked because these events can arrive when the views are not
            // bound.
            if (tvWaiting != null)
                tvWaiting.setText(getString(R.string.choose_route));
        } else {
            // When the route view is hidden, the text is restored only for statuses 4, 5 and 6.
            // Any other status keeps whatever text was last set.
            if (orderStatus == 4) {
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.waiting_to_pick_up));
            } else if (orderStatus == 5) {
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.waiting_to_pick_up));
            } else if (orderStatus == 6) {//开车中..
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.driving));
            }
        }

    }

    /**
     * 是否显示定位按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocaitonButton(IsShowLocation isShowLocation) {
        if (isShowLocation == null) return;
        if (isShowLocation.isShowLocation()) {
            if (ivLocation != null)
                ivLocation.setVisibility(View.VISIBLE);
        } else {
            if (ivLocation != null)
                ivLocation.setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBackButton(IsShowBackButton isShowBackButton) {
        if (isShowBackButton == null) return;
        if (isShowBackButton.isShow()) {
            if (ivFinish != null)
                ivFinish.setVisibility(View.VISIBLE);
        } else {
            if (ivFinish != null)
                ivFinish.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoBackHome(GoBackHomeBean goBackHomeBean) {
        if (goBackHomeBean == null) return;
        if (goBackHomeBean.isGoBack()) {
            goBackFragment();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirm(OrderConfirmEvent orderConfirmEvent) {
        if (orderConfirmEvent == null || orderConfirmEvent.getOrConfirmBean() == null) return;
        OrderDetailResponseBean.DataBean orConfirmBean = orderConfirmEvent.getOrConfirmBean();
        // Only statuses up to 2 react to a confirm event. The initial -1 counts as "other" and
        // uses mode 1. Statuses above 2 ignore the event.
        if (orderStatus == 2) {//待付款
            receivedOrder(0, 0, orConfirmBean);
        } else if (orderStatus < 2) {//其他状态
            receivedOrder(1, 0, orConfirmBean);
        }

    }

    /**
     * 司机到达
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverReach(DriverReachEvent driverReachEvent) {
        if (driverReachEvent == null || driverReachEvent.getDataBean() == null) return;
        driverReachEvent.getDataBean();
        // Arrival is handled only while orderStatus is 4 and the order fragment is visible.
        // Otherwise the event is dropped and the status stays 4.
        if (orderStatus == 4) {//已接单的时候
            if (orderFragment == null || !orderFragment.isVisible()) return;
            // Stop the passenger wait timer before switching state so it does not keep running.
            // The non-appointment path below starts the waiting update again through
            // updateWaitingPaTime.
            if (passengerWaitTime != null && !passengerWaitTime.isDisposed()) {//取消
                passengerWaitTime.dispose();
                passengerWaitTime = null;
            }
            // Set to 5 before the UI update, so later events such as onRouteHidden and
            // onOrderConfirm see the new state.
            orderStatus = 5;//待接车
            playSound(2);
            OrderInfo lastOrder = DBManager.getInstance().getLastOrderInfo();
            int publishType = lastOrder.getPublish_type();
            int state = lastOrder.getState();
            boolean isAppointment = Constants.getIsAppointment(String.valueOf(publishType));
            Constants.getIsGotCar(state);

            handlerSmallIcon(0); //车已接驾

            // Only an appointment order whose stored state is 5 goes straight to the arrived view.
            // Every other order starts the passenger waiting update.
            if (isAppointment && state == 5) {
                receivedOrder(2, 1, null);//已到达
            } else {
                updateWaitingPaTime();
            }
        }
    }

    /**
     * 乘客上车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpcar(OrderUpcarEvent orderUpcarEvent) {
        if (orderUpcarEvent == null || orderUpcarEvent.getDataBean() == null) return;
        OrderUpcarBean bean = orderUpcarEvent.getDataBean();
        String msg_type = bean.getMsg_type();
        OrderUpcarBean.DataBean dataBean = bean.getData();
        if ("ORDER_UPCAR".equals(msg_type)) {//上车的时候跳到行程页面去
            // The jump to the trip page happens only if the order or driving fragment is on
            // screen.
            if ((orderFragment != null && orderFragment.isVisible()) || (drivingFragment != null && drivingFragment.isVisible())) {
                goToDrivingPage(0, false, dataBean);
            }
        }
        // This runs for every upcar event, whatever msg_type is, so the driver-to-passenger route
        // overlay is always stopped here.
        DriverToPassengerRouteOverlay.getInstance().quit();
    }


}
