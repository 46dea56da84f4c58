/*
 * Lists shared ride orders for a driver, one card per order, and opens the order's detail map
 * screen when a card is tapped. Every position has the same view type, so onCreateViewHolder
 * always builds an OrderThreeViewHolder and onBindViewHolder casts to it without checking. Binding
 * pulls display data from the order bean, its first passenger-order entry and its first passenger
 * profile. It formats amounts, distances and times, and stores the order ID as the card's tag. The
 * adapter itself is the click listener: onClick reads that tag back and starts OnMapActivity with
 * it.
 */
package com.tellanex.dache.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.TripOfOrdersActivity;
import com.tellanex.dache.respone.bean.TripOrderListResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.GlideUtils;
import com.tellanex.dache.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 加载订单列表
 */
public class TripOfOrdersActivityOrdersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * A fixed list of three ones; this adapter never reads it.
     */
    public static final List<Integer> MOCK_DATA = Arrays.asList(1, 1, 1);

    //三途数据对应的VIEWTYPE
    public static final int ORDER_THREE_VIEW_HOLDER_VIEW_TYPE = 1;

    /**
     * Both formats are built once in the constructor with the Chinese locale and reused for every
     * row. getTime uses D for the day prefix and H for the clock time.
     */
    private SimpleDateFormat simpleDateFormatD, simpleDateFormatH;

    private List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> list;
    /**
     * Needed to start the detail screen; while it is null, taps do nothing.
     */
    private TripOfOrdersActivity tripOfOrdersActivity;

    public TripOfOrdersActivityOrdersRecyclerViewAdapter(List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> list, TripOfOrdersActivity tripOfOrdersActivity) {
        this.list = list;
        this.tripOfOrdersActivity = tripOfOrdersActivity;
        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ORDER_THREE_VIEW_HOLDER_VIEW_TYPE:
                return new OrderThreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_three_view_holder, parent, false));
        }
        // Reached for any view type other than the single one that getItemViewType returns.
        throw new RuntimeException("Unsupported view type");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because getItemViewType returns one type for every position.
        OrderThreeViewHolder orderThreeViewHolder = (OrderThreeViewHolder) holder;
        List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.PassengerBaseInfoBean> sfcDriverBeanList = null;
        List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassengerList;
        TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean sfcShareOrdersBean;
        long orderID;
        int driverTolls;
        int thankFee;
        int earliestTime;
        int latestTime;
        String creditRating;
        int passengerPercent, passengerDepDistance, passengerDestDistance;
        String price;
        SpannableString tip;
        String orderseats;
        String timetable;
        String percentage;
        String departure;
        String destination;
        String remarks;
        String startingdistance;
        String enddistance;
        String headpic;
        String username;
        String orderMsg;//订单类型
        sfcShareOrdersBean = list.get(position);
        sfcDriverBeanList = sfcShareOrdersBean.getPassengerBaseInfo();
        orderID = sfcShareOrdersBean.getId();
        driverTolls = sfcShareOrdersBean.getDriverTolls();
        thankFee = sfcShareOrdersBean.getThankFee();
        // The thank-you fee is converted here and again for the span length, and both calls must
        // return the same string for the span to line up.
        price = String.format(MyApplication.getInstance().getString(R.string.order_three_view_holder_tip_text_view_text), PayAmountConversion.minuteToYuan(thankFee));
        tip = new SpannableString(price);
        // Colors characters from index 4 up to 4 plus the amount's length, so it highlights
        // exactly the amount only when the format resource places it at index 4. An amount of
        // length 3 colors indices 4 to 6.
        tip.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 4, PayAmountConversion.minuteToYuan(thankFee).length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sfcOrderPassengerList = sfcShareOrdersBean.getSfcOrderPassenger();
        // Only the first passenger-order entry is shown. When there is none, time, places, seats
        // and remarks all become empty.
        if (sfcOrderPassengerList != null && sfcOrderPassengerList.size() > 0) {
            TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassengerList.get(0);
            earliestTime = sfcOrderPassengerBean.getEarliestTime();
            latestTime = sfcOrderPassengerBean.getLatestTime();
            departure = sfcOrderPassengerBean.getDeparture();
            destination = sfcOrderPassengerBean.getDestination();
            remarks = sfcOrderPassengerBean.getComment();
            int orderSeats = sfcOrderPassengerBean.getPeopleNum();
            int isCarpool = sfcOrderPassengerBean.getSharingApprove();
            // Builds the time range as the start label followed by "-" and the end clock time,
            // both from getTime.
            timetable = getTime(earliestTime, true) + getTime(latestTime, false);
            // A sharing approval of 0 selects the seat text for riders who do not share; any other
            // value selects the standard one.
            orderseats = isCarpool == 0 ? String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text_dont), String.valueOf(orderSeats)) : String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text), String.valueOf(orderSeats));
        } else {
            departure = destination = remarks = orderseats = timetable = "";
        }
        passengerPercent = sfcShareOrdersBean.getPassengerPercent(); //契合度
        passengerDepDistance = sfcShareOrdersBean.getPassengerDepDistance();//上车点距离
        passengerDestDistance = sfcShareOrdersBean.getPassengerDestDistance();//下车点距离
        orderMsg = sfcShareOrdersBean.getOrderMsg();
        percentage = String.valueOf(passengerPercent) + MyApplication.getInstance().getString(R.string.order_two_view_holder_percentage_text_view_text);
        // Integer division by 100 runs first and drops the remainder, then the float division by
        // 10 leaves one decimal. For example, 1234 gives 12, then 1.2, followed by the km label.
        startingdistance = (passengerDepDistance) / 100 / 10F + MyApplication.getInstance().getString(R.string.km_unit_km);
        enddistance = (passengerDestDistance) / 100 / 10F + MyApplication.getInstance().getString(R.string.km_unit_km);
        // Only the first passenger profile is used. Without one, the name and credit are cleared
        // and the bundled default head image is loaded, so a recycled card shows no stale
        // passenger.
        if (sfcDriverBeanList != null && sfcDriverBeanList.size() > 0) {
            TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.PassengerBaseInfoBean sfcOrderPassengerBean = sfcDriverBeanList.get(0);
            username = sfcOrderPassengerBean.getPassengerName();
            headpic = sfcOrderPassengerBean.getSmallHeadImg();
            creditRating = sfcOrderPassengerBean.getCreditRating();
            orderThreeViewHolder.usernameTextView.setText(username);
            GlideUtils.loadImageFromNet(headpic, R.drawable.headpic, orderThreeViewHolder.headpicImageView);
            orderThreeViewHolder.creditTextView.setText(creditRating);
        } else {
            orderThreeViewHolder.usernameTextView.setText("");
            GlideUtils.loadImageFromRes(R.drawable.headpic, orderThreeViewHolder.headpicImageView);
            orderThreeViewHolder.creditTextView.setText("");
        }
        //乘车人数
        orderThreeViewHolder.orderseatsTextView.setText(orderseats);
        //拼车状态
        orderThreeViewHolder.tvOrderStatus.setText(orderMsg);
        //拼车单价
        orderThreeViewHolder.priceTextView.setText(PayAmountConversion.minuteToYuan(driverTolls));
        //谢礼
        if (thankFee <= 0) {
            // A zero or negative fee hides the tip. Both branches set visibility so that recycled
            // cards do not keep the previous state.
            orderThreeViewHolder.tipTextView.setVisibility(View.GONE);
        } else {
            orderThreeViewHolder.tipTextView.setText(tip);
            orderThreeViewHolder.tipTextView.setVisibility(View.VISIBLE);
        }
        //时间
        orderThreeViewHolder.datetimerangesTextView.setText(timetable);
        //契合度
        orderThreeViewHolder.percentageTextView.setText(percentage);
        //起点
        orderThreeViewHolder.startingpositionTextView.setText(departure);
        //终点
        orderThreeViewHolder.endpositionTextView.setText(destination);
        //起点距离
        orderThreeViewHolder.startingdistanceTextView.setText(startingdistance);
        //终点距离
        orderThreeViewHolder.enddistanceTextView.setText(enddistance);
        //备注
        ViewGroup.LayoutParams layoutParams = orderThreeViewHolder.order.getLayoutParams();
        // When there are remarks, the card grows to the dp_210 dimension and the text gets the
        // note prefix. Otherwise the card uses dp_173 and the remarks view is emptied.
        if (!TextUtils.isEmpty(remarks)) {
            layoutParams.height = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_210);
            remarks = MyApplication.getInstance().getString(R.string.select_note) + remarks;
        } else {
            layoutParams.height = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_173);
            remarks = "";
        }
        orderThreeViewHolder.remarksTextView.setText(remarks);
        //对应的订单id
        orderThreeViewHolder.order.setTag(orderID);
        //点击监听
        orderThreeViewHolder.order.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the card's views, which are looked up once when the holder is created so that binding
     * does not search the view tree again.
     */
    public static class OrderThreeViewHolder extends RecyclerView.ViewHolder {
        private View order;
        private TextView tvOrderStatus;
        private TextView remarksTextView;
        private TextView enddistanceTextView;
        private TextView endpositionTextView;
        private TextView startingdistanceTextView;
        private TextView startingpositionTextView;
        private TextView percentageTextView;
        private TextView datetimerangesTextView;
        private TextView unitTextView;
        private TextView priceTextView;
        private TextView tipTextView;
        private TextView orderseatsTextView;
        private TextView creditTextView;
        private RoundImageView headpicImageView;
        private TextView usernameTextView;

        public OrderThreeViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            order = itemView.findViewById(R.id.order);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
            remarksTextView = itemView.findViewById(R.id.remarks_text_view);
            enddistanceTextView = itemView.findViewById(R.id.enddistance_text_view);
            endpositionTextView = itemView.findViewById(R.id.endposition_text_view);
            startingdistanceTextView = itemView.findViewById(R.id.startingdistance_text_view);
            startingpositionTextView = itemView.findViewById(R.id.startingposition_text_view);
            percentageTextView = itemView.findViewById(R.id.percentage_text_view);
            datetimerangesTextView = itemView.findViewById(R.id.datetimeranges_text_view);
            unitTextView = itemView.findViewById(R.id.unit_text_view);
            priceTextView = itemView.findViewById(R.id.price_text_view);
            tipTextView = itemView.findViewById(R.id.tip_text_view);
            orderseatsTextView = itemView.findViewById(R.id.orderseats_text_view);
            creditTextView = itemView.findViewById(R.id.credit_text_view);
            headpicImageView = itemView.findViewById(R.id.headpic_image_view);
            usernameTextView = itemView.findViewById(R.id.username_text_view);
        }
    }

    //时间格式化
    @NonNull
    private String getTime(int timestamp, boolean isStartTime) {
        // The timestamp is in seconds; the long multiplier keeps the millisecond value from
        // overflowing int.
        long time = timestamp * 1000L;
        int orderDay, today;
        // Day keys use the device's default time zone, for both the order time and the current
        // time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Year times 1000 plus day of year gives each calendar day a distinct key, since day of
        // year never exceeds 366.
        orderDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        //明天
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Adding a day before reading the key handles the year boundary. On day 365 of a non-leap
        // year Y, today is Y*1000+365 and tomorrow is (Y+1)*1000+1.
        int tomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        String smallTime = simpleDateFormatH.format(new Date(time));
        // With isStartTime set, the result is the today label, the tomorrow label, or "dd日 " plus
        // HH:mm. Otherwise it is "-HH:mm".
        if (isStartTime) {
            // A timestamp on any other day, including past days, falls to the day-of-month form,
            // which shows neither month nor year.
            return orderDay == today || orderDay == tomorrow ? orderDay == today ? MyApplication.getInstance().getString(R.string.today_unit) + " " + smallTime : MyApplication.getInstance().getString(R.string.tomorrow_unit) + " " + smallTime : simpleDateFormatD.format(new Date(time)) + smallTime;
        }
        return "-" + smallTime;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the card view, identified by its id, open the detail screen.
        switch (v.getId()) {
            case R.id.order:
                spellTrip(v);
                break;
        }
    }

    //订单列表跳转到订单详情界面
    private void spellTrip(View v) {
        // Returns without action when there is no activity or no tag, so a card bound without an
        // order ID does nothing.
        if (tripOfOrdersActivity == null) return;
        Object tag = v.getTag();
        if (tag == null) return;
        // The tag holds the Long set in onBindViewHolder, so the cast unboxes it; a tag of any
        // other type would throw.
        long orderID = (long) tag;
        Intent intent = OnMapActivity.newIntent(tripOfOrdersActivity);
        intent.putExtra("orderID", orderID);
        // Marks the trip as a driver-side order for OnMapActivity, alongside the order ID under
        // the orderID key.
        intent.putExtra("tripType", OnMapActivity.DRIVER_ORDER_TYPE);
        tripOfOrdersActivity.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one card type, and onCreateViewHolder depends on this.
        return ORDER_THREE_VIEW_HOLDER_VIEW_TYPE;
    }
}
