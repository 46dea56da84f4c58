/*
 * Runs the whole ride-hailing flow on one AMap map. The user picks a start point by dragging the
 * map, then chooses a destination and car type, sees a price estimate from a driving route, waits
 * for a driver, rides, pays and sees a paid summary. Each stage is a fragment that changeFragment
 * swaps into R.id.condition. The stage is stored in two fields: carStep, set through setCarSet and
 * copied into MyApplication, and orderStatus, which takes the values -1, 2, 4, 5, 6, 7 and 8.
 * EventBus events handled on the main thread move the flow forward by calling receivedOrder,
 * goToDrivingPage, goToPay and goToPaySuccessPage in turn. Three route-search listener fields
 * rebuild the start and end markers and pass the distance and minutes to the selected car
 * fragment. goBackLocationFragment clears markers, timers and both state fields to return to the
 * location stage.
 */
package com.tellanex.dache.taxi;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.beans.PathDesc;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.GoStoreTakeEvent;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.service.PlaySoundManager;
import com.tellanex.dache.taxi.constant.TaxiStatus;
import com.tellanex.dache.taxi.lightning.LightReadyFragment;
import com.tellanex.dache.taxi.lightning.LightningCarFragment;
import com.tellanex.dache.taxi.lightning.LightningPayCountDownFragment;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.maputils.DrivingRouteOverlay;
import com.tellanex.dache.widget.WaveView;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import butterknife.ButterKnife;
import com.amap.api.services.core.AMapException;
import com.bumptech.glide.Glide;
import com.tellanex.dache.utils.AssetFileUtils;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.maputils.DriverToPassengerRouteOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;
import android.os.Parcelable;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.mode.event.CloseDisableEvent;
import com.tellanex.dache.mode.order.OrderTripEnterBean;
import com.tellanex.dache.mode.poi.PoiSearchBean;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.utils.BenConvertUtils;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.tellanex.dache.beans.HostAddressBean;
import com.tellanex.dache.beans.IsShowLocation;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.mode.poi.PoiDataBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.PopupWindowManager;
import okhttp3.Call;
import com.tellanex.dache.beans.ExpressInfoBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.taxi.utils.BoundsManager;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.utils.DateUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import android.graphics.Paint;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import com.amap.api.navi.model.NaviLatLng;
import com.tellanex.dache.mode.order.BillInfoBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.maputils.AMapUtil;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import butterknife.OnClick;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.RouteHiddenBean;
import com.tellanex.dache.mode.event.DriverReachEvent;
import com.tellanex.dache.mode.event.OrderConfirmEvent;
import com.tellanex.dache.mode.event.OrderUpcarEvent;
import com.tellanex.dache.mode.map.LocationInfoBean;
import com.tellanex.dache.respone.bean.ExpectBean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import com.tellanex.dache.mode.event.DriverPositionEvent;
import com.tellanex.dache.mode.event.FinishEvent;
import com.tellanex.dache.mode.event.OrderCancelEvent;
import com.tellanex.dache.mode.event.OrderCancelNoTestEvent;
import com.tellanex.dache.mode.event.OrderEndEvent;
import com.tellanex.dache.mode.event.OrderMatchEvent;
import com.tellanex.dache.mode.event.ShowInfowindowEvent;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.mode.order.OrderMatchBean;
import com.tellanex.dache.respone.bean.DriverPositionBean;

/**
 * Map screen for hailing a ride. The two listener fields below receive start and end route results
 * separately, so each one rebuilds only its own marker.
 * @description 叫车主界面
 * Hosts the ride-booking screen. It owns one map and switches fragments inside R.id.condition, and
 * receives route search callbacks from RouteSearch.
 * 功能描述：呼车界面
 * Hosts the map and swaps one step fragment at a time; carStep and orderStatus record how far the
 * ride has progressed.
 * Map screen for the ride flow. It swaps order, driving and payment fragments and reacts to
 * EventBus events on the main thread. orderStatus and the shown fragments decide which menus and
 * status texts appear.
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private static final String TAG = "TaxiActivity";
    private TextView tvCallCar;
    private RelativeLayout rlWaitingCar;
    public static final String GO_TO_ADDRESS = "go_to_address";
    /**
     * Request codes that tell address pickers apart. The five values are distinct.
     * onActivityResult in this class only passes results on to the superclass.
     */
    public static final int SELETE_START_ADDRESS = 1098;
    public static final int SELETE_END_ADDRESS = 1100;
    public static final int SELETE_ARRIVE_ADDRESS = 1099;
    public static final int EXPRESS_START_ADDRESS = 1101;
    public static final int EXPRESS_END_ADDRESS = 1102;
    /**
     * ButterKnife binds this MapView. onCreate and onDestroy forward it the matching lifecycle
     * calls, and initMapOrListener takes the AMap from it.
     */
    @BindView(R.id.amap)
    MapView amapXml;
 //高德地图控件
    private AMap aMap;
    /**
     * Built fresh by every moveToSelfLocation call. It hides the accuracy circle and draws the
     * current-location icon.
     */
    private MyLocationStyle myLocationStyle;
    //我的当前位置
    private Location myLocation;
    //常驻布局
    //指示提示标记
    //地图中心点
//播放提示音
    public Marker centerMarker;
    //地址转换
    private GeocodeSearch geocoderSearch;
               // 线路规划
    private RouteSearch routeEndSearch;
    //布局1-条件选择和选择起点切换动画
    //起点的POI信息
    public PoiItem startTip;
    //布局2-选择终点布局与展示行程切换动画
    private PoiItem endTip;
    /**
     * The single container that holds every step fragment. changeFragment adds each fragment here
     * the first time it is shown, and only shows or hides it after that.
     */
    @BindView(R.id.condition)
    FrameLayout condition;
    /**
    * 呼车marker
     */
    private Marker startMarker;
    /**
     * The destination marker, with an address label and an arrival-time row. onEndRouteSearch and
     * showStartEndMarker rebuild it. addCallingCarMarker, receivedOrder, goToDrivingPage, goToPay
     * and goToPaySuccessPage remove it once an order exists.
     */
    private Marker endMarker;
    //周边搜索专用----------
    private LatLonPoint searchLatlonPoint;//经纬度
    /**
     * Holds the result of whichever getRoutePath search finished last. Every strategy's callback
     * overwrites it, so it does not match any particular strategy.
     */
    private DriveRouteResult mDriveRouteResult;
      //是否第一次定位
    //----------
    private RouteSearch routeStartSearch;
         // 司机到乘客上车之间的规划
    //----------
    private ImageView ivLocStart;
       //起点时间展示
    //----------
    private ImageView ivLocEnd;
       //起点图标
    private TextView tvTimeStart;
    private TextView tvAddressText;
    /**
     * Created in initView and used by checkMqtt, which onResume calls. initView must therefore run
     * in onCreate before the first resume.
     */
    private CheckVersionAndAdvert checkVersionAndAdvert;
    //暂停地图中心点移动，如滑到输入地址
    private boolean stopUpdateStartLoc;
  //搜索点
    private boolean isFirstLoc = true;
    private ChooseRouteFragment chooseRouteFragment;
    /**
     * Every fragment ever passed to changeFragment, in the order first shown. This class only adds
     * to it. goBackFragment walks it from newest to oldest to find the visible step.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private SelectTaxiFragment taxiFragment;
    private LinearLayout llTimeStart;
    private LinearLayout llTimeEnd;
    /**
    * Starts odd, so the first tap on iv_road makes it 2 and turns live traffic on. The next tap
    * makes it 3 and turns it off again.
     */
    //--------------
    private int trafficIconClickSum = 1;
    /**
     * Set only by setTakes(List). The car selection code in this class reads takesDataBean
     * instead.
     */
    public List<TakesBean.DataBean.CarMenuBean> car_menu;

    /**
     * BEFORE_SELECT_ADDR until selectCar(start, end) switches it to AFTER_SELECT_ADDR, and
     * goBackLocationFragment switches it back. onMessageEvent reads it to decide what a car-type
     * change does: return to address choice through processCommonUI, or redo car selection and the
     * estimate through selectCar().
     */
    private TaxiStatus.TakeTaxiStatus mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;
    private PayFragment payFragment;
    //城市代号
    public String currentCity = "重庆市";
    private PlaySoundManager playSoundManager;

    /**
     * Three OtherDriverFragment instances are kept apart by the type string given to newInstance.
     * This field uses "4", motorcyleFragment uses "6" and lightningFragment uses "5".
     */
    private SpecialCarSelectFragment specialCarSelectFragment;
    private OtherDriverFragment otherDriverFragment;
    private OtherDriverFragment motorcyleFragment;

    private TaxiRequestManager taxiRequestManager;
    /**
     * The car-type menu data. It comes from the "carTypeData" cache file, the bundled
     * car_type_json.json asset, or setTakes. The ll_car_type click passes it to
     * SelectCarTypeActivity.
     */
    public TakesBean.DataBean takesDataBean;

    /**
     * The last driver position from a DriverPositionEvent. 0 in either coordinate means unknown,
     * and resetDriverLocation sets both back to 0. goToChooseRoute refuses to open while either is
     * 0. calculateDriverStartPoint needs both above 0. goToPay falls back to the destination when
     * they are 0.
     */
    private double latitudeDriver = 0;
    private double longitudeDriver = 0;
    //搜索条件选择
    private ConditionFragment conditionFragment;
    /**
     * Created lazily by lightningCallCarOK and then reused for every later call.
     */
    private LightningPayCountDownFragment lightningPayCountDownFragment;
    @BindView(R.id.iv_type_car)
    ImageView ivTypeCar;
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.ll_car_status)
    LinearLayout llCarStatus;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.ll_frame)
    LinearLayout llFrame;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * lightReadyFragment is the start page for type "5" that processCommonUI shows.
     * lightningCarFragment is the page goToLightningCallPage opens from it. goBackFragment steps
     * from the second back to the first.
     */
    private LightReadyFragment lightReadyFragment;
    private LightningCarFragment lightningCarFragment;
    private TextView tvTimeWaiting;
    private TextView tvExpectedTime;
    //路线信息
    private DrivingRouteOverlay lastRouteOverlay;
         //终点图标
    private TextView tvTimeEnd;
    private TextView tvEndAddressText;
    //填写地址后提供的点位信息
    private GoStoreTakeEvent goStoreTakeEvent;
    private LinearLayout llMovingCar;
    private TextView tvMovingTime;
    private TextView tvDis;
    private LinearLayout llBeenWaiting;
    private TextView tvBeenWaiting;
    private TextView tvBeenLeft;
    private LinearLayout llPayAmountTaxi;
    @BindView(R.id.tv_lay_participate)
    TextView tvLayParticipate;
    @BindView(R.id.c_layout_participate)
    ConstraintLayout cLayoutParticipate;
//车型数据实体类
    private HotStoreResponseBean.DataBean.ListBean listBean;
    @BindView(R.id.tv_trip)
    TextView tvTrip;
    //切换标记显示布局
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    //标记提示信息
    @BindView(R.id.tv_matters_hint)
    TextView tvMattersHint;
    /**
     * Shows appointment countdowns. callingCar and callLightningCar create it, and every stage
     * transition stops its timer.
     */
    private CountDownCarFragment countDownCarFragment;
    /**
     * Declared as BaseFragment but always created as a DrivingFragment. Code that calls
     * loadDriverInfo, assignmentDestination or callPhone casts it.
     */
    private BaseFragment drivingFragment;
         //终点时间展示
    //-------------
    private HomeTypeEvent homeTypeEvent;
    private LinearLayout llTimeoutWaiting;
    private TextView tvCountDown;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_trip)
    LinearLayout llTrip;
    @BindView(R.id.ll_road)
    LinearLayout llRoad;
    @BindView(R.id.iv_road)
    ImageView ivRoad;
    @BindView(R.id.iv_sos)
    ImageView ivSos;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;

    /**
     * Each stage keeps its own marker fields. A transition can then remove exactly the markers of
     * the stages it leaves, without clearing the red-envelope and car markers that MarkerManager
     * owns.
     */
    private Marker payEndCarMarker;
    //等待接驾与行程
    private Marker waitingCarMarker;
    private Marker movingCarMarker;
    private Marker paySucceedEndCarMarker;
    private Marker tripEndCarMarker;
    private Marker callCarMarker;
    private Marker endMarkerOnlyIcon;
    //滑动地图时，之前的经纬度// 只有图标，不显示地址的终点标记
    private LatLng startLatLng;

    /**
     * Posting this runnable only calls reservationsUIView on the activity, and that method has an
     * empty body.
     */
    private Runnable runnableReservations = new Runnable() {

        @Override
        public void run() {
            TaxiActivity.this.reservationsUIView();
        }
    };

    /**
     * Maps a driving strategy to the route overlay built for it. getRoutePath fills it under the
     * strategy key, changeRouteOnMap reads it, and callingCar clears it.
     */
    ParcelSparseArray<DrivingRouteOverlay> routeOverlays = new ParcelSparseArray<>();
    private DrivingRouteOverlay estimateDROverlay = null;
    /**
     * Kept in step with routeOverlays: getRoutePath stores a text summary per strategy (cost,
     * distance, time). ChooseRouteFragment.newInstance receives this same array.
     */
    ParcelSparseArray<PathDesc> pathDescs = new ParcelSparseArray<>();
    /**
    * carStep starts at 0, so peakView hides the peak multiplier until the step becomes 1.
     */
    //叫车步骤
    private int carStep = 0;
    /**
    * -1 until a stage is reached. goToPay sets 7 and goToPaySuccessPage sets 8.
     */
    //订单状态
    /**
    * 等候上车相关数据
     */
    private int orderStatus = -1;
    //地图是否正在移动
    boolean isStopMove = false;
    /**
    * Set when the start point is moved through moveToSpecifiedLocationStart. Cleared when
    * returning to the location page.
     */
    //防手滑
    private boolean isUpdatePoint=false;
    /**
     * Per-instance copy of TAG.
     */
    private String tag=TAG;
    //布局3-选择不同的路线联系方式和正式开始呼叫
    private OrderFragment orderFragment;
    //普通三类车辆的界面fragment
    private OtherDriverFragment lightningFragment;
    /**
     * Not created anywhere in this class.
     */
    NaviFragment naviFragment;
    private PaySuccessFragment paySuccessFragment;
    private FreeCostFragment freeCostFragment;
    private ExpressPayFragment expressPayFragment;
    private Marker paySucceedStartCarMarker;
    private Marker waitingEndCarMarker;
    /**
    * 司机位置规划路径处理
     */
                 // 详细线路规划
    private RouteSearch routeDriverStartSearch;
    /**
     * Each Disposable holds a running Rx interval subscription that updates the UI once a second.
     * Disposing one stops its updates. onDestroy and goBackLocationFragment dispose all four, and
     * stage transitions dispose the ones they leave.
     */
    private Disposable callCarTime;
    private Disposable waitingPaTime;
    private Disposable carMoveTotalTime;
    private Disposable passengerWaitTime;
    //================加载弹窗布局=======//
    private View callCarInfoWindow;
       //起点闪烁展示
    private View infoWindowStart;
         //终点闪烁展示
    private View infoWindowEnd;
    /**
     * Bound from the info-window view by loadMarkerInfoWindowView together with the other
     * callCarInfoWindow children.
     */
    private LinearLayout llPricingInfo;
    private RelativeLayout rlCallingCar;
    //道路规划
    private StepsManager stepsManager;

    // 起点路线规划回调：用预计到达时间重建起点标记
    private RouteSearch.OnRouteSearchListener onStartRouteSearch = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            // Only rCode 1000 with a non-null result rebuilds the marker. On any other code the
            // existing start marker stays as it was.
            if (result != null && rCode == 1000) { //1000：成功
                List<DrivePath> paths = result.getPaths();
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                // Only the first path is used. An empty list or a null first path ends the
                // callback without touching the marker.
                DrivePath path = paths.get(0);
                if (path == null) {
                    return;
                }
                long duration = path.getDuration();
                // The marker is rebuilt only while it is still on the map and one of the four
                // car-selection fragments is showing. A route result that arrives after the user
                // has moved on therefore does not redraw a start marker over a later stage.
                if (startMarker != null && startMarker.isVisible() && !startMarker.isRemoved()
                        && (taxiFragment != null && taxiFragment.isShow
                        || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                        || otherDriverFragment != null && otherDriverFragment.isShow
                        || motorcyleFragment != null && motorcyleFragment.isShow)) {
                    // Seconds are truncated to whole minutes. For example, 150 s gives 2 and 59 s
                    // gives 0. Unlike the end listener, this one does not raise 0 to 1.
                    int minutes = (int) (duration / 60L);
                    // The old marker is removed and a new one is made from a freshly inflated
                    // view, so the new time text shows. The lookups below also redirect the shared
                    // llTimeStart, tvTimeStart, ivLocStart and tvAddressText fields to this new
                    // view.
                    startMarker.remove();
                    startMarker = null;
                    View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeStart = (LinearLayout) view.findViewById(R.id.ll_time);
                    tvTimeStart = (TextView) view.findViewById(R.id.tv_time);
                    ivLocStart = (ImageView) view.findViewById(R.id.iv_loc);
                    tvAddressText = (TextView) view.findViewById(R.id.tv_address_text);
                    // Takes the downloaded icon from ImageIconManger when there is one, and
                    // otherwise the bundled start icon. The same fallback pattern is used for
                    // every start and end marker in this class.
                    Drawable iconDrawable = ImageIconManger.getInstance()
                            .getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
                    if (iconDrawable == null) {
                        ivLocStart.setImageResource(R.drawable.icon_start_loc);
                    } else {
                        ivLocStart.setImageDrawable(iconDrawable);
                    }
                    // The "*" in the string resource becomes the minute count. replaceAll takes a
                    // regular expression, so the star is escaped.
                    String timeText = getString(R.string.estimated_time_location)
                            .replaceAll("\\*", String.valueOf(minutes));
                    tvTimeStart.setText(timeText);
                    // For appointment orders the time row is made INVISIBLE, not GONE. The row
                    // keeps its space, so the offset computed below stays the same either way.
                    if (Constants.getIsAppointment("")) {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.INVISIBLE);
                        }
                    } else if (llTimeStart != null) {
                        llTimeStart.setVisibility(View.VISIBLE);
                    }
                    // When startTip is null, the old marker stays removed and no new one is added.
                    PoiItem tip = startTip;
                    if (tip != null) {
                        String title = tip.getTitle();
                        tvAddressText.setText(title);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                        LatLonPoint latLonPoint = tip.getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        float[] markerOffset = new MarkerOffsetUtils()
                                .getMarkerOffset(getCurrContext(), view, llTimeStart, tvAddressText);
                        startMarker = MarkerManager.addMarkerFromView(aMap, latLng, view, true, markerOffset,
                                false, null);
                    }
                }
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        }
    };

    // 终点路线规划回调：重建终点标记并按距离、时长请求预估价格，失败时允许重试
    private RouteSearch.OnRouteSearchListener onEndRouteSearch = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            // Defaults to 1. A route that rounds to 0 minutes, or a gated-out case, then never
            // sends 0 minutes to requestForecast.
            int minutes = 1;
            if (result != null && rCode == 1000) { //1000：成功
                // The query is read so the marker goes to the destination that was actually
                // searched. The label text still comes from the current endTip.
                RouteSearch.DriveRouteQuery driveQuery = result.getDriveQuery();
                List<DrivePath> paths = result.getPaths();
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                DrivePath path = paths.get(0);
                if (path == null) {
                    return;
                }
                long duration = path.getDuration();
                float distance = path.getDistance();
                path.getStrategy();
                result.getTaxiCost();
                // getFromAndTo().getTo() is the destination of this search. Its coordinates place
                // the new end marker.
                LatLonPoint to = driveQuery.getFromAndTo().getTo();
                Logger.d("onDriveRouteSearched: " + String.valueOf(endMarker));
                if (endMarker != null) {
                    Logger.d("onDriveRouteSearched: " + endMarker.isVisible());
                    Logger.d("onDriveRouteSearched: " + endMarker.isRemoved());
                }
                // Same gating as the start listener: the marker must be on the map and a
                // car-selection fragment must be showing. Otherwise neither the marker nor the
                // forecast request is touched.
                if (endMarker != null && endMarker.isVisible() && !endMarker.isRemoved()
                        && (taxiFragment != null && taxiFragment.isShow
                        || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                        || otherDriverFragment != null && otherDriverFragment.isShow
                        || motorcyleFragment != null && motorcyleFragment.isShow)) {
                    // For example, 1500 s gives 25 minutes. Anything under 60 s truncates to 0, so
                    // minutes keeps its default of 1.
                    int durationMinutes = (int) (duration / 60L);
                    if (durationMinutes > 0) {
                        minutes = durationMinutes;
                    }
                    // Arrival clock time is now plus the route duration, formatted HH:mm in the
                    // device time zone. For example, at 14:50 with 1500 s it shows 15:15.
                    Date date = new Date(System.currentTimeMillis() + duration * 1000L);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    endMarker.remove();
                    endMarker = null;
                    View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeEnd = (LinearLayout) view.findViewById(R.id.ll_time);
                    tvTimeEnd = (TextView) view.findViewById(R.id.tv_time);
                    ivLocEnd = (ImageView) view.findViewById(R.id.iv_loc);
                    tvEndAddressText = (TextView) view.findViewById(R.id.tv_address_text);
                    String timeText = getString(R.string.estimated_time_arrive)
                            .replaceAll("\\*", format.format(date));
                    tvTimeEnd.setText(timeText);
                    Drawable iconDrawable = ImageIconManger.getInstance()
                            .getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
                    if (iconDrawable == null) {
                        ivLocEnd.setImageResource(R.drawable.icon_end_loc);
                    } else {
                        ivLocEnd.setImageDrawable(iconDrawable);
                    }
                    if (Constants.getIsAppointment("")) {
                        if (llTimeEnd != null) {
                            llTimeEnd.setVisibility(View.INVISIBLE);
                        }
                    } else if (llTimeEnd != null) {
                        llTimeEnd.setVisibility(View.VISIBLE);
                    }
                    // The address text is set only when endTip exists. The marker is added below
                    // in either case, at the searched destination.
                    PoiItem item = endTip;
                    if (item != null) {
                        String title = item.getTitle();
                        tvEndAddressText.setText(title);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvEndAddressText);
                    }
                    float[] markerOffset = new MarkerOffsetUtils()
                            .getMarkerOffset(getCurrContext(), view, llTimeEnd, tvEndAddressText);
                    endMarker = MarkerManager.addMarkerFromView(aMap,
                            new LatLng(to.getLatitude(), to.getLongitude()), view, true, markerOffset, false, null);
                    Logger.d("onDriveRouteSearched: 预估" + startTip.getAdCode());
                    //1快车2专车4免费代驾6摩托车
                    if (Constants.CAR_TYPE.equals("1")) {
                        if (taxiFragment != null) {
                            // Distance in metres is truncated to an int, and both values are
                            // passed as strings. For example, 12345.6 m and 25 minutes become
                            // "12345" and "25".
                            taxiFragment.requestForecast(String.valueOf((int) distance), String.valueOf(minutes));
                        }
                    } else if (Constants.CAR_TYPE.equals("2")) {
                        if (specialCarSelectFragment != null) {
                            specialCarSelectFragment.requestForecast(String.valueOf((int) distance),
                                    String.valueOf(minutes));
                        }
                    } else if (Constants.CAR_TYPE.equals("4")) {
                        if (otherDriverFragment != null) {
                            otherDriverFragment.requestForecast(String.valueOf((int) distance),
                                    String.valueOf(minutes));
                        }
                    } else if (Constants.CAR_TYPE.equals("6") && motorcyleFragment != null) {
                        motorcyleFragment.requestForecast(String.valueOf((int) distance), String.valueOf(minutes));
                    }
                }
            } else if (Constants.CAR_TYPE.equals("1")) {
                if (taxiFragment != null) {
                    taxiFragment.setEnableForecastRetry(1);
                }
            } else if (Constants.CAR_TYPE.equals("2")) {
                if (specialCarSelectFragment != null) {
                    specialCarSelectFragment.setEnableForecastRetry(1);
                }
            } else if (Constants.CAR_TYPE.equals("4")) {
                if (otherDriverFragment != null) {
                    otherDriverFragment.setEnableForecastRetry(1);
                }
            } else if (Constants.CAR_TYPE.equals("6") && motorcyleFragment != null) {
                motorcyleFragment.setEnableForecastRetry(1);
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters. The layout and ButterKnife must exist before initView touches bound
        // views. EventBus registers before anything can post. The map view gets its saved state
        // before initMapOrListener calls getMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi);
        // Runs before initMapOrListener and initTakesCarTypeData, which both read
        // Constants.CAR_TYPE.
        Constants.init();
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Registered for the whole life of the screen. onDestroy unregisters it after the timers
        // are disposed.
        EventBus.getDefault().register(this);
        amapXml.onCreate(savedInstanceState);

        // setCarSet(0) starts at the location step, where the camera-finish listener is allowed to
        // move the start point.
        playSoundManager = new PlaySoundManager(this);
        stepsManager = new StepsManager();
        setCarSet(0);

        // initView must run first. It reads homeTypeEvent from the intent, which initMapOrListener
        // and initTakesCarTypeData then use to choose the car type and the camera target.
        initView();
        initMapOrListener();
        initTextType();

        // The shared route overlay gets this activity and its map before any walk or drive route
        // can be drawn. onDestroy calls its destory.
        DriverToPassengerRouteOverlay.getInstance().init(this, aMap);

        // After recreation, the fragment manager restores old step fragments that mFragments does
        // not know about. Both branches remove every listed step fragment, so changeFragment
        // starts from a clean container with new instances.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ConditionFragment
                            || fragment instanceof LightReadyFragment
                            || fragment instanceof SelectTaxiFragment
                            || fragment instanceof SpecialCarSelectFragment
                            || fragment instanceof OtherDriverFragment
                            || fragment instanceof CountDownCarFragment) {
                        // The removal uses commitAllowingStateLoss and ignores any exception. If
                        // it fails, the restored fragment just stays in place.
                        try {
                            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                        } catch (Exception e) {

                        }
                    } else {
                        if ((fragment instanceof LightningCarFragment)
                                || (fragment instanceof OrderFragment)
                                || (fragment instanceof LightningPayCountDownFragment)
                                || (fragment instanceof ChooseRouteFragment)
                                || (fragment instanceof PayFragment)
                                || (fragment instanceof FreeCostFragment)
                                || (fragment instanceof PaySuccessFragment)
                                || (fragment instanceof DrivingFragment)
                        ) {
                            try {
                                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }

        // The condition (address) fragment is the first step shown on every launch.
        conditionFragment = ConditionFragment.newInstance();
        changeFragment(conditionFragment);

        // Runs after conditionFragment exists. It may post select_car_type, and because the post
        // comes from the main thread to a MAIN subscriber, onMessageEvent handles it before post
        // returns. That handler can call processCommonUI, which shows conditionFragment.
        initTakesCarTypeData();
        taxiRequestManager = new TaxiRequestManager(this);
        taxiRequestManager.getUserConfig(0);
        taxiRequestManager.requestCalling(this, false, "all");
    }

    private void initView() {
        String content = getString(R.string.advert_description_taxi);
        int length = content.length();
        SpannableString sp = new SpannableString(content);
        // Only the last four characters get aide_color. For example, a 20-character string colours
        // indices 16 to 19. A string shorter than four characters would make setSpan throw.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.aide_color)),
                length - 4, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLayParticipate.setText(sp);
        // Hidden at start. setcLayoutParticipate(true) shows it, and goBackLocationFragment hides
        // it again.
        cLayoutParticipate.setVisibility(View.GONE);

        // Only a HomeTypeEvent extra is kept. Any other value leaves homeTypeEvent null, and the
        // current Constants.CAR_TYPE is then used.
        Serializable serializable = getIntent().getSerializableExtra("orderEnterHome");
        if (serializable instanceof HomeTypeEvent) {
            homeTypeEvent = (HomeTypeEvent) serializable;
        }
        checkVersionAndAdvert = new CheckVersionAndAdvert();
    }


    private void initTakesCarTypeData() {
        // The cache file is read first. When it is missing, the bundled asset JSON is parsed and
        // written to the cache, so later reads use the file.
        Object object = SerializeUtils.readServiceListFromFile("carTypeData");
        if (object == null) {
            List<TakesBean.DataBean.CarMenuBean> carMenuBeanList = new ArrayList<>();
            TakesBean.DataBean.CarMenuBean carMenuBean = new TakesBean.DataBean.CarMenuBean();
            AssetFileUtils assetFileUtils = new AssetFileUtils();
            String carTypeJson = assetFileUtils.getAssetStringData(getCurrContext(), "car_type_json.json");
            // Tab characters are removed from the asset text before Gson parses it.
            carTypeJson = carTypeJson.replaceAll("\\t", "");
            takesDataBean = new Gson().fromJson(carTypeJson, new TypeToken<TakesBean.DataBean>() {
            }.getType());
            SerializeUtils.writeToFile("carTypeData", takesDataBean);

            TakesBean.DataBean dataBean = takesDataBean;
            List<TakesBean.DataBean.CarMenuBean> carMenuList = dataBean.getCar_menu();
            // The type to show is Constants.CAR_TYPE by default. When homeTypeEvent says change,
            // its service id is used, with "9" mapped to "1". When it does not say change, the
            // current type is kept. For example, service "9" with change gives "1", and service
            // "2" without change gives the current type.
            String typeId = Constants.CAR_TYPE;
            if (homeTypeEvent != null) {
                typeId = homeTypeEvent.getServiceId();
                if (homeTypeEvent.isChange()) {
                    if ("9".equals(typeId)) {
                        typeId = "1";
                    }
                } else {
                    typeId = Constants.CAR_TYPE;
                }
            }

            // The first menu entry with that id sets the icon, loaded through Glide, and the name.
            // If no entry matches, nothing is shown or posted.
            for (TakesBean.DataBean.CarMenuBean menuBean : carMenuList) {
                if (String.valueOf(menuBean.getId()).equals(typeId)) {
                    int carId = menuBean.getId();
                    String iconUrl = menuBean.getIcon();
                    String carName = menuBean.getSort_name();

                    if (ivTypeCar != null) {
                        try {
                            Glide.with(getCurrContext())
                                    .load(iconUrl)
                                    .into(ivTypeCar);
                        } catch (Exception e) {

                        }
                    }
                    if (TextUtils.isEmpty(carName)) {
                        carName = "";
                    }
                    if (tvCarType != null) {
                        tvCarType.setText(carName);
                    }

                    // If the chosen type is already the current one, only the icon and name are
                    // refreshed. Otherwise select_car_type is posted, and onMessageEvent switches
                    // Constants.CAR_TYPE and the step fragment.
                    if (String.valueOf(menuBean.getId()).equals(Constants.CAR_TYPE)) {
                        return;
                    }
                    MyMessageEvent<TakesBean.DataBean.CarMenuBean> myMessageEvent = new MyMessageEvent<>("select_car_type");
                    myMessageEvent.setData(menuBean);
                    EventBus.getDefault().post(myMessageEvent);
                    return;
                }
            }
        } else if (object instanceof TakesBean.DataBean) {
            // Same selection as the asset branch, using the cached data. A cached object of any
            // other type leaves the view unchanged.
            takesDataBean = (TakesBean.DataBean) object;
            List<TakesBean.DataBean.CarMenuBean> carMenuList = takesDataBean.getCar_menu();
            String typeId = Constants.CAR_TYPE;
            if (homeTypeEvent != null) {
                typeId = homeTypeEvent.getServiceId();
                if (homeTypeEvent.isChange()) {
                    if ("9".equals(typeId)) {
                        typeId = "1";
                    }
                } else {
                    typeId = Constants.CAR_TYPE;
                }
            }
            for (TakesBean.DataBean.CarMenuBean menuBean : carMenuList) {
                if (String.valueOf(menuBean.getId()).equals(typeId)) {
                    String iconUrl = menuBean.getIcon();
                    String carName = menuBean.getSort_name();

                    if (ivTypeCar != null) {
                        try {
                            Glide.with(getCurrContext())
                                    .load(iconUrl)
                                    .into(ivTypeCar);
                        } catch (Exception e) {

                        }
                    }
                    if (TextUtils.isEmpty(carName)) {
                        carName = "";
                    }
                    if (tvCarType != null) {
                        tvCarType.setText(carName);
                    }
                    if (String.valueOf(menuBean.getId()).equals(Constants.CAR_TYPE)) {
                        return;
                    }
                    MyMessageEvent<TakesBean.DataBean.CarMenuBean> myMessageEvent = new MyMessageEvent<>("select_car_type");
                    myMessageEvent.setData(menuBean);
                    EventBus.getDefault().post(myMessageEvent);
                    return;
                }
            }
        }
    }

    /**
     * Finds the menu entry whose getId() equals id. For example, id 2 returns the entry with id 2.
     * It loads the menu from cache or asset only when the in-memory list is null or empty, and
     * returns null when nothing matches.
     */
    public TakesBean.DataBean.CarMenuBean getTakesCarTypeData(int id) {
        if (takesDataBean == null || takesDataBean.getCar_menu() == null || takesDataBean.getCar_menu().size() <= 0) {
            Object object = SerializeUtils.readServiceListFromFile("carTypeData");
            if (object == null) {
                List<TakesBean.DataBean.CarMenuBean> carMenuBeanList = new ArrayList<>();
                TakesBean.DataBean.CarMenuBean carMenuBean = new TakesBean.DataBean.CarMenuBean();
                AssetFileUtils assetFileUtils = new AssetFileUtils();
                String carTypeJson = assetFileUtils.getAssetStringData(getCurrContext(), "car_type_json.json");
                carTypeJson = carTypeJson.replaceAll("\\t", "");
                takesDataBean = new Gson().fromJson(carTypeJson, new TypeToken<TakesBean.DataBean>() {
                }.getType());
                SerializeUtils.writeToFile("carTypeData", takesDataBean);

                TakesBean.DataBean dataBean = takesDataBean;
                List<TakesBean.DataBean.CarMenuBean> carMenuList = dataBean.getCar_menu();
                for (TakesBean.DataBean.CarMenuBean menuBean : carMenuList) {
                    if (menuBean != null && id == menuBean.getId()) {
                        return menuBean;
                    }
                }
            } else
            if (object instanceof TakesBean.DataBean) {
                takesDataBean = (TakesBean.DataBean) object;
                List<TakesBean.DataBean.CarMenuBean> carMenuList = takesDataBean.getCar_menu();
                for (TakesBean.DataBean.CarMenuBean menuBean : carMenuList) {
                    if (menuBean != null && id == menuBean.getId()) {
                        return menuBean;
                    }
                }
            }
        } else {
            for (TakesBean.DataBean.CarMenuBean menuBean : takesDataBean.getCar_menu()) {
                if (menuBean != null && id == menuBean.getId()) {
                    return menuBean;
                }
            }
       }
        return null;
    }

    private void initDataRequest(String phoneNum) {
        // exeLocationStartInfo calls this with the start POI's area code, so the car-type data is
        // requested for the area of the current start.
        taxiRequestManager.requestTakes(phoneNum);
    }

    public Marker getCallCarMarker() {
        return callCarMarker;
    }

    public Marker getMovingCarMarker() {
        return movingCarMarker;
    }

    public Marker getWaitingCarMarker() {
        return waitingCarMarker;
    }

    /**
     * Returns null until conditionFragment exists.
     */
    public String getOtherPhone() {
        if (conditionFragment != null) {
            return conditionFragment.getOtherPhone();
        }
        return null;
    }

    public void setOtherPhone() {
        if (conditionFragment != null) {
            conditionFragment.setOtherPhone();
        }
    }

    public PoiItem getStartTip() {
        return startTip;
    }

    public void setStartTip(PoiItem startTip) {
        this.startTip = startTip;
    }

    public PoiItem getEndTip() {
        return endTip;
    }


    /**
     * Steps used here: 0 location, 1 car selection, 2 calling, 3 accepted or waiting, 4 trip or
     * pay, 5 paid. Any step other than 0 sets stopUpdateStartLoc, so camera moves stop resetting
     * the start point.
     */
    public void setCarSet(int carOrder) {
        // Copied into MyApplication because onMessageEvent reads carStep from there when deciding
        // isPinChe.
        MyApplication.getInstance().carStep = carOrder;
        carStep = carOrder;
        if (carOrder == 0) {
            stopUpdateStartLoc = false;
        } else {
            stopUpdateStartLoc = true;
        }
    }

    public int getCarSet() {
        return carStep;
    }

    /**
     * True for -1 (no order) and for 4 and 5 (accepted, passenger not yet aboard). The location
     * listener draws the walk route to the start only in these states.
     */
    private boolean isBeforeCar() {
        int orderState = getState();
        switch (orderState) {
            case 4:
            case 5:
            case -1:
                return true;
        }
        return false;
    }//状态

    public int getState() {
        return orderStatus;
    }

    public double getLatitudeDriver() {
        return latitudeDriver;
    }

    public double getLongitudeDriver() {
        return longitudeDriver;
    }


    private RouteSearch.OnRouteSearchListener onDriverStartRouteSearch = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            if (driveRouteResult != null) {
                // Uses the library's success-code constant. The other listeners compare against
                // the literal 1000.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    List<DrivePath> drivePathList = driveRouteResult.getPaths();
                    if (drivePathList != null && drivePathList.size() > 0) {
                        DrivePath drivePath = drivePathList.get(0);
                        if (drivePath == null) {
                            return;
                        }
                        long duration = drivePath.getDuration();
                        float distance = drivePath.getDistance();
                        String roadStrategy = drivePath.getStrategy();//路线策略
                        float cost = driveRouteResult.getTaxiCost();
                        // Only refreshes the waiting info window while the pickup marker is on the
                        // map, so results after boarding are ignored.
                        if (waitingCarMarker != null && waitingCarMarker.isVisible() && !waitingCarMarker.isRemoved()) {
                            // Distance is raised to at least 100 m, so the label never shows less
                            // than 0.1.
                            if (distance < 100) {
                                distance = 100;
                            }

                            // Runs only while the order page or the choose-route page is showing.
                            if (orderFragment != null && orderFragment.isShow || chooseRouteFragment != null && chooseRouteFragment.isShow) {

                                // Whole minutes, truncated and raised to at least 1. For example,
                                // 45 s gives 0 and then 1, and 600 s gives 10.
                                int time = (int) (duration / 60);
                                if (time < 1) {
                                    time = 1;
                                }

                                if (tvDis != null) {
                                    // Metres become kilometres with one decimal, truncated by the
                                    // integer divide. For example, 2345 m gives 23, then 2.3. The
                                    // 100 m floor gives 0.1.
                                    double distanc = (int) distance / 100;
                                    tvDis.setText(String.valueOf((float) (distanc / 10)));
                                }
                                if (tvExpectedTime != null) {
                                    String timeString = getString(R.string.estimated_time).replaceAll("\\*", String.valueOf(time));
                                    tvExpectedTime.setText(timeString);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        }
    };

    public LinearLayout getLlFrame() {
        return llFrame;
    }

    public AMap getaMap() {
        return aMap;
    }


    public void setTakes(List<TakesBean.DataBean.CarMenuBean> carMenuBeanList) {
        this.car_menu = carMenuBeanList;
    }

    /**
     * Stores the data, then refreshes the selected car type view through initTakesCarTypeData.
     * The caller, taxiTakesCallBack, has already saved this data as "carTypeData", which
     * initTakesCarTypeData reads back.
     */
    public void setTakes(TakesBean.DataBean dataBean) {
        takesDataBean = dataBean;
        initTakesCarTypeData();
    }

    public OrderFragment getOrderFragment() {
        return orderFragment;
    }

    public void setOrderFragment(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    public LinearLayout getLlMattersHint() {
        return llMattersHint;
    }

    public void setLlMattersHint(LinearLayout llMattersHint) {
        this.llMattersHint = llMattersHint;
    }

    public TextView getTvMattersHint() {
        return tvMattersHint;
    }

    public void setTvMattersHint(TextView tvMattersHint) {
        this.tvMattersHint = tvMattersHint;
    }

    public StepsManager getStepsManager() {
        return stepsManager;
    }

    public void setStepsManager(StepsManager stepsManager) {
        this.stepsManager = stepsManager;
    }

    public HotStoreResponseBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    /**
     * Makes a new PlaySoundManager if onDestroy has already released the old one.
     */
    public void playSound(int soundType) {
        if (playSoundManager == null) {
            playSoundManager = new PlaySoundManager(this);
        }
        playSoundManager.playPromptSound(soundType);
    }


    public Marker getCenterMarker() {
        return centerMarker;
    }

    /**
     * 初始化基础控件MAP
     */
    private void initMapOrListener() {
        // The map must come from the MapView after amapXml.onCreate has run in onCreate.
        aMap = amapXml.getMap();

        //设置地图的样式，使他们可以显示地点文本标签信息
        aMap.showMapText(true);

        //缩小级别 建筑物鸟瞰
        aMap.showIndoorMap(true);

        //***设置司机在地图上的样式
        MarkerManager.getInstance().initMapAndCarType(aMap, this, Constants.CAR_TYPE);

        //是否首页定位进入
        if (homeTypeEvent == null || !homeTypeEvent.isLocation()) {      //首页携带地址定位进来
            // The own-location layer is turned on only when the screen was not opened with a
            // location from home. In that case onMapLoaded moves the camera to the given
            // coordinates instead.
            moveToSelfLocation();
        }

        //加载自定他样式
        AssetFileUtils assetFileUtils = new AssetFileUtils();
        // Both custom style byte arrays come from assets and are applied together through
        // CustomMapStyleOptions.
        byte[] data = assetFileUtils.getAssetFilePath(this, "style.data");
        byte[] extraData = assetFileUtils.getAssetFilePath(this, "style_extra.data");

        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(data);
        customMapStyleOptions.setStyleExtraData(extraData);
        customMapStyleOptions.setEnable(true);
        aMap.setCustomMapStyle(customMapStyleOptions);

        //禁用旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //禁用3D効果  倾斜
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        //禁用地图自带定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        //禁用地图自带缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //是否启动路况信息
        aMap.setTrafficEnabled((trafficIconClickSum % 2) != 0 ? false : true);

        // Start, end and driver-to-pickup searches each get their own RouteSearch and listener.
        // This keeps their asynchronous results apart: onStartRouteSearch, onEndRouteSearch and
        // onDriverStartRouteSearch each handle only their own query.
        geocoderSearch = new GeocodeSearch(TaxiActivity.this);
        //开始规划线路
        routeStartSearch = new RouteSearch(this);
        //设置监听
        routeStartSearch.setRouteSearchListener(onStartRouteSearch);

        //详细规划线路
        routeEndSearch = new RouteSearch(this);
        //设置监听
        routeEndSearch.setRouteSearchListener(onEndRouteSearch);

        //司机到乘客上车之间的规划
        routeDriverStartSearch = new RouteSearch(this);
        //设置监听
        routeDriverStartSearch.setRouteSearchListener(onDriverStartRouteSearch);

        // Any touch clears isUpdatePoint. A start chosen by moveToSpecifiedLocationStart then
        // blocks the nearby POI search only until the user drags the map again.
        aMap.setOnMapTouchListener(event -> {
            isUpdatePoint = false;
        });

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(final Location location) {
                Logger.d("onMyLocationChange:" + location);
                TaxiActivity.this.myLocation = location;
                // Outside the isBeforeCar states, the callback only records the location.
                if (TaxiActivity.this.isBeforeCar() == false) {
                    return;
                }

                if (TaxiActivity.this.myLocation == null) {
                    return;
                }
                if (TaxiActivity.this.startTip == null) {
                    return;
                }

                // Draws a walking route from the passenger's position to the chosen start, through
                // DriverToPassengerRouteOverlay.
                navigaPassenger2StartLocation(new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()), startTip.getLatLonPoint());
            }
        });

        aMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
            }
        });

        // A marker title carries a red-envelope id, and untitled markers are ignored. Every branch
        // returns true, so the click is consumed.
        aMap.setOnMarkerClickListener(marker -> {     //点击标记
            String pid = marker.getTitle();
            if (TextUtils.isEmpty(pid))    //手动点击的标记
                return true;

            // The z-index is reset to 0 before the id check. A red-envelope id then leads to a
            // getRedInfo request with the title parsed as a long.
            boolean isHadRed = MarkerManager.getInstance().isHasRedId(pid);
            marker.setZIndex(0);
            if (isHadRed == false)
                return true;

            taxiRequestManager.getRedInfo(getCurrContext(), Long.valueOf(pid));
            return true;
        });

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Logger.d("onInfoWindowClick: " + marker.getId());
            }
        });

        //起点视图
        infoWindowStart = LayoutInflater.from(this).inflate(R.layout.amap_infowindow, null);
        // Placeholder start and end views. showStartEndMarker and the route listeners later
        // inflate new views and point these same fields at them.
        tvTimeStart = (TextView) infoWindowStart.findViewById(R.id.tv_time);
        ivLocStart = (ImageView) infoWindowStart.findViewById(R.id.iv_loc);


        //终点视图
        infoWindowEnd = LayoutInflater.from(this).inflate(R.layout.amap_infowindow, null);
        tvTimeEnd = (TextView) infoWindowEnd.findViewById(R.id.tv_time);
        ivLocEnd = (ImageView) infoWindowEnd.findViewById(R.id.iv_loc);


        // One adapter supplies info windows for every marker on this map. Each stage sets the
        // window content through MapInfoWindowManager.setInfoWindow.
        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());


        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Logger.d("onCameraChangeFinish: 地图移动中");
                // Once the start is fixed by a later step, dragging leaves it alone: both
                // callbacks return early.
                if (stopUpdateStartLoc && getCarSet() != 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    return;

                }
                // isStopMove limits the cleanup to the first onCameraChange of a drag.
                // onCameraChangeFinish clears the flag again.
                if (!isStopMove) {
                    isStopMove = true;
                    try {
                        // Clearing the local driver point makes onShowCenterMakerInfoWindow ignore
                        // arrival-time events that belong to the previous center.
                        MyApplication.getInstance().setLocalDriverLatLng(null);   //地图滑动时清除司机的点
                        if (centerMarker == null || centerMarker.isRemoved() == true) {
                            return;
                        }
                        centerMarker.hideInfoWindow();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Logger.d("onCameraChangeFinish: 地图移动结束");
                isStopMove = false;
                if (stopUpdateStartLoc && getCarSet() != 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    return;
                }

                // The center pin is recreated at the new camera target before it plays the jump
                // animation.
                initMarkerInScreenCenter();   //必须要点位Marker
                MarkerManager.startJumpAnimation(aMap, centerMarker);

                // With business type "2", the first-zoom step and the nearby POI search are
                // skipped.
                if (Constants.BUSINESS_TYPE.equals("2"))  //代驾时 看进来的位置好吧
                    return;

                // The first settle zooms to 16 around the target, both on entry and after the
                // location button is tapped. The settle caused by that zoom finds isFirstLoc
                // already false.
                if (isFirstLoc) { //第一次定位
                    isFirstLoc = false;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target, 16));
                }
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

                // The start point follows the map center only at step 0, before any destination is
                // chosen.
                if (stopUpdateStartLoc == false && getCarSet() == 0) {   //当点击地址搜索点选地点回来的时候，自动赋默认地址，不需要覆盖自己选的地点
                    startLatLng = cameraPosition.target;
                    //设置出发点
                    MyApplication.getInstance().setLatLng(startLatLng);
                    // The same point is stored as the local driver point, which
                    // ShowInfowindowEvent coordinates are later compared against. The POI search
                    // is skipped while isUpdatePoint is set, so a start chosen in a list is not
                    // replaced by the nearest POI.
                    MyApplication.getInstance().setLocalDriverLatLng(startLatLng);
                    //搜索当前经纬度 可能搜索到的POI点
                    if (isUpdatePoint == false)
                        doSearchQuery();   //周边搜索
                }
            }
        });

        // Waits for the map to load because initMarkerInScreenCenter and stepsManager.init need a
        // ready map.
        aMap.setOnMapLoadedListener(() -> {
            //加载再次规范地点Marker位置
            initMarkerInScreenCenter();

            //道路规划
            stepsManager.init(this, aMap);

            //从首页直接跳到行程界面，选择完起点和重点会自动进来设置路线规划
            Parcelable parcelableExtra = getIntent().getParcelableExtra("orderMainEnterHome");
            // Entry modes are checked in this order. First, a start and end pair from home goes
            // straight to selectCar. Second, an ongoing-order extra goes to enterOrder. Third, a
            // store event is held until the start is known. With no extra at all, the local
            // database is asked for an unfinished order.
            if (parcelableExtra instanceof PoiSearchBean) {
                PoiSearchBean poiSearchBean = (PoiSearchBean) parcelableExtra;
                PoiItem startPoiItem = poiSearchBean.getStartPoiItem();
                PoiItem endPoiItem = poiSearchBean.getEndPoiItem();
                if (startPoiItem != null && endPoiItem != null) {
                    selectCar(startPoiItem, endPoiItem);
                }
            } else {
                Serializable serializableExtra = getIntent().getSerializableExtra("orderEnter");

                if (serializableExtra == null) {
                    taxiRequestManager.queryLocalOrderInfo(getCurrContext(), 0);   //***查找是否有未进行中订单
                } else {
                    if (serializableExtra instanceof OrderTripEnterBean) {   //***进入进行中的订单
                        // CloseDisableEvent is posted before the order page is rebuilt by
                        // enterOrder.
                        EventBus.getDefault().post(new CloseDisableEvent(true));
                        enterOrder(serializableExtra);
                    } else if (serializableExtra instanceof GoStoreTakeEvent) {  //填好开始和结束地点之后，过来的点位信息
                        // Held until exeLocationStartInfo has a start point, and then replayed
                        // through onGoStoreTaskEvent.
                        goStoreTakeEvent = (GoStoreTakeEvent) serializableExtra;
                    }
                }
            }

            // Runs after the entry handling. The camera move it starts ends in
            // onCameraChangeFinish, which then runs the nearby search for the start.
            if (homeTypeEvent != null && homeTypeEvent.isLocation()) {      //首页携带地址定位进来
                double lat = homeTypeEvent.getLat();
                double lng = homeTypeEvent.getLng();
                moveToSpecifiedLocation(new LatLonPoint(lat, lng));   //移动到指定的坐标
            }
        });
    }

    /**
     * 从其他页面进入到行程界面
     * 执行逻辑
     *
     * @param object 自定义传参
     */
    private void enterOrder(Object object) {
        if (!(object instanceof OrderTripEnterBean))  //因为传递过来的很多对象，但是是自定义封装过的，所以只要对应的参数封装就行了
            return;

        OrderTripEnterBean bean = (OrderTripEnterBean) object;
        // States 4 and 5 both open the waiting page. State 5 passes status 1, which makes
        // receivedOrder set orderStatus 5 and start the overtime wait counter. Any state not
        // listed here does nothing.
        int State = bean.getState();   //订单状态
        int enterType = bean.getEnterType();   //进入的界面标识
        if (State == 2) {             //等待呼叫
            if (!Constants.getIsAppointment("")) {  //预约叫车，还是要按返回键
                EventBus.getDefault().post(new IsShowBackButton(false));    //不允许显示返回按钮
            }
            callingCar(enterType, bean.getOrderInfoResponseBean());   //***等待接单


        } else if (State == 4) {     //已接单
            receivedOrder(enterType, 0, bean.getData());  //***已接单

        } else if (State == 5) {     //服务中
            receivedOrder(enterType, 1, bean.getData());  //***服务中

        } else if (State == 6) {     //服务结束
            // An ended trip enters the trip page with isPush true, so the choose-route info is
            // cleared if that fragment exists.
            goToDrivingPage(enterType, true, bean.getOrderUpcarBean());     //***服务结束

        } else if (State == 7) {     //订单结算
            goToPay(enterType, bean.getOrderUpcarBean(), bean.getPay_menu(), bean.getVouchers(), bean.getMatchPosition());    //***订单结算
        }
    }


    /**
     * 初始化地图中心的Marker 设置上车点位置
     */
    private void initMarkerInScreenCenter() {
        if (centerMarker != null) {
            try {
                centerMarker.hideInfoWindow();
            } catch (Exception e) {

            }
        }
        // MarkerManager receives the current pin and returns the one to keep, which replaces
        // centerMarker.
        centerMarker = MarkerManager.addMarkerInScreenCenter(this, aMap, centerMarker);
        //设置地图中心点到上车点
        LatLonPoint pointA = BenConvertUtils.latlngConvertPoint(aMap.getCameraPosition().target);
        // Keeps searchLatlonPoint on the camera target, so doSearchQuery searches around the
        // screen center.
        if (pointA != null) {
            searchLatlonPoint = pointA;
        }
    }

    /**
     * 周边搜索专用
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        String keyWord = "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构";
        // The keyword is null and the pipe-separated list is the type filter, so the search
        // matches by category.
        PoiSearch.Query query = new PoiSearch.Query(null, keyWord);
        query.setDistanceSort(true);

        query.setCityLimit(true);
        query.setDistanceSort(true);
        // Only the first page of 20 results is requested.
        query.setPageSize(20);
        query.setPageNum(0);// 第一页
        query.setLocation(searchLatlonPoint);
        // 设置搜索区域为以searchLatlonPoint为圆心，其周围3000米范围
        if (searchLatlonPoint != null) {
            // The search runs only when a center point is known. Each call makes its own PoiSearch
            // and listener.
            PoiSearch poiSearch = new PoiSearch(TaxiActivity.this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    // Dropped if the user has since picked a start explicitly through
                    // moveToSpecifiedLocationStart.
                    if (isUpdatePoint) {
                        return;
                    }

                    if (Constants.BUSINESS_TYPE.equals("2"))  //代驾时 看进来的位置好吧
                        return;

                    if (rcode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // Results are used only when their query equals the one built by this
                            // call.
                            if (result.getQuery().equals(query)) {// 是否是同一条
                                List<PoiItem> list = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                                if (list != null && list.size() > 0) {
                                    PoiSearch.Query mQuery = result.getQuery();
                                    // POIs are tried nearest first. exeLocationStartInfo returns
                                    // false only for the two rejected titles, so the loop moves
                                    // on. Any other POI is accepted and the loop stops.
                                    for (PoiItem poiItem : list) {
                                        String title = poiItem.getTitle();

                                        // An accepted POI keeps the search center's coordinates
                                        // and takes its name and codes from the POI. For example,
                                        // a center at 29.56, 106.55 with a nearby named POI gives
                                        // a start with that name at 29.56, 106.55.
                                        LatLonPoint latLonPoint = mQuery.getLocation();
                                        if (latLonPoint != null) {
                                            double lat = latLonPoint.getLatitude();
                                            double lng = latLonPoint.getLongitude();
                                            // A center exactly on 0 latitude or longitude keeps
                                            // the POI's own coordinates.
                                            if (lat != 0 && lng != 0) {
                                                PoiItem bean = new PoiItem(poiItem.getPoiId(), new LatLonPoint(lat, lng), title, poiItem.getAdName());
                                                bean.setAdCode(poiItem.getAdCode());
                                                bean.setCityName(poiItem.getCityName());
                                                bean.setCityCode(poiItem.getCityCode());
                                                bean.setDirection(poiItem.getDirection());
                                                bean.setProvinceName(poiItem.getProvinceName());
                                                bean.setProvinceCode(poiItem.getProvinceCode());
                                                poiItem = bean;
                                            }
                                        }
                                        // 找到可用的起点后停止
                                        if (TaxiActivity.this.exeLocationStartInfo(poiItem))
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }

            });
            //设置搜索区域信息
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 3000, true));
            // Asynchronous; the listener above is called with the outcome.
            poiSearch.searchPOIAsyn();
        }

    }

    /**
     * 操作附近信息
     *
     * @param poiItem 附近信息
     */
    private boolean exeLocationStartInfo(PoiItem poiItem) {
        // A null POI counts as handled, so the caller's loop stops.
        if (poiItem == null) {
            return true;
        }
        String title = poiItem.getTitle();

        // POIs with either of these two titles are rejected. Returning false lets the caller try
        // the next one.
        if ("飞机场".equals(title) || "停车场".equals(title)) {
            return false;
        }

        String city = poiItem.getCityName();    //重庆市渝中区
        String adCode = poiItem.getAdCode();
        // currentCity receives the city name, despite the comment calling it a code.
        currentCity = city;//赋能城市代码

        // The start POI and its city code are also stored in MyApplication for other screens.
        MyApplication.getInstance().cityCodeStart = poiItem.getCityCode();
        MyApplication.getInstance().startTip = poiItem;

        this.startTip = poiItem;
        // The airport setup and the area-code request run only while camera moves drive the start.
        // A start fixed at a later step does not trigger them.
        if (stopUpdateStartLoc == false) {  //填写了终点跳转过来不能赋值起点跳转
            if (conditionFragment != null) {
                conditionFragment.initAirport(adCode, MyApplication.getInstance().cityCodeStart, aMap, Constants.CAR_TYPE);  //支持了就是改成跳转后恢复起点的图标
            }
            initDataRequest(adCode);
        }
        LatLonPoint latLonPoint = this.startTip.getLatLonPoint();

        // Both branches make the same two calls, so car type "5" is handled the same way here.
        if (Constants.CAR_TYPE.equals("5"))  //包车
        {
            conditionFragment.assignmentStartLoc(ConditionFragment.ENTER_TYPE_START_2, poiItem);  //将起点定位默认指导在这了

            conditionFragment.setDefaultLocation(title, latLonPoint, poiItem);  //起始点更多拖动地址
        } else {
            conditionFragment.assignmentStartLoc(ConditionFragment.ENTER_TYPE_START_2, poiItem);  //将起点定位默认指导在这了

            conditionFragment.setDefaultLocation(title, latLonPoint, poiItem);  //起始点更多拖动地址
        }

        // Red envelopes are requested around the new start point.
        MarkerManager.getInstance().requestRedEnvelopes(getCurrContext(), aMap, latLonPoint.getLatitude(), latLonPoint.getLongitude());
        MyApplication.getInstance().city = poiItem.getCityName();  //记录当前城市

        // A pending store event is replayed once the first start is known. The field is cleared
        // before the replay, so later start updates do not replay it again. A failing clone drops
        // it without an error.
        if (goStoreTakeEvent != null) {
            try {
                GoStoreTakeEvent newEvent = (GoStoreTakeEvent) goStoreTakeEvent.clone();
                goStoreTakeEvent = null;
                onGoStoreTaskEvent(newEvent);
            } catch (Exception e) {

            }
        }

        // The walk route needs the passenger's own location. Either way the POI counts as
        // accepted.
        if (TaxiActivity.this.myLocation == null) {
            return true;
        }
        if (TaxiActivity.this.startTip == null) {
            return true;
        }

        navigaPassenger2StartLocation(new LatLonPoint(myLocation.getLatitude(), myLocation.getLongitude()), startTip.getLatLonPoint());
        return true;
    }


    private void navigaDriving2StartLocation(LatLonPoint startLatlonPoint, LatLonPoint endLatlonPoint) {
        // The destination is the pickup point. This method is used only for the driver-to-pickup
        // drive while the order is accepted.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlonPoint, endLatlonPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");
        // Each call makes a new RouteSearch with its own listener. Successful results replace the
        // shared DriverToPassengerRouteOverlay contents.
        RouteSearch routeSearch = new RouteSearch(this);
        //需要在这里写回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode != 1000) {      // 解析所返回的结果，计算出驾车路线
                    return;
                }
                // 未检测到结果
                if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                    return;
                }

                // The walk route and the drive route feed the same overlay, so it shows whichever
                // search finished last.
                DriverToPassengerRouteOverlay.getInstance().update(result);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 导航乘客到起点位置
     */
    private void navigaPassenger2StartLocation(LatLonPoint startLatlonPoint, LatLonPoint endLatlonPoint) {
        // Requires the passenger's own location, even though the start point is passed in.
        if (myLocation == null) {
            Logger.e("导航乘客到起始点位置错误，我的当前位置为空");
            return;
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatlonPoint, endLatlonPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        RouteSearch routeSearch = new RouteSearch(this);
        //需要在这里写回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                if (rCode != 1000) {      // 解析所返回的结果，计算出步行路线
                    Logger.e("onWalkRouteSearched code:" + rCode);
                    return;
                }
                // 未检测到结果
                if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
                    Logger.e("onWalkRouteSearched 没有结果");
                    return;
                }

                // Failures are only logged. The overlay keeps its previous route.
                DriverToPassengerRouteOverlay.getInstance().update(result);
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

        });
        routeSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * 请求热点地址
     *
     * @param driverCurLon
     * @param driverCurLat
     */
    private void requestHotAddress(String driverCurLon, String driverCurLat, String start_address) {
        RequestManager.getInstance().getHotAddress(new OkCallBack() {

            @Override
            public void onResponse(int statusCode, String responseJson) {
                if (!TextUtils.isEmpty(responseJson)) {
                    if (JSONAnalysis.getInstance().isStatusRet(responseJson)) {
                        HostAddressBean hostAddressResponseBean = new Gson().fromJson(responseJson, new TypeToken<HostAddressBean>() {
                        }.getType());
                        if (hostAddressResponseBean != null) {
                            List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = hostAddressResponseBean.getData().getHost_addrs();
                            if (host_addrs != null && host_addrs.size() > 0) {
                                ArrayList<PoiDataBean> poiDataBeans = new ArrayList<>();
                                int size = host_addrs.size();
                                for (int i = 0; i < size; i++) {
                                    HostAddressBean.DataBean.HostAddrsBean hostAddrsBean = host_addrs.get(i);
                                    String address = hostAddrsBean.getAddress();
                                    String adcode = hostAddrsBean.getAdcode();
                                    String longitude = hostAddrsBean.getLongitude();
                                    PoiDataBean poiDataBean = new PoiDataBean();
                                    poiDataBean.setName(address);
                                    poiDataBean.setAdCode(adcode);
                                    // The longitude field holds "lng,lat". Index 1 becomes the
                                    // latitude and index 0 the longitude. For example,
                                    // "106.55,29.56" gives latitude 29.56 and longitude 106.55.
                                    // Entries without a comma are skipped.
                                    if (longitude != null && longitude.contains(",")) {
                                        String[] split = longitude.split(",");
                                        poiDataBean.setLatLng(new LatLonPoint(Double.valueOf(split[1]), Double.valueOf(split[0])));
                                        poiDataBeans.add(poiDataBean);
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int errorId) {

            }
        }, driverCurLon, driverCurLat, start_address);
    }

    private void moveToSelfLocation() {//移动到当前位置
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_current_loc);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        myLocationStyle.anchor(0.5f, 0.5f);
        // Color.alpha(0) is 0, and stroke width is 0, so the accuracy circle has no visible fill
        // or border.
        myLocationStyle.radiusFillColor(Color.alpha(0));
        myLocationStyle.strokeColor(Color.alpha(0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public void moveToSpecifiedLocation(LatLonPoint latLonPoint) {//移动到指定位置
        // Does nothing when the map or the point is missing. Animating the camera ends in
        // onCameraChangeFinish, which reruns the center logic.
        if (aMap != null) {
            if (latLonPoint != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                aMap.animateCamera(cameraUpdate);
            }
        }

    }

    public void moveToSpecifiedLocationStart(LatLonPoint latLonPoint, PoiItem poiItem) {//移动到指定位置
        // The flag is set before the camera moves. The camera-finish search then skips, and the
        // given POI is not replaced by the nearest one.
        isUpdatePoint = true;
        if (aMap != null) {
            if (latLonPoint != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                // moveCamera, not animateCamera, so the jump is immediate.
                aMap.moveCamera(cameraUpdate);
            }
        }
        // Processes the chosen POI directly, which updates startTip, the condition fragment and
        // the walk route.
        exeLocationStartInfo(poiItem);
    }

    private void initTextType() {
        TypeFaceUtils.setTypeFaceMediumBlack(tvTimes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initCar and initRedEnvelope have empty bodies. checkMqtt(false) checks the service
        // without showing the delay toast.
        initCar();
        initRedEnvelope();
        checkMqtt(false);
    }

    @Override
    public void checkMqtt(boolean isDelay) {
        if (isDelay) {
            MyUtils.showToast(getCurrContext(), getString(R.string.mqtt_data_hint));
        }
        // The version and advert check runs only until MyApplication reports update info.
        if (!MyApplication.getInstance().isHasUpdateInfo()) {
            checkVersionAndAdvert.initVersion(this);
        }
        TaxiServiceManager.getInstance().isMqttStartService(this, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: overlays and timers first, then EventBus unregistration so no handler
        // runs on a half-destroyed screen, then the managers, shared constants and map view. Each
        // manager call sits in its own try, so one failure does not skip the rest.
        DriverToPassengerRouteOverlay.getInstance().destory();
        if (callCarTime != null) callCarTime.dispose();
        if (waitingPaTime != null) waitingPaTime.dispose();
        if (carMoveTotalTime != null) carMoveTotalTime.dispose();
        if (passengerWaitTime != null) passengerWaitTime.dispose();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        if (stepsManager != null) {
            stepsManager.appointmentCarDone(0);
        }
        if (playSoundManager != null) {
            playSoundManager.destroy();
        }
        playSoundManager = null;
        try {
            MarkerManager.getInstance().onDestroy();
        } catch (Exception e) {
        }
        try {
            LocationManager.getInstance().closeCarProcess();
        } catch (Exception e) {
        }
        try {
            MapInfoWindowManager.getInstance().destroy();
        } catch (Exception e) {
        }
        try {
            TaxiDialogManager.getInstance().destroy();
        } catch (Exception e) {
        }
        try {
            if (taxiRequestManager != null) {
                taxiRequestManager.destroy();
            }
            taxiRequestManager = null;
        } catch (Exception e) {
        }
        // The shared Constants data is cleared when this screen is destroyed.
        Constants.clearData();
        try {
            if (amapXml != null) {
                amapXml.onDestroy();
            }
        } catch (Exception e) {
        }
        if (centerMarker != null) {
            if (!centerMarker.isRemoved()) {
                centerMarker.remove();
            }
        }
        centerMarker = null;
        // The center pin is removed after the map view's onDestroy and before the superclass
        // teardown.
        super.onDestroy();
    }


    /**
     * 切换fragment
     */
    private void changeFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // First use adds the fragment to the container and records it. Later uses only show it.
        // Every other recorded fragment is hidden in the same transaction, so one step fragment is
        // visible at a time.
        if (!mFragments.contains(baseFragment)) {
            mFragments.add(baseFragment);
            transaction.add(R.id.condition, baseFragment);
        } else {
            transaction.show(baseFragment);
        }
        for (BaseFragment fragment : mFragments) {
            if (fragment != baseFragment) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets this run even after state is saved. Any change lost that
        // way is handled on recreation, when onCreate discards restored step fragments.
        transaction.commitAllowingStateLoss();
    }


    /*
     * 快速支付页面
     */
    public void goGoExpressPay(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu, OrderUpcarBean.DataBean dataBean, List<VouchersBean> vouchers) {
        // Shows the express pay fragment, created on first use.
        if (expressPayFragment == null) {
            expressPayFragment = ExpressPayFragment.newInstance();
        }
        changeFragment(expressPayFragment);
    }

    public void goBackFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Walks from the newest fragment to the oldest and acts on the visible one. Only the
        // condition and car-selection branches break. The other branches rely on one fragment
        // being visible, which changeFragment keeps true.
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            BaseFragment fragment = mFragments.get(i);
            if (fragment instanceof ConditionFragment && fragment.isVisible()) {
                finishActivity();
                break;
            } else if (fragment instanceof SelectTaxiFragment && fragment.isVisible()) {
                // Car-selection, order, driving, pay, special, other and countdown pages all
                // return to the condition page and then reset the whole location state.
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
                break;
            } else if (fragment instanceof OrderFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof ChooseRouteFragment && fragment.isVisible()) {
                // Choose-route returns to the order or driving page, according to carStep.
                if (mFragments.get(i).isVisible()) {
                    goToBackThreeOrFourPage();
                }
            } else if (fragment instanceof DrivingFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof PayFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof FreeCostFragment && fragment.isVisible()) {
                // Fee details return to the pay page. Paid success and lightning ready close the
                // screen. The lightning car page returns to lightning ready.
                backToPayPage();
            } else if (fragment instanceof PaySuccessFragment && fragment.isVisible()) {
                if (stepsManager != null) {
                    stepsManager.appointmentCarDone(0);
                }
                finishActivity();
            } else if (fragment instanceof SpecialCarSelectFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof OtherDriverFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof CountDownCarFragment && fragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof ConditionFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
                goBackLocationFragment();
            } else if (fragment instanceof LightReadyFragment && lightReadyFragment.isVisible()) {
                finishActivity();
            } else if (fragment instanceof LightningCarFragment && lightningCarFragment.isVisible()) {
                if (mFragments.get(i).isVisible()) {
                    for (BaseFragment getFragment : mFragments) {
                        if (getFragment instanceof LightReadyFragment) {
                            transaction.show(getFragment);
                        } else {
                            transaction.hide(getFragment);
                        }
                    }
                }
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 回到定位页之前的步骤
     */
    private void goBackLocationFragment() {
        // Returns everything to the location stage. The steps, route choice, driver point,
        // location polling, state fields, hints, popup and all four timers are reset.
        if (stepsManager != null) {
            stepsManager.appointmentCarDone(0);
        }
        // Lets drags update the start point again. stopUpdateStartLoc and step 0 are set below for
        // the same reason.
        isUpdatePoint = false;
        listBean = null;
        if (chooseRouteFragment != null && chooseRouteFragment.isVisible()) {
            chooseRouteFragment.resetRoute();
        }
        if (cLayoutParticipate != null) {
            cLayoutParticipate.setVisibility(View.GONE);
        }
        resetDriverLocation();
        LocationManager.getInstance().stopLocation();
        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
        mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;
        stopUpdateStartLoc = false;
        setCarSet(0);
        // -1 means no order. isBeforeCar, onShowCenterMakerInfoWindow and onOrderConfirm rely on
        // this value.
        orderStatus = -1;
        llTrip.setVisibility(View.GONE);
        llMattersHint.setVisibility(View.GONE);
        PopupWindowManager.dismiss();
        // Each timer is disposed in its own try, so one failure does not keep the others running.
        try {
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (passengerWaitTime != null && !passengerWaitTime.isDisposed()) {
                passengerWaitTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
            }
        } catch (Exception e) {
        }
        try {
            if (carMoveTotalTime != null && !carMoveTotalTime.isDisposed()) {
                carMoveTotalTime.dispose();
            }
        } catch (Exception e) {
        }
        // Stops route display, removes the waiting markers and stops the countdown before the map
        // is cleared.
        RestRouteShowManager.getInstance().stop();
        if (waitingCarMarker != null) {
            waitingCarMarker.remove();
            waitingCarMarker = null;
        }
        if (waitingEndCarMarker != null) {
            waitingEndCarMarker.remove();
            waitingEndCarMarker = null;
        }
        if (countDownCarFragment != null) {
            countDownCarFragment.stopTimer();
        }
        MarkerManager.getInstance().clearRedMarker();
        MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
        MarkerManager.getInstance().removeMoveCarMakerAll();
        if (aMap != null) {
            // aMap.clear removes every overlay on the map, including markers whose fields are not
            // nulled here.
            aMap.clear();
        }
        // The next camera settle zooms to 16 again, as it does on first entry.
        isFirstLoc = true;
        // Status 5 brings back the car-type bar and the traffic button, and hides the status bar
        // and SOS.
        handlerSmallIcon(5);
        // A new center pin is needed because aMap.clear removed the old one.
        initMarkerInScreenCenter();
        EventBus.getDefault().post(new IsShowLocation(true));
        EventBus.getDefault().post(new IsShowBackButton(true));
        try {
            MyMessageEvent myMessageEvent = new MyMessageEvent("select_car_type");
            // Re-posts the current type with a forced reset. onMessageEvent then redoes the type
            // setup even though the type is unchanged, and clears the type carried from home. A
            // null type looks up id 0. A non-numeric type throws, which the catch ignores.
            TakesBean.DataBean.CarMenuBean takesCarTypeBean = getTakesCarTypeData(Constants.CAR_TYPE == null ? 0 : Integer.valueOf(Constants.CAR_TYPE));
            if (takesCarTypeBean != null) {
                myMessageEvent.setData(takesCarTypeBean);
                myMessageEvent.setMandatoryRest(true);
                myMessageEvent.setClearHomeCarType(true);
                EventBus.getDefault().post(myMessageEvent);
            }
        } catch (Exception e) {

        }
        // A screen opened from home with service "9" closes instead of staying on the location
        // page.
        if (homeTypeEvent != null && "9".equals(homeTypeEvent.getServiceId())) {
            finishActivity();//返回主页
        }
        // After 200 ms the location layer comes back and the scroll and zoom gestures are enabled
        // again, since goToPay disables them.
        new Handler().postDelayed(() -> {
            moveToSelfLocation();
            if (aMap != null) {
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                aMap.getUiSettings().setZoomGesturesEnabled(true);
            }
        }, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择终点  准备发单
     *
     * @param startTip
     * @param endTip
     */
    public void selectCar(@Nullable PoiItem startTip, PoiItem endTip) {
        // Any driver point from an earlier order is cleared before a new selection.
        resetDriverLocation();
        if (startTip != null) {
            MyApplication.getInstance().startTip = startTip;
            this.startTip = startTip;
        }
        this.endTip = endTip;
        // The step change and the removal of red-envelope and car markers run under
        // MarkerManager's red lock. They cannot interleave with other code that holds the same
        // lock.
        synchronized (MarkerManager.getInstance().getLockRed()) {
            setCarSet(1);
            MarkerManager.getInstance().clearRedMarker();
            MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
            MarkerManager.getInstance().removeMoveCarMakerAll();
        }
        // The shared adapter is set again, and the status below lets car-type changes reopen
        // selection.
        aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
        mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.AFTER_SELECT_ADDR;
        // Types 1 and 2 have their own selection fragments. Every other type goes through
        // selectOtherKind, which handles 4, 6 and 5.
        if (Constants.CAR_TYPE.equals("1")) {
            llTrip.setVisibility(View.GONE);
            selectTaxiCar();
        } else if (Constants.CAR_TYPE.equals("2")) {
            llTrip.setVisibility(View.GONE);
            selectSpecialCar();
        } else {
            llTrip.setVisibility(View.GONE);
            selectOtherKind();
        }
        // showStartEndMarker reads the startTip field for the start. That field was just updated
        // here unless the startTip argument was null.
        showStartEndMarker(true, startTip, endTip);
    }

    private void showStartEndMarker(boolean showMarker, @Nullable PoiItem start, PoiItem end) {
        LatLng startPoint = null, endPoint = null;
        // The start comes from the startTip field and the end from the argument. The start
        // parameter is not read.
        if (startTip != null) {
            LatLonPoint start_ = startTip.getLatLonPoint();
            startPoint = new LatLng(start_.getLatitude(), start_.getLongitude());
        }
        if (end != null && end.getLatLonPoint() != null) {
            LatLonPoint end_ = end.getLatLonPoint();
            endPoint = new LatLng(end_.getLatitude(), end_.getLongitude());
        }
        //加入起点和终点的marker
        if (showMarker) {
            // Only selectCar(start, end) passes true. selectCar() passes false, which keeps the
            // existing markers and only redoes the driver time and the estimate.
            if (centerMarker != null) {
                centerMarker.remove();
                centerMarker = null;
            }
            View startInfoWindow = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
            llTimeStart = startInfoWindow.findViewById(R.id.ll_time);
            tvTimeStart = startInfoWindow.findViewById(R.id.tv_time);
            ivLocStart = startInfoWindow.findViewById(R.id.iv_loc);
            tvAddressText = startInfoWindow.findViewById(R.id.tv_address_text);
            // Placeholder text until onStartRouteSearch, startRouteView or onEndRouteSearch
            // replaces the marker with a real time.
            tvTimeStart.setText(getString(R.string.time_under_budget));
            Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (iconDrawable == null) {
                ivLocStart.setImageResource(R.drawable.icon_start_loc);
            } else {
                ivLocStart.setImageDrawable(iconDrawable);
            }
            View callCarEndInfoWindow = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
            llTimeEnd = callCarEndInfoWindow.findViewById(R.id.ll_time);
            tvTimeEnd = callCarEndInfoWindow.findViewById(R.id.tv_time);
            ivLocEnd = callCarEndInfoWindow.findViewById(R.id.iv_loc);
            tvEndAddressText = callCarEndInfoWindow.findViewById(R.id.tv_address_text);
            tvTimeEnd.setText(getString(R.string.time_under_budget));
            Drawable drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
            if (drawable == null) {
                ivLocEnd.setImageResource(R.drawable.icon_end_loc);
            } else {
                ivLocEnd.setImageDrawable(drawable);
            }
            //是否预约用车
            Boolean isAppointment = Constants.getIsAppointment("");
            // INVISIBLE keeps the row's space, so the offsets computed below do not depend on
            // whether the order is an appointment.
            if (isAppointment) {
                if (llTimeStart != null) llTimeStart.setVisibility(View.INVISIBLE);
                if (llTimeEnd != null) llTimeEnd.setVisibility(View.INVISIBLE);
            } else {
                if (llTimeStart != null) llTimeStart.setVisibility(View.VISIBLE);
                if (llTimeEnd != null) llTimeEnd.setVisibility(View.VISIBLE);
            }
            //插入起点marker
            if (startPoint != null) {
                String address = startTip.getTitle();
                tvAddressText.setText(address);
                TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                float[] markerOffset = new MarkerOffsetUtils().getMarkerOffset(this, startInfoWindow, llTimeStart, tvAddressText);
                // The offset comes from the view, its time row and its address text, and the pin
                // is placed at the start.
                startMarker = MarkerManager.addMarkerFromView(aMap, startPoint, startInfoWindow, true, markerOffset, false, null);
            }
            //插入终点marker
            if (endPoint != null) {
                String address = end.getTitle();
                tvEndAddressText.setText(address);
                TypeFaceUtils.setTypeFaceMediumBlack(tvEndAddressText);
                float[] markerOffset = new MarkerOffsetUtils().getMarkerOffset(this, callCarEndInfoWindow, llTimeEnd, tvEndAddressText);
                endMarker = MarkerManager.addMarkerFromView(aMap, endPoint, callCarEndInfoWindow, true, markerOffset, false, null);
            }
        }

        // startRouteView schedules the start marker's driver time for 500 ms later. With a
        // destination, the camera fits both points and the price estimate search starts.
        if (startPoint != null) {
            startRouteView(endPoint);
            if (endPoint != null) {
                BoundsManager.mapShowBounds(aMap, startPoint, endPoint);
                toEstimate(startPoint, endPoint);
            }
        }
    }

    //预估价格
    public void goEstimate() {
        // Recomputes both points from the fields. Without a destination, only the start marker's
        // driver time is refreshed, through startRouteView.
        LatLng startPoint = null, endPoint = null;
        if (startTip != null) {
            LatLonPoint start = startTip.getLatLonPoint();
            startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        }
        if (endTip != null && endTip.getLatLonPoint() != null) {
            LatLonPoint end = endTip.getLatLonPoint();
            endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        }
        if (endPoint != null) {
            toEstimate(startPoint, endPoint);
        } else {
            startRouteView(endPoint);
        }
    }

    public void toEstimate(LatLng startPoint, LatLng endPoint) {
        // Missing points are filled from startTip and endTip. Nothing is searched unless both are
        // known.
        if (startPoint == null && startTip != null) {
            LatLonPoint start = startTip.getLatLonPoint();
            startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        }

        if (endPoint == null && endTip != null && endTip.getLatLonPoint() != null) {
            LatLonPoint end = endTip.getLatLonPoint();
            endPoint = new LatLng(end.getLatitude(), end.getLongitude());
        }
        // Every new search first resets the matching fragment's retry flag to 0. onEndRouteSearch
        // sets it to 1 on failure.
        if (startPoint != null && endPoint != null) {
            //设置重新获取计费标准次数
            if (Constants.CAR_TYPE.equals("1")) {
                if (taxiFragment != null) taxiFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("2")) {
                if (specialCarSelectFragment != null)
                    specialCarSelectFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("4")) {
                if (otherDriverFragment != null)
                    otherDriverFragment.setEnableForecastRetry(0);
            } else if (Constants.CAR_TYPE.equals("6")) {
                if (motorcyleFragment != null)
                    motorcyleFragment.setEnableForecastRetry(0);
            }
            //终点路线规划设置重新计费标准的start、end
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(startPoint.latitude, startPoint.longitude),
                    new LatLonPoint(endPoint.latitude, endPoint.longitude));
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 2, null, null, "");
            // The result arrives in onEndRouteSearch, which rebuilds the end marker and requests
            // the forecast.
            routeEndSearch.calculateDriveRouteAsyn(query);
        }
    }

    public void selectCar() {
        if (Constants.CAR_TYPE.equals("1")) {
            llTrip.setVisibility(View.GONE);
            selectTaxiCar();
        } else if (Constants.CAR_TYPE.equals("2")) {
            llTrip.setVisibility(View.GONE);
            selectSpecialCar();
        } else {
            llTrip.setVisibility(View.GONE);
            selectOtherKind();
        }

        //是否预约用车
        Boolean isAppointment = Constants.getIsAppointment("");
        // Here appointment rows are made GONE, while showStartEndMarker and the route listeners
        // make them INVISIBLE.
        if (isAppointment) {
            if (llTimeStart != null) llTimeStart.setVisibility(View.GONE);
            if (llTimeEnd != null) llTimeEnd.setVisibility(View.GONE);
        } else {
            if (llTimeStart != null) llTimeStart.setVisibility(View.VISIBLE);
            if (llTimeEnd != null) llTimeEnd.setVisibility(View.VISIBLE);
        }
        //显示预估价页面
        if (startTip != null && endTip != null)
            showStartEndMarker(false, startTip, endTip);
    }

    //其他车辆类别选择
    private void selectOtherKind() {
        // Types 6 and 4 refresh their timestamp on every show. Type 5 does not. Any other type
        // leaves the current fragment in place.
        if (Constants.CAR_TYPE.equals("6")) {
            if (motorcyleFragment == null) {
                motorcyleFragment = OtherDriverFragment.newInstance("6");
            }
            motorcyleFragment.setTimeStamp();
            changeFragment(motorcyleFragment);
        } else if (Constants.CAR_TYPE.equals("4")) {
            if (otherDriverFragment == null) {
                otherDriverFragment = OtherDriverFragment.newInstance("4");
            }
            otherDriverFragment.setTimeStamp();
            changeFragment(otherDriverFragment);
        } else if (Constants.CAR_TYPE.equals("5")) {
            if (lightningFragment == null) {
                lightningFragment = OtherDriverFragment.newInstance("5");
            }
            changeFragment(lightningFragment);
        }
    }

    //出租车选择
    public void selectTaxiCar() {
        // Created once and then reused. Each show refreshes the fragment's timestamp first.
        if (taxiFragment == null) {
            taxiFragment = SelectTaxiFragment.newInstance();
        }
        taxiFragment.setTimeStamp();
        changeFragment(taxiFragment);
    }

    //特惠专车选择
    public void selectSpecialCar() {
        if (specialCarSelectFragment == null) {
            specialCarSelectFragment = SpecialCarSelectFragment.newInstance();
        }
        specialCarSelectFragment.setTimeStamp();
        changeFragment(specialCarSelectFragment);
    }

    /**
     * 提交叫车信息
     * 显示倒计时fragment
     */
    public void callLightningCar(ExpressInfoBean expressInfoBean) {
        // Shows the countdown page with no release info. The express info argument is not passed
        // on.
        if (countDownCarFragment == null) {
            countDownCarFragment = CountDownCarFragment.newInstance();
        }
        changeFragment(countDownCarFragment);
        countDownCarFragment.setReleaseInfo(null);
    }

    //闪送急送车辆  当作叫车成功处理
    public void lightningCallCarOK() {
        if (lightningPayCountDownFragment == null) {
            lightningPayCountDownFragment = LightningPayCountDownFragment.newInstance();
        }
        changeFragment(lightningPayCountDownFragment);
    }

    /**
     * 用户叫车
     */
    public void callingCar(int entertype, OrderInfoResponseBean expressInfoBean) {
        // A null order returns before any state changes.
        if (expressInfoBean == null) return;
        // Step 2 and status 2 mean calling. onOrderConfirm uses status 2 to choose receivedOrder's
        // path 0.
        setCarSet(2);
        orderStatus = 2;

        // Status 4 hides the car-type bar and shows the calling text, or the appointment calling
        // text for appointment orders.
        handlerSmallIcon(4);
        // The car type is taken from the order, so a resumed order uses its own type even if the
        // user had chosen another.
        Constants.CAR_TYPE = String.valueOf(expressInfoBean.getService_type());

        int serviceType = expressInfoBean.getService_type();

        // enterType 1 rebuilds the matching selection fragment in its released state, for an order
        // restored on entry. Any other enterType only updates the special-car fragment for type 2.
        if (entertype == 1) {
            expressInfoBean.getPublish_type();
            //出租车
            if (serviceType == Integer.valueOf("1")) {
                // Integer.valueOf("1") is unboxed, so this is a plain int comparison.
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectTaxiCar();
                if (taxiFragment != null) {
                    taxiFragment.setEnterType(1);
                    taxiFragment.releaseSucceedPage(expressInfoBean);
                }
            }

            //特惠
            else if (serviceType == Integer.valueOf("2")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectSpecialCar();
                if (specialCarSelectFragment != null) {
                    specialCarSelectFragment.setEnterType(1);
                    specialCarSelectFragment.releaseSucceedPage(expressInfoBean);
                    specialCarSelectFragment.modifySpecialSingle(expressInfoBean);
                }
            }

            //其他车型
            else if (serviceType == Integer.valueOf("4")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectOtherKind();
                if (otherDriverFragment != null) {
                    otherDriverFragment.setEnterType(1);
                    otherDriverFragment.releaseSucceedPage(expressInfoBean);
                }
            }

            //摩托车
            else if (serviceType == Integer.valueOf("6")) {
                Constants.CAR_TYPE = String.valueOf(serviceType);
                selectOtherKind();
                if (motorcyleFragment != null) {
                    motorcyleFragment.setEnterType(1);
                    motorcyleFragment.releaseSucceedPage(expressInfoBean);
                }
            }
            // On the restore path, the center pin is removed because the calling marker below
            // replaces it.
            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }

        } else {
            //特惠
            if (serviceType == Integer.valueOf("2")) {
                specialCarSelectFragment.modifySpecialSingle(expressInfoBean);
            }
        }


        //是否预约用车
        Boolean isAppointment = Constants.getIsAppointment("");
        // Appointment orders also show the countdown page, with this order's release info.
        if (isAppointment) {
            if (countDownCarFragment == null) {
                countDownCarFragment = CountDownCarFragment.newInstance();
            }
            changeFragment(countDownCarFragment);
            countDownCarFragment.setReleaseInfo(expressInfoBean);
        }
        //在地图上显示叫车标记
        addCallingCarMarker(expressInfoBean);

        //镜头移到叫车地点
        LatLng averageLocationLatLng = new LatLng(expressInfoBean.getDep_latitude(), expressInfoBean.getDep_longitude());
        // The camera jumps to the departure point at zoom 18.
        CameraPosition targetCameraPosition = new CameraPosition(averageLocationLatLng, 18, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(targetCameraPosition);
        aMap.moveCamera(cameraUpdate);
        // Route overlays cached from the selection stage are dropped.
        routeOverlays.clear();
    }

    //加载弹窗布局
    private void loadMarkerInfoWindowView() {

        // Each call inflates a new info view and rebinds every child field from it. Running timers
        // read these fields on each tick, so they update the newest view.
        callCarInfoWindow = LayoutInflater.from(TaxiActivity.this).inflate(R.layout.marker_call_car_time, null);
        rlCallingCar = callCarInfoWindow.findViewById(R.id.rl_calling_car);
        tvCallCar = callCarInfoWindow.findViewById(R.id.tv_call_car);
        rlWaitingCar = callCarInfoWindow.findViewById(R.id.waiting_car);
        llBeenWaiting = callCarInfoWindow.findViewById(R.id.ll_been_waiting);
        tvBeenLeft = callCarInfoWindow.findViewById(R.id.tv_been_left);
        tvBeenWaiting = callCarInfoWindow.findViewById(R.id.tv_been_waiting);
        llTimeoutWaiting = callCarInfoWindow.findViewById(R.id.ll_timeout_waiting);
        tvTimeWaiting = callCarInfoWindow.findViewById(R.id.tv_timeout_waiting);
        llMovingCar = callCarInfoWindow.findViewById(R.id.ll_moving);
        tvCountDown = callCarInfoWindow.findViewById(R.id.tv_second);
        tvDis = callCarInfoWindow.findViewById(R.id.tv_dis);
        TypeFaceUtils.setTypeFaceMediumBlack(tvDis);
        tvExpectedTime = callCarInfoWindow.findViewById(R.id.tv_expected_time);
        tvMovingTime = callCarInfoWindow.findViewById(R.id.tv_moving_time);
        llPayAmountTaxi=callCarInfoWindow.findViewById(R.id.ll_pay_amount_taxi);
        llPricingInfo=callCarInfoWindow.findViewById(R.id.ll_pricing_info);
        // Mode 0 is the calling window. goToDrivingPage and goToPay later switch the same view to
        // other modes.
        MapInfoWindowManager.getInstance().setInfoWindow(this, callCarInfoWindow, 0, null);
    }


    private void addCallingCarMarker(final OrderInfoResponseBean orderInfo) {
        // A null order draws nothing and starts no timer.
        if (orderInfo == null) {
            return;
        }
        loadMarkerInfoWindowView();
        LatLng latLngEndPoint = new LatLng(orderInfo.getDest_latitude(), orderInfo.getDest_longitude());
        //出发地信息
        if (startMarker != null && !startMarker.isRemoved()) {
            // The selection-stage start and end markers are replaced by plain calling markers.
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null && !endMarker.isRemoved()) {
            endMarker.remove();
            endMarker = null;
        }
        LatLng latLngStartPoint = new LatLng(orderInfo.getDep_latitude(), orderInfo.getDep_longitude());
        View mapStartMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
        ImageView mStartLoc = (ImageView) mapStartMarkerView.findViewById(R.id.iv_loc);
        TextView tvStartInfo = (TextView) mapStartMarkerView.findViewById(R.id.tv_address_text);
        tvStartInfo.setText(orderInfo.getDep_name());
        TypeFaceUtils.setTypeFaceMediumBlack(tvStartInfo);
        //出发地图标
        Drawable startIcon = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
        if (startIcon == null) {
            mStartLoc.setImageResource(R.drawable.icon_start_loc);
        } else {
            mStartLoc.setImageDrawable(startIcon);
        }
        float[] startMarkerOffset = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), mapStartMarkerView, mStartLoc, tvStartInfo);
        // The info window offset uses rlCallingCar from the info view just loaded, so
        // loadMarkerInfoWindowView must run first.
        int[] startInfoWindowOffset = new MarkerOffsetUtils().getInfoWindowOffset(getCurrContext(), rlCallingCar, mStartLoc);
        callCarMarker = MarkerManager.addMarkerFromView(aMap, latLngStartPoint, mapStartMarkerView, true, startMarkerOffset, true, startInfoWindowOffset);
        boolean isAppointment = Constants.getIsAppointment("");
        // Appointment orders get type-specific calling text. Types other than 2 and 4 use the taxi
        // text.
        if (isAppointment) {
            String msg = getString(R.string.make_appointment_taxi);
            if (Constants.CAR_TYPE.equals("1")) {
                msg = getString(R.string.make_appointment_taxi);
            } else if (Constants.CAR_TYPE.equals("2")) {
                msg = getString(R.string.make_appointment_special);
            } else if (Constants.CAR_TYPE.equals("4")) {
                msg = getString(R.string.make_appointment_generation);
            }
            tvCallCar.setText(msg);
        }
        callCarMarker.showInfoWindow();
        //目的地信息
        String addressDestructionEnd = orderInfo.getDestination();
        View mapEndMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
        ImageView mEndLoc = (ImageView) mapEndMarkerView.findViewById(R.id.iv_loc);
        //end图标
        Drawable endIcon = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
        if (endIcon == null) {
            mEndLoc.setImageResource(R.drawable.icon_end_loc);
        } else {
            mEndLoc.setImageDrawable(endIcon);
        }
        TextView tvEndInfo = (TextView) mapEndMarkerView.findViewById(R.id.tv_address_text);
        tvEndInfo.setText(addressDestructionEnd);
        TypeFaceUtils.setTypeFaceMediumBlack(tvEndInfo);
        float[] endMarkerOffset = new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), mapEndMarkerView, mEndLoc, tvEndInfo);
        //终点图标
        if (!"7".equals(String.valueOf(orderInfo.getPublish_type()))) {
            // Orders whose publish type is "7" get no destination marker here, and none in
            // receivedOrder or goToDrivingPage either.
            endMarkerOnlyIcon = MarkerManager.addMarkerFromView(aMap, latLngEndPoint, mapEndMarkerView, true, endMarkerOffset, false, null);
        }

        // 呼车计时：从发单时间起计，发单时间在未来时按计时次数显示
        callCarTime = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // Ticks every second from 0. Elapsed time is counted from the order's send time, in
            // seconds.
            long currTime = System.currentTimeMillis() / 1000;
            long time = orderInfo != null ? orderInfo.getSend_time() : currTime;
            long result = currTime - time;
            // A send time in the future would give a negative value, so the tick count is shown
            // instead.
            if (result < 0) {
                result = aLong;
            }
            // Appointments always use the DateUtils format. Others show plain seconds under a
            // minute, for example "45" with a seconds suffix, and switch to the DateUtils format
            // from 60 on.
            if (Constants.getIsAppointment("")) {
                tvCountDown.setText(DateUtils.getHHMMSSInterception(result));
            } else {
                if (result < 60) {
                    tvCountDown.setText(String.valueOf(result) + "秒");
                } else {
                    tvCountDown.setText(DateUtils.getHHMMSSInterception(result));
                }
            }
        });
    }

    /**
     * The carStep parameter shadows the field and picks the entry path. onOrderConfirm passes 0
     * when calling and 1 before that. enterOrder passes its enter type. onDriverReach passes 2,
     * which rebuilds the data from the database. status 0 means waiting within free time, and
     * non-zero means the overtime counter runs.
     */
    public void receivedOrder(int carStep, int status, OrderDetailResponseBean.DataBean dataBean) {
        OrderInfoResponseBean order = null;
        // With full order and driver details, the local database is synced. The same order id
        // updates its row. A different id clears the table and inserts. An empty table inserts.
        // The driver and the overtime settings are stored as well.
        if (dataBean != null && dataBean.getOrder_detail() != null && dataBean.getDriver_detail() != null) {
            OrderInfo localOrderInfo = DBManager.getInstance().getLastOrderInfo();
            order = dataBean.getOrder_detail();
            OrderDetailResponseBean.DataBean.DriverDetailBean driver = dataBean.getDriver_detail();
            OrderDetailResponseBean.DataBean.SettingBean settings = dataBean.getSetting();
            if (localOrderInfo != null) {
                if (localOrderInfo.getOId() == order.getId()) {
                    DBManager.getInstance().updateOrderInfo(order, localOrderInfo.getId());
                } else {
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().insertOrderInfo(order);
                }
            } else {
                DBManager.getInstance().insertOrderInfo(order);
            }
            // The driver id is parsed as an int and the driver details are stored under it.
            DBManager.getInstance().insertDriverInfo(Integer.valueOf(order.getDriver_id()), driver);
            if (settings != null) {
                long oId = order.getId();
                int overTime = settings.getOvertime();
                int overAmount = settings.getOver_amount();
                DBManager.getInstance().updateOrderInfoOverTime(String.valueOf(oId), overTime, overAmount);
            }
        }
        // Paths other than 2 need the given order detail. Path 2 rebuilds dataBean from the last
        // stored order and driver.
        if (carStep != 2) {
            if (dataBean == null || dataBean.getOrder_detail() == null) {
                return;
            }
            order = dataBean.getOrder_detail();
        } else {
            order = DBManager.getInstance().getLastOrderInfoData();
            OrderDetailResponseBean.DataBean.DriverDetailBean driver = DBManager.getInstance().getLastDriverInfoData();
            dataBean = new OrderDetailResponseBean.DataBean();
            dataBean.setOrder_detail(order);
            dataBean.setDriver_detail(driver);
        }
        if (order == null) {
            return;
        }
        // The car type and step 3 come from the order itself, so the rest of the screen follows
        // the order's type.
        Constants.CAR_TYPE = String.valueOf(order.getService_type());
        setCarSet(3);
        double latitude = order.getDep_latitude();
        double longitude = order.getDep_longitude();
        LatLng latLngStartPoint = new LatLng(latitude, longitude);
        //已接单
        if (carStep == 1 || carStep == 2) {
            //清除地图中的司机位置标识
            resetDriverLocation();
            // Paths 1 and 2 clear the selection and calling markers, reload the info view and
            // center on the pickup at zoom 16. Path 0 keeps the current camera.
            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null && !endMarker.isRemoved()) {
                endMarker.remove();
                endMarker = null;
            }
            loadMarkerInfoWindowView();
            handlerSmallIcon(6);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStartPoint, 16));
        }
        //清除呼车计时器
        if (callCarTime != null && !callCarTime.isDisposed()) {
            // The calling timer, popup, calling markers and countdown are cleared on every path.
            callCarTime.dispose();
            callCarTime = null;
        }
        //消除popupWindow
        PopupWindowManager.dismiss();
        //起始点消除
        if (callCarMarker != null) {
            callCarMarker.remove();
            callCarMarker = null;
        }
        if (endMarkerOnlyIcon != null) {
            endMarkerOnlyIcon.remove();
            endMarkerOnlyIcon = null;
        }
        //倒计时消除
        if (countDownCarFragment != null) {
            countDownCarFragment.stopTimer();
        }
        boolean isCreateSteps = false;
        // isCreateSteps is true only when the order fragment is made here. The appointment step
        // update below is then skipped.
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance();
            isCreateSteps = true;
        }
        changeFragment(orderFragment);
        if (orderFragment != null) {
            orderFragment.setOrderInfo(dataBean);
        }
        int publishType = order.getPublish_type();
        int orderState = order.getState();
        //返回true是预约单，false不是预约单
        boolean isAppointment = Constants.getIsAppointment(String.valueOf(publishType));
        boolean isGotCar = Constants.getIsGotCar(orderState);
        handlerSmallIcon(0);

        // An appointment order that is accepted but not yet boarded gets status 4 and no pickup
        // markers. The step shown depends on how far away the order time is.
        if (isAppointment && !isGotCar) {
            //已经接单，但是预约单没有上车
            orderStatus = 4;
            //对预约单进行处理
            if (!isCreateSteps && stepsManager != null) {
                //对预约单进行判断，到底是预约单，还是预约车
                Logger.d("receivedOrder: 已接单后，是预约单");
                // Seconds until the order time. For example, 40 minutes away gives 2400, which is
                // at least 1800, so the step is appointmentCarBefore. 20 minutes away gives 1200,
                // so the step is appointmentCarDriver.
                long currSeconds = System.currentTimeMillis() / 1000;
                long statusTime = order.getOrder_time() - currSeconds;
                if (statusTime >= 60 * 30) {
                    //预约车，对步骤更新,提前半个小时前预约
                    stepsManager.appointmentCarBefore();
                } else {
                    stepsManager.appointmentCarDriver();
                }
            }
        } else {
            if (status == 0) {
                //不超时
                orderStatus = 4;
                // Reads the free waiting time, in seconds, from the stored order; that order must
                // exist. For example, 300 s shows 5 minutes in the hint.
                int num = DBManager.getInstance().getLastOrderInfo().getOvertime() / 60;
                String overtimeHintOne = getString(R.string.overtime_hint_one);
                int index = overtimeHintOne.indexOf("%");
                int length = String.valueOf(num).length();
                String result = String.format(overtimeHintOne, String.valueOf(num));
                tvMattersHint.setText(result);
                llMattersHint.setVisibility(View.VISIBLE);
            } else {
                //超时
                orderStatus = 5;
                // Overtime path: the hint stays visible and the steps advance. updateWaitingPaTime
                // below fills the text and starts the counter.
                llMattersHint.setVisibility(View.VISIBLE);
                if (stepsManager != null) {
                    stepsManager.appointmentCarDone(3);
                }
            }
            // Placeholder distance and time until onDriverStartRouteSearch fills real values.
            if (tvDis != null) {
                String distance = getString(R.string.distance_under_budget);
                SpannableString spannableString = new SpannableString(distance);
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(10, true);
                spannableString.setSpan(span1, 0, distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDis.setText(spannableString);
            }
            if (tvExpectedTime != null) {
                String distance = getString(R.string.time_under_budget);
                SpannableString spannableString = new SpannableString(distance);
                AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(13, true);
                spannableString.setSpan(span1, 0, distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvExpectedTime.setText(spannableString);
            }

            // The pickup marker shows the waiting info window that the driver route listener
            // updates.
            waitingCarMarker = MarkerManager.addMarkerOnlyIconStart(getCurrContext(), aMap, latLngStartPoint);
            if (waitingCarMarker != null && !waitingCarMarker.isRemoved()) {
                waitingCarMarker.showInfoWindow();
            }
            if (!"7".equals(String.valueOf(order.getPublish_type()))) {
                double mLatitude = order.getDest_latitude();
                double mLongitude = order.getDest_longitude();
                LatLonPoint mEndPoint = new LatLonPoint(mLatitude, mLongitude);
                LatLng latLngEndPoint = new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude());
                waitingEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEndPoint);
            }
            // Only the overtime path starts the wait counter. Any earlier counter is disposed
            // first, so two never run together.
            if (status != 0) {
                if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                    waitingPaTime.dispose();
                    waitingPaTime = null;
                }
                updateWaitingPaTime();
            }
            if (aMap != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLng(latLngStartPoint));
            }
        }
        // Driver info windows are hidden at this stage. The driver position requests that follow
        // arrive as DriverPositionEvent.
        driverInfoWindow(false);
        // The driver positions requested here feed
        // onShowCenterMakerInfoWindow(DriverPositionEvent).
        LocationManager.getInstance().init(this).requestGetDriverPosition();
    }

    /**
     * 计算司机起点（出发地位置）
     */
    private void calculateDriverStartPoint() {
        // Preconditions: status 4, the order page visible, a stored order, and a driver position
        // with both coordinates above 0. If any is missing, no search is made.
        if (orderStatus != 4) {
            return;
        }
        if (orderFragment == null || !orderFragment.isVisible()) {
            return;
        }

        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();

        if (orderInfo == null) {
            return;
        }
        if (!(latitudeDriver > 0 && longitudeDriver > 0)) {
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(latitudeDriver, longitudeDriver);
        double latitude = orderInfo.getDep_latitude();
        double longitude = orderInfo.getDep_longitude();
        //结束点
        LatLng latLngEndPoint = new LatLng(latitude, longitude);
        LatLonPoint mEndPoint = new LatLonPoint(latLngEndPoint.latitude, latLngEndPoint.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, mEndPoint);
        //驾车寻路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // The result goes to onDriverStartRouteSearch, which writes distance and minutes into the
        // waiting info window.
        routeDriverStartSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 等待上车信息
     **/
    private void updateWaitingPaTime() {
        // Free waiting time and the used time come from the stored order, in seconds. Without a
        // stored order both are 0, and the counter starts already at zero left.
        int overTime;
        int useTime;
        String priceHint = "";
        OrderInfo localOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (localOrderInfo != null) {
            int arriveTime = localOrderInfo.getArrive_time();
            overTime = localOrderInfo.getOvertime();
            int price = localOrderInfo.getOver_amount();
            long currentTimeMillis = System.currentTimeMillis();
            long currTime = currentTimeMillis / 1000;
            long alreadyUseTime = 0;
            // Waiting is counted from arrive_time only when it is set and already passed.
            // Otherwise it is 0.
            if (currTime >= arriveTime && arriveTime != 0) {
                alreadyUseTime = currTime - arriveTime;
            }
            useTime = (int) alreadyUseTime;
            Logger.d("updateWaitingPaTime:上车地点的时间： " + arriveTime);
            Logger.d("updateWaitingPaTime:时长上线： " + overTime);
            Logger.d("updateWaitingPaTime:当前时间： " + currentTimeMillis);
            Logger.d("updateWaitingPaTime:已使用时间： " + useTime);
            // A free waiting time of 0 hides the hint. The counter below still starts.
            if (overTime == 0) {
                if (llMattersHint != null) {
                    llMattersHint.setVisibility(View.GONE);
                }
            } else {
                // over_amount is in cents and becomes a two-decimal yuan string. For example, 1250
                // gives "12.50", 305 gives "3.05" and 700 gives "7.00".
                int priceInt = price / 100;
                int priceles = price % 100;
                String centsText = null;
                if (priceles <= 0) {
                    centsText = "00";
                } else if (priceles < 10) {
                    centsText = "0" + priceles;
                } else {
                    centsText = priceles + "";
                }
                priceHint = priceInt + "." + centsText;
                //判断 守价时长是否超过
                if (alreadyUseTime > overTime) {
                    //大于 提示
                    String descHintOne = getString(R.string.wait_the_rate_1) + getString(R.string.wait_the_rate_2);
                    // Once the free time is used up, the overtime text is shown.
                    String descHintThree = descHintOne + priceHint;
                    SpannableString spannableString = new SpannableString(descHintThree);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TaxiActivity.this, R.color.aide_color)), descHintOne.length(), descHintOne.length() + priceHint.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    String descHint = getString(R.string.overtime_hint_three);
                    if (tvMattersHint != null) {
                        tvMattersHint.setText(descHint);
                    }
                } else {
                    //小于 提示
                    String waitHintOne = getString(R.string.wait_unsatisfied_condition_one);
                    String waitHintTwo = getString(R.string.wait_unsatisfied_condition_two);
                    // Still within the free time, the hint shows the free minutes, truncated. For
                    // example, 300 s gives 5.
                    int time = overTime / 60;
                    String descHint = getString(R.string.overtime_hint_two);
                    String descHintResult = String.format(descHint, String.valueOf(time));
                    if (tvMattersHint != null) {
                        tvMattersHint.setText(descHintResult);
                    }
                }
                if (llMattersHint != null) {
                    llMattersHint.setVisibility(View.VISIBLE);
                }
            }
        } else {
            overTime = 0;
            useTime = 0;
        }
        long endTime = overTime;
        // 剩余守价时长（秒），为负表示已超时
        long waitPackageTime = endTime - useTime;
        // For example, 300 s free and 120 s used leaves 180. Each tick below subtracts one more
        // second.
        String descHintOne = getString(R.string.wait_the_rate_1) + getString(R.string.wait_the_rate_2);
        String descHintThree = descHintOne + priceHint;
        SpannableString spannableString = new SpannableString(descHintThree + getString(R.string.yuan_unit));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TaxiActivity.this, R.color.aide_color)), descHintOne.length(), descHintOne.length() + (priceHint + getString(R.string.yuan_unit)).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        if (waitingCarMarker != null && !waitingCarMarker.isRemoved()) {
            waitingCarMarker.showInfoWindow();
        }
        // Emits 0, 1, 2 and so on, one per second, observed on the main thread. The secondsLeft
        // value drops by one on each tick.
        waitingPaTime = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            long secondsLeft = waitPackageTime - aLong;
            double minutesLeft = (double) secondsLeft / 60;
            // Minutes shown. Between 1 and 59 seconds left shows 1. From 60 seconds it rounds up,
            // so 61 s shows 2 and 120 s shows 2.
            int time = 1;
            if (secondsLeft > 0) {
                if (secondsLeft >= 60) {
                    time = (int) Math.ceil(minutesLeft);
                }
                // The labels are written only while the waiting row is visible.
                if (llBeenWaiting != null && llBeenWaiting.getVisibility() == View.VISIBLE) {
                    if (tvBeenWaiting != null) {
                        String textDesc = String.valueOf(time) + TaxiActivity.this.getString(R.string.minute_unit);
                        tvBeenWaiting.setText(textDesc);
                        tvBeenLeft.setText(TaxiActivity.this.getString(R.string.the_countdown));
                    }
                }
            } else {
                // Overtime side. Down to -59 s shows 1. From -60 s, abs(ceil) is used, and ceil of
                // a negative value drops the fraction toward zero. So -61 s gives 1 and -125 s
                // gives 2.
                if (secondsLeft <= -60) {
                    time = (int) Math.abs(Math.ceil(minutesLeft));
                }
                if (llBeenWaiting != null && llBeenWaiting.getVisibility() == View.VISIBLE) {
                    if (tvBeenWaiting != null) {
                        String textDesc = String.valueOf(time) + TaxiActivity.this.getString(R.string.minute_unit);
                        tvBeenWaiting.setText(textDesc);
                        tvBeenLeft.setText(TaxiActivity.this.getString(R.string.timeout_waiting));
                    }
                }
                String descHint = getString(R.string.overtime_hint_three);
                if (tvMattersHint != null) {
                    tvMattersHint.setText(descHint);
                }
            }
        });
    }

    private void updateDrivingTime() {
        // Ticks once a second and disposes itself once the tick count reaches 120.
        carMoveTotalTime = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong >= 120) {
                if (carMoveTotalTime != null && !carMoveTotalTime.isDisposed()) {
                    carMoveTotalTime.dispose();
                }
            }
        });
    }

    public void getRoutePath(final int strategy) {
        // One asynchronous driving search per strategy. The result is stored under the strategy
        // key in routeOverlays and pathDescs, so the route chooser and changeRouteOnMap can look
        // it up.
        RouteSearch mRouteSearch = new RouteSearch(TaxiActivity.this);

        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (i == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            // A successful result with at least one path is kept. Only the first
                            // path is used.
                            mDriveRouteResult = driveRouteResult;

                            List<DrivePath> drivePaths = mDriveRouteResult
                                    .getPaths();
                            final DrivePath drivePath = drivePaths
                                    .get(0);

                            Logger.d("onDriveRouteSearched: 线路条数： " +
                                    mDriveRouteResult.getPaths().size());

                            for (int j = 0; j < mDriveRouteResult.getPaths().size(); j++) {
                            }

                            if (drivePath == null) {
                                return;
                            }

                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    TaxiActivity.this, aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);

                            // A later search for the same strategy replaces the earlier overlay.
                            routeOverlays.put(strategy, drivingRouteOverlay);

                            int dis = (int) drivePath.getDistance();
                            int dur = (int) drivePath.getDuration();
                            int taxiCost = (int) mDriveRouteResult.getTaxiCost();

                            PathDesc pathDesc = new PathDesc();
                            pathDesc.setTitle(drivePath.getStrategy());

                            // The taxi cost is truncated to whole yuan and multiplied by 100
                            // before minuteToYuan, the converter used on order amounts. For
                            // example, 23.6 gives 23, then 2300.
                            pathDesc.setCost(PayAmountConversion.minuteToYuan(taxiCost * 100));
                            pathDesc.setDis(AMapUtil.getFriendlyLength(dis));
                            pathDesc.setTime(AMapUtil.getFriendlyTime(dur));

                            pathDescs.put(strategy, pathDesc);

                            Logger.d("onDriveRouteSearched:" + strategy + "-- 费用--" + taxiCost);
                            Logger.d("onDriveRouteSearched:" + strategy + "-- 公里--" + dis);
                        } else if (driveRouteResult != null) {
                        }
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo;
        // Without startTip, the start is the last dragged center.
        if (startTip == null) {
            fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLatLng.latitude, startLatLng.longitude),
                    endTip.getLatLonPoint());
        } else
            fromAndTo = new RouteSearch.FromAndTo(startTip.getLatLonPoint(),
                    endTip.getLatLonPoint());
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, strategy, null,
                null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    public void showRoutePath(DrivingRouteOverlay drivingRouteOverlay) {
        // Only one route is shown at a time: the previous overlay is removed first.
        if (lastRouteOverlay != null)
            lastRouteOverlay.removeFromMap();

        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        // Removing before adding keeps the same overlay from being drawn twice when it is shown
        // again.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        // The camera fits the route, and the overlay becomes the one the next call removes.
        drivingRouteOverlay.zoomToSpan();

        lastRouteOverlay = drivingRouteOverlay;
    }

    public void changeRouteOnMap(int strategy) {
        // Unknown strategies leave the current route on the map.
        DrivingRouteOverlay routeOverlay = routeOverlays.get(strategy);
        if (routeOverlay != null)
            showRoutePath(routeOverlay);
    }

    public void changeRouteEstimate(DrivingRouteOverlay drivingRouteOverlay) {
        showRoutePath(drivingRouteOverlay);
    }

    public void removeRoute() {
        if (lastRouteOverlay != null)
            lastRouteOverlay.removeFromMap();
    }

    private void startCallingCarAnimate() {
        isFirstLoc = true;
        mWaveView.setDuration(5000L);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(Color.parseColor("#FFEB6F14"));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mWaveView.start();

    }

    public void cancelOrder(int cancelType) {
        // The cancel type is not read. The condition page comes back, and status -1 restores the
        // car-type bar.
        if (conditionFragment == null) {
            conditionFragment = ConditionFragment.newInstance();
        }
        changeFragment(conditionFragment);

        handlerSmallIcon(-1);
    }

    public void goToLightningCallPage(ExpressInfoBean info) {
        Logger.d("getExPressType" + info.getExPressType());
        Logger.d("getAppointed" + info.getAppointed());
        Logger.d("getDelivery" + info.getDelivery());
        Logger.d("getPhone" + info.getPhone());
        Logger.d("getStartAddress" + info.getStartAddress());
        Logger.d("getEndAddress" + info.getEndAddress());

        if (lightningCarFragment == null) {
            lightningCarFragment = LightningCarFragment.newInstance();
        }
        // The express info reaches the fragment through its argument Bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("expressInfo", info);

        lightningCarFragment.setArguments(bundle);
        changeFragment(lightningCarFragment);
    }

    public void goToBackThreeOrFourPage() {
        // Step 3 returns to the order page, and step 4 to the driving page. Any other step only
        // clears the shown route.
        RestRouteShowManager.getInstance().clearRoute();
        if (carStep == 3) {
            if (orderFragment != null)
                changeFragment(orderFragment);
        } else if (carStep == 4) {
            if (drivingFragment != null)
                changeFragment(drivingFragment);
        }
        if (chooseRouteFragment != null && chooseRouteFragment.isVisible()) {
            chooseRouteFragment.resetRoute();
        }
    }

    /**
     * 前往行程开始页面
     *
     * @param which     为 1 时先清除叫车阶段的标记和计时
     * @param isPush    为 true 时清除选择路线页面的路线信息
     * @param infoPush  行程数据，为空时直接返回
     */
    public void goToDrivingPage(int which, boolean isPush, OrderUpcarBean.DataBean infoPush) {
        // A null trip bill returns before anything changes.
        if (infoPush == null)
            return;

        if (stepsManager != null) {
            stepsManager.appointmentCarDone(3);
        }

        // which 1 is the entry path, for example from enterOrder. It clears selection and calling
        // markers and timers first. The upcar event passes 0.
        if (which == 1) {
            resetDriverLocation();

            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null && !endMarker.isRemoved()) {
                endMarker.remove();
                endMarker = null;
            }
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
                callCarTime = null;
            }
            if (callCarMarker != null) {
                callCarMarker.remove();
                callCarMarker = null;
            }
            if (endMarkerOnlyIcon != null) {
                endMarkerOnlyIcon.remove();
                endMarkerOnlyIcon = null;
            }
            if (countDownCarFragment != null) {
                countDownCarFragment.stopTimer();
            }
            handlerSmallIcon(7);
        }

        // The pickup markers are removed on every path.
        if (waitingCarMarker != null) {
            waitingCarMarker.remove();
            waitingCarMarker = null;
        }
        if (waitingEndCarMarker != null) {
            waitingEndCarMarker.remove();
            waitingEndCarMarker = null;
        }

        // The first call creates the driving fragment. Later calls reload its driver info, and a
        // push also clears choose-route info.
        if (drivingFragment == null) {
            //第一次初始化直接显示司机信息
            drivingFragment = DrivingFragment.newInstance();
        } else {
            //重新加载司机信息
            ((DrivingFragment)drivingFragment).loadDriverInfo();
            if (isPush && chooseRouteFragment != null)
                chooseRouteFragment.clearRouteInfo();
        }

        // Reloads the info view only on first arrival: status below 6 and the driving page not yet
        // visible.
        if (orderStatus < 6
                && (drivingFragment == null || !drivingFragment.isVisible())) {
            //加载标记信息窗口
            loadMarkerInfoWindowView();
            //关闭弹出布局
            PopupWindowManager.dismiss();
        }

        // The same first-arrival test. Later calls with status 6 skip to the info window refresh
        // below.
        if (orderStatus < 6
                && !drivingFragment.isVisible()) {
            //显示"行程开始"提示
            String trip = getString(R.string.trip_began);
            tvMattersHint.setText(trip);
            llMattersHint.setVisibility(View.VISIBLE);

            //取消等待计时
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }

            //从数据库读取最近订单的起点和终点
            OrderInfo lastUnPayOrderInfo = DBManager.getInstance().getLastOrderInfo();
            // Without a stored order, nothing further changes: no fragment, no step, no status.
            if (lastUnPayOrderInfo == null) return;
            Constants.CAR_TYPE = String.valueOf(lastUnPayOrderInfo.getService_type());

            List<LatLng> latLngs = new ArrayList<>();
            LatLng latLngStart = new LatLng(lastUnPayOrderInfo.getDep_latitude(), lastUnPayOrderInfo.getDep_longitude());
            latLngs.add(latLngStart);
            LatLng latLngEnd = new LatLng(lastUnPayOrderInfo.getDest_latitude(), lastUnPayOrderInfo.getDest_longitude());
            latLngs.add(latLngEnd);

            String publishType = String.valueOf(lastUnPayOrderInfo.getPublish_type());
            // The destination marker is skipped for publish type "7", as when calling and waiting.
            if (!"7".equals(publishType))
                tripEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEnd);

            changeFragment(drivingFragment);
            //重新计算地图合适区域
            BoundsManager.mapShowBounds(aMap, latLngStart, latLngEnd);

            handlerSmallIcon(1);

            // Step 4 and status 6 mean the trip is under way. modifyEndAddress and onRouteHidden
            // check status 6.
            setCarSet(4);
            orderStatus = 6;
            driverInfoWindow(true);

            //请求司机位置
            if (which == 1) {
                // Only the entry path starts driver position requests here. The upcar path relies
                // on requests already running.
                LocationManager.getInstance().init(this).requestGetDriverPosition();
            }
        }
        if (infoPush != null) {
            // Types other than 2, 4 and 6 show a trip timer. drive_time is raised to at least 60
            // s, so 45 becomes 60.
            if (!Constants.CAR_TYPE.equals("2") && !Constants.CAR_TYPE.equals("4") && !Constants.CAR_TYPE.equals("6")) {
                int time = infoPush.getDrive_time();
                time = time < 60 ? 60 : time;
                MapInfoWindowManager.getInstance()
                        .setInfoWindow(this, callCarInfoWindow, 1, (long) time)
                        .carMoveInfoWindow();
            } else {
                //行程开始显示费用明细
                int amount = infoPush.getAmount();//总费用
                int second = infoPush.getDrive_time();
                int kilometre = infoPush.getDrive_mile();

                // Minutes from drive_time seconds: under 60 gives 1, otherwise truncated. For
                // example, 150 gives 2.
                int hour = second >= 60 ? (second / 60) : 1;
                // Metres become kilometres with two decimals, rounding on the third digit. 12345
                // gives 12, 34 and 5, which rounds to "12.35". 1995 gives 1, 99 and 5, which
                // carries to "2.00". 1050 gives "1.05".
                int kiloL = (kilometre / 1000);
                int kiloH = (kilometre % 1000) / 10;//0-99
                int kiloHs = (kilometre % 1000) % 10;
                if (kiloHs >= 5) kiloH++;
                //进位到整公里
                if (kiloH >= 100) {
                    kiloL++;
                    kiloH -= 100;
                }

                String totalPrice = PayAmountConversion.minuteToYuan(amount);
                BillInfoBean billInfoBean = new BillInfoBean();
                billInfoBean.setTotalPrice(totalPrice);
                billInfoBean.setTime(hour);
                // The hundredths are padded to two digits, so 5 becomes ".05".
                if (kiloH < 10)
                    billInfoBean.setDistance(kiloL + ".0" + kiloH);
                else
                    billInfoBean.setDistance(kiloL + "." + kiloH);

                MapInfoWindowManager.getInstance()
                        .setInfoWindow(this, callCarInfoWindow, 2, billInfoBean)
                        .carMoveInfoWindow();
            }
        }
    }

    public void modifyEndAddress() {
        // Only while the trip page is showing with status 6.
        if (orderStatus != 6 || drivingFragment == null || !drivingFragment.isVisible()) return;

        //终点
        OrderInfo lastUnPayOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastUnPayOrderInfo == null) return;

        double lat = lastUnPayOrderInfo.getDest_latitude();
        double lon = lastUnPayOrderInfo.getDest_longitude();

        LatLonPoint latLngPoint = new LatLonPoint(lat, lon);
        // endTip is rebuilt from the stored destination, with a time-based id.
        endTip = new PoiItem(String.valueOf(System.currentTimeMillis()), latLngPoint, lastUnPayOrderInfo.getDest_addr(), lastUnPayOrderInfo.getDestination());

        List<LatLng> latLngs = new ArrayList<>();
        final LatLng latLng = new LatLng(lastUnPayOrderInfo.getDep_latitude(), lastUnPayOrderInfo.getDep_longitude());
        latLngs.add(latLng);
        final LatLng latLngEnd = new LatLng(lat, lon);
        latLngs.add(latLngEnd);

        // A visible destination marker is moved. Otherwise any old one is removed and a new one
        // added.
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved() && tripEndCarMarker.isVisible()) {
            tripEndCarMarker.setPosition(latLngEnd);
        } else {
            if (tripEndCarMarker != null) {
                try {
                    tripEndCarMarker.remove();
                } catch (Exception e) {
                }
                tripEndCarMarker = null;
            }
            tripEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(getCurrContext(), aMap, latLngEnd);
        }
        // The old route stops at once. The new route is calculated after 100 ms, and the camera
        // fits both ends after 500 ms.
        RestRouteShowManager.getInstance().stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RestRouteShowManager.getInstance().initNaviView(null).initRoute(getCurrContext(), aMap)
                            .calculateRoute(new NaviLatLng(latLng.latitude, latLng.longitude), new NaviLatLng(latLngEnd.latitude, latLngEnd.longitude));
                } catch (Exception e) {
                    //计算失败时不更新路线
                }
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新计算地图合适区域
                BoundsManager.mapShowBounds(aMap, latLng, latLngEnd);
            }
        }, 500);
    }

    public void showCallPrompt(String url) {
        TaxiDialogManager.getInstance().showDialogCallPhone(this, url);
    }

    public void postModifyEndAddress(PoiItem value) {
        // Forwards only while the driving page is visible.
        if (drivingFragment == null || !drivingFragment.isVisible()) return;

        ((DrivingFragment)drivingFragment).assignmentDestination(value);
    }
    public void goToPay(int isEnd, OrderUpcarBean.DataBean bean, List<OrderDetailResponseBean.DataBean.PayMenuBean> mPayMenuVO, List<VouchersBean> vouchers, OrderDetailResponseBean.DataBean.MatchPosition matchPosition) {
        // Without a bill and a pay menu, the pay page does not open.
        if (bean == null || mPayMenuVO == null) {
            return;
        }
        if (stepsManager != null) {
            // 前进到下一步
            stepsManager.appointmentCarDone(3);
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        int mapCenter = 0;
        // isEnd 1 is the entry path, which clears every earlier stage's markers and timers.
        // onOrderMatch passes 0 during the trip.
        if (isEnd == 1) {
            resetDriverLocation();
            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null && !endMarker.isRemoved()) {
                endMarker.remove();
                endMarker = null;
            }
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
                callCarTime = null;
            }
            if (callCarMarker != null) {
                callCarMarker.remove();
                callCarMarker = null;
            }
            if (endMarkerOnlyIcon != null) {
                endMarkerOnlyIcon.remove();
                endMarkerOnlyIcon = null;
            }
            if (countDownCarFragment != null) {
                countDownCarFragment.stopTimer();
            }
            if (waitingCarMarker != null) {
                waitingCarMarker.remove();
                waitingCarMarker = null;
            }
            if (waitingEndCarMarker != null) {
                waitingEndCarMarker.remove();
                waitingEndCarMarker = null;
            }
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }
            handlerSmallIcon(8);
        }
        // The trip's destination marker is removed on both paths.
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved()) {
            tripEndCarMarker.remove();
            tripEndCarMarker = null;
        }
        // The old pay menu is cleared first. The real menu is set after the state update below.
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
            payFragment.setPayMenu(null, null, null);
        } else {
            payFragment.setPayMenu(null, null, null);
        }
        // First arrival on the pay page reloads the info view and takes the car type from the
        // stored order.
        if (orderStatus < 7 && (payFragment == null || !payFragment.isVisible())) {
            loadMarkerInfoWindowView();
            PopupWindowManager.dismiss();
            if (lastOrderInfo != null) {
                Constants.CAR_TYPE = String.valueOf(lastOrderInfo.getService_type());
            }
        }
        int money = bean.getAmount();
        int distance = bean.getDrive_time();
        int mi = bean.getDrive_mile();
        int m = 0;
        // The variable named distance holds minutes here: drive_time seconds, under 60 gives 1.
        // For example, 600 gives 10.
        if (distance < 60) {
            distance = 1;
        } else {
            int minute = 60;
            m = distance / minute;
            distance = m;
        }
        String moneyString = "";
        // drive_mile is split into a thousands part and the hundreds-and-tens of the remainder,
        // then joined with a dot, b padded to two digits. For example, 12345 gives c = 12, b = 34
        // and the text "12.34", and 1050 gives "1.05".
        int c = mi / 1000;
        int b = (mi % 1000) / 10;
        int distance1 = c;
        int mf = b;
        moneyString = PayAmountConversion.minuteToYuan(money);
        BillInfoBean billInfoBean = new BillInfoBean();
        billInfoBean.setTotalPrice(moneyString);
        billInfoBean.setTime(distance);
        billInfoBean.setDistance(distance1 + (mf < 10 ? ".0" : ".") + mf);

        // Bill window mode. Types 1 and 5, and any unknown type, use 3. Types 2, 4 and 6 use 2.
        int carResId = 0;
        switch (Constants.CAR_TYPE) {
            case "1":
                carResId = 3;
                break;
            case "2":
                carResId = 2;
                break;
            case "4":
                carResId = 2;
                break;
            case "5":
                carResId = 3;
                break;
            case "6":
                carResId = 2;
                break;
            default:
                carResId = 3;
                break;
        }
        // Step 4 and status 7 mean paying. The ll_more popup shows pay options for status 7.
        setCarSet(4);
        orderStatus = 7;
        MapInfoWindowManager.getInstance().setInfoWindow(TaxiActivity.this, callCarInfoWindow, carResId, billInfoBean).carMoveInfoWindow();
        // 司机头像控制
        driverInfoWindow(true);
        llMattersHint.setVisibility(View.GONE);
        payFragment.setPayMenu(mPayMenuVO, bean, vouchers);

        changeFragment(payFragment);
        handlerSmallIcon(2);
        // mapCenter follows isEnd and decides how the camera is placed below.
        if (isEnd == 1) {
            mapCenter = 1;
        } else {
            mapCenter = 0;
        }
        if (lastOrderInfo != null) {
            double des_lat_double = lastOrderInfo.getDest_latitude();
            double des_lon_double = lastOrderInfo.getDest_longitude();
            LatLng carLatLng;
            // The car icon goes to the driver's last known point, or to the destination when the
            // point is unknown.
            if (latitudeDriver != 0 && longitudeDriver != 0) {
                carLatLng = new LatLng(latitudeDriver, longitudeDriver);
            } else {
                carLatLng = new LatLng(des_lat_double, des_lon_double);
            }
            payEndCarMarker = MarkerManager.addMarkerOnlyIconEnd(TaxiActivity.this.getCurrContext(), aMap, carLatLng);
            // On the trip path, the camera goes to the match point when it is non-zero, otherwise
            // to the destination. It then scrolls 50 dp whether the animation finishes or is
            // cancelled.
            if (mapCenter == 0) {
                List<LatLng> listLatLng = new ArrayList<>();
                listLatLng.add(carLatLng);
                LatLng endLatLng;
                if (matchPosition != null && matchPosition.getMatch_lat() != 0 && matchPosition.getMatch_lon() != 0) {
                    endLatLng = new LatLng(matchPosition.getMatch_lat(), matchPosition.getMatch_lon());
                } else {
                    endLatLng = new LatLng(des_lat_double, des_lon_double);
                }

                LatLonPoint mLatLngEnd = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(mLatLngEnd.getLatitude(), mLatLngEnd.getLongitude()));
                aMap.animateCamera(cameraUpdate, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_50));
                        aMap.animateCamera(cameraUpdate);
                    }

                    @Override
                    public void onCancel() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_50));
                        aMap.animateCamera(cameraUpdate);
                    }
                });
            }
            // The payment sound plays only when a stored order exists.
            playSound(3);
        }
        RestRouteShowManager.getInstance().stop();
        payFragment.initPayMenu();
        // 将终点放到地图中心
        if (mapCenter != 0) {

            // On the entry path, driver positions are requested and the camera zooms to 16 on the
            // end point, with the same 50 dp scroll.
            LocationManager mLocationManager = LocationManager.getInstance().init(TaxiActivity.this);

            // 开始请求车辆实时所在位置
            mLocationManager.requestGetDriverPosition();
            if (lastOrderInfo != null) {
                double des_lat_double = lastOrderInfo.getDest_latitude();
                double des_lon_double = lastOrderInfo.getDest_longitude();
                LatLng endLatLng;
                if (matchPosition != null && matchPosition.getMatch_lat() != 0 && matchPosition.getMatch_lon() != 0) {
                    endLatLng = new LatLng(matchPosition.getMatch_lat(), matchPosition.getMatch_lon());
                } else {
                    endLatLng = new LatLng(des_lat_double, des_lon_double);
                }

                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, 16), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_50));
                        aMap.animateCamera(cameraUpdate);
                    }

                    @Override
                    public void onCancel() {
                        // 向上移动50dp
                        CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_50));
                        aMap.animateCamera(cameraUpdate);
                    }
                });
                Logger.d("执行顺序----22222-----: " + System.currentTimeMillis());
            }
        }

        // Gestures stay locked on the pay page. goToPaySuccessPage and the delayed task in
        // goBackLocationFragment turn them on again.
        if (aMap != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.getUiSettings().setZoomGesturesEnabled(false);
        }
    }

    public void driverInfoWindow(boolean isShow) {
        // MarkerManager records the flag. Driver info windows are shown again only when it is
        // true.
        MarkerManager.getInstance().isHiddenInfoWindow(isShow);
        if (isShow) {
            MarkerManager.getInstance().showInfoWindow();
        }
    }

    public void driverCarMove(List<LatLng> latLon, int totalLength, int totalTime) {
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        // Animates the driver car only when the stored order has a driver id. The id is passed on
        // with the points and length.
        if (lastOrderInfo != null && !TextUtils.isEmpty(lastOrderInfo.getDriver_id())) {
            String driverCode = lastOrderInfo.getDriver_id();
            // 司机行驶效果
            MarkerManager.getInstance().addMoveCarMarker(getCurrContext(), aMap, Constants.CAR_TYPE, driverCode, latLon, totalLength);

        }
    }

    public void removeDriverCarMove() {
        MarkerManager.getInstance().removeVirtualMoveCarMakerAll();
        MarkerManager.getInstance().removeMoveCarMakerAll();
    }

    // 进入到费用明细页面
    public void goToFreeCostPage(List<OrderDetailResponseBean.DataBean.PayMenuBean> mPayMenuVO, OrderUpcarBean.DataBean bean) {
        if (freeCostFragment == null) {
            freeCostFragment = FreeCostFragment.newInstance();
        }
        // Clearing with nulls first resets the previous bill before the new one is set.
        freeCostFragment.setPayMenu(null, null);
        freeCostFragment.setPayMenu(mPayMenuVO, bean);
        changeFragment(freeCostFragment);
        freeCostFragment.initPayMenu();
    }

    // 返回支付页面
    public void backToPayPage() {
        // Creates the pay fragment if it does not exist, then shows it again.
        if (payFragment == null) {
            payFragment = PayFragment.newInstance();
        }
        changeFragment(payFragment);
    }

    // 支付成功
    public void goToPaySuccessPage(int mapCenter) {
        if (stepsManager != null) {
            // 前进到下一步
            stepsManager.appointmentCarDone(3);
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();

        // Status 3 sets the completion text and hides the status bar. Status 9 then hides the
        // traffic button and the car-type bar.
        handlerSmallIcon(3);
        handlerSmallIcon(9);
        if (aMap != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
        }
        // mapCenter 1 also clears every earlier stage's markers and timers, as goToPay does on its
        // entry path.
        if (mapCenter == 1) {
            if (centerMarker != null && !centerMarker.isRemoved()) {
                centerMarker.remove();
                centerMarker = null;
            }
            if (startMarker != null && !startMarker.isRemoved()) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null && !endMarker.isRemoved()) {
                endMarker.remove();
                endMarker = null;
            }
            if (callCarTime != null && !callCarTime.isDisposed()) {
                callCarTime.dispose();
                callCarTime = null;
            }
            if (callCarMarker != null) {
                callCarMarker.remove();
                callCarMarker = null;
            }
            if (endMarkerOnlyIcon != null) {
                endMarkerOnlyIcon.remove();
                endMarkerOnlyIcon = null;
            }
            if (countDownCarFragment != null) {
                countDownCarFragment.stopTimer();
            }
            if (waitingCarMarker != null) {
                waitingCarMarker.remove();
                waitingCarMarker = null;
            }
            if (waitingEndCarMarker != null) {
                waitingEndCarMarker.remove();
                waitingEndCarMarker = null;
            }
            if (waitingPaTime != null && !waitingPaTime.isDisposed()) {
                waitingPaTime.dispose();
                waitingPaTime = null;
            }
            handlerSmallIcon(9);
        }
        if (tripEndCarMarker != null && !tripEndCarMarker.isRemoved()) {
            tripEndCarMarker.remove();
            tripEndCarMarker = null;
        }

        // The info view is reloaded and the popup closed before the final markers are drawn.
        loadMarkerInfoWindowView();
        PopupWindowManager.dismiss();
        if (lastOrderInfo != null) {
            Constants.CAR_TYPE = String.valueOf(lastOrderInfo.getService_type());
        }
        // Step 5 and status 8. onOrderEnd ignores events from this status on.
        setCarSet(5);
        orderStatus = 8;
        llMattersHint.setVisibility(View.GONE);
        // The pay-stage car marker is removed, together with any route and moving-car markers.
        if (payEndCarMarker != null && !payEndCarMarker.isRemoved()) {
            payEndCarMarker.remove();
            payEndCarMarker = null;
        }

        RestRouteShowManager.getInstance().stop();
        removeDriverCarMove();
        // With a stored order, the start and destination markers are redrawn with their names. Red
        // envelopes are loaded at the destination, and the camera fits both points and then
        // scrolls 70 dp.
        if (lastOrderInfo != null) {
            double startLat = lastOrderInfo.getDep_latitude();
            double startLon = lastOrderInfo.getDep_longitude();
            LatLng start = new LatLng(startLat, startLon);
            View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_marker_view, null);
            ImageView loc_icon = view.findViewById(R.id.iv_loc);
            TextView loc_text = view.findViewById(R.id.tv_address_text);
            loc_text.setText(lastOrderInfo != null && lastOrderInfo.getDep_name() != null ? lastOrderInfo.getDep_name() : "");
            TypeFaceUtils.setTypeFaceMediumBlack(loc_text);

            Drawable start_Drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            if (start_Drawable == null) {
                loc_icon.setImageResource(R.drawable.icon_start_loc);
            } else {
                loc_icon.setImageDrawable(start_Drawable);
            }
            MarkerOffsetUtils markerOffset = new MarkerOffsetUtils();
            float[] offset = markerOffset.getMarkerOffset(getCurrContext(), view, loc_icon, loc_text);
            paySucceedStartCarMarker = MarkerManager.addMarkerFromView(aMap, start, view, true, offset, false, null);

            double endLat = lastOrderInfo.getDest_latitude();
            double endLon = lastOrderInfo.getDest_longitude();
            LatLng end = new LatLng(endLat, endLon);
            View view1 = LayoutInflater.from(TaxiActivity.this.getCurrContext()).inflate
                    (R.layout.amap_marker_view, null);
            ImageView loc_icon_end = view1.findViewById(R.id.iv_loc);
            TextView loc_text_end = view1.findViewById(R.id.tv_address_text);
            loc_text_end.setText(lastOrderInfo.getDestination() != null ? lastOrderInfo.getDestination() : "");
            TypeFaceUtils.setTypeFaceMediumBlack(loc_text_end);
            Drawable end_Drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
            if (end_Drawable == null) {
                loc_icon_end.setImageResource(R.drawable.icon_end_loc);
            } else {
                loc_icon_end.setImageDrawable(end_Drawable);
            }
            MarkerOffsetUtils endMarkerOffset = new MarkerOffsetUtils();
            float[] endOffset = endMarkerOffset.getMarkerOffset(getCurrContext(), view1, loc_icon_end, loc_text_end);
            paySucceedEndCarMarker = MarkerManager.addMarkerFromView(aMap, end, view1, true, endOffset, false, null);
            MarkerManager.getInstance().requestRedEnvelopes(getCurrContext(), aMap, end.latitude, end.longitude);

            BoundsManager.mapShowBounds(aMap, start, end, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    Logger.d("onFinish: 缩放成功后，向上移动70dp");
                    // 向上移动70dp
                    CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                    aMap.animateCamera(cameraUpdate);
                }

                @Override
                public void onCancel() {
                    Logger.d("onCancel: 缩放成功后，向上移动70dp");
                    // 向上移动70dp
                    CameraUpdate cameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                    aMap.animateCamera(cameraUpdate);
                }
            });
        }


        // Tells other components that the trip is done and the order list should refresh.
        EventBus.getDefault().post(new CloseDisableEvent(true));
        EventBus.getDefault().post(new OrderRefreshEvent(true));
        if (paySuccessFragment == null) {
            paySuccessFragment = PaySuccessFragment.newInstance();
        }

        changeFragment(paySuccessFragment);

        // The paid menu is set up after the fragment is shown.
        paySuccessFragment.initPaySucceedMenu();
    }

    public void goPaySuccessful() {

        // Runs only when a pay page exists. The pay menu is cleared after the success page is
        // shown.
        if (payFragment != null) {
            goToPaySuccessPage(1);
            payFragment.setPayMenu(null, null,null);
        }

    }

    public void goToChooseRoute() {
        // Refuses to open until a driver position is known.
        if (latitudeDriver == 0 || longitudeDriver == 0) {
            MyUtils.showToast(TaxiActivity.this.getCurrContext(), this.getString(R.string.get_driver_real_time_location));
            return;
        }
        // Creating the fragment passes in pathDescs. Later opens reset the route request count and
        // reload the route data.
        if (chooseRouteFragment == null) {

            chooseRouteFragment = ChooseRouteFragment.newInstance(pathDescs, 0);
        } else {

            RestRouteShowManager.getInstance().setRouteRequestCount(0);
            chooseRouteFragment.loadRouteData();
        }
        changeFragment(chooseRouteFragment);
    }

    @OnClick({R.id.iv_finish, R.id.iv_sos, R.id.ll_more, R.id.ll_car_type, R.id.iv_location, R.id.iv_road})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                goBackFragment();
                break;
            case R.id.iv_sos:
                startActivity(new Intent(TaxiActivity.this, OneButtonAlarmActivity.class));
                break;
            case R.id.ll_more:
                // The "more" popup follows the stage. Calling and waiting get one popup, passing 0
                // for status 2 and 1 otherwise. The trip gets another, and pay and fee details a
                // third. Any other stage shows nothing.
                if ((taxiFragment != null && taxiFragment.isShow) || (orderFragment != null && orderFragment.isShow) || orderStatus == 2 || orderStatus == 4 || orderStatus == 5) {
                    PopupWindowManager.showTaxiMorePopup(TaxiActivity.this, llMore, orderStatus == 2 ? 0 : 1);//0:待付款，1:等待接驾
                } else if ((drivingFragment != null && ((DrivingFragment) drivingFragment).isShow) || orderStatus == 6) {
                    PopupWindowManager.showTaxiMorePopupTheTrip(TaxiActivity.this, llMore);//行程页
                } else if ((payFragment != null && payFragment.isShow) || (freeCostFragment != null && freeCostFragment.isShow) || orderStatus == 7) {
                    PopupWindowManager.showTaxiMorePopupPay(TaxiActivity.this, llMore);//付款页
                }

                break;
            case R.id.ll_car_type://选择车辆
                // The car picker receives the current type and the menu data. Its choice comes
                // back as select_car_type.
                Intent intent = new Intent(TaxiActivity.this, SelectCarTypeActivity.class);
                intent.putExtra("car_type_const", Constants.CAR_TYPE);
                intent.putExtra("carTypeData", takesDataBean);
                startActivity(intent);
                overridePendingTransition(R.anim.dialog_slid_top1, 0);
                break;
            case R.id.iv_location://定位
                // The next camera settle zooms to 16 around the new location.
                isFirstLoc = true;
                moveToSelfLocation();
                break;
            case R.id.iv_road:
                // The count starts at 1. 1 becomes 2 and turns traffic on, and 2 becomes 3 and
                // turns it off.
                trafficIconClickSum++;
                aMap.setTrafficEnabled(trafficIconClickSum % 2 == 0);
                break;
        }
    }//偶数：显示实时路况，奇数：不显示实时路况


    private void handlerSmallIcon(int status) {
        // Sets the top bar for a stage. 0 is waiting for pickup, 1 is the trip, 2 is pay, 3 is
        // completion, 4 is calling, 5 is the location page, 6 to 8 only hide the car type, and 9
        // is paid. Any other value, such as -1, falls to default.
        switch (status) {
            case 0: // 车已接驾
                llCarType.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.VISIBLE);
                tvWaiting.setText(R.string.waiting_to_pick_up);
                llRoad.setVisibility(View.VISIBLE);
                llTrip.setVisibility(View.GONE);
                break;
            case 1: // 行程中（开车）
                llCarStatus.setVisibility(View.VISIBLE);
                ivSos.setVisibility(View.VISIBLE);
                tvWaiting.setText(R.string.driving);
                break;
            case 2: // 待付款
                llCarStatus.setVisibility(View.VISIBLE);
                ivSos.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.GONE);
                tvWaiting.setText(R.string.to_be_paid);
                break;
            case 3: // 待评价
                ivSos.setVisibility(View.VISIBLE);
                llCarStatus.setVisibility(View.GONE);
                tvWaiting.setText(R.string.to_be_complete);
                break;
            case 4://待接单
                llCarType.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.VISIBLE);
                if (Constants.getIsAppointment("")) {
                    tvWaiting.setText(R.string.calling_about_car);
                } else {
                    tvWaiting.setText(R.string.calling);
                }

                break;
            case 5://待接驾
                ivSos.setVisibility(View.GONE);
                llCarStatus.setVisibility(View.GONE);
                llCarType.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.VISIBLE);
                break;
            case 6://开车
                llCarType.setVisibility(View.GONE);

                break;
            case 7://到达目的地
                llCarType.setVisibility(View.GONE);
                break;
            case 8:
                llCarType.setVisibility(View.GONE);
                break;
            case 9:
                ivSos.setVisibility(View.VISIBLE);
                llRoad.setVisibility(View.GONE);
                llCarType.setVisibility(View.GONE);
                break;
            // Default shows only the car-type bar: no status, no SOS, no traffic button.
            default:
                llCarType.setVisibility(View.VISIBLE);
                llCarStatus.setVisibility(View.GONE);
                ivSos.setVisibility(View.GONE);
                llRoad.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 根据是否在高峰期显示或隐藏高峰倍率
     */
    public void peakView(ExpectBean.DataBean.ResultBean takesBean) {

        // The multiplier shows only at step 1 when is_rush_hour is 1. Otherwise the text is 0 and
        // the row is hidden.
        if (takesBean == null || carStep != 1) {
            tvTimes.setText(String.valueOf(0));
            llTrip.setVisibility(View.GONE);
        } else {
            int isPeak = takesBean.getIs_rush_hour();//是否是高峰期
            double peakModules = takesBean.getRush_hour_multiple();//倍率
            if (isPeak == 1) {
                tvTimes.setText(String.valueOf(peakModules));
                llTrip.setVisibility(View.VISIBLE);
            } else {
                tvTimes.setText(String.valueOf(0));
                llTrip.setVisibility(View.GONE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String stringType = event.getStringType();
        boolean isNeedChange = event.isMandatoryRest();
        boolean isClearHomeCarType = event.isClearHomeCarType();//清除首页的车型值
        // When asked, the home type's change flag is cleared, so later initTakesCarTypeData calls
        // keep Constants.CAR_TYPE.
        if (homeTypeEvent != null && isClearHomeCarType) {
            homeTypeEvent.setChange(false);
        }
        if ("select_car_type".equals(stringType)) {//车型Id
            // Only a CarMenuBean payload is handled. Anything else is ignored.
            if (!(event.getData() instanceof TakesBean.DataBean.CarMenuBean)) {
                return;
            }
            TakesBean.DataBean.CarMenuBean carMenuBean = (TakesBean.DataBean.CarMenuBean) event.getData();
            if (carMenuBean == null) return;
            int id = carMenuBean.getId();
            String sortName = carMenuBean.getSort_name();

            String carTypeId = String.valueOf(id);
            // The type setup runs when the type changes or when a reset is forced. Otherwise only
            // the icon refresh below runs.
            if (!Constants.CAR_TYPE.equals(carTypeId) || isNeedChange) {
                switch (carTypeId) {
                    case "1":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.taxi) : sortName;
                        tvCarType.setText(sortName);
                        // isPinChe is computed before Constants.CAR_TYPE is updated. It is true
                        // only on the condition page at step 0 when the type really changes.
                        boolean isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("1");
                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        // The global type is set first, so loadVirtualCar below uses the new type.
                        Constants.CAR_TYPE = "1";
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }

                        // Before addresses are chosen, this returns to the address page. After,
                        // selectCar() redoes selection and the estimate with the new type.
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {//选择地址之前更改车型
                            processCommonUI();
                        } else {//选择地址之后更改车型
                            selectCar();
                        }
                        break;
                    case "2":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.special_car) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("2");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        Constants.CAR_TYPE = "2";
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }

                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;
                    case "6":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.motorcycle) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("6");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }

                        Constants.CAR_TYPE = "6";

                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;

                    case "4":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.other_driving) : sortName;
                        tvCarType.setText(sortName);
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("4");

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }
                        Constants.CAR_TYPE = "4";


                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        if (mTakeTaxiStatus == TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR) {
                            processCommonUI();
                        } else {
                            selectCar();
                        }
                        break;

                    case "5":
                        sortName = TextUtils.isEmpty(sortName) ? getString(R.string.lightning) : sortName;

                        // Type "5" always goes to processCommonUI, which shows the lightning ready
                        // page.
                        isPinChe = conditionFragment != null && conditionFragment.isShow && MyApplication.getInstance().carStep == 0 && !Constants.CAR_TYPE.equals("5");
                        Constants.CAR_TYPE = "5";

                        try {
                            if (centerMarker != null && !centerMarker.isRemoved())
                                centerMarker.hideInfoWindow();//隐藏信息窗口
                        } catch (Exception e) {
                        }
                        MarkerManager.getInstance().initMapAndCarType(aMap, getCurrContext(), carTypeId).initDriversInfo(isPinChe);
                        MarkerManager.getInstance().getOneDriverPosition(this);
                        //加载虚拟车
                        if (startTip != null) {
                            LatLng latLng = new LatLng(startTip.getLatLonPoint().getLatitude(),
                                    startTip.getLatLonPoint().getLongitude());
                            MarkerManager.getInstance().loadVirtualCar(latLng, Constants.CAR_TYPE);
                        }
                        tvCarType.setText(sortName);

                        processCommonUI();
                        break;
                }
            }
            // The icon is refreshed from the cache for the current type, even when the type did
            // not change.
            Object takeData = SerializeUtils.readServiceListFromFile("carTypeData");
            if (takeData != null && takeData instanceof TakesBean.DataBean) {
                TakesBean.DataBean dataBean = (TakesBean.DataBean) takeData;
                this.takesDataBean = dataBean;
                for (TakesBean.DataBean.CarMenuBean car : dataBean.getCar_menu()) {
                    if (String.valueOf(car.getId()).equals(Constants.CAR_TYPE)) {
                        String icon = car.getIcon();
                        if (ivTypeCar != null) {
                            Glide.with(getCurrContext()).load(icon).into(ivTypeCar);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(LocationInfoBean locationInfoBean) {
        if (locationInfoBean == null) return;//定位信息
        // The location is read but not stored.
        locationInfoBean.getLocation();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteHidden(RouteHiddenBean routeHidden) {
        if (routeHidden == null) return;
        // While a route is shown, the status bar says choose-route. When hidden, it shows the text
        // for status 4, 5 or 6, and other statuses keep the current text.
        if (!routeHidden.isHidden()) {
            if (tvWaiting != null)
                tvWaiting.setText(getString(R.string.choose_route));
        } else {
            if (orderStatus == 4) {
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.waiting_to_pick_up));
            } else if (orderStatus == 5) {
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.waiting_to_pick_up));
            } else if (orderStatus == 6) {//开车中..
                if (tvWaiting != null)
                    tvWaiting.setText(getString(R.string.driving));
            }
        }

    }

    /**
     * 是否显示定位按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLocaitonButton(IsShowLocation isShowLocation) {
        if (isShowLocation == null) return;
        if (isShowLocation.isShowLocation()) {
            if (ivLocation != null)
                ivLocation.setVisibility(View.VISIBLE);
        } else {
            if (ivLocation != null)
                ivLocation.setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBackButton(IsShowBackButton isShowBackButton) {
        if (isShowBackButton == null) return;
        if (isShowBackButton.isShow()) {
            if (ivFinish != null)
                ivFinish.setVisibility(View.VISIBLE);
        } else {
            if (ivFinish != null)
                ivFinish.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoBackHome(GoBackHomeBean goBackHomeBean) {
        if (goBackHomeBean == null) return;
        if (goBackHomeBean.isGoBack()) {
            goBackFragment();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirm(OrderConfirmEvent orderConfirmEvent) {
        if (orderConfirmEvent == null || orderConfirmEvent.getOrConfirmBean() == null) return;
        OrderDetailResponseBean.DataBean orConfirmBean = orderConfirmEvent.getOrConfirmBean();
        // Status 2 (calling) goes through path 0. A lower status (-1) goes through path 1, which
        // also clears markers. Higher statuses ignore repeated confirms.
        if (orderStatus == 2) {//待付款
            receivedOrder(0, 0, orConfirmBean);
        } else if (orderStatus < 2) {//其他状态
            receivedOrder(1, 0, orConfirmBean);
        }

    }

    /**
     * 司机到达
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverReach(DriverReachEvent driverReachEvent) {
        if (driverReachEvent == null || driverReachEvent.getDataBean() == null) return;
        driverReachEvent.getDataBean();
        // Acts only at status 4 with the order page visible. Reaching status 5 makes later reach
        // events do nothing.
        if (orderStatus == 4) {//已接单的时候
            if (orderFragment == null || !orderFragment.isVisible()) return;
            if (passengerWaitTime != null && !passengerWaitTime.isDisposed()) {//取消
                passengerWaitTime.dispose();
                passengerWaitTime = null;
            }
            orderStatus = 5;//待接车
            playSound(2);
            // Assumes a stored order. An appointment whose stored state is 5 goes through path 2
            // with overtime status. Any other order starts the wait counter.
            OrderInfo lastOrder = DBManager.getInstance().getLastOrderInfo();
            int publishType = lastOrder.getPublish_type();
            int state = lastOrder.getState();
            boolean isAppointment = Constants.getIsAppointment(String.valueOf(publishType));
            Constants.getIsGotCar(state);

            handlerSmallIcon(0); //车已接驾

            if (isAppointment && state == 5) {
                receivedOrder(2, 1, null);//已到达
            } else {
                updateWaitingPaTime();
            }
        }
    }

    /**
     * 乘客上车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderUpcar(OrderUpcarEvent orderUpcarEvent) {
        if (orderUpcarEvent == null || orderUpcarEvent.getDataBean() == null) return;
        OrderUpcarBean bean = orderUpcarEvent.getDataBean();
        String msg_type = bean.getMsg_type();
        OrderUpcarBean.DataBean dataBean = bean.getData();
        // Only ORDER_UPCAR moves to the trip page, and only from the order or driving page, on the
        // path that skips the marker cleanup.
        if ("ORDER_UPCAR".equals(msg_type)) {//上车的时候跳到行程页面去
            if ((orderFragment != null && orderFragment.isVisible()) || (drivingFragment != null && drivingFragment.isVisible())) {
                goToDrivingPage(0, false, dataBean);
            }
        }
        // The walk or drive route to the pickup is dropped for every upcar message.
        DriverToPassengerRouteOverlay.getInstance().quit();
    }//订单状态，默认是没有订单


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderMatch(OrderMatchEvent event) {
        if (event == null || event.getData() == null) {
            return;
        }
        OrderMatchBean.DataBean data = event.getData();
        OrderUpcarBean.DataBean order_price = data.getOrder_price();
        List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = data.getPay_menu();
        List<VouchersBean> vouchers = data.getVouchers();
        // Needs a bill and a non-empty pay menu, and acts only while the driving page is visible.
        if (order_price == null || pay_menu == null || pay_menu.size() <= 0) {
            return;
        }
        if (drivingFragment != null && drivingFragment.isVisible()) {
            goToPay(0, order_price, pay_menu, vouchers, data.getMatch_position());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEnd(OrderEndEvent event) {
        if (event == null) {
            return;
        }
        // Ignored once paid (status 8 or above) or while the success page is showing. Repeated end
        // events therefore show one success page.
        if (orderStatus >= 8) {
            return;
        }
        if (paySuccessFragment != null && paySuccessFragment.isVisible()) {
            return;
        }
        goToPaySuccessPage(1);
        // Shows the cash-payment notice after the success page.
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, getString(R.string.paid_cash_hint));
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastOrderInfo != null) {
            lastOrderInfo.getState();
            playSound(3);//订单支付成功
        }
    }

    public void setcLayoutParticipate(boolean isVisible) {
        if (isVisible) {
            cLayoutParticipate.setVisibility(View.VISIBLE);
        } else {
            cLayoutParticipate.setVisibility(View.GONE);
        }
    }

    public void resetDriverLocation() {
        // 0 marks the driver position as unknown, for goToChooseRoute, goToPay and
        // calculateDriverStartPoint.
        this.latitudeDriver = 0;
        this.longitudeDriver = 0;
    }

    private void processCommonUI() {
        // Types other than "5" return to the address page and its subtitle. "5" opens the
        // lightning ready page, created on first use.
        if (!Constants.CAR_TYPE.equals("5")) {
            changeFragment(conditionFragment);//选择地址页面
            conditionFragment.showSubTitle();
        } else {
            if (lightReadyFragment == null) {
                lightReadyFragment = LightReadyFragment.newInstance();
            }
            changeFragment(lightReadyFragment);//闪电快车页面
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the back key does not reach the default
        // handling. The iv_finish button leads back through goBackFragment instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancel(OrderCancelEvent event) {
        if (event == null || event.getDataBean() == null) {
            return;
        }
        String cancel_reason = event.getDataBean().getCancel_reason();
        // Unless the condition page is already showing, the status is reset and goBackFragment
        // returns to it. The cancel reason is shown either way.
        if (conditionFragment == null || !conditionFragment.isVisible()) {// 当前界面不是特快和预选页，重置界面为conditionFragment
            orderStatus = -1;
            goBackFragment();
        }
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, cancel_reason);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCancelNoTest(OrderCancelNoTestEvent event) {
        // Same reset as onOrderCancel, for cancels that carry their own message.
        if (!event.isCancel()) {
            return;
        }
        String msg = event.getMsg();
        if (conditionFragment == null || !conditionFragment.isVisible()) {// 当前界面不是特快和预选页，重置界面为conditionFragment
            orderStatus = -1;
            goBackFragment();
        }
        TaxiDialogManager.getInstance().init(this).dialogShowCancelOrder(this, msg);
    }

    /***
     * 地图中心点显示：文字加图标:预计***分钟到达
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCenterMakerInfoWindow(ShowInfowindowEvent event) {
        if (event == null) {
            return;
        }
        long  minute = event.getMinute();
        // Only at the location page: status -1 and step 0.
        if (orderStatus != -1) {
            return;
        }
        if (carStep != 0) {
            return;
        }
        // The local driver point is the last settled center, and the camera-change listener clears
        // it while the map moves.
        LatLng latLng = MyApplication.getInstance().getLocalDriverLatLng();
        if (latLng == null) {
            return;
        }
        double lat1 = latLng.latitude;
        double lng1 = latLng.longitude;
        String lat = event.getLat();
        String lng = event.getLng();
        // The coordinates must match as strings, using String.valueOf(double). A stored 29.56
        // needs "29.56" exactly, and "29.560" is rejected. This drops arrival times that were
        // computed for an older center.
        if (lat == null || lng == null
                || !lat.equals(String.valueOf(lat1)) || !lng.equals(String.valueOf(lng1))) {
            return;
        }

        if (centerMarker != null && !centerMarker.isRemoved()) {
            loadMarkerInfoWindowView();
            // Mode -1 shows the arrival minutes on the center pin's info window.
            MapInfoWindowManager.getInstance().setInfoWindow(this, callCarInfoWindow, -1, minute);
            centerMarker.showInfoWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCenterMakerInfoWindow(DriverPositionEvent event) {
        if (event == null) {
            return;
        }
        int isHasInfo = event.getIsHasInfo();
        // isHasInfo 0 is ignored, 1 carries a position, and 2 only runs checks.
        if (isHasInfo == 0) {
            return;
        } else if (isHasInfo == 1) {
            DriverPositionBean.DataBean.NewestPositionBean data = event.getData();
            if (data == null) {
                return;
            }
            int state = event.getState();
            double lat = data.getLatitude();
            double lng = data.getLongitude();
            // The position is stored before anything else, so later stages can read it.
            latitudeDriver = lat;
            longitudeDriver = lng;
            //派单成功之后，点击了司机详情的小车按钮后，动态车点的运动
            if (getState() == 4) {
                // While accepted (status 4), a driving route is drawn from the driver to the
                // start.
                if (startTip != null && startTip.getLatLonPoint() != null) {
                    if (latitudeDriver > 0 && longitudeDriver > 0) {
                        navigaDriving2StartLocation(new LatLonPoint(latitudeDriver, longitudeDriver), startTip.getLatLonPoint());
                    }
                }
                // Assumes a stored order. An accepted appointment that is not boarded and less
                // than 1800 s from its order time moves the steps to the driver stage. For
                // example, 1200 s away qualifies.
                OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                int publish_type = lastOrderInfo.getPublish_type();
                int state1 = lastOrderInfo.getState();
                boolean isAppointment = Constants.getIsAppointment(String.valueOf(publish_type));
                boolean isGotCar = Constants.getIsGotCar(state1);
                if (state == 4 && isAppointment && !isGotCar) {//已接型
                    if (stepsManager != null) {
                        long order_time = lastOrderInfo.getOrder_time();
                        long currentTimeSecond = System.currentTimeMillis()/1000;
                        long timeable= order_time-currentTimeSecond;//时间差
                        if (timeable<1800) {
                            stepsManager.appointmentCarDriver();
                        }
                    }
                }
            }
            // From accepted to paying (4 to 7), the driver arrival time is recomputed and the car
            // marker moves. The upload cycle in milliseconds becomes seconds, for example 5000
            // gives 5.
            if (getState() < 8 && getState() >= 4) {//预约型和立即用车两个地方
                calculateDriverStartPoint();
                List<LatLng> latLngList = new ArrayList<>();
                latLngList.add(new LatLng(lat, lng));
                final int time = LocationManager.getInstance().getUploadCycle() / 1000;
                driverCarMove(latLngList, time, 1);
            }
        } else if (isHasInfo == 2) {
            OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
            int publish_type = lastOrderInfo.getPublish_type();
            // Returns unless the publish type is 1 or 2 and the status is 4. Nothing else happens
            // in this branch.
            if (!String.valueOf(publish_type).equals("1") && !String.valueOf(publish_type).equals("2")) {
                return;
            }
            if (4 != orderStatus) {
                return;
            }
        }
    }

    /**
     * 选择地址-支付
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if (event == null) {
            return;
        }
        // Only a paid event moves on, through goPaySuccessful.
        if (event.isPay()) {
            goPaySuccessful();
        }
    }

    /**
     * 门店立即列表-》选择门店-》选择时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoStoreTaskEvent(GoStoreTakeEvent event) {
        if (event == null) {
            return;
        }
        // The store is kept in listBean before the checks. Its point becomes the destination with
        // "0" placeholders for the area, city and direction codes. A store without an address
        // point, or a missing condition page, stops here.
        listBean = event.getListBean();
        if (listBean == null) {
            return;
        }
        HotStoreResponseBean.DataBean.ListBean.AddressPointBean address_pointX = listBean.getAddress_point();
        if (address_pointX == null) {
            return;
        }
        double latitude = address_pointX.getLatitude();
        double longitude = address_pointX.getLongitude();
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        String store_name = listBean.getStore_name();
        String address_name = listBean.getAddress_name();
        PoiItem poiItem = new PoiItem("" + System.currentTimeMillis(), point, store_name, address_name);
        poiItem.setAdCode("0");
        poiItem.setCityCode("0");
        poiItem.setDirection("0");
        if (conditionFragment == null) {
            return;
        }
        // The condition fragment receives the store as the end tip.
        conditionFragment.setEndTip(poiItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent event) {
        if (event == null) {
            return;
        }
        boolean isFinished = event.isFinished();
        if (isFinished) {
            finishActivity();
        }
    }
    private void initCar() {

    }

    private void initRedEnvelope() {

    }

    /***
     * 选择司机到小车开始点的路径： 预计***分钟到达
     */
    private void startRouteView(final LatLng endLatLng) {
        // Needs a start marker that is still visible on the map.
        if (startMarker != null) {
            if (!startMarker.isVisible() || startMarker.isRemoved()) {
                return;
            }
        } else {
            return;
        }
        // After 500 ms, runs only while a car-selection fragment is showing. Otherwise the marker
        // is left as it is.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (taxiFragment != null && taxiFragment.isShow
                            || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                            || otherDriverFragment != null && otherDriverFragment.isShow || motorcyleFragment != null && motorcyleFragment.isShow) {

                    } else {
                        return;
                    }
                    // The value comes from MarkerManager's last driver time, with 0 replaced by 3.
                    // It replaces the "*" in the start time text.
                    long  second = MarkerManager.getInstance().getLastDriverTime();

                    if (second == 0) {
                        second = 3;
                    }
                    // Removed and rebuilt from a new view. The shared start view fields are
                    // pointed at this view.
                    startMarker.remove();
                    startMarker = null;
                    View infoView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeStart = (LinearLayout) infoView.findViewById(R.id.ll_time);//小车司机预计到达时间布局
                    tvTimeStart = (TextView) infoView.findViewById(R.id.tv_time);//小车司机预计到达时间
                    ivLocStart = (ImageView) infoView.findViewById(R.id.iv_loc);//起始地图标的位图
                    tvAddressText = (TextView) infoView.findViewById(R.id.tv_address_text);//起始地图标的问题
                    Drawable drawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
                    if (drawable == null) {
                        ivLocStart.setImageResource(R.drawable.icon_start_loc);
                    } else {
                        ivLocStart.setImageDrawable(drawable);
                    }
                    String time = getString(R.string.estimated_time_location).replaceAll("\\*", String.valueOf(second));
                    tvTimeStart.setText(time);
                    // Appointment orders hide the time row but keep its space.
                    boolean isAppointment = Constants.getIsAppointment("");
                    if (isAppointment) {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.VISIBLE);
                        }
                    }

                    PoiItem poiItem = startTip;
                    if (poiItem != null) {//自定义的信息窗口的布局
                        String snippetStart = poiItem.getTitle();
                        tvAddressText.setText(snippetStart);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                        LatLonPoint latLonPoint1 = poiItem.getLatLonPoint();
                        LatLng latLngStart = new LatLng(latLonPoint1.getLatitude(), latLonPoint1.getLongitude());
                        float[] offset =new MarkerOffsetUtils().getMarkerOffset(getCurrContext(), infoView, llTimeStart, tvAddressText);
                        startMarker = MarkerManager.addMarkerFromView(aMap, latLngStart, infoView, true, offset,false,null);
                        // A taxi without a destination centers on the start. It requests a
                        // forecast with distance 0 and this time value.
                        if (endLatLng == null && Constants.CAR_TYPE.equals("1")) {//都是立即用车点
                            BoundsManager.mapCenterBounds(aMap, latLngStart);
                            if (taxiFragment != null) {
                                taxiFragment.requestForecast(String.valueOf(0), String.valueOf(second));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    @Override
    protected void initData() {
    }

    /**
     * 隐藏确认呼叫用车按钮
     */
    public void hideSelectButton() {
        if (taxiFragment != null) {
            taxiFragment.visibTvCallTaxi();
        }
    }

    public void hideSpecialSelectButton() {
        if (specialCarSelectFragment != null) {
            specialCarSelectFragment.visibTvCallTaxi();
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.d("onRequestPermissionsResult: " + requestCode + "----MY_PERMISSIONS_REQUEST_CALL_PHONE -- 108");

        // the arrays are empty when the permission request was interrupted
        boolean hasResult = permissions.length > 0 && grantResults.length > 0;
        // Request 108 is the order page call and 109 the driving page call. The call goes ahead
        // only when the first permission is CALL_PHONE and it was granted.
        if (requestCode == 108) {
            if (orderFragment != null) {
                if (hasResult && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    orderFragment.callPhone();
                }
            }
        } else if (requestCode == 109) {
            if (drivingFragment != null) {
                if (hasResult && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((DrivingFragment) drivingFragment).callPhone();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty body. runnableReservations calls it.
     */
    public void reservationsUIView() {
    }
}
