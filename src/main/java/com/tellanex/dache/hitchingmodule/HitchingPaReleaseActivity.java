/*
 * Builds a passenger's carpool trip order from a start, an end, a departure window, a rider count,
 * an optional tip and optional remarks, gets a price quote for it and submits it. initData
 * pre-fills the form from one of three intent sources: a common route with "lng,lat" strings and a
 * window in seconds after midnight, a driver route with coordinates and Unix-second times, or two
 * PoiItem parcelables. Later edits come back through startActivityForResult (address pickers,
 * codes 459 and 460) and through EventBus events (time, rider count, tip, remarks). These store
 * their values in view tags, which getPrice and releaseSchedule read back. A price is requested
 * when the rider count or an address changes and is cached in data so the carpool checkbox can
 * re-render it; a successful submission opens LookingForDriverActivity with the returned order id
 * and finishes this page.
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
import com.tellanex.dache.beans.GratuityBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.HitchingPriceRequestBean;
import com.tellanex.dache.beans.request.HitchingReleaseRequestBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HitchingPriceResponseBean;
import com.tellanex.dache.respone.bean.HitchingReleaseResponseBean;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 行程发布页面
 */
public class HitchingPaReleaseActivity extends BaseActivity {

    /**
     * Starts the page with no extras, so initData takes its last branch, finds neither address
     * parcelable and leaves both addresses unset.
     */
    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, HitchingPaReleaseActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.include_top)
    RelativeLayout includeTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    /**
     * Its tag holds the earliest departure as Integer Unix seconds, and tvLastGo's tag holds the
     * latest; releaseSchedule refuses to submit while either tag is null.
     */
    @BindView(R.id.tv_earliest_go)
    TextView tvEarliestGo;
    @BindView(R.id.tv_last_go)
    TextView tvLastGo;
    /**
     * Its tag holds the comma-joined remarks string, or null when there are none, and is sent as
     * the order comment.
     */
    @BindView(R.id.tv_remakes)
    TextView tvRemakes;
    /**
     * Its tag holds the Integer rider count set by the rider-number event; getPrice and
     * releaseSchedule cast it back to int.
     */
    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    /**
     * Its tag holds the tip as a numeric string with the unit removed, which releaseSchedule
     * multiplies by 100.
     */
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_carpooling_price)
    TextView tvCarpoolingPrice;
    @BindView(R.id.tv_highest_price)
    TextView tvHighestPrice;
    @BindView(R.id.ll_future_prices)
    LinearLayout llFuturePrices;
    @BindView(R.id.tv_people_look_cars)
    TextView tvPeopleLookCars;
    @BindView(R.id.tv_release_the_order)
    TextView tvReleaseOrder;
    @BindView(R.id.ll_release_bottom)
    LinearLayout llReleaseBottom;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.cb_carpooling)
    CheckBox cbCarpooling;

    /**
     * 下单设定，如电话、预约单提成等
     */
    private CallingSetManager callingSetManager;
    /**
     * "dd日 " ends with a space so getTime can append the "HH:mm" text directly; both formats use
     * Locale.CHINA whatever the device locale.
     */
    private SimpleDateFormat simpleDateFormatD;
    private SimpleDateFormat simpleDateFormatH;
    /**
     * Both points stay null until a pre-fill or an address picker sets them; getPrice and
     * releaseSchedule show a prompt and stop while either is null.
     */
    private PoiItem poiItemStart;
    private PoiItem poiItemEnd;
    /**
     * Set only from a successful price response, so the highest-price link shows a toast until a
     * quote has arrived.
     */
    private String ruleUrl;                         //拼车规则
    private Boolean isChooseLastGo = false;         //是否是选择的最晚时间
    /**
     * The last price data received; null keeps the price panel hidden, and the carpool checkbox
     * re-renders from it without a new request.
     */
    private HitchingPriceResponseBean.DataBean data;
    /**
     * Read once in onCreate and may be null, which the tv_rule click checks before reading
     * share_orderStrategy.
     */
    private HttpUrlBean.StaticBean urlBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_pa_release);
        // Must run before initData, which reads and writes the bound views; they are null until
        // this call.
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Registered before the pickers can be opened, and paired with the unregister in onDestroy
        // so the destroyed page gets no further events.
        EventBus.getDefault().register(this);
        simpleDateFormatD = new SimpleDateFormat("dd日 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(this);           //拿到电话和预约单提成设定的数据
        // The tv_rule click later reads the strategy page address from this bean.
        urlBean = SystemHttpUtils.getInstance().redStaticHttp();
        initData();
    }


    @Override
    protected void initData() {
        // 做适配
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        // The bar height becomes the status bar height plus 48dp, and the same status bar height
        // goes into top padding so the title sits below the status bar; for example, a 24px status
        // bar with 48dp equal to 144px gives a 168px bar.
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        layoutParams.height = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);
        titleCenter.setText(getString(R.string.release_schedule));

        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPeopleLookCars);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvReleaseOrder);

        // The price panel stays hidden until a price response arrives.
        llFuturePrices.setVisibility(View.GONE);


        Intent intent = getIntent();
        // Both extras are read, but the common route is checked first and wins if both are
        // present.
        Serializable commonRoutePara = intent.getSerializableExtra("commonRoutePara");
        Serializable hitchDriverCityData = intent.getSerializableExtra("hitchDriverCityData");
        if (commonRoutePara instanceof OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) {
            OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean response = (OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) commonRoutePara;
            String departure = response.getDeparture();
            String depPoint = response.getDepPoint();
            String destination = response.getDestination();
            String desPoint = response.getDesPoint();
            String depAdcode = response.getDepAdcode();
            String desAdcode = response.getDesAdcode();
            int earliest = response.getEarliest();
            int latest = response.getLatest();

            // The point string is "longitude,latitude", so split[1] goes in as latitude and
            // split[0] as longitude; "116.4,39.9" becomes LatLonPoint(39.9, 116.4). A point
            // without a comma leaves the address unset, and a non-numeric part throws
            // NumberFormatException.
            if (depPoint != null && depPoint.contains(",")) {
                String[] split = depPoint.split(",");
                tvStartAddress.setText(departure);
                // The current time in milliseconds serves as the PoiItem id, and the address text
                // is used as both title and snippet.
                poiItemStart = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])), departure, departure);
                poiItemStart.setAdCode(depAdcode);
            }
            if (desPoint != null && desPoint.contains(",")) {
                String[] split = desPoint.split(",");
                tvEndAddress.setText(destination);
                poiItemEnd = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])), destination, destination);
                poiItemEnd.setAdCode(desAdcode);
            }

            // The candidate departure is now plus 30 minutes (1000 * 60 * 30 ms); only its hour
            // and minute are compared with the route's earliest time.
            long startMillis = System.currentTimeMillis();
            startMillis = startMillis + (1000 * 60 * 30);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startMillis);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // earliest is read as seconds after midnight. For example, 30600 s is 510 min, so
            // routeEarliestHour = 8 and routeEarliestMinute = 30, meaning 08:30.
            int earliestMinutes = earliest / 60;
            int routeEarliestHour = earliestMinutes / 60;
            int routeEarliestMinute = earliestMinutes % 60;

            // If the candidate's time of day is already past the route's earliest, the earliest is
            // placed on the day after today; otherwise on the candidate's own day. For example, at
            // 07:50 the candidate is 08:20, so an 08:30 route starts today at 08:30; at 08:10 the
            // candidate 08:40 is later, so it starts tomorrow at 08:30.
            if (hour > routeEarliestHour || (hour == routeEarliestHour && minute > routeEarliestMinute)) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, routeEarliestHour);
                calendar.set(Calendar.MINUTE, routeEarliestMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                // The date comes from the candidate, not from now, so a candidate that has crossed
                // midnight puts the earliest time on the next calendar day.
                calendar.setTimeInMillis(startMillis);
                calendar.set(Calendar.HOUR_OF_DAY, routeEarliestHour);
                calendar.set(Calendar.MINUTE, routeEarliestMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            long timeInMillis = calendar.getTimeInMillis();

            // Stored as int Unix seconds, the same unit the time-picker event and the submit
            // request use.
            int earliestSeconds = (int) (timeInMillis / 1000);
            Log.e("HitchingPaReleaseActi", "initData: " + (timeInMillis / 1000));
            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvEarliestGo.setTag(earliestSeconds);

            // The latest time is placed on the earliest time's day, or on the next day if its time
            // of day falls before the earliest's. This keeps latestSeconds >= earliestSeconds. For
            // example, earliest 22:00 and latest 01:00 gives 01:00 on the following day.
            calendar.setTimeInMillis(timeInMillis);

            int departHour = calendar.get(Calendar.HOUR_OF_DAY);
            int departMinute = calendar.get(Calendar.MINUTE);

            // The latest time uses the same seconds-after-midnight decoding; for example, 3600 s
            // gives 01:00.
            int latestMinutes = latest / 60;
            int routeLatestHour = latestMinutes / 60;
            int routeLatestMinute = latestMinutes % 60;

            // Equal times of day stay on the same day, which gives a window of zero length.
            if (departHour > routeLatestHour || (departHour == routeLatestHour && departMinute > routeLatestMinute)) {
                calendar.add(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, routeLatestHour);
                calendar.set(Calendar.MINUTE, routeLatestMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, routeLatestHour);
                calendar.set(Calendar.MINUTE, routeLatestMinute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
            }
            int latestSeconds = (int) (calendar.getTimeInMillis() / 1000);
            tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));
            // The earliest field shows the whole window "start - end", while the latest field
            // shows only the end.
            tvEarliestGo.setText(getTime(earliestSeconds) + " - " + getTime(latestSeconds));
            tvLastGo.setText(getTime(latestSeconds));
            tvLastGo.setTag(latestSeconds);
        } else if (hitchDriverCityData instanceof TagJourneyListDriverResponseBean.DataBean.RoutesBean){
            TagJourneyListDriverResponseBean.DataBean.RoutesBean response = (TagJourneyListDriverResponseBean.DataBean.RoutesBean) hitchDriverCityData;

            String departure=response.getDeparture();
            String destination=response.getDestination();
            double depLatitude=response.getDepLatitude();
            double depLongitude=response.getDepLongitude();
            int depAdcode=response.getDepAdcode();
            double destLatitude=response.getDestLatitude();
            double destLongitude=response.getDestLongitude();
            int destAdcode=response.getDestAdcode();
            int earliestTime=response.getEarliestTime();
            int latestTime=response.getLatestTime();

            tvStartAddress.setText(departure);
            poiItemStart = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(depLatitude, depLongitude), departure, departure);
            poiItemStart.setAdCode(String.valueOf(depAdcode));

            tvEndAddress.setText(destination);
            poiItemEnd = new PoiItem(String.valueOf(System.currentTimeMillis()), new LatLonPoint(destLatitude, destLongitude), destination, destination);
            poiItemEnd.setAdCode(String.valueOf(destAdcode));

            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvEarliestGo.setText(getTime(earliestTime));
            tvEarliestGo.setTag(earliestTime);

            tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvLastGo.setText(getTime(latestTime));
            tvLastGo.setTag(latestTime);
        } else {
            // Each parcelable is optional; a missing one leaves that point null, and the later
            // checks prompt for it.
            Parcelable poiEnd = intent.getParcelableExtra("end_address");
            if (poiEnd != null) {
                poiItemEnd = (PoiItem) poiEnd;
                String title = poiItemEnd.getTitle();
                tvEndAddress.setText(title);
            }
            Parcelable poiStart = intent.getParcelableExtra("start_address");
            if (poiStart != null) {
                poiItemStart = (PoiItem) poiStart;
                String title = poiItemStart.getTitle();
                tvStartAddress.setText(title);
            }
        }

        // Toggling carpooling only re-renders the cached quote and sends no request; with no quote
        // yet, data is null and the panel stays hidden.
        cbCarpooling.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showPriceView(data);
        });

    }

    @OnClick({R.id.title_left, R.id.ll_start_address,
            R.id.ll_end_address, R.id.tv_earliest_go, R.id.tv_last_go, R.id.tv_remakes,
            R.id.tv_ride_number, R.id.tv_gratuity, R.id.tv_people_look_cars, R.id.tv_release_the_order,
            R.id.tv_highest_price, R.id.tv_rule})
    public void onViewClicked(View view) {
        // The address branches start their pickers for a result and then clear intent, so the
        // shared startActivity at the end does not launch them a second time.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.ll_start_address:
                intent = new Intent(this, InputDestinationActivity.class);
                AddrChooseBean chooseBean = new AddrChooseBean();
                chooseBean.setPassenger(false);
                chooseBean.setIsStartAddress(true);
                chooseBean.setType(0);
                chooseBean.setInsideCityl(true);
                intent.putExtra("Entry_parameter", chooseBean);
                // Request code 459 marks the start picker; onActivityResult matches it to replace
                // poiItemStart.
                startActivityForResult(intent, 459);
                intent = null;
                break;
            case R.id.ll_end_address:
                intent = new Intent(this, InputDestinationActivity.class);
                AddrChooseBean addrChooseBean = new AddrChooseBean();
                addrChooseBean.setPassenger(false);
                addrChooseBean.setIsStartAddress(false);
                addrChooseBean.setInsideCityl(true);
                addrChooseBean.setType(0);
                intent.putExtra("Entry_parameter", addrChooseBean);
                // Request code 460 marks the end picker; onActivityResult matches it to replace
                // poiItemEnd.
                startActivityForResult(intent, 460);
                intent = null;
                break;
            case R.id.tv_earliest_go:
                isChooseLastGo = false;
                // Opens the picker with no preset time; the chosen time comes back as a
                // ChooseTimeBean event.
                ReserveTimePicker reserveTimePicker = ReserveTimePicker.newInstance("", null, "hit_passenger_morning");
                reserveTimePicker.show(getSupportFragmentManager(), reserveTimePicker.getClass().getSimpleName());
                break;
            case R.id.tv_last_go:
                isChooseLastGo = true;
                // The latest time can be picked only after an earliest one exists; the picker
                // receives the current latest tag (or null) and the earliest tag, both as strings.
                Object tag = tvEarliestGo.getTag();
                if (tag == null) {
                    setPromptContent(getString(R.string.hitching_release_earliest));
                    return;
                }
                Object tag1 = tvLastGo.getTag();
                ReserveTimePicker reserveTimePicker1 = ReserveTimePicker.newInstance(tag1 != null ? tag1.toString() : null, tag.toString(), "last");
                reserveTimePicker1.show(getSupportFragmentManager(), reserveTimePicker1.getClass().getSimpleName());
                break;
            case R.id.tv_remakes:
                // Passes the current remarks to the settings manager, or null when none are set.
                Object remarksTag = tvRemakes.getTag();
                String remarks = null;
                if (remarksTag != null) {
                    remarks = (String) remarksTag;
                }
                callingSetManager.getCalling(3, this, remarks, 0);
                break;
            case R.id.tv_ride_number:
                callingSetManager.getCalling(1, this, null, 0);
                break;
            case R.id.tv_gratuity:
                callingSetManager.getCalling(2, this, null, 6);
                break;
            case R.id.tv_people_look_cars:
                // Both buttons submit the same order; only this one sends peopleLookingForCar as
                // 1.
                releaseSchedule(true);
                break;
            case R.id.tv_release_the_order:
                releaseSchedule(false);
                break;
            case R.id.tv_highest_price:
                // ruleUrl is filled only by a successful price response.
                if (!TextUtils.isEmpty(ruleUrl)) {
                    Intent intent1 = new Intent(this, WebActivity.class);
                    intent1.putExtra("urlPara", ruleUrl);
                    startActivity(intent1);
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }

                break;
            case R.id.tv_rule:
                if (urlBean != null) {
                    String shareOrderStrategy = urlBean.getShare_orderStrategy();
                    if (!TextUtils.isEmpty(shareOrderStrategy)) {
                        Intent intent1 = new Intent(this, WebActivity.class);
                        intent1.putExtra("urlPara", shareOrderStrategy);
                        startActivity(intent1);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 时间选择后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean timeBean) {
        // A null or empty time string means no choice was made, and the event is ignored.
        String chooseTime = timeBean.getTime();
        int chooseTimeStamp = timeBean.getTimestamp();

        if (chooseTime == null || chooseTime.equals("")) {
            return;
        } else {
            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            String strLastTime = null;
            int lastTime = 0;
            // Constants.lastTime is read in milliseconds and divided by 1000 before being added;
            // when it is 0 the window defaults to 1800 s. For example, a choice of 08:00 with
            // lastTime 3600000 gives a latest of 09:00, and with lastTime 0 gives 08:30.
            if (Constants.lastTime != 0) {
                lastTime = (int) (chooseTimeStamp + Constants.lastTime / 1000);
            } else {
                lastTime = chooseTimeStamp + 1800;
            }

            Log.e("tyl11", "intervalTime=" + Constants.lastTime);

            Calendar c = Calendar.getInstance();
            Log.e("tyl11", "lastTime=" + lastTime);
            // The int seconds are widened to long before multiplying by 1000, so the milliseconds
            // don't overflow.
            c.setTime(new Date((long) lastTime * 1000));

            int minute = c.get(Calendar.MINUTE);
            int hour = c.get(Calendar.HOUR_OF_DAY);


            if (hour == 24) {
                hour = 0;
            }
            // Hour and minute are not zero-padded, so 09:05 is shown as "9点5分".
            strLastTime = hour + "点" + minute + "分";
            Log.e("tyl11", "strLastTime=" + strLastTime);
            Log.e("tyl11", "lastTime=" + lastTime);
            if (!TextUtils.isEmpty(strLastTime)) {
                tvEarliestGo.setText(chooseTime + " - " + strLastTime);
            } else {
                tvEarliestGo.setText(chooseTime);
            }
            // Both tags are set together, so a new earliest time always resets the latest to
            // earliest plus the interval.
            tvEarliestGo.setTag(chooseTimeStamp);
            tvLastGo.setTag(lastTime);
            // While the rider count still shows its default label, the rider-count choice opens
            // right after a time is picked.
            if (tvRideNumber.getText().equals("乘车人数")) {
                callingSetManager.getCalling(1, this, null, 0);
            }
        }


    }

    /**
     * 人数选择后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean numberBean) {
        // A count of 0 means no choice was made and leaves the current count in place.
        int rideNumber = numberBean.getRideNumber();
        if (rideNumber == 0) {
            return;
        }
        tvRideNumber.setText(rideNumber + "人");
        tvRideNumber.setTag(rideNumber);
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));
        // Each new rider count requests a fresh quote; getPrice prompts instead of requesting if
        // an address is still missing.
        getPrice();
    }

    /**
     * 打赏金额选择后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityBean gratuity) {
        String gratuity1 = gratuity.getGratuity();
        if (gratuity1 == null || TextUtils.isEmpty(gratuity1)) {
            return;
        }
        // The unit is removed with replaceAll, which reads the yuan_unit string as a regular
        // expression; for "5" followed by the unit, the tag becomes "5" while the text keeps the
        // unit after the thank prefix.
        String replace = gratuity1.replaceAll(getString(R.string.yuan_unit), "");
        tvGratuity.setText(getString(R.string.thank_txt) + gratuity1);
        tvGratuity.setTag(replace);
    }

    /**
     * 备注选择完成后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Only events typed "hitching_pa_release" are handled; other MyMessageEvent types reach
        // this page too and are ignored.
        if ("hitching_pa_release".equals(event.getStringType())) {
            String beizhu = null;
            if (event.getData() != null) {
                ArrayList<String> dataList = (ArrayList) event.getData();
                if (dataList != null && dataList.size() > 0) {
                    // Items are joined with commas and no trailing comma; ["a", "b", "c"] becomes
                    // "a,b,c".
                    StringBuilder stringBuilder = new StringBuilder();
                    int i = 0;//标识位
                    for (String d : dataList) {
                        if (i == dataList.size() - 1) {
                            stringBuilder.append(d);
                        } else {
                            stringBuilder.append(d);
                            stringBuilder.append(",");
                        }
                        i++;
                    }
                    beizhu = stringBuilder.toString();
                }
            }

            // An empty result clears both text and tag, so releaseSchedule sends no comment.
            if (TextUtils.isEmpty(beizhu)) {
                tvRemakes.setText(null);
                tvRemakes.setTag(null);
            } else {
                tvRemakes.setText(beizhu);
                tvRemakes.setTag(beizhu);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e("tyl", "onActivityResult");
        Log.e("tyl", "requestCode=" + requestCode);
        // Only the request code and a non-null intent are checked, not resultCode; the picked
        // address replaces the old point and a new quote is requested.
        if (requestCode == 459 && data != null) {
            poiItemStart = data.getParcelableExtra("location_address");
            tvStartAddress.setText(poiItemStart.getTitle());
            getPrice();
        } else if (requestCode == 460 && data != null) {
            poiItemEnd = data.getParcelableExtra("location_address");
            tvEndAddress.setText(poiItemEnd.getTitle());
            getPrice();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    private String getTime(int time) {
        // The seconds are widened to long before multiplying by 1000, since current Unix seconds
        // times 1000 exceed the int range.
        long l = (long) time * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        // Year * 1000 + day of year gives each date its own key, since the day of year is at most
        // 366; tomorrow is found with add(DATE, 1), so 31 December rolls over to day 1 of the next
        // year.
        int selectTime = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.add(Calendar.DATE, 1);
        int tomorrow = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        String format1 = simpleDateFormatH.format(new Date(l));
        // The year and the day of the year are compared. A match with today shows the today
        // prefix, a match with tomorrow shows the tomorrow prefix, and anything else shows
        // "dd日 HH:mm".
        if (selectTime == today || selectTime == tomorrow) {
            if (selectTime == today) {
                return getString(R.string.today_unit) + " " + format1;
            } else {
                return getString(R.string.tomorrow_unit) + " " + format1;
            }
        } else {
            return simpleDateFormatD.format(new Date(l)) + format1;
        }
    }

    /**
     * When carpooling is checked, the main figure is the shared price and the total appears as the
     * highest-price line; when it is unchecked, the main figure is the total and the highest line
     * is hidden. Both amounts go through PayAmountConversion.minuteToYuan before display.
     */
    private void showPriceView(HitchingPriceResponseBean.DataBean data) {
        if (data == null) {
            llFuturePrices.setVisibility(View.GONE);
        } else {
            int sharePrice = data.getSharePrice();
            int total = data.getTotal();

            if (cbCarpooling.isChecked()) {
                String format = String.format(getString(R.string.hitching_highest_amount), PayAmountConversion.minuteToYuan(total));
                tvCarpoolingPrice.setText(PayAmountConversion.minuteToYuan(sharePrice));
                tvHighestPrice.setText(format);
                tvHighestPrice.setVisibility(View.VISIBLE);
            } else {
                tvCarpoolingPrice.setText(PayAmountConversion.minuteToYuan(total));
                tvHighestPrice.setText("");
                tvHighestPrice.setVisibility(View.GONE);
            }
            llFuturePrices.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Needs a start, an end and a rider count; the first one missing shows its prompt, and no
     * request is sent.
     */
    private void getPrice() {
        if (poiItemStart == null) {
            setPromptContent(getString(R.string.hitching_release_start_address));
            return;
        }
        if (poiItemEnd == null) {
            setPromptContent(getString(R.string.hitching_release_end_address));
            return;
        }
        Object tag = tvRideNumber.getTag();
        if (tag == null) {
            setPromptContent(getString(R.string.hitching_release_number_people));
            return;
        }
        int peopleNum = (int) tag;

        LatLonPoint poiStartLatLonPoint = poiItemStart.getLatLonPoint();
        LatLonPoint poiEndLatLonPoint = poiItemEnd.getLatLonPoint();

        String startAdcodeStr = poiItemStart.getAdCode();
        String endAdcodeStr = poiItemEnd.getAdCode();
        // A blank adcode is sent as 0; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        int startAdcode = 0;
        int endAdcode = 0;

        if (!TextUtils.isEmpty(startAdcodeStr)) {
            startAdcode = Integer.valueOf(startAdcodeStr);
        }
        if (!TextUtils.isEmpty(endAdcodeStr)) {
            endAdcode = Integer.valueOf(endAdcodeStr);
        }
        double startLatitude = poiStartLatLonPoint.getLatitude();
        double startLongitude = poiStartLatLonPoint.getLongitude();
        double endLatitude = poiEndLatLonPoint.getLatitude();
        double endLongitude = poiEndLatLonPoint.getLongitude();

        // The old quote is hidden while the new one loads, and hitchingPriceCallback shows it
        // again through showPriceView.
        llFuturePrices.setVisibility(View.GONE);
        HitchingPriceRequestBean requestBean = new HitchingPriceRequestBean();
        requestBean.setDepLatitude(startLatitude);
        requestBean.setDepLongitude(startLongitude);
        requestBean.setDesLatitude(endLatitude);
        requestBean.setDesLongitude(endLongitude);
        requestBean.setPersonNumber(peopleNum);
        requestBean.setDepAdcode(startAdcode);
        requestBean.setDesAdcode(endAdcode);
        requestPrice(requestBean);
    }

    /**
     * Checks run in order (start, end, earliest, latest, rider count, agreement checkbox); the
     * first failure shows its prompt and returns without a request.
     */
    private void releaseSchedule(boolean isAssignLower) {
        if (poiItemStart == null) {
            setPromptContent(getString(R.string.hitching_release_start_address));
            return;
        }
        if (poiItemEnd == null) {
            setPromptContent(getString(R.string.hitching_release_end_address));
            return;
        }
        Object earlier = tvEarliestGo.getTag();
        if (earlier == null) {
            setPromptContent(getString(R.string.hitching_release_earliest));
            return;
        }
        Object last = tvLastGo.getTag();
        if (last == null) {
            setPromptContent(getString(R.string.hitching_release_last));
            return;
        }
        Object rideNumber = tvRideNumber.getTag();
        if (rideNumber == null) {
            setPromptContent(getString(R.string.hitching_release_number_people));
            return;
        }
        boolean checked = cbUseRule.isChecked();
        if (!checked) {
            setPromptContent("请勾选" + getString(R.string.please_carefully_agreement_1) + getString(R.string.please_carefully_agreement_2));
            return;
        }

        Object gratuityObj = tvGratuity.getTag();
        Object remarksObj = tvRemakes.getTag();
        // Sent as 1 when the carpool checkbox is checked and 0 otherwise.
        int sharingApprove = 0;//订单是否支持拼车

        if (cbCarpooling.isChecked()) {
            sharingApprove = 1;
        }

        int peopleNum = (int) rideNumber;

        LatLonPoint poiStartLatLonPoint = poiItemStart.getLatLonPoint();
        LatLonPoint poiEndLatLonPoint = poiItemEnd.getLatLonPoint();
        String startAddress = poiItemStart.getTitle();
        String endAddress = poiItemEnd.getTitle();
        String startAdcodeStr = poiItemStart.getAdCode();
        String endAdcodeStr = poiItemEnd.getAdCode();
        int startAdcode = 0;
        int endAdcode = 0;

        if (!TextUtils.isEmpty(startAdcodeStr)) {
            startAdcode = Integer.valueOf(startAdcodeStr);
        }
        if (!TextUtils.isEmpty(endAdcodeStr)) {
            endAdcode = Integer.valueOf(endAdcodeStr);
        }
        double startLatitude = poiStartLatLonPoint.getLatitude();
        double startLongitude = poiStartLatLonPoint.getLongitude();
        double endLatitude = poiEndLatLonPoint.getLatitude();
        double endLongitude = poiEndLatLonPoint.getLongitude();


        HitchingReleaseRequestBean requestBean = new HitchingReleaseRequestBean();
        requestBean.setDeparture(startAddress);
        requestBean.setDepLatitude(startLatitude);
        requestBean.setDepLongitude(startLongitude);
        requestBean.setDepAdcode(startAdcode);
        requestBean.setDestination(endAddress);
        requestBean.setDesLatitude(endLatitude);
        requestBean.setDesLongitude(endLongitude);
        requestBean.setDestAdcode(endAdcode);

        // Both tags hold Integer Unix seconds, set by initData or by the time event.
        requestBean.setEarliestTime((int) earlier);
        requestBean.setLatestTime((int) last);
        requestBean.setPeopleNum(peopleNum);
        requestBean.setSharingApprove(sharingApprove);
        if (isAssignLower) {
            requestBean.setPeopleLookingForCar(1);
        } else {
            requestBean.setPeopleLookingForCar(0);
        }
        if (gratuityObj != null) {
            // The tip string is multiplied by 100 before sending, so a tag of "5" is sent as 500;
            // with no tip, setTip is not called.
            int gratuity = Integer.valueOf(gratuityObj.toString()) * 100;
            requestBean.setTip(gratuity);
        }
        if (remarksObj != null) {
            requestBean.setComment(remarksObj.toString());
        }

        // The progress indicator is dismissed in both onFailure and onResponse of releaseCallBack.
        showProgress();
        releaseCallBack.isLoginDialog(true, false);
        RequestManager.getInstance().requestHitchingReleaseRoute(requestBean, releaseCallBack);
    }

    /**
     * On a response, the server message goes through loadMsg before the status check, so both
     * success and error messages can be shown. Only a success status with non-null data moves on,
     * passing passengerOrderId as "tripId" to LookingForDriverActivity and finishing this page.
     */
    private OkCallBack releaseCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int i) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            boolean isRet = JSONAnalysis.getInstance().isStatusRet(response);
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (!isRet) {
                return;
            }
            HitchingReleaseResponseBean responseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, HitchingReleaseResponseBean.class);
            if (responseBean == null || responseBean.getData() == null) {
                return;
            }
            int tripId = responseBean.getData().getPassengerOrderId();
            Intent intent = LookingForDriverActivity.newIntent(getCurrContext());
            intent.putExtra("tripId", tripId);
            startActivity(intent);
            finishActivity();
        }
    };
    /**
     * Shows progress for the quote request; hitchingPriceCallback dismisses it in both outcomes.
     */
    private void requestPrice(HitchingPriceRequestBean requestBean) {
        showProgress();
        RequestManager.getInstance().requestPrice(requestBean, hitchingPriceCallback);
    }
    /**
     * A failure status only shows the server message and leaves the cached quote in place. On
     * success, the data is cached for the carpool toggle, ruleUrl is updated when data is
     * non-null, and the panel is re-rendered; an unparsable body returns early and changes
     * nothing.
     */
    private OkCallBack hitchingPriceCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int i) {
            dismissProgress();
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("HitchingPaRelease", "onResponse: " + response);
            boolean isRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!isRet) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            } else {
                HitchingPriceResponseBean hitchingPriceJSON = JSONAnalysis.getInstance().gsonToBeanInfo(response, HitchingPriceResponseBean.class);
                if (hitchingPriceJSON == null) {
                    return;
                }
                data = hitchingPriceJSON.getData();
                if (data != null) {
                    ruleUrl = data.getRuleUrl();
                }
                showPriceView(data);
            }
        }
    };
}
