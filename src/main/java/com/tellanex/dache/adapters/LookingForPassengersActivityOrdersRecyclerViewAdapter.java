/*
 * Binds a list of passenger selection records into order cards in a RecyclerView and handles the
 * invite button on each card. onBindViewHolder passes each position to bindOne. bindOne reads one
 * record, formats seats, time range, distances, price and tip, and writes them into the cached
 * views of an OrderViewHolder. It also stores the row position as the button's tag and makes the
 * adapter the click listener, so onClick can read that tag to pick the record. Depending on the
 * record's invite state, a click either posts an invite request or opens OnMapActivity; the
 * request's response rewrites the matching record's button fields and redraws the list.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.tellanex.dache.beans.request.InviteOthersRequestBean;
import com.tellanex.dache.hitchingmodule.LookingForPassengersActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.InviteOthersResponseBean;
import com.tellanex.dache.respone.bean.SelectionDriverResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.widget.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class LookingForPassengersActivityOrdersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * getItemViewType returns this for every position, so it is the only type onCreateViewHolder
     * is asked to build, and its default branch is not reached through this adapter.
     */
    public static final int ORDER_VIEW_HOLDER_VIEW_TYPE = 1;
    public static final List<Integer> MOCK_DATA = Arrays.asList(
            ORDER_VIEW_HOLDER_VIEW_TYPE,
            ORDER_VIEW_HOLDER_VIEW_TYPE,
            ORDER_VIEW_HOLDER_VIEW_TYPE

    );

    /**
     * Used for Glide loads, starting activities and the progress dialog; invitationPassenger and
     * inviteOther return early when it is null.
     */
    private Context context;
    /**
     * Held by reference, not copied: bindOne reads from it by position, and the invite response
     * changes its elements in place before notifyDataSetChanged.
     */
    private List<SelectionDriverResponseBean.DataBean.SelectionListBean> selectionList;
    /**
     * Formats the day of month, e.g. "07日 ", only for start times that are neither today nor
     * tomorrow; the trailing space separates it from the clock time.
     */
    private SimpleDateFormat simpleDateFormatD;
    /**
     * 24-hour clock formatter giving e.g. "09:05"; like the Calendar in getTime, it uses the
     * device's default time zone.
     */
    private SimpleDateFormat simpleDateFormatH;

    public LookingForPassengersActivityOrdersRecyclerViewAdapter(Context context, List<SelectionDriverResponseBean.DataBean.SelectionListBean> selectionList) {
        this.context = context;
        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
        this.selectionList = selectionList;
    }


    @Override
    public int getItemViewType(int position) {
        return ORDER_VIEW_HOLDER_VIEW_TYPE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ORDER_VIEW_HOLDER_VIEW_TYPE:
                // Inflated with attachToRoot false, because RecyclerView attaches the row view
                // itself.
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
                // The cast holds because onCreateViewHolder builds an OrderViewHolder for this
                // view type.
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                bindOne(orderViewHolder,position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return null == selectionList ? 0 : selectionList.size();
    }


    /**
     * Fills one card from the record at position and sets every field on each call, because
     * holders are recycled and would otherwise keep an earlier row's values.
     */
    private void bindOne(OrderViewHolder holder,int position) {
        SelectionDriverResponseBean.DataBean.SelectionListBean selection = selectionList.get(position);
        int peopleNum = selection.getPeopleNum();
        String seatCount = String.valueOf(peopleNum);
        String credit = selection.getCreditRating();
        String remarks = selection.getComment();
        int price = selection.getTolls();
        int tip = selection.getTip();
        int earliestTime = selection.getEarliestTime();
        int latestTime = selection.getLatestTime();
        int percentage = selection.getPercent();
        String starting = selection.getDeparture();
        String endposition = selection.getDestination();
        int startingdistance = selection.getDepDistance();
        int enddistance = selection.getDestDistance();
        String buttoncolor = selection.getButtonColor();
        String headerImage = selection.getHeadImg();
        String username = selection.getRealName();
        String invitepassenger = selection.getInviteStateStr();
        String fontcolor = selection.getFontColor();
        //判断是不是可以拼车

        String newSeats;
        // A getSharingApprove value of 0 picks the no-sharing string resource and any other value
        // picks the sharing one; both take the seat count as their single format argument.
        if (selection.getSharingApprove() == 0) {//不拼车
            newSeats = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text_dont), String.valueOf(seatCount));
        } else {//可以拼车
            newSeats = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text), String.valueOf(seatCount));
        }
        SpannableString orderseats = new SpannableString(newSeats);
        // The start time gets a day label plus clock time and the end time gets a leading dash,
        // e.g. a today label with "09:05" and an end of "-18:30" join into "<today> 09:05-18:30".
        String datetimeranges = getTime(earliestTime, true) + getTime(latestTime, false);
        // The raw integer is followed by a suffix from resources, e.g. 85 gives "85" plus that
        // suffix.
        String percentageText = String.valueOf(percentage) + MyApplication.getInstance().getString(R.string.order_two_view_holder_percentage_text_view_text);

        //米转公里，保留一位小数
        float startingdistanceKm = (startingdistance / 100) / 10f;

        // Integer division drops the last two digits before dividing by 10f, so 2345 gives 23 and
        // then 2.3, and 2399 also gives 2.3: the value is truncated, not rounded.
        float enddistanceKm = (enddistance / 100) / 10f;

        // Concatenating a float prints at least one decimal place, so 3000 shows as "3.0" before
        // the unit.
        String startingdistanceText = startingdistanceKm + MyApplication.getInstance().getString(R.string.km_unit_km);
        String enddistanceText = enddistanceKm + MyApplication.getInstance().getString(R.string.km_unit_km);
        //设置背景颜色
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        //设置圆角
        drawable.setCornerRadius(MyApplication.getInstance().getResources().getDimension(R.dimen.dp_3));
        // buttoncolor comes from the record and must be a string Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise parseColor throws IllegalArgumentException and the bind fails.
        drawable.setColor(Color.parseColor(buttoncolor));

        //设置打赏
        String tipText = String.format(MyApplication.getInstance().getString(R.string.order_view_holder_tip_text_view_text), PayAmountConversion.minuteToYuan(tip));
        SpannableString tipSpan = new SpannableString(tipText);
        // The span starts at index 4 and covers as many characters as the converted tip string, so
        // the tip resource must place the amount right after four leading characters; if the
        // formatted text is too short, setSpan throws IndexOutOfBoundsException.
        tipSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#D0021B")), 4, PayAmountConversion.minuteToYuan(tip).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Glide ties this load to context, so the avatar request follows that context's lifecycle.
        Glide.with(context).load(headerImage).into(holder.headpicImageView);
        holder.usernameTextView.setText(username);
        holder.orderseatsTextView.setText(orderseats);
        holder.creditTextView.setText(credit);

        String noteText;
        //设置备注
        if (!TextUtils.isEmpty(remarks)) {
            // A card with a note gets the dp_210 height and a prefixed note, and a card without
            // one gets dp_173 and empty text; both branches set the height because a recycled card
            // keeps its last one.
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
        holder.percentageTextView.setText(percentageText);
        holder.startingpositionTextView.setText(starting);
        holder.endpositionTextView.setText(endposition);
        holder.startingdistanceTextView.setText(startingdistanceText);
        holder.enddistanceTextView.setText(enddistanceText);
        holder.invitepassengerTextView.setText(invitepassenger);
        // fontcolor is parsed the same way as buttoncolor and has the same format requirement.
        holder.invitepassengerTextView.setTextColor(Color.parseColor(fontcolor));
        holder.invitepassengerbuttonConstraintLayout.setBackground(drawable);

        // onClick reads this position back, so a click acts on the record that was bound here;
        // notifyDataSetChanged after an invite rebinds the rows and refreshes these tags.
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
        // The value is widened to long before multiplying, since seconds * 1000 in int arithmetic
        // overflows for any value above about 2,147,483 seconds.
        long millis = (long) seconds * 1000;
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTimeInMillis(millis);
        // Year times 1000 plus day of year gives one comparable number per calendar day, e.g. day
        // 365 of year Y is Y*1000+365 and the following day is (Y+1)*1000+1.
        int orderDay = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        myCalendar.setTimeInMillis(System.currentTimeMillis());
        int todayDay = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        // Adding a day to the current time rolls over month and year ends.
        myCalendar.add(Calendar.DAY_OF_MONTH, 1);
        int tomorrow = myCalendar.get(Calendar.YEAR) * 1000 + myCalendar.get(Calendar.DAY_OF_YEAR);

        // The clock part is formatted from the timestamp itself in every branch; only the prefix
        // differs between start and end.
        String dateBeforestr = simpleDateFormatH.format(new Date(millis));
        if (isStartTime) {
            // Year and day-of-year are compared together before choosing the today or tomorrow
            // label.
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
            // End times get no day label, so an end on a different day than the start still shows
            // only its clock time.
            timeCombine = "-" + dateBeforestr;
        }
        return timeCombine;
    }

    /**
     * 立即邀请
     */
    private void invitationPassenger(View v) {

        // The tag is the position set in bindOne; a view without a tag is ignored.
        Object tag = v.getTag();

        if (tag == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Unboxes the Integer tag; it must still be a valid index into selectionList, or get
        // throws.
        int position = (int) tag;

        SelectionDriverResponseBean.DataBean.SelectionListBean choiceListBean = selectionList.get(position);
        if (choiceListBean == null) {
            return;
        }

        int inviteState = choiceListBean.getInviteState();
        long inviteId = choiceListBean.getInviteId();

        // Only states 0 and 3 act; any other invite state makes the click do nothing.
        if (0 == inviteState) {//立即邀请
            inviteOther(choiceListBean.getOrderPassengerId());
        } else if (3 == inviteState) {//继续邀请

            Intent intent = OnMapActivity.newIntent(context);
            intent.putExtra("tripType", OnMapActivity.DRIVER_INVITE_TYPE);
            // inviteId is a long narrowed to int here, so only its low 32 bits reach
            // OnMapActivity.
            intent.putExtra("inviteID", (int) inviteId);
            context.startActivity(intent);
        }

    }

    /**
     * 邀请其他乘客
     *
     * @param orderPassengerId
     */
    private void inviteOther(int orderPassengerId) {
        if (context == null) {
            return;
        }
        InviteOthersRequestBean inviteOthersRequestBean = new InviteOthersRequestBean();
        // driverRouteId is set only when the context is a LookingForPassengersActivity; from any
        // other context the request is sent without it.
        if (context instanceof LookingForPassengersActivity) {
            inviteOthersRequestBean.setDriverRouteId(((LookingForPassengersActivity) context).getTripId());
        }
        inviteOthersRequestBean.setOrderPassengerId(orderPassengerId);
        inviteOthersRequestBean.setInviteType(1);

        // The progress dialog shown here is dismissed first thing in both onFailure and
        // onResponse, so every finished request hides it.
        MyUtils.showProgress(context);
        RequestManager.getInstance().requestInviteOthers(inviteOthersRequestBean, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // A failure only hides the progress, and the card keeps its previous state.
                MyUtils.dismissProgress();
            }

            @Override
            public void onResponse(int id, String result) {
                MyUtils.dismissProgress();
                // An empty body returns before any message is shown.
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // Only a successful status can update the list; when the status check fails,
                // control skips to loadMsg at the end.
                if (JSONAnalysis.getInstance().isStatusRet(result)) {
                    InviteOthersResponseBean bootomViewPager = JSONAnalysis.getInstance().gsonToBeanInfo(result, InviteOthersResponseBean.class);

                    if (bootomViewPager == null) {
                        JSONAnalysis.getInstance().loadMsg(context, result);
                        return;
                    }


                    InviteOthersResponseBean.DataBean data = bootomViewPager.getData();
                    if (null == data) {
                        JSONAnalysis.getInstance().loadMsg(context, result);
                        return;
                    }

                    int orderPassengerIdData = data.getOrderPassengerId();
                    // Finds the first record with the same orderPassengerId, copies the four
                    // button fields from the response into it, and redraws all rows; the break
                    // stops after one match, and if nothing matches the list is left unchanged.
                    for (SelectionDriverResponseBean.DataBean.SelectionListBean listBean : selectionList) {
                        if (orderPassengerIdData == listBean.getOrderPassengerId()) {
                            String inviteStateStr = data.getInviteStateStr();
                            String buttonColor = data.getButtonColor();
                            int inviteState = data.getInviteState();
                            String fontColor = data.getFontColor();

                            listBean.setInviteStateStr(inviteStateStr);
                            listBean.setButtonColor(buttonColor);
                            listBean.setInviteState(inviteState);
                            listBean.setFontColor(fontColor);
                            notifyDataSetChanged();
                            break;
                        }
                    }

                }

                // Reached both after a successful update and when the status check fails, so the
                // server message is shown in either case.
                JSONAnalysis.getInstance().loadMsg(context, result);
            }
        });
    }

    /**
     * Holds the card's child views, looked up once at construction so bindOne can write to them
     * without repeated findViewById calls.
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
         * Each cast must match the view class that order_view_holder uses for that id, or a
         * ClassCastException is thrown when the holder is created.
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
