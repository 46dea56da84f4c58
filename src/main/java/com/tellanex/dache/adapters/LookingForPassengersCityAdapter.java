/*
 * Shows passenger route records as order cards in a RecyclerView, reusing the order_view_holder
 * layout, and opens the release screen with the route the user taps. onBindViewHolder passes each
 * position to bindOne. bindOne formats seats, time range, price, tip and note into the holder and
 * clears the percentage and distance fields. It also tags the invite button with its position and
 * registers the adapter as the click listener. onClick reads that tag back through
 * invitationPassenger, and inviteOther starts HitchingReleaseActivity with the chosen record when
 * the context is a LookingForPassengersCityActivity.
 */
package com.tellanex.dache.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForPassengersCityActivity;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LookingForPassengersCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener{

    /**
     * getItemViewType returns this for every position, so it is the only type onCreateViewHolder
     * is asked to build.
     */
    public static final int ORDER_VIEW_HOLDER_VIEW_TYPE = 1;
    public static final List<Integer> MOCK_DATA = Arrays.asList(
            ORDER_VIEW_HOLDER_VIEW_TYPE,
            ORDER_VIEW_HOLDER_VIEW_TYPE,
            ORDER_VIEW_HOLDER_VIEW_TYPE
    );

    /**
     * Loads avatars and starts the release screen; its class also decides whether a click does
     * anything at all.
     */
    private Context context;
    /**
     * Kept by reference; bindOne and invitationPassenger both index into it with the same
     * positions.
     */
    private List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> selectionList;
    /**
     * Formats the day of month, e.g. "07日 ", for start times outside today and tomorrow.
     */
    private SimpleDateFormat simpleDateFormatD;
    /**
     * 24-hour clock format, e.g. "09:05", used for both ends of the time range.
     */
    private SimpleDateFormat simpleDateFormatH;

    public LookingForPassengersCityAdapter(Context context, List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> routesBeans) {
        this.context = context;
        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
        this.selectionList = routesBeans;
    }


    @Override
    public int getItemViewType(int position) {
        return ORDER_VIEW_HOLDER_VIEW_TYPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ORDER_VIEW_HOLDER_VIEW_TYPE:
                // Inflated with attachToRoot false, because RecyclerView adds the row view itself.
                View orderViewHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_holder, parent, false);
                return new OrderViewHolder(orderViewHolderView);
            default:
                throw new RuntimeException("Unsupported view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ORDER_VIEW_HOLDER_VIEW_TYPE:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                bindOne(orderViewHolder,position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return null == selectionList ? 0 : selectionList.size();
    }


    /**
     * Sets every field of the card on each bind, including blanks and height, since a recycled
     * holder would otherwise show values from an earlier row.
     */
    private void bindOne(OrderViewHolder holder,int position) {

        TagJourneyListPassengerResponseBean.DataBean.RoutesBean selection = selectionList.get(position);

        int peopleNum = selection.getPeopleNum();
        String seatCount = String.valueOf(peopleNum);
        String credit = selection.getCreditRating();
        String remarks = selection.getComment();
        int price = selection.getTolls();
        int tip = selection.getTip();
        int earliestTime = selection.getEarliestTime();
        int latestTime = selection.getLatestTime();
        String starting = selection.getDeparture();
        String endposition = selection.getDestination();
        String headerImage = selection.getHeadImg();
        String username = selection.getRealName();
        //判断是不是可以拼车

        String newSeats;
        // A value of 0 picks the no-sharing seat string and any other value the sharing one; the
        // seat count is the single format argument.
        if (selection.getSharingApprove() == 0) {//不拼车
            newSeats = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text_dont), String.valueOf(seatCount));
        } else {//可以拼车
            newSeats = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text), String.valueOf(seatCount));
        }
        SpannableString orderseats = new SpannableString(newSeats);
        // Joins a start such as "<tomorrow> 09:05" with an end such as "-18:30" into one range
        // string.
        String datetimeranges = getTime(earliestTime, true) + getTime(latestTime, false);
        //设置背景颜色
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置圆角
        drawable.setCornerRadius(MyApplication.getInstance().getResources().getDimension(R.dimen.dp_3));
        // The button background uses one fixed colour string for every card rather than a value
        // from the record.
        drawable.setColor(Color.parseColor("#FD8700"));

        //设置打赏
        String tipText = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_tip_text_view_text), PayAmountConversion.minuteToYuan(tip));
        SpannableString tipSpan = new SpannableString(tipText);
        // The coloured range starts at index 4 and is as long as the converted tip, so the tip
        // resource must place the amount after four leading characters; if the formatted text is
        // too short, setSpan throws IndexOutOfBoundsException.
        tipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 4, PayAmountConversion.minuteToYuan(tip).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Glide.with(context).load(headerImage).into(holder.headpicImageView);
        holder.usernameTextView.setText(username);
        holder.orderseatsTextView.setText(orderseats);
        holder.creditTextView.setText(credit);

        String noteText;
        //设置备注
        if (!TextUtils.isEmpty(remarks)) {
            // A card with a note gets the dp_210 height and a prefixed note, and a card without
            // one gets dp_173 and empty text; both branches set the height because holders are
            // recycled.
            ViewGroup.LayoutParams para = holder.order.getLayoutParams();
            para.height = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_210);
            noteText = MyApplication.getInstance().getString(R.string.select_note) + remarks;
        } else {
            ViewGroup.LayoutParams para = holder.order.getLayoutParams();
            para.height = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_173);
            noteText = "";
        }

        holder.remarksTextView.setText(noteText);
        holder.priceTextView.setText(PayAmountConversion.minuteToYuan(price));
        holder.tipTextView.setText(tipSpan);
        holder.datetimerangesTextView.setText(datetimeranges);
        // The percentage and both distance fields are written as empty strings, so they show
        // nothing on this screen.
        holder.percentageTextView.setText("");
        holder.startingpositionTextView.setText(starting);
        holder.endpositionTextView.setText(endposition);
        holder.startingdistanceTextView.setText("");
        holder.enddistanceTextView.setText("");

        // The button label and its white text colour come from fixed resources and are the same
        // for every record.
        holder.invitepassengerTextView.setText(MyApplication.getInstance().getString(R.string.order_view_holder_invitepassenger_text_view_text));
        holder.invitepassengerTextView.setTextColor(ContextCompat.getColor(context,R.color.white));

        holder.invitepassengerbuttonConstraintLayout.setBackground(drawable);

        // invitationPassenger reads this position back to pick the record when the button is
        // clicked.
        holder.invitepassengerbuttonConstraintLayout.setTag(position);
        holder.invitepassengerbuttonConstraintLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitepassengerbutton_constraint_layout:
                invitationPassenger(v);
                break;
            default:
                break;
        }
    }

    /**
     * @param seconds     时间戳
     * @param isStartTime 是否是开始时间
     */
    @NonNull
    private String getTime(int seconds, boolean isStartTime) {
        String timeCombine;
        // Cast to long before multiplying so that seconds * 1000 cannot overflow int.
        long millis = (long) seconds * 1000;
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(millis);
        // Year times 1000 plus day of year identifies one calendar day; because day of year is at
        // most 366, different days never collide, e.g. day 366 of year Y and day 1 of year Y+1
        // give different numbers.
        int orderDay = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        myCalendar.setTimeInMillis(System.currentTimeMillis());
        int todayDay = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        // Adding one day to now rolls over month and year ends.
        myCalendar.add(Calendar.DAY_OF_MONTH, 1);
        int tomorrow = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        // The clock part comes from the timestamp in every branch; only the prefix changes.
        String dateBeforestr = simpleDateFormatH.format(new Date(millis));
        if (isStartTime) {
            // The year and day-of-year are compared together for the today or tomorrow label.
            if (orderDay == todayDay || orderDay == tomorrow) {
                String dateAfterstr;
                if (orderDay == todayDay) {
                    dateAfterstr = MyApplication.getInstance().getString(R.string.today_unit) + " ";
                } else {
                    dateAfterstr = MyApplication.getInstance().getString(R.string.tomorrow_unit) + " ";
                }
                timeCombine = dateAfterstr + dateBeforestr;
            } else {
                String dateAfterstr = simpleDateFormatD.format(new Date(millis));
                timeCombine = dateAfterstr + dateBeforestr;
            }
        } else {
            // End times carry only a dash and the clock time, with no day label.
            timeCombine = "-" + dateBeforestr;
        }
        return timeCombine;
    }

    /**
     * 立即邀请
     */
    private void invitationPassenger(View v) {

        // The tag is the one set in bindOne; an untagged view does nothing.
        Object tag = v.getTag();

        if (tag == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // The Integer tag is unboxed and must still be a valid index into selectionList.
        int position = (int) tag;

        TagJourneyListPassengerResponseBean.DataBean.RoutesBean bean = selectionList.get(position);
        if (bean == null) {
            return;
        }
        inviteOther(bean);
    }

    /**
     * 携带乘客行程打开发布页面
     */
    private void inviteOther(TagJourneyListPassengerResponseBean.DataBean.RoutesBean bean) {
        if (context == null) {
            return;
        }
        // Only a LookingForPassengersCityActivity context starts the release screen; from any
        // other context the click has no effect.
        if (context instanceof LookingForPassengersCityActivity) {
            Intent intent = new Intent(context, HitchingReleaseActivity.class);
            // The record travels as an extra, so RoutesBean must be a type this putExtra call
            // accepts, such as Serializable or Parcelable.
            intent.putExtra("hitchPassengerCityData",bean);
            context.startActivity(intent);
            // Runs after startActivity and passes the current screen, which the instanceof check
            // above guarantees is an Activity.
            MyApplication.getInstance().removeActivity((Activity) context);
        }
    }

    /**
     * Caches the card's child views once per holder so bindOne can set them directly.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView headpicImageView;
        private TextView usernameTextView;
        private ConstraintLayout invitepassengerbuttonConstraintLayout;
        private TextView unitTextView;
        private TextView remarksTextView;
        private TextView priceTextView;
        private TextView tipTextView;
        private TextView enddistanceTextView;
        private TextView endpositionTextView;
        private TextView startingdistanceTextView;
        private TextView startingpositionTextView;
        private TextView percentageTextView;
        private TextView datetimerangesTextView;
        private TextView orderseatsTextView;
        private TextView creditTextView;
        private TextView invitepassengerTextView;
        private ConstraintLayout order;

        public OrderViewHolder(View itemView) {
            super(itemView);

            init();
        }


        /**
         * Each lookup casts to the view class expected in order_view_holder; a mismatch throws
         * ClassCastException when the holder is built.
         */
        public void init() {
            order = (ConstraintLayout) itemView.findViewById(R.id.order);
            headpicImageView = (RoundImageView) itemView.findViewById(R.id.headpic_image_view);
            usernameTextView = (TextView) itemView.findViewById(R.id.username_text_view);
            invitepassengerbuttonConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.invitepassengerbutton_constraint_layout);
            remarksTextView = (TextView) itemView.findViewById(R.id.remarks_text_view);
            unitTextView = (TextView) itemView.findViewById(R.id.unit_text_view);
            priceTextView = (TextView) itemView.findViewById(R.id.price_text_view);
            tipTextView = (TextView) itemView.findViewById(R.id.tip_text_view);
            enddistanceTextView = (TextView) itemView.findViewById(R.id.enddistance_text_view);
            endpositionTextView = (TextView) itemView.findViewById(R.id.endposition_text_view);
            startingdistanceTextView = (TextView) itemView.findViewById(R.id.startingdistance_text_view);
            startingpositionTextView = (TextView) itemView.findViewById(R.id.startingposition_text_view);
            percentageTextView = (TextView) itemView.findViewById(R.id.percentage_text_view);
            datetimerangesTextView = (TextView) itemView.findViewById(R.id.datetimeranges_text_view);
            creditTextView = (TextView) itemView.findViewById(R.id.credit_text_view);
            orderseatsTextView = (TextView) itemView.findViewById(R.id.orderseats_text_view);
            invitepassengerTextView = (TextView) itemView.findViewById(R.id.invitepassenger_text_view);
        }
    }
}
