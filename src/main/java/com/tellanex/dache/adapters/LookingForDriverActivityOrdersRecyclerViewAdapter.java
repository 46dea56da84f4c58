/*
 * Fills a RecyclerView of driver offers for a passenger's trip from a list of selection beans, and
 * handles each row's invite button. onBindViewHolder turns one bean into row text, a time range
 * built by getTime, kilometre distances and a button coloured from strings the server sends, then
 * tags the button with its position. The adapter is itself the click listener: onClick routes to
 * invitationDriver, which either sends an invite request through inviteOther or opens the map
 * screen, depending on the bean's invite state. A successful invite response is written back into
 * the matching bean and the whole list is rebound.
 */
package com.tellanex.dache.adapters;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.request.InviteOthersRequestBean;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.InviteOthersResponseBean;
import com.tellanex.dache.respone.bean.SelectionPassengerResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class LookingForDriverActivityOrdersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  public static final int ORDER_TWO_VIEW_HOLDER_VIEW_TYPE = 1;

  public static final List<Integer> MOCK_DATA = Arrays.asList(
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE,
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE,
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE
  );
  /**
   * Day-of-month pattern that getTime uses only for start times falling neither today nor
   * tomorrow; its trailing space separates it from the HH:mm part.
   */
  private SimpleDateFormat simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
  private SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
  /**
   * Used for image loading and navigation; invitationDriver casts it to Activity for state 3, and
   * inviteOther reads the trip id only when it is a LookingForDriverActivity.
   */
  private Context context;
  /**
   * The list passed to the constructor is kept by reference, and inviteOther changes its beans in
   * place before rebinding.
   */
  private List<SelectionPassengerResponseBean.DataBean.SelectionListBean> selectionListBeans;

  public LookingForDriverActivityOrdersRecyclerViewAdapter(Context context, List<SelectionPassengerResponseBean.DataBean.SelectionListBean> selectionListBeans) {
    this.context = context;
    this.selectionListBeans = selectionListBeans;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType only ever returns this one type, so every row inflates
    // order_two_view_holder, and any other type fails at once with a RuntimeException.
    if (viewType != ORDER_TWO_VIEW_HOLDER_VIEW_TYPE)
      throw new RuntimeException("Unsupported view type");

    // attachToRoot is false so that RecyclerView adds the view itself, while layout params still
    // come from parent.
    return new OrderTwoViewHolder(
        LayoutInflater
            .from(parent.getContext())
            .inflate(
                R.layout.order_two_view_holder,
                parent,
                false
            )
    );
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // The cast holds because onCreateViewHolder creates only OrderTwoViewHolder.
    OrderTwoViewHolder orderTwoViewHolder = (OrderTwoViewHolder) holder;
    SelectionPassengerResponseBean.DataBean.SelectionListBean selectionListBean = selectionListBeans.get(position);

    String headImg = selectionListBean.getHeadImg();
    String driverName = selectionListBean.getDriverName();
    String creditSfc = selectionListBean.getCreditSfc();
    String orderNumT = String.valueOf(selectionListBean.getOverNum());
    int latestTime = selectionListBean.getLatestTime();
    int earliestTime = selectionListBean.getEarliestTime();
    int percent = selectionListBean.getPercent();
    String departure = selectionListBean.getDeparture();
    String destination = selectionListBean.getDestination();
    int depDistance = selectionListBean.getDepDistance();
    int destDistance = selectionListBean.getDestDistance();
    int inviteState = selectionListBean.getInviteState();
    String inviteStateStr = selectionListBean.getInviteStateStr();
    String buttonColor = selectionListBean.getButtonColor();
    String fontColor = selectionListBean.getFontColor();
    int optimal = selectionListBean.getOptimal();

    // A missing or empty credit score is shown as "0".
    if (TextUtils.isEmpty(creditSfc)) creditSfc = "0";

    String valueString = String.format(MyApplication.getInstance().getString(R.string.order_two_view_holder_carseats_text_view_text), orderNumT);
    SpannableString spannableString = new SpannableString(valueString);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD8700"));
    // The orange span runs from index 6 to 6 plus the count's length, so the format string must
    // place the count at offset 6; for example, a count of 12 colours indices 6 and 7. setSpan
    // throws IndexOutOfBoundsException if the formatted text is shorter than that end.
    spannableString.setSpan(colorSpan, 6, 6 + orderNumT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Start and end are formatted separately: the start gets a day label and the end only
    // "-HH:mm". For example, a start at 08:30 today and an end at 09:00 give the today_unit string
    // followed by " 08:30-09:00".
    String time = getTime(earliestTime, true) + getTime(latestTime, false);
    String text = percent + MyApplication.getInstance().getString(R.string.order_two_view_holder_percentage_text_view_text);
    // metres truncated to one decimal of a kilometre
    float depDistanceF = (depDistance / 100) / 10.0F;
    // Integer division drops the remainder before scaling: 1234 becomes 12 and then 1.2, and 99
    // becomes 0.0.
    float destDistanceF = (destDistance / 100) / 10.0F;
    // Concatenating a float always shows at least one decimal, for example "3.0" rather than "3".
    String depDistance_txt = depDistanceF + MyApplication.getInstance().getString(R.string.km_unit_km);
    String destDistance_txt = destDistanceF + MyApplication.getInstance().getString(R.string.km_unit_km);

    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
    // buttonColor and fontColor must be valid colour strings.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
    gradientDrawable.setCornerRadius(MyApplication.getInstance().getResources().getDimension(R.dimen.dp_3));
    gradientDrawable.setColor(Color.parseColor(buttonColor));

    Glide.with(context).load(headImg).into(orderTwoViewHolder.headpicImageView);
    orderTwoViewHolder.drivernameTextView.setText(driverName);

    // Only optimal == 1 shows the tag, and any other value hides it with GONE; both branches are
    // needed because holders are reused across rows.
    if (optimal == 1) {
      orderTwoViewHolder.tagConstraintLayout.setVisibility(View.VISIBLE);
    } else {
      orderTwoViewHolder.tagConstraintLayout.setVisibility(View.GONE);
    }

    orderTwoViewHolder.scoreTextView.setText(creditSfc);
    orderTwoViewHolder.carseatsTextView.setText(spannableString);
    orderTwoViewHolder.datetimerangesTextView.setText(time);
    orderTwoViewHolder.percentageTextView.setText(text);
    orderTwoViewHolder.startingpositionTextView.setText(departure);
    orderTwoViewHolder.endpositionTextView.setText(destination);
    orderTwoViewHolder.startingdistanceTextView.setText(depDistance_txt);
    orderTwoViewHolder.enddistanceTextView.setText(destDistance_txt);
    orderTwoViewHolder.invitedriverTextView.setText(inviteStateStr);
    orderTwoViewHolder.invitedriverTextView.setTextColor(Color.parseColor(fontColor));
    orderTwoViewHolder.invitedriverbuttonConstraintLayout.setBackground(gradientDrawable);
    // Every row shares this adapter as its listener, and the position tag set here, taken at bind
    // time, tells invitationDriver which bean was tapped.
    orderTwoViewHolder.invitedriverbuttonConstraintLayout.setOnClickListener(this);
    orderTwoViewHolder.invitedriverbuttonConstraintLayout.setTag(position);
  }


  @Override
  public int getItemViewType(int position) {
    return ORDER_TWO_VIEW_HOLDER_VIEW_TYPE;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty instead of throwing.
    return selectionListBeans == null ? 0 : selectionListBeans.size();
  }

  @Override
  public void onClick(View v) {
    // Only the invite button is handled; any other id falls through to the no-op default.
    switch (v.getId()) {
      case R.id.invitedriverbutton_constraint_layout:
        invitationDriver(v);
        break;
      default:
        break;
    }
  }

  @NonNull
  private String getTime(int time, boolean isStartTime) {
    // Timestamps arrive in seconds. Widening to long before multiplying avoids int overflow, since
    // any value above 2,147,483 seconds times 1000 exceeds Integer.MAX_VALUE.
    long millis = (long) time * 1000;
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    // orderDay, today and tomorrow identify the calendar day (year and day of year) for the
    // timestamp, today and tomorrow. add() rolls the year, so on 31 December tomorrow falls in the
    // next year.
    int orderDay = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    // The same Calendar, in the default time zone, is reused for the current time, so both day
    // keys are compared in one zone.
    c.setTimeInMillis(System.currentTimeMillis());
    int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    c.add(Calendar.DATE, 1);
    int tomorrow = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    // Hours and minutes come from the timestamp, not from the reused Calendar, which by now holds
    // tomorrow.
    String hourMinute = simpleDateFormatH.format(new Date(millis));

    // Only start times get a day label: today, tomorrow, or the day of the month for any other
    // day, past days included. End times never get one, so an end on a later day reads the same as
    // one on the start day.
    if (isStartTime) {
      if (orderDay == today) {
        return MyApplication.getInstance().getString(R.string.today_unit) + " " + hourMinute;
      } else if (orderDay == tomorrow) {
        return MyApplication.getInstance().getString(R.string.tomorrow_unit) + " " + hourMinute;
      } else {
        String dayText = simpleDateFormatD.format(new Date(millis));
        return dayText + hourMinute;
      }
    } else {
      return "-" + hourMinute;
    }
  }

  private void invitationDriver(View v) {
    // The tag is the position set in onBindViewHolder; it is null only if this view was never
    // bound.
    Object tag = v.getTag();

    if (tag == null) {
      return;
    }

    if (context == null) {
      return;
    }

    // Unboxes the Integer tag; a position beyond the current list size would throw on the get
    // below.
    int position = (int) tag;

    SelectionPassengerResponseBean.DataBean.SelectionListBean selectionListBean = selectionListBeans.get(position);
    if (selectionListBean == null) return;
    int inviteState = selectionListBean.getInviteState();
    long inviteId = selectionListBean.getInviteId();

    // State 0 sends an invite for this driver's route and state 3 opens the map screen for the
    // existing invite; every other state ignores the tap.
    switch (inviteState) {
      case 0:
        int shareRouteId = selectionListBean.getShareRouteId();
        inviteOther(shareRouteId);
        break;
      case 3:
        Intent intent = OnMapActivity.newIntent(context);
        intent.putExtra("tripType", OnMapActivity.PASSENGER_INVITE_TYPE);
        // inviteId is a long narrowed to int for the extra, so ids above Integer.MAX_VALUE would
        // wrap.
        intent.putExtra("inviteID", (int) inviteId);
        context.startActivity(intent);
        // After starting the map screen, removes the current screen from the application's
        // activity list; the cast requires context to be an Activity.
        MyApplication.getInstance().removeActivity((Activity) context);
        break;
      default:
        break;
    }
  }

  /**
   * 说明 邀请接口
   *
   * @param shareRouteId
   */
  private void inviteOther(int shareRouteId) {
    if (context == null) {
      return;
    }

    InviteOthersRequestBean inviteOthersRequestBean = new InviteOthersRequestBean();
    // The passenger order id is set only when the host is a LookingForDriverActivity; with any
    // other context it keeps the request bean's default.
    if (context instanceof LookingForDriverActivity) {
      LookingForDriverActivity lookingForDriverActivity = (LookingForDriverActivity) context;
      int tripId = lookingForDriverActivity.getTripId();
      inviteOthersRequestBean.setOrderPassengerId(tripId);
    }

    inviteOthersRequestBean.setDriverRouteId(shareRouteId);
    inviteOthersRequestBean.setInviteType(0);

    // The progress shown here is dismissed in both callbacks, including on the empty-response
    // return.
    MyUtils.showProgress(context);
    RequestManager.getInstance().requestInviteOthers(inviteOthersRequestBean, new OkCallBack() {
      @Override
      public void onFailure(Call call, Exception e, int id) {
        MyUtils.dismissProgress();
      }

      @Override
      public void onResponse(int id, String response) {
        MyUtils.dismissProgress();

        // An empty body returns before loadMsg, so no message is shown for it.
        if (TextUtils.isEmpty(response)) {
          return;
        }

        // Only a successful status is parsed. The first bean whose shareRouteId equals the
        // returned driverRouteId takes the new label, colours and state, and the list is rebound
        // so that the button changes; if no bean matches, nothing changes.
        if (JSONAnalysis.getInstance().isStatusRet(response)) {
          InviteOthersResponseBean inviteOthersResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, InviteOthersResponseBean.class);

          if (inviteOthersResponseBean != null) {
            InviteOthersResponseBean.DataBean data = inviteOthersResponseBean.getData();

            if (data != null) {
              int driverRouteId = data.getDriverRouteId();

              for (SelectionPassengerResponseBean.DataBean.SelectionListBean selectionListBean : selectionListBeans) {
                if (driverRouteId == selectionListBean.getShareRouteId()) {
                  String inviteStateStr = data.getInviteStateStr();
                  String buttonColor = data.getButtonColor();
                  String fontColor = data.getFontColor();
                  int inviteState = data.getInviteState();
                  selectionListBean.setInviteStateStr(inviteStateStr);
                  selectionListBean.setButtonColor(buttonColor);
                  selectionListBean.setInviteState(inviteState);
                  selectionListBean.setFontColor(fontColor);
                  notifyDataSetChanged();
                  break;
                }
              }

            }

          }
        }

        // Runs for every non-empty response, whether the status succeeded or not.
        JSONAnalysis.getInstance().loadMsg(context, response);
      }
    });
  }

  /**
   * Looks up each child view once, when the holder is created, so binding only sets values.
   */
  public static class OrderTwoViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout invitedriverbuttonConstraintLayout;
    private ImageView headpicImageView;
    private TextView taglabelTextView;
    private TextView enddistanceTextView;
    private TextView endpositionTextView;
    private TextView startingdistanceTextView;
    private TextView startingpositionTextView;
    private TextView percentageTextView;
    private TextView datetimerangesTextView;
    private TextView invitedriverTextView;
    private TextView carseatsTextView;
    private TextView scoreTextView;
    private ImageView starIconImageView;
    private TextView drivernameTextView;
    private ConstraintLayout tagConstraintLayout;

    public OrderTwoViewHolder(View itemView) {
      super(itemView);
      init();
    }

    public void init() {
      invitedriverbuttonConstraintLayout = itemView.findViewById(R.id.invitedriverbutton_constraint_layout);
      headpicImageView = itemView.findViewById(R.id.headpic_image_view);
      taglabelTextView = itemView.findViewById(R.id.taglabel_text_view);
      enddistanceTextView = itemView.findViewById(R.id.enddistance_text_view);
      endpositionTextView = itemView.findViewById(R.id.endposition_text_view);
      startingdistanceTextView = itemView.findViewById(R.id.startingdistance_text_view);
      startingpositionTextView = itemView.findViewById(R.id.startingposition_text_view);
      percentageTextView = itemView.findViewById(R.id.percentage_text_view);
      datetimerangesTextView = itemView.findViewById(R.id.datetimeranges_text_view);
      invitedriverTextView = itemView.findViewById(R.id.invitedriver_text_view);
      carseatsTextView = itemView.findViewById(R.id.carseats_text_view);
      scoreTextView = itemView.findViewById(R.id.score_text_view);
      starIconImageView = itemView.findViewById(R.id.star_icon_image_view);
      drivernameTextView = itemView.findViewById(R.id.drivername_text_view);
      tagConstraintLayout = itemView.findViewById(R.id.tag_constraint_layout);
    }


  }

}
