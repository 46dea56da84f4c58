/*
 * Shows one row per unfinished shared route, with departure, destination, a state label and the
 * earliest departure time. The route list is held by reference, so whoever owns it clears and
 * refills it and then notifies this adapter. One StamToDate is created in the constructor and
 * reused for every bound row to turn the seconds-based earliest time into text. As in the
 * finished-order list, click handlers are attached during binding, and only when a listener has
 * already been set.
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
import com.tellanex.dache.utils.StamToDate;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DriverCenterUnfinishAdapter extends RecyclerView.Adapter<DriverCenterUnfinishAdapter.MyviewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Must be called before binding; setUpItemEvent skips rows bound while the listener is null.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The caller's list itself, not a copy, so any clear and refill done outside shows up here
     * once the adapter is notified.
     */
    protected List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareRoutesBean> data = null;
    /**
     * Created once per adapter and shared by every row bound by that adapter.
     */
    private final StamToDate stamToDate;


    public DriverCenterUnfinishAdapter(Context context, List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareRoutesBean> datas) {
        data = datas;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        stamToDate = new StamToDate();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.driver_center_unfinish, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {

        // Departure and destination come straight from the route bean, with no null checks on the
        // list entry.
        holder.tv_start_address.setText(data.get(position).getDeparture());
        holder.tv_end_address.setText(data.get(position).getDestination());

        int state = data.get(position).getState();
        // Only states 0 to 3 set a label. States 4 to 9 and any other value leave the label empty.
        holder.tv_order_type.setText("");
        // The label was cleared just above, so a recycled row whose new state has no text does not
        // keep the old row's label.
        switch (state) {
            case 0:
                holder.tv_order_type.setText("已取消");
                break;
            case 1:
                holder.tv_order_type.setText("行程待开启");
                break;
            case 2:
                holder.tv_order_type.setText("行程中");
                break;
            case 3:
                holder.tv_order_type.setText("完成");
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
        }
        // The earliest time is in seconds and is multiplied by 1000 for stampToDate; unlike the
        // finished-order rows, a zero value is still formatted, with no fallback.
        long earliestTime = data.get(position).getEarliestTime();
        String s = stamToDate.stampToDate(earliestTime * 1000L);
        holder.tv_time.setText(s);
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final MyviewHolder holder) {
        if (null != this.mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position at click time, so the reported
                    // index follows rows that have moved.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // The long press is not consumed, so the normal click can still follow when
                    // the press ends.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Calls size() on the shared list, so that list must be non-null whenever the RecyclerView
        // lays out.
        return data.size();
    }


    /**
     * Caches the four views once per inflated row; there are no fee or passenger views in this
     * layout.
     */
    class MyviewHolder extends RecyclerView.ViewHolder {
        TextView tv_order_type;
        TextView tv_time;
        TextView tv_start_address;
        TextView tv_end_address;

        public MyviewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);//下单时间
            tv_start_address = (TextView) itemView.findViewById(R.id.tv_start_address);
            tv_end_address = (TextView) itemView.findViewById(R.id.tv_end_address);
            tv_order_type = (TextView) itemView.findViewById(R.id.tv_order_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Same formatting as the finished-order list, but with seconds added; the output begins with a
     * space and uses the device's default time zone.
     */
    private String getDate(long time) {
        Date dat = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return (simpleDateFormat.format(dat));
    }

    /**
     * Rounds half up to two decimals through the double's string form, so 1.005 becomes 1.01
     * rather than 1.0.
     */
    private double getTwoDec(double num) {
        BigDecimal bigDecimal = BigDecimal.valueOf(num);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

}
