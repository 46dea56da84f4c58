/*
 * Binds a list of passenger order beans to list rows, each showing departure, destination, a
 * formatted earliest time and, when type is 0, the passenger route state. getView reuses a
 * recycled row through the holder stored in its tag, fills it from the bean at that position,
 * hides the bottom divider on the last row and applies a medium font to the date. getTime reads
 * the earliest time as epoch seconds and compares its calendar day with the device clock. It turns
 * it into a "today" or "tomorrow" label plus HH:mm, or into "dd日 HH:mm" for any other day.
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
import com.tellanex.dache.beans.HitchPassengerBean;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HitchPassengerAdapter extends BaseAdapter {
    private  Context    context;//上下文
    private  List<HitchPassengerBean.DataBean.PassengerBaseInfoBean.SfcOrderPassengersBean> list;//数据集

    /**
     * Any value other than 0 blanks the status text, so a recycled row never keeps the state from
     * its previous bean.
     */
    private  int        type;//为0时显示行程状态

    /**
     * Both formatters are built once per adapter and reused for every row; the day pattern ends
     * with a space so its output can be joined directly to the HH:mm text.
     */
    private SimpleDateFormat simpleDateFormatD;
    private SimpleDateFormat simpleDateFormatH;
    public HitchPassengerAdapter(Context context ,List list,int type){
        this.context=context;
        this.list=list;
        this.type=type;

        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm",Locale.CHINA);
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChatViewHolder chatViewHolder = null;
        // A recycled view without a tag is inflated anew, so the cast in the else branch only ever
        // meets views this adapter tagged with a ChatViewHolder.
        if (view == null||view.getTag()==null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_pending_stroke, viewGroup,false);
            chatViewHolder = new ChatViewHolder(view);
            view.setTag(chatViewHolder);
        } else {
            chatViewHolder = (ChatViewHolder) view.getTag();
        }

        HitchPassengerBean.DataBean.PassengerBaseInfoBean.SfcOrderPassengersBean bean = list.get(i);
        String departure = bean.getDeparture();//出发地址
        String destination = bean.getDestination();//目的地
        int earliestTime = bean.getEarliestTime();
        chatViewHolder.tvOrderStartAddress.setText(departure);
        chatViewHolder.tvOrderEndAddress.setText(destination);
        chatViewHolder.tvDate.setText( getTime(earliestTime));

        if(type==0){
            String passengerRouteState = bean.getPassengerRouteState();
            chatViewHolder.tvOrderStatus.setText(passengerRouteState);
        }else {
            chatViewHolder.tvOrderStatus.setText("");
        }
        // The divider is hidden only on the last index; the else branch restores it because a
        // recycled row may have been the last one before.
        if (i+1==list.size()){
            view.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        }

        //设置字体样式
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(chatViewHolder.tvDate);
        return view;
    }

    @NonNull
    private String getTime(int time) {
        // Without a context the today and tomorrow labels cannot be read from resources, so an
        // empty string is shown instead.
        if (context==null)
            return "";
        Calendar calendar = Calendar.getInstance();

        // The cast to long comes before the multiply: 1700000000 seconds times 1000 is 1.7e12 ms,
        // which fits a long but would overflow an int.
        long times = (long) time * 1000;
        calendar.setTimeInMillis(times);
        // Year times 1000 plus day of year gives one comparable number per calendar day, e.g. day
        // 45 of 2024 is 2024045; day of year never exceeds 366, so two days never share a number.
        int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        // 当前时间
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        //明天的时间
        calendar.add(Calendar.DATE, 1);
        // add rolls over the year, so on the last day of 2024 tomorrow becomes 2025001 rather than
        // 2024366.
        int tomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        String hour = simpleDateFormatH.format(new Date(times));

        // Calendar days (year and day of year) are compared: a match with today or tomorrow gives a localized
        // label plus HH:mm, anything else gives "dd日 HH:mm".
        if (day != today && day != tomorrow) {
           return simpleDateFormatD.format(new Date(times)) + hour;
        } else {
            if (day == today){
                return context.getString(R.string.today_unit) + " " + hour;
            }else {
                return context.getString(R.string.tomorrow_unit) + " " + hour;
            }
        }
    }

    /**
     * Caches the four text views found once per inflated row so getView does no lookups on reuse.
     */
    private class ChatViewHolder {
        private TextView tvDate;//日期
        private TextView tvOrderStartAddress;//出发地
        private TextView tvOrderEndAddress;//目的地
        private TextView tvOrderStatus;//状态

        public ChatViewHolder(View view) {
            init(view);
        }

        public void init(View view) {
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvOrderStartAddress = (TextView) view.findViewById(R.id.tv_order_start_address);
            tvOrderEndAddress = (TextView) view.findViewById(R.id.tv_order_end_address);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        }
    }
}
