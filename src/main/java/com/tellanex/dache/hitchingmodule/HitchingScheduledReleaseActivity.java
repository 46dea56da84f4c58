/*
 * Runs the screen where a driver creates or edits a recurring ride route: start and end addresses,
 * earliest departure time, seat count, route name, rule consent and a repeat schedule. Addresses
 * come back through activity results; departure time and seat count arrive as EventBus events.
 * After every input change, checkType re-validates the form and enables or disables the confirm
 * button. When the screen is launched with a positive scheduleRouteId, initData queries that route
 * and updateScheduledTimeChange fills the form from it. releaseSchedule builds one request bean
 * and sends either an update or an add; the callbacks then post a ScheduleRouteEvent (code 3 or 1)
 * and close the screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ChooseRideNumberBean;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;
import com.tellanex.dache.fragments.ReserveTimePicker2;
import com.tellanex.dache.mode.event.ScheduleRouteEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.Response;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.view.CheckBottomListSheetBuilder;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布行程
 */
public class HitchingScheduledReleaseActivity extends BaseActivity {
    /**
     * Request codes for the address picker, so that onActivityResult can tell whether the start or
     * the end address came back.
     */
    private static final int RELEASE_SATRT_ADDRESS = 0x1CB;
    private static final int RELEASE_END_ADDRESS = 0x1CC;

    /**
     * Null until an address is picked or rebuilt from a loaded route; checkType keeps the confirm
     * button disabled while either one is null.
     */
    private PoiItem poiItemStart;
    private PoiItem poiItemEnd;
    private CallingSetManager callingSetManager;
    private HttpUrlBean.StaticBean urlBean;
    /**
     * Index of the selected child in llScheduledPublishOptions. releaseSchedule maps it to the
     * request type as 0→1, 1→2, 2→4 and 3→3 (custom weekdays), and updateScheduledTimeChange maps
     * it back.
     */
    private int scheduledTimeIndex = 1;//自动发布时间区间
    /**
     * Holds item tags from the weekday sheet: "7" for Sunday and "1" to "6" for Monday to
     * Saturday; sent to the server joined by commas.
     */
    private List<String> selectedWeeks = new ArrayList<>();//周二/周三/周五
    /**
     * Zero means create mode; a positive value switches the title, triggers the initial query and
     * makes releaseSchedule call update instead of add.
     */
    private int scheduleRouteId;//如果是编辑，此才有值

    /**
     * Create mode: passing 0 makes onCreate show the creation title and makes initData skip the
     * route query.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HitchingScheduledReleaseActivity.class);
        intent.putExtra("scheduleRouteId", 0);
        activity.startActivity(intent);
    }

    /**
     * Edit mode: the id is read in onCreate and used both to load the route and to mark the
     * request as an update.
     */
    public static void launch(Activity activity, int scheduleRouteId) {
        Intent intent = new Intent(activity, HitchingScheduledReleaseActivity.class);
        intent.putExtra("scheduleRouteId", scheduleRouteId);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.include_top)
    RelativeLayout includeTop;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    /**
     * The tag holds the departure time as an Integer count of seconds since midnight; checkType
     * treats a null tag as "not chosen yet".
     */
    @BindView(R.id.tv_start_time)
    TextView tvEarliestGo;
    /**
     * The tag is always set to the same seconds value as tvEarliestGo, either from the picker
     * event or from a loaded route.
     */
    @BindView(R.id.tv_last_time)
    TextView tvLastGo;
    /**
     * The tag holds the seat count as an Integer, which releaseSchedule reads back with a cast.
     */
    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    @BindView(R.id.tv_lx_name)
    EditText tvLxName;
    @BindView(R.id.ll_scheduled_publish_options)
    LinearLayout llScheduledPublishOptions;
    @BindView(R.id.tv_scheduled_publish_value)
    TextView tvScheduledPublishValue;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_confirm_release)
    TextView tvConfirmRelease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_scheduled_release);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Must register before any picker is opened, because the time and seat-count choices are
        // delivered only as events to the subscriber methods below.
        EventBus.getDefault().register(this);
        scheduleRouteId = getIntent().getIntExtra("scheduleRouteId", 0);//如果是编辑，此才有值
        titleCenter.setText(scheduleRouteId > 0 ? "更改自动发布行程" : "发布行程");

        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(this);
        // Toggling consent and editing the route name both re-run checkType, so the confirm button
        // follows every change.
        cbUseRule.setOnCheckedChangeListener((buttonView, isChecked) -> checkType());
        tvLxName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkType();
            }
        });
        // Static configuration used only for the rule page link; it may be null, and the tv_rule
        // branch handles that with a toast.
        urlBean = SystemHttpUtils.getInstance().redStaticHttp();

        // Paints the default option (index 1) right away; in edit mode the query result later
        // overwrites it through updateScheduledTimeChange.
        notifyScheduledTimeChange();
        initData();
    }

    /**
     * Restyles each option child, giving the selected one white text and the highlighted card and
     * the others grey text and the plain card. It re-attaches click listeners on every call and
     * casts each child to TextView. It then rebuilds the weekday summary from selectedWeeks, for
     * example ["2","5"] becomes the two display names joined by "/".
     */
    void notifyScheduledTimeChange() {
        for (int i = 0; i < llScheduledPublishOptions.getChildCount(); i++) {
            TextView textView = (TextView) llScheduledPublishOptions.getChildAt(i);
            if (scheduledTimeIndex == i) {
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.drawable.shape_card_style_2);

            } else {
                textView.setTextColor(0xffc2c3cc);
                textView.setBackgroundResource(R.drawable.shape_card_style_1);
            }

            textView.setOnClickListener(v -> {
                // The tapped view's position becomes the new index; tapping index 3 opens the
                // weekday sheet every time, even if it was already selected.
                scheduledTimeIndex = llScheduledPublishOptions.indexOfChild(v);
                notifyScheduledTimeChange();

                if (scheduledTimeIndex == 3) {
                    //自选日
                    selectedScheduledWeek();
                }
            });

            // The summary is shown only in custom mode with at least one day; the condition reads
            // only fields, so every pass through the loop sets the same result.
            tvScheduledPublishValue.setVisibility(scheduledTimeIndex != 3 || selectedWeeks.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
        }

        // Cleared first because the loop below only appends, and this method runs many times.
        tvScheduledPublishValue.setText("");
        for (int i = 0; i < selectedWeeks.size(); i++) {
            String displayWeek = MyUtils.displayWeek(selectedWeeks.get(i));
            if (!TextUtils.isEmpty(displayWeek)) {
                // A "/" goes in only when text is already present, so days for which displayWeek
                // returns empty add neither text nor a separator.
                if (tvScheduledPublishValue.length() > 0) {
                    tvScheduledPublishValue.append("/");
                }
                tvScheduledPublishValue.append(displayWeek);
            }
        }
    }

    /**
     * 自选日
     */
    void selectedScheduledWeek() {
        CheckBottomListSheetBuilder builder = new CheckBottomListSheetBuilder(this, true);
        builder.setTitle("自动发布日");

        // Display order starts with Sunday, but Sunday's tag is "7", so the tags are not in
        // display order.
        builder.addItem("星期天", "7");
        builder.addItem("星期一", "1");
        builder.addItem("星期二", "2");
        builder.addItem("星期三", "3");
        builder.addItem("星期四", "4");
        builder.addItem("星期五", "5");
        builder.addItem("星期六", "6");
        // Pre-checks the current selection so that reopening the sheet shows the days chosen
        // before.
        builder.setChecked(selectedWeeks, true);

        builder.setOnBottomListSheetViewListener(new CheckBottomListSheetBuilder.OnBottomListSheetViewListener() {
            @Override
            public void onItemView(int position, View itemView, ViewGroup parent) {
                CheckBottomListSheetBuilder.ViewHolder viewHolder
                        = (CheckBottomListSheetBuilder.ViewHolder) itemView.getTag();
                CheckBottomListSheetBuilder.BottomSheetListItemData data
                        = builder.getData(position);
                if (builder.mNeedRightMark) {
                    // On the first bind the mark view is still a ViewStub; inflating it and
                    // storing the result in the holder lets later binds reuse the real ImageView.
                    if (viewHolder.markView instanceof ViewStub) {
                        viewHolder.markView = ((ViewStub) viewHolder.markView).inflate();
                    }
                    viewHolder.markView.setVisibility(View.VISIBLE);

                    ImageView mImageView = (ImageView) viewHolder.markView;
                    if (data.checked) {
                        mImageView.setImageResource(R.mipmap.icon_xz_mid);
                    } else {
                        mImageView.setImageResource(R.mipmap.icon_wx_min_round);
                    }
                } else {
                    viewHolder.markView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel(CheckBottomListSheetBuilder builder, QMUIBottomSheet dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSubmit(CheckBottomListSheetBuilder _builder, QMUIBottomSheet dialog) {
                dialog.dismiss();

                // Submit replaces the whole selection with the checked items of the sheet built
                // above, so an empty submit clears every day.
                selectedWeeks.clear();
                for (CheckBottomListSheetBuilder.BottomSheetListItemData item : builder.getSelectedItem()) {
                    selectedWeeks.add(item.tag);
                }

                // The summary is refreshed and then the form re-checked, since custom mode with no
                // days must disable the confirm button.
                notifyScheduledTimeChange();
                checkType();
            }
        });
        builder.build().show();
    }

    @Override
    protected void initData() {
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        // Top bar height is the status bar height plus the dp_48 dimension, for example 72px +
        // 144px = 216px; the top padding then pushes the title below the status bar.
        layoutParams.height = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvConfirmRelease);

        if (scheduleRouteId > 0) {
            // In edit mode the stored route is fetched, and queryCallBack fills the form when it
            // answers.
            RequestManager.getInstance().requestScheduleRouteQueryId(scheduleRouteId, queryCallBack);
        }
    }

    @OnClick({R.id.title_left, R.id.ll_start_address, R.id.ll_end_address,
            R.id.tv_start_time, R.id.tv_ride_number, R.id.tv_confirm_release, R.id.tv_rule, 2131298411})
    public void onViewClicked(View view) {
        Intent mIntent = null;
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.ll_start_address:
                mIntent = new Intent(this, InputDestinationActivity.class);
                AddrChooseBean addrChooseBean = new AddrChooseBean();
                addrChooseBean.setPassenger(false);
                addrChooseBean.setIsStartAddress(true);
                addrChooseBean.setType(0);
                addrChooseBean.setInsideCityl(true);
                mIntent.putExtra("Entry_parameter", addrChooseBean);
                this.startActivityForResult(mIntent, RELEASE_SATRT_ADDRESS);
                break;
            case R.id.ll_end_address:
                mIntent = new Intent(this, InputDestinationActivity.class);
                AddrChooseBean addrChooseBean1 = new AddrChooseBean();
                addrChooseBean1.setPassenger(false);
                addrChooseBean1.setIsStartAddress(false);
                addrChooseBean1.setInsideCityl(true);
                addrChooseBean1.setType(0);
                mIntent.putExtra("Entry_parameter", addrChooseBean1);
                this.startActivityForResult(mIntent, RELEASE_END_ADDRESS);
                break;
            case R.id.tv_start_time:
                ReserveTimePicker2 picker = ReserveTimePicker2.newInstanceHM();
                // The picker is opened only for the earliest time; its result comes back through
                // the ChooseTimeBean subscriber, not as a return value.
                picker.enableLastTime(false);
                // Presets the picker from the previous choice: a tag of 30600 seconds gives hour 8
                // and minute 30.
                if (tvEarliestGo.getTag() instanceof Integer) {
                    int earliest = (int) tvEarliestGo.getTag();
                    int hour = earliest / 3600;
                    int minute = earliest / 60 % 60;
                    picker.setHour(hour);
                    picker.setMinute(minute);
                }
                picker.show(getSupportFragmentManager(), picker.getClass().getSimpleName());
                break;
            case R.id.tv_ride_number:
                // The seat-count chooser replies through the ChooseRideNumberBean subscriber.
                callingSetManager.getCalling(1, this, null, 0);
                break;
            case R.id.tv_confirm_release:
                // releaseSchedule runs checkType again, so an incomplete form never reaches a
                // request.
                releaseSchedule();
                break;
            case R.id.tv_rule:
                //顺风车-规则
                if (urlBean != null) {
                    // The rule page address comes from the static configuration; a missing bean or
                    // an empty address shows the same toast.
                    String share_orderStrategy = urlBean.getShare_orderStrategy();
                    if (!TextUtils.isEmpty(share_orderStrategy)) {
                        Intent webIntent = new Intent(this, WebActivity.class);
                        webIntent.putExtra("urlPara", share_orderStrategy);
                        startActivity(webIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 出发时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean event) {
        // Events without a time are ignored, leaving the previous choice in place.
        if (event.getYearMonthBean() == null) return;
        YearMonthBean yearMonthBean = event.getYearMonthBean();
        String strLastTime = yearMonthBean.getHour() + "点" + yearMonthBean.getMinute() + "分";
        Log.e("hsr11", "strLastTime=" + strLastTime);
        // Converts the picked hour and minute to seconds since midnight: "8" and "30" give 8*3600
        // + 30*60 = 30600, which formatDate shows as "08:30".
        int sec = (Integer.parseInt(yearMonthBean.getHour()) * 60 * 60) + (Integer.parseInt(yearMonthBean.getMinute()) * 60);
        strLastTime = yearMonthBean.getHour().length() < 2 ? ("0" + yearMonthBean.getHour()) : yearMonthBean.getHour();
        strLastTime += ":" + (yearMonthBean.getMinute().length() < 2 ? "0" + yearMonthBean.getMinute() : yearMonthBean.getMinute());
        tvEarliestGo.setText(formatDate(sec));
        tvEarliestGo.setTag(sec);
        // The latest departure is set equal to the earliest, so a request built after picking a
        // time here carries the same value for both.
        tvLastGo.setTag(sec);
        checkType();
    }

    /**
     * 乘车人数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean event) {
        // A count of zero is ignored, so the previous seat count and its tag stay unchanged.
        if (event.getRideNumber() == 0) return;
        int rideNumber = event.getRideNumber();
        tvRideNumber.setText(rideNumber + "人");
        tvRideNumber.setTag(rideNumber);
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));
        checkType();
    }

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so that the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only the request code and a non-null intent are checked; resultCode is not read.
        if (requestCode == RELEASE_SATRT_ADDRESS && data != null) {
            poiItemStart = data.getParcelableExtra("location_address");
            tvStartAddress.setText(poiItemStart.getTitle());
            checkType();
        } else if (requestCode == RELEASE_END_ADDRESS && data != null) {
            poiItemEnd = data.getParcelableExtra("location_address");
            tvEndAddress.setText(poiItemEnd.getTitle());
            checkType();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查参数
     */
    private boolean checkType() {
        // Checks the fields in a fixed order; the first missing one disables the button and
        // returns false, and only a fully valid form enables it. It runs after every input change
        // and once more at submit.
        if (poiItemStart == null) {
            isEnableConfirm(false);
            return false;
        }
        if (poiItemEnd == null) {
            isEnableConfirm(false);
            return false;
        }

        if (tvEarliestGo.getTag() == null) {
            isEnableConfirm(false);
            return false;
        }

        if (tvLastGo.getTag() == null) {
            isEnableConfirm(false);
            return false;
        }

        if (tvRideNumber.getTag() == null) {
            isEnableConfirm(false);
            return false;
        }

        if (!cbUseRule.isChecked()) {
            isEnableConfirm(false);
            return false;
        }

        if (TextUtils.isEmpty(tvLxName.getText())) {
            isEnableConfirm(false);
            return false;
        }

        // indexOfChild returns -1 for a view that is not a child, which is the case this rejects.
        if (scheduledTimeIndex < 0) {
            isEnableConfirm(false);
            return false;
        }

        // Custom-weekday mode needs at least one selected day.
        if (scheduledTimeIndex == 3 && selectedWeeks.isEmpty()) {
            isEnableConfirm(false);
            return false;
        }

        isEnableConfirm(true);
        return true;
    }

    /**
     * Clickability and background always change together, so the button looks disabled exactly
     * when taps are ignored.
     */
    private void isEnableConfirm(boolean isEnable) {
        if (isEnable) {
            tvConfirmRelease.setClickable(true);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_aide_3dp);
        } else {
            tvConfirmRelease.setClickable(false);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
        }
    }

    /**
     * Add callback: the response is parsed with its generic data type. On failure it shows the
     * server message; on success it posts code 1 with the bean returned by the server. Either way
     * the screen finishes.
     */
    private OkCallBack releaseCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            runOnUiThread(() -> dismissProgress());

            Response<HitchingScheduledCarOwnerRequestBean> _response =
                    new Gson().fromJson(response, new TypeToken<Response<HitchingScheduledCarOwnerRequestBean>>() {
                    }.getType());
            if (!_response.isSuccess()) {
                MyUtils.showToast(HitchingScheduledReleaseActivity.this, _response.getMessage());
                finishActivity();
                return;
            }

            EventBus.getDefault().post(new ScheduleRouteEvent(_response.getData(), 1));
            finishActivity();
        }
    };

    /**
     * Update callback: the response is parsed as a raw Response and its data is not read. On
     * success it posts code 3 with a bean that carries only the edited id.
     */
    private OkCallBack updateCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();

            Response _response = new Gson().fromJson(response, Response.class);
            if (!_response.isSuccess()) {
                MyUtils.showToast(HitchingScheduledReleaseActivity.this, _response.getMessage());
                finishActivity();
                return;
            }
            HitchingScheduledCarOwnerRequestBean data = new HitchingScheduledCarOwnerRequestBean();
            data.setId(scheduleRouteId);
            EventBus.getDefault().post(new ScheduleRouteEvent(data, 3));
            finishActivity();
        }
    };

    private void releaseSchedule() {
        if (!checkType())
            return;

        // The casts are safe here because checkType has just confirmed that these tags are
        // non-null, and they are always set as Integer.
        int peopleNumber = (int) tvRideNumber.getTag();
        LatLonPoint startPoint = poiItemStart.getLatLonPoint();
        LatLonPoint endPoint = poiItemEnd.getLatLonPoint();
        String startName = poiItemStart.getTitle();
        String endName = poiItemEnd.getTitle();
        String departureCode = poiItemStart.getAdCode();
        String destinationCode = poiItemEnd.getAdCode();
        Integer earliestGo = (Integer) tvEarliestGo.getTag();
        Integer latestGo = (Integer) tvLastGo.getTag();
        String routeName = tvLxName.getText() == null ? "" : tvLxName.getText().toString();

        // Region codes arrive as strings and are sent as ints; an empty string becomes 0, and
        // non-numeric text makes Integer.valueOf throw NumberFormatException.
        int depAdcode = !TextUtils.isEmpty(departureCode) ? Integer.valueOf(departureCode) : 0;
        int destAdcode = !TextUtils.isEmpty(destinationCode) ? Integer.valueOf(destinationCode) : 0;

        double startLatitude = startPoint.getLatitude();
        double startLongitude = startPoint.getLongitude();
        double endLatitude = endPoint.getLatitude();
        double endLongitude = endPoint.getLongitude();

        HitchingScheduledCarOwnerRequestBean data = new HitchingScheduledCarOwnerRequestBean();

        // Only edit mode sets the id; the id check further down then chooses between update and
        // add.
        if (scheduleRouteId > 0)
            data.setId(scheduleRouteId);
        data.setDeparture(startName);
        data.setDepLongitude(startLongitude);
        data.setDepLatitude(startLatitude);
        data.setDepAdcode(depAdcode);
        data.setDestLatitude(endLatitude);
        data.setDestLongitude(endLongitude);
        data.setDestAdcode(destAdcode);
        data.setDestination(endName);
        data.setEarliest(earliestGo == null ? 0 : earliestGo);
        data.setLatest(latestGo == null ? 0 : latestGo);
        data.setPeopleNumber(peopleNumber);
        data.setRouteName(routeName);
        // Index to server type: 0→1, 1→2, 2→4, 3→3. Any other index shares the branch of case 1
        // and becomes type 2.
        int type;
        switch (scheduledTimeIndex) {
            case 0:
                type = 1;
                break;
            case 1:
            default:
                type = 2;
                break;
            case 2:
                type = 4;
                break;
            case 3:
                //自选日
                type = 3;
                // Joins the day tags with commas and no trailing comma, for example ["2","5"]
                // becomes "2,5"; the week field is set only in custom mode.
                StringBuilder week = new StringBuilder();
                for (int i = 0; i < selectedWeeks.size(); i++) {
                    week.append(selectedWeeks.get(i));
                    if (i < selectedWeeks.size() - 1) {
                        week.append(",");
                    }
                }
                data.setWeek(week.toString());
                break;

        }
        data.setType(type);
        showProgress();
        // A positive id means the request edits an existing route; otherwise it creates a new one.
        if (data.getId() > 0) {
            RequestManager.getInstance().requestScheduleRouteUpdate(data, updateCallBack);
        } else {
            RequestManager.getInstance().requestScheduleRouteAdd(data, releaseCallBack);
        }
    }

    /**
     * Load callback for edit mode: on success the returned route is passed to
     * updateScheduledTimeChange; on a failed result it shows the message and closes the screen.
     */
    private OkCallBack queryCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            runOnUiThread(() -> dismissProgress());

            Response<HitchingScheduledCarOwnerRequestBean> _response =
                    new Gson().fromJson(response, new TypeToken<Response<HitchingScheduledCarOwnerRequestBean>>() {
                    }.getType());
            if (!_response.isSuccess()) {
                MyUtils.showToast(HitchingScheduledReleaseActivity.this, _response.getMessage());
                finishActivity();
                return;
            }
            HitchingScheduledCarOwnerRequestBean data = _response.getData();
            updateScheduledTimeChange(data);
        }
    };

    /**
     * Fills the form from a stored route. Server types map back to indexes as 1→0, 2→1, 4→2 and
     * 3→3, and any unknown type falls to index 1. The week string is split on commas, so "2,5"
     * becomes ["2","5"]. Start and end PoiItems are rebuilt from coordinates, names and region
     * codes, so releaseSchedule can read them exactly as if they had been picked.
     */
    final void updateScheduledTimeChange(HitchingScheduledCarOwnerRequestBean data) {
        if (data == null) return;
        scheduledTimeIndex = 1;
        // Cleared first so that days from an earlier load never mix with the new ones.
        selectedWeeks.clear();
        switch (data.getType()) {
            case 1:
                scheduledTimeIndex = 0;
                break;
            default:
            case 2:
                scheduledTimeIndex = 1;
                break;
            case 4:
                scheduledTimeIndex = 2;
                break;
            case 3:
                scheduledTimeIndex = 3;
                break;
        }

        if (!TextUtils.isEmpty(data.getWeek())) {
            String[] split = data.getWeek().split(",");
            for (String item : split)
                selectedWeeks.add(item);
        }

        int peopleNumber = data.getPeopleNumber();
        tvRideNumber.setText(peopleNumber + "人");
        tvRideNumber.setTag(peopleNumber);
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));

        poiItemStart = new PoiItem("", new LatLonPoint(data.getDepLatitude(), data.getDepLongitude()), data.getDeparture(), "");
        // The region code is stored as a string because releaseSchedule parses it back into an
        // int.
        poiItemStart.setAdCode(String.valueOf(data.getDepAdcode()));

        poiItemEnd = new PoiItem("", new LatLonPoint(data.getDestLatitude(), data.getDestLongitude()), data.getDestination(), "");
        poiItemEnd.setAdCode(String.valueOf(data.getDestAdcode()));

        tvStartAddress.setText(poiItemStart.getTitle());
        tvEndAddress.setText(poiItemEnd.getTitle());

        long earliestGo = data.getEarliest();
        tvEarliestGo.setText(formatDate(earliestGo));
        // The long is narrowed to int because the tag is later cast to Integer by checkType's
        // consumers and by the picker preset.
        tvEarliestGo.setTag((int) earliestGo);

        long latestGo = data.getLatest();
        tvLastGo.setText(formatDate(latestGo));
        tvLastGo.setTag((int) latestGo);

        // setText fires the TextWatcher added in onCreate, which runs checkType on the freshly
        // loaded values.
        tvLxName.setText(data.getRouteName() == null ? "" : data.getRouteName());

        // Called last, so the options are restyled using the index and weekdays restored above.
        notifyScheduledTimeChange();
    }

    /**
     * Formats seconds since midnight as "HH:mm", padding each part below 10 with a zero: 30600
     * gives h=8 and m=30, so "08:30". Hours are not wrapped, so 90000 gives "25:00".
     */
    private String formatDate(long time) {
        // 输入的秒数
        //换算小时
        long h = time / 3600;
        //换算分钟
        long m = time / 60 % 60;
        StringBuilder builder = new StringBuilder();
        if (h < 10)
            builder.append("0");
        builder.append(h);
        builder.append(":");
        if (m < 10)
            builder.append("0");
        builder.append(m);
        return builder.toString();
    }
}
