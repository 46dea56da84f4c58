/*
 * Shows an order's scheduled day and time plus a mm:ss countdown that updates once per second.
 * setReleaseInfo stores the order and fills the two date labels, either from the order's own times
 * or from the global appointment text. It then restarts the countdown. It may be called before the
 * view exists, because onCreateView replays it with the stored order once the views are bound. The
 * timer is an RxJava interval delivered on the main thread, and it is disposed on each restart and
 * in onDestroyView.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CountDownCarFragment extends BaseFragment {

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_count)
    TextView tvCount;
    Unbinder unbinder;
    private Disposable subscribe;
    /**
     * Set only by onHiddenChanged. It starts false even while the fragment is visible.
     */
    public boolean isShow = false;
    /**
     * Both formats use the default locale and time zone. EEE gives the short weekday name and aa
     * gives the AM/PM marker.
     */
    SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日 EEE ");
    SimpleDateFormat sDateFormat1 = new SimpleDateFormat("aa hh:mm");
    /**
     * The last order passed to setReleaseInfo, kept so that onCreateView can apply it after
     * binding.
     */
    OrderInfoResponseBean data;

    public static CountDownCarFragment newInstance() {
        Bundle args = new Bundle();
        CountDownCarFragment fragment = new CountDownCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_car_down_count, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        String appointment = Constants.APPOINTMENT;
        tvDay.setText("");
        tvHour.setText("");
        setReleaseInfo(data);
        return rootView;
    }

    public void setReleaseInfo(OrderInfoResponseBean info) {
        this.data = info;
        // Without bound views the order is stored but no labels are filled and no timer starts,
        // until onCreateView calls this again.
        if (null == tvDay || null == tvHour) {
            return;
        }
        tvDay.setText("");
        tvHour.setText("");
        // Countdown length in seconds. It stays at 600 (ten minutes) unless an appointment order
        // supplies a send time.
        long endTime = 600l;
        String day = "";
        String time = "";
        if (info != null) {
            String appointment = String.valueOf(info.getPublish_type());
            // For an appointment order the labels show order_time, which is in seconds and is
            // multiplied by 1000 for Date. The countdown is the part of 600 s left since
            // send_time: an order sent 120 s ago gives 480. A send_time in the future gives the
            // full 600. One sent more than 600 s ago gives a negative value, so the display shows
            // 00:00 at once.
            if (Constants.getIsAppointment(appointment)) {
                long orderTime = info.getOrder_time();
                long sendTime = info.getSend_time();
                day = sDateFormat.format(new Date(orderTime * 1000));
                time = sDateFormat1.format(new Date(orderTime * 1000));
                endTime = (System.currentTimeMillis() / 1000 - sendTime) >= 0 ? (600l - (System.currentTimeMillis() / 1000 - sendTime)) : 600;
            } else {
                // Other orders ignore their own times and use the global appointment text. The day
                // label is the text before the first comma. The time label is reformatted from
                // DateUtils.convertTimePicker's millisecond result and stays empty when that call
                // returns -1.
                appointment = Constants.APPOINTMENT;
                if (!TextUtils.isEmpty(appointment)) {
                    int i = appointment.indexOf(",");
                    if (i != -1) {
                        day = appointment.substring(0, i);
                    }
                    SimpleDateFormat appointmentHFormat = new SimpleDateFormat("a hh:mm");
                    long thatTime = DateUtils.convertTimePicker("  " + appointment);
                    if (thatTime != -1) {
                        time = appointmentHFormat.format(new Date(thatTime));
                    }
                } else {
                    // With no appointment text, both labels show the current time plus ten minutes
                    // (1000*60*10 ms).
                    day = new SimpleDateFormat("MM月dd日 EEE").format(new Date(new Date().getTime() + 1000 * 60 * 10));
                    time = new SimpleDateFormat("a hh:mm").format(new Date(new Date().getTime() + 1000 * 60 * 10));
                }
            }
        } else {
            // With no order the same appointment-text or now-plus-ten-minutes rules apply, and
            // endTime stays 600.
            String appointment = Constants.APPOINTMENT;
            if (!TextUtils.isEmpty(appointment)) {
                int i = appointment.indexOf(",");
                if (i != -1) {
                    day = appointment.substring(0, i);
                }
                SimpleDateFormat appointmentHFormat = new SimpleDateFormat("a hh:mm");
                long thatTime = DateUtils.convertTimePicker("  " + appointment);
                if (thatTime != -1) {
                    time = appointmentHFormat.format(new Date(thatTime));
                }
            } else {
                day = new SimpleDateFormat("MM月dd日 EEE").format(new Date(new Date().getTime() + 1000 * 60 * 10));
                time = new SimpleDateFormat("a hh:mm").format(new Date(new Date().getTime() + 1000 * 60 * 10));
            }
        }
        if (null != tvDay) {
            tvDay.setText(day);
        }
        if (null != tvHour) {
            tvHour.setText(time);
        }
        // Each call disposes the previous timer and replaces subscribe with a new one.
        loadCountdown(endTime);
    }

    /**
     * interval(0, 1, SECONDS) emits 0 at once and then 1, 2 and so on, each value being the
     * seconds elapsed. The label shows endTime minus that value, floored at 0. With endTime 600
     * the first tick shows 10:00, and tick 600 shows 00:00 and disposes the timer.
     */
    private void loadCountdown(long endTime) {
        stopTimer();
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(elapsedSeconds -> {
                    // The tick that reaches endTime disposes the timer but still updates the label
                    // below, so 00:00 is shown last.
                    if (elapsedSeconds >= endTime) {
                        subscribe.dispose();
                    }
                    // Exactly once, at 60 s elapsed and only when the global car type is "5", the
                    // host TaxiActivity is told lightningCallCarOK.
                    if (elapsedSeconds == 60 && Constants.CAR_TYPE.equals("5") && getActivity() != null) {
                        ((TaxiActivity) getActivity()).lightningCallCarOK();
                    }
                    String currentTime = getCurrentTime(Math.max(0, endTime - elapsedSeconds));
                    tvCount.setText(currentTime);
                });
    }

    /**
     * Splits a number of seconds into zero-padded minutes and seconds: 75 gives 01:15 and 600
     * gives 10:00. Minutes are not capped, so 6000 gives 100:00.
     */
    private String getCurrentTime(long time) {
        String minute = "" + Integer.valueOf(time + "") / 60;
        if (Integer.valueOf(minute) < 10) {
            minute = "0" + Integer.valueOf(minute);
        }
        String second = "" + Integer.valueOf(time + "") % 60;
        if (Integer.valueOf(second) < 10) {
            second = "0" + Integer.valueOf(second);
        }
        return minute + ":" + second;
    }

    /**
     * 释放倒计时
     */
    public void stopTimer() {
        // Does nothing when no timer has started or when it is already disposed, so it can be
        // called any number of times.
        if (null != subscribe && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped before unbinding so that no tick writes to tvCount after the views
        // are released.
        stopTimer();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding clears only the labels. The timer keeps running, so tvCount is written again on
        // the next tick even while the fragment is hidden.
        isShow = !hidden;
        if (hidden) {
            tvDay.setText("");
            tvHour.setText("");
            tvCount.setText("");
        }
    }
}
