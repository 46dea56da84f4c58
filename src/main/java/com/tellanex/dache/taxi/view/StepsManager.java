/*
 * Tracks how far a reserved ride has progressed and shows it on the map and in the order panel.
 * init must run first, because every display path returns early without the activity and the map.
 * appointmentCarBefore and appointmentCarDriver only move the stored stage forward. Each forward
 * move rebuilds the start and destination markers from the most recent order in the local
 * database, refreshes the departure header and fits both points into view. appointmentCarDone
 * accepts any stage, hides the reservation panel and removes both markers.
 */
package com.tellanex.dache.taxi.view;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.taxi.OrderFragment;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StepsManager implements Steps {

    private TaxiActivity taxiActivity;
    private AMap aMap;

    /**
     * Kept so the next redraw can remove the old markers, and so appointmentCarDone can clear them
     * when the reservation ends.
     */
    private Marker appointmentStartMarker, appointmentEndMarker; //预约标记

    /**
     * Date part of the header: month, day and weekday in the default locale. The trailing space
     * lets the time be appended directly.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日 EEE ");
    /**
     * The am/pm marker followed by a 12-hour time; it is appended after the sDateFormat output.
     */
    SimpleDateFormat sDateFormat1 = new SimpleDateFormat("aa hh:mm");

    /**
     * The current stage, starting at APPOINTMENT_CAR_BEFORE. The forward-only checks below read
     * it, and only appointmentCarDone can set it to a lower value.
     */
    private int appointmentStatus = APPOINTMENT_CAR_BEFORE;

    @Override
    public void init(TaxiActivity taxiActivity, AMap aMap) {
        this.taxiActivity = taxiActivity;
        this.aMap = aMap;
    }

    @Override
    public void appointmentCarBefore() {
        if (taxiActivity == null || aMap == null){
            return;
        }
        // Only the first call from the initial stage redraws. Later calls return until
        // appointmentCarDone stores APPOINTMENT_CAR_BEFORE again.
        if (appointmentStatus != APPOINTMENT_CAR_BEFORE){
            return;
        }
        appointmentStatus = APPOINTMENT_CAR_IN;
        showAppointmentCar(appointmentStatus);
    }

    @Override
    public void appointmentCarDriver() {
        // Returns at stage 2 or above (for example 3), so repeated driver notices don't redraw.
        // From stage 0 or 1 it jumps straight to 2. The stage is stored even when
        // showAppointmentCar then returns early because init has not run.
        if (appointmentStatus >= APPOINTMENT_CAR_DRIVER){
            return;
        }
        appointmentStatus = APPOINTMENT_CAR_DRIVER;
        showAppointmentCar(appointmentStatus); //预约用车: 已分配司机架构
    }

    @Override
    public void appointmentCarDone(int status) {
        if (taxiActivity == null || aMap == null){
            return;
        }
        // Stores the caller's stage with no ordering check, so passing APPOINTMENT_CAR_BEFORE lets
        // appointmentCarBefore act again.
        appointmentStatus = status;
        //已空车与已完成, 隐藏预约信息
        OrderFragment orderFragment = taxiActivity.getOrderFragment();
        if (orderFragment != null) {
            orderFragment.setShowAppointment(0);
        }
        // Each removal has its own try, so a failure on the start marker still lets the end marker
        // be cleared. A field is set to null only when remove returns normally.
        try {
            if (appointmentStartMarker != null) {
                appointmentStartMarker.remove();
                appointmentStartMarker = null;
            }
        } catch (Exception e) {
        }
        try {
            if (appointmentEndMarker != null) {
                appointmentEndMarker.remove();
                appointmentEndMarker = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * 显示预约信息
     *
     * @param appointmentStatus 预约状态
     */
    private void showAppointmentCar(int appointmentStatus) {
        if (taxiActivity == null || aMap == null){
            return;
        }
        //获取最后一笔订单数据
        OrderInfo mLastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        String startName = mLastOrderInfo.getDep_name();
        String endName = mLastOrderInfo.getDestination();
        double startLat = mLastOrderInfo.getDep_latitude();
        double startLon = mLastOrderInfo.getDep_longitude();
        double endLat = mLastOrderInfo.getDest_latitude();
        double endLon = mLastOrderInfo.getDest_longitude();
        //显示预约信息
        OrderFragment orderFragment = taxiActivity.getOrderFragment();
        if (orderFragment != null) {
            orderFragment.setShowAppointment(1);
        }
        // Fills the departure-time header from the same order before the markers are rebuilt.
        getAppointmentTimeFrom(mLastOrderInfo);
        //先隐藏, 后显示
        if (appointmentStartMarker != null && !appointmentStartMarker.isRemoved()) {
            appointmentStartMarker.remove();
        }
        if (appointmentEndMarker != null && !appointmentEndMarker.isRemoved()) {
            appointmentEndMarker.remove();
        }
        //预约用车: 已分配司机架构
        if (appointmentStatus == APPOINTMENT_CAR_DRIVER) {
            // 获取InfoWindow自定义布局
            View infoWindow = LayoutInflater.from(taxiActivity).inflate(R.layout.amap_infowindow, null);
            // The driver stage uses the info-window layout. Its time row shows a fixed "not
            // started" text, and its anchor is computed against ll_time. The reserved stage uses
            // the plain marker layout with the start name.
            LinearLayout ll_time = (LinearLayout) infoWindow.findViewById(R.id.ll_time);
            TextView tvTime = (TextView) infoWindow.findViewById(R.id.tv_time);
            ImageView iv_loc = (ImageView) infoWindow.findViewById(R.id.iv_loc);
            TextView tvAddressText = (TextView) infoWindow.findViewById(R.id.tv_address_text);
            tvTime.setText(taxiActivity.getString(R.string.appointment_driver_unstarted_stroke));
            //定制Marker图标
            Drawable iconDrawable= ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            // Falls back to the bundled start icon when the image manager supplies no drawable.
            if (iconDrawable == null) {
                iv_loc.setImageResource(R.drawable.icon_start_loc);
            }else {
                iv_loc.setImageDrawable(iconDrawable);
            }
            //MarkerItemView
            MarkerOffsetUtils markerOffsetUtils = new MarkerOffsetUtils();
            // Anchors are derived from the inflated view and the given child views. This layout
            // passes ll_time, where the other layouts pass the icon.
            float[] anchors = markerOffsetUtils.getMarkerOffset(taxiActivity, infoWindow, ll_time, tvAddressText);
            appointmentStartMarker = MarkerManager.addMarkerFromView(aMap, new LatLng(startLat, startLon), infoWindow, true, anchors, false, null);
            //预约用车: 预约中
        } else if (appointmentStatus == APPOINTMENT_CAR_IN) {
            //获取MarkerItemView
            View infoWindow = LayoutInflater.from(taxiActivity).inflate(R.layout.amap_marker_view, null);
            ImageView iv_loc = (ImageView) infoWindow.findViewById(R.id.iv_loc);
            TextView tvAddressText = (TextView) infoWindow.findViewById(R.id.tv_address_text);
            tvAddressText.setText(startName);
            TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
            //定制Marker图标
            Drawable iconDrawable= ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (iconDrawable == null) {
                iv_loc.setImageResource(R.drawable.icon_start_loc);
            }else {
                iv_loc.setImageDrawable(iconDrawable);
            }
            MarkerOffsetUtils markerOffsetUtils = new MarkerOffsetUtils();
            float[] anchors = markerOffsetUtils.getMarkerOffset(taxiActivity, infoWindow, iv_loc, tvAddressText);
            appointmentStartMarker = MarkerManager.addMarkerFromView(aMap, new LatLng(startLat, startLon), infoWindow, true, anchors, false, null);
        }
        //终点标记
        View infoWindow = LayoutInflater.from(taxiActivity).inflate(R.layout.amap_marker_view, null);
        // The destination marker is drawn in both stages, using the stop icon and the destination
        // name.
        ImageView ivEnd = (ImageView) infoWindow.findViewById(R.id.iv_loc);
        Drawable iconDrawable= ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(),"business","maps_stop");
        if (iconDrawable == null) {
            ivEnd.setImageResource(R.drawable.icon_end_loc);
        }else {
            ivEnd.setImageDrawable(iconDrawable);
        }
        //赋值到终点标记
        TextView tvAddressText = (TextView) infoWindow.findViewById(R.id.tv_address_text);
        tvAddressText.setText(endName);
        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
        MarkerOffsetUtils markerOffsetUtils = new MarkerOffsetUtils();
        float[] anchors = markerOffsetUtils.getMarkerOffset(taxiActivity, infoWindow, ivEnd, tvAddressText);
        // Stored so the next redraw or appointmentCarDone can remove it. The camera is then fitted
        // to the start and destination without animation.
        appointmentEndMarker = MarkerManager.addMarkerFromView(aMap, new LatLng(endLat, endLon),
                infoWindow, true, anchors, false, null);
        //起点与终点在可视范围内
        BoundsManager.mapShowBoundsNoAnimate(aMap, new LatLng(startLat, startLon), new LatLng(endLat, endLon));
    }


    /**
     * 顶部出发时间与注意事项
     */
    private void getAppointmentTimeFrom(OrderInfo order) {
        // Both parts stay empty unless a branch fills them, in which case the header shows only
        // the set-out text.
        String dateDay = "";
        String time = "";
        if (order != null) {
            // Reserved orders take their time from the order. order_time is in seconds, so it is
            // multiplied by 1000 for Date; for example, 1700000000 s becomes 1700000000000 ms.
            if (Constants.getIsAppointment(String.valueOf(order.getPublish_type()))) {
                //当前是预约中
                long order_time = order.getOrder_time();//单位为秒
                long send_time = order.getSend_time();
                long currTM = order_time * 1000;
                dateDay = sDateFormat.format(new Date(currTM));
                time = sDateFormat1.format(new Date(currTM));

                long endTime = System.currentTimeMillis() / 1000;

            } else {
                // Otherwise the shared Constants.APPOINTMENT string is used: the text before its
                // first comma becomes the date part. If there is no comma, the date part stays
                // empty.
                String begin = Constants.APPOINTMENT;
                if (!TextUtils.isEmpty(begin)) {
                    //月天
                    int resultB = begin.indexOf(",");
                    if (resultB != -1) {
                        begin = begin.substring(0, resultB);
                        dateDay = begin;
                    }

                    //时间
                    SimpleDateFormat sDateFormat2 = new SimpleDateFormat("a hh:mm");
                    // The whole string, prefixed with two spaces, goes to
                    // DateUtils.convertTimePicker. A result of -1 leaves the time part empty.
                    String timeBTemp = "  " + Constants.APPOINTMENT;
                    long longTime = DateUtils.convertTimePicker(timeBTemp);
                    if (longTime != -1) {
                        time = sDateFormat2.format(new Date(longTime));
                    }

                } else {
                    // With no stored choice, the header shows now plus ten minutes; for example,
                    // 14:05 becomes 14:15.
                    long currTM = new Date().getTime() + Long.parseLong("10") * 60 * 1000;
                    dateDay = new SimpleDateFormat("MM月dd日 EEE ").format(new Date(currTM));
                    time = new SimpleDateFormat("a hh:mm ").format(new Date(currTM));
                }
            }

            //赋值
            StringBuilder startTimeText = new StringBuilder();
            // Date, time and the set-out text are joined with no separator beyond the spaces
            // inside the date patterns.
            String startTime = startTimeText.append(dateDay).append(time).append(taxiActivity.getString(R.string.set_out)).toString();
            taxiActivity.getLlMattersHint().setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(startTime);
            // The span covers the whole string, so the entire header takes aide_color.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(taxiActivity, R.color.aide_color)),
                    0, startTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            taxiActivity.getTvMattersHint().setText(spannableString);
        }
    }

}
