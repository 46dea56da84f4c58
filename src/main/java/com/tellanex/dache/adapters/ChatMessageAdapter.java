/*
 * Binds chat history rows, with passenger messages on the right and driver messages on the left,
 * each with a circle-cropped avatar. Each row's time label is decided by rescanning the data from
 * the first message. A time shows only when more than five minutes have passed since the last
 * shown time. getTime formats that time relative to the current year and month.
 */
package com.tellanex.dache.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.utils.GlideCircleTransform;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatMessageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MsgHistoryBean, BaseViewHolder> {
    private String driverHead, passengerHead;
    /**
     * lastTime is scratch state reset on every bind; showTime is the five-minute gap in
     * milliseconds.
     */
    private long lastTime = 0, showTime = 5 * 60 * 1000;
    /**
     * Placeholder and circle transform for driver avatars; rightOptions below is the passenger
     * counterpart.
     */
    private final RequestOptions leftOptions =
            new RequestOptions().
                    placeholder(R.drawable.icon_default_diver_head)
                    .transform(new GlideCircleTransform(mContext));
    private final RequestOptions rightOptions =
            new RequestOptions().
                    placeholder(R.drawable.icon_passenger_default_head)
                    .transform(new GlideCircleTransform(mContext));


    public ChatMessageAdapter(int layoutResId, @Nullable List<MsgHistoryBean> data, String driverHead,
                              String passengerHead) {
        super(layoutResId, data);
        this.driverHead = driverHead;
        this.passengerHead = passengerHead;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgHistoryBean item) {
        // Converts seconds to milliseconds.
        long now = item.getTimestamp() * 1000L;
        TextView tvTime = helper.getView(R.id.tv_time);
        // Walk the messages from the start up to this one, so a row's time label depends only on
        // message order and not on the order rows are bound.
        lastTime = 0;
        boolean show = false;
        // Only a shown time moves lastTime. Example: messages at 10:00:00, 10:03:00 and 10:06:00
        // give shown, hidden (3 minutes), then shown (6 minutes since 10:00). Each bind makes one
        // pass up to the item, which is matched by reference.
        for (MsgHistoryBean msg : getData()) {
            long t = msg.getTimestamp() * 1000L;
            show = t - lastTime > showTime;
            if (show) {
                lastTime = t;
            }
            if (msg == item) {
                break;
            }
        }
        if (show) {
            tvTime.setText(getTime(now));
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // Passenger rows hide the left bubble and show the right; the driver branch does the
        // reverse, so a recycled row never shows both.
        if (item.getSendUser() == 0) {//0是乘客 1是司机
            helper.setVisible(R.id.rl_right_message,true);
            helper.setGone(R.id.rl_left_message, false);
            helper.setText(R.id.tv_right_message, item.getMsgValue());

            ImageView ivHead = helper.getView(R.id.iv_right_head);
            // A null or empty URL loads the default drawable through Glide with the same options,
            // so the circle transform still applies.
            if (null != passengerHead && !TextUtils.isEmpty(passengerHead)) {
                Glide.with(mContext).load(passengerHead).apply(rightOptions).into(ivHead);
            } else {
                Glide.with(mContext).load(R.drawable.icon_passenger_default_head).apply(rightOptions).into(ivHead);
            }

        } else {
            helper.setVisible(R.id.rl_left_message,true);
            helper.setGone(R.id.rl_right_message, false);
            helper.setText(R.id.tv_left_message, item.getMsgValue());

            ImageView ivHead = helper.getView(R.id.iv_left_head);
            if (null != driverHead && !TextUtils.isEmpty(driverHead)) {
                Glide.with(mContext).load(driverHead).apply(leftOptions).into(ivHead);
            } else {
                Glide.with(mContext).load(R.drawable.icon_default_diver_head).apply(leftOptions).into(ivHead);
            }
        }
    }

    /**
     * Builds the label in the device's default calendar. The same year and month gives time only,
     * another month this year adds month and day, and another year adds the year too. Hours and
     * minutes are zero-padded; seconds are not.
     */
    private String getTime(long timet) {
        int year, month, day, hour, minute, second;
        StringBuilder sb = new StringBuilder();
        Calendar mCalendar = Calendar.getInstance();
        int nowYear = mCalendar.get(Calendar.YEAR);
        int nowMonth = mCalendar.get(Calendar.MONTH) + 1;

        mCalendar.setTime(new Date(timet));
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH) + 1;
        day = mCalendar.get(Calendar.DATE);
        hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        minute = mCalendar.get(Calendar.MINUTE);
        second = mCalendar.get(Calendar.SECOND);

        String hourStr, minuteStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        if (nowYear == year) {
            if (nowMonth == month) {
                // Example: hour 9, minute 5 and second 7 give "09:05:7".
                sb.append(hourStr).append(":").append(minuteStr).append(":").append(second);
            } else {
                sb.append(month).append("月").append(day).append("日 ").append(hourStr).append(":").append(minuteStr).append(":").append(second);
            }
        } else {
            sb.append(year).append("年").append(month).append("月").append(day).append("日 ").append(hourStr).append(":").append(minuteStr).append(":").append(second);
        }
        return sb.toString();
    }
}
