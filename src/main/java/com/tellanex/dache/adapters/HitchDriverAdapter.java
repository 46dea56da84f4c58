/*
 * Fills a ListView with a driver's share routes. Each row shows departure, destination, a status
 * string and a start time. getView reuses row views through a ChatViewHolder kept in the view tag,
 * and hides the bottom divider on the last row. getTime turns an epoch time in seconds into "today
 * HH:mm", "tomorrow HH:mm" or "dd日 HH:mm" by comparing year*1000+dayOfYear keys for the trip,
 * today and tomorrow.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.HitchDriverBean;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HitchDriverAdapter extends BaseAdapter {
    /**
     * Day-of-month prefix used only when the trip is neither today nor tomorrow.
     */
    private SimpleDateFormat simpleDateFormatD;
    /**
     * Hour and minute, appended to every label getTime returns.
     */
    private SimpleDateFormat simpleDateFormatH;

    private Context context;
    private List<HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean> list;

    public HitchDriverAdapter(Context context, List data) {
        this.context = context;
        this.list = data;
        // The pattern ends in a space, so "05日 " joined with "14:30" reads "05日 14:30".
        simpleDateFormatD = new SimpleDateFormat("dd" + "日" + " ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ChatViewHolder holder;
        // A view with no tag is inflated again rather than cast, so only views that carry a
        // ChatViewHolder are reused.
        if (convertView == null || convertView.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_pending_stroke, parent, false);
            holder = new ChatViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
            view = convertView;
        }

        HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean sfcShareRoutesBean = list.get(position);
        String departure = sfcShareRoutesBean.getDeparture();
        String destination = sfcShareRoutesBean.getDestination();
        int earliestTime = sfcShareRoutesBean.getEarliestTime();
        holder.tvOrderStartAddress.setText(departure);
        holder.tvOrderEndAddress.setText(destination);

        holder.tvDate.setText(getTime(earliestTime));
        String driverRouteState = sfcShareRoutesBean.getDriverRouteState();
        holder.tvOrderStatus.setText(driverRouteState);

        // Only the final row hides the divider. The else branch is needed because a recycled
        // last-row view would otherwise keep it hidden.
        if (position + 1 == list.size()) {
            view.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);

        } else {
            view.findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        }
        // The typeface is applied on every bind, so recycled rows keep the same date style.
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(holder.tvDate);
        return view;
    }

    /**
     * 显示时间
     *
     * @param earliestTime
     */
    @NonNull
    private String getTime(int earliestTime) {
        // Without a context the string resources can't be read, so an empty label is returned.
        if (context == null) return "";
        // The cast to long comes before multiplying by 1000; an int product would overflow for any
        // current epoch time in seconds.
        long ms = ((long) earliestTime) * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // Day of year is at most 366, so year*1000 + dayOfYear is unique per calendar date. For
        // example, day 32 of year Y gives Y*1000+32.
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);//行程时间日期 号
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Tomorrow is now plus one day, so month and year ends roll over.
        calendar.add(Calendar.DATE, 1);
        int tomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Both formatters use the device's default time zone, as the Calendar keys do, so the hour
        // shown matches the day chosen.
        String hMString = simpleDateFormatH.format(new Date(ms));
        // Example: a trip at 14:30 on the day after the current one matches tomorrow and returns
        // the tomorrow_unit string, a space and "14:30".
        if (day == today || day == tomorrow) {
            if (day == today) {
                return context.getString(R.string.today_unit) + " " + hMString;
            } else {
                return context.getString(R.string.tomorrow_unit) + " " + hMString;
            }
        } else {
            // Any other day, past or later, gets the day-of-month label with no month.
            return simpleDateFormatD.format(new Date(ms)) + hMString;
        }
    }

    /**
     * Caches the four text views of a row so that getView avoids findViewById on reuse.
     */
    private class ChatViewHolder {
        private TextView tvDate;
        private TextView tvOrderStartAddress;
        private TextView tvOrderEndAddress;
        private TextView tvOrderStatus;

        public ChatViewHolder(View convertView) {
            init(convertView);
        }

        public void init(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvOrderStartAddress = (TextView) view.findViewById(R.id.tv_order_start_address);
            tvOrderEndAddress = (TextView) view.findViewById(R.id.tv_order_end_address);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        }
    }
}
