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

/**
 * Map screen for hailing a ride. The two listener fields below receive start and end route results
 * separately, so each one rebuilds only its own marker.
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private static final String TAG = "TaxiActivity";
    private TextView tvCallCar;
    private RelativeLayout rlWaitingCar;
    public static final String GO_TO_ADDRESS = "go_to_address";
    public static final int SELETE_START_ADDRESS = 1098;
    public static final int SELETE_END_ADDRESS = 1100;
    public static final int SELETE_ARRIVE_ADDRESS = 1099;
    public static final int EXPRESS_START_ADDRESS = 1101;
    public static final int EXPRESS_END_ADDRESS = 1102;
    @BindView(R.id.amap)
    MapView amapXml;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    public Marker centerMarker;
    private GeocodeSearch geocoderSearch;
    private RouteSearch routeEndSearch;
    public PoiItem startTip;
    private PoiItem endTip;
    @BindView(R.id.condition)
    FrameLayout condition;
    private Marker startMarker;
    private Marker endMarker;
    private LatLonPoint searchLatlonPoint;//经纬度
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch routeStartSearch;
    private ImageView ivLocStart;
    private ImageView ivLocEnd;
    private TextView tvTimeStart;
    private TextView tvAddressText;
    private CheckVersionAndAdvert checkVersionAndAdvert;
    private boolean stopUpdateStartLoc;
    private boolean isFirstLoc = true;
    private ChooseRouteFragment chooseRouteFragment;
    private List<BaseFragment> mFragments = new ArrayList<>();
    private SelectTaxiFragment taxiFragment;
    private LinearLayout llTimeStart;
    private LinearLayout llTimeEnd;
    private int trafficIconClickSum = 1;
    public List<TakesBean.DataBean.CarMenuBean> car_menu;

    /**
     * Each ride flow begins before any address is chosen.
     */
    private TaxiStatus.TakeTaxiStatus mTakeTaxiStatus = TaxiStatus.TakeTaxiStatus.BEFORE_SELECT_ADDR;
    private PayFragment payFragment;
    public String currentCity = "重庆市";
    private PlaySoundManager playSoundManager;

    private SpecialCarSelectFragment specialCarSelectFragment;
    private OtherDriverFragment otherDriverFragment;
    private OtherDriverFragment motorcyleFragment;

    private TaxiRequestManager taxiRequestManager;
    public TakesBean.DataBean takesDataBean;

    private double latitudeDriver = 0;
    private double longitudeDriver = 0;
    private ConditionFragment conditionFragment;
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
    private LightReadyFragment lightReadyFragment;
    private LightningCarFragment lightningCarFragment;
    private TextView tvTimeWaiting;
    private TextView tvExpectedTime;
    private DrivingRouteOverlay lastRouteOverlay;
    private TextView tvTimeEnd;
    private TextView tvEndAddressText;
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
    private HotStoreResponseBean.DataBean.ListBean listBean;
    @BindView(R.id.tv_trip)
    TextView tvTrip;
    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    @BindView(R.id.tv_matters_hint)
    TextView tvMattersHint;
    private CountDownCarFragment countDownCarFragment;
    private BaseFragment drivingFragment;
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

    private Marker payEndCarMarker;
    private Marker waitingCarMarker;
    private Marker movingCarMarker;
    private Marker paySucceedEndCarMarker;
    private Marker tripEndCarMarker;
    private Marker callCarMarker;
    private Marker endMarkerOnlyIcon;// 只有图标，不显示地址的终点标记
    private LatLng startLatLng;

    /**
     * Stores the reservation UI refresh as a single Runnable instance.
     */
    private Runnable runnableReservations = new Runnable() {

        @Override
        public void run() {
            TaxiActivity.this.reservationsUIView();
        }
    };

    ParcelSparseArray<DrivingRouteOverlay> routeOverlays = new ParcelSparseArray<>();
    private DrivingRouteOverlay estimateDROverlay = null;
    ParcelSparseArray<PathDesc> pathDescs = new ParcelSparseArray<>();
    private int carStep = 0;
    private int orderStatus = -1;
    boolean isStopMove = false;
    private boolean isUpdatePoint=false;
    private String tag=TAG;
    private OrderFragment orderFragment;
    private OtherDriverFragment lightningFragment;
    NaviFragment naviFragment;
    private PaySuccessFragment paySuccessFragment;
    private FreeCostFragment freeCostFragment;
    private ExpressPayFragment expressPayFragment;
    private Marker paySucceedStartCarMarker;
    private Marker waitingEndCarMarker;
    private RouteSearch routeDriverStartSearch;
    private Disposable callCarTime;
    private Disposable waitingPaTime;
    private Disposable carMoveTotalTime;
    private Disposable passengerWaitTime;
    private View callCarInfoWindow;
    private View infoWindowStart;
    private View infoWindowEnd;
    private LinearLayout llPricingInfo;
    private RelativeLayout rlCallingCar;
    private StepsManager stepsManager;

    // 起点路线规划回调：用预计到达时间重建起点标记
    private RouteSearch.OnRouteSearchListener onStartRouteSearch = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            if (result != null && rCode == 1000) { //1000：成功
                List<DrivePath> paths = result.getPaths();
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                // Only the first path is used for the time shown.
                DrivePath path = paths.get(0);
                if (path == null) {
                    return;
                }
                long duration = path.getDuration();
                // The result only counts while the start marker is still on the map and one of the
                // four car-selection fragments is showing. A callback that arrives after leaving
                // that screen changes nothing.
                if (startMarker != null && startMarker.isVisible() && !startMarker.isRemoved()
                        && (taxiFragment != null && taxiFragment.isShow
                        || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                        || otherDriverFragment != null && otherDriverFragment.isShow
                        || motorcyleFragment != null && motorcyleFragment.isShow)) {
                    // Whole minutes, truncated. 150 s shows 2, and anything under 60 s shows 0.
                    int minutes = (int) (duration / 60L);
                    // The old marker is removed before the new view is built. If startTip is null,
                    // nothing is added back and startMarker stays null.
                    startMarker.remove();
                    startMarker = null;
                    // Inflated with no parent, because the view only becomes the marker's image
                    // through MarkerManager.
                    View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeStart = (LinearLayout) view.findViewById(R.id.ll_time);
                    tvTimeStart = (TextView) view.findViewById(R.id.tv_time);
                    ivLocStart = (ImageView) view.findViewById(R.id.iv_loc);
                    tvAddressText = (TextView) view.findViewById(R.id.tv_address_text);
                    // When the icon manager returns null, the bundled start icon is used instead.
                    Drawable iconDrawable = ImageIconManger.getInstance()
                            .getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
                    if (iconDrawable == null) {
                        ivLocStart.setImageResource(R.drawable.icon_start_loc);
                    } else {
                        ivLocStart.setImageDrawable(iconDrawable);
                    }
                    // replaceAll takes a regex, so the asterisk placeholder in the string resource
                    // must be escaped. The replacement is plain digits, so it needs no quoting.
                    String timeText = getString(R.string.estimated_time_location)
                            .replaceAll("\\*", String.valueOf(minutes));
                    tvTimeStart.setText(timeText);
                    // INVISIBLE, not GONE, keeps the time row's space. The view keeps the same
                    // size whether or not the trip is an appointment, and that size feeds the
                    // marker offset below.
                    if (Constants.getIsAppointment("")) {
                        if (llTimeStart != null) {
                            llTimeStart.setVisibility(View.INVISIBLE);
                        }
                    } else if (llTimeStart != null) {
                        llTimeStart.setVisibility(View.VISIBLE);
                    }
                    PoiItem tip = startTip;
                    if (tip != null) {
                        String title = tip.getTitle();
                        tvAddressText.setText(title);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
                        LatLonPoint latLonPoint = tip.getLatLonPoint();
                        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                        // The offset is measured from the inflated view together with its time row
                        // and address text. It must be computed after both texts are set.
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
            // Starts at 1 so the forecast is never asked for zero minutes. A 45 s route gives
            // duration / 60 = 0 and keeps 1; a 600 s route gives 10.
            int minutes = 1;
            if (result != null && rCode == 1000) { //1000：成功
                RouteSearch.DriveRouteQuery driveQuery = result.getDriveQuery();
                List<DrivePath> paths = result.getPaths();
                // A successful search with no path leaves the marker and the forecast untouched.
                if (paths == null || paths.size() <= 0) {
                    return;
                }
                // Only the first path's duration and distance feed the marker and the forecast.
                DrivePath path = paths.get(0);
                if (path == null) {
                    return;
                }
                long duration = path.getDuration();
                float distance = path.getDistance();
                path.getStrategy();
                result.getTaxiCost();
                // The new end marker goes at the destination of the query that produced this
                // result, while its title comes from endTip.
                LatLonPoint to = driveQuery.getFromAndTo().getTo();
                Logger.d("onDriveRouteSearched: " + String.valueOf(endMarker));
                if (endMarker != null) {
                    Logger.d("onDriveRouteSearched: " + endMarker.isVisible());
                    Logger.d("onDriveRouteSearched: " + endMarker.isRemoved());
                }
                // Same rule as for the start marker: a late result is dropped unless the end
                // marker is live and a selection fragment is showing. No forecast or retry flag is
                // set in that case.
                if (endMarker != null && endMarker.isVisible() && !endMarker.isRemoved()
                        && (taxiFragment != null && taxiFragment.isShow
                        || specialCarSelectFragment != null && specialCarSelectFragment.isShow
                        || otherDriverFragment != null && otherDriverFragment.isShow
                        || motorcyleFragment != null && motorcyleFragment.isShow)) {
                    int durationMinutes = (int) (duration / 60L);
                    if (durationMinutes > 0) {
                        minutes = durationMinutes;
                    }
                    // Arrival clock time is now plus the route duration in seconds. Starting at
                    // 14:10, a 1800 s route shows "14:40".
                    Date date = new Date(System.currentTimeMillis() + duration * 1000L);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    endMarker.remove();
                    endMarker = null;
                    View view = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
                    llTimeEnd = (LinearLayout) view.findViewById(R.id.ll_time);
                    tvTimeEnd = (TextView) view.findViewById(R.id.tv_time);
                    ivLocEnd = (ImageView) view.findViewById(R.id.iv_loc);
                    tvEndAddressText = (TextView) view.findViewById(R.id.tv_address_text);
                    // The asterisk in the resource is replaced with the "HH:mm" time. That text
                    // holds no "$" or "\", so replaceAll inserts it literally.
                    String timeText = getString(R.string.estimated_time_arrive)
                            .replaceAll("\\*", format.format(date));
                    tvTimeEnd.setText(timeText);
                    // When the icon manager returns null, the bundled end icon is used instead.
                    Drawable iconDrawable = ImageIconManger.getInstance()
                            .getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
                    if (iconDrawable == null) {
                        ivLocEnd.setImageResource(R.drawable.icon_end_loc);
                    } else {
                        ivLocEnd.setImageDrawable(iconDrawable);
                    }
                    // Same as the start marker: appointment trips hide the arrival time but keep
                    // its space.
                    if (Constants.getIsAppointment("")) {
                        if (llTimeEnd != null) {
                            llTimeEnd.setVisibility(View.INVISIBLE);
                        }
                    } else if (llTimeEnd != null) {
                        llTimeEnd.setVisibility(View.VISIBLE);
                    }
                    PoiItem item = endTip;
                    if (item != null) {
                        String title = item.getTitle();
                        tvEndAddressText.setText(title);
                        TypeFaceUtils.setTypeFaceMediumBlack(tvEndAddressText);
                    }
                    // Computed even when endTip is null. In that case the address text keeps its
                    // layout default.
                    float[] markerOffset = new MarkerOffsetUtils()
                            .getMarkerOffset(getCurrContext(), view, llTimeEnd, tvEndAddressText);
                    endMarker = MarkerManager.addMarkerFromView(aMap,
                            new LatLng(to.getLatitude(), to.getLongitude()), view, true, markerOffset, false, null);
                    // Logs the start point's area code next to the forecast request.
                    Logger.d("onDriveRouteSearched: 预估" + startTip.getAdCode());
                    //1快车2专车4免费代驾6摩托车
                    if (Constants.CAR_TYPE.equals("1")) {
                        if (taxiFragment != null) {
                            // The distance is truncated, not rounded, before it is sent. For
                            // example, 12345.6 becomes "12345".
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

}
