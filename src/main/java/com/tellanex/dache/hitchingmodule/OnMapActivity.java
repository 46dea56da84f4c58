/*
 * Shows one carpool invite or booked order on an AMap map, with a details card and action buttons
 * below it, for either the passenger or the driver. The int field type chooses one of four page
 * modes, and type, inviteId and orderId are read from the launch intent. showPageInfo asks
 * OnMapModel for invite info or the itinerary, and the model's OnMap callbacks (showInviteDriver,
 * showInvitePassenger, showPassengerItinerary, showDriverItinerary) fill the card, pick buttons
 * from the order state and draw markers and an arc through setPoint. Accepted invites and EventBus
 * order-change events move the page into an order mode and re-request the itinerary. Other
 * EventBus events close the page on cancel, hide the payment fragment after paying, and refresh
 * the unread chat badge.
 */
package com.tellanex.dache.hitchingmodule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseCompatActivity;
import com.tellanex.dache.beans.ClearChatMsgNumBean;
import com.tellanex.dache.beans.HitchChatInfoBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.chatmodule.MyChatActivity;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.controls.onmap.OnMap;
import com.tellanex.dache.controls.onmap.OnMapModel;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.respone.bean.DriverInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.ItineraryDriverResponseBean;
import com.tellanex.dache.respone.bean.ItineraryPassengerResponseBean;
import com.tellanex.dache.respone.bean.PassengerInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.PayMessageResponseBean;
import com.tellanex.dache.respone.bean.SfcOrderCancelResponseBean;
import com.tellanex.dache.respone.bean.SfcOrderChangeResponseBean;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.AssetFileUtils;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MapUtils;
import com.tellanex.dache.utils.PopupWindowManager;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.widget.RoundImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顺风车邀约/行程界面,含地图
 */
public class OnMapActivity extends BaseCompatActivity implements OnMap, View.OnClickListener, CancelImp {

    /**
     * Intent extra keys. ORDER_DETAIL_INFO may carry an already loaded driver-side order bean,
     * which initData renders at once instead of sending a request.
     */
    public static final String ORDER_DETAIL_INFO = "orderDetailInfo";
    public static final String INVITE_ID = "inviteID";
    public static final String ORDER_ID = "orderID";
    /**
     * 乘客邀约
     */
    public static final int PASSENGER_INVITE_TYPE = 0;
    /**
     * 司机邀约
     */
    public static final int DRIVER_INVITE_TYPE = 1;
    /**
     * 乘客订单
     */
    public static final int PASSENGER_ORDER_TYPE = 2;
    /**
     * 司机订单
     */
    public static final int DRIVER_ORDER_TYPE = 3;

    /**
     * Extra key for the page mode; it should hold one of the four *_TYPE constants, and when it is
     * missing the page falls back to PASSENGER_INVITE_TYPE.
     */
    public static final String TRIP_TYPE = "tripType";
    /**
     * Created on first use in goCancelOrder, with this activity as its CancelImp callback.
     */
    private CancelModel cancelModel;
    /**
     * 默认状态页面,乘客邀约
     */
    private int type = PASSENGER_INVITE_TYPE;
    /**
     * View references, all found by id in init(); every render method writes into them, so init
     * must run before any data arrives.
     */
    private ImageView ivFinish;
    private TextView labelTextView;
    private TextView priceTextView;
    private TextView unitTextView;
    private TextView seatsTextView;
    private ImageView seatsIconImageView;
    private TextView enddistanceTextView;
    private TextView endpositionTextView;
    private TextView startingdistanceTextView;
    private TextView startingpositionTextView;
    private TextView percentageTextView;
    private TextView datetimerangesTextView;
    private TextView drivernameTextView;
    private ConstraintLayout tagConstraintLayout;
    private TextView taglabelTextView;
    private ImageView starIconImageView;
    private TextView scoreTextView;
    private TextView carinfoTextView;
    private TextView phonelabelTextView;
    private TextView rebatelabelTextView;
    private ConstraintLayout rebateConstraintLayout;
    private TextView orderseatsTextView;
    private TextView creditTextView;
    private TextView remarksTextView;
    private TextView tipTextView;
    private TextView statusTextView;
    private TextView labelTwoTextView;
    private ConstraintLayout blackbuttonConstraintLayout;
    private ConstraintLayout orangebuttonConstraintLayout;
    private ConstraintLayout scrollingConstraintLayout;
    /**
     * Zero means no invite is known; onOrderChangeBus only re-requests invite info when this is
     * non-zero.
     */
    private int inviteId = 0;
    /**
     * Zero until an intent extra, an accepted invite or a state-1 invite supplies a real id;
     * initData skips the unread-count lookup while it is zero, and every EventBus handler compares
     * event ids against it.
     */
    private long orderId = 0;
    /**
     * Cached by callPhonePrivacy; onClick treats null as "number not fetched yet" and asks the
     * model, otherwise it reuses this value.
     */
    private String phone;
    /**
     * D formats the day of month with a suffix and H formats hour:minute; both are built in
     * initData, so getTime can only run after initData.
     */
    private SimpleDateFormat simpleDateFormatD, simpleDateFormatH;
    /**
     * The map object taken from mapViewOnMap in initMap; setPoint returns early while it is null.
     */
    private AMap aMap;
    private MapView mapViewOnMap;
    private OnMapModel onMapModel;
    private CommonlyDialogManager commonlyDialogManager;
    /**
     * Invite responses are kept as received, including null, so the last response is always the
     * one stored.
     */
    private DriverInviteInfoResponseBean driverInviteInfoResponseBean;
    private PassengerInviteInfoResponseBean passengerInviteInfoResponseBean;
    /**
     * Order as seen by the passenger, with driver details; set by showDriverItinerary and read
     * whenever type is PASSENGER_ORDER_TYPE (buttons, menu, countdown, contact checks).
     */
    private ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean sfcShareOrdersBean;
    /**
     * Order as seen by the driver, with passenger details; set by showPassengerItinerary and read
     * whenever type is DRIVER_ORDER_TYPE.
     */
    private ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean dataBean;
    private LinearLayout llMore;
    private LinearLayout llFrame;
    /**
     * Created once in showPayInfo and reused; hideFragment only hides it, so later payments show
     * the same instance again.
     */
    private HitchPayFragment hitchPayFragment;

    private RoundImageView headpicImageView;
    private TextView tvWaiting;
    private ImageView messageImageView;
    private TextView messagelabelTextView;
    private TextView tv_unread_num;
    private View separatorLineConstraintLayout;
    private ImageView phoneImageView;

    /**
     * The start marker, end marker and arc are drawn together; setPoint draws only while all three
     * are null, so they must be removed together as well.
     */
    private Marker startMarkerOnlyIcon;
    private Marker endMarkerOnlyIcon;
    private Arc arc;
    /**
     * Payment countdown shown on the passenger page in state 1; only one exists at a time, and
     * closeCountDownTimer cancels it.
     */
    private CountDownTimer countDownTimerPay;

    /**
     * Every fragment ever added to the R.id.condition container; changeFragment uses it to choose
     * between add and show and to hide all others.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Main-thread handler for delayed itinerary refreshes; onDestroy removes all its callbacks so
     * none run after the page is gone.
     */
    private Handler handler = new Handler();
    /**
     * Reads type and orderId when it runs, not when it is posted, so a refresh posted before a
     * mode switch requests the newer order.
     */
    private Runnable getOrderInfoRunnable = () -> {
        if (onMapModel != null) {
            onMapModel.requestItinerary(type, orderId);
        }
    };

    /**
     * Opens the page straight in passenger-order mode for the given order; no inviteId is passed,
     * so it stays 0.
     */
    public static void launchPassengerOrderInfo(Activity activity, long orderId) {
        Intent intent = OnMapActivity.newIntent(activity);
        intent.putExtra(TRIP_TYPE, PASSENGER_ORDER_TYPE);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, OnMapActivity.class);
    }

    /**
     * Reuses this instance for a new launch: mode and ids are replaced, with missing extras
     * resetting the ids to 0, and data is requested again; ORDER_DETAIL_INFO is not read on this
     * path.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.type = intent.getIntExtra(TRIP_TYPE, PASSENGER_INVITE_TYPE);
        this.inviteId = intent.getIntExtra(INVITE_ID, 0);
        this.orderId = intent.getLongExtra(ORDER_ID, 0);
        showPageInfo();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.on_map_activity;
    }

    /**
     * Finds the map and all card views; initData uses llFrame and tv_unread_num found here, so
     * this has to run before it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initMap(savedInstanceState);
        init();
    }

    @Override
    protected void initData() {
        //修改状态栏字体颜色为黑色
        setStatusBarTextColor(false);
        // EventBus.register throws when this object is already registered, and any such exception
        // is swallowed here so setup continues.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        // Model that sends the requests and calls back into this activity through the OnMap
        // methods.
        onMapModel = new OnMapModel(this, this);
        simpleDateFormatD = new SimpleDateFormat("dd\u65e5 ", Locale.CHINA);
        simpleDateFormatH = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Defaults: invite mode and zero ids when the extras are absent.
        this.type = getIntent().getIntExtra(TRIP_TYPE, PASSENGER_INVITE_TYPE);
        this.inviteId = getIntent().getIntExtra(INVITE_ID, 0);
        this.orderId = getIntent().getLongExtra(ORDER_ID, 0);
        // The payment container stays hidden until showPayInfo is called.
        llFrame.setVisibility(View.GONE);
        // A preloaded driver-side bean is drawn directly without a request; type still comes from
        // TRIP_TYPE, so the launcher must also pass DRIVER_ORDER_TYPE for the driver buttons and
        // menu to match the bean.
        Serializable swipeCardResult = getIntent().getSerializableExtra(ORDER_DETAIL_INFO);
        if (swipeCardResult instanceof ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean) {
            showPassengerItinerary((ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean) swipeCardResult);
        } else {
            /*请求邀约或行程数据*/
            showPageInfo();
        }

        // The unread badge can only be looked up once an order id is known; invite pages that
        // start with id 0 show no badge here.
        if (orderId != 0) {
            int size = DBManager.getInstance().queryChatMsgUnReadNum(orderId);
            if (size > 0) {
                tv_unread_num.setVisibility(View.VISIBLE);
                tv_unread_num.setText(size + "");
            } else {
                tv_unread_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The MapView needs the activity lifecycle forwarded to it; checkMqtt(false) is a base-class
     * call made on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mapViewOnMap != null) {
            mapViewOnMap.onResume();
        }
        checkMqtt(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapViewOnMap != null) {
            mapViewOnMap.onPause();
        }
    }

    /**
     * The map saves its own state into the same bundle that initMap later hands back to
     * MapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapViewOnMap != null) {
            mapViewOnMap.onSaveInstanceState(outState);
        }
    }

    /**
     * Teardown order: stop events first, then the pay timer and pending refreshes, so no callback
     * touches the map or views after MapView.onDestroy.
     */
    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        closeCountDownTimer();
        handler.removeCallbacksAndMessages(null);
        if (mapViewOnMap != null) {
            mapViewOnMap.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * MapView.onCreate must receive the saved bundle before getMap is called. The map gets a
     * custom style built from two asset files, and rotate, tilt, locate-me and zoom buttons are
     * all turned off so the view only pans and pinch-zooms.
     */
    private void initMap(Bundle savedInstanceState) {
        mapViewOnMap = findViewById(R.id.map_view_on_map);
        mapViewOnMap.onCreate(savedInstanceState);
        aMap = mapViewOnMap.getMap();
        aMap.showMapText(true);
        //不展示室内地图
        aMap.showIndoorMap(false);

        byte[] styleData = new AssetFileUtils().getAssetFilePath(this, "style.data");
        byte[] styleExtraData = new AssetFileUtils().getAssetFilePath(this, "style_extra.data");

        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(styleData);
        customMapStyleOptions.setStyleExtraData(styleExtraData);
        customMapStyleOptions.setEnable(true);
        aMap.setCustomMapStyle(customMapStyleOptions);

        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //隐藏自带的放大和缩小图标
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The load listener does nothing; drawing does not wait for the map to finish loading.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
    }

    /**
     * Binds every card view and wires the clickable ones to onClick; the message label and other
     * text views are display only.
     */
    private void init() {
        scrollingConstraintLayout = findViewById(R.id.scrolling_constraint_layout);
        ivFinish = findViewById(R.id.iv_finish);
        labelTextView = findViewById(R.id.label_text_view);
        priceTextView = findViewById(R.id.price_text_view);
        unitTextView = findViewById(R.id.unit_text_view);
        seatsTextView = findViewById(R.id.seats_text_view);
        tv_unread_num = findViewById(R.id.tv_unread_num);
        seatsIconImageView = findViewById(R.id.seats_icon_image_view);
        enddistanceTextView = findViewById(R.id.enddistance_text_view);
        endpositionTextView = findViewById(R.id.endposition_text_view);
        startingdistanceTextView = findViewById(R.id.startingdistance_text_view);
        startingpositionTextView = findViewById(R.id.startingposition_text_view);
        percentageTextView = findViewById(R.id.percentage_text_view);
        datetimerangesTextView = findViewById(R.id.datetimeranges_text_view);
        drivernameTextView = findViewById(R.id.drivername_text_view);
        tagConstraintLayout = findViewById(R.id.tag_constraint_layout);
        taglabelTextView = findViewById(R.id.taglabel_text_view);
        starIconImageView = findViewById(R.id.star_icon_image_view);
        scoreTextView = findViewById(R.id.score_text_view);
        carinfoTextView = findViewById(R.id.carinfo_text_view);
        messageImageView = findViewById(R.id.message_image_view);
        messagelabelTextView = findViewById(R.id.messagelabel_text_view);
        phoneImageView = findViewById(R.id.phone_image_view);
        phonelabelTextView = findViewById(R.id.phonelabel_text_view);
        rebatelabelTextView = findViewById(R.id.rebatelabel_text_view);
        rebateConstraintLayout = findViewById(R.id.rebate_constraint_layout);
        orderseatsTextView = findViewById(R.id.orderseats_text_view);
        creditTextView = findViewById(R.id.credit_text_view);
        remarksTextView = findViewById(R.id.remarks_text_view);
        tipTextView = findViewById(R.id.tip_text_view);
        statusTextView = findViewById(R.id.status_text_view);
        orangebuttonConstraintLayout = findViewById(R.id.orangebutton_constraint_layout);
        labelTwoTextView = findViewById(R.id.label_two_text_view);
        blackbuttonConstraintLayout = findViewById(R.id.blackbutton_constraint_layout);
        labelTextView = findViewById(R.id.label_text_view);
        separatorLineConstraintLayout = findViewById(R.id.separator_line_constraint_layout);

        headpicImageView = findViewById(R.id.headpic_image_view);
        tvWaiting = findViewById(R.id.tv_waiting);

        llMore = findViewById(R.id.ll_more);
        llFrame = findViewById(R.id.ll_frame);
        ivFinish.setOnClickListener(this);
        llMore.setOnClickListener(this);
        blackbuttonConstraintLayout.setOnClickListener(this);
        orangebuttonConstraintLayout.setOnClickListener(this);
        phoneImageView.setOnClickListener(this);
        phonelabelTextView.setOnClickListener(this);
        messageImageView.setOnClickListener(this);
    }

    /**
     * Both card buttons go to exeNext with their view id, which decides the action from the page
     * mode and order state; the phone icon and its label share one handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blackbutton_constraint_layout:
            case R.id.orangebutton_constraint_layout:
                exeNext(v.getId());
                break;
            case R.id.iv_finish:
                finishActivity();
                break;
            case R.id.ll_more:
                moreMenu();
                break;
            case R.id.message_image_view:
                sendMsg();
                break;
            case R.id.phone_image_view:
            case R.id.phonelabel_text_view:
                // In state 8 contact is blocked for both roles: a driver page is told it cannot
                // call the passenger and a passenger page that it cannot call the driver, and no
                // call is attempted.
                if (type == DRIVER_ORDER_TYPE && dataBean != null && dataBean.getState() == 8) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.not_give_passenger_call);
                    String hint = getString(R.string.not_give_passenger_call_hint);
                    commonlyDialogManager.showContactDriverDialog(this, title, hint);
                    return;
                }
                if (type == PASSENGER_ORDER_TYPE && sfcShareOrdersBean != null && sfcShareOrdersBean.getState() == 8) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.not_give_driver_call);
                    String hint = getString(R.string.not_give_driver_call_hint);
                    commonlyDialogManager.showContactDriverDialog(this, title, hint);
                    return;
                }
                // Without a cached number the model is asked for one; once callPhonePrivacy has
                // stored a number, later taps go straight to the call dialog.
                if (this.phone == null) {
                    onMapModel.onCall(type, orderId);
                } else {
                    callPhonePrivacy(phone);
                }
                break;
        }
    }

    /**
     * Opens chat for the current order, or in state 8 shows the matching "cannot message" dialog
     * instead. The isDriver flag is false for both passenger modes and true for both driver modes,
     * and an invite page still passes orderId, which may be 0.
     */
    private void sendMsg() {
        if (type == DRIVER_ORDER_TYPE && dataBean != null && dataBean.getState() == 8) {
            if (commonlyDialogManager == null) {
                commonlyDialogManager = new CommonlyDialogManager();
            }
            String title = getString(R.string.not_give_passenger_send_message);
            String hint = getString(R.string.not_give_passenger_send_message_hint);
            commonlyDialogManager.showContactDriverDialog(this, title, hint);
            return;
        }
        if (type == PASSENGER_ORDER_TYPE && sfcShareOrdersBean != null && sfcShareOrdersBean.getState() == 8) {
            if (commonlyDialogManager == null) {
                commonlyDialogManager = new CommonlyDialogManager();
            }
            String title = getString(R.string.not_give_driver_send_message);
            String hint = getString(R.string.not_give_driver_send_message_hint);
            commonlyDialogManager.showContactDriverDialog(this, title, hint);
            return;
        }
        Intent intent = new Intent(this, MyChatActivity.class);
        HitchChatInfoBean hitchChatInfoBean = new HitchChatInfoBean();
        if (type == PASSENGER_INVITE_TYPE || type == PASSENGER_ORDER_TYPE) {
            hitchChatInfoBean.setDriver(false);
        } else {
            hitchChatInfoBean.setDriver(true);
        }
        hitchChatInfoBean.setOrderId(orderId);
        intent.putExtra("sfcInfo", hitchChatInfoBean);
        startActivity(intent);
    }

    /**
     * Handles two request codes. For 108 with CALL_PHONE granted it retries the call with the
     * cached phone; for 110 with CAMERA granted it retries starting the trip. Only the first
     * permission in each result is checked, and super is always called afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 108) {
            if (permissions.length > 0 && grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhonePrivacy(phone);
                }
            }
        } else if (requestCode == 110) {
            if (permissions.length > 0 && grantResults.length > 0) {
                if (Manifest.permission.CAMERA.equals(permissions[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        requestDriverTripStart();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Public accessor so other classes holding this activity can read the current order id.
     */
    public long getOrderId() {
        return orderId;
    }

    /**
     * Invite pages always get the customer popup. Order pages pick a popup from the state: 1–2 the
     * order popup, 3/5/9 the customer popup, 4/6/7/8 the in-progress popup. Any other state, or a
     * bean not loaded yet, shows nothing. The last flag is true on the passenger page and false on
     * the driver page.
     */
    private void moreMenu() {
        if (type == PASSENGER_INVITE_TYPE || type == DRIVER_INVITE_TYPE) {
            PopupWindowManager.showHitchMorePopupCustomer(this, llMore);
        } else if (type == PASSENGER_ORDER_TYPE) {
            /*乘客*/
            if (sfcShareOrdersBean == null) return;
            int state = sfcShareOrdersBean.getState();
            switch (state) {
                case 1:
                case 2:
                    PopupWindowManager.showHitchMorePopupOrder(this, llMore);
                    break;
                case 3:
                case 5:
                case 9:
                    PopupWindowManager.showHitchMorePopupCustomer(this, llMore);
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                    PopupWindowManager.showHitchMorePopupOrderUnderway(this, llMore, String.valueOf(orderId), true);
                    break;
            }
        } else if (type == DRIVER_ORDER_TYPE) {
            if (dataBean == null) return;
            int state = dataBean.getState();
            switch (state) {
                case 1:
                case 2:
                    PopupWindowManager.showHitchMorePopupOrder(this, llMore);
                    break;
                case 3:
                case 5:
                case 9:
                    PopupWindowManager.showHitchMorePopupCustomer(this, llMore);
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                    PopupWindowManager.showHitchMorePopupOrderUnderway(this, llMore, String.valueOf(orderId), false);
                    break;
            }
        }
    }

    /**
     * Asks CancelModel for cancel info with kind 3 on a passenger order and 4 on a driver order;
     * on an invite page nothing is requested.
     */
    public void goCancelOrder() {
        if (cancelModel == null) {
            cancelModel = new CancelModel(getCurrContext(), this);
        }
        if (type == PASSENGER_ORDER_TYPE) {
            cancelModel.requestCancelInfo(3, orderId);
        } else if (type == DRIVER_ORDER_TYPE) {
            cancelModel.requestCancelInfo(4, orderId);
        }
    }

    /**
     * The parameter is the clicked view id and shadows the field, so the page mode is read as
     * this.type throughout. The black button either answers an invite or runs the state's main
     * action behind a confirm dialog; the orange button answers invites or starts navigation on
     * the driver page.
     */
    private void exeNext(int type) {
        if (type == R.id.blackbutton_constraint_layout) {
            if (this.type == PASSENGER_INVITE_TYPE || this.type == DRIVER_INVITE_TYPE) {
                // The black button sends invite answer code 1 and the orange button sends code 0.
                consentOrrRefusal(1);
            } else if (this.type == PASSENGER_ORDER_TYPE) {
                // Passenger states: 1 asks for payment details, whose reply arrives in
                // showPayInfo; 6 and 7 show confirm dialogs; 8 goes straight to confirmButton.
                // Other states do nothing.
                int state = sfcShareOrdersBean.getState();
                if (state == 1) {//未支付
                    onMapModel.requestPayMessage(orderId);
                } else if (state == 6) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.button_right_text_six);
                    String content = getString(R.string.button_dialog_content_get_site_on);
                    // The current state is handed to the dialog; confirmButton takes the same
                    // state codes and runs the matching request.
                    commonlyDialogManager.showOnMapDialog(this, title, content, getString(R.string.prompt_cancel), getString(R.string.confirm_btn), state);
                } else if (state == 7) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.button_right_text_eight);
                    String content = getString(R.string.button_dialog_content_get_off);
                    commonlyDialogManager.showOnMapDialog(this, title, content, getString(R.string.prompt_cancel), getString(R.string.confirm_btn), state);
                } else if (state == 8) {
                    confirmButton(state);
                }
            } else if (this.type == DRIVER_ORDER_TYPE) {//司机
                // Driver states 2, 4, 7 and 8 each open a confirm dialog, and 7 and 8 share the
                // trip-end text; other states do nothing.
                int state = dataBean.getState();
                if (state == 2) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.button_dialog_right_text_night);
                    String content = getString(R.string.button_dialog_right_text_ten);
                    commonlyDialogManager.showOnMapDialog(this, title, content, getString(R.string.prompt_cancel), getString(R.string.confirm_btn), state);
                } else if (state == 4) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.button_dialog_title_get_site);
                    String content = getString(R.string.button_dialog_content_get_site);
                    commonlyDialogManager.showOnMapDialog(this, title, content, getString(R.string.prompt_cancel), getString(R.string.confirm_btn), state);
                } else if (state == 7 || state == 8) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    String title = getString(R.string.button_right_text_four);
                    String content = getString(R.string.button_dialog_content_trip_end);
                    commonlyDialogManager.showOnMapDialog(this, title, content, getString(R.string.prompt_cancel), getString(R.string.confirm_btn), state);
                }
            }
        } else if (type == R.id.orangebutton_constraint_layout) {
            if (this.type == PASSENGER_INVITE_TYPE || this.type == DRIVER_INVITE_TYPE) {
                consentOrrRefusal(0);
            } else if (this.type == DRIVER_ORDER_TYPE) {
                // Orange button on the driver page: states 2, 4 and 6 navigate to the first
                // passenger's pickup point and state 7 to that passenger's destination, starting
                // from the location cached on the application object.
                int state = dataBean.getState();
                List<ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = dataBean.getSfcOrderPassenger();
                double currLat = MyApplication.getInstance().currLat;
                double currLng = MyApplication.getInstance().currLng;
                String address = MyApplication.getInstance().address;
                ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean;
                if (state == 2 || state == 4 || state == 6) {
                    /*前往乘客所在地*/
                    if (sfcOrderPassenger == null || sfcOrderPassenger.size() <= 0) return;
                    //导航到乘客订单的第一个点
                    sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                    String depPoint = sfcOrderPassengerBean.getDepPoint();//经纬度
                    String departure = sfcOrderPassengerBean.getDeparture();//地址

                    // Points are stored as "lng,lat", so index 1 is passed as latitude and index 0
                    // as longitude.
                    String[] arr = depPoint.split(",");
                    // Navigation needs the external map app checked by MapUtils.isGdMapInstalled;
                    // without it only a prompt is shown.
                    if (MapUtils.isGdMapInstalled()) {
                        MapUtils.openGaoDeNavi(this, currLat, currLng, address,
                                Double.valueOf(arr[1]), Double.valueOf(arr[0]), departure);
                    } else {
                        setPromptContent(getString(R.string.button_gd_no_install));
                    }
                } else if (state == 7) {
                    /*前往乘客终点*/
                    if (sfcOrderPassenger == null || sfcOrderPassenger.size() <= 0) return;
                    sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                    String destPoint = sfcOrderPassengerBean.getDestPoint();//经纬度
                    String destination = sfcOrderPassengerBean.getDestination();//地址
                    String[] arr = destPoint.split(",");
                    if (MapUtils.isGdMapInstalled()) {
                        MapUtils.openGaoDeNavi(this, currLat, currLng, address,
                                Double.valueOf(arr[1]), Double.valueOf(arr[0]), destination);
                    } else {
                        setPromptContent(getString(R.string.button_gd_no_install));
                    }
                }
            }
        }
    }

    //邀约同意或拒绝
    private void consentOrrRefusal(int type) {
        // Passes the page mode, the invite id and the answer code; the result comes back through
        // inviteProcess.
        onMapModel.requestInviteProcess(this.type, inviteId, type);
    }

    /**
     * Requests invite info for the two invite modes and the itinerary for the two order modes; any
     * other type value requests nothing.
     */
    private void showPageInfo() {
        switch (type) {
            case PASSENGER_INVITE_TYPE:
            case DRIVER_INVITE_TYPE:
                onMapModel.requestInviteInfo(type, inviteId);
                break;
            case PASSENGER_ORDER_TYPE:
            case DRIVER_ORDER_TYPE:
                onMapModel.requestItinerary(type, orderId);
                break;
        }
    }

    /**
     * Formats a Unix time in seconds. With isRange true it gives "<today|tomorrow> HH:mm" for
     * those two days and "<dd-suffix> HH:mm" otherwise; with false it gives "-HH:mm", so the two
     * calls joined read as a start-end range.
     */
    @NonNull
    private String getTime(int timestamp, boolean isRange) {
        // Multiplying by the long 1000L keeps the product from overflowing int for present-day
        // second counts.
        long timestampMillis = timestamp * 1000L;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestampMillis);
        // The year and day-of-year are compared together to choose the today or tomorrow wording.
        int dayData = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int todayData = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Adding one day before reading gives tomorrow's key, rolling into the next year
        // correctly: the last day of year Y gives Y*1000+365, and the next day gives (Y+1)*1000+1
        // rather than Y*1000+366.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int nextDayData = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // The hour:minute part is built once and used by every branch.
        String timeStr = simpleDateFormatH.format(new Date(timestampMillis));
        if (isRange) {
            String dateStr;
            if (dayData == todayData || dayData == nextDayData) {
                if (dayData == todayData) {
                    dateStr = MyApplication.getInstance().getString(R.string.today_unit);
                } else {
                    dateStr = MyApplication.getInstance().getString(R.string.tomorrow_unit);
                }
                return dateStr + " " + timeStr;
            } else {
                String simpleDate = simpleDateFormatD.format(new Date(timestampMillis));
                return simpleDate + timeStr;
            }
        } else {
            // Only the time is shown for the end of the range, even if it falls on another day.
            return "-" + timeStr;
        }
    }

    /**
     * Renders a driver's invite on the passenger side. Invite states 0 and 1 fill the card with
     * driver, car, time, distance and price and draw the route; any other state shows the model's
     * tip dialog instead. State 1 then switches this page to passenger-order mode and requests
     * that order's itinerary.
     */
    @Override
    public void showInviteDriver(DriverInviteInfoResponseBean driverInviteInfoResponseBean, String tipText) {
        this.driverInviteInfoResponseBean = driverInviteInfoResponseBean;
        // The field is set before the null check, so a null response still replaces the previous
        // bean.
        if (driverInviteInfoResponseBean == null || driverInviteInfoResponseBean.getData() == null) {
            return;
        }
        DriverInviteInfoResponseBean.DataBean data = driverInviteInfoResponseBean.getData();
        String headImg = data.getInvite().getHeadImg();
        String realName = data.getInvite().getRealName();
        int optimal = data.getInvite().getOptimal();
        double score = data.getInvite().getScore();
        String vehicleNo = data.getInvite().getVehicleNo();
        String brand = data.getInvite().getBrand();
        String model = data.getInvite().getModel();
        String color = data.getInvite().getColor();
        int earliestTime = data.getInvite().getEarliestTime();
        int latestTime = data.getInvite().getLatestTime();
        int percent = data.getInvite().getPercent();
        String departure = data.getInvite().getDeparture();
        String destination = data.getInvite().getDestination();
        int depDistance = data.getInvite().getDepDistance();
        int destDistance = data.getInvite().getDestDistance();
        String depLongLat = data.getInvite().getDepLongLat();
        String destLongLat = data.getInvite().getDestLongLat();
        int overNum = data.getInvite().getOverNum();
        int tolls = data.getInvite().getTolls();
        int fareLeast = data.getInvite().getFareLeast();
        int state = data.getInvite().getState();
        if (state == 0 || state == 1) {//邀约
            // The discount is the gap between two amounts in the same unit: tolls 3000 and
            // fareLeast 2500 give a rebate of 500, which PayAmountConversion.minuteToYuan formats
            // like the price.
            int rebate = tolls - fareLeast;//邀约期间的优惠
            // Car info joins the non-empty parts as "<plate> <brand><model>•<color>", e.g. plate
            // P1, brand B, model M and color C give "P1 BM•C"; missing parts are simply left out.
            StringBuilder carInfoSBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(vehicleNo)) {
                carInfoSBuilder.append(vehicleNo).append(" ");
            }
            if (!TextUtils.isEmpty(brand)) {
                carInfoSBuilder.append(brand);
            }
            if (!TextUtils.isEmpty(model)) {
                carInfoSBuilder.append(model);
            }
            if (!TextUtils.isEmpty(color)) {
                carInfoSBuilder.append("•").append(color);
            }
            String carInfo = carInfoSBuilder.toString();
            // Joins the two halves of the time window, e.g. "<today> 08:00" plus "-09:30".
            String datetimerangesStr = getTime(earliestTime, true)
                    + getTime(latestTime, false);
            String percentageStr = percent + getString(R.string.on_map_activity_percentage_text_view_text);
            // Integer division by 100 runs first and truncates, then division by 10.0F leaves one
            // decimal: 12345 becomes 123, then 12.3, shown with the km unit string.
            float rangeDistance = depDistance / 100 / 10.0F;
            float enddistance = destDistance / 100 / 10.0F;
            String rangeDistanceText = rangeDistance + MyApplication.getInstance().getString(R.string.km_unit_km);
            String endDistanceText = enddistance + MyApplication.getInstance().getString(R.string.km_unit_km);
            String seatsTextText = String.format(getString(R.string.on_map_activity_seats_text_view_text), String.valueOf(overNum));
            String rebatelabelText = String.format(getString(R.string.on_map_activity_rebatelabel_text_view_text), PayAmountConversion.minuteToYuan(rebate));
            // The tag badge shows only when optimal is non-zero.
            if (optimal == 0) {
                tagConstraintLayout.setVisibility(View.GONE);
            } else {
                taglabelTextView.setText(getString(R.string.on_map_activity_taglabel_text_view_text));
                tagConstraintLayout.setVisibility(View.VISIBLE);
            }
            drivernameTextView.setText(realName);
            starIconImageView.setVisibility(View.VISIBLE);
            scoreTextView.setText(String.valueOf(score));
            scoreTextView.setVisibility(View.VISIBLE);
            carinfoTextView.setText(carInfo);
            carinfoTextView.setVisibility(View.VISIBLE);
            datetimerangesTextView.setText(datetimerangesStr);
            percentageTextView.setText(percentageStr);
            startingpositionTextView.setText(departure);
            endpositionTextView.setText(destination);
            startingdistanceTextView.setText(rangeDistanceText);
            enddistanceTextView.setText(endDistanceText);
            // Driver-invite layout: the seats-left line with its icon replaces the passenger
            // order-seats line, and chat and phone stay hidden until an order exists.
            orderseatsTextView.setText("");
            orderseatsTextView.setVisibility(View.GONE);
            seatsTextView.setText(seatsTextText);
            seatsTextView.setVisibility(View.VISIBLE);
            seatsIconImageView.setVisibility(View.VISIBLE);
            remarksTextView.setVisibility(View.GONE);
            creditTextView.setVisibility(View.GONE);
            priceTextView.setText(PayAmountConversion.minuteToYuan(tolls));
            rebatelabelTextView.setText(rebatelabelText);
            rebateConstraintLayout.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.GONE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text));
            statusTextView.setVisibility(View.VISIBLE);
            labelTwoTextView.setText(getString(R.string.on_map_activity_label_two_text_view_text));
            labelTextView.setText(getString(R.string.on_map_activity_label_text_view_text_confirm));
            orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            separatorLineConstraintLayout.setVisibility(View.VISIBLE);
            messageImageView.setVisibility(View.GONE);
            messagelabelTextView.setVisibility(View.GONE);

            phoneImageView.setVisibility(View.GONE);
            phonelabelTextView.setVisibility(View.GONE);
            tvWaiting.setText(getString(R.string.to_be_confirmed));

            // The avatar loads asynchronously from the invite's image address.
            Glide.with(getCurrContext()).load(headImg).into(headpicImageView);

            // enable true clears any earlier markers and arc before the invite's route is drawn.
            setPoint(departure, destination, depLongLat, destLongLat, true);

            // An invite already in state 1 is treated as an order: the page switches to
            // PASSENGER_ORDER_TYPE and the order id from the response replaces orderId before the
            // itinerary request.
            if (state == 1) {
                type = PASSENGER_ORDER_TYPE;
                orderId = data.getOrderId();
                onMapModel.requestItinerary(type, orderId);
            }
        } else {
            onMapModel.showDialogTip(tipText, true);
        }
    }

    /**
     * Renders a passenger's invite on the driver side, mirroring showInviteDriver but with
     * passenger fields (credit, seat request, remark, tip). State 1 switches the page to
     * DRIVER_ORDER_TYPE and requests that order's itinerary.
     */
    @Override
    public void showInvitePassenger(PassengerInviteInfoResponseBean passengerInviteInfoResponseBean, String tipText) {
        this.passengerInviteInfoResponseBean = passengerInviteInfoResponseBean;
        if (passengerInviteInfoResponseBean == null || passengerInviteInfoResponseBean.getData() == null) {
            return;
        }
        PassengerInviteInfoResponseBean.DataBean data = passengerInviteInfoResponseBean.getData();
        String headImg = data.getInvite().getHeadImg();
        String realName = data.getInvite().getRealName();
        String creditSfc = data.getInvite().getCreditSfc();
        int earliestTime = data.getInvite().getEarliestTime();
        int latestTime = data.getInvite().getLatestTime();
        int percent = data.getInvite().getPercent();
        String departure = data.getInvite().getDeparture();
        String destination = data.getInvite().getDestination();
        int depDistance = data.getInvite().getDepDistance();
        int destDistance = data.getInvite().getDestDistance();
        String depLongLat = data.getInvite().getDepLongLat();
        String destLongLat = data.getInvite().getDestLongLat();
        String comment = data.getInvite().getComment();
        int tolls = data.getInvite().getTolls();
        int tip = data.getInvite().getTip();
        int peopleNum = data.getInvite().getPeopleNum();
        int state = data.getInvite().getState();
        int sharingApprove = data.getInvite().getSharingApprove();
        if (state == 0 || state == 1) {//邀约
            String datetimerangesStr = getTime(earliestTime, true)
                    + getTime(latestTime, false);
            String percentageStr = percent + getString(R.string.on_map_activity_percentage_text_view_text);
            float rangeDistance = depDistance / 100 / 10.0F;
            float enddistance = destDistance / 100 / 10.0F;
            String rangeDistanceText = rangeDistance + MyApplication.getInstance().getString(R.string.km_unit_km);
            String endDistanceText = enddistance + MyApplication.getInstance().getString(R.string.km_unit_km);
            // sharingApprove 0 picks the "_dont" seat string and any other value the regular one;
            // both insert peopleNum.
            String seatsTextText = sharingApprove == 0 ? String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text_dont), String.valueOf(peopleNum)) :
                    String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text), String.valueOf(peopleNum));
            String tipText1 = String.format(getString(R.string.order_view_holder_tip_text_view_text), PayAmountConversion.minuteToYuan(tip));
            tagConstraintLayout.setVisibility(View.GONE);
            drivernameTextView.setText(realName);
            starIconImageView.setVisibility(View.GONE);
            scoreTextView.setVisibility(View.GONE);
            carinfoTextView.setText("");
            carinfoTextView.setVisibility(View.GONE);
            creditTextView.setText(creditSfc);
            creditTextView.setVisibility(View.VISIBLE);
            datetimerangesTextView.setText(datetimerangesStr);
            percentageTextView.setText(percentageStr);
            startingpositionTextView.setText(departure);
            endpositionTextView.setText(destination);
            startingdistanceTextView.setText(rangeDistanceText);
            enddistanceTextView.setText(endDistanceText);
            orderseatsTextView.setText(seatsTextText);
            orderseatsTextView.setVisibility(View.VISIBLE);
            seatsTextView.setText("");
            seatsTextView.setVisibility(View.GONE);
            seatsIconImageView.setVisibility(View.GONE);
            remarksTextView.setText(comment);
            remarksTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(PayAmountConversion.minuteToYuan(tolls));
            rebatelabelTextView.setText("");
            rebateConstraintLayout.setVisibility(View.GONE);
            // The tip line appears only for a positive tip.
            if (tip <= 0) {
                tipTextView.setVisibility(View.GONE);
            } else {
                tipTextView.setText(tipText1);
                tipTextView.setVisibility(View.VISIBLE);
            }
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text));
            statusTextView.setVisibility(View.GONE);
            labelTwoTextView.setText(getString(R.string.on_map_activity_label_two_text_view_text));
            labelTextView.setText(getString(R.string.on_map_activity_label_text_view_text_confirm));
            orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            // INVISIBLE hides the separator but keeps its space, unlike GONE in the driver-invite
            // layout.
            separatorLineConstraintLayout.setVisibility(View.INVISIBLE);
            messageImageView.setVisibility(View.GONE);
            messagelabelTextView.setVisibility(View.GONE);

            phoneImageView.setVisibility(View.GONE);
            phonelabelTextView.setVisibility(View.GONE);

            tvWaiting.setText(getString(R.string.to_be_confirmed));

            Glide.with(getCurrContext()).load(headImg).into(headpicImageView);

            setPoint(departure, destination, depLongLat, destLongLat, true);

            if (state == 1) {
                type = DRIVER_ORDER_TYPE;
                orderId = data.getOrderId();
                onMapModel.requestItinerary(type, orderId);
            }
        } else {
            onMapModel.showDialogTip(tipText, true);
        }
    }

    /**
     * Applies a pushed state change to the driver-side bean and redraws. Check-off flags change
     * only in states 7 and 8, and tolls only when setting is true. orderId is updated even when no
     * bean is loaded, and then nothing is redrawn.
     */
    @Override
    public void loadStateShowPassenger(long orderId, int state, int passengerOffState, int driverOffState, int tolls, boolean setting) {
        this.orderId = orderId;
        if (dataBean != null) {
            if (state == 8 || state == 7) {
                dataBean.setDriverCheckOff(driverOffState);
                dataBean.setPassengerCheckOff(passengerOffState);
                if (setting) {
                    dataBean.setDriverTolls(tolls);
                }
            }
            dataBean.setState(state);
            showPassengerItinerary(dataBean);
        }
    }

    /**
     * Applies a pushed state change to the passenger-side bean and redraws; the passenger
     * check-off flag changes only in state 8. With no bean loaded only orderId is updated.
     */
    @Override
    public void loadStateShowDriver(long orderId, int state, int passengerOffState) {
        this.orderId = orderId;
        if (sfcShareOrdersBean != null) {
            if (state == 8) {
                sfcShareOrdersBean.setPassengerCheckOff(passengerOffState);
            }
            sfcShareOrdersBean.setState(state);
            showDriverItinerary(sfcShareOrdersBean);
        }
    }

    /**
     * The number is cached before the permission check, so the grant path in
     * onRequestPermissionsResult can call again with it; the call dialog appears only when
     * isCallPermission(109) returns true.
     */
    @Override
    public void callPhonePrivacy(String phone) {
        this.phone = phone;
        if (isCallPermission(109)) {
            TaxiDialogManager.getInstance().showDialogCallPhone(this, phone);
        }
    }

    /**
     * Renders the driver's page with the first passenger's details. Every passenger field is read
     * from index 0 of the passenger lists, so both must be non-empty. The card is first set to a
     * shared layout, and then one branch per state changes status text, button labels and
     * visibility and redraws the map.
     */
    @Override
    public void showPassengerItinerary(ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean dataBean) {
        this.dataBean = dataBean;
        int state = dataBean.getState();
        String headImg = dataBean.getPassengerBaseInfo().get(0).getSmallHeadImg();
        String realName = dataBean.getPassengerBaseInfo().get(0).getPassengerName();
        String creditRating = dataBean.getPassengerBaseInfo().get(0).getCreditRating();//信用等级
        int earliestTime = dataBean.getSfcOrderPassenger().get(0).getEarliestTime();
        int latestTime = dataBean.getSfcOrderPassenger().get(0).getLatestTime();
        int percent = dataBean.getPassengerPercent();
        String departure = dataBean.getSfcOrderPassenger().get(0).getDeparture();
        String destination = dataBean.getSfcOrderPassenger().get(0).getDestination();
        int depDistance = dataBean.getPassengerDepDistance();
        int destDistance = dataBean.getPassengerDestDistance();
        String depLongLat = dataBean.getSfcOrderPassenger().get(0).getDepPoint();
        String destLongLat = dataBean.getSfcOrderPassenger().get(0).getDestPoint();
        String comment = dataBean.getSfcOrderPassenger().get(0).getComment();
        int tolls = dataBean.getDriverTolls();
        int tip = dataBean.getSfcOrderPassenger().get(0).getTip();
        int peopleNum = dataBean.getPassengerNum();
        int sharingApprove = dataBean.getSfcOrderPassenger().get(0).getSharingApprove();
        int driverCheckOff = dataBean.getDriverCheckOff();
        int passengerCheckOff = dataBean.getPassengerCheckOff();
        // Time window, percentage, distances, seats and tip use the same conversions as the invite
        // pages.
        String datetimerangesStr = getTime(earliestTime, true)
                + getTime(latestTime, false);
        String percentageStr = percent + getString(R.string.on_map_activity_percentage_text_view_text);
        float rangeDistance = depDistance / 100 / 10.0F;
        float enddistance = destDistance / 100 / 10.0F;
        String rangeDistanceText = rangeDistance + MyApplication.getInstance().getString(R.string.km_unit_km);
        String endDistanceText = enddistance + MyApplication.getInstance().getString(R.string.km_unit_km);
        String seatsTextText = sharingApprove == 0 ? String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text_dont), String.valueOf(peopleNum)) :
                String.format(MyApplication.getInstance().getString(R.string.order_view_holder_orderseats_text_view_text), String.valueOf(peopleNum));
        String tipText = String.format(getString(R.string.order_view_holder_tip_text_view_text), PayAmountConversion.minuteToYuan(tip));
        tagConstraintLayout.setVisibility(View.GONE);
        drivernameTextView.setText(realName);
        starIconImageView.setVisibility(View.GONE);
        scoreTextView.setVisibility(View.GONE);
        carinfoTextView.setText("");
        carinfoTextView.setVisibility(View.GONE);
        creditTextView.setText(creditRating);
        creditTextView.setVisibility(View.VISIBLE);
        datetimerangesTextView.setText(datetimerangesStr);
        percentageTextView.setText(percentageStr);
        startingpositionTextView.setText(departure);
        endpositionTextView.setText(destination);
        startingdistanceTextView.setText(rangeDistanceText);
        enddistanceTextView.setText(endDistanceText);
        orderseatsTextView.setText(seatsTextText);
        orderseatsTextView.setVisibility(View.VISIBLE);
        seatsTextView.setText("");
        seatsTextView.setVisibility(View.GONE);
        seatsIconImageView.setVisibility(View.GONE);
        remarksTextView.setText(comment);
        remarksTextView.setVisibility(View.VISIBLE);
        priceTextView.setText(PayAmountConversion.minuteToYuan(tolls));
        rebatelabelTextView.setText("");
        rebateConstraintLayout.setVisibility(View.GONE);
        if (tip <= 0) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(tipText);
            tipTextView.setVisibility(View.VISIBLE);
        }
        statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text));
        statusTextView.setVisibility(View.GONE);
        labelTwoTextView.setText(getString(R.string.on_map_activity_label_two_text_view_text));
        labelTextView.setText(getString(R.string.on_map_activity_label_text_view_text_confirm));
        orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
        blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
        separatorLineConstraintLayout.setVisibility(View.INVISIBLE);
        messageImageView.setVisibility(View.VISIBLE);
        messagelabelTextView.setVisibility(View.VISIBLE);

        phoneImageView.setVisibility(View.VISIBLE);
        phonelabelTextView.setVisibility(View.VISIBLE);
        tvWaiting.setText(getString(R.string.to_be_confirmed));

        Glide.with(getCurrContext()).load(headImg).into(headpicImageView);
        // State 1: both buttons hidden with an unpaid status, and the route is redrawn from
        // scratch with enable true.
        if (state == 1) {// 未支付
            tvWaiting.setText(getString(R.string.to_be_status_pay));
            labelTextView.setText("");
            labelTwoTextView.setText("");
            blackbuttonConstraintLayout.setVisibility(View.GONE);
            orangebuttonConstraintLayout.setVisibility(View.GONE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_no_pay));
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, true);
            separatorLineConstraintLayout.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText(getString(R.string.button_right_text_three));
            labelTwoTextView.setText(getString(R.string.button_left_text_two));
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText("");
            statusTextView.setVisibility(View.GONE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            separatorLineConstraintLayout.setVisibility(View.GONE);
        } else if (state == 4) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText(getString(R.string.button_right_text_seven));
            labelTwoTextView.setText(getString(R.string.button_left_text_two));
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText("");
            statusTextView.setVisibility(View.GONE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            separatorLineConstraintLayout.setVisibility(View.GONE);
        } else if (state == 6) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText("");
            labelTwoTextView.setText(getString(R.string.button_left_text_two));
            blackbuttonConstraintLayout.setVisibility(View.GONE);
            orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
            separatorLineConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_sex));
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
        } else if (state == 7) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTwoTextView.setText(getString(R.string.button_left_text_two));

            // Once the driver has checked off (driverCheckOff 1) both buttons are hidden and the
            // status shows whether the passenger has checked off too; otherwise both buttons stay
            // with the end-trip label.
            if (driverCheckOff == 1) {
                labelTextView.setText("");
                blackbuttonConstraintLayout.setVisibility(View.GONE);
                orangebuttonConstraintLayout.setVisibility(View.GONE);

                if (passengerCheckOff == 0) {
                    statusTextView.setText(getString(R.string.status_no_passenger));
                } else {
                    statusTextView.setText(getString(R.string.status_yes_passenger));
                }
                statusTextView.setVisibility(View.VISIBLE);
                separatorLineConstraintLayout.setVisibility(View.VISIBLE);
            } else {
                labelTextView.setText(getString(R.string.button_right_text_four));
                blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
                orangebuttonConstraintLayout.setVisibility(View.VISIBLE);

                statusTextView.setText("");
                statusTextView.setVisibility(View.GONE);
                separatorLineConstraintLayout.setVisibility(View.GONE);
            }

            setPoint(departure, destination, depLongLat, destLongLat, false);

        } else if (state == 8) {
            tvWaiting.setText(getString(R.string.to_be_status_journey_end_order));
            labelTextView.setText("");
            labelTwoTextView.setText("");

            // In state 8 the black button is hidden in both cases; only the label text differs.
            if (driverCheckOff == 1) {
                labelTextView.setText("");
                blackbuttonConstraintLayout.setVisibility(View.GONE);
            } else {
                labelTextView.setText(getString(R.string.button_right_text_four));
                blackbuttonConstraintLayout.setVisibility(View.GONE);
            }
            orangebuttonConstraintLayout.setVisibility(View.GONE);

            statusTextView.setText("");
            statusTextView.setVisibility(View.GONE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            separatorLineConstraintLayout.setVisibility(View.GONE);
        } else if (state == 0
                || state == 3
                || state == 5
                || state == 9) {
            // States 0, 3, 5 and 9 only show the bean's message in a dialog; the card keeps the
            // shared layout set above and the map is left as it was.
            String msg = dataBean.getMsg();
            onMapModel.showDialogTip(msg, true);
        }
    }

    /**
     * Renders the passenger's page with driver and car details. Driver fields come from index 0 of
     * the driver list and its base-info list, and trip fields from index 0 of the passenger and
     * route lists. State 1 starts the payment countdown, and every other handled state stops it.
     */
    @Override
    public void showDriverItinerary(ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean sfcShareOrdersBean) {
        this.sfcShareOrdersBean = sfcShareOrdersBean;
        String headImg = sfcShareOrdersBean.getSfcDriver().get(0).getPassengerBaseInfo().get(0).getSmallHeadImg();
        String driverName = sfcShareOrdersBean.getSfcDriver().get(0).getPassengerBaseInfo().get(0).getDriverName();
        int optimal = sfcShareOrdersBean.getSfcDriver().get(0).getOptimal();
        double score = sfcShareOrdersBean.getSfcDriver().get(0).getScore();
        String vehicleNo = sfcShareOrdersBean.getSfcDriver().get(0).getVehicleNo();
        String brand = sfcShareOrdersBean.getSfcDriver().get(0).getBrand();
        String model = sfcShareOrdersBean.getSfcDriver().get(0).getModel();
        String color = sfcShareOrdersBean.getSfcDriver().get(0).getColor();
        int earliestTime = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getEarliestTime();
        int latestTime = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getLatestTime();
        int percent = sfcShareOrdersBean.getDriverPercent();
        String departure = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getDeparture();
        String destination = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getDestination();
        int depDistance = sfcShareOrdersBean.getPassengerDepDistance();
        int destDistance = sfcShareOrdersBean.getDriverDestDistance();
        String depLongLat = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getDepPoint();
        String destLongLat = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getDestPoint();
        // Seat counts come from the first shared route.
        int overNum = sfcShareOrdersBean.getSfcShareRoute().get(0).getOverNum();
        int peopleNum = sfcShareOrdersBean.getSfcShareRoute().get(0).getPeopleNum();
        int tolls = sfcShareOrdersBean.getTolls();
        int maxReturn = sfcShareOrdersBean.getSfcOrderPassenger().get(0).getMaxReturn();
        int state = sfcShareOrdersBean.getState();
        long orderOutTime = sfcShareOrdersBean.getOrderOutTime();
        String msg = sfcShareOrdersBean.getMsg();
        int hasComment = sfcShareOrdersBean.getHasComment();
        StringBuilder carInfoSBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(vehicleNo)) {
            carInfoSBuilder.append(vehicleNo).append(" ");
        }
        if (!TextUtils.isEmpty(brand)) {
            carInfoSBuilder.append(brand);
        }
        if (!TextUtils.isEmpty(model)) {
            carInfoSBuilder.append(model);
        }
        if (!TextUtils.isEmpty(color)) {
            carInfoSBuilder.append("•").append(color);
        }
        String carInfo = carInfoSBuilder.toString();
        String datetimerangesStr = getTime(earliestTime, true)
                + getTime(latestTime, false);
        String percentageStr = percent + getString(R.string.on_map_activity_percentage_text_view_text);
        float rangeDistance = depDistance / 100 / 10.0F;
        float enddistance = destDistance / 100 / 10.0F;
        String rangeDistanceText = rangeDistance + MyApplication.getInstance().getString(R.string.km_unit_km);
        String endDistanceText = enddistance + MyApplication.getInstance().getString(R.string.km_unit_km);
        String seatsTextText;
        // A full car (overNum 0 or less) shows the "full" string with peopleNum; otherwise the
        // number of free seats is shown.
        if (overNum <= 0) {
            seatsTextText = String.format(getString(R.string.on_map_activity_seats_text_view_text_full), String.valueOf(peopleNum));
        } else {
            seatsTextText = String.format(getString(R.string.on_map_activity_seats_text_view_text), String.valueOf(overNum));
        }
        // The rebate line on this page shows maxReturn, not a tolls difference as on the invite
        // page.
        String rebatelabelText = String.format(getString(R.string.on_map_activity_rebatelabel_text_view_text), PayAmountConversion.minuteToYuan(maxReturn));
        if (optimal == 0) {
            tagConstraintLayout.setVisibility(View.GONE);
        } else {
            taglabelTextView.setText(getString(R.string.on_map_activity_taglabel_text_view_text));
            tagConstraintLayout.setVisibility(View.VISIBLE);
        }
        drivernameTextView.setText(driverName);
        starIconImageView.setVisibility(View.VISIBLE);
        scoreTextView.setText(String.valueOf(score));
        scoreTextView.setVisibility(View.VISIBLE);
        carinfoTextView.setText(carInfo);
        carinfoTextView.setVisibility(View.VISIBLE);
        datetimerangesTextView.setText(datetimerangesStr);
        percentageTextView.setText(percentageStr);
        startingpositionTextView.setText(departure);
        endpositionTextView.setText(destination);
        startingdistanceTextView.setText(rangeDistanceText);
        enddistanceTextView.setText(endDistanceText);
        orderseatsTextView.setText("");
        orderseatsTextView.setVisibility(View.GONE);
        seatsTextView.setText(seatsTextText);
        seatsTextView.setVisibility(View.VISIBLE);
        seatsIconImageView.setVisibility(View.VISIBLE);
        remarksTextView.setVisibility(View.GONE);
        creditTextView.setVisibility(View.GONE);
        priceTextView.setText(PayAmountConversion.minuteToYuan(tolls));
        rebatelabelTextView.setText(rebatelabelText);
        rebateConstraintLayout.setVisibility(View.VISIBLE);
        tipTextView.setVisibility(View.GONE);
        orangebuttonConstraintLayout.setVisibility(View.VISIBLE);
        blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
        separatorLineConstraintLayout.setVisibility(View.VISIBLE);
        messageImageView.setVisibility(View.VISIBLE);
        messagelabelTextView.setVisibility(View.VISIBLE);

        phoneImageView.setVisibility(View.VISIBLE);
        phonelabelTextView.setVisibility(View.VISIBLE);
        tvWaiting.setText(getString(R.string.to_be_confirmed));

        Glide.with(getCurrContext()).load(headImg).into(headpicImageView);
        // Unpaid: the black button is shown, and countDownPay rewrites its label every second
        // until the deadline.
        if (state == 1) {// 未支付
            tvWaiting.setText(getString(R.string.to_be_status_pay));
            labelTextView.setText(getString(R.string.on_map_activity_label_text_view_text));
            labelTwoTextView.setText(getString(R.string.on_map_activity_label_two_text_view_text));
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_pay));
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, true);
            countDownPay(orderOutTime);
        } else if (state == 2) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText("");
            labelTwoTextView.setText("");
            blackbuttonConstraintLayout.setVisibility(View.GONE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_three));
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            // Every handled non-unpaid state cancels any running payment countdown.
            closeCountDownTimer();
        } else if (state == 4) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText("");
            labelTwoTextView.setText("");
            blackbuttonConstraintLayout.setVisibility(View.GONE);
            statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_four));
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            closeCountDownTimer();
        } else if (state == 6) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText(getString(R.string.button_right_text_six));
            labelTwoTextView.setText("");
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText("");
            statusTextView.setVisibility(View.GONE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            closeCountDownTimer();
        } else if (state == 7) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTextView.setText(getString(R.string.button_right_text_eight));
            labelTwoTextView.setText("");
            blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
            statusTextView.setText("");
            statusTextView.setVisibility(View.GONE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            closeCountDownTimer();
        } else if (state == 8) {
            tvWaiting.setText(getString(R.string.to_be_status_journey));
            labelTwoTextView.setText("");
            // After the trip ends, the black button offers a rating only while hasComment is 0.
            if (hasComment == 0) {
                labelTextView.setText(getString(R.string.to_evaluate));
                blackbuttonConstraintLayout.setVisibility(View.VISIBLE);
                statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_ten));
            } else {
                labelTextView.setText("");
                blackbuttonConstraintLayout.setVisibility(View.GONE);
                statusTextView.setText(getString(R.string.on_map_activity_status_text_view_text_seven));
            }
            statusTextView.setVisibility(View.VISIBLE);
            setPoint(departure, destination, depLongLat, destLongLat, false);
            closeCountDownTimer();
        } else if (state == 0
                || state == 3
                || state == 5
                || state == 9) {
            // Closed states show the order message and redraw the route from scratch.
            onMapModel.showDialogTip(msg, true);
            setPoint(departure, destination, depLongLat, destLongLat, true);
            closeCountDownTimer();
        }
        // Runs after every branch, so the passenger page never shows the orange button; this
        // matches exeNext, whose orange branch has no passenger-order case.
        orangebuttonConstraintLayout.setVisibility(View.GONE);
    }

    /**
     * Counts down to orderOutTime, given in Unix seconds, replacing any earlier timer. Each tick
     * writes the pay label plus the remaining time into labelTextView, and onFinish restores the
     * plain label.
     */
    private void countDownPay(long orderOutTime) {
        // 计算倒计时时间
        if (countDownTimerPay != null) {
            countDownTimerPay.cancel();
            countDownTimerPay = null;
        }
        long countDownMillis;
        // Both sides are in seconds, so the remaining time is in seconds.
        long diffTime = orderOutTime - (System.currentTimeMillis() / 1000);
        // If the deadline has already passed, no timer starts and the label keeps whatever was set
        // before.
        if (diffTime <= 0) {
            return;
        }
        // A deadline 3725 s away gives a 3,725,000 ms timer ticking every 1000 ms.
        countDownMillis = diffTime * 1000;
        countDownTimerPay = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer can outlive the state it was started for; once the page is no longer a
                // passenger order or the state has left 1, ticks change nothing.
                if (type != PASSENGER_ORDER_TYPE || sfcShareOrdersBean == null) {
                    return;
                }
                int state = sfcShareOrdersBean.getState();
                if (state != 1) {
                    return;
                }
                // For 3,725,000 ms left: 3725 s, 62 min, 1 h, then 2 min and 5 s remain, which is
                // shown as "01:02:05".
                long second = (millisUntilFinished / 1000);
                long minute = second / 60;
                long hour = minute / 60;
                minute = minute % 60;
                second = second % 60;
                String hourTime = null;
                String minuteTime = "" + minute;
                String secondTime = "" + second;
                // Zero hours leaves hourTime null, which selects the shorter "MM:SS" form.
                if (hour > 0 && hour < 10) {
                    hourTime = "0" + hour;
                } else if (hour >= 10) {
                    hourTime = "" + hour;
                }
                if (minute < 10) {
                    minuteTime = "0" + minuteTime;
                }
                if (second < 10) {
                    secondTime = "0" + secondTime;
                }
                String timeStr;
                if (hourTime == null) {
                    timeStr = getString(R.string.on_map_activity_label_text_view_text) + "  " + minuteTime + ":" + secondTime;
                } else {
                    timeStr = getString(R.string.on_map_activity_label_text_view_text) + "  " + hourTime + ":" + minuteTime + ":" + secondTime;
                }
                labelTextView.setText(timeStr);
            }

            @Override
            public void onFinish() {
                // The same guards apply; the label loses its countdown only if the order is still
                // unpaid.
                if (type != PASSENGER_ORDER_TYPE || sfcShareOrdersBean == null) {
                    return;
                }
                int state = sfcShareOrdersBean.getState();
                if (state != 1) {
                    return;
                }
                labelTextView.setText(getString(R.string.on_map_activity_label_text_view_text));
            }
        };
        countDownTimerPay.start();
    }

    /**
     * Safe to call when no timer exists, and calling it twice has no further effect.
     */
    private void closeCountDownTimer() {
        try {
            if (countDownTimerPay != null) {
                countDownTimerPay.cancel();
                countDownTimerPay = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws start and end markers labelled with the addresses and a curved line between them, then
     * fits both into view. enable true clears the old drawing first; enable false keeps an
     * existing drawing and draws nothing new. Coordinates must be "lng,lat" strings, and a null or
     * comma-less value skips drawing.
     */
    private void setPoint(String start, String end, String startLatLng, String endLatLng, boolean enable) {
        if (aMap == null) return;
        if (enable) {
            if (startMarkerOnlyIcon != null) {
                startMarkerOnlyIcon.remove();
                startMarkerOnlyIcon = null;
            }
            if (endMarkerOnlyIcon != null) {
                endMarkerOnlyIcon.remove();
                endMarkerOnlyIcon = null;
            }
            if (arc != null) {
                arc.remove();
                arc = null;
            }
        }
        /*画起点终点 并画曲线*/
        LatLng stLatlng = null;
        LatLng enLatlng = null;
        if (startMarkerOnlyIcon == null && endMarkerOnlyIcon == null && arc == null
                && startLatLng != null && startLatLng.contains(",")
                && endLatLng != null && endLatLng.contains(",")) {
            String[] starts = startLatLng.split(",");
            String[] ends = endLatLng.split(",");
            // "lng,lat" strings are reversed into LatLng's latitude-first order.
            stLatlng = new LatLng(Double.valueOf(starts[1]), Double.valueOf(starts[0]));
            enLatlng = new LatLng(Double.valueOf(ends[1]), Double.valueOf(ends[0]));
            /*画起点标签*/
            View order = LayoutInflater.from(getCurrContext())
                    .inflate(R.layout.amap_marker_view, null);
            ImageView st_iv_loc = order.findViewById(R.id.iv_loc);
            // The start icon comes from the ImageIconManger cache when present, and falls back to
            // the built-in drawable.
            Drawable imageIconStart = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (imageIconStart == null) {
                st_iv_loc.setImageResource(R.drawable.icon_start_loc);
            } else {
                st_iv_loc.setImageDrawable(imageIconStart);
            }
            TextView tv_address_text = order.findViewById(R.id.tv_address_text);
            tv_address_text.setText(start);
            TypeFaceUtils.setTypeFaceMediumBlack(tv_address_text);
            // MarkerOffsetUtils computes an anchor offset from the inflated view, the icon and the
            // label, which is then used to place the marker from that view.
            float[] startFloat = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), order, st_iv_loc, tv_address_text);
            startMarkerOnlyIcon = MarkerManager.addMarkerFromView(aMap, stLatlng, order, true, startFloat, false, null);

            /*画终点标签*/
            View order2 = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
            ImageView iv_loc2 = order2.findViewById(R.id.iv_loc);
            Drawable imageIconEnd = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
            if (imageIconEnd == null) {
                iv_loc2.setImageResource(R.drawable.icon_end_loc);
            } else {
                iv_loc2.setImageDrawable(imageIconEnd);
            }
            TextView tv_address_text2 = order2.findViewById(R.id.tv_address_text);
            tv_address_text2.setText(end);
            TypeFaceUtils.setTypeFaceMediumBlack(tv_address_text2);
            float[] endFloat = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), order2, iv_loc2, tv_address_text2);
            endMarkerOnlyIcon = MarkerManager.addMarkerFromView(aMap, enLatlng, order2, true, endFloat, false, null);
            /*地图显示全部地点*/
            BoundsManager.mapShowBounds(aMap, stLatlng, enLatlng);
            double x1, x2, y1, y2;
            y1 = stLatlng.latitude;
            x1 = stLatlng.longitude;
            y2 = enLatlng.latitude;
            x2 = enLatlng.longitude;
            double y3 = (y1 + y2) / 2;//中点的纬度
            double offsetBase = 0;
            // Straight-line length in raw degrees, with latitude and longitude mixed as if they
            // were plane coordinates. A third of it, stored in offsetBase, sets how far the arc's
            // control point is pushed away from the midpoint. Example: a 0.03-degree span gives an
            // offset base of 0.01.
            double length = Math.sqrt(Math.pow((y1 - y2), 2) + Math.pow((x1 - x2), 2));
            double x3 = (x1 + x2) / 2;//中点的经度
            Log.e("OnMapActivity", "setPoint1: " + length);
            offsetBase = length / 3;
            // singleAngle is the line's angle to the longitude axis in radians, between 0 and π/2.
            // Equal longitudes give π/2, and identical start and end points give 0.
            double singleAngle = Math.atan2(Math.abs(y1 - y2), Math.abs(x1 - x2));
            Log.e("OnMapActivity", "setPoint2: " + offsetBase);
            //弧线控制点的纬度偏移
            double latOffset = offsetBase / Math.sin(Math.PI / 2) * Math.sin(Math.PI / 2 - singleAngle);
            Log.e("OnMapActivity", "setPoint3: " + latOffset);
            //弧线控制点的经度偏移
            double lngOffset = offsetBase / Math.sin(Math.PI / 2) * Math.sin(singleAngle);
            Log.e("OnMapActivity", "setPoint4: " + lngOffset);
            // The sign of the sideways push depends on where the end lies relative to the start.
            // Longitude always moves by +lngOffset, and only the sign of the latitude change flips
            // between quadrants. If the end is north of the start and on the same longitude, no
            // branch matches and the control point stays at the plain midpoint.
            if (y2 <= y1 && x2 >= x1) {
                x3 += lngOffset;
                y3 += latOffset;
            } else if (y2 <= y1 && x2 <= x1) {
                x3 += lngOffset;
                y3 -= latOffset;
            } else if (y2 > y1 && x2 < x1) {
                x3 += lngOffset;
                y3 += latOffset;
            } else if (y2 > y1 && x2 > x1) {
                x3 += lngOffset;
                y3 -= latOffset;
            }

            // The arc passes from the start through the computed control point to the end.
            ArcOptions options = new ArcOptions();
            options.point(stLatlng, new LatLng(y3, x3), enLatlng);
            // getDimension returns the dp_4 resource already converted to pixels.
            options.strokeWidth(getResources().getDimension(R.dimen.dp_4));
            options.strokeColor(ContextCompat.getColor(getCurrContext(), R.color.main_title_color));
            options.visible(true);
            arc = aMap.addArc(options);
        }
    }

    /**
     * Result of answering an invite: 0 closes the page, and 1 takes the new order id, turns the
     * invite mode into the matching order mode and requests the itinerary. Any other value is
     * ignored.
     */
    @Override
    public void inviteProcess(int inviteState, int newOrderId) {
        if (inviteState == 0) {//0失败
            finishActivity();
        } else if (inviteState == 1) {//1成功
            orderId = newOrderId;
            switch (type) {
                case PASSENGER_INVITE_TYPE:
                    type = PASSENGER_ORDER_TYPE;
                    break;
                case DRIVER_INVITE_TYPE:
                    type = DRIVER_ORDER_TYPE;
                    break;
            }
            onMapModel.requestItinerary(type, orderId);
        }
    }

    /**
     * Shows the payment fragment loaded with the payment details; llFrame is hidden here and made
     * visible again by changeFragment.
     */
    @Override
    public void showPayInfo(PayMessageResponseBean.DataBean data) {
        llFrame.setVisibility(View.GONE);
        if (hitchPayFragment == null) {
            hitchPayFragment = HitchPayFragment.newInstance();
        }
        hitchPayFragment.setPayMenu(data);
        changeFragment(hitchPayFragment);
    }

    /**
     * Adds the fragment on first use or shows it again, hides every other tracked fragment in the
     * same transaction, and hides the scrolling card so the fragment takes its place.
     */
    private void changeFragment(BaseFragment baseFragment) {
        llFrame.setVisibility(View.VISIBLE);
        //创建事务
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //将不同的内容Fragment添加到ArrayList集合中（如果该fragment没有被添加）
        if (!mFragments.contains(baseFragment)) {
            //添加到集合中
            mFragments.add(baseFragment);
            //将fragment添加到FrameLayout中
            fragmentTransaction.add(R.id.condition, baseFragment);
        } else {
            fragmentTransaction.show(baseFragment);
        }
        //将其他的Fragment全部都隐藏
        for (BaseFragment fragment : mFragments) {
            if (fragment != baseFragment) {
                fragmentTransaction.hide(fragment);
            }
        }
        // Allows the commit even after the instance state has been saved, at the cost of that
        // change not being kept in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
        scrollingConstraintLayout.setVisibility(View.GONE);
    }

    //支付完成后隐藏支付界面
    public void hideFragment(boolean isPayState, long time) {
        /*支付完成，获取订单详情*/
        if (hitchPayFragment != null) {
            // Hides the payment fragment only if it is showing, then restores the card; with
            // isPayState true the itinerary is re-requested after time milliseconds through the
            // shared handler.
            if (!hitchPayFragment.isHidden()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(hitchPayFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        llFrame.setVisibility(View.GONE);
        scrollingConstraintLayout.setVisibility(View.VISIBLE);
        if (isPayState) {
            handler.postDelayed(getOrderInfoRunnable, time);
        }
    }

    /**
     * A successful ToPayEvent closes the payment fragment and reloads the order after 1000 ms; a
     * failed payment leaves the fragment open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent backWXPayEvent) {
        if (backWXPayEvent == null) {
            return;
        }
        if (backWXPayEvent.isPay()) {
            hideFragment(true, 1000);
        }
    }

    /**
     * Takes an order state code, not a page mode, and shadows the field. 2 starts the trip, 4
     * reports arrival, 6 boards the passenger, 7 ends the trip by role, and 8 on the passenger
     * page opens the order details and closes this page; other values do nothing.
     */
    public void confirmButton(int type) {
        if (type == 2) {
            requestDriverTripStart();
        } else if (type == 4) {
            requestGetSite();
        } else if (type == 6) {
            requestGetOn();
        } else if (type == 7) {
            // State 7 is shared: passengers get off, and drivers end the trip.
            if (this.type == PASSENGER_ORDER_TYPE) {/*乘客订单*/
                requestGetOff();
            } else if (this.type == DRIVER_ORDER_TYPE) {/*司机订单*/
                requestTripEnd();
            }
        } else if (type == 8) {
            if (this.type == PASSENGER_ORDER_TYPE) {
                Intent intent = new Intent(getCurrContext(), HitchOrderDetailsActivity.class);
                intent.putExtra("orderInfo", sfcShareOrdersBean);
                intent.putExtra("orderSourceType", HitchOrderDetailsActivity.PASSENGER_INFO_TYPE);
                startActivity(intent);
                finishActivity();
            }
        }
    }

    /*司机开始行程*/
    public void requestDriverTripStart() {
        // Proceeds only with camera permission; the CAMERA branch of onRequestPermissionsResult
        // calls this again once it is granted. It also requires a loaded driver bean in state 2.
        if (isCameraPermission()) {
            if (dataBean == null) return;
            int state = dataBean.getState();
            if (onMapModel == null || state != 2) return;
            onMapModel.requestDriverTripStart(orderId);
        }
    }

    /*司机到达上车点请求*/
    public void requestGetSite() {
        // Each of these request wrappers sends the current orderId and returns quietly while no
        // model exists.
        if (onMapModel == null) return;
        onMapModel.requestDriverArrive(orderId);
    }

    /*行程结束*/
    public void requestTripEnd() {
        if (onMapModel == null) return;
        /*司机结束行程*/
        onMapModel.requestDriverGetOff(orderId);
    }

    /*乘客上车*/
    public void requestGetOn() {
        if (onMapModel == null) return;
        onMapModel.requestPassengerBoarding(orderId);
    }

    /*乘客下车*/
    public void requestGetOff() {
        if (onMapModel == null) return;
        onMapModel.requestPassengerGetOff(orderId);
    }

    //=====================取消订单回调==========================
    @Override
    public void cancelSuccessful() {
        // Called by CancelModel through CancelImp once a cancel succeeds.
        finishActivity();
    }

    /**
     * Closes the page when a successful cancel event names this order; events for other orders are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelventBus(CancelInfoBean eventBean) {
        if (eventBean == null) return;
        long orderId = eventBean.getId();
        if (eventBean.isCancel()) {
            if (this.orderId == orderId) {
                finishActivity();
            }
        }
    }

    /**
     * Server push of an order state change. It applies only to this order, and only when the
     * source type matches the page: 2 with the passenger page, 1 with the driver page. Any other
     * pairing is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeBus(SfcOrderChangeResponseBean eventBean) {
        if (eventBean == null || eventBean.getData() == null) return;
        SfcOrderChangeResponseBean.DataBean data = eventBean.getData();
        long orderId = data.getOrderId();
        if (this.orderId != orderId) {
            return;
        }
        int state = data.getState();
        int sourceType = data.getSourceType();
        if (sourceType == 2 && type == PASSENGER_ORDER_TYPE) {// 乘客
            // No itinerary has been loaded yet. State 1 reloads invite info when an inviteId is
            // known, and otherwise the full itinerary is fetched instead of patching a missing
            // bean.
            if (sfcShareOrdersBean == null) {
                if (state == 1 && inviteId != 0) {
                    if (onMapModel != null) {
                        onMapModel.requestInviteInfo(PASSENGER_INVITE_TYPE, inviteId);
                    }
                    return;
                }
                // Posted rather than run inline, so the request goes through the same handler path
                // as the payment refresh.
                handler.post(getOrderInfoRunnable);
                return;
            }
            // Older states never overwrite newer ones: with the bean in state 7, an event for
            // state 4 is dropped, while an equal state is applied again.
            if (sfcShareOrdersBean.getState() > state) {
                return;
            }
            // The local orderId equals this.orderId here, so the stored id does not change.
            loadStateShowDriver(orderId, state, data.getPassengerCheckOff());
        } else if (sourceType == 1 && type == DRIVER_ORDER_TYPE) {// 司机
            if (dataBean == null) {
                if (state == 1 && inviteId != 0) {
                    if (onMapModel != null) {
                        onMapModel.requestInviteInfo(DRIVER_INVITE_TYPE, inviteId);
                    }
                    return;
                }
                handler.post(getOrderInfoRunnable);
                return;
            }
            if (dataBean.getState() > state) {
                return;
            }
            // setting is true, so the pushed tolls replace the driver's price.
            loadStateShowPassenger(orderId, state, data.getPassengerCheckOff(), data.getDriverCheckOff(), data.getTolls(), true);
        }
    }

    /**
     * A cancel notice for this order is shown as a tip dialog; the page is not closed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancelBus(SfcOrderCancelResponseBean eventBean) {
        if (eventBean == null || eventBean.getData() == null) return;
        SfcOrderCancelResponseBean.DataBean data = eventBean.getData();
        long orderId = data.getOrderId();
        if (this.orderId != orderId) {
            return;
        }
        String message = data.getContent().getContent();
        if (onMapModel != null) {
            onMapModel.showDialogTip(message, true);
        }
    }


    /**
     * New chat message: 2000 ms later the unread count for this order is re-read from the database
     * and shown, or the badge is hidden when it is zero. The order id is compared when the delayed
     * runnable runs, not when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean myEventBean) {
        if (myEventBean == null) {
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OnMapActivity.this.orderId == myEventBean.getOrderId()) {
                    int size = DBManager.getInstance().queryChatMsgUnReadNum(OnMapActivity.this.orderId);
                    if (size > 0) {
                        tv_unread_num.setVisibility(View.VISIBLE);
                        tv_unread_num.setText(size + "");
                    } else {
                        tv_unread_num.setVisibility(View.GONE);
                    }
                }
            }
        }, 2000);
    }

    /**
     * 清空未读消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ClearChatMsgNumBean clearChatMsgNumBean) {
        // Clears and hides the badge whatever order the event is for.
        tv_unread_num.setText("");
        tv_unread_num.setVisibility(View.GONE);
    }
}
