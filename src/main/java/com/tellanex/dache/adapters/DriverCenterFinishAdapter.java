/*
 * Shows one row per finished shared order, with its route, a status message, a time, the fee and a
 * seat summary. The adapter keeps the list it is given rather than a copy, so its owner changes
 * that same list and then notifies the adapter. Click and long-click handlers are attached during
 * each bind, and only when a listener is already set. The row time is the order match time, or the
 * first passenger's earliest time when the match time is zero; both are stored in seconds.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.DriverCenterBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverCenterFinishAdapter extends RecyclerView.Adapter<DriverCenterFinishAdapter.MyviewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set this before rows are bound, because setUpItemEvent checks the listener inside
     * onBindViewHolder; rows bound while it is null get no handlers until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Holds the caller's list by reference, so getItemCount sees every change the caller makes; it
     * must be non-null by the time the RecyclerView asks for the item count, since size() is
     * called on it.
     */
    protected List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean> data = null;

    public DriverCenterFinishAdapter(Context context, List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean> datas) {
        data = datas;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.driver_center_finish, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DriverCenterFinishAdapter.MyviewHolder holder, final int position) {
        List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = data.get(position).getSfcOrderPassenger();

        int driverAmount = data.get(position).getDriverAmount();


        // Holders are recycled, so both address views are cleared first; an order with a null or
        // empty passenger list would otherwise show the previous order's addresses.
        holder.tv_start_address.setText("");
        holder.tv_end_address.setText("");
        if (sfcOrderPassenger != null) {
            if (sfcOrderPassenger.size() > 0) {
                // Only the first passenger's departure and destination are shown, even when an
                // order has several passengers.
                DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                if (sfcOrderPassengerBean != null) {
                    String start = sfcOrderPassengerBean.getDeparture();
                    String end = sfcOrderPassengerBean.getDestination();
                    holder.tv_start_address.setText(start);
                    holder.tv_end_address.setText(end);
                } else {
                    holder.tv_start_address.setText("");
                    holder.tv_end_address.setText("");
                }
            }
        }

        //订单状态
        String acountCenterMsg = data.get(position).getAcountCenterMsg();
        holder.tv_order_state.setText(acountCenterMsg);

        //处理时间显示

        long orderSrcTime = data.get(position).getOrderMatchTime();
        // The stored times are seconds and Date needs milliseconds, so 1500000000 becomes
        // 1500000000000L; a match time of zero means none was set, and the code falls back to the
        // first passenger's earliest time.
        if (orderSrcTime != 0) {
            holder.tv_time.setText(getDate(orderSrcTime * 1000L));
        } else {
            // Cleared first so that a recycled row shows no stale time when no fallback time
            // exists either.
            holder.tv_time.setText("");
            List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> passengers = data.get(position).getSfcOrderPassenger();
            if (passengers != null && passengers.size() > 0) {
                if (passengers.get(0) != null) {
                    Long firstEarliestTime = passengers.get(0).getEarliestTime();
                    // The earliest time is a boxed Long; this null check protects the unboxing on
                    // the next line, which would throw on null.
                    if (firstEarliestTime != null) {
                        long earliestTime = data.get(position).getSfcOrderPassenger().get(0).getEarliestTime();
                        holder.tv_time.setText(getDate(earliestTime * 1000L));
                    }
                }
            }
        }
        //处理费用状态
        String money = PayAmountConversion.minuteToYuan(driverAmount);
        holder.tv_money.setText("费用:" + money);

        //处理乘车人数
        int passengerNum = data.get(position).getPassengerNum();

        //处理拼座数据
        int carpool = data.get(position).getCarpool();
        String ch = "";
        // Only a carpool value of exactly 1 selects the shared-seat label; 0 and every other value
        // select the other label.
        if (carpool == 1) {
            ch = "拼座";
        } else {
            ch = "不拼座";
        }

        // Joins the passenger count, a dot and the label; for example, 2 passengers with carpool 1
        // gives "2." followed by the shared-seat label.
        holder.tv_person.setText(passengerNum + "." + ch);

        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyviewHolder holder) {
        if (null != this.mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // the index stays right if rows move without being bound again.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the ordinary click when the press is released.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyviewHolder extends RecyclerView.ViewHolder {
        TextView tv_person;
        TextView tv_time;
        TextView tv_start_address;
        TextView tv_end_address;
        TextView tv_money;
        TextView tv_order_state;

        public MyviewHolder(View itemView) {
            super(itemView);

            tv_person = (TextView) itemView.findViewById(R.id.tv_person);//拼座乘车人数 拼座
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);//下单时间
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_order_state = (TextView) itemView.findViewById(R.id.tv_order_state);//订单状态
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Takes epoch milliseconds and formats them in the device's default time zone as
     * year-month-day plus 24-hour hours and minutes; the pattern begins with a space, so the
     * output does too.
     */
    private String getDate(long time) {
        Date dat = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm", Locale.getDefault());
        return (simpleDateFormat.format(dat));
    }

    /**
     * Rounds half up to two decimal places; valueOf goes through the double's string form, so
     * 2.345 becomes exactly 2.35.
     */
    private double getTwoDec(double num) {
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

}
