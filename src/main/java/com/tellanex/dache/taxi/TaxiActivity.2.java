package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.service.PlaySoundManager;
import com.tellanex.dache.taxi.lightning.LightReadyFragment;
import com.tellanex.dache.taxi.lightning.LightningCarFragment;
import com.tellanex.dache.taxi.lightning.LightningPayCountDownFragment;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.AssetFileUtils;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.maputils.DriverToPassengerRouteOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 叫车主界面
 */
public class TaxiActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.amap)
    MapView amapXml; //高德地图控件
    private AMap aMap;
    private PlaySoundManager playSoundManager;//播放提示音
    public Marker centerMarker;

    private StepsManager stepsManager;
    private Marker waitingCarMarker;

    @BindView(R.id.ll_matters_hint)
    LinearLayout llMattersHint;
    @BindView(R.id.tv_matters_hint)
    TextView tvMattersHint;
    @BindView(R.id.ll_frame)
    LinearLayout llFrame;

    private HomeTypeEvent homeTypeEvent;
    @BindView(R.id.iv_type_car)
    ImageView ivTypeCar;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    private ConditionFragment conditionFragment;

    private CheckVersionAndAdvert checkVersionAndAdvert;
    @BindView(R.id.c_layout_participate)
    ConstraintLayout cLayoutParticipate;
    @BindView(R.id.tv_lay_participate)
    TextView tvLayParticipate;
    private TaxiRequestManager taxiRequestManager;

    private OrderFragment orderFragment;
    private ChooseRouteFragment chooseRouteFragment;

    public TakesBean.DataBean takesDataBean;//车型数据实体类

    private HotStoreResponseBean.DataBean.ListBean listBean;
    public List<TakesBean.DataBean.CarMenuBean> car_menu;

    public PoiItem startTip;
    private PoiItem endTip;

    private TextView tvDis;
    private TextView tvExpectedTime;

    private int carStep = 0;
    private boolean stopUpdateStartLoc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state before the map is used, and
        // before initMapOrListener runs.
        setContentView(R.layout.activity_taxi);
        Constants.init();
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        EventBus.getDefault().register(this);
        amapXml.onCreate(savedInstanceState);

        playSoundManager = new PlaySoundManager(this);
        stepsManager = new StepsManager();
        // Step 0 also clears stopUpdateStartLoc, so the start location may update until a later
        // step is set.
        setCarSet(0);

        initView();
        initMapOrListener();
        initTextType();

        DriverToPassengerRouteOverlay.getInstance().init(this, aMap);

        // On recreation, restored fragments of the listed types are removed and a new
        // ConditionFragment is shown below. Fragments of any other type are kept.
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
                        try {
                            // commitAllowingStateLoss does not throw if state was already saved.
                            // Any other failure is ignored so that one fragment cannot stop the
                            // rest from being removed.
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

        // This is added after the cleanup so that only the new ConditionFragment remains of the
        // removed types.
        conditionFragment = ConditionFragment.newInstance();
        changeFragment(conditionFragment);

        initTakesCarTypeData();
        taxiRequestManager = new TaxiRequestManager(this);
        taxiRequestManager.getUserConfig(0);
        taxiRequestManager.requestCalling(this, false, "all");
    }

    private void initView() {
        String content = getString(R.string.advert_description_taxi);
        int length = content.length();
        SpannableString sp = new SpannableString(content);
        // Colours the last four characters, so the string must have at least four characters or
        // setSpan throws. For example, length 10 gives the span 6 to 10.
        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.aide_color)),
                length - 4, length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLayParticipate.setText(sp);
        cLayoutParticipate.setVisibility(View.GONE);

        // homeTypeEvent stays null unless the extra really is a HomeTypeEvent.
        // initTakesCarTypeData relies on that null check.
        Serializable serializable = getIntent().getSerializableExtra("orderEnterHome");
        if (serializable instanceof HomeTypeEvent) {
            homeTypeEvent = (HomeTypeEvent) serializable;
        }
        checkVersionAndAdvert = new CheckVersionAndAdvert();
    }


    private void initTakesCarTypeData() {
        // The cached file is tried first. If there is no cache, the bundled asset is parsed and
        // written back as the cache. A cached object of any other type leaves takesDataBean and
        // the views unchanged.
        Object object = SerializeUtils.readServiceListFromFile("carTypeData");
        if (object == null) {
            List<TakesBean.DataBean.CarMenuBean> carMenuBeanList = new ArrayList<>();
            TakesBean.DataBean.CarMenuBean carMenuBean = new TakesBean.DataBean.CarMenuBean();
            AssetFileUtils assetFileUtils = new AssetFileUtils();
            String carTypeJson = assetFileUtils.getAssetStringData(getCurrContext(), "car_type_json.json");
            // Tabs are stripped from the asset text before Gson parses it.
            carTypeJson = carTypeJson.replaceAll("\\t", "");
            takesDataBean = new Gson().fromJson(carTypeJson, new TypeToken<TakesBean.DataBean>() {
            }.getType());
            SerializeUtils.writeToFile("carTypeData", takesDataBean);

            TakesBean.DataBean dataBean = takesDataBean;
            List<TakesBean.DataBean.CarMenuBean> carMenuList = dataBean.getCar_menu();
            // The type id rule: with no event, use Constants.CAR_TYPE. With an event marked
            // isChange, use its service id, but with "9" mapped to "1". With an event not marked
            // isChange, use Constants.CAR_TYPE.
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
                // Ids are compared as strings because typeId is a String. Only the first matching
                // menu entry is used. With no match, the views are not touched.
                if (String.valueOf(menuBean.getId()).equals(typeId)) {
                    int carId = menuBean.getId();
                    String iconUrl = menuBean.getIcon();
                    String carName = menuBean.getSort_name();

                    if (ivTypeCar != null) {
                        try {
                            // A failed image load is ignored so that the name is still shown.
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

                    // The default type is already the selection, so no event is posted for it. Any
                    // other type is announced as "select_car_type" carrying the menu bean.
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
            takesDataBean = (TakesBean.DataBean) object;
            List<TakesBean.DataBean.CarMenuBean> carMenuList = takesDataBean.getCar_menu();
            // This applies the same type id rule as the branch above.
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
     * Looks up a menu entry by id. In-memory data is used only if it has a non-empty menu;
     * otherwise the cache is read, then the bundled asset. Null entries are skipped, and null is
     * returned when no id matches.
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
        taxiRequestManager.requestTakes(phoneNum);
    }

    private Marker callCarMarker;
    private Marker movingCarMarker;

    public Marker getCallCarMarker() {
        return callCarMarker;
    }

    public Marker getMovingCarMarker() {
        return movingCarMarker;
    }

    public Marker getWaitingCarMarker() {
        return waitingCarMarker;
    }

    public String getOtherPhone() {
        if (conditionFragment != null) {
            return conditionFragment.getOtherPhone();
        }
        // Returns null while no ConditionFragment exists.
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
     * The step is mirrored into MyApplication so both hold the same value. Any non-zero step stops
     * start-location updates.
     */
    public void setCarSet(int carOrder) {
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
     * States 4, 5 and -1 count as before the car. orderStatus starts at -1, so this is true until
     * the status changes.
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
    }


    private int orderStatus = -1;//状态

    public int getState() {
        return orderStatus;
    }

    private double latitudeDriver = 0.0d;
    private double longitudeDriver = 0.0d;

    public double getLatitudeDriver() {
        return latitudeDriver;
    }

    public double getLongitudeDriver() {
        return longitudeDriver;
    }


    /**
     * Route result from the driver position. It only updates the distance and time labels, and
     * only while the waiting marker is visible and not removed.
     */
    private RouteSearch.OnRouteSearchListener onDriverStartRouteSearch = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            if (driveRouteResult != null) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    List<DrivePath> drivePathList = driveRouteResult.getPaths();
                    if (drivePathList != null && drivePathList.size() > 0) {
                        // Only the first path is used.
                        DrivePath drivePath = drivePathList.get(0);
                        if (drivePath == null) {
                            return;
                        }
                        long duration = drivePath.getDuration();
                        float distance = drivePath.getDistance();
                        String roadStrategy = drivePath.getStrategy();//路线策略
                        float cost = driveRouteResult.getTaxiCost();
                        if (waitingCarMarker != null && waitingCarMarker.isVisible() && !waitingCarMarker.isRemoved()) {
                            // Distances under 100 m are shown as 100 m, that is 0.1.
                            if (distance < 100) {
                                distance = 100;
                            }

                            // && binds tighter than ||, so either a shown OrderFragment or a shown
                            // ChooseRouteFragment is enough.
                            if (orderFragment != null && orderFragment.isShow || chooseRouteFragment != null && chooseRouteFragment.isShow) {

                                // duration is in seconds and is converted to whole minutes, with a
                                // minimum of 1. For example, 150 s gives 2 and 45 s gives 1.
                                int time = (int) (duration / 60);
                                if (time < 1) {
                                    time = 1;
                                }

                                if (tvDis != null) {
                                    // Integer division truncates to tenths of a kilometre. For
                                    // example, 1234 m gives 12, which is shown as 1.2.
                                    double distanc = (int) distance / 100;
                                    tvDis.setText(String.valueOf((float) (distanc / 10)));
                                }
                                if (tvExpectedTime != null) {
                                    // Every "*" in the string resource is replaced by the minutes.
                                    // The regex needs the escaped asterisk.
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

    public void playSound(int soundType) {
        // The manager is created again if it is missing, so playSound can be called at any time.
        if (playSoundManager == null) {
            playSoundManager = new PlaySoundManager(this);
        }
        playSoundManager.playPromptSound(soundType);
    }


    public Marker getCenterMarker() {
        return centerMarker;
    }

}
