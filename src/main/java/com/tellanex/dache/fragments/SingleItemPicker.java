/*
 * A bottom-docked wheel picker that builds its choices from an integer type and reports the
 * confirmed choice on the default EventBus. A caller creates it through newInstance or showSelf,
 * may hand over server calling data with setCallingData, and shows it. onCreateView then binds
 * views, reads the type and fills the wheel through initDataORTitle. On confirm, onViewClicked
 * uses the same type to choose which event to post. For type 9, initDataORTitle fills the shared
 * map, and the confirm path reads it back.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.AppContext;
import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ChooseRangeBean;
import com.tellanex.dache.beans.ChooseRideNumberBean;
import com.tellanex.dache.beans.GratuityBean;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.mode.event.FlightNoEvent;
import com.tellanex.dache.mode.event.GratuityUpdateEvent;
import com.tellanex.dache.respone.bean.CallingDataBean;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SingleItemPicker extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView; the binding throws if it is unbound
     * twice.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.wheel_view)
    WheelView wheelView;

    /**
     * Source of the tip and carpool lists. It is not part of the arguments, so it must be set
     * before the view is created or those types get an empty wheel.
     */
    private CallingDataBean.DataBean dataBean;

    /**
     * Copied from the arguments in onCreateView; the title, the list contents and the event posted
     * on confirm are all keyed on it.
     */
    private int type;
    /**
     * Read from the arguments in onCreate, defaulting to 0. Only the type 0 confirm uses it,
     * passing it into the ride-number event.
     */
    private int sessionId;

    /**
     * Rebuilt on each call to initDataORTitle. Only type 9 fills it, keyed by the shown month-day
     * string, with midnight of that day in epoch seconds as the value.
     */
    Map<String, Long> map = null;

    /**
     * Draws a fresh session id from AppContext for each instance.
     */
    public static SingleItemPicker newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("sessionId", AppContext.getInstance().nextId());
        SingleItemPicker fragment = new SingleItemPicker();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the caller reuse a known session id, so the resulting ride-number event can be matched
     * to it.
     */
    public static SingleItemPicker newInstance(int type, int sessionId) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putInt("sessionId", sessionId);
        SingleItemPicker fragment = new SingleItemPicker();
        fragment.setArguments(args);
        return fragment;
    }

    public int getSessionId() {
        return sessionId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getArguments().getInt("sessionId", 0);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initDataORTitle, because that method writes tvTitle.
        View view = inflater.inflate(R.layout.fragment_item_single, container, false);
        unbinder = ButterKnife.bind(this, view);
        initWindow();
        type = getArguments().getInt("TYPE");
        List<String> list = initDataORTitle(type);
        initWheelViewUI();
        wheelView.setData(list);
        return view;
    }

    public void setCallingData(CallingDataBean.DataBean callingData) {
        this.dataBean = callingData;
    }

    /**
     * Walks an if-chain on type. Each branch sets the title and builds the display strings. Types
     * 1 to 6 and 11 format the tips list, type 0 formats the carpool list, and types 7, 8 and 10
     * use fixed entries. Type 9 also fills map. An unknown type leaves the title untouched and
     * returns an empty list.
     */
    private List<String> initDataORTitle(int type) {
        List<Integer> tips = null;
        List<Integer> carpool = null;

        // With no calling data, tips and carpool stay null and the branches that use them return
        // an empty list.
        if (dataBean != null) {
            tips = dataBean.getTips();
            carpool = dataBean.getCarpool();
            dataBean.getNotes();
        }
        Log.e("tyl", "type=" + type);
        List<String> list = new ArrayList<>();
        map = new HashMap<>();
        if (type == 0) {
            tvTitle.setText(R.string.please_select_person);
            if (carpool != null && carpool.size() > 0) {
                for (Integer person : carpool) {
                    list.add(person + "人");
                }
            }
        } else if (type == 1) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    // Integer division keeps whole units only: a tip of 250 shows as "2元" and 99
                    // shows as "0元".
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 2) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 3) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 4) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 5) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 6) {
            tvTitle.setText("感谢费");
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        } else if (type == 7) {
            tvTitle.setText("投放时长");
            // The loop runs i from 1 to 9, giving nine entries, "1天" to "9天".
            for (int i = 1; i < 10; i++) {
                list.add(i + "天");
            }
        } else if (type == 8) {
            tvTitle.setText("投放范围");
            for (int i = 1; i < 10; i++) {
                list.add(i + "公里");
            }
        } else if (type == 9) {
            tvTitle.setText(getString(R.string.please_select_flight_date));
            // Builds four days, today and the next three. Each label is shown without the year,
            // and the year-qualified form is parsed back to get that day's midnight.
            long now = System.currentTimeMillis();
            Date date = new Date(now);
            SimpleDateFormat showFormat = new SimpleDateFormat("MM月dd日");
            SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy年MM月dd日");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            for (int i = 0; i < 4; i++) {
                try {
                    // Today is the first entry, so the calendar only moves forward from the second
                    // pass on.
                    if (i != 0) {
                        calendar.add(Calendar.DATE, 1);
                    }
                    String showStr = showFormat.format(calendar.getTime());
                    list.add(showStr);
                    String dbStr = dbFormat.format(calendar.getTime());
                    // Formatting and parsing through a date-only pattern drops the time of day.
                    // The result is midnight in the default time zone, and dividing by 1000 turns
                    // it into seconds.
                    Date dbDate = dbFormat.parse(dbStr);
                    long dateLong = dbDate.getTime();
                    dateLong /= 1000;
                    // If the parse throws, the label is already in the list but has no map entry,
                    // so the confirm path returns without posting.
                    map.put(showStr, dateLong);
                } catch (Exception e) {
                }
            }
        } else if (type == 10) {
            tvTitle.setText("请选择地址标签");
            Collections.addAll(list, "工作地址", "家庭地址", "常用地址");
        } else if (type == 11) {
            tvTitle.setText("感谢费");
            if (tips != null && tips.size() > 0) {
                for (Integer tip : tips) {
                    list.add(tip / 100 + "元");
                }
            }
        }

        return list;
    }

    private void initWheelViewUI() {
        wheelView.setNormalItemTextColorRes(R.color.main_title_color);
        wheelView.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelView.setDividerColorRes(R.color.cut_up_color);
        wheelView.setShowDivider(true);
        // Five rows are visible at once.
        wheelView.setVisibleItems(5);
        wheelView.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
        wheelView.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
        wheelView.setTextSize(ResUtils.getDimen(R.dimen.dp_18));
    }

    private void initWindow() {
        // Makes the dialog full width, docked to the bottom, with the window's decor padding
        // removed.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners; a second call would throw.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                // Only the range picker reports a cancel, posting a null distance so listeners can
                // tell a cancel apart from a choice.
                if (type == 8) {
                    ChooseRangeBean rangeBean = new ChooseRangeBean();
                    rangeBean.setDistance(null);
                    EventBus.getDefault().post(rangeBean);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                // The chosen item is the display string built in initDataORTitle, so each branch
                // below receives text such as "3人" or "2元", not the raw number.
                String data = (String) wheelView.getSelectedItemData();

                if (type == 0) {
                    EventBus.getDefault().post(new MyMessageEvent<>("select_person_sum", data));

                    ChooseRideNumberBean chooseRideNumberBean = new ChooseRideNumberBean(sessionId);
                    Log.e("tyl", "data=" + data);
                    // Strips the suffix to get the count, for example "3人" becomes 3. The plain
                    // string event above is posted even when this parse is skipped.
                    if (data != null && data.contains("人")) {
                        int ride_num = Integer.parseInt(data.replace("人", ""));
                        chooseRideNumberBean.setRideNumber(ride_num);
                        Log.e("tyl", "ride_num=" + ride_num);
                        EventBus.getDefault().post(chooseRideNumberBean);
                    }
                } else if (type == 1) {
                    EventBus.getDefault().post(new MyMessageEvent<>("Taxi_Tip", data));
                } else if (type == 2) {
                    EventBus.getDefault().post(new MyMessageEvent<>("special_tip", data));
                } else if (type == 3) {
                    EventBus.getDefault().post(new MyMessageEvent<>("motorcyler_tip", data));
                } else if (type == 4) {
                    EventBus.getDefault().post(new MyMessageEvent<>("other_driving_tip", data));
                } else if (type == 5) {
                    EventBus.getDefault().post(new MyMessageEvent<>("lightning_tip", data));
                } else if (type == 6) {
                    GratuityBean bean = new GratuityBean();
                    bean.setGratuity(data);
                    EventBus.getDefault().post(bean);
                } else if (type == 7) {
                    GratuityBean bean = new GratuityBean();
                    bean.setGratuity(data);
                    EventBus.getDefault().post(bean);
                } else if (type == 8) {
                    ChooseRangeBean rangeBean = new ChooseRangeBean();
                    rangeBean.setDistance(data);
                    EventBus.getDefault().post(rangeBean);
                } else if (type == 9) {
                    // Returns without posting when the selected label has no stored timestamp.
                    if (map == null) return;
                    if (map.size() <= 0) return;
                    if (!map.containsKey(data)) return;
                    long num = map.get(data);
                    Constants.FLIGHT_NO_DATE = data;
                    Constants.FLIGHT_NO_DATE_LONG = num;
                    // Seconds are turned back into milliseconds. Calendar months start at 0, so 1
                    // is added to MONTH to get a calendar month number.
                    Date date = new Date(num * 1000);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    YearMonthBean yearMonthBean = new YearMonthBean(String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                    FlightNoEvent flightNoEvent = new FlightNoEvent(true, yearMonthBean);
                    EventBus.getDefault().post(flightNoEvent);
                } else if (type == 10) {
                    EventBus.getDefault().post(new MyMessageEvent<>("address_choose", data));
                } else if (type == 11) {
                    GratuityUpdateEvent gratuityChange = new GratuityUpdateEvent();
                    gratuityChange.setGratuity(data);
                    EventBus.getDefault().post(gratuityChange);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Uses the class's simple name as the tag and removes any picker already registered under it
     * before showing a new one. It never calls setCallingData.
     */
    public static void showSelf(FragmentManager fm, int type) {
        String tag = SingleItemPicker.class.getSimpleName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
        SingleItemPicker.newInstance(type).show(fm, tag);
    }
}
