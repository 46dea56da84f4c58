/*
 * Lists the car owner's scheduled routes in the shared view_common_route layout. Each row shows
 * the route name, a start time "HH:mm" from the earliest value in seconds, departure, destination
 * and weekday labels from a comma-separated week string. When edit mode is on, each row shows
 * delete and update actions that report the row position and bean to an OnItemActionListener.
 * setData, remove and setEditMode do not call notifyDataSetChanged, so the caller has to call it
 * to see the change.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;
import com.tellanex.dache.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class HitchDriverScheduledPushlishAdapter extends BaseAdapter {
    private OnItemActionListener mOnItemActionListener;
    private List<HitchingScheduledCarOwnerRequestBean> list;
    /**
     * Read only in getView, so a change shows after the list is redrawn.
     */
    private boolean editMode = false;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private Context context;

    /**
     * Keeps the caller's list, so setData and remove also change that list.
     */
    public HitchDriverScheduledPushlishAdapter(Context context, List<HitchingScheduledCarOwnerRequestBean> data) {
        this.context = context;
        this.list = data;
    }

    /**
     * Starts with an empty list of its own, filled later through setData.
     */
    public HitchDriverScheduledPushlishAdapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
    }

    /**
     * Clears, then copies. If newData is this same list, clear empties it first and the adapter
     * ends up with no rows.
     */
    public void setData(List<HitchingScheduledCarOwnerRequestBean> newData) {
        this.list.clear();
        this.list.addAll(newData);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Removes by index only; the row stays on screen until the caller refreshes the adapter.
     */
    public void remove(int position) {
        list.remove(position);
    }

    @Override
    public HitchingScheduledCarOwnerRequestBean getItem(int position) {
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
        if (convertView == null || convertView.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_common_route, parent, false);
            holder = new RouteViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
            view = convertView;
        }
        // This layout is shared with other lists; the next arrow is hidden on every row here.
        holder.next.setVisibility(View.GONE);
        HitchingScheduledCarOwnerRequestBean bean = list.get(position);

        String routeName = bean.getRouteName();
        long earliest = bean.getEarliest();
        long latest = bean.getLatest();
        String week = bean.getWeek();
        String departure = bean.getDeparture();
        String destination = bean.getDestination();

        //早最小时间转换
        long earliestHourseMinu = earliest / 60;
        // Seconds to minutes, then minute and hour. Example: 27000 gives 450 minutes, so 30 and 7,
        // shown as "07:30" by the padding below.
        long earliestMinu = earliestHourseMinu % 60;
        long earliestHourse = earliestHourseMinu / 60;
        //晚三件时间转换
        long latestHourseMinu = latest / 60;
        long latestMinu = latestHourseMinu % 60;
        long latestHourse = latestHourseMinu / 60;
        //上车时间转换显示
        String earliestHouseString = "";
        if (earliestHourse < 10) {
            earliestHouseString = "0" + earliestHourse + ":";
        } else {
            earliestHouseString = earliestHourse + ":";
        }

        String earliestMinuString = "";
        if (earliestMinu < 10) {
            earliestMinuString = earliestHouseString + "0" + earliestMinu;
        } else {
            earliestMinuString = earliestHouseString + earliestMinu;
        }

        holder.taglabelTextView.setText(routeName);
        // Only the start time is shown in this list.
        holder.timerangeTextView.setText(earliestMinuString);
        holder.startingpositionTextView.setText(departure);
        holder.endpositionTextView.setText(destination);

        //星期显示
        if (StringUtil.isEmpty(week) || week.split(",").length == 0) {
            // Also hidden when the string is only commas, since split drops trailing empty strings
            // and returns no elements.
            holder.week.setVisibility(View.GONE);
        } else {
            // Cleared first because the view may be recycled, and the appends below would
            // otherwise add to the old labels.
            holder.week.setText("");
            String[] wk = week.split(",");
            holder.week.setVisibility(View.VISIBLE);
            // A "/" goes in only when text is already present, and codes that displayWeek turns
            // into an empty string are skipped, so there is no leading or doubled separator. For
            // "1,3", both labels appear joined by one slash.
            for (int i = 0; i < wk.length; i++) {
                String d = MyUtils.displayWeek(wk[i]);
                if (!TextUtils.isEmpty(d)) {
                    if (holder.week.length() > 0) {
                        holder.week.append("/");
                    }
                    holder.week.append(d);
                }
            }
        }

        //编辑
        if (editMode) {
            // Listeners are set again on every bind, so a recycled row sends the position of the
            // item it now shows.
            holder.ll_route_action.setVisibility(View.VISIBLE);
            holder.tv_action_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemActionListener != null) {
                        // The position is fixed at bind time, and the bean is looked up when the
                        // click happens.
                        mOnItemActionListener.onDelete(position, getItem(position));
                    }
                }
            });

            holder.tv_action_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemActionListener != null) {
                        mOnItemActionListener.onUpdate(position, getItem(position));
                    }

                }
            });
        } else {
            //不显示
            holder.ll_route_action.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    public void setOnItemActionListener(OnItemActionListener mOnItemActionListener) {
        this.mOnItemActionListener = mOnItemActionListener;
    }

    /**
     * Holds the route text views plus the week label, action row, delete and update buttons, and
     * next arrow of the shared layout.
     */
    public static class RouteViewHolder {
        private TextView taglabelTextView;
        private TextView timerangeTextView;
        private TextView endpositionTextView;
        private TextView startingpositionTextView;
        private TextView week;
        private View ll_route_action;
        private View tv_action_delete;
        private View tv_action_update;
        private View next;

        public RouteViewHolder(View convertView) {
            init(convertView);
        }

        public void init(View view) {
            taglabelTextView = (TextView) view.findViewById(R.id.taglabel_text_view);
            timerangeTextView = (TextView) view.findViewById(R.id.timerange_text_view);
            endpositionTextView = (TextView) view.findViewById(R.id.endposition_text_view);
            startingpositionTextView = (TextView) view.findViewById(R.id.startingposition_text_view);
            week = (TextView) view.findViewById(R.id.tv_week);
            ll_route_action = view.findViewById(R.id.ll_route_action);
            tv_action_delete = view.findViewById(R.id.tv_action_delete);
            tv_action_update = view.findViewById(R.id.tv_action_update);
            next = view.findViewById(R.id.next_info);
        }
    }

    /**
     * Callbacks for the edit-mode actions; each gets the row position and its bean.
     */
    public interface OnItemActionListener {
        void onDelete(int position, HitchingScheduledCarOwnerRequestBean data);

        void onUpdate(int position, HitchingScheduledCarOwnerRequestBean data);
    }
}
