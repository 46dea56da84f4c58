/*
 * Fills a RecyclerView with driver routes for a city search, reusing the order_two_view_holder row
 * layout. onBindViewHolder fills in the name, avatar, score, seat count, a time range from getTime
 * and the two places. The percentage and both distance fields are left blank, and the button
 * always shows the same label in orange with white text. The adapter listens to every row's
 * button: onClick passes to invitationDriver, which reads the position tag and hands that route
 * bean to inviteOther. inviteOther opens HitchingPaReleaseActivity with the bean only when the
 * host is a LookingForDriverCityActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverCityActivity;
import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LookingForDriverCityRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

  public static final int ORDER_TWO_VIEW_HOLDER_VIEW_TYPE = 1;

  public static final List<Integer> MOCK_DATA = Arrays.asList(
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE,
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE,
      ORDER_TWO_VIEW_HOLDER_VIEW_TYPE
  );
  /**
   * Day-of-month pattern that getTime uses only for start times falling neither today nor
   * tomorrow.
   */
  private SimpleDateFormat simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
  private SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
  /**
   * The host screen; inviteOther acts only when it is a LookingForDriverCityActivity, and then
   * casts it to Activity.
   */
  private Context context;
  /**
   * Kept by reference from the constructor; the adapter only reads it.
   */
  private List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> selectionListBeans;

  public LookingForDriverCityRecyclerViewAdapter(Context context, List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> selectionListBeans) {
    this.context = context;
    this.selectionListBeans = selectionListBeans;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // getItemViewType always returns this type, so every row uses the same layout, and any other
    // type throws a RuntimeException.
    if (viewType != ORDER_TWO_VIEW_HOLDER_VIEW_TYPE)
      throw new RuntimeException("Unsupported view type");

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
    TagJourneyListDriverResponseBean.DataBean.RoutesBean selectionListBean = selectionListBeans.get(position);


    String headImg = selectionListBean.getHeadImg();
    String driverName = selectionListBean.getDriverName();
    String creditSfc = String.valueOf(selectionListBean.getScore());
    String orderNumT = String.valueOf(selectionListBean.getOverNum());
    int latestTime = selectionListBean.getLatestTime();
    int earliestTime = selectionListBean.getEarliestTime();
    String departure = selectionListBean.getDeparture();
    String destination = selectionListBean.getDestination();
    int optimal = selectionListBean.getOptimal();

    if (TextUtils.isEmpty(creditSfc)) creditSfc = "0";

    String valueString = String.format(MyApplication.getInstance().getString(R.string.order_two_view_holder_carseats_text_view_text), orderNumT);
    SpannableString spannableString = new SpannableString(valueString);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD8700"));
    // The orange span starts at index 6 and covers the count's length, so the format string must
    // place the count there; for example, a count of 5 colours index 6 only.
    spannableString.setSpan(colorSpan, 6, 6 + orderNumT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The start part gets a day label and the end part only "-HH:mm", so both halves join into one
    // range string.
    String time = getTime(earliestTime, true) + getTime(latestTime, false);
    // These three stay empty, so the shared layout's percentage and distance views show nothing
    // for city routes.
    String text = "";
    String depDistance_txt = "";
    String destDistance_txt = "";


    // The label and the orange fill are the same for every row; no invite state is read from the
    // route.
    final String inviteStateStr = MyApplication.getInstance().getString(R.string.order_two_view_holder_invitedriver_text_view_text);
    final String buttonColor = "#FD8700";

    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
    gradientDrawable.setCornerRadius(MyApplication.getInstance().getResources().getDimension(R.dimen.dp_3));
    gradientDrawable.setColor(Color.parseColor(buttonColor));

    Glide.with(context).load(headImg).into(orderTwoViewHolder.headpicImageView);
    orderTwoViewHolder.drivernameTextView.setText(driverName);

    // Only optimal == 1 shows the tag; both branches are needed because holders are reused.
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
    orderTwoViewHolder.invitedriverTextView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
    orderTwoViewHolder.invitedriverbuttonConstraintLayout.setBackground(gradientDrawable);
    orderTwoViewHolder.invitedriverbuttonConstraintLayout.setOnClickListener(this);
    // The position tag taken at bind time is how invitationDriver finds the tapped route.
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
    // Seconds become milliseconds in long arithmetic; in int, any value above 2,147,483 seconds
    // would overflow.
    long millis = (long) time * 1000;
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    // orderDay, today and tomorrow combine the year and the day-of-year, so only the same calendar
    // day matches. add() rolls the month and year.
    int orderDay = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    c.setTimeInMillis(System.currentTimeMillis());
    int today = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    c.add(Calendar.DATE, 1);
    int tomorrow = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);

    // Formatted from the timestamp itself, because the Calendar now holds tomorrow.
    String hourMinute = simpleDateFormatH.format(new Date(millis));

    // Start times are labelled today, tomorrow or with the day of the month; end times never carry
    // a day.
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
    Object tag = v.getTag();

    if (tag == null) {
      return;
    }

    if (context == null) {
      return;
    }

    // Unboxes the position stored in onBindViewHolder; a position past the current list size would
    // throw on get.
    int position = (int) tag;

    TagJourneyListDriverResponseBean.DataBean.RoutesBean selectionListBean = selectionListBeans.get(position);
    if (selectionListBean == null) return;
    inviteOther(selectionListBean);
  }

  /**
   * 说明  跳转至发布人邀约接口界面
   *
   * @param driverInfo
   */
  private void inviteOther(TagJourneyListDriverResponseBean.DataBean.RoutesBean driverInfo) {
    if (context == null) {
      return;
    }

    // Navigation happens only inside LookingForDriverCityActivity; with any other context the tap
    // does nothing.
    if (context instanceof LookingForDriverCityActivity) {
      Intent intent = new Intent(context, HitchingPaReleaseActivity.class);
      // The route bean travels in the Intent as an extra, so its type must be Serializable or
      // Parcelable for this putExtra overload to compile.
      intent.putExtra("hitchDriverCityData", driverInfo);
      context.startActivity(intent);
      // After starting the release screen, removes the current screen from the application's
      // activity list.
      MyApplication.getInstance().removeActivity((Activity) context);
    }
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
