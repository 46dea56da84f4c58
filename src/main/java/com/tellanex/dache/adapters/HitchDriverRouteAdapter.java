/*
 * Lists a passenger's common routes in a ListView. Each row shows the route name, departure,
 * destination and a time window "HH:mm-HH:mm" built from the earliest and latest values, which are
 * seconds. getView reuses rows through a RouteViewHolder stored in the view tag and builds the
 * window by chaining strings: each piece extends the one before it.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;

import java.util.List;

public class HitchDriverRouteAdapter extends BaseAdapter {
    private Context context;
    /**
     * The raw List from the constructor is stored unchecked, so the wrong element type fails only
     * at the cast in getView.
     */
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> list;

    public HitchDriverRouteAdapter(Context context, List data) {
        this.context = context;
        this.list = data;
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
        RouteViewHolder holder;
        // Views without a holder tag are inflated again instead of reused.
        if (convertView == null || convertView.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_common_route, parent, false);
            holder = new RouteViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
            view = convertView;
        }

        OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean bean = list.get(position);
        String routeName = bean.getRouteName();
        int earliest = bean.getEarliest();
        int latest = bean.getLatest();
        String departure = bean.getDeparture();
        String destination = bean.getDestination();

        //早最小时间转换
        int earliestHourseMinu = earliest / 60;
        // Seconds / 60 gives total minutes; % 60 is the minute and / 60 the hour. Example: 30600
        // gives 510 minutes, so 30 minutes and 8 hours, shown as "08:30". Hours are not wrapped at
        // 24, so 86400 shows as "24:00".
        int earliestMinu = earliestHourseMinu % 60;
        int earliestHourse = earliestHourseMinu / 60;
        //晚三件时间转换
        int latestHourseMinu = latest / 60;
        int latestMinu = latestHourseMinu % 60;
        int latestHourse = latestHourseMinu / 60;
        //上车时间转换显示
        String earliestHouseString = "";
        // Hours below 10 get a leading zero, so 8 becomes "08:".
        if (earliestHourse < 10) {
            earliestHouseString = "0" + earliestHourse + ":";
        } else {
            earliestHouseString = earliestHourse + ":";
        }

        String earliestMinuString = "";
        if (earliestMinu < 10) {
            // The "-" separator is added here, after the earliest minute, so the latest part can
            // simply be appended.
            earliestMinuString = earliestHouseString + "0" + earliestMinu + "-";
        } else {
            earliestMinuString = earliestHouseString + earliestMinu + "-";
        }

        //最晚时间转换
        String latestHouseString = "";
        if (latestHourse < 10) {
            // Builds on the earliest string, so the last string holds the whole window. Example:
            // 30600 and 34200 give "08:30-09:30".
            latestHouseString = earliestMinuString + "0" + latestHourse + ":";
        } else {
            latestHouseString = earliestMinuString + latestHourse + ":";
        }
        //上车时间转换显示
        String latestMinuString = "";
        if (latestMinu < 10) {
            latestMinuString = latestHouseString + "0" + latestMinu;
        } else {
            latestMinuString = latestHouseString + latestMinu;
        }

        holder.taglabelTextView.setText(routeName);
        // Only latestMinuString is shown, since it already contains both ends of the window.
        holder.timerangeTextView.setText(latestMinuString);
        holder.startingpositionTextView.setText(departure);
        holder.endpositionTextView.setText(destination);
        return view;
    }

    /**
     * Caches the row's four text views for reuse through the view tag.
     */
    public static class RouteViewHolder {
        private TextView taglabelTextView;
        private TextView timerangeTextView;
        private TextView endpositionTextView;
        private TextView startingpositionTextView;

        public RouteViewHolder(View convertView) {
            init(convertView);
        }

        public void init(View view) {
            taglabelTextView = (TextView) view.findViewById(R.id.taglabel_text_view);
            timerangeTextView = (TextView) view.findViewById(R.id.timerange_text_view);
            endpositionTextView = (TextView) view.findViewById(R.id.endposition_text_view);
            startingpositionTextView = (TextView) view.findViewById(R.id.startingposition_text_view);
        }
    }
}
