/*
 * Shows a bottom-anchored dialog with hour and minute wheels and reports the chosen time through
 * EventBus. Callers set the initial hour and minute, and whether the extra last-time hint shows,
 * before the dialog's view is created. onCreateView then binds the views, styles the wheels, fills
 * them with labelled values and hides the day row. Nothing is tracked while the user scrolls. On
 * confirm, the selected labels are read and their suffixes stripped, and a ChooseTimeBean carrying
 * sessionId is posted before the dialog closes, so subscribers can use the id to tell which picker
 * answered.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReserveTimePicker2 extends DialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_view_day)
    LinearLayout llViewDay;
    @BindView(R.id.wheel_view_day)
    WheelView<String> wheelViewDay;
    @BindView(R.id.wheel_view_minute)
    WheelView<String> wheelViewMinute;
    @BindView(R.id.wheel_view_hour)
    WheelView<String> wheelViewHour;
    @BindView(R.id.tv_sfc_last_time)
    TextView tvSfcLastTime;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private List<String> days = new ArrayList<>();
    private List<String> allHours = new ArrayList<>();
    private List<String> allMinutes = new ArrayList<>();
    /**
     * Initial wheel position, used as an index into allHours, so 0 to 23 selects 0点 to 23点.
     */
    private int hour;
    /**
     * Initial wheel position into allMinutes, from 0 to 59.
     */
    private int minute;
    private Calendar calendar;
    /**
     * Identifies this picker's result in the posted ChooseTimeBean. It stays 0 when the fragment
     * has no arguments.
     */
    private int sessionId;
    private boolean enableLastTime;

    /**
     * Lets the caller keep the id and compare it with the one in the ChooseTimeBean it receives.
     */
    public int getSessionId() {
        return this.sessionId;
    }

    /**
     * Always sets an empty Bundle, so onCreate takes the arguments branch and falls back to a
     * fresh id from AppContext.
     */
    public static ReserveTimePicker2 newInstanceHM() {
        Bundle args = new Bundle();
        ReserveTimePicker2 fragment = new ReserveTimePicker2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes effect only if called before the view is created, because onCreateView reads it once
     * to show or hide tvSfcLastTime.
     */
    public void enableLastTime(boolean enableLastTime) {
        this.enableLastTime = enableLastTime;
    }

    /**
     * Like setMinute, this must be called before the view is created. For example, setHour(14)
     * makes the hour wheel start on 14点.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built. STYLE_NO_FRAME drops the default
        // frame and MyBottomDialogStyle supplies the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
        if (getArguments() != null) {
            // Java evaluates the default argument first, so nextId() is called even when a
            // sessionId key is present.
            this.sessionId = getArguments().getInt("sessionId", AppContext.getInstance().nextId());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation and relies on getDialog() already existing, which holds when the
        // fragment is shown as a dialog.
        initWindow();
        View view = inflater.inflate(R.layout.fragment_reserve_tiem_picker, container, false);

        // Binding comes first because the three init methods below use the bound wheel fields.
        unbinder = ButterKnife.bind(this, view);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        initWheelViewUI();
        initWheelViewData();
        initWheelViewListener();

        // The day row is hidden, so only hour and minute can be chosen and the day wheel's styling
        // has no visible effect.
        llViewDay.setVisibility(View.GONE);
        tvSfcLastTime.setVisibility(enableLastTime ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Every callback body is empty, so scrolling these wheels changes no state. The choice is read
     * only when confirm is clicked.
     */
    private void initWheelViewListener() {
        wheelViewDay.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }
        });

        wheelViewHour.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }
        });
    }

    /**
     * Builds 24 hour labels, 0点 to 23点, and 60 minute labels, 0分 to 59分, so each label's list
     * index equals its numeric value.
     */
    private void initWheelViewData() {
        allHours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            allHours.add(i + "点");
        }

        allMinutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            allMinutes.add(i + "分");
        }

        wheelViewHour.setData(allHours);
        // Selection is posted so it runs after the wheel has been laid out. Position hour selects
        // the label with that same number.
        wheelViewHour.post(new Runnable() {
            @Override
            public void run() {
                wheelViewHour.setSelectedItemPosition(hour);
            }
        });

        wheelViewMinute.setData(allMinutes);
        wheelViewMinute.post(new Runnable() {
            @Override
            public void run() {
                wheelViewMinute.setSelectedItemPosition(minute);
            }
        });
    }

    private void initWheelViewUI() {
        wheelViewDay.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewDay.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewDay.setDividerColorRes(R.color.cut_up_color);
        wheelViewDay.setShowDivider(true);
        wheelViewDay.setVisibleItems(5);
        wheelViewDay.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        // Line spacing is twice the text boundary margin, and both are taken from dp_10.
        wheelViewDay.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        wheelViewDay.setTextSize(ResUtils.getDimen(R.dimen.dp_18));

        wheelViewMinute.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewMinute.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewMinute.setDividerColorRes(R.color.cut_up_color);
        wheelViewMinute.setShowDivider(true);
        wheelViewMinute.setVisibleItems(5);
        wheelViewMinute.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        wheelViewMinute.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        wheelViewMinute.setTextSize(ResUtils.getDimen(R.dimen.dp_18));

        wheelViewHour.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewHour.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewHour.setDividerColorRes(R.color.cut_up_color);
        wheelViewHour.setShowDivider(true);
        wheelViewHour.setVisibleItems(5);
        wheelViewHour.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        wheelViewHour.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        wheelViewHour.setTextSize(ResUtils.getDimen(R.dimen.dp_18));
    }

    /**
     * Stretches the dialog window to full width, sizes it to its content and pins it to the bottom
     * with an entry and exit animation. Clearing the decor padding lets the content reach the
     * screen edges.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, since a second call on a
        // ButterKnife binding throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Removes the unit suffix from the selected label, so 14点 becomes 14 and 5分
                // becomes 5. Minutes are not zero-padded.
                String hour = wheelViewHour.getSelectedItemData().toString().replace("点", "");
                String minute = wheelViewMinute.getSelectedItemData().toString().replace("分", "");

                // The session id lets the subscriber match this result to the request that opened
                // the picker.
                ChooseTimeBean chooseTimeBean = new ChooseTimeBean(sessionId);
                YearMonthBean yearMonthBean = new YearMonthBean();
                yearMonthBean.setHourAndMinute(hour, minute);

                chooseTimeBean.setYearMonthBean(yearMonthBean);
                // Sends the bean on EventBus's default bus to any registered ChooseTimeBean
                // subscriber, then the dialog closes.
                EventBus.getDefault().post(chooseTimeBean);
                dismiss();
                break;
        }
    }
}
