/*
 * Binds outstanding home orders to rows showing the state, car type, appointment time, destination
 * and a distance and duration sentence whose two numbers are colored with aide_color through
 * spans. Distance is shown in kilometres with one truncated decimal and duration in hours and
 * minutes. The data field, the same list given to super, is used to hide the divider on the last
 * row and to hide the top spacer on the row whose order id matches the first element's.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HomeOutstandingOrder;
import com.tellanex.dache.utils.DateUtils;

import java.util.List;

public class HomeOrderAdapter extends BaseQuickAdapter<HomeOutstandingOrder.DataBean.OrderBean , BaseViewHolder>{
    private Context context;
    /**
     * Same list reference passed to super, read for its size and first element.
     */
    private List data;

    public HomeOrderAdapter(@LayoutRes int layoutResId, @Nullable List data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOutstandingOrder.DataBean.OrderBean item) {
        int position = helper.getLayoutPosition();
        String stateStr = item.getStateStr();//状态
        String takeName = item.getTakeName();//车型
        int orderTime = item.getOrderTime();//订单时间
        String destination = item.getDestination();//目的地
        int distance = item.getDistance();//距离

        int duration = item.getDuration();//时长

        String time = DateUtils.monthDayHourMinuteTo(orderTime);
        String appointmentLabel = context.getString(R.string.make_appointment_time);
        String autoTime = appointmentLabel + time;//预约时间

        String destinationLabel = context.getString(R.string.home_order_destination);
        String dest = destinationLabel+destination;//目的地

        //拼接距离和时长
        String distanceDurationFormat = context.getString(R.string.txt_distance_minute);

        // Whole kilometres come from distance / 1000 and the single decimal from (distance / 100)
        // % 10, truncated: 12345 and 12399 both give "12.3".
        String s = (distance/ 100) % 10 + "";
        String distanceKm = distance / 1000 + "." + s;//公里

        // Seconds become whole minutes; the hour part is added only from 60 minutes up, so 5400
        // gives 1 hour and 30 minutes, while 1800 gives just 30 minutes.
        int totalMinutes = duration / 60;//分钟
        String h = "";
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        if(hour>0) {
            h += hour + context.getString(R.string.home_order_hour_unit);//几时
        }
        String durationText = h;
        durationText += minute+context.getString(R.string.home_order_minute_unit);
        String format = String.format(distanceDurationFormat, distanceKm, durationText);

        //分割字段 设置不同的颜色
        int startDistance = format.indexOf(String.valueOf(distanceKm));
        int endDistance = startDistance + distanceKm.length();
        int startDuration = format.indexOf(durationText);
        int endDuration = startDuration + durationText.length();
        SpannableStringBuilder colorString = new SpannableStringBuilder(format);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aide_color));
        colorString.setSpan(foregroundColorSpan, startDistance, endDistance, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new span object is needed here, because setting the same instance again would move it
        // off the distance range instead of adding a second one.
        colorString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aide_color)), startDuration, endDuration, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (data!=null){
            if (position==data.size()-1){
                helper.setVisible(R.id.view_home_order_line,false);
            }else {
                helper.setVisible(R.id.view_home_order_line,true);
            }
        }

        helper.setText(R.id.tv_order_ongoing,stateStr);//状态
        helper.setText(R.id.tv_home_car_type,takeName);//车型
        // The time view stays visible only when the built text equals home_order_to_perform;
        // otherwise setGone with false makes it GONE, though its text is still written.
        if(autoTime.equals(context.getString( R.string.home_order_to_perform))) {//等于立即执行时显示时间
            helper.setText(R.id.tv_home_order_time, autoTime);
            helper.setVisible(R.id.tv_home_order_time, true);
        }else {//不等于立即执行时隐藏时间
            helper.setText(R.id.tv_home_order_time, autoTime);
            helper.setGone(R.id.tv_home_order_time, false);
        }
        helper.setText(R.id.tv_home_end_address,dest);//目的地
        helper.setText(R.id.tv_home_distance_minute,colorString);//距离和时间

        //如果只有一条,或者这个条目是集合的第一条则隐藏灰色的间距条
        if(data!=null) {
            if (data.size() > 0) {
                HomeOutstandingOrder.DataBean.OrderBean orderBean = (HomeOutstandingOrder.DataBean.OrderBean) data.get(0);
                if (orderBean != null) {
                    // Only rows whose order id equals the first element's hide the spacer; every
                    // other row shows it, which also undoes a hide left on a recycled row.
                    boolean flag =orderBean.getOrderId() == item.getOrderId();
                    if (flag){
                        helper.setGone(R.id.item_home_order_view, false);
                    }else {
                        helper.setVisible(R.id.item_home_order_view, true);
                    }
                }
            }
        }
    }
}
