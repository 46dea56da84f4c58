/*
 * Shows the user's saved common routes as rows, each with a label, a time window and a departure
 * and destination, and turns taps on a row into one of three actions. Tapping the row opens one of
 * two release activities, the edit label opens the route editor, and the delete label asks for
 * confirmation through PromptDialogManager before sending a delete request. Every clickable view
 * carries its row position as a tag. The adapter is both the click listener and the dialog's
 * DataCallBack, so a position travels from onBindViewHolder through onClick to callBack(int) and
 * then deleteCommon. The shared list is the only row state, and a successful delete removes an
 * entry from it and redraws every row.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.request.CommonDeleteRequestBean;
import com.tellanex.dache.hitchingmodule.AddCommonRoutesActivity;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.hitchingmodule.ManageRoutesActivity;
import com.tellanex.dache.imp.DataCallBack;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.PromptDialogManager;
import com.tellanex.dache.utils.MyUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 1. 点击整个item, 进入发布行程界面.
 * <p>
 * 2. 删除常用路线.
 * <p>
 * 3. 修改常用路线信息.
 */

public class ManageRoutesActivityRoutesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, DataCallBack {
    /**
     * Rows in display order. Positions stored in view tags index into this list, and deleteCommon
     * removes entries from it, so its order must match what is on screen.
     */
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> list;

    private Context context;
    /**
     * Created once per adapter and reused for every delete confirmation.
     */
    private PromptDialogManager promptDialogManager;

    /**
     * The raw List is assigned to the typed field without a check, so every element must be a
     * SfcCommonRoutesBean or the cast fails when a row is bound. A null list is allowed, because
     * getItemCount then reports zero rows.
     */
    public ManageRoutesActivityRoutesRecyclerViewAdapter(Context context, List list) {
        this.context = context;
        this.list = list;

        promptDialogManager = new PromptDialogManager();
    }

    public static final int ROUTE_VIEW_HOLDER_VIEW_TYPE = 1;

    public static final List<Integer> MOCK_DATA = Arrays.asList(new Integer[]{1, 1, 1});


    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so each row reports its own view type; onCreateViewHolder
        // ignores the type and always inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.route_view_holder, parent, false);
        return new RouteViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean sfcCommonRoutesBean = list.get(position);
        String routeName = sfcCommonRoutesBean.getRouteName();

        int startHour, startMinute, startTime, endHour, endMinute, endTime;
        // Earliest and latest are read as seconds counted from midnight: they are divided by 60
        // for minutes, then split into hours and the remaining minutes.
        startTime = sfcCommonRoutesBean.getEarliest();
        endTime = sfcCommonRoutesBean.getLatest();
        String departure = sfcCommonRoutesBean.getDeparture();
        String destination = sfcCommonRoutesBean.getDestination();

        // For example, 30600 gives 510 minutes, which is hour 8 and minute 30. Hours are not
        // wrapped at 24.
        startMinute = startTime / 60;
        startHour = startMinute / 60;
        startMinute = startMinute % 60;

        endMinute = endTime / 60;
        endHour = endMinute / 60;
        endMinute = endMinute % 60;

        // Each part is zero-padded to two digits, so a window from 8:30 to 17:05 renders as
        // 08:30-17:05.
        String timeRange = "";
        if (startHour < 10) {
            timeRange += "0" + startHour + ":";
        } else {
            timeRange += startHour + ":";
        }
        if (startMinute < 10) {
            timeRange += "0" + startMinute + "-";
        } else {
            timeRange += startMinute + "-";
        }
        if (endHour < 10) {
            timeRange += "0" + endHour + ":";
        } else {
            timeRange += endHour + ":";
        }
        if (endMinute < 10) {
            timeRange += "0" + endMinute;
        } else {
            timeRange += endMinute;
        }
        ((RouteViewHolder) holder).taglabelTextView.setText(routeName);
        ((RouteViewHolder) holder).timerangeTextView.setText(timeRange);
        ((RouteViewHolder) holder).startingpositionTextView.setText(departure);
        ((RouteViewHolder) holder).endpositionTextView.setText(destination);

        ((RouteViewHolder) holder).route.setTag(position);
        ((RouteViewHolder) holder).deletelabelTextView.setTag(position);
        ((RouteViewHolder) holder).updatelabelTextView.setTag(position);
        ((RouteViewHolder) holder).deletelabelTextView.setOnClickListener(this);
        ((RouteViewHolder) holder).updatelabelTextView.setOnClickListener(this);
        ((RouteViewHolder) holder).route.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list counts as empty.
        count = list == null ? 0 : list.size();
        return count;
    }

    @Override
    public void onClick(View view) {
        // One listener serves the three clickable views of every row. The view id picks the
        // action, and any other id is ignored.
        switch (view.getId()) {
            case R.id.deletelabel_text_view:
                deleteRoute(view);
                break;
            case R.id.updatelabel_text_view:
                modifyRoute(view);
                break;
            case R.id.route:
                enterIssue(view);
                break;
        }
    }

    /**
     * Acts only when the adapter was built with a ManageRoutesActivity. That activity's enter type
     * picks the target: 0 opens HitchingPaReleaseActivity, 1 opens HitchingReleaseActivity, and
     * any other value does nothing. The route bean is passed under the key commonRoutePara, the
     * same key modifyRoute uses.
     */
    private void enterIssue(View view) {
        if (context == null) {
            return;
        }

        if (context instanceof ManageRoutesActivity) {
            int enterType = ((ManageRoutesActivity) context).getEnterType();
            Object object = view.getTag();
            if (object == null) {
                return;
            }
            // The tag holds the position set in onBindViewHolder.
            int position = (int) object;
            OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean sfcCommonRoutesBean = list.get(position);

            if (enterType == 0) {
                Intent intent = new Intent(context, HitchingPaReleaseActivity.class);
                intent.putExtra("commonRoutePara", sfcCommonRoutesBean);
                context.startActivity(intent);
            } else if (enterType == 1) {
                Intent intent = new Intent(context, HitchingReleaseActivity.class);
                intent.putExtra("commonRoutePara", sfcCommonRoutesBean);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Does not delete directly. It opens a confirmation dialog and hands over this adapter as the
     * callback, together with the row position; callBack(int) reads its argument as that position
     * and starts deleteCommon.
     */
    private void deleteRoute(View view) {
        if (context == null) {
            return;
        }
        Object object = view.getTag();
        if (object == null) {
            return;
        }
        Integer position = (Integer) object;
        promptDialogManager.showDialogPromptTitle(context, this, position, context.getString(R.string.route_view_holder_delete_content));
    }

    /**
     * Opens the route editor with the tapped row's bean under commonRoutePara.
     */
    private void modifyRoute(View view) {
        if (context == null) {
            return;
        }
        Object object = view.getTag();
        if (object == null) {
            return;
        }
        Integer position = (Integer) object;
        OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean sfcCommonRoutesBean = list.get(position);
        Intent intent = AddCommonRoutesActivity.newIntent(context);
        intent.putExtra("commonRoutePara", sfcCommonRoutesBean);
        context.startActivity(intent);
    }

    /**
     * Sends a delete request that names the route only by routeName and shows a progress indicator
     * that both callbacks dismiss. position is the row to drop locally once the server reports
     * success; on failure the list is not touched.
     */
    private void deleteCommon(final int position, String routeName) {
        if (context == null) {
            return;
        }
        CommonDeleteRequestBean commonDeleteRequestBean = new CommonDeleteRequestBean();
        commonDeleteRequestBean.setRouteName(routeName);
        MyUtils.showProgress(context);
        RequestManager.getInstance().requestDeleteCommon(commonDeleteRequestBean, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                MyUtils.dismissProgress();
            }

            @Override
            public void onResponse(int id, String json) {
                MyUtils.dismissProgress();

                if (JSONAnalysis.getInstance().isStatusRet(json)) { //删除成功
                    // The whole list is redrawn because the position tag of every later row shifts
                    // down by one.
                    list.remove(position);
                    notifyDataSetChanged();
                }
                // The server's message is shown for both success and rejection.
                JSONAnalysis.getInstance().loadMsg(context, json);
            }
        });

    }

    @Override
    public void callBack(int msg) {
        // msg is a row position, not a message code. The route name at that position identifies
        // the route to delete.
        String routeName = list.get(msg).getRouteName();
        deleteCommon(msg, routeName);
    }

    @Override
    public void callBack() {

    }

    /**
     * Looks up the row's views once, when the holder is created. The outer adapter reads these
     * private fields directly, which nesting allows.
     */
    public static class RouteViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout route;
        private TextView taglabelTextView;
        private TextView timerangeTextView;
        private TextView endpositionTextView;
        private TextView startingpositionTextView;
        private TextView deletelabelTextView;
        private TextView updatelabelTextView;

        public RouteViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            route = (ConstraintLayout) itemView.findViewById(R.id.route);
            taglabelTextView = (TextView) itemView.findViewById(R.id.taglabel_text_view);
            timerangeTextView = (TextView) itemView.findViewById(R.id.timerange_text_view);
            endpositionTextView = (TextView) itemView.findViewById(R.id.endposition_text_view);
            startingpositionTextView = (TextView) itemView.findViewById(R.id.startingposition_text_view);
            deletelabelTextView = (TextView) itemView.findViewById(R.id.deletelabel_text_view);
            updatelabelTextView = (TextView) itemView.findViewById(R.id.updatelabel_text_view);
        }
    }
}
