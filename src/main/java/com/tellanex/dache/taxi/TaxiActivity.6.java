package com.tellanex.dache.taxi;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.TypeFaceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：呼车界面
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    private CountDownCarFragment countDownCarFragment;
    private TextView tvCallCar, tvCountDown;
    private RelativeLayout rlCallingCar;
    private TextView tvBeenWaiting, tvBeenLeft;
    private LinearLayout llBeenWaiting;
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    @BindView(R.id.tv_matters_hint)
    TextView tvMattersHint;
    private TextView tvDis, tvExpectedTime;
    /**
     * 等候上车相关数据
     **/
    private int orderStatus = -1;
    private Disposable passengerWaitTime, callCarTime, waitingPaTime, carMoveTotalTime;
    /**
     * 呼车marker
     **/
    private Marker startMarker, endMarker;
    private Marker waitingCarMarker, waitingEndCarMarker, endMarkerOnlyIcon;
    private Marker callCarMarker;
    public Marker centerMarker;

    private AMap aMap;
    private OrderFragment orderFragment;
    private StepsManager stepsManager;
    /**
     * 司机位置规划路径处理
     **/
    private RouteSearch routeDriverStartSearch;
    private double latitudeDriver = 0.0;
    private double longitudeDriver = 0.0;


    /**
     * Draws the departure marker with its info window and, unless the publish type is 7, a
     * destination icon. It then starts the one-second call-car counter. A null order does nothing.
     */
    private void addCallingCarMarker(final OrderInfoResponseBean orderInfo) {
        if (orderInfo == null) {
            return;
        }
        loadMarkerInfoWindowView();
        LatLng latLngEndPoint = new LatLng(orderInfo.getDest_latitude(), orderInfo.getDest_longitude());
        //出发地信息
        if (startMarker != null && !startMarker.isRemoved()) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null && !endMarker.isRemoved()) {
            endMarker.remove();
            endMarker = null;
        }
        LatLng latLngStartPoint = new LatLng(orderInfo.getDep_latitude(), orderInfo.getDep_longitude());
        View mapStartMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
        ImageView mStartLoc = (ImageView) mapStartMarkerView.findViewById(R.id.iv_loc);
        TextView tvStartInfo = (TextView) mapStartMarkerView.findViewById(R.id.tv_address_text);
        tvStartInfo.setText(orderInfo.getDep_name());
        TypeFaceUtils.setTypeFaceMediumBlack(tvStartInfo);
        //出发地图标
        Drawable startIcon = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
        if (startIcon == null) {
            mStartLoc.setImageResource(R.drawable.icon_start_loc);
        } else {
            mStartLoc.setImageDrawable(startIcon);
        }
        float[] startMarkerOffset = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), mapStartMarkerView, mStartLoc, tvStartInfo);
        int[] startInfoWindowOffset = new MarkerOffsetUtils().getInfoWindowOffset(getCurrContext(), rlCallingCar, mStartLoc);
        callCarMarker = MarkerManager.addMarkerFromView(aMap, latLngStartPoint, mapStartMarkerView, true, startMarkerOffset, true, startInfoWindowOffset);
        boolean isAppointment = Constants.getIsAppointment("");
        if (isAppointment) {
            String msg = getString(R.string.make_appointment_taxi);
            if (Constants.CAR_TYPE.equals("1")) {
                msg = getString(R.string.make_appointment_taxi);
            } else if (Constants.CAR_TYPE.equals("2")) {
                msg = getString(R.string.make_appointment_special);
            } else if (Constants.CAR_TYPE.equals("4")) {
                msg = getString(R.string.make_appointment_generation);
            }
            tvCallCar.setText(msg);
        }
        callCarMarker.showInfoWindow();
        //目的地信息
        String addressDestructionEnd = orderInfo.getDestination();
        View mapEndMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
        ImageView mEndLoc = (ImageView) mapEndMarkerView.findViewById(R.id.iv_loc);
        //end图标
        Drawable endIcon = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
        if (endIcon == null) {
            mEndLoc.setImageResource(R.drawable.icon_end_loc);
        } else {
            mEndLoc.setImageDrawable(endIcon);
        }
        TextView tvEndInfo = (TextView) mapEndMarkerView.findViewById(R.id.tv_address_text);
        tvEndInfo.setText(addressDestructionEnd);
        TypeFaceUtils.setTypeFaceMediumBlack(tvEndInfo);
        float[] endMarkerOffset = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), mapEndMarkerView, mEndLoc, tvEndInfo);
        //终点图标
        if (!"7".equals(String.valueOf(orderInfo.getPublish_type()))) {
            endMarkerOnlyIcon = MarkerManager.addMarkerFromView(aMap, latLngEndPoint, mapEndMarkerView, true, endMarkerOffset, false, null);
        }

        // 呼车计时：从发单时间起计，发单时间在未来时按计时次数显示
        callCarTime = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            long currTime = System.currentTimeMillis() / 1000;
            long time = orderInfo != null ? orderInfo.getSend_time() : currTime;
            long result = currTime - time;
            // A send time ahead of the device clock would give a negative count. The tick count is
            // used instead, so the display starts at 0 and climbs.
            if (result < 0) {
                result = aLong;
            }
            if (Constants.getIsAppointment("")) {
                tvCountDown.setText(DateUtils.getHHMMSSInterception(result));
            } else {
                // Non-appointment orders show plain seconds below one minute and HH:MM:SS from
                // there on. So 45 shows "45秒" and 75 uses the clock format.
                if (result < 60) {
                    tvCountDown.setText(String.valueOf(result) + "秒");
                } else {
                    tvCountDown.setText(DateUtils.getHHMMSSInterception(result));
                }
            }
        });
    }

    /**
     * Handles an accepted order. It syncs order and driver to the local store, swaps the call-car
     * view for the order fragment, then sets up the appointment or waiting state.
     */
    public void receivedOrder(int carStep, int status, OrderDetailResponseBean.DataBean dataBean) {
        OrderInfoResponseBean order = null;
        if (dataBean != null && dataBean.getOrder_detail() != null && dataBean.getDriver_detail() != null) {
            OrderInfo localOrderInfo = DBManager.getInstance().getLastOrderInfo();
            order = dataBean.getOrder_detail();
            OrderDetailResponseBean.DataBean.DriverDetailBean driver = dataBean.getDriver_detail();
            OrderDetailResponseBean.DataBean.SettingBean settings = dataBean.getSetting();
            if (localOrderInfo != null) {
                // The same order id updates the stored row. A different id clears the stored
                // orders and inserts this one.
                if (localOrderInfo.getOId() == order.getId()) {
                    DBManager.getInstance().updateOrderInfo(order, localOrderInfo.getId());
                } else {
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().insertOrderInfo(order);
                }
            } else {
                DBManager.getInstance().insertOrderInfo(order);
            }
            DBManager.getInstance().insertDriverInfo(Integer.valueOf(order.getDriver_id()), driver);
            if (settings != null) {
                long oId = order.getId();
                int overTime = settings.getOvertime();
                int overAmount = settings.getOver_amount();
                DBManager.getInstance().updateOrderInfoOverTime(String.valueOf(oId), overTime, overAmount);
            }
        }
        if (carStep != 2) {
            // Other steps need fresh order detail from the caller and do nothing without it.
            if (dataBean == null || dataBean.getOrder_detail() == null) {
                return;
            }
            order = dataBean.getOrder_detail();
        } else {
            // Step 2 rebuilds the data from the local store and ignores the passed-in bean, so it
            // relies on an earlier sync having saved both order and driver.
            order = DBManager.getInstance().getLastOrderInfoData();
            OrderDetailResponseBean.DataBean.DriverDetailBean driver = DBManager.getInstance().getLastDriverInfoData();
            dataBean = new OrderDetailResponseBean.DataBean();
            dataBean.setOrder_detail(order);
            dataBean.setDriver_detail(driver);
        }
        if (order == null) {
            return;
        }
        // This global is set from the order before anything below runs. addCallingCarMarker reads
        // it to pick the appointment text.
        Constants.CAR_TYPE = String.valueOf(order.getService_type());
        setCarSet(3);
        double latitude = order.getDep_latitude();
        double longitude = order.getDep_longitude();
        LatLng latLngStartPoint = new LatLng(latitude, longitude);
        //已接单
        if (carStep == 1 || carStep == 2) {
            //清除地图中的司机位置标识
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
            loadMarkerInfoWindowView();
            handlerSmallIcon(6);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStartPoint, 16));
        }
        //清除呼车计时器
        if (callCarTime != null && !callCarTime.isDisposed()) {
            callCarTime.dispose();
            callCarTime = null;
        }
        //消除popupWindow
        PopupWindowManager.dismiss();
        //起始点消除
        if (callCarMarker != null) {
            callCarMarker.remove();
            callCarMarker = null;
        }
        if (endMarkerOnlyIcon != null) {
            endMarkerOnlyIcon.remove();
            endMarkerOnlyIcon = null;
        }
        //倒计时消除
        if (countDownCarFragment != null) {
            countDownCarFragment.stopTimer();
        }
        boolean isCreateSteps = false;
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance();
            isCreateSteps = true;
        }
        changeFragment(orderFragment);
        if (orderFragment != null) {
            orderFragment.setOrderInfo(dataBean);
        }
        int publishType = order.getPublish_type();
        int orderState = order.getState();
        //返回true是预约单，false不是预约单
        boolean isAppointment = Constants.getIsAppointment(String.valueOf(publishType));
        boolean isGotCar = Constants.getIsGotCar(orderState);
        handlerSmallIcon(0);

        if (isAppointment && !isGotCar) {
            //已经接单，但是预约单没有上车
            orderStatus = 4;
            //对预约单进行处理
            if (!isCreateSteps && stepsManager != null) {
                //对预约单进行判断，到底是预约单，还是预约车
                Logger.d("receivedOrder: 已接单后，是预约单");
                long currSeconds = System.currentTimeMillis() / 1000;
                long statusTime = order.getOrder_time() - currSeconds;
                // Seconds until the booked time decide the step. At 1800 s (30 min) or more ahead,
                // for example 2400 s, the before-departure step is shown. Anything nearer, or
                // already past, shows the driver step.
                if (statusTime >= 60 * 30) {
                    //预约车，对步骤更新,提前半个小时前预约
                    stepsManager.appointmentCarBefore();
                } else {
                    stepsManager.appointmentCarDriver();
                }
            }
        } else {
            // Status 0 sets state 4, the only state in which the driver route is planned. Any
            // other status sets 5 and starts the waiting countdown.
            if (status == 0) {
                //不超时
                orderStatus = 4;
                // The allowance is stored in seconds and shown in minutes, so 300 gives 5.
                int num = DBManager.getInstance().getLastOrderInfo().getOvertime() / 60;
                String overtimeHintOne = getString(R.string.overtime_hint_one);
                int index = overtimeHintOne.indexOf("%");
                int length = String.valueOf(num).length();
                String result = String.format(overtimeHintOne, String.valueOf(num));
                tvMattersHint.setText(result);
                llMattersHint.setVisibility(View.VISIBLE);
            } else {
                //超时
                orderStatus = 5;
                llMattersHint.setVisibility(View.VISIBLE);
                if (stepsManager != null) {
                    stepsManager.appointmentCarDone(3);
                }
            }
            if (tvDis != null) {
                String distance = getString(R.string.distance_under_budget);
                SpannableString spannableString = new SpannableString(distance);
                // The second argument makes the size density-independent: 10dp here, 13dp for the
                // time text below.
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(10, true);
                spannableString.setSpan(span1, 0, distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDis.setText(spannableString);
            }
            if (tvExpectedTime != null) {
                String distance = getString(R.string.time_under_budget);
                SpannableString spannableString = new SpannableString(distance);
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(13, true);
                spannableString.setSpan(span1, 0, distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvExpectedTime.setText(spannableString);
            }

            waitingCarMarker = MarkerManager.addMarkerOnlyIconStart(getCurrContext(), aMap, latLngStartPoint);
            if (waitingCarMarker != null && !waitingCarMarker.isRemoved()) {
                waitingCarMarker.showInfoWindow();
            }
            if (!"7".equals(String.valueOf(order.getPublish_type()))) {
                double mLatitude = order.getDest_latitude();
                double mLongitude = order.getDest_longitude();
                LatLonPoint mEndPoint = new LatLonPoint(mLatitude, mLongitude);
                LatLng latLngEndPoint = new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude());
                waitingEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEndPoint);
            }
            // Any previous passenger wait timer is disposed before the waiting countdown starts.
            if (status != 0) {
                if (passengerWaitTime != null && !passengerWaitTime.isDisposed()) {
                    passengerWaitTime.dispose();
                    passengerWaitTime = null;
                }
                updateWaitingPaTime();
            }
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLngStartPoint));
            }
        }
        driverInfoWindow(false);
        // The driver position is requested only after markers and fragment are in place.
        LocationManager.getInstance().init(this).requestGetDriverPosition();
    }

    /**
     * 计算司机起点（出发地位置）
     */
    private void calculateDriverStartPoint() {
        // Routing runs only in state 4 with the order fragment on screen. The result comes back
        // through this activity's route search listener.
        if (orderStatus != 4) {
            return;
        }
        if (orderFragment == null || !orderFragment.isVisible()) {
            return;
        }

        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();

        if (orderInfo == null) {
            return;
        }
        // A non-positive coordinate counts as no driver fix yet, which includes the initial 0.0
        // values.
        if (!(latitudeDriver > 0 && longitudeDriver > 0)) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(latitudeDriver, longitudeDriver);
        double latitude = orderInfo.getDep_latitude();
        double longitude = orderInfo.getDep_longitude();
        //结束点
        LatLng latLngEndPoint = new LatLng(latitude, longitude);
        LatLonPoint mEndPoint = new LatLonPoint(latLngEndPoint.latitude, latLngEndPoint.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, mEndPoint);
        //驾车寻路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeDriverStartSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 等待上车信息
     **/
    private void updateWaitingPaTime() {
        int overTime;
        int useTime;
        String priceHint = "";
        OrderInfo localOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (localOrderInfo != null) {
            int arriveTime = localOrderInfo.getArrive_time();
            overTime = localOrderInfo.getOvertime();
            int price = localOrderInfo.getOver_amount();
            long currentTimeMillis = System.currentTimeMillis();
            long currTime = currentTimeMillis / 1000;
            long alreadyUseTime = 0;
            // Waiting only counts once an arrive time is set and not in the future. Otherwise the
            // used time stays 0.
            if (currTime >= arriveTime && arriveTime != 0) {
                alreadyUseTime = currTime - arriveTime;
            }
            useTime = (int) alreadyUseTime;
            Logger.d("updateWaitingPaTime:上车地点的时间： " + arriveTime);
            Logger.d("updateWaitingPaTime:时长上线： " + overTime);
            Logger.d("updateWaitingPaTime:当前时间： " + currentTimeMillis);
            Logger.d("updateWaitingPaTime:已使用时间： " + useTime);
            // An allowance of 0 means no waiting charge applies, so the hint row is hidden.
            if (overTime == 0) {
                if (llMattersHint != null) {
                    llMattersHint.setVisibility(View.GONE);
                }
            } else {
                // The amount is held in hundredths and shown with two decimals. So 1250 gives
                // "12.50", 1205 gives "12.05" and 1200 gives "12.00".
                int priceInt = price / 100;
                int priceles = price % 100;
                String priceles1 = null;
                if (priceles <= 0) {
                    priceles1 = "00";
                } else if (priceles < 10) {
                    priceles1 = "0" + priceles;
                } else {
                    priceles1 = priceles + "";
                }
                priceHint = priceInt + "." + priceles1;
                //判断 守价时长是否超过
                if (alreadyUseTime > overTime) {
                    //大于 提示
                    String descHintOne = getString(R.string.wait_the_rate_1) + getString(R.string.wait_the_rate_2);
                    String descHintThree = descHintOne + priceHint;
                    SpannableString spannableString = new SpannableString(descHintThree);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TaxiActivity.this, R.color.aide_color)), descHintOne.length(), descHintOne.length() + priceHint.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    String descHint = getString(R.string.overtime_hint_three);
                    if (tvMattersHint != null) {
                        tvMattersHint.setText(descHint);
                    }
                } else {
                    //小于 提示
                    String waitHintOne = getString(R.string.wait_unsatisfied_condition_one);
                    String waitHintTwo = getString(R.string.wait_unsatisfied_condition_two);
                    int time = overTime / 60;
                    String descHint = getString(R.string.overtime_hint_two);
                    String descHintResult = String.format(descHint, String.valueOf(time));
                    if (tvMattersHint != null) {
                        tvMattersHint.setText(descHintResult);
                    }
                }
                if (llMattersHint != null) {
                    llMattersHint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no stored order the remaining allowance is 0. The countdown then starts
            // straight in its timeout branch.
            overTime = 0;
            useTime = 0;
        }
        long endTime = overTime;
        // 剩余守价时长（秒），为负表示已超时
        long waitPackageTime = endTime - useTime;
        String descHintOne = getString(R.string.wait_the_rate_1) + getString(R.string.wait_the_rate_2);
        String descHintThree = descHintOne + priceHint;
        SpannableString spannableString = new SpannableString(descHintThree + getString(R.string.yuan_unit));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TaxiActivity.this, R.color.aide_color)), descHintOne.length(), descHintOne.length() + (priceHint + getString(R.string.yuan_unit)).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        if (waitingCarMarker != null && !waitingCarMarker.isRemoved()) {
            waitingCarMarker.showInfoWindow();
        }
        // Ticks every second from the start. Each tick recomputes the remaining or overrun
        // minutes.
        waitingPaTime = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // Each tick takes one second off the remaining allowance. A remaining time of exactly
            // 0 already falls into the timeout branch below.
            long long1 = waitPackageTime - aLong;
            double time1 = (double) long1 / 60;
            int time = 1;
            if (long1 > 0) {
                if (long1 >= 60) {
                    // Under a minute the shown value stays at the default 1. From 60 s up it
                    // rounds up to whole minutes, so 61 s gives 1.02 and shows 2, and 120 s shows
                    // 2.
                    time = (int) Math.ceil(time1);
                }
                // The labels update only while the waiting row is visible. The hint text below
                // updates regardless.
                if (llBeenWaiting != null && llBeenWaiting.getVisibility() == View.VISIBLE) {
                    if (tvBeenWaiting != null) {
                        String textDesc = String.valueOf(time) + TaxiActivity.this.getString(R.string.minute_unit);
                        tvBeenWaiting.setText(textDesc);
                        tvBeenLeft.setText(TaxiActivity.this.getString(R.string.the_countdown));
                    }
                }
            } else {
                if (long1 <= -60) {
                    // Rounding here is toward zero, so the overrun shown for 0 to 59 seconds over
                    // stays at the default 1 minute. For example, -90 s gives -1.5, ceil -1, shown
                    // as 1, and -150 s gives -2.5, ceil -2, shown as 2.
                    time = (int) Math.abs(Math.ceil(time1));
                }
                if (llBeenWaiting != null && llBeenWaiting.getVisibility() == View.VISIBLE) {
                    if (tvBeenWaiting != null) {
                        String textDesc = String.valueOf(time) + TaxiActivity.this.getString(R.string.minute_unit);
                        tvBeenWaiting.setText(textDesc);
                        tvBeenLeft.setText(TaxiActivity.this.getString(R.string.timeout_waiting));
                    }
                }
                String descHint = getString(R.string.overtime_hint_three);
                if (tvMattersHint != null) {
                    tvMattersHint.setText(descHint);
                }
            }
        });
    }

    private void updateDrivingTime() {
        // The subscription disposes itself at tick 120, about two minutes after starting.
        carMoveTotalTime = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong >= 120) {
                if (carMoveTotalTime != null && !carMoveTotalTime.isDisposed()) {
                    carMoveTotalTime.dispose();
                }
            }
        });
    }
}
