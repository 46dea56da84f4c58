/*
 * Shows a bottom-sheet dialog with day, hour and minute wheels, and reports the chosen time on the
 * EventBus. The from_type argument decides three things: how many days are listed and how they are
 * labelled, the earliest or latest allowed hour and minute, and which event the confirm button
 * posts. onCreateView reads the arguments and sets minHour and minMinute from now plus 30 minutes,
 * from 0, or from END_TIME. It then fills days and mapYear through initOverWheelViewData or
 * initWheelViewData. The listeners it attaches afterwards narrow the hour and minute lists
 * whenever the first day, or the last day in "last" mode, is selected. The init methods and the
 * listeners share days, allHours, allMinutes, minHour, minMinute and the mutable calendar.
 * onViewClicked maps the selected day label back to a YearMonthBean to recover the year.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.AppContext;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.mode.event.FlightNoEvent;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约时间选择器
 */

public class ReserveTimePicker extends DialogFragment {

    /**
     * Bundle key for the end time. In "last" mode it holds epoch seconds as a string:
     * initWheelViewData parses it with Long.valueOf and multiplies by 1000, so it must be digits.
     */
    public static final String END_TIME = "endTime";
    @BindView(R.id.tv_sfc_last_time)
    TextView tvSfcLastTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Maps each day label to the epoch seconds of that day's local midnight. Only
     * initWheelViewData fills it, and only the "selectionFromPickUp" confirm branch reads it.
     */
    Map<String, Long> map = null;
    @BindView(R.id.wheel_view_day)
    WheelView wheelViewDay;
    @BindView(R.id.wheel_view_hour)
    WheelView wheelViewHour;
    @BindView(R.id.wheel_view_minute)
    WheelView wheelViewMinute;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    Unbinder unbinder;
    @BindView(R.id.ll_view_day)
    LinearLayout llViewDay;
    /**
     * Day label with weekday, used by initWheelViewData except in pickup mode. With no Locale
     * given, the weekday text follows the device's default locale.
     */
    SimpleDateFormat format = new SimpleDateFormat("MM月dd日 EEE");

    /**
     * Month and day without weekday, used for "over" and pickup. Day labels double as keys into
     * mapYear and map, and as the first part of a comma-separated defultTime, so all of these must
     * come from the same formatter.
     */
    SimpleDateFormat smDataFormat = new SimpleDateFormat("MM月dd日");
    private List<String> days;
    private List<String> allHours;
    private List<String> allMinutes;
    private Calendar calendar;

    /**
     * Hour and minute values are unpadded labels built from an int plus a suffix, such as "9点" and
     * "30分". day, hour and minute are the initial selection; the min fields are the bound used by
     * the limit helpers.
     */
    private String day,hour,minute,minDay,minHour,minMinute;
    private String fromType;

    /**
     * The pattern ends with a space, and the showTime string built on confirm also ends with one,
     * so the parse matches.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ", Locale.CHINA);
    /**
     * Used by getTime for dates that are neither today nor tomorrow.
     */
    SimpleDateFormat simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
    /**
     * Gives the zero-padded HH:mm that getTime splits into hour and minute.
     */
    SimpleDateFormat simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Maps each day label to its year, month and day, stored as unpadded strings. Labels carry no
     * year, so confirm looks the year up here.
     */
    private Map<String, YearMonthBean> mapYear;
    private String title;

    /**
     * Identifies this picker in every ChooseTimeBean it posts, so a subscriber can tell which
     * picker sent it.
     */
    private int sessionId;

    /**
     * Sets no isShowLastTime flag, so onCreateView reads 0 and treats the picker as morning.
     */
    public static ReserveTimePicker newInstance(String defultTime, String endTime, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("LAST_TIME", defultTime);
        bundle.putString(END_TIME, endTime);
        bundle.putString("from_type", fromType);
        ReserveTimePicker fragment = new ReserveTimePicker();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores isMorning as 1 or 2. onCreateView treats only 2 as false, so a missing flag counts as
     * true.
     */
    public static ReserveTimePicker newInstance(String defultTime, String endTime, String fromType,boolean isMorning) {
        Bundle bundle = new Bundle();
        bundle.putString("LAST_TIME", defultTime);
        bundle.putString(END_TIME, endTime);
        bundle.putString("from_type", fromType);
        bundle.putInt("isShowLastTime",isMorning?1:2);
        ReserveTimePicker fragment = new ReserveTimePicker();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also sets a sessionId and a title. A non-empty title replaces any title set in onCreateView,
     * because onViewCreated runs afterwards.
     */
    public static ReserveTimePicker newInstance(int sessionId, String defultTime, String endTime, String fromType,Boolean isMorning,String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("sessionId", sessionId);
        bundle.putString("LAST_TIME", defultTime);
        bundle.putString(END_TIME, endTime);
        bundle.putString("from_type", fromType);
        bundle.putInt("isShowLastTime",isMorning?1:2);
        bundle.putString("title",title);
        ReserveTimePicker fragment = new ReserveTimePicker();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-dialog style before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
        if (getArguments() != null) {
            // Java evaluates the default argument first, so nextId() runs even when sessionId is
            // in the bundle. With no arguments, sessionId stays 0.
            sessionId = getArguments().getInt("sessionId", AppContext.getInstance().nextId());
        }
    }

    public int getSessionId() {
        return sessionId;
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation; it needs the dialog that DialogFragment has already created by
        // this point.
        initWindow();
        View view = inflater.inflate(R.layout.fragment_reserve_tiem_picker, container, false);
        unbinder = ButterKnife.bind(this, view);

        String defultTime = getArguments().getString("LAST_TIME");
        fromType = getArguments().getString("from_type");
        title = getArguments().getString("title");
        // True unless the flag is exactly 2.
        boolean isMorning = getArguments().getInt("isShowLastTime",0)==2?false:true;

        // Constants.lastTime is read as milliseconds, so 1,800,000 shows as 30 minutes. The hint
        // appears only outside "over" and only in morning mode.
        if (Constants.lastTime!=0&&fromType!=null&&!fromType.equals("over")&&isMorning){
            tvSfcLastTime.setVisibility(View.VISIBLE);
            int minutes = (int)(Constants.lastTime/1000/60);
            tvSfcLastTime.setText("至后 "+minutes + "分钟");
        }

        // The earliest allowed time is 30 minutes from now. At 14:45 this gives "15点" and "15分".
        // At 23:50 it gives "0点" and "20分", and calendar has moved to the next day, so the day
        // lists start there.
        calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, 30);
        minHour = calendar.get(Calendar.HOUR_OF_DAY)+"点";
        minMinute = calendar.get(Calendar.MINUTE)+"分";

        // Common modes hide the day wheel and allow any time from 0:00. Without a day wheel,
        // confirm uses only hour and minute.
        if ("selectionFromCommonMorning".equals(fromType) || "selectionFromCommonLast".equals(fromType)) {
            llViewDay.setVisibility(View.GONE);
            minHour = 0+"点";
            minMinute = 0+"分";
        } else if ("last".equals(fromType)) {
            String endString = getArguments().getString(END_TIME);
            minHour = 0+"点";
            minDay = 0+"点";
            minMinute = 0+"分";
        }
        // Pickup mode gets its own title. A title argument, when present, overrides it later in
        // onViewCreated.
        if (fromType != null && fromType.equals("selectionFromPickUp")) {
            try {
                tvTitle.setText(getString(R.string.please_select_flight_time));
            } catch (Exception e) {
            }
        }
        // "over" mode gets a fixed title.
        if (fromType != null && fromType.equals("over")) {
            tvTitle.setText("活动结束时间");
        }
        // Both collections must exist before the init methods add to them.
        mapYear = new HashMap<>();
        days = new ArrayList<>();

        // Styling is applied first; the data set afterwards uses the configured wheels.
        initWheelViewUI();
        // For "over" only initOverWheelViewData fills days and mapYear; other types use
        // initWheelViewData.
        if (fromType.equals("over")) {
            initOverWheelViewData(defultTime);
        } else {
            //初始化时间选择器
            initWheelViewData(defultTime);
        }

        // Listeners come last because they read allHours and allMinutes, which the init methods
        // build.
        initWheelViewListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * The day listener rebuilds the hour list, and in some branches the minute list. The hour
     * listener rebuilds the minute list. Together they keep the bounds set by minHour and
     * minMinute.
     */
    private void initWheelViewListener() {
        wheelViewDay.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelSelected(int position) {
                // The first day is bounded below. Hours run from minHour to 23, and the previous
                // hour stays selected if still present. For example, with minHour "15点" and "10点"
                // selected, "10点" is gone, so the index falls back to 0 ("15点"). When only one day
                // is listed, position 0 is also the last day and is handled here.
                if (position == 0) {
                    String selectedHour = (String) wheelViewHour.getSelectedItemData();
                    List<String> limitHours = getLimitHours();
                    int hourIndex = limitHours.indexOf(selectedHour);
                    wheelViewHour.setData(limitHours);
                    wheelViewHour.setSelectedItemPosition(hourIndex == -1 ? 0 : hourIndex);
                } else {
                    // In "last" mode the final day is bounded above. Hours run from 0 to minHour,
                    // and the selection resets to the first item.
                    if ("last".equals(fromType)) {
                        if (days!=null&&days.size()-1==position) {
                            String selectedHour = (String) wheelViewHour.getSelectedItemData();
                            List<String> limitHours = getLimitHoursEnd();
                            int hourIndex = limitHours.indexOf(selectedHour);
                            wheelViewHour.setData(limitHours);
                            wheelViewHour.setSelectedItemPosition(0);
                        } else {
                            // Any middle day shows all 24 hours and 60 minutes, and both wheels go
                            // back to the first item.
                            String selectedHour = (String) wheelViewHour.getSelectedItemData();
                            int hourIndex = allHours.indexOf(selectedHour);
                            wheelViewHour.setData(allHours);
                            wheelViewHour.setSelectedItemPosition(0);

                            String selectedMinute = (String) wheelViewMinute.getSelectedItemData();
                            wheelViewMinute.setData(allMinutes);
                            int minuteIndex = allMinutes.indexOf(selectedMinute);
                            wheelViewMinute.setSelectedItemPosition(0);
                        }
                    } else {
                        // Outside "last" mode, any day after the first is unrestricted, and both
                        // wheels reset to the first item.
                        String selectedHour = (String) wheelViewHour.getSelectedItemData();
                        int hourIndex = allHours.indexOf(selectedHour);
                        wheelViewHour.setData(allHours);
                        wheelViewHour.setSelectedItemPosition(0);

                        String selectedMinute = (String) wheelViewMinute.getSelectedItemData();
                        wheelViewMinute.setData(allMinutes);
                        int minuteIndex = allMinutes.indexOf(selectedMinute);
                        wheelViewMinute.setSelectedItemPosition(0);
                    }
                }
            }
        });
        wheelViewHour.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Minutes are bounded below only on the first day at hour position 0. That
                // position is minHour, because the day listener gave the first day the
                // getLimitHours list. A previously selected minute is kept if it is still in
                // range.
                int dayIndex = wheelViewDay.getSelectedItemPosition();
                String selectedMinute = (String) wheelViewMinute.getSelectedItemData();
                if (dayIndex == 0 && position == 0) {
                    List<String> limitMinutes = getLimitMinutes();
                    int minuteIndex = limitMinutes.indexOf(selectedMinute);
                    wheelViewMinute.setData(limitMinutes);
                    wheelViewMinute.setSelectedItemPosition(minuteIndex == -1 ? 0 : minuteIndex);
                } else if ("last".equals(fromType)) {
                    List<String> data = wheelViewHour.getData();
                    if (days!=null&&days.size()-1==dayIndex && data.size()-1 == position) {
                        int minuteIndex = allMinutes.indexOf(selectedMinute);
                        List<String> limitMinutesEnd = getLimitMinutesEnd();
                        wheelViewMinute.setData(limitMinutesEnd);
                        wheelViewMinute.setSelectedItemPosition(0);
                    } else {
                        // Any other hour on a "last"-mode day gets all minutes.
                        int minuteIndex = allMinutes.indexOf(selectedMinute);
                        wheelViewMinute.setData(allMinutes);
                        wheelViewMinute.setSelectedItemPosition(0);
                    }
                } else {
                    // All other combinations get every minute, reset to the first item.
                    int minuteIndex = allMinutes.indexOf(selectedMinute);
                    wheelViewMinute.setData(allMinutes);
                    wheelViewMinute.setSelectedItemPosition(0);
                }
            }
        });
    }

    /*
    * 活动结束时间可以设置一年之内
    * */
    private void initOverWheelViewData(String defultTime) {
        // The day count depends on the leap-year test for calendar's year. The loop advances
        // calendar by one day before formatting each label, so the first entry is the day after
        // calendar's date (now plus 30 minutes). Calendar is lenient by default, so a day-of-year
        // past the year's end rolls into the next year.
        int year = calendar.get(Calendar.YEAR);
        int dayCount;
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            //闰年
            dayCount = 365;
        } else {
            //不闰年
            dayCount = 364;
        }

        for (int i = 0; i < dayCount; i++) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);

            String formatted = smDataFormat.format(calendar.getTime());
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);
            Log.e("reserveTimePicker", "initWheelViewData: " + formatted);
            YearMonthBean yearMonthBean = new YearMonthBean(String.valueOf(y), String.valueOf(m), String.valueOf(d));
            mapYear.put(formatted, yearMonthBean);

            days.add(formatted);
        }

        // A non-empty defultTime must be "day,hour,minute" labels, such as a smDataFormat label
        // followed by ",9点,30分". There is no length check here, so fewer than three parts throws.
        minDay = days.get(0);
        if (TextUtils.isEmpty(defultTime)) {
            day = minDay;
            hour = minHour;
            minute = minMinute;
        } else {
            String[] split = defultTime.split(",");
            day = split[0];
            hour = split[1];
            minute = split[2];
        }

        //计算天的起始位置
        wheelViewDay.setData(days);
        // If the saved day is not in the list, indexOf returns -1.
        int index = days.indexOf(day);
        wheelViewDay.setSelectedItemPosition(index);

        //计算小时的起始位置
        allHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            allHours.add(i + "点");
        }

        //计算分钟的起始位置
        allMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            allMinutes.add(i + "分");
        }

        // On the first listed day, hours start at minHour, so hours.get(0) is minHour and minutes
        // start at minMinute. This branch does not move the wheels to the saved hour and minute.
        if (index == 0) {
            int hourIndex = allHours.indexOf(minHour);
            int minuteIndex = allMinutes.indexOf(minMinute);
            List<String> hours = allHours.subList(hourIndex, allHours.size());
            wheelViewHour.setData(hours);
            String s = hours.get(0);
            if (minHour.equals(s)){
                List<String> minutes = allMinutes.subList(minuteIndex, allMinutes.size());
                wheelViewMinute.setData(minutes);
            }else{
                wheelViewMinute.setData(allMinutes);
                wheelViewMinute.setSelectedItemPosition(minuteIndex);
            }
        } else {
            // Any later day shows all hours and minutes and selects the saved hour and minute by
            // label.
            wheelViewHour.setData(allHours);
            int hourIndex = allHours.indexOf(hour);
            wheelViewHour.setSelectedItemPosition(hourIndex);
            //同理，计算分钟位置
            wheelViewMinute.setData(allMinutes);
            int minuteIndex = allMinutes.indexOf(minute);
            wheelViewMinute.setSelectedItemPosition(minuteIndex);
        }

        // Posts the incoming defaultTime, tagged with sessionId, as soon as the wheels are set up.
        ChooseTimeBean chooseTimeBean = new ChooseTimeBean(sessionId);
        chooseTimeBean.setTime(defultTime);
        EventBus.getDefault().post(chooseTimeBean);
    }

    /*
     * 初始化时间选择器
     */
    private void initWheelViewData(String defultTime) {
        //计算天数
        SimpleDateFormat sdf = format;
        // By default three days are listed, labelled with the weekday. Pickup mode lists four
        // days, labelled with month and day only.
        int dayCount = 3;
        if (fromType != null && fromType.equals("selectionFromPickUp")) {
            dayCount = 4;
            sdf = smDataFormat;
        }
        map = new HashMap<>();
        // Formatting to a date-only string and parsing it back drops the time of day, giving local
        // midnight for the map.
        SimpleDateFormat sdfTimestamp = new SimpleDateFormat("yyyy年MM月dd日");
        // In "last" mode, the window runs from END_TIME to END_TIME plus 24 hours. The day count
        // is 2 when the two moments fall on different days of the month, otherwise 1. The bounds
        // take the later moment's time of day. For an END_TIME at 18:20, the days are that date
        // and the next, with minHour "18点" and minMinute "20分". The first day then allows 18:20
        // onward, and the second day allows up to 18:20.
        if ("last".equals(fromType) && getArguments() != null) {
            String endTime = getArguments().getString(ReserveTimePicker.END_TIME);
            if (!TextUtils.isEmpty(endTime)) {

                calendar.setTimeInMillis(Long.valueOf(endTime) * 1000);
                int endDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTimeInMillis(Long.valueOf(endTime) * 1000 + 24 * 60 * 60 * 1000);
                int dayAfterEnd = calendar.get(Calendar.DAY_OF_MONTH);

                dayCount = endDay != dayAfterEnd ? 2 : 1;

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                minHour = hour + "点";
                minMinute = minute + "分";

                // Resets calendar to END_TIME so the day loop starts on the end time's own date.
                calendar.setTimeInMillis(Long.valueOf(endTime) * 1000);

            }
        }

        // The first pass uses calendar as it is; each later pass moves it forward one day, rolling
        // over month and year ends.
        for (int i = 0; i < dayCount; i++) {
            if (i != 0) {
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }
            String formatted = sdf.format(calendar.getTime());
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int d = calendar.get(Calendar.DATE);

            Log.e("reserveTimePicker", "initWheelViewData: " + formatted);

            YearMonthBean yearMonthBean = new YearMonthBean(String.valueOf(y), String.valueOf(m), String.valueOf(d));
            mapYear.put(formatted, yearMonthBean);
            try {
                // A parse failure leaves this day out of map, and the error is ignored.
                long timespan = sdfTimestamp.parse(sdfTimestamp.format(calendar.getTime())).getTime() / 1000;
                map.put(formatted, timespan);
            } catch (Exception e) {
            }
            days.add(formatted);
        }

        // An empty defultTime selects the earliest allowed day, hour and minute.
        minDay = days.get(0);
        if (TextUtils.isEmpty(defultTime)) {
            day = minDay;
            hour = minHour;
            minute = minMinute;
        } else if ("last".equals(fromType) ||
                "morning".equals(fromType)) {
            // In "last" and "morning" modes, defultTime is epoch seconds. Its label and its hour
            // and minute are derived here, and calendar is moved to that moment.
            day = sdf.format(new Date(Long.valueOf(defultTime)*1000));
            calendar.setTimeInMillis(Long.valueOf(defultTime)*1000);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            this.hour = hour+"点";
            this.minute = minute+"分";
        } else {
            // Other modes expect comma-separated labels. Fewer than three parts leaves day, hour
            // and minute as they were, which is null on first creation.
            if (defultTime != null) {
                String[] split = defultTime.split(",");
                if (split.length > 2) {
                    day = split[0];
                    hour = split[1];
                    minute = split[2];
                }
            }
        }

        //计算天的起始位置
        wheelViewDay.setData(days);
        // -1 when the saved day is not among the listed days.
        int index = days.indexOf(day);
        wheelViewDay.setSelectedItemPosition(index);

        //计算小时的起始位置
        allHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            allHours.add(i + "点");
        }

        //计算分钟的起始位置
        allMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            allMinutes.add(i + "分");
        }

        // A bound missing from the lists is clamped to index 0, so subList below cannot get a
        // negative start.
        int hourIndex = allHours.indexOf(minHour);

        int minuteIndex = allMinutes.indexOf(minMinute);

        if (hourIndex < 0) {
            hourIndex = 0;
        }
        if (minuteIndex < 0) {
            minuteIndex = 0;
        }
        final int indexShowHour;
        // On the first day, the saved hour is looked up in the bounded list. An hour earlier than
        // minHour, or a null hour, gives -1.
        if (index == 0) {
            List<String> hours = allHours.subList(hourIndex, allHours.size());
            wheelViewHour.setData(hours);
            indexShowHour = hours.indexOf(hour);
        } else {
            wheelViewHour.setData(allHours);
            indexShowHour = allHours.indexOf(hour);
        }

        // The selection is posted to the wheel's message queue, so it runs on the main thread
        // after the current work, not during onCreateView.
        wheelViewHour.post(new Runnable() {
            @Override
            public void run() {
                wheelViewHour.setSelectedItemPosition(indexShowHour);
            }
        });

        final int indexShowMinute;

        // Minutes are bounded only when the first day is showing its first hour (minHour). For
        // example, with minMinute "15分" the list is 15分 to 59分.
        if (index == 0 && indexShowHour == 0) {
            List<String> minutes = allMinutes.subList(minuteIndex, allMinutes.size());
            wheelViewMinute.setData(minutes);
            indexShowMinute = minutes.indexOf(minute);
        } else {
            wheelViewMinute.setData(allMinutes);
            indexShowMinute = allMinutes.indexOf(minute);
        }
        wheelViewMinute.post(new Runnable() {
            @Override
            public void run() {
                wheelViewMinute.setSelectedItemPosition(indexShowMinute);
            }
        });
    }

    /*
     * 初始化WheelView的UI
     */
    private void initWheelViewUI() {
        // Gives the three wheels the same look: same colours, visible dividers, five visible rows,
        // dp_10 margins, doubled line spacing and dp_18 text.
        wheelViewDay.setNormalItemTextColorRes(R.color.main_title_color);
        //设置文字颜色选中
        wheelViewDay.setSelectedItemTextColorRes(R.color.main_title_color);
        //设置下划线和上划线颜色
        wheelViewDay.setDividerColorRes(R.color.cut_up_color);
        wheelViewDay.setShowDivider(true);

        wheelViewDay.setVisibleItems(5);
        //设置文字上下间距
        wheelViewDay.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        //设置文字上下间距,初始化时控件宽度动态变化
        wheelViewDay.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        //设置文字大小
        wheelViewDay.setTextSize(ResUtils.getDimen(R.dimen.dp_18));

        wheelViewMinute.setNormalItemTextColorRes(R.color.main_title_color);
        //设置文字颜色选中
        wheelViewMinute.setSelectedItemTextColorRes(R.color.main_title_color);
        //设置下划线和上划线颜色
        wheelViewMinute.setDividerColorRes(R.color.cut_up_color);
        wheelViewMinute.setShowDivider(true);
        wheelViewMinute.setVisibleItems(5);
        //设置文字上下间距
        wheelViewMinute.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        //设置文字上下间距,初始化时控件宽度动态变化
        wheelViewMinute.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        //设置文字大小
        wheelViewMinute.setTextSize(ResUtils.getDimen(R.dimen.dp_18));

        wheelViewHour.setNormalItemTextColorRes(R.color.main_title_color);
        //设置文字颜色选中
        wheelViewHour.setSelectedItemTextColorRes(R.color.main_title_color);
        //设置下划线和上划线颜色
        wheelViewHour.setDividerColorRes(R.color.cut_up_color);
        wheelViewHour.setShowDivider(true);
        wheelViewHour.setVisibleItems(5);

        wheelViewHour.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        //设置文字上下间距,初始化时控件宽度动态变化
        wheelViewHour.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        //设置文字大小
        wheelViewHour.setTextSize(ResUtils.getDimen(R.dimen.dp_18));
    }

    /**
     * Removes the decor padding and sets MATCH_PARENT width, so the sheet spans the screen. It
     * sits at the bottom, wraps its content height and uses the bottom-dialog animation.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        // 设置弹出的底部对话框宽度撑满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views. Nulling the binder means a second onDestroyView does
        // not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View v) {
        // Cancel closes the dialog without posting. Confirm posts an event shaped by fromType,
        // then closes.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                String dataStr = null;
                // Period modes post "day,hour,minute" labels, the same shape the init methods
                // parse from defultTime. The stored YearMonthBean is given the hour and minute and
                // attached when the day is in mapYear.
                if ("selection_period".equals(fromType) ||
                        "select_time_from_lightning".equals(fromType) ||
                        "selection_period_taxi_release".equals(fromType) ||
                        "selection_period_special_release".equals(fromType) ||
                        "selection_period_generation_release".equals(fromType)
                        ) {
                    dataStr = wheelViewDay.getSelectedItemData().toString() + "," +
                            wheelViewHour.getSelectedItemData().toString() + "," +
                            wheelViewMinute.getSelectedItemData().toString();
                    String day = wheelViewDay.getSelectedItemData().toString();
                    String hour = wheelViewHour.getSelectedItemData().toString();
                    String minute = wheelViewMinute.getSelectedItemData().toString();
                    if (mapYear.containsKey(day)) {
                        YearMonthBean yearMonthBean = mapYear.get(day);
                        if (yearMonthBean != null) {
                            yearMonthBean.setHourAndMinute(hour, minute);
                            EventBus.getDefault().post(new MyMessageEvent<YearMonthBean>(fromType, dataStr, yearMonthBean));
                        }
                    } else {
                        EventBus.getDefault().post(new MyMessageEvent(fromType, dataStr));
                    }
                } else if (fromType.equals("selectionFromPickUp")) {
                    dataStr = wheelViewDay.getSelectedItemData().toString() + "," +
                            wheelViewHour.getSelectedItemData().toString() + "," +
                            wheelViewMinute.getSelectedItemData().toString();

                    final String month = wheelViewDay.getSelectedItemData().toString();
                    final String hour = wheelViewHour.getSelectedItemData().toString();
                    final String minute = wheelViewMinute.getSelectedItemData().toString();
                    if (mapYear.containsKey(month)) {
                        if (map!=null&&map.size()>0){
                            Long dayStartSeconds = map.get(month);
                            Constants.FLIGHT_NO_DATE = month;
                            if (dayStartSeconds==null){
                                dayStartSeconds = 0L;
                            }
                            Constants.FLIGHT_NO_DATE_LONG = dayStartSeconds;
                            Calendar instance = Calendar.getInstance();
                            instance.setTime(new Date(dayStartSeconds*1000L));
                            YearMonthBean yearMonthBean = new YearMonthBean(String.valueOf(instance.get(Calendar.YEAR)),
                                    String.valueOf(instance.get(Calendar.MONTH) + 1),
                                    String.valueOf(instance.get(Calendar.DATE)));

                            yearMonthBean.setHourAndMinute(hour, minute);
                            FlightNoEvent flightNoEvent = new FlightNoEvent(true,yearMonthBean);
                            EventBus.getDefault().post(flightNoEvent);
                        }
                    } else {
                        EventBus.getDefault().post(new MyMessageEvent(fromType, dataStr));
                    }
                } else if ("selectionFromCommonMorning".equals(fromType) || "selectionFromCommonLast".equals(fromType)) {
                    // Strips the suffixes and zero-pads each part, so "9点" and "5分" become
                    // "09:05".
                    final String hour = wheelViewHour.getSelectedItemData().toString().replaceAll("点", "");
                    final String minute = wheelViewMinute.getSelectedItemData().toString().replaceAll("分", "");
                    String time = (hour.length() == 1 ? "0" + hour : hour) + ":"
                            + (minute.length() == 1 ? "0" + minute : minute);
                    ChooseTimeBean chooseTimeBean = new ChooseTimeBean(sessionId);
                    chooseTimeBean.setTime(time);
                    chooseTimeBean.setType(fromType);
                    EventBus.getDefault().post(chooseTimeBean);
                } else if ("morning".equals(fromType) || "last".equals(fromType) || fromType.equals("hit_driver_morning") || fromType.equals("hit_passenger_morning")) {
                    String month = wheelViewDay.getSelectedItemData().toString();
                    String hour = wheelViewHour.getSelectedItemData().toString();
                    String minute = wheelViewMinute.getSelectedItemData().toString();
                    if (mapYear.containsKey(month)) {
                        YearMonthBean yearMonthBean = mapYear.get(month);
                        if (yearMonthBean != null) {
                            yearMonthBean.setHourAndMinute(hour, minute);
                            String year = yearMonthBean.getYear();
                            String replaceMonth = yearMonthBean.getMonth();
                            String day = yearMonthBean.getDay();
                            String hour1 = yearMonthBean.getHour();
                            String minute1 = yearMonthBean.getMinute();
                            String showTime = year + "-" + (replaceMonth != null && replaceMonth.length() < 2 ? "0" + replaceMonth : replaceMonth)
                                    + "-" + (day != null && day.length() < 2 ? "0" + day : day)
                                    + " " + (hour1 != null && hour1.length() < 2 ? "0" + hour1 : hour1)
                                    + ":" + (minute1 != null && minute1.length() < 2 ? "0" + minute1 : minute1) + " ";
                            try {
                                Date date = dateFormat.parse(showTime);
                                long millis = date.getTime();
                                int time = (int) (millis / 1000);
                                ChooseTimeBean chooseTimeBean = new ChooseTimeBean(sessionId);
                                String showTimes = getTime(time);
                                chooseTimeBean.setTime(showTimes);
                                chooseTimeBean.setTimestamp(time);
                                chooseTimeBean.setTimestamps(millis);

                                EventBus.getDefault().post(chooseTimeBean);
                            } catch (Exception e) {
                                e.getStackTrace();
                            }

                        }
                    }

                } else {
                    // Other modes post the three labels joined without separators, such as the day
                    // label followed by "9点30分".
                    dataStr = wheelViewDay.getSelectedItemData().toString() +
                            wheelViewHour.getSelectedItemData().toString() +
                            wheelViewMinute.getSelectedItemData().toString();
                    ChooseTimeBean chooseTimeBean = new ChooseTimeBean(sessionId);
                    chooseTimeBean.setTime(dataStr);
                    EventBus.getDefault().post(chooseTimeBean);
                }
                // Runs after every confirm branch, whether or not an event was posted.
                dismiss();
                break;
        }
    }

    /**
     * Turns epoch seconds into a label. The today and tomorrow checks compare the year and the
     * day of the year.
     */
    private String getTime(int time) {
        // time is in seconds, so it is widened to long before multiplying to avoid int overflow.
        long millis = time * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // year*1000 + day-of-year gives one comparable number per calendar day. This works because
        // day-of-year never exceeds 366.
        int chosenDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Adding a day to now handles year ends: on the last day of a year, tomorrow becomes the
        // next year's day 1.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int tomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        String[] s = simpleDateFormatH.format(new Date(millis)).split(":");

        // HH:mm is zero-padded, so 9:05 becomes "09点05分".
        String hourMinute = s[0] + "点" + s[1] + "分";

        if (chosenDay == today || chosenDay == tomorrow) {
            if (chosenDay == today) {
                return MyApplication.getInstance().getString(R.string.today_unit) + " " + hourMinute;
            }
            return MyApplication.getInstance().getString(R.string.tomorrow_unit) + " " + hourMinute;
        }

        // Dates beyond tomorrow get the day of month followed by the time, with no month.
        return simpleDateFormatD.format(new Date(millis)) + hourMinute;
    }


    private boolean compareHour(String h1, String h2) {

        // Compares only the character codes of the first characters. "3点" against "5点" gives '3'
        // <= '5', which is true.
        int i1 = h1.charAt(0);
        int i2 = h2.charAt(0);
        return i1 <= i2;
    }

    private List<String> getLimitHours() {
        // Returns a view from minHour to 23, backed by allHours. minHour must be in allHours, or
        // indexOf returns -1 and subList throws.
        int index = allHours.indexOf(minHour);
        return allHours.subList(index, allHours.size());
    }

    private List<String> getLimitHoursEnd() {
        // Hours from 0 up to and including minHour; "18点" gives the 19 items 0点 to 18点.
        int index = allHours.indexOf(minHour);
        return allHours.subList(0, index + 1);
    }

    private List<String> getLimitMinutes() {
        // Minutes from minMinute to 59; "15分" gives 45 items.
        int index = allMinutes.indexOf(minMinute);

        return allMinutes.subList(index, allMinutes.size());
    }


    private List<String> getLimitMinutesEnd() {
        // Minutes from 0 up to and including minMinute; "20分" gives 21 items.
        int index = allMinutes.indexOf(minMinute);

        return allMinutes.subList(0, index + 1);
    }

    public static void showSelf(FragmentManager fragmentManager, String from) {
        // Removes any picker already shown under the class's simple name before showing a new one
        // under the same tag. Both commits are queued, not run immediately.
        ReserveTimePicker tagFragment = (ReserveTimePicker) fragmentManager
                .findFragmentByTag(ReserveTimePicker.class.getSimpleName());
        if (tagFragment != null) {
            fragmentManager.beginTransaction()
                    .remove(tagFragment).commit();
        }

        // Uses APPOINTMENT_LIGHTNING as the default time. Passing false stores flag 2, which hides
        // the last-time hint.
        ReserveTimePicker.newInstance(Constants.APPOINTMENT_LIGHTNING, null, from,false)
                .show(fragmentManager, ReserveTimePicker.class.getSimpleName());

    }

    public static void showSelfDriver(FragmentManager fragmentManager, String from) {
        ReserveTimePicker tagFragment = (ReserveTimePicker) fragmentManager
                .findFragmentByTag(ReserveTimePicker.class.getSimpleName());
        if (tagFragment != null) {
            fragmentManager.beginTransaction()
                    .remove(tagFragment).commit();
        }
        // == compares string references, not contents. The pickup branch passes a null default
        // time, so the wheels open at the earliest allowed slot.
        if (from=="selectionFromPickUp"){
            ReserveTimePicker.newInstance(null, null, from,false)
                    .show(fragmentManager, ReserveTimePicker.class.getSimpleName());
        }else{
            // Every other caller opens with Constants.APPOINTMENT as the default time.
            ReserveTimePicker.newInstance(Constants.APPOINTMENT, null, from,false)
                    .show(fragmentManager, ReserveTimePicker.class.getSimpleName());
        }


    }
}
