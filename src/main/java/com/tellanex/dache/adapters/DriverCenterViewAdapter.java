/*
 * Builds the driver center screen as a fixed list of three rows: a header with balance, trip count
 * and rating, a section of unfinished routes, and a section of finished orders. Each row's
 * position is also its view type. The two sections each hold a nested list whose adapter is
 * created in the holder's constructor and shares a list field with this adapter. Binding the
 * unfinished row refills its list from the data bean, while finished orders arrive only through
 * addFinishList. Item clicks either open detail screens or ask DriverCenterModel for an itinerary.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.DriverCenterBean;
import com.tellanex.dache.controls.drivercentermodel.DriverCenterModel;
import com.tellanex.dache.hitchingmodule.CashOutActivity;
import com.tellanex.dache.hitchingmodule.DriverCenterActivity;
import com.tellanex.dache.hitchingmodule.DriverCenterDetailsActivity;
import com.tellanex.dache.hitchingmodule.HitchOrderDetailsActivity;
import com.tellanex.dache.hitchingmodule.TripOfOrdersActivity;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.ArrayList;
import java.util.List;

public class DriverCenterViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Only its size is ever read, so it fixes the outer list at three rows whatever values it
     * holds.
     */
    private final List<Integer> viewList;
    /**
     * Never reassigned, because the nested unfinished adapter keeps this same instance; replacing
     * it would leave that adapter showing the old list.
     */
    private List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareRoutesBean> unfinishList = new ArrayList<>();
    /**
     * The nested finished adapter keeps this same instance, so orders added here appear there once
     * that adapter is notified.
     */
    private List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean> finishList = new ArrayList<>();
    private DriverCenterUnfinishAdapter unfinishAdapter;
    /**
     * Stays null until the finished row's holder is created, which is why addFinishList checks it
     * before notifying.
     */
    private DriverCenterFinishAdapter finishAdapter;
    private String tag = "DriverCenterViewAdapter";
    private DriverCenterBean.DataBean dataBean;
    private DriverCenterModel driverCenterModel;

    public DriverCenterViewAdapter(Context context, DriverCenterBean.DataBean dataBean) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

        viewList = new ArrayList<>();
        viewList.add(0);
        viewList.add(1);
        viewList.add(2);
        this.dataBean = dataBean;
        // The context has to be a DriverCenterActivity; any other context makes this cast throw
        // ClassCastException during construction.
        driverCenterModel = new DriverCenterModel((DriverCenterActivity) context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /**
         * 头布局/未完成/已完成
         */
        Logger.d("viewType=" + viewType);
        RecyclerView.ViewHolder holder = null;
        // The view type equals the position, so 0, 1 and 2 each inflate their own layout; type 0
        // passes the second check without a match, and any other type returns null.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.recy_driver_center_top, parent, false);
            holder = new toplayout(view);
        }
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.recy_driver_center_unfinish, parent, false);
            holder = new unfinish(view);
        } else if (viewType == 2) {
            View view = mInflater.inflate(R.layout.recy_driver_center_finished, parent, false);
            holder = new finished(view);
        }
        return holder;
    }

    /**
     * 已完成
     */
    public class finished extends RecyclerView.ViewHolder {

        RecyclerView recy_finish;
        RelativeLayout rl_no_date;

        public finished(View itemView) {
            super(itemView);

            rl_no_date = (RelativeLayout) itemView.findViewById(R.id.rl_no_date);
            recy_finish = (RecyclerView) itemView.findViewById(R.id.recy_finish);

            // A vertical layout with nested scrolling turned off lets the outer list do the
            // scrolling for this inner list.
            recy_finish.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A new nested adapter is created whenever this holder is created, and the field then
            // points to the newest one, which is the one addFinishList notifies.
            finishAdapter = new DriverCenterFinishAdapter(mContext, finishList);
            recy_finish.setAdapter(finishAdapter);
            recy_finish.setNestedScrollingEnabled(false);

            finishAdapter.setOnItemClickListener(new DriverCenterFinishAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (finishList == null) {
                        return;
                    }
                    // The clicked position can be past the end if finishList shrank after the last
                    // layout, so such clicks are ignored.
                    if (finishList.size() <= position) {
                        return;
                    }

                    DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean sfcShareOrdersBean = finishList.get(position);
                    String id = sfcShareOrdersBean.getId();
                    int state = sfcShareOrdersBean.getState();
                    // Orders in states 0, 3, 5 and 9 open the order detail screen with the bean
                    // attached; every other state asks the model for the itinerary of that order
                    // id.
                    if (state == 0
                            || state == 3
                            || state == 5
                            || state == 9) {
                        // Checked before building the Intent, because the Intent needs a non-null
                        // context to start the activity.
                        if (mContext == null) {
                            return;
                        }
                        //显示订单详情,
                        Intent intent = new Intent(mContext, HitchOrderDetailsActivity.class);
                        intent.putExtra("orderSourceType", HitchOrderDetailsActivity.DRIVER_INFO_TYPE);
                        //将订单信息传递进去
                        intent.putExtra("orderInfo", sfcShareOrdersBean);
                        mContext.startActivity(intent);
                        return;
                    }

                    //弹出行程
                    driverCenterModel.requestItinerary(id);

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    /**
     * 未完成行程
     */
    public class unfinish extends RecyclerView.ViewHolder {

        TextView tv_unfinish;
        RecyclerView recy_unfinish;
        LinearLayout ll_unfinish_layout;

        public unfinish(View itemView) {
            super(itemView);
            tv_unfinish = (TextView) itemView.findViewById(R.id.tv_unfinish);
            recy_unfinish = (RecyclerView) itemView.findViewById(R.id.recy_unfinish);
            ll_unfinish_layout = (LinearLayout) itemView.findViewById(R.id.ll_unfinish_layout);
            recy_unfinish.setNestedScrollingEnabled(false);
            //创建布局管理
            recy_unfinish.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            unfinishAdapter = new DriverCenterUnfinishAdapter(mContext, unfinishList);
            recy_unfinish.setAdapter(unfinishAdapter);

            unfinishAdapter.setOnItemClickListener(new DriverCenterUnfinishAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Only routes with a non-empty id open the trip screen; the id is parsed to an
                    // int for the extra, and a non-numeric id makes parseInt throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(unfinishList.get(position).getId())) {
                        Intent intent = TripOfOrdersActivity.newIntent(mContext);

                        String id = unfinishList.get(position).getId();
                        int iid = Integer.parseInt(id);
                        Logger.d("id=" + id);
                        Logger.d("iid=" + iid);
                        intent.putExtra("tripId", iid);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            });

        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both header views and chooses the target screen by the clicked
            // view's id.
            switch (v.getId()) {
                case R.id.tv_details:
                    mContext.startActivity(new Intent(mContext, DriverCenterDetailsActivity.class));
                    break;
                case R.id.cashout_constraint_layout:
                    mContext.startActivity(CashOutActivity.newIntent(mContext));
                    break;
            }
        }
    };

    /**
     * 头布局
     */
    public class toplayout extends RecyclerView.ViewHolder {

        TextView tv_details;
        TextView tv_soce;
        TextView tv_count;
        TextView tv_balance;
        ConstraintLayout cashout_constraint_layout;

        public toplayout(View itemView) {
            super(itemView);
            tv_details = (TextView) itemView.findViewById(R.id.tv_details);
            tv_soce = (TextView) itemView.findViewById(R.id.tv_soce);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            cashout_constraint_layout = (ConstraintLayout) itemView.findViewById(R.id.cashout_constraint_layout);
            tv_balance = (TextView) itemView.findViewById(R.id.tv_balance);
            // Both click targets share the adapter-level listener field, which is set before any
            // holder is created.
            cashout_constraint_layout.setOnClickListener(onclick);
            tv_details.setOnClickListener(onclick);
        }
    }

    /**
     * 刷新其余的数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //解决空指针
        if (dataBean == null) {
            return;
        }
        // Every row needs the first driver entry; with no data bean, an empty or null driver list,
        // or a null first entry, each row returns and keeps its inflated layout.
        if (dataBean.getSfcDriver() == null || dataBean.getSfcDriver().isEmpty()) {
            return;
        }
        DriverCenterBean.DataBean.SfcDriverBean sfcDriverBean = dataBean.getSfcDriver().get(0);
        if (sfcDriverBean == null) {
            return;
        }

        //头布局数据处理
        if (holder instanceof toplayout) {
            toplayout toplayout = (DriverCenterViewAdapter.toplayout) holder;
            // The balance is formatted through minuteToYuan, and count and score are shown after
            // labels; for example, score 4.5 from 12 ratings gives "4.5(12" followed by the count
            // suffix.
            int balance = sfcDriverBean.getBalance();
            int count = sfcDriverBean.getCount();
            double score = sfcDriverBean.getScore();
            long scoreTimes = sfcDriverBean.getScoreTimes();
            String balanceYuan = PayAmountConversion.minuteToYuan(balance);
            toplayout.tv_balance.setText(balanceYuan);
            toplayout.tv_count.setText("出行: " + count + "次");
            toplayout.tv_soce.setText("评分: " + score + "(" + scoreTimes + "次)");

        }

        if (holder instanceof unfinish) {
            unfinish unfinishs = (DriverCenterViewAdapter.unfinish) holder;
            if (sfcDriverBean.getSfcShareRoutes() != null) {
                List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareRoutesBean> sfcShareRoutes = sfcDriverBean.getSfcShareRoutes();
                Logger.d("sfcShareRoutes=" + sfcShareRoutes.toString());
                // A non-empty route list shows the section and refills the shared list; an empty
                // or null list hides the whole section.
                if (sfcShareRoutes.size() > 0) {
                    unfinishs.ll_unfinish_layout.setVisibility(View.VISIBLE);
                    // Cleared before addAll so that binding this row again replaces the routes
                    // instead of adding them twice.
                    unfinishList.clear();
                    unfinishList.addAll(sfcDriverBean.getSfcShareRoutes());
                    unfinishAdapter.notifyDataSetChanged();
                } else {
                    unfinishs.ll_unfinish_layout.setVisibility(View.GONE);
                }
            } else {
                unfinishs.ll_unfinish_layout.setVisibility(View.GONE);
            }
        }

        if (holder instanceof finished) {
            finished finished = (DriverCenterViewAdapter.finished) holder;
            // The orders from the data bean only need to be non-null here; whether the list or the
            // no-data view shows depends on what addFinishList has put into finishList.
            if (sfcDriverBean.getSfcShareOrders() != null) {
                if (finishList.size() > 0) {
                    finished.recy_finish.setVisibility(View.VISIBLE);
                    finished.rl_no_date.setVisibility(View.GONE);
                    Log.e(tag, "viewHolder=" + finishList.size());
                } else {
                    finished.recy_finish.setVisibility(View.GONE);
                    finished.rl_no_date.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Appends rather than replaces, so calling it again without refreshLayout first adds
     * duplicates; the finished row's list-or-empty visibility changes only when that row is bound
     * again.
     */
    public void addFinishList(List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean> finishOrders) {

        finishList.addAll(finishOrders);
        if (finishAdapter != null) finishAdapter.notifyDataSetChanged();
        Log.e(tag, "addFinishList=" + finishList.size());
    }

    @Override
    public int getItemCount() {
        return viewList.size();
    }

    /**
     * Empties both shared lists but notifies no adapter, so the views update only when the caller
     * notifies this adapter or the nested ones.
     */
    public void refreshLayout() {
        finishList.clear();
        unfinishList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return position;

    }
}
