/*
 * Lists pending trips, with departure, destination, a relative date label and a status text. The
 * constructor's type picks which status field is shown. getView reuses rows through a
 * ChatViewHolder stored in the view tag. getTime turns the trip's second-based timestamp into a
 * "today", "tomorrow" or day-of-month label plus hour and minute.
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
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PendingStrokeAdapter extends BaseAdapter {

    private Context context;
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean> list;
    private int type;
    /**
     * These formatters are built once in the constructor and reused by getTime for every row.
     */
    private SimpleDateFormat simpleDateFormatD, simpleDateFormatH;

    /**
     * 待出行的行程适配器
     * type 0 显示乘客行程状态
     * type 1 显示车主行程状态
     */
    public PendingStrokeAdapter(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
        simpleDateFormatD = new SimpleDateFormat("dd\u65e5 ", Locale.CHINA);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder mChatViewHolder;
        // A recycled view that already carries a holder skips inflation and the findViewById
        // calls.
        if (convertView != null && convertView.getTag() != null) {
            mChatViewHolder = (ChatViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_pending_stroke, parent, false);
            mChatViewHolder = new ChatViewHolder(convertView);
            convertView.setTag(mChatViewHolder);
        }

        OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean mSfcShareRoutesBean = list.get(position);
        String departure = mSfcShareRoutesBean.getDeparture();//出发地
        String destination = mSfcShareRoutesBean.getDestination();//目的地
        int time = mSfcShareRoutesBean.getEarliestTime();//时间

        mChatViewHolder.tvOrderStartAddress.setText(departure);
        mChatViewHolder.tvOrderEndAddress.setText(destination);
        mChatViewHolder.tvDate.setText(getTime(time));

        // Any type other than 0 or 1 clears the status, so a recycled row never keeps a previous
        // trip's text.
        if (type == 0) {
            //乘客行程状态
            String strokeState = mSfcShareRoutesBean.getPassengerRouteState();
            mChatViewHolder.tvOrderStatus.setText(strokeState);
        } else if (type == 1) {
            //车主行程状态
            String strokeState = mSfcShareRoutesBean.getDriverRouteState();
            mChatViewHolder.tvOrderStatus.setText(strokeState);
        } else {
            mChatViewHolder.tvOrderStatus.setText("");
        }

        // The bottom divider is hidden only on the last row, and is set explicitly in both cases
        // because rows are recycled.
        if (position + 1 == list.size()) {
            convertView.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        }

        // The date text style is reapplied on each bind, whether the view is new or recycled.
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(mChatViewHolder.tvDate);

        return convertView;
    }

    private class ChatViewHolder {

        private TextView
                tvDate,
                tvOrderStartAddress,
                tvOrderEndAddress,
                tvOrderStatus;

        public ChatViewHolder(View convertView) {
            init(convertView);
        }

        public void init(View convertView) {
            tvDate = convertView.findViewById(R.id.tv_date);
            tvOrderStartAddress = convertView.findViewById(R.id.tv_order_start_address);
            tvOrderEndAddress = convertView.findViewById(R.id.tv_order_end_address);
            tvOrderStatus = convertView.findViewById(R.id.tv_order_status);
        }
    }

    /**
     * 修整时间
     */
    @NonNull
    private String getTime(int systemTime) {
        // Without a context the today and tomorrow strings cannot be read, so an empty label is
        // returned.
        if (context == null) {
            return "";
        }
        // The value is in seconds. Multiplying by 1000L does the math in long, which keeps large
        // second values from overflowing int.
        long publishTime = systemTime * 1000L;
        String hourMi;
        int day;
        int dayNow;
        int dayTomorrow;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(publishTime);

        // The key is year times 1000 plus day of year. Day of year never exceeds 366, so the keys
        // of different days cannot collide; for example, year Y and day 45 gives Y*1000+45.
        day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        dayNow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        // Adding one day rolls over the month and the year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dayTomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        // Hour and minute are appended to every one of the three label forms.
        hourMi = simpleDateFormatH.format(new Date(publishTime));

        // Year and day-of-year are compared, in the device's default time zone. Days other
        // than today and tomorrow show as "dd日 HH:mm".
        if (day != dayNow && day != dayTomorrow) {
            return simpleDateFormatD.format(new Date(publishTime)) + hourMi;
        } else if (day == dayNow) {
            //今天
            return context.getString(R.string.today_unit) + " " + hourMi;
        } else {
            //明天
            return context.getString(R.string.tomorrow_unit) + " " + hourMi;
        }
    }

}
