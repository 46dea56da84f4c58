/*
 * Publishing screen where a car owner enters a hitching route (start and end place, a departure
 * window, a seat count and acceptance of the rules) and posts it to the server. initData pre-fills
 * the form from one of three intent sources, checked in order: a saved common route, a passenger's
 * route, then plain start/end PoiItem extras. Pickers report back through startActivityForResult
 * for addresses and through EventBus events for times and rider counts, and each change runs
 * checkType to enable or grey out the confirm button. releaseSchedule builds the request, and on
 * success the callback opens LookingForPassengersActivity with the new route id and closes this
 * screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ChooseRideNumberBean;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.HitchingCarOwnerRequestBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HitchingReleaseDriverResponseBean;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车模式，路线发布
 */

public class HitchingReleaseActivity extends BaseActivity {

    @BindView(R.id.include_top)
    RelativeLayout includeTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_start_time)
    TextView tvEarliestGo;//发车时间
    @BindView(R.id.tv_last_time)
    TextView tvLastGo;
    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    @BindView(R.id.tv_confirm_release)
    TextView tvConfirmRelease;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    /**
     * Set by the two time fields before their picker opens (false for the start time, true for the
     * last time); no code shown here reads it back.
     */
    private Boolean isChooseLastGo = false;
    /**
     * Both points stay null until pre-filled by initData or picked in onActivityResult, and
     * checkType keeps release disabled while either is null.
     */
    private PoiItem poiItemStart;
    private PoiItem poiItemEnd;
    private CallingSetManager callingSetManager;
    /**
     * Day-of-month pattern with a trailing space, used by getTime for dates other than today or
     * tomorrow; the HH:mm pattern below supplies the clock part.
     */
    private SimpleDateFormat simpleDateFormatD;
    private SimpleDateFormat simpleDateFormatH;
    /**
     * Static URL settings read once in onCreate; may be null, which the rule link handles with a
     * toast.
     */
    private HttpUrlBean.StaticBean urlBean;

    /**
     * Opens the screen with no extras, so initData falls through to its last branch and leaves the
     * form empty.
     */
    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, HitchingReleaseActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes both places as Parcelable extras under the same keys that initData's fallback branch
     * reads back.
     */
    public static void launch(Activity activity, PoiItem lastAddr, PoiItem currAddr) {
        Intent intent = new Intent(activity, HitchingReleaseActivity.class);
        intent.putExtra("start_address", lastAddr);
        intent.putExtra("end_address", currAddr);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would be null.
        setContentView(R.layout.activity_hitching_release);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Registered here and unregistered in onDestroy; the two onEventMainThred handlers receive
        // picker results only while registered.
        EventBus.getDefault().register(this);
        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(this);
        // Ticking or unticking the rules box re-runs the full form check, so the confirm button
        // follows the box.
        cbUseRule.setOnCheckedChangeListener((compoundButton, b) -> {
            checkType();
        });
        // Loaded before initData so the rule link already has its URL source when the user can tap
        // it.
        urlBean = SystemHttpUtils.getInstance().redStaticHttp();
        initData();
    }

    @Override
    protected void initData() {
        // The custom title bar is stretched by the status bar height and padded down by the same
        // amount, so its dp_48 content sits below the status bar.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams linearLayoutParams = includeTop.getLayoutParams();
        linearLayoutParams.height = (int) (statusBarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(linearLayoutParams);
        includeTop.setPadding(0, statusBarHeight, 0, 0);
        titleCenter.setText(getString(R.string.release_schedule));
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvConfirmRelease);
        Intent intent = getIntent();
        // Only one of the three pre-fill sources is used: a common route wins over a passenger
        // route, and the start/end extras are read only when neither is present.
        Serializable commonRoute = intent.getSerializableExtra("commonRoutePara");
        Serializable mRoute = intent.getSerializableExtra("hitchPassengerCityData");
        if (commonRoute != null && commonRoute instanceof OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) {
            /*
             * 车主有常用路线
             */
            OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean mRouteBean = (OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) commonRoute;
            String departure = mRouteBean.getDeparture();
            String depPoint = mRouteBean.getDepPoint();
            String destination = mRouteBean.getDestination();
            String desPoint = mRouteBean.getDesPoint();
            String depAdcode = mRouteBean.getDepAdcode();
            String desAdcode = mRouteBean.getDesAdcode();
            int earliest = mRouteBean.getEarliest();//最早出发
            int latest = mRouteBean.getLatest();//最晚出发
            // Points arrive as "longitude,latitude", so split[1] is the latitude and split[0] the
            // longitude; the comma check skips a missing or malformed point and leaves that
            // address empty.
            if (depPoint != null && depPoint.contains(",")) {
                String[] split = depPoint.split(",");
                tvStartAddress.setText(departure);
                // The current time in milliseconds serves as the PoiItem id; the title and snippet
                // both hold the place name.
                poiItemStart = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])), departure, departure);
                poiItemStart.setAdCode(depAdcode);
            }
            if (desPoint != null && desPoint.contains(",")) {
                String[] split = desPoint.split(",");
                tvEndAddress.setText(destination);
                poiItemEnd = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])), destination, destination);
                poiItemEnd.setAdCode(desAdcode);
            }
            /*
             * 通过控制时间个逻辑控制来设置发布时间栏目
             */
            long currTime = System.currentTimeMillis() + (30 * 60 * 1000);//获取当前的具体时间，根据当前具体时间计算出有效发送选择
            //计算出符合要求的最早出发和最晚出发
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currTime);
            int currH = calendar.get(Calendar.HOUR_OF_DAY);
            int currM = calendar.get(Calendar.MINUTE);
            // If adding 30 minutes crosses midnight, today's slot is treated as passed and the
            // earliest time moves to tomorrow.
            boolean shiftedNextDay = calendar.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // Splits seconds after midnight into hours and a minute part; for example 28800 gives
            // earliestM 480, earliestH 8 and earliestS 0, meaning 08:00.
            int earliestM = earliest / 60;
            int earliestH = earliestM / 60;
            int earliestS = earliestM % 60;
            // Trace: at 07:45 the shifted time is 08:15, which is past 08:00, so the earliest
            // departure becomes tomorrow at 08:00; at 07:00 the shifted 07:30 is not past it, so
            // today at 08:00 is used.
            if (shiftedNextDay || currH > earliestH || (currH == earliestH && currM > earliestS)) {
                //当前时间此事已经过了，最早出发时间应该设置为第二天
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, earliestH);
                calendar.set(Calendar.MINUTE, earliestS);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                //当前时间此事还没有过，最早出发时间设置为当天
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, earliestH);
                calendar.set(Calendar.MINUTE, earliestS);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            // The earliest departure is kept as epoch seconds in an int, the same unit getTime and
            // the release request take from the view tag.
            long earliestGoCaoshu = calendar.getTimeInMillis() / 1000;
            int earliestGoTimestamp = (int) earliestGoCaoshu;
            Log.e("HitchingPaReleaseActi", "initData: " + earliestGoCaoshu);
            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvEarliestGo.setTag(earliestGoTimestamp);
            //设置最晚出发时间，通过最早出发时间作为最晚出发的参考时间来判断
            calendar.setTimeInMillis(earliestGoCaoshu * 1000);
            int goH = calendar.get(Calendar.HOUR_OF_DAY);
            int goM = calendar.get(Calendar.MINUTE);
            int latestM = latest / 60;
            int latestH = latestM / 60;
            int latestS = latestM % 60;
            // Trace: earliest at 08:00 with latest 30600 (08:30) gives latestH 8 and latestS 30;
            // 8:00 is not past 8:30, so the latest is 08:30 that day. A latest of 07:00 would be
            // before 08:00 and move to the next day.
            if (goH > latestH || (goH == latestH && goM > latestS)) {
                //最早出发时间已经过了，最晚出发时间设置为第二天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.HOUR_OF_DAY, latestH);
                calendar.set(Calendar.MINUTE, latestS);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                //最早出发时间没有过，最晚出发设置为当天
                calendar.set(Calendar.HOUR_OF_DAY, latestH);
                calendar.set(Calendar.MINUTE, latestS);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            int latestGoTimestamp = (int) (calendar.getTimeInMillis()/ 1000);
            tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));

            // The start field shows the whole window and the last field shows only its end; both
            // tags hold epoch seconds for checkType and the request.
            tvEarliestGo.setText(getTime(earliestGoTimestamp)+" - "+getTime(latestGoTimestamp));
            tvLastGo.setText(getTime(latestGoTimestamp));


            tvLastGo.setTag(latestGoTimestamp);
        } else if (mRoute != null && mRoute instanceof TagJourneyListPassengerResponseBean.DataBean.RoutesBean) {
            /*
             * 乘客路线，获取经过层
             */
            TagJourneyListPassengerResponseBean.DataBean.RoutesBean mRouteBean = (TagJourneyListPassengerResponseBean.DataBean.RoutesBean) mRoute;
            String mDeparture = mRouteBean.getDeparture();
            String mDestination = mRouteBean.getDestination();
            double depLat = mRouteBean.getDepLatitude();
            double depLon = mRouteBean.getDepLongitude();
            int depAdcode = mRouteBean.getDepAdcode();
            double destLat = mRouteBean.getDestLatitude();
            double destLon = mRouteBean.getDestLongitude();
            int destAdcode = mRouteBean.getDestAdcode();
            int earliestTime = mRouteBean.getEarliestTime();
            int latestTime = mRouteBean.getLatestTime();
            tvStartAddress.setText(mDeparture);
            poiItemStart = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(depLat, depLon), mDeparture, mDeparture);
            poiItemStart.setAdCode(String.valueOf(depAdcode));
            tvEndAddress.setText(mDestination);
            poiItemEnd = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(destLat, destLon), mDestination, mDestination);
            poiItemEnd.setAdCode(String.valueOf(destAdcode));

            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvEarliestGo.setText(getTime(earliestTime));
            tvEarliestGo.setTag(earliestTime);
            tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvLastGo.setText(getTime(latestTime));
            tvLastGo.setTag(latestTime);
        } else {
            /*
             * 没有常用路线或乘客已有路线，通过上一个页面发布信息来检测
             */
            Parcelable parcelable = intent.getParcelableExtra("end_address");
            if (parcelable != null) {
                poiItemEnd = (PoiItem) parcelable;
                String title = poiItemEnd.getTitle();
                tvEndAddress.setText(title);
            }
            Parcelable parcelable1 = intent.getParcelableExtra("start_address");
            if (parcelable1 != null) {
                poiItemStart = (PoiItem) parcelable1;
                String title = poiItemStart.getTitle();
                tvStartAddress.setText(title);
            }
        }

    }

    @OnClick({R.id.title_left, R.id.ll_start_address, R.id.ll_end_address, R.id.tv_start_time, R.id.tv_last_time, R.id.tv_ride_number, R.id.tv_rule, R.id.tv_confirm_release})
    public void onViewClicked(View view) {
        // Only a non-null intent at the end of the switch is started with startActivity; the
        // address cases clear it after startActivityForResult so the picker is not opened twice.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.ll_start_address:
                intent = new Intent(HitchingReleaseActivity.this, InputDestinationActivity.class);
                AddrChooseBean bean1 = new AddrChooseBean();
                bean1.setPassenger(false);
                bean1.setIsStartAddress(true);
                bean1.setType(0);
                bean1.setInsideCityl(true);
                intent.putExtra("Entry_parameter", bean1);
                // This request code tells onActivityResult that the result is the start address;
                // the end address uses its own code below.
                startActivityForResult(intent, 0x1cb);
                intent = null;
                break;
            case R.id.ll_end_address:
                intent = new Intent(HitchingReleaseActivity.this, InputDestinationActivity.class);
                AddrChooseBean bean = new AddrChooseBean();
                bean.setPassenger(false);
                bean.setIsStartAddress(false);
                bean.setInsideCityl(true);
                bean.setType(0);
                intent.putExtra("Entry_parameter", bean);
                startActivityForResult(intent, 0x1cc);
                intent = null;
                break;
            case R.id.tv_start_time:
                //选择时间
                isChooseLastGo = false;
                // Empty end time and no reference time: the picker is opened as the start-time
                // chooser, tagged "hit_driver_morning".
                ReserveTimePicker f = ReserveTimePicker.newInstance("", null, "hit_driver_morning");
                f.show(getSupportFragmentManager(), f.getClass().getSimpleName());
                break;
            case R.id.tv_last_time:
                isChooseLastGo = true;
                Object tagE = tvEarliestGo.getTag();
                // The last-time picker needs the earliest time as its reference, so it does not
                // open until a start time exists.
                if (tagE == null) {
                    setPromptContent(getString(R.string.hitching_release_earliest));
                    return;
                }
                Object tagL = tvLastGo.getTag();
                String endTime = null;
                if (tagL != null) {
                    endTime = tagL.toString();
                }
                // Passes the current end time (or null if none yet) and the earliest time, both as
                // epoch-second strings from the tags.
                ReserveTimePicker fr = ReserveTimePicker.newInstance(endTime, tagE.toString(), "last");
                fr.show(getSupportFragmentManager(), fr.getClass().getSimpleName());
                break;
            case R.id.tv_ride_number:
                // Opens the rider count chooser; its choice comes back as a ChooseRideNumberBean
                // event.
                callingSetManager.getCalling(1, this, null, 0);
                break;
            case R.id.tv_rule:
                // The rule page opens only when both the settings object and its strategy URL
                // exist; otherwise the same toast is shown.
                if (urlBean != null) {
                    String url = urlBean.getShare_orderStrategy();
                    if (!TextUtils.isEmpty(url)) {
                        Intent i = new Intent(this, WebActivity.class);
                        i.putExtra("urlPara", url);
                        startActivity(i);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_confirm_release:
                //确认发布
                releaseSchedule();
                break;
        }


        if (intent != null) {
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean bean) {
        String strTime = bean.getTime();
        int time = bean.getTimestamp();
        if (strTime == null || strTime.equals("")) {
            return;
        }
        tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
        int lastTime;
        // Constants.lastTime is divided by 1000 before being added to seconds; when it is zero a
        // 1800-second (30-minute) window is used instead. For example, 3600000 adds 3600, a
        // one-hour window.
        if (Constants.lastTime != 0) {
            lastTime = (int) (time + Constants.lastTime / 1000);
        } else {
            lastTime = time + 1800;
        }
        Log.e("tyl11", "intervalTime=" + Constants.lastTime);
        Log.e("tyl11", "lastTime=" + lastTime);
        Calendar calendar = Calendar.getInstance();
        Log.e("tyl11", "lastTime=" + lastTime);
        calendar.setTime(new Date(((long) lastTime) * 1000));
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == 24) {
            hour = 0;
        }
        // Hour and minute are not zero-padded, so 08:05 shows as "8点5分", unlike the HH:mm format
        // used by getTime.
        String strLastTime = hour + "点" + minute + "分";
        Log.e("tyl11", "strLastTime=" + strLastTime);
        if (!TextUtils.isEmpty(strLastTime)) {
            tvEarliestGo.setText(strTime + " - " + strLastTime);
        } else {
            tvEarliestGo.setText(strTime);
        }
        // Both tags are overwritten here, so any last time picked earlier is replaced by the
        // derived one.
        tvEarliestGo.setTag(time);
        tvLastGo.setTag(lastTime);
        // If no rider count has been chosen yet (the field still shows its default text), the
        // count chooser opens right after the time is picked.
        if (tvRideNumber.getText().equals("乘车人数")) {
            Log.e("tyl11", "调用乘车人数");
            callingSetManager.getCalling(1, this, null, 0);
        }
        checkType();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean bean) {
        // A count of zero is ignored, so the tag stays unset and release stays disabled.
        if (bean.getRideNumber() == 0) {
            return;
        }
        int rideNumber = bean.getRideNumber();
        String str = rideNumber + "人";
        tvRideNumber.setText(str);
        // The tag holds the raw count that releaseSchedule casts back to int for the request.
        tvRideNumber.setTag(rideNumber);
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));
        checkType();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate; without it the bus would keep delivering events
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both address pickers return a PoiItem under "location_address"; resultCode is not
        // checked, and a null data intent is skipped.
        if (requestCode == 0x1cb && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            poiItemStart = poiItem;
            tvStartAddress.setText(poiItem.getTitle());
            checkType();
        } else if (requestCode == 0x1cc && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            poiItemEnd = poiItem;
            tvEndAddress.setText(poiItem.getTitle());
            checkType();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    private String getTime(int seconds) {
        long timeMillis = ((long)seconds)*1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Day of year is at most 366, so multiplying the year by 1000 makes the key unique per
        // calendar day; for example, the 45th day of a year gives year*1000 + 45.
        int chooseDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Tomorrow is found by adding one day to now, so on a year's last day the key rolls into
        // the next year's day 1 and still matches.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int nextDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        String strCurr = simpleDateFormatH.format(new Date(timeMillis));
        StringBuilder timeBuilder = new StringBuilder();
        String strTime = null;
        if (chooseDay == currDay || chooseDay == nextDay) {
            if (chooseDay == currDay) {
                strTime = getString(R.string.today_unit);
            } else {
                strTime = getString(R.string.tomorrow_unit);
            }
            strTime += " " + strCurr;
        } else {
            strTime = simpleDateFormatD.format(new Date(timeMillis));
            strTime += strCurr;
        }
        timeBuilder.append(strTime);
        return timeBuilder.toString();
    }

    /**
     * Checks the inputs in a fixed order and stops at the first one missing: both places, both
     * time tags, the rider count tag, then the rules box. The button is disabled on any failure
     * and enabled only when all six pass; the boolean lets releaseSchedule reuse the same check.
     */
    private boolean checkType() {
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
        isEnableConfirm(true);
        return true;
    }

    /**
     * Changes both clickability and background, so the button's look always matches whether it
     * responds.
     */
    private void isEnableConfirm(boolean isClick) {
        if (isClick) {
            tvConfirmRelease.setClickable(true);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_aide_3dp);
        } else {
            tvConfirmRelease.setClickable(false);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
        }
    }

    private void releaseSchedule() {
        if (!checkType()) {
            return;
        }
        // Safe to cast only because checkType has just confirmed that the tag was set, and it is
        // only ever set to an int.
        int tag = (int) tvRideNumber.getTag();
        LatLonPoint latLonPointStart = poiItemStart.getLatLonPoint();
        double startLat = latLonPointStart.getLatitude();
        double startLng = latLonPointStart.getLongitude();
        LatLonPoint latLonPointEnd = poiItemEnd.getLatLonPoint();
        double endLat = latLonPointEnd.getLatitude();
        double endLng = latLonPointEnd.getLongitude();
        String startAddress = poiItemStart.getTitle();
        String endAddress = poiItemEnd.getTitle();
        String startAdcode = poiItemStart.getAdCode();
        String endAdcode = poiItemEnd.getAdCode();
        Object tagE = tvEarliestGo.getTag();
        Object tagL = tvLastGo.getTag();
        String earliestGo = tagE != null ? tagE.toString() : "";
        String latestGo = tagL != null ? tagL.toString() : "";

        // An empty area code is sent as 0 rather than left out; a non-empty one must be numeric to
        // parse.
        int startADcode = TextUtils.isEmpty(startAdcode) ? 0 : Integer.valueOf(startAdcode);
        int endADcode = TextUtils.isEmpty(endAdcode) ? 0 : Integer.valueOf(endAdcode);
        // Sent as "longitude,latitude", the same order the common-route branch of initData splits
        // on.
        String startLongitudeAndDimensions = startLng + "," + startLat;//起点 经度,纬度
        String endLongitudeAndDimensions = endLng + "," + endLat;//终点 经度,纬度
        HitchingCarOwnerRequestBean bean = new HitchingCarOwnerRequestBean();
        bean.setDeparture(startAddress);
        bean.setDepLongLat(startLongitudeAndDimensions);
        bean.setDepAdcode(String.valueOf(startADcode));
        bean.setDestination(endAddress);
        bean.setDestLongLat(endLongitudeAndDimensions);
        bean.setDestAdcode(String.valueOf(endADcode));
        bean.setPeopleNum(String.valueOf(tag));
        // Always sends 1 for this field; nothing in the form changes it.
        bean.setSharingApprove(String.valueOf(1));
        bean.setEarliestTime(earliestGo);
        bean.setLatestTime(latestGo);
        showProgress();
        // The shared callback is configured before each request, since the same instance serves
        // every release.
        releaseCallBack.isLoginDialog(true, false);
        RequestManager.getInstance().requestHitchingReleaseRouteDriver(bean, releaseCallBack);
    }

    //车主发布回调

    private OkCallBack releaseCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // The status flag is read first, and loadMsg runs on every response whether it
            // succeeded or not; only a successful one goes on to be parsed.
            boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(response);
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (!isSuccess) {
                return;
            }
            HitchingReleaseDriverResponseBean bean = JSONAnalysis.getInstance().gsonToBeanInfo(response, HitchingReleaseDriverResponseBean.class);
            // A missing body or missing data ends the flow quietly, leaving the user on this
            // screen with the form as it was.
            if (bean == null) {
                return;
            }
            if (bean.getData() == null) {
                return;
            }
            int shareRouteId = bean.getData().getShareRouteId();
            // The new route id is passed on as "tripId", and this screen is closed so that going
            // back does not return to a form that has already been posted.
            Intent i = LookingForPassengersActivity.newIntent(getCurrContext());
            i.putExtra("tripId", shareRouteId);
            startActivity(i);
            finishActivity();
        }
    };
}
