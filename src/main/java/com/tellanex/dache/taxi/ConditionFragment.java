/*
 * Drives the taxi-ordering condition panel. It switches between five service modes: real-time,
 * reservation, airport pick-up, airport drop-off and calling for another person. Tab taps go
 * through onViewClicked, which resets start data in typeSwitch, restyles the panel in handlerUI
 * and animates the container to its new height. The process-wide Constants.BUSINESS_TYPE string
 * records the current mode, and most other methods branch on it. Start and destination choices
 * come back from InputDestinationActivity through onActivityResult and are forwarded to the
 * hosting TaxiActivity. initAirport loads the airport and hot-place lists into the adapter, from
 * the server first and from a local POI search as a fallback.
 */
package com.tellanex.dache.taxi;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.FlightNoEvent;
import com.tellanex.dache.mode.poi.PoiDataBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.adapter.CommonlyAdapter;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.PoiSearchManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.BenConvertUtils;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:条件界面
 */
public class ConditionFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Only ENTER_TYPE_START_1 is checked in assignmentStartLoc, where it makes the map move to the
     * new start point; any other value just updates the start text.
     */
    public static final int ENTER_TYPE_START_1 = 1;
    public static final int ENTER_TYPE_START_2 = 2;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_pick_up)
    TextView tvPickUp;
    @BindView(R.id.tv_drop_off)
    TextView tvDropOff;
    @BindView(R.id.tv_other_call)
    TextView tvOtherCall;
    @BindView(R.id.tv_input_flight_home)
    TextView tvInputFlightHome;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocation;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.iv_flight_left)
    ImageView ivFlightLeft;
    @BindView(R.id.ll_flight_number)
    LinearLayout llFlightNumber;
    @BindView(R.id.ll_other_call)
    LinearLayout llOtherCall;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.view_bottom_line_start)
    View viewBottomLineStart;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.v_time)
    View vTime;
    @BindView(R.id.v_flight)
    View vFlight;
    @BindView(R.id.v_other_call)
    View vOtherCall;
    @BindView(R.id.et_other_phone)
    TextView etOtherPhone;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.ll_arrive_location)
    LinearLayout llArriveLocation;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadAnew;
    @BindView(R.id.rl_taxi_spin_kit)
    RelativeLayout rlTaxiSpinKit;
    @BindView(R.id.rcv_commonly)
    RecyclerView rcvCommonly;
    @BindView(R.id.ll_commonly)
    RelativeLayout llCommonly;
    @BindView(R.id.v_commonly)
    View vCommonly;
    Unbinder unbinder;
    /**
     * Pixel text sizes for the selected tab (biggerSize) and the unselected tabs (smallerSize),
     * read once in initBaseData and applied with COMPLEX_UNIT_PX in handlerUI.
     */
    private float biggerSize, smallerSize;
    /**
     * Text colours for the selected tab and the unselected tabs, paired with the sizes above.
     */
    private int biggerColor, smallColor;
    /**
     * Airport names taken from the first airport result; pickupAirport being non-empty is what
     * lets the pick-up tab fill in a start point instead of showing the no-airport text.
     */
    private String dropOffAirport, pickupAirport;
    private CommonlyAdapter adapter;
    /**
     * startTip is the start point this fragment uses for pick-up orders, endTip is the chosen
     * destination, and defaultStartTip is the start point restored by typeSwitch when leaving
     * pick-up mode.
     */
    private PoiItem startTip, endTip, defaultStartTip;
    /**
     * Start text and map position restored by typeSwitch; both are set only through
     * setDefaultLocation.
     */
    private String defaultLocation;
    private LatLonPoint defaultLatLng;
    /**
     * One request bean reused for every InputDestinationActivity launch, so a field not set by the
     * current launch keeps the value from an earlier one (for example lat/lng set when choosing a
     * destination).
     */
    private AddrChooseBean bean = new AddrChooseBean();
    /**
     * Built lazily on a pick-up tap once airport data exists, and built again after airports reload.
     */
    private PoiItem airportStartTip = null;
    /**
     * Set true when the view is created and tracks the inverse of the hidden flag in
     * onHiddenChanged.
     */
    public boolean isShow = false;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static ConditionFragment newInstance() {
        Bundle bundle = new Bundle();
        ConditionFragment fragment = new ConditionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before anything below touches the @BindView fields; the matching
        // unbind is in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_condition, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Horizontal list of commonly used places; CommonlyAdapter holds both a hot-place list and
        // an airport list and shows one of them at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvCommonly.setLayoutManager(layoutManager);
        adapter = new CommonlyAdapter(this);
        rcvCommonly.setAdapter(adapter);
        isShow = true;
        initBaseData();
        // Simulates a tap on the real-time tab so the panel starts in mode 0. The container height
        // is still 0 here, so startHeightAnim returns without animating.
        onViewClicked(tvNow);
        // showSubTitle hides the tabs the current car type does not offer and then applies the
        // real-time styling again through handlerUI(1).
        showSubTitle();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so flight and appointment events that arrive while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart; an unbalanced register would make the next onStart
        // register twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化基本数据
     */
    private void initBaseData() {

        // Loads the selected and unselected tab styles before the first handlerUI call uses them.
        smallerSize = ResUtils.getDimen(R.dimen.dp_14);
        biggerSize = ResUtils.getDimen(R.dimen.dp_16);
        biggerColor = ResUtils.getColor(R.color.icon_color);
        smallColor = ResUtils.getColor(R.color.no_selected_color);
        // Start and destination rows go through onClick, not the ButterKnife onViewClicked
        // handler, so they use isExeClick as their click guard.
        llStartAddress.setOnClickListener(this);
        llArriveLocation.setOnClickListener(this);
        ImageIconManger.getInstance().talkIconView(ivFlightLeft, "business",
                "jieji", R.drawable.icon_pick_up,
                R.drawable.icon_pick_up);

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; any async callback that runs after this can see null
        // view fields, which is why later callbacks null-check rlTaxiSpinKit and llContainer.
        unbinder.unbind();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1099 is the request code used by processSelectArriveLoc for destination selection; the
        // chosen place replaces endTip and triggers a car search.
        if (1099 == requestCode && data != null) {
            endTip = data.getParcelableExtra("go_to_address");
            assignmentDestination(endTip.getTitle());
        } else if (1098 == requestCode && data != null) {
            if (resultCode == Activity.RESULT_OK && Constants.BUSINESS_TYPE.equals("2")) {//接机
                startTip = data.getParcelableExtra("go_to_address");
                Log.e("wang", "1-----1: " + startTip.getAdCode());
                pickupAirport = startTip.getTitle();
                // Storing the picked airport in airportStartTip and pickupAirport means a later
                // tap on the pick-up tab reuses this airport instead of the first one in the list.
                airportStartTip = startTip;
                assignmentStartLoc(ENTER_TYPE_START_1, startTip);
            } else if (resultCode == SearchConstant.NORMAL_STATE_RESULT_CODE && !Constants.BUSINESS_TYPE.equals("2")) {//非接机
                startTip = data.getParcelableExtra("goToAddressStart");
                assignmentStartLoc(ENTER_TYPE_START_1, startTip);
            }

        }
    }

    /**
     * 设置目的地
     */
    public void setEndTip(PoiItem tip) {
        // tip must not be null, because its title is read before anything else.
        this.endTip = tip;
        assignmentDestination(tip.getTitle());
    }

    @OnClick({R.id.ll_appointment, R.id.ll_flight_number, R.id.tv_drop_off,
            R.id.tv_pick_up, R.id.tv_reservation, R.id.tv_now, R.id.tv_other_call,
            R.id.ll_other_call})
    public void onViewClicked(View view) {
        // Drops the tap when isHundredClick returns false, so a rejected tap changes neither the
        // mode nor the UI.
        if (!isHundredClick()) return;
        int lastHeight;
        switch (view.getId()) {
            case R.id.tv_other_call:
                // The current height is read before handlerUI resets the container to
                // WRAP_CONTENT, so the animation can start from the old size.
                lastHeight = llContainer.getHeight();
                // typeSwitch must run while BUSINESS_TYPE still holds the previous mode: it
                // restores the default start point only when leaving pick-up mode ("2").
                typeSwitch();
                Constants.BUSINESS_TYPE = "4";
                handlerUI(5);
                startHeightAnim(lastHeight);
                break;
            case R.id.ll_other_call:
                if (getActivity() != null) {
                    // The cast assumes the host is a TaxiActivity; the dialog collects the other
                    // person's phone number.
                    TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).showInputPhoneDialog();
                }
                break;
            case R.id.ll_flight_number:
                if (getActivity() != null) {
                    TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).showInputFlightDialog();
                }
                break;
            case R.id.tv_now:
                lastHeight = llContainer.getHeight();
                typeSwitch();//数据重置
                handlerUI(1);
                startHeightAnim(lastHeight);
                Constants.BUSINESS_TYPE = "0";
                break;
            case R.id.tv_reservation:
                lastHeight = llContainer.getHeight();
                typeSwitch();//数据重置
                Constants.BUSINESS_TYPE = "1";
                handlerUI(2);
                startHeightAnim(lastHeight);
                break;
            case R.id.ll_appointment:
                // The time picker reports back through an EventBus MyMessageEvent tagged
                // "selection_period", handled by onMessageEvent.
                ReserveTimePicker.showSelfDriver(getActivity().getSupportFragmentManager(), "selection_period");
                break;
            case R.id.tv_pick_up:
                lastHeight = llContainer.getHeight();
                // The pick-up branch does not call typeSwitch. Instead it replaces the start point
                // with an airport below, or clears it when there is no airport data.
                Constants.BUSINESS_TYPE = "2";
                handlerUI(3);
                startHeightAnim(lastHeight);

                // Builds airportStartTip from the first airport in the adapter only when no
                // airport was picked yet, the list is not empty and an airport name is known. The
                // id is the current time in milliseconds and the direction is "0".
                if (getActivity() != null) {
                    //尚未设置机场起点时，取列表中的第一个机场
                    if (airportStartTip == null && adapter != null && adapter.getItemCount() > 0 && !TextUtils.isEmpty(pickupAirport)) {
                        PoiDataBean poiDataBean = adapter.getAriItemFirst();
                        String name = poiDataBean.getName();
                        LatLonPoint latLng = poiDataBean.getLatLng();
                        String adName = poiDataBean.getAdName();
                        String adCode = poiDataBean.getAdCode();
                        airportStartTip = new PoiItem(System.currentTimeMillis() + "", latLng, name, adName);
                        airportStartTip.setAdCode(adCode);
                        airportStartTip.setDirection("0");
                    }
                    //接机默认有机场
                    if (!TextUtils.isEmpty(pickupAirport)) {
                        // With an airport known, the same PoiItem becomes the start point in this
                        // fragment, in MyApplication and in TaxiActivity, and the map is moved to
                        // it. The text shows pickupAirport even if airportStartTip is still null.
                        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                        startTip = airportStartTip;
                        MyApplication.getInstance().startTip = airportStartTip;
                        taxiActivity.setStartTip(airportStartTip);
                        tvStartLocation.setText(pickupAirport);
                        if (airportStartTip != null) {
                            LatLonPoint latLonPoint = airportStartTip.getLatLonPoint();
                            taxiActivity.moveToSpecifiedLocation(new LatLonPoint(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                        }
                    } else {
                        // Without airport data all three copies of the start point are cleared, so
                        // processSelectArriveLoc will ask for a start point before a destination
                        // can be chosen.
                        tvStartLocation.setText(getString(R.string.no_airport_data_available));
                        startTip = null;
                        MyApplication.getInstance().startTip = null;
                        ((TaxiActivity) getActivity()).setStartTip(null);
                    }


                }
                break;
            case R.id.tv_drop_off:
                lastHeight = llContainer.getHeight();
                // Drop-off keeps the normal start point. handlerUI(4) switches the commonly used
                // list to airports, because the airport is the destination in this mode.
                typeSwitch();
                Constants.BUSINESS_TYPE = "3";
                handlerUI(4);
                startHeightAnim(lastHeight);

                break;

        }
    }

    @Override
    public void onClick(View view) {
        // Uses a different click guard (isExeClick) from onViewClicked.
        if (!isExeClick()) return;
        int i = view.getId();
        if (i == R.id.ll_start_address) {
            // In pick-up mode the start picker is opened as an airport search (airport flag true,
            // airport hot type); otherwise it opens as a normal hot-place search. Both branches
            // use type 2004 and request code 1098.
            if (Constants.BUSINESS_TYPE.equals("2")) {
                if (getActivity() instanceof TaxiActivity) {
                    // The city comes from TaxiActivity's start point when it has one; otherwise
                    // bean keeps whatever city an earlier launch stored.
                    TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                    PoiItem startTip = taxiActivity.startTip;
                    if (startTip != null) {
                        String cityName = startTip.getCityName();
                        bean.setCity(cityName);
                    }
                }
                Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
                bean.setType(2004);
                bean.setAirport(true);
                bean.setPassenger(true);
                bean.setIsStartAddress(true);
                bean.setHot_type("机场");
                // The adcode is cleared for start searches, while the destination search in
                // processSelectArriveLoc fills it in from the start point.
                bean.setAdcode("");
                bean.setCitycode(MyApplication.getInstance().cityCode);

                Log.e("tyl", "onViewClicked: " + MyApplication.getInstance().cityCode);
                intent.putExtra("Entry_parameter", bean);

                startActivityForResult(intent, 1098);
            } else {
                // Same preparation as the airport branch, except the search is not limited to
                // airports and uses the hot-place/advert hot type.
                if (getActivity() instanceof TaxiActivity) {
                    TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                    PoiItem startTip = taxiActivity.startTip;
                    if (startTip != null) {
                        String cityName = startTip.getCityName();
                        bean.setCity(cityName);
                    }
                }
                Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
                bean.setType(2004);
                bean.setAirport(false);
                bean.setPassenger(true);
                bean.setIsStartAddress(true);
                bean.setHot_type("热门位置|广告");
                bean.setAdcode("");
                bean.setCitycode(MyApplication.getInstance().cityCode);

                Log.e("tyl", "onViewClicked: " + MyApplication.getInstance().cityCode);
                intent.putExtra("Entry_parameter", bean);

                startActivityForResult(intent, 1098);
            }

        } else if (i == R.id.ll_arrive_location) {
            // Destination selection runs a chain of checks before it opens the picker.
            processSelectArriveLoc();
        }

    }

    /**
     * Animates llContainer from the height h it had before the mode change to its newly measured
     * height over 200 ms. For example, going from 300 px to 420 px grows the panel through
     * intermediate heights instead of jumping.
     */
    private void startHeightAnim(int h) {
        // A height of 100 px or less, such as 0 before the first layout, skips the animation and
        // leaves the container at WRAP_CONTENT.
        if (h <= 100) return;
        // Posting waits for the layout pass triggered by handlerUI, so getMeasuredHeight returns
        // the size of the new mode.
        llContainer.post(new Runnable() {
            @Override
            public void run() {
                int positiveHeight = llContainer.getMeasuredHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(h, positiveHeight);
                valueAnimator.setDuration(200L);
                valueAnimator.addUpdateListener(animation -> {
                    // The view may be unbound while the animator is still running, so the callback
                    // null-checks llContainer and ignores any exception.
                    try {
                        if (llContainer != null) {
                            llContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
                            llContainer.requestLayout();
                        }
                    } catch (Exception ignored) {
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * Opens the destination picker only when every precondition below holds. Each failed check
     * shows a prompt or the login screen and returns without launching.
     */
    private void processSelectArriveLoc() {
        if (getActivity() == null) return;
        // A start point must exist in MyApplication first; in pick-up mode it is cleared when no
        // airport data is available.
        if (MyApplication.getInstance().startTip == null) {
            setPromptContent(getString(R.string.start_available_hint));
            return;
        }

        // Pick-up orders also need both a flight number and a flight date before a destination can
        // be chosen.
        if ("2".equals(Constants.BUSINESS_TYPE) && (TextUtils.isEmpty(Constants.FLIGHT_NO)
                || TextUtils.isEmpty(Constants.FLIGHT_NO_DATE))) {
            setPromptContent(getString(R.string.input_manual_flight_no_hint));
            return;
        }

        // Orders placed for another person need that person's phone number first.
        if ("4".equals(Constants.BUSINESS_TYPE) && TextUtils.isEmpty(Constants.PHONE_NUM)) {
            setPromptContent(getString(R.string.input_manual_generation_called_hint));
            return;
        }
        // A user is treated as logged in only if the serialized "userData" file holds a
        // LoginDataBean with a non-null token. A missing file, missing data or missing token opens
        // LoginActivity.
        Object userData = SerializeUtils.readServiceListFromFile("userData");
        if (userData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) userData;
            if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;

        }
        // Copies the start point's coordinates, adcode and city into bean so the destination
        // search is centred on the start. A host activity without a start point stops here without
        // opening the picker.
        if (getActivity() instanceof TaxiActivity) {
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            PoiItem startTip = taxiActivity.startTip;
            if (startTip == null) return;
            LatLonPoint latLonPoint = startTip.getLatLonPoint();
            if (latLonPoint != null) {
                bean.setLat(latLonPoint.getLatitude());
                bean.setLng(latLonPoint.getLongitude());
            }
            String adCode = startTip.getAdCode();
            String cityName = startTip.getCityName();
            bean.setAdcode(adCode);
            bean.setCity(cityName);
        }
        // In drop-off mode the destination search is limited to airports; all other modes use the
        // hot-place/advert hot type.
        String hot_type = "热门位置|广告";
        if (Constants.BUSINESS_TYPE.equals("3")) {
            hot_type = "机场";
        }
        Intent intent = new Intent(getActivity(), InputDestinationActivity.class);

        // Type 1001 together with setIsStartAddress(false) marks this launch as a destination
        // search, unlike the 2004 start searches in onClick.
        bean.setType(1001);
        if (Constants.BUSINESS_TYPE.equals("3")) {
            bean.setAirport(true);
        } else {
            bean.setAirport(false);
        }
        bean.setPassenger(true);
        bean.setIsStartAddress(false);
        bean.setHot_type(hot_type);
        // Destination searches use MyApplication.cityCodeStart, while start searches use cityCode.
        bean.setCitycode(MyApplication.getInstance().cityCodeStart);

        intent.putExtra("Entry_parameter", bean);
        // The result comes back to onActivityResult under 1099.
        startActivityForResult(intent, 1099);
    }

    /**
     * 预约时间是否已选择
     */
    public boolean appointmentIsOK() {
        // Reports only whether Constants.APPOINTMENT is non-empty; it does not check the format
        // that setAppointmentDate parses.
        return !TextUtils.isEmpty(Constants.APPOINTMENT) ? true : false;
    }


    /**
     * 类型：实时、预约、接机
     */
    private void typeSwitch() {
        // Runs before BUSINESS_TYPE changes. If the panel was in pick-up mode, the start point in
        // this fragment, MyApplication and TaxiActivity is reset to the default from
        // setDefaultLocation, and the map returns to defaultLatLng.
        if (Constants.BUSINESS_TYPE.equals("2") && getActivity() != null) {//接机数据重置
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            startTip = defaultStartTip;
            MyApplication.getInstance().startTip = defaultStartTip;
            taxiActivity.setStartTip(defaultStartTip);
            taxiActivity.moveToSpecifiedLocation(defaultLatLng);
        }
        // The start text is reset in every mode. Before setDefaultLocation has supplied a name,
        // the generic pick-up-point prompt is shown.
        if (TextUtils.isEmpty(defaultLocation)) {
            tvStartLocation.setText(getString(R.string.pick_up_pickup_point));
        } else {
            tvStartLocation.setText(defaultLocation);
        }


    }

    /**
     * flag 1 to 5 selects real-time, reservation, pick-up, drop-off or calling for another. Each
     * case highlights one tab, shows the rows that mode needs and writes the matching
     * BUSINESS_TYPE ("0" to "4"). Any other flag only resets the height, hides all three optional
     * rows and shows hot places.
     */
    private void handlerUI(int flag) {
        // Resetting to WRAP_CONTENT undoes the fixed height left by the last animation, so the
        // next measure reflects this mode's rows.
        ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llContainer.setLayoutParams(layoutParams);
        // Each optional row and its divider belong to exactly one mode: the appointment time to
        // reservation (2), the flight number to pick-up (3) and the other phone to calling for
        // another (5).
        llAppointment.setVisibility(isShowReservation(flag) ? View.VISIBLE : View.GONE);
        vTime.setVisibility(isShowReservation(flag) ? View.VISIBLE : View.GONE);
        llFlightNumber.setVisibility(isShowPickUp(flag) ? View.VISIBLE : View.GONE);
        vFlight.setVisibility(isShowPickUp(flag) ? View.VISIBLE : View.GONE);
        llOtherCall.setVisibility(isShowOtherCall(flag) ? View.VISIBLE : View.GONE);
        vOtherCall.setVisibility(isShowOtherCall(flag) ? View.VISIBLE : View.GONE);
        // Only drop-off (4) shows the adapter's airport list; every other flag shows hot places
        // again.
        if (4 != flag) {
            adapter.revertHot();
        } else {
            adapter.showAirport();

        }
        switch (flag) {
            case 1://实时
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvNow.setTextColor(biggerColor);
                tvReservation.setTextColor(smallColor);
                tvPickUp.setTextColor(smallColor);
                tvDropOff.setTextColor(smallColor);
                tvOtherCall.setTextColor(smallColor);
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                TypeFaceUtils.setTypeFaceMediumBlack(tvNow);
                TypeFaceUtils.setTypeFaceDefault(tvReservation);
                TypeFaceUtils.setTypeFaceDefault(tvPickUp);
                TypeFaceUtils.setTypeFaceDefault(tvDropOff);
                TypeFaceUtils.setTypeFaceDefault(tvOtherCall);
                Constants.BUSINESS_TYPE = "0";
                break;
            case 2://预约
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvNow.setTextColor(smallColor);
                tvReservation.setTextColor(biggerColor);
                tvPickUp.setTextColor(smallColor);
                tvDropOff.setTextColor(smallColor);
                tvOtherCall.setTextColor(smallColor);
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);

                }
                TypeFaceUtils.setTypeFaceDefault(tvNow);
                TypeFaceUtils.setTypeFaceMediumBlack(tvReservation);
                TypeFaceUtils.setTypeFaceDefault(tvPickUp);
                TypeFaceUtils.setTypeFaceDefault(tvDropOff);
                TypeFaceUtils.setTypeFaceDefault(tvOtherCall);
                Constants.BUSINESS_TYPE = "1";
                break;
            case 3://接机
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvNow.setTextColor(smallColor);
                tvReservation.setTextColor(smallColor);
                tvPickUp.setTextColor(biggerColor);
                tvDropOff.setTextColor(smallColor);
                tvOtherCall.setTextColor(smallColor);
                TypeFaceUtils.setTypeFaceDefault(tvNow);
                TypeFaceUtils.setTypeFaceDefault(tvReservation);
                TypeFaceUtils.setTypeFaceMediumBlack(tvPickUp);
                TypeFaceUtils.setTypeFaceDefault(tvDropOff);
                TypeFaceUtils.setTypeFaceDefault(tvOtherCall);
                // In pick-up mode the start row stays hidden until both flight number and flight
                // date are set. onFlightNoEvent shows it again when a flight arrives.
                if (TextUtils.isEmpty(Constants.FLIGHT_NO) || TextUtils.isEmpty(Constants.FLIGHT_NO_DATE)) {
                    llStartAddress.setVisibility(View.GONE);
                    viewBottomLineStart.setVisibility(View.GONE);
                } else {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                Constants.BUSINESS_TYPE = "2";
                break;
            case 4://送机
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvNow.setTextColor(smallColor);
                tvReservation.setTextColor(smallColor);
                tvPickUp.setTextColor(smallColor);
                tvDropOff.setTextColor(biggerColor);
                tvOtherCall.setTextColor(smallColor);
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                TypeFaceUtils.setTypeFaceDefault(tvNow);
                TypeFaceUtils.setTypeFaceDefault(tvReservation);
                TypeFaceUtils.setTypeFaceDefault(tvPickUp);
                TypeFaceUtils.setTypeFaceMediumBlack(tvDropOff);
                TypeFaceUtils.setTypeFaceDefault(tvOtherCall);

                Constants.BUSINESS_TYPE = "3";
                break;
            case 5://代叫
                tvNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvReservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvPickUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvDropOff.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
                tvOtherCall.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
                tvNow.setTextColor(smallColor);
                tvReservation.setTextColor(smallColor);
                tvPickUp.setTextColor(smallColor);
                tvDropOff.setTextColor(smallColor);
                tvOtherCall.setTextColor(biggerColor);
                // Fills the phone field from Constants.PHONE_NUM, or clears it, each time this
                // mode is entered.
                setOtherPhone();
                if (llStartAddress != null) {
                    llStartAddress.setVisibility(View.VISIBLE);
                    viewBottomLineStart.setVisibility(View.VISIBLE);
                }
                TypeFaceUtils.setTypeFaceDefault(tvNow);
                TypeFaceUtils.setTypeFaceDefault(tvReservation);
                TypeFaceUtils.setTypeFaceDefault(tvPickUp);
                TypeFaceUtils.setTypeFaceDefault(tvDropOff);
                TypeFaceUtils.setTypeFaceMediumBlack(tvOtherCall);
                Constants.BUSINESS_TYPE = "4";
                break;
        }

    }

    /***************************************对外方法*******************************************************/

    /**
     * 设置预约时间，显示
     */
    public void setAppointmentDate() {
        // Expects Constants.APPOINTMENT as three comma-separated parts, date text then hour then
        // minute, each of the last two ending with one unit character. Without a comma nothing is
        // shown.
        if (TextUtils.isEmpty(Constants.APPOINTMENT) || !Constants.APPOINTMENT.contains(",")) {
            return;
        }
        String[] split = Constants.APPOINTMENT.split(",");
        // The last character of each part is dropped and the rest must parse as an integer. A part
        // without digits throws NumberFormatException, and fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String Hour = split[1].substring(0, split[1].length() - 1);
        String Minute = split[2].substring(0, split[2].length() - 1);
        Integer Hour_i = Integer.valueOf(Hour);
        Integer Minute_i = Integer.valueOf(Minute);
        // Single-digit values get a leading zero. For example "D,9x,5y" gives hour 9 and minute 5,
        // shown as "D 09:05"; "D,14x,30y" stays "D 14:30".
        if (Hour_i < 10) {
            Hour = "0" + Hour_i;
        }
        if (Minute_i < 10) {
            Minute = "0" + Minute_i;
        }
        StringBuilder stringBuilder = new StringBuilder(split[0]).append(" ").append(Hour).append(":").append(Minute);
        tvAppointment.setText(stringBuilder.toString());
    }

    /**
     * 设置上车点的位置
     */
    public void assignmentStartLoc(int type, PoiItem tip) {
        // tip must not be null. The text always updates, but the map only moves for
        // ENTER_TYPE_START_1, with an attached activity and a visible fragment.
        tvStartLocation.setText(tip.getTitle());
        if (type == ENTER_TYPE_START_1) {
            if (getActivity() == null) return;
            LatLonPoint latLonPoint = tip.getLatLonPoint();
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            if (isVisible()) {
                taxiActivity.moveToSpecifiedLocationStart(latLonPoint, tip);
            }
        }
    }

    /**
     * 获取另一部手机号码
     */
    public String getOtherPhone() {
        // Returns null only when the view reports null text; an empty field returns "".
        return etOtherPhone.getText() == null ? null : etOtherPhone.getText().toString();
    }

    /**
     * 设置代叫手机后的默认手机号
     */
    public void setOtherPhone() {
        // An empty or null Constants.PHONE_NUM clears the field rather than leaving an earlier
        // number.
        String phone_num = Constants.PHONE_NUM;
        if (TextUtils.isEmpty(phone_num)) {
            etOtherPhone.setText(null);
            return;
        }
        etOtherPhone.setText(phone_num);
    }

    /**
     * 设置起点
     */
    public void setDefaultLocation(String location, LatLonPoint latLng, PoiItem startP) {
        // Only stored here; typeSwitch applies these values when the panel leaves pick-up mode.
        this.defaultLocation = location;
        this.defaultLatLng = latLng;
        this.defaultStartTip = startP;
    }

    /**
     * 目的地
     */
    public void assignmentDestination(String location) {
        // The location argument is not read. The car search uses endTip, and passes startTip as
        // the start only in pick-up mode; other modes pass null.
        if (getActivity() == null) return;
        if (Constants.BUSINESS_TYPE.equals("2")) {
            ((TaxiActivity) getActivity()).selectCar(startTip, endTip);
        } else {
            ((TaxiActivity) getActivity()).selectCar(null, endTip);
        }
    }

    /***************************************************事件********************************************************/
    //选择预约时间后生成javabean注册的监听方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Only events tagged "selection_period", from the picker opened in onViewClicked, are
        // handled. The payload string becomes Constants.APPOINTMENT and is formatted by
        // setAppointmentDate.
        if (event == null) return;
        if ("selection_period".equals(event.getStringType())) {
            Constants.APPOINTMENT = (String) event.getData();
            Constants.YEAR_MONTH_BEAN = event.getYearMonthBean();
            setAppointmentDate();
        }
    }

    //航班监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlightNoEvent(FlightNoEvent flight) {
        // Handles only events flagged as flights, and only after the flight number and date
        // globals are set. The flight's arrival time becomes the appointment time as well.
        if (getActivity() == null) return;
        if (flight == null || !flight.isFlight()) return;
        if (Constants.FLIGHT_NO == null || Constants.FLIGHT_NO_DATE == null) return;
        YearMonthBean yearMonthBean = flight.getYearMonthBean();
        String Hour = yearMonthBean.getHour();
        String Minute = yearMonthBean.getMinute();
        // A null hour or minute aborts before any UI change.
        if (Hour == null || Minute == null) return;
        // Pads one-digit values and writes them back into the bean, so the appointment string
        // built below also uses two digits: hour "7" becomes "07".
        if (Hour.length() == 1) {
            Hour = "0" + Hour;
            yearMonthBean.setHour(Hour);
        }
        if (Minute.length() == 1) {
            Minute = "0" + Minute;
            yearMonthBean.setMinute(Minute);
        }
        // The label is the flight number, a space, then the flight date, the padded time and the
        // arrival hint.
        String mArrivePlaneTime = Constants.FLIGHT_NO_DATE + Hour + ":" + Minute + getString(R.string.flight_arrive_hint);
        String text = Constants.FLIGHT_NO + " " + mArrivePlaneTime;
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.aide_second_color_text));
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        int flightSize = (int) getResources().getDimension(R.dimen.dp_13);
        // The smaller, secondary-coloured style starts just after the flight number and its space.
        // With a flight number of length 5 it covers index 6 to the end of the text.
        span.setSpan(new TextAppearanceSpan(null, 0, flightSize, colorStateList, null), Constants.FLIGHT_NO.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (tvInputFlightHome != null) {
            tvInputFlightHome.setText(span);
            tvInputFlightHome.setGravity(Gravity.CENTER_VERTICAL);
            if (llStartAddress != null) {
                llStartAddress.setVisibility(View.VISIBLE);
                viewBottomLineStart.setVisibility(View.VISIBLE);
            }
            // The appointment is rebuilt from the flight's year-month-day hour:minute through
            // Utils.getAppointmentDate. setAppointmentDate only shows it when the result contains
            // a comma.
            Constants.APPOINTMENT = Utils.getAppointmentDate(yearMonthBean.getYear() + "-" + yearMonthBean.getMonth() + "-" + yearMonthBean.getDay() + " " + yearMonthBean.getHour() + ":" + yearMonthBean.getMinute());
            Constants.YEAR_MONTH_BEAN = yearMonthBean;
            setAppointmentDate();
        }
    }


    /**
     * 显示服务项二级标题
     */
    public void showSubTitle() {
        // Returns when any tab view is null, for example before binding or after unbinding.
        if (tvNow == null || tvReservation == null || tvPickUp == null || tvDropOff == null || tvOtherCall == null) {
            return;
        }
        // Car types "1", "2" and "6" offer every tab, "4" drops the airport tabs and "5" offers
        // only real-time and reservation. Any other car type leaves tab visibility as it was.
        switch (Constants.CAR_TYPE) {
            case "1":
            case "2":
            case "6":
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.VISIBLE);
                tvDropOff.setVisibility(View.VISIBLE);
                tvOtherCall.setVisibility(View.VISIBLE);
                break;
            case "4":
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.GONE);
                tvDropOff.setVisibility(View.GONE);
                tvOtherCall.setVisibility(View.VISIBLE);
                break;
            case "5":
                tvNow.setVisibility(View.VISIBLE);
                tvReservation.setVisibility(View.VISIBLE);
                tvPickUp.setVisibility(View.GONE);
                tvDropOff.setVisibility(View.GONE);
                tvOtherCall.setVisibility(View.GONE);
                break;
        }
        // Ends in real-time mode whatever mode was active, because the visible tabs may have
        // changed.
        handlerUI(1);
    }


    /**
     * Searches for airports in TaxiActivity's current city and takes the first hit as startTip and
     * as both airport names. It accepts a result only when code is 1000 and the result belongs to
     * this query.
     */
    private void searchAirport() {
        PoiSearch.Query mQuery = new PoiSearch.Query(ResUtils.getStringRes(R.string.airport), "",
                ((TaxiActivity) getActivity()).currentCity);
        // Limits results to the given city instead of letting the search spread to nearby cities.
        mQuery.setCityLimit(true);
        PoiSearch mSearch = new PoiSearch(MyApplication.getInstance().getApplicationContext(), mQuery);
        mSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (code == 1000
                        && poiResult != null && poiResult.getQuery() != null
                        && poiResult.getQuery().equals(mQuery)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        PoiItem poiItem = poiItems.get(0);
                        startTip = poiItem;
                        pickupAirport = poiItem.getTitle();
                        dropOffAirport = poiItem.getTitle();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        mSearch.searchPOIAsyn();

    }


    /**
     * 填充其它位置
     */
    public void initAirport(String adCode, String cityCodeStart, AMap aMap, final String cate) {

        //Constants.BUSINESS_TYPE 0实时；1预约；2接机；3送机；4代叫
        if (Constants.BUSINESS_TYPE.equals("2")) {
            // Shows the loading spinner when the adapter has no data for the current mode: the
            // airport list in pick-up mode, otherwise the isHaveData check. The callbacks below
            // rerun the same check after loading.
            if (adapter.isHaveDataAirport()) {
                rlTaxiSpinKit.setVisibility(View.GONE);
            } else {
                rlTaxiSpinKit.setVisibility(View.VISIBLE);
            }
        } else {
            if (adapter.isHaveData()) {
                rlTaxiSpinKit.setVisibility(View.GONE);
            } else {
                rlTaxiSpinKit.setVisibility(View.VISIBLE);
            }
        }
        // Two independent requests run here, one for airports and one for hot places. Either can
        // finish first, and each falls back to a local POI search (airportPoi or hotPoi) on a
        // network failure, an empty body, a failed status, a null bean or an empty address list.
        RequestManager.getInstance().getHotAddress(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int tag) {
                Log.e("ConditionFragment", "getHotAddress:onFailure: " + e.getMessage());
                airportPoi();
            }

            @Override
            public void onResponse(int tag, String response) {
                Log.e("ConditionFragment", "热点机场:onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    if (JSONAnalysis.getInstance().isStatusRet(response)) {
                        HostAddressBean hostAddressBean = new Gson().fromJson(response, new TypeToken<HostAddressBean>() {
                        }.getType());
                        if (hostAddressBean != null) {
                            List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressBean.getData().getHost_addrs();
                            if (host_addrs != null && host_addrs.size() > 0) {
                                List<PoiDataBean> poiDataBeans = new ArrayList<>();
                                for (HostAddressBean.DataBean.HostAddrsBean hostAddrsBean : host_addrs) {
                                    String address = hostAddrsBean.getAddress();
                                    String adcode = hostAddrsBean.getAdcode();
                                    String address2 = hostAddrsBean.getAddress2();
                                    String longitude = hostAddrsBean.getLongitude();
                                    PoiDataBean bean = new PoiDataBean();
                                    bean.setName(address);
                                    bean.setAdCode(adcode);
                                    bean.setAdName(address2);
                                    // The longitude field holds "longitude,latitude". "116.4,39.9"
                                    // becomes LatLonPoint(39.9, 116.4). Entries without a comma
                                    // are dropped, and if all of them are dropped the adapter
                                    // keeps its previous list.
                                    if (longitude != null && longitude.contains(",")) {
                                        String[] ll = longitude.split(",");
                                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(ll[1]), Double.valueOf(ll[0]));
                                        bean.setLatLng(latLonPoint);
                                        poiDataBeans.add(bean);
                                    }
                                }
                                try {

                                    // The first airport becomes startTip and both airport names.
                                    // airportStartTip is cleared so the next pick-up tap builds it
                                    // again from the new list.
                                    if (!poiDataBeans.isEmpty()) {
                                        adapter.setAirPort(poiDataBeans);
                                        PoiDataBean bean = poiDataBeans.get(0);
                                        startTip = BenConvertUtils.poiConvertTip(bean);
                                        Log.e("wang", "5-----5: " + startTip.getAdCode());
                                        pickupAirport = bean.getName();
                                        dropOffAirport = bean.getName();
                                        airportStartTip = null;
                                        // In drop-off mode the panel is already showing airports,
                                        // so it switches to the fresh list at once.
                                        if (Constants.BUSINESS_TYPE.equals("3")) {
                                            adapter.showAirport();
                                        }
                                    }
                                    // rlTaxiSpinKit is null-checked because the view may have been
                                    // unbound before the response arrived.
                                    if (rlTaxiSpinKit != null) {
                                        //Constants.BUSINESS_TYPE 0实时；1预约；2接机；3送机；4代叫
                                        if (Constants.BUSINESS_TYPE.equals("2")) {
                                            if (adapter.isHaveDataAirport()) {
                                                rlTaxiSpinKit.setVisibility(View.GONE);
                                            } else {
                                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (adapter.isHaveData()) {
                                                rlTaxiSpinKit.setVisibility(View.GONE);
                                            } else {
                                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }

                                } catch (Exception ignored) {
                                }

                            } else {
                                // A status-OK response with no addresses still falls back to the
                                // local airport search.
                                airportPoi();
                            }
                        } else {
                            airportPoi();
                        }
                    } else {
                        airportPoi();
                    }
                } else {
                    airportPoi();
                }
            }
        }, adCode, MyApplication.getInstance().cityCode, "机场");


        // Hot places for the same city, with the same parsing and fallbacks as the airport request
        // above.
        RequestManager.getInstance().getHotAddress(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int tag) {
                hotPoi();
            }

            @Override
            public void onResponse(int tag, String response) {
                if (!TextUtils.isEmpty(response)) {
                    if (JSONAnalysis.getInstance().isStatusRet(response)) {
                        HostAddressBean hostAddressBean = new Gson().fromJson(response, new TypeToken<HostAddressBean>() {
                        }.getType());
                        if (hostAddressBean != null) {
                            List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressBean.getData().getHost_addrs();
                            if (host_addrs != null && host_addrs.size() > 0) {
                                List<PoiDataBean> poiDataBeans = new ArrayList<>();
                                for (HostAddressBean.DataBean.HostAddrsBean hostAddrsBean : host_addrs) {
                                    String address = hostAddrsBean.getAddress();
                                    String adcode = hostAddrsBean.getAdcode();
                                    String address2 = hostAddrsBean.getAddress2();
                                    String longitude = hostAddrsBean.getLongitude();
                                    PoiDataBean bean = new PoiDataBean();
                                    bean.setName(address);
                                    bean.setAdCode(adcode);
                                    bean.setAdName(address2);
                                    if (longitude != null && longitude.contains(",")) {
                                        String[] ll = longitude.split(",");
                                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(ll[1]), Double.valueOf(ll[0]));
                                        bean.setLatLng(latLonPoint);
                                        poiDataBeans.add(bean);
                                    }
                                }
                                // The hot list is shown straight away only outside drop-off mode,
                                // where the panel shows airports instead.
                                if (!poiDataBeans.isEmpty()) {
                                    adapter.setHot(poiDataBeans);
                                    if (!Constants.BUSINESS_TYPE.equals("3")) {//3为送机
                                        adapter.revertHot();
                                    }
                                }
                                if (rlTaxiSpinKit != null) {
                                    //Constants.BUSINESS_TYPE 0实时；1预约；2接机；3送机；4代叫
                                    if (Constants.BUSINESS_TYPE.equals("2")) {
                                        if (adapter.isHaveDataAirport()) {
                                            rlTaxiSpinKit.setVisibility(View.GONE);
                                        } else {
                                            rlTaxiSpinKit.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (adapter.isHaveData()) {
                                            rlTaxiSpinKit.setVisibility(View.GONE);
                                        } else {
                                            rlTaxiSpinKit.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                hotPoi();
                            }
                        } else {
                            hotPoi();
                        }
                    } else {
                        hotPoi();
                    }
                } else {
                    hotPoi();
                }
            }
        }, adCode, MyApplication.getInstance().cityCode, "热门位置");


        // Map markers are set up only when the fragment is visible and carStep is 0. They load the
        // drivers for the car category and place a virtual car at TaxiActivity's start point when
        // one exists.
        if (isVisible() && MyApplication.getInstance().carStep == 0) {
            MarkerManager.getInstance().initMapAndCarType(aMap, getActivity(), cate).initDriversInfo(false);
            MarkerManager.getInstance().getOneDriverPosition(getActivity());
            if (getActivity() == null) return;
            PoiItem startTip = ((TaxiActivity) getActivity()).getStartTip();
            if (startTip != null) {
                LatLng p = new LatLng(startTip.getLatLonPoint().getLatitude(), startTip.getLatLonPoint().getLongitude());
                MarkerManager.getInstance().loadVirtualCar(p, Constants.CAR_TYPE);
            }
        }

    }

    /**
     * Local fallback for hot places using search type 3. It updates the adapter and spinner like
     * the server path does, and ignores any exception such as a view that has already been
     * unbound.
     */
    private void hotPoi() {
        PoiSearchManager.getInstance().poiSearchCityHot(getActivity(), 3, new PoiSearchManager.PoiDataCallBack() {
            @Override
            public void onPoiDataFinish(List<PoiDataBean> poiDataBeans) {
                try {
                    if (poiDataBeans != null && !poiDataBeans.isEmpty()) {
                        adapter.setHot(poiDataBeans);
                        if (!Constants.BUSINESS_TYPE.equals("3")) {//3为送机
                            adapter.revertHot();
                        }
                    }
                    if (rlTaxiSpinKit != null) {
                        //Constants.BUSINESS_TYPE 0实时；1预约；2接机；3送机；4代叫
                        if (Constants.BUSINESS_TYPE.equals("2")) {
                            if (adapter.isHaveDataAirport()) {
                                rlTaxiSpinKit.setVisibility(View.GONE);
                            } else {
                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (adapter.isHaveData()) {
                                rlTaxiSpinKit.setVisibility(View.GONE);
                            } else {
                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

            }
        });
    }

    private void airportPoi() {
        // Local fallback for airports using search type 2. Like the server path, its first result
        // becomes startTip and the airport names, and airportStartTip is reset.
        PoiSearchManager.getInstance().poiSearchCityHot(getActivity(), 2, new PoiSearchManager.PoiDataCallBack() {
            @Override
            public void onPoiDataFinish(List<PoiDataBean> poiDataBeans) {
                try {
                    if (poiDataBeans != null && !poiDataBeans.isEmpty()) {
                        adapter.setAirPort(poiDataBeans);
                        PoiDataBean bean = poiDataBeans.get(0);
                        startTip = BenConvertUtils.poiConvertTip(bean);
                        Log.e("wang", "5-----5: " + startTip.getAdCode());
                        pickupAirport = bean.getName();
                        dropOffAirport = bean.getName();
                        airportStartTip = null;
                        if (Constants.BUSINESS_TYPE.equals("3")) {
                            adapter.showAirport();
                        }
                    }
                    if (rlTaxiSpinKit != null) {
                        //Constants.BUSINESS_TYPE 0实时；1预约；2接机；3送机；4代叫
                        if (Constants.BUSINESS_TYPE.equals("2")) {
                            if (adapter.isHaveDataAirport()) {
                                rlTaxiSpinKit.setVisibility(View.GONE);
                            } else {
                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (adapter.isHaveData()) {
                                rlTaxiSpinKit.setVisibility(View.GONE);
                            } else {
                                rlTaxiSpinKit.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception ignored) {
                }

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // isShow follows visibility. Hiding the panel also removes the red marker and every moving
        // and virtual car marker from the map.
        isShow = !hidden;
        if (hidden) {
            MarkerManager.getInstance().clearRedMarker();
            MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
            MarkerManager.getInstance().removeMoveCarMakerAll();
        }
    }

    private boolean isShowCommonly(int flag) {
        return 4 != flag;
    }

    private boolean isShowOtherCall(int flag) {
        return 5 == flag;
    }

    private boolean isShowPickUp(int flag) {
        return 3 == flag;
    }

    private boolean isShowReservation(int flag) {
        return 2 == flag;
    }
}
