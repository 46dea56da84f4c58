/*
 * Shows and updates markers on an AMap map: cars for nearby drivers that glide between reported
 * positions, one tracked car with its info window, start, end and screen-centre pins, and
 * red-envelope markers. A six-second RxJava timer (initDriversInfo) or a single call
 * (getOneDriverPosition) asks RequestManager for nearby drivers. okDriversTimeCall parses the
 * reply, passes it to addDriversMarker and then runs checkLastDriverPosition, which estimates a
 * wait from the nearest car and posts a ShowInfowindowEvent. Each car sits in carMap under its
 * driver id plus a fixed suffix, and startPointMove hands it to a small thread pool where
 * SmoothMarkerRunnable copies the shared point list and drives a MovingPointOverlay. Red-envelope
 * replies go to the same pool and are merged into markerList under mLockRed; initMapAndCarType and
 * requestRedEnvelopes set the map and context the later calls use, and onDestroy tears it all
 * down.
 */
package com.tellanex.dache.taxi.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.mode.MovingPointOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.RouteSearch;
import com.autonavi.amap.mapcore.IPoint;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.request.GetRedSearchRequestBean;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.ShowInfowindowEvent;
import com.tellanex.dache.mode.map.EagleDiverPoint;
import com.tellanex.dache.mode.marker.VirtualDriverPoint;
import com.tellanex.dache.mode.order.BillInfoBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.NearbyDriversBean;
import com.tellanex.dache.respone.bean.RedEnvelopesBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.MapInfoWindowManager;
import com.tellanex.dache.utils.ResUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton that extends VirtualCarMove. It supplies the map, car marker and context through
 * overridden getters and replaces startPointMove with a pool-based version.
 */
public class MarkerManager extends VirtualCarMove {
    private static final String TAG = "MarkerManager";
    /**
     * Created lazily by getInstance and also returned by initMapAndCarType, so every field below
     * is shared by all callers.
     */
    private static MarkerManager markerManager = null;

    private AMap aMap;
    private MovingPointOverlay smoothMoveMarker;
    /**
     * Keys are the driver id with the "00DaChe" suffix appended, as both addMoveCarMarker and
     * addDriversMarker build them; the remove methods expect that full key, not a bare id.
     */
    private HashMap<String, EagleDiverPoint> carMap = new HashMap<>();//真实司机路线
    /**
     * The single tracked car, built on the first addMoveCarMarker call for a new key;
     * removeMoveCarMakerAll and removeMoveCarMaker remove it and set it to null.
     */
    private Marker movingCarMarker;
    /**
     * The view getInfoWindowView returns for every marker; setInfoWindow fills it, and the remove
     * methods drop the reference.
     */
    private View infoWindow;
    /**
     * addMoveCarMarker overwrites it with time_ seconds in milliseconds and setInfoWindow
     * overwrites it with 2000. addDriversMarker uses it as the locTime of a car whose startTime is
     * 0.
     */
    public int duration = 6 * 1000;//真实司机路径时间（毫秒）
    private Context context;
    public static final int IS_SET_WINDOW_0 = 0;
    public static final int IS_SET_WINDOW_1 = 1;
    private RouteSearch routeCenterSearch;//司机往返规划
    /**
     * Subscription of the nearby-driver timer started by initDriversInfo; null or disposed means
     * no timer is running.
     */
    private Disposable driversTime;
    /**
     * Last car type given to initMapAndCarType or addMoveCarMarker.
     */
    private String carType = null;
    /**
     * Last driver list from okDriversTimeCall. checkLastDriverPosition reads only its first entry.
     */
    private List<NearbyDriversBean.DataBean.DriversBean> drivers;

    /**
     * Returns the inherited lock object that addRedEnvelope and clearRedMarker hold while they
     * change markerList.
     */
    public Object getLockRed() {
        return mLockRed;
    }

    /**
     * Set by isHiddenInfoWindow and passed on by addMoveCarMarker; when true, SmoothMarkerRunnable
     * may open the car's info window. addDriversMarker always passes false instead.
     */
    private boolean isShowInfoWindow = false;

    /**
     * Position of the nearest car found by the last checkLastDriverPosition, or null when it found
     * none.
     */
    public LatLng getLastDriverPosition() {
        return lastDriverLatLng;
    }

    /**
     * Whole-number estimate from checkLastDriverPosition: ceil(distance / 416) with a floor of 1,
     * or 0 when there is no start point or no car.
     */
    public long getLastDriverTime() {
        return lastTime;
    }

    /**
     * Finds the car nearest in straight-line distance to the start point. It checks the first real
     * driver from the last poll, then the last position of each virtual driver, and turns the
     * winning distance into lastTime and lastDriverLatLng. If a local driver position is stored,
     * it posts a ShowInfowindowEvent with that position. With no start point it only zeroes
     * lastTime and posts nothing.
     */
    public void checkLastDriverPosition() {
        // The start point kept by MyApplication; every distance below is measured to its
        // coordinates.
        PoiItem startTip = MyApplication.getInstance().startTip;
        if (startTip == null) {
            lastTime = 0;
            return;
        }
        final LatLonPoint latLonPoint = startTip.getLatLonPoint();
        Logger.d("checkLastDriverPosition: " + startTip.getTitle());

        // -1 means no candidate found yet. The virtual-driver loop and the final sign check both
        // depend on this sentinel.
        float distance = -1;
        LatLng current = null;
        try {
            if (drivers != null && drivers.size() > 0) {
                // Only the first real driver is considered. Its location text is "lng,lat", so
                // index 1 is read as latitude and index 0 as longitude.
                NearbyDriversBean.DataBean.DriversBean driversBean = drivers.get(0);
                String location = driversBean.getLocation();
                if (!TextUtils.isEmpty(location) && location.contains(",")) {
                    String[] split = location.split(",");
                    double lat = Double.valueOf(split[1]);
                    double lng = Double.valueOf(split[0]);
                    current = new LatLng(lat, lng);
                    distance = AMapUtils.calculateLineDistance(current, new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                }
            }
        } catch (NullPointerException e) {
        }
        // A NullPointerException in the real-driver step leaves distance at -1 or at the value
        // already computed, and this scan still runs.
        try {
            // driverPoints is the inherited list of virtual cars. Null entries, and entries
            // without a last position, are skipped.
            if (driverPoints != null && driverPoints.size() > 0) {
                for (int i = 0; i < driverPoints.size(); i++) {
                    VirtualDriverPoint virtualDriverPoint = driverPoints.get(i);
                    if (virtualDriverPoint == null) {
                        continue;
                    }
                    LatLng lastLatLng = virtualDriverPoint.getLastLatLng();
                    if (lastLatLng == null) {
                        continue;
                    }
                    float distance2 = AMapUtils.calculateLineDistance(lastLatLng, new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    // A virtual car wins when it is strictly nearer, or when nothing was found
                    // yet. Example: a real driver at 900 m and virtual cars at 1200 m and 600 m
                    // leave 600 m and that virtual car's position.
                    if (distance > distance2 || distance == -1) {
                        current = lastLatLng;
                        distance = distance2;
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        Logger.d("checkLastDriverPosition: 距离：" + distance);
        // distance stays negative only when no real or virtual car had a usable position; both
        // outputs are then cleared.
        if (distance < 0) {
            lastTime = 0;
            lastDriverLatLng = null;
        } else {
            // Example: 832 m gives 2.0, so lastTime is 2. 1000 m gives about 2.4, which is rounded
            // up to 3. 100 m gives 0.24, which is raised to 1, so any found car yields at least 1.
            double forTime = distance / 416.0F;
            lastTime = (long) (Math.ceil(forTime < 1.0 ? 1.0 : forTime));
            lastDriverLatLng = current;
        }
        // The event is posted only when a local driver position is stored, and it carries that
        // position, not lastDriverLatLng.
        LatLng localDriverLatLng = MyApplication.getInstance().getLocalDriverLatLng();
        if (localDriverLatLng == null) {
            return;
        }
        double latitude = localDriverLatLng.latitude;
        double longitude = localDriverLatLng.longitude;
        long time = lastTime;
        // Example: lastTime 3 posts 180. lastTime 0 (no car found) posts 60.
        if (time > 0) {
            time = lastTime * 60;
        } else {
            time = 60;
        }
        EventBus.getDefault().post(new ShowInfowindowEvent(String.valueOf(latitude), String.valueOf(longitude), time));
    }

    public MarkerManager() {
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static MarkerManager getInstance() {
        if (markerManager == null) {
            markerManager = new MarkerManager();
        }
        return markerManager;
    }

    /**
     * Stores the map, context and car type. It builds the move pool when none exists or the old
     * one was shut down, as onDestroy does. The pool has one core thread and at most two, idle
     * extras end after 5 seconds, and the SynchronousQueue holds no waiting tasks. Returns the
     * static instance field.
     */
    public MarkerManager initMapAndCarType(AMap aMap, Context context, String type) {
        if (mThreadPools == null || mThreadPools.isShutdown()) {
            mThreadPools = new ThreadPoolExecutor(1, 2, 5, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new MoveThread());
        }
        this.aMap = aMap;
        this.context = context;
        carType = type;
        return markerManager;
    }

    /**
     * Adds a flat, non-draggable start pin at the given point. It uses the icon ImageIconManger
     * returns for the "business"/"maps_start2" key, or the bundled start drawable when that is
     * null; no anchor is set.
     */
    public static Marker addMarkerOnlyIconStart(Context context, AMap aMap, LatLng marker_start) {
        Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
        View view1 = LayoutInflater.from(context).inflate(R.layout.map_car_view, null);
        ImageView imageView = view1.findViewById(R.id.iv_car_type_img);
        if (iconDrawable == null) {
            imageView.setImageResource(R.drawable.icon_start_loc);
        } else {
            imageView.setImageDrawable(iconDrawable);
        }
        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view1))
                .setFlat(true)
                .draggable(false)
                .position(marker_start));
        return marker;
    }


    /**
     * Same as addMarkerOnlyIconStart, but it uses the "maps_stop" icon and falls back to the
     * bundled end drawable.
     */
    public static Marker addMarkerOnlyIconEnd(Context context, AMap aMap, LatLng marker_end) {
        Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
        View view1 = LayoutInflater.from(context).inflate(R.layout.map_car_view, null);
        ImageView imageView = view1.findViewById(R.id.iv_car_type_img);
        if (iconDrawable == null) {
            imageView.setImageResource(R.drawable.icon_end_loc);
        } else {
            imageView.setImageDrawable(iconDrawable);
        }
        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view1))
                .setFlat(true)
                .draggable(false)
                .position(marker_end));
        return marker;
    }

    /**
     * 车
     */
    public static Marker addMarkerMovingCar(Context context, int setClickable, String carType, AMap aMap) {
        // Builds the car view with an image chosen by carType. "1" and "2" prefer ImageIconManger
        // icons with bundled fallbacks, "4" and "6" use fixed images, and any other value keeps
        // the layout's default image. carType must not be null, since equals is called on it.
        View view2 = LayoutInflater.from(context).inflate(R.layout.map_car_view, null);
        ImageView imageView2 = view2.findViewById(R.id.iv_car_type_img);
        if (carType.equals("1")) {
            Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "map_taxi");
            if (iconDrawable != null) {
                imageView2.setImageDrawable(iconDrawable);
            } else {
                imageView2.setImageResource(R.mipmap.icon_taxi_marker);
            }
        } else if (carType.equals("2")) {

            Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "map_zhuanche");
            if (iconDrawable != null) {
                imageView2.setImageDrawable(iconDrawable);
            } else {
                imageView2.setImageResource(R.mipmap.icon_car_marker_special);
            }
        } else if (carType.equals("4")) {
            imageView2.setImageResource(R.mipmap.icon_generation_map);
        } else if (carType.equals("6")) {
            imageView2.setImageResource(R.mipmap.icon_motorcycle);
        }
        // MyAnimation overrides setDuration and setInterpolator to do nothing, so this call leaves
        // the animation's duration unchanged; only the fill mode is applied.
        MyAnimation animation = new MyAnimation();
        animation.setDuration(1000);
        animation.setFillMode(0);
        // No position is given here; callers wrap the marker in a MovingPointOverlay whose points
        // move it. The 0.5, 0.5 anchor centres the car image on its coordinate.
        Marker driverMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view2))
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .draggable(false));
        if (setClickable == 1) {
            driverMarker.setClickable(false);
        }
        driverMarker.setClickable(false);
        driverMarker.setAnimation(animation);
        return driverMarker;
    }

    /**
     * Adds a flat, non-clickable marker drawn from any view. The anchor and info-window offset are
     * applied only when their flag is set and the array has exactly two values; for example, an
     * anchor array {0.5f} is ignored and the default stays.
     */
    public static Marker addMarkerFromView(final AMap aMap, LatLng point, View view, boolean isSetAnchor, float[] anchor, boolean isSetInfoOffset, int[] offset) {
        final MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(view))
                .setFlat(true)
                .draggable(false)
                .position(point);
        if (isSetAnchor && anchor != null && anchor.length == 2) {
            options.anchor(anchor[0], anchor[1]);
        }
        if (isSetInfoOffset && offset != null && offset.length == 2) {
            options.setInfoWindowOffset(offset[0], offset[1]);
        }
        Marker marker = aMap.addMarker(options);
        marker.setClickable(false);
        return marker;
    }

    /**
     * Keeps a start pin at the screen pixel of the camera target, raised by half the status-bar
     * height. A live, visible marker passed in is moved unless its stored point already equals
     * that pixel pair. Otherwise a new pin is created with anchor 0.5, 0.6 and z-index 100 and
     * brought to the top. Callers must keep the returned marker and pass it back, or each call
     * adds another pin.
     */
    public static Marker addMarkerInScreenCenter(Context context, AMap aMap, Marker screenMarker) {
        // The camera target is the coordinate at the centre of the current view; converting it
        // gives the pixel where the pin belongs.
        LatLng latLng = aMap.getCameraPosition().target;
        Logger.d("addMarkerInScreenCenter: lat: " + latLng.latitude + "----lng:" + latLng.longitude);
        final Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        Marker myMarker =screenMarker;
        if (myMarker != null&&!myMarker.isRemoved()&&myMarker.isVisible()) {
            int barHeight = QMUIStatusBarHelper.getStatusbarHeight(MyApplication.getInstance().getApplicationContext());
            IPoint geoPoint = myMarker.getGeoPoint();
            // Example: screen point (540, 960) with a 72 px status bar gives the pixel target
            // (540, 924).
            if (geoPoint == null || (geoPoint.x != screenPosition.x || geoPoint.y != screenPosition.y - barHeight/2)) {
                myMarker.setPositionByPixels(screenPosition.x, screenPosition.y - barHeight/2);
            }
        } else {
            Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
            View view1 = LayoutInflater.from(context).inflate(R.layout.map_car_view, null);
            ImageView imageView = view1.findViewById(R.id.iv_car_type_img);
            if (iconDrawable == null) {
                imageView.setImageResource(R.drawable.icon_start_loc);
            } else {
                imageView.setImageDrawable(iconDrawable);
            }
            myMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.6f).icon(
                    BitmapDescriptorFactory.fromView(view1)));
            int i = QMUIStatusBarHelper.getStatusbarHeight(MyApplication.getInstance().getApplicationContext());
            myMarker.setPositionByPixels(screenPosition.x, screenPosition.y - i/2);
            myMarker.setZIndex(100);
            myMarker.setToTop();
        }
        return myMarker;
    }

    /**
     * Makes the pin hop. The target lies dp_125 pixels above the marker on screen, converted back
     * to a coordinate, and the custom interpolator carries the marker part way there and back in
     * 600 ms. A removed or hidden marker is left alone, and a null marker is only logged.
     */
    public static void startJumpAnimation(AMap aMap, Marker screenMarker) {
        if (screenMarker != null) {
            if (screenMarker.isRemoved() || !screenMarker.isVisible()) {
                return;
            }
            try {
                // Any exception from hiding the info window is ignored, so the hop still starts.
                screenMarker.hideInfoWindow();
            } catch (Exception e) {
            }
            LatLng latLng = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the target up.
            point.y = (int) (point.y - ResUtils.getDimen(R.dimen.dp_125));
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Rising half. Example: input 0.25 gives 0.5 - 2 × 0.0625 = 0.375, and
                        // input 0.5 gives 0.5, so at its peak the marker is halfway to the target.
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falling half. Example: input 0.75 gives 0.5 - sqrt(0.25 × 0.75) ≈ 0.067,
                        // and input 1.0 gives 0, so the marker ends where it started.
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            screenMarker.setAnimation(animation);
            //开始动画
            screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    /**
     * Red-envelope markers. Each title holds the envelope id as text and each snippet the receive
     * count. The list is guarded by mLockRed; it is null before the first addRedEnvelope and after
     * clearRedMarker empties it.
     */
    private List<Marker> markerList = null;

    /**
     * Brings markerList in line with the latest envelope list; EnvelopeMarkerRunnable calls it on
     * the pool. A null or empty list removes every marker. Otherwise, and only when carStep is 0
     * or 5, matching markers are updated in place, new ids get markers and ids no longer present
     * lose theirs. Runs locked on both this object and mLockRed; any exception is swallowed and
     * leaves the list as it was at that moment.
     */
    public synchronized void addRedEnvelope(List<RedEnvelopesBean.DataBean.ListBean> list, Context context, AMap aMap) {
        synchronized (mLockRed) {
            try {
                // Created before the empty check, so the rest of this locked block can rely on a
                // non-null list.
                if (markerList == null) {
                    markerList = new ArrayList<>();
                }
                if (list == null || (list != null && list.size() <= 0)) {
                    if (markerList != null && markerList.size() > 0) {
                        for (Marker marker : markerList) {
                            if (marker != null) {
                                try {
                                    marker.remove();
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        markerList.clear();
                    }
                    return;
                }

                // With a non-empty list and any other carStep, the existing markers stay as they
                // are and nothing new is added.
                if (MyApplication.getInstance().carStep != 0 && MyApplication.getInstance().carStep != 5) {
                    return;
                }
                List<Marker> complateList = new ArrayList<>();
                if (markerList != null && markerList.size() > 0) {
                    List<Integer> complateIdList = new ArrayList<>();
                    for (RedEnvelopesBean.DataBean.ListBean bean : list) {
                        int id = bean.getId();
                        boolean hasId = false;
                        // Matching compares the id as text with the title; for example, id 42
                        // matches title "42". The first match is reused through addRedMarker type
                        // 1, and the search stops there.
                        for (Marker marker : markerList) {
                            String title = marker.getTitle();
                            if (String.valueOf(id).equals(title)) {
                                hasId = true;
                                Marker marker1 = addRedMarker(1, marker, context, bean);
                                if (marker1 != null) {
                                    complateList.add(marker1);
                                } else {
                                    // A null from addRedMarker means the envelope has no address
                                    // point, so its old marker is removed.
                                    marker.remove();
                                }
                                break;
                            }
                        }
                        if (!hasId) {
                            Marker marker1 = addRedMarker(2, null, context, bean);
                            if (marker1 != null) {
                                complateList.add(marker1);
                            }
                        }
                        // Every id from the reply is recorded, matched or not, so the sweep below
                        // removes only markers whose ids are absent from the reply.
                        complateIdList.add(id);
                    }
                    for (Marker marker : markerList) {
                        // Example: old titles 1, 2, 3 and reply ids 2, 3, 4 remove only marker 1.
                        // Titles are always numeric here, because addRedMarker sets them from int
                        // ids.
                        int id = Integer.valueOf(marker.getTitle());
                        if (!complateIdList.contains(id)) {
                            marker.remove();
                        }
                    }
                    // Rebuilt from complateList, which holds only markers created or reused in
                    // this pass.
                    markerList.clear();
                    markerList.addAll(complateList);
                } else {
                    // No earlier markers: each envelope with an address point gets a new marker.
                    for (RedEnvelopesBean.DataBean.ListBean bean : list) {
                        Marker marker1 = addRedMarker(2, null, context, bean);
                        if (marker1 != null) {
                            complateList.add(marker1);
                        }
                    }
                    markerList.addAll(complateList);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns one envelope into a marker. For type 1 with a live, visible existing marker, it
     * updates that marker's position, title, snippet and icon in place. Otherwise a type-1 marker
     * passed in is removed and a new flat marker without an info window is added through the aMap
     * field, not a parameter. Returns null and touches nothing when the envelope has no address
     * point.
     */
    private Marker addRedMarker(int type, Marker myMarker, Context context, RedEnvelopesBean.DataBean.ListBean bean) {
        int id = bean.getId();
        int sendType = bean.getSend_type();
        int per = bean.getGrant_per();
        int receive = bean.getReceive();

        RedEnvelopesBean.DataBean.ListBean.AddressPointBean point = bean.getAddress_point();
        if (point == null) {
            return null;
        }
        double latitude = point.getLatitude();
        double longitude = point.getLongitude();
        LatLng latLng = new LatLng(latitude, longitude);
        View view2 = LayoutInflater.from(context).inflate(R.layout.view_read_envelope, null);
        TextView tvRedName = view2.findViewById(R.id.tv_red_name);

        // Send type 1 shows the fixed random-amount text; any other type shows grant_per converted
        // by PayAmountConversion.minuteToYuan.
        if (sendType == 1) {
            tvRedName.setText(context.getString(R.string.red_envelopes_random));
        } else {
            tvRedName.setText(PayAmountConversion.minuteToYuan(per));
        }

        Marker redMarker = null;

        if (type == 1 && myMarker != null && !myMarker.isRemoved() && myMarker.isVisible()) {
            myMarker.setPosition(latLng);
            myMarker.setTitle(String.valueOf(id));
            myMarker.setSnippet(String.valueOf(receive));
            myMarker.setIcon(BitmapDescriptorFactory.fromView(view2));
            redMarker = myMarker;
        } else {
            if (type == 1 && myMarker != null) {
                myMarker.remove();
            }
            redMarker = aMap.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromView(view2))
                            .setFlat(true)
                            .infoWindowEnable(false)
                            .draggable(false)
                            .title(String.valueOf(id))
                            .snippet(String.valueOf(receive))
                            .position(latLng));
            redMarker.getZIndex();
        }
        return redMarker;
    }

    /**
     * Sets markerList to null, and addRedEnvelope creates a new list on its next call. Takes
     * mLockRed, as addRedEnvelope does, so callers holding getLockRed() do not deadlock.
     */
    public void clearRedMarker() {
        // A list that is empty but not null is left in place, so markerList becomes null only when
        // it held markers.
        synchronized (mLockRed) {
            if (markerList != null && markerList.size() > 0) {
                for (Marker marker : markerList) {
                    marker.remove();
                }
                markerList.clear();
                markerList = null;
            }
        }
    }

    /**
     * Returns true when any red-envelope marker's title equals orderId, and false when markerList
     * is null or empty. It reads markerList without taking mLockRed, and orderId must not be null
     * when markers exist.
     */
    public boolean isHasRedId(String orderId) {
        if (markerList != null && markerList.size() > 0) {
            boolean hasId = false;
            for (Marker marker : markerList) {
                String title = marker.getTitle();
                if (orderId.equals(title)) {
                    hasId = true;
                    break;
                }
            }
            return hasId;
        }
        return false;
    }

    /**
     * Stores the flag that addMoveCarMarker passes to startPointMove; true lets
     * SmoothMarkerRunnable open the car's info window.
     */
    public void isHiddenInfoWindow(boolean isTrue) {
        isShowInfoWindow = isTrue;
    }

    /**
     * These three getters are the hooks VirtualCarMove uses to reach this instance's map, tracked
     * car and context.
     */
    @Override
    protected AMap getMap() {
        return aMap;
    }

    @Override
    protected Marker getMovingCarMarker() {
        return movingCarMarker;
    }

    @Override
    public Context getContext() {
        return context;
    }

    //添加司机移动轨迹
    public void addMoveCarMarker(Context context, AMap aMap, String carType, String driverId, List<LatLng> points_, int time_) {
        // driverId += rebinds the parameter, so carKey and driverId both hold the suffixed key
        // afterwards, matching the keys addDriversMarker builds.
        String carKey = driverId += "00DaChe";
        EagleDiverPoint eagleDriverPoint;
        this.carType = carType;
        this.aMap = aMap;
        if (carMap.containsKey(carKey)) {
            eagleDriverPoint = carMap.get(carKey);
            // A missing or hidden overlay is treated as dead: it is stopped and removed, and a
            // fresh car built with Constants.CAR_TYPE, not the carType argument, takes its place.
            if (eagleDriverPoint == null || eagleDriverPoint.getSmoothMarker() == null || !eagleDriverPoint.getSmoothMarker().getObject().isVisible()) {
                if (eagleDriverPoint != null && eagleDriverPoint.getSmoothMarker() != null) {
                    eagleDriverPoint.getSmoothMarker().stopMove();
                    eagleDriverPoint.getSmoothMarker().removeMarker();
                }
                Marker marker;
                marker = addMarkerMovingCar(context, 1, Constants.CAR_TYPE, aMap);
                MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, marker);
                if (Constants.CAR_TYPE.equals("4")) {//车型4不显示车头方向
                    smoothMarker.setEnableRotateAngle(false);
                } else {
                    smoothMarker.setEnableRotateAngle(true);
                }
                eagleDriverPoint = new EagleDiverPoint(smoothMarker);
                carMap.put(carKey, eagleDriverPoint);
            }
        } else {//首次加载
            // A key not yet in carMap clears all cars first, so this path tracks one driver at a
            // time. removeMoveCarMakerAll also sets movingCarMarker to null, so the check below
            // always rebuilds it, and it stops the driver timer when carStep is not 0.
            removeMoveCarMakerAll();
            if (movingCarMarker == null || movingCarMarker.isRemoved() || !this.carType.equals(carType)) {
                movingCarMarker = null;
                movingCarMarker = addMarkerMovingCar(context, 0, carType, aMap);
            }
            // The tracked car itself is wrapped in the overlay, so moves of this key animate
            // movingCarMarker.
            MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, movingCarMarker);
            if (Constants.CAR_TYPE.equals("4")) {//车型4不显示车头方向
                smoothMarker.setEnableRotateAngle(false);
            } else {
                smoothMarker.setEnableRotateAngle(true);
            }
            eagleDriverPoint = new EagleDiverPoint(smoothMarker);
            carMap.put(carKey, eagleDriverPoint);
        }
        // Keeps the tracked car drawn above the nearby-driver cars.
        if (movingCarMarker != null) {
            movingCarMarker.setToTop();
        }

        // Example: time_ 6 gives 6000 ms, which becomes locTime 6000; SmoothMarkerRunnable divides
        // that by 1000 back to a 6-second move.
        duration = time_ * 1000;

        // The list is cleared and refilled under its own lock, the same lock SmoothMarkerRunnable
        // takes while copying it, so a move never copies a half-filled list.
        synchronized (eagleDriverPoint.getPoints()) {
            eagleDriverPoint.getPoints().clear();
            eagleDriverPoint.getPoints().addAll(points_);
        }
        // locTime is taken from duration only when startTime is 0; otherwise the earlier locTime
        // stays. startTime is reset to 0 right after.
        if (eagleDriverPoint.getStartTime() == 0) {
            eagleDriverPoint.setLocTime(duration * 1000 / 1000);
        }
        eagleDriverPoint.setStartTime(0);
        // Mode 0 makes the run prepend the car's last position, so the car continues from where
        // the previous move ended.
        startPointMove(0, aMap, eagleDriverPoint, isShowInfoWindow);
    }

    //添加附近司机车辆
    public void addDriversMarker(List<NearbyDriversBean.DataBean.DriversBean> drivers, NearbyDriversBean.DataBean data) {
        // Brings the nearby-driver cars in line with one poll result. Outside carStep 0 it only
        // stops the timer. It also returns without a map, or when the reply's service id differs
        // from Constants.CAR_TYPE. Each driver with a "lng,lat" location gets its car, reused or
        // rebuilt, moved to that point. Afterwards, cars whose keys were absent from the reply are
        // removed, and a null or empty list removes them all.
        if (MyApplication.getInstance().carStep != 0) {
            if (driversTime != null && !driversTime.isDisposed()) {
                driversTime.dispose();
            }
            driversTime = null;
        }
        if (aMap == null) {
            return;
        }
        // data must not be null: its service id is read before the carStep check.
        String carIds = data.getService_id();
        if (MyApplication.getInstance().carStep == 0) {
            if (!Constants.CAR_TYPE.equals(carIds)) {
                return;
            }
            List<String> ids = new ArrayList<>();
            if (drivers != null && drivers.size() > 0) {
                for (NearbyDriversBean.DataBean.DriversBean driver : drivers) {
                    int driverId = driver.getDriver_id();
                    String location = driver.getLocation();
                    long positionTime = driver.getPosition_time();
                    EagleDiverPoint eagleDriverPoint;
                    boolean isUpDate = true;
                    String carKey = driverId + "00DaChe";
                    // Keys are collected before the location check, so a driver with an unusable
                    // location keeps its existing car but gets no new point.
                    ids.add(carKey);

                    if (TextUtils.isEmpty(location) || !location.contains(",")) {
                        isUpDate = false;
                    }
                    if (!isUpDate) {
                        continue;
                    }
                    String[] split = location.split(",");
                    Marker marker;

                    // A reused entry with a missing or hidden overlay is rebuilt exactly as a new
                    // one is; both use Constants.CAR_TYPE for the image.
                    if (carMap.containsKey(carKey)) {
                        eagleDriverPoint = carMap.get(carKey);
                        if (eagleDriverPoint == null || eagleDriverPoint.getSmoothMarker() == null || !eagleDriverPoint.getSmoothMarker().getObject().isVisible()) {
                            if (eagleDriverPoint != null && eagleDriverPoint.getSmoothMarker() != null) {
                                eagleDriverPoint.getSmoothMarker().stopMove();
                                eagleDriverPoint.getSmoothMarker().removeMarker();
                            }
                            marker = addMarkerMovingCar(context, 1, Constants.CAR_TYPE, aMap);
                            MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, marker);
                            if (Constants.CAR_TYPE.equals("4")) {//车型4不显示车头方向
                                smoothMarker.setEnableRotateAngle(false);
                            } else {
                                smoothMarker.setEnableRotateAngle(true);
                            }
                            eagleDriverPoint = new EagleDiverPoint(smoothMarker);
                            carMap.put(carKey, eagleDriverPoint);
                        }
                    } else {
                        marker = addMarkerMovingCar(context, 1, Constants.CAR_TYPE, aMap);
                        MovingPointOverlay smoothMarker = new MovingPointOverlay(aMap, marker);
                        if (Constants.CAR_TYPE.equals("4")) {//车型4不显示车头方向
                            smoothMarker.setEnableRotateAngle(false);
                        } else {
                            smoothMarker.setEnableRotateAngle(true);
                        }
                        eagleDriverPoint = new EagleDiverPoint(smoothMarker);
                        carMap.put(carKey, eagleDriverPoint);
                    }
                    if (movingCarMarker != null) {
                        movingCarMarker.setToTop();
                    }
                    synchronized (eagleDriverPoint.getPoints()) {
                        eagleDriverPoint.getPoints().clear();
                        // Only one point is stored. SmoothMarkerRunnable prepends the car's last
                        // position, giving a move from the old to the new location, or doubles a
                        // lone first point so the car simply appears there.
                        eagleDriverPoint.getPoints().add(new LatLng(Double.valueOf(split[1]), Double.valueOf(split[0])));
                    }
                    if (eagleDriverPoint.getStartTime() == 0) {
                        eagleDriverPoint.setLocTime(duration * 1000 / 1000);
                    } else {
                        // When startTime is not 0, the move lasts from startTime to positionTime
                        // scaled by 1000. Example: positionTime 1700 and startTime 1694000 give
                        // 1700000 - 1694000 = 6000 ms.
                        eagleDriverPoint.setLocTime(positionTime * 1000 - eagleDriverPoint.getStartTime());
                    }
                    eagleDriverPoint.setStartTime(0);
                    // Nearby-driver moves always pass false, so they never open the info window.
                    startPointMove(0, aMap, eagleDriverPoint, false);
                }
            } else {
                removeMoveCarMakerAll();
            }
            // Keys are copied into a list first, because removeMoveCarSingleMaker removes entries
            // from carMap, and removing while iterating keySet would break the iteration.
            if (carMap != null && carMap.size() > 0) {
                Set<String> keys = carMap.keySet();
                List<String> removeKeys = new ArrayList<>();
                for (String key : keys) {
                    removeKeys.add(key);
                }
                for (String rk : removeKeys) {
                    if (!ids.contains(rk)) {
                        removeMoveCarSingleMaker(rk);
                    }
                }
            }
        }
    }

    /**
     * Removes one car by its full suffixed key. It then also removes and clears movingCarMarker
     * and drops infoWindow, whichever driver the tracked car belonged to. An entry whose overlay
     * is null stays in carMap.
     */
    public void removeMoveCarMaker(String driverId) {

        if (carMap.containsKey(driverId)) {
            if (carMap.get(driverId) != null) {
                if (carMap.get(driverId).getSmoothMarker() != null) {
                    carMap.get(driverId).getSmoothMarker().stopMove();
                    carMap.get(driverId).getSmoothMarker().getObject().remove();
                    carMap.get(driverId).getSmoothMarker().destroy();
                    carMap.remove(driverId);
                }
            }
        }
        if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
            movingCarMarker.hideInfoWindow();
            movingCarMarker.remove();
            movingCarMarker = null;
        }
        if (infoWindow != null) {
            infoWindow = null;
        }
    }

    /**
     * Like removeMoveCarMaker, but it leaves movingCarMarker and infoWindow alone;
     * addDriversMarker uses it to drop cars missing from a poll.
     */
    public void removeMoveCarSingleMaker(String driverId) {
        if (carMap.containsKey(driverId)) {
            if (carMap.get(driverId) != null) {
                if (carMap.get(driverId).getSmoothMarker() != null) {
                    carMap.get(driverId).getSmoothMarker().stopMove();
                    carMap.get(driverId).getSmoothMarker().getObject().remove();
                    carMap.get(driverId).getSmoothMarker().destroy();
                    carMap.remove(driverId);
                }
            }
        }
    }

    @Override
    public void removeVirtualMoveCarMakerAll() {
        super.removeVirtualMoveCarMakerAll();
    }

    /**
     * Stops and removes every car overlay and the tracked car, then empties carMap and stops the
     * timer when carStep is not 0. A failure on one key is swallowed for that key alone, so the
     * others are still removed. movingCarMarker and infoWindow are set to null even when a
     * NullPointerException escapes the block.
     */
    public void removeMoveCarMakerAll() {
        try {
            if (carMap != null && carMap.size() > 0) {
                List<String> ids = new ArrayList<>();
                Set<String> strings = carMap.keySet();
                for (String key : strings) {
                    ids.add(key);
                }
                for (String id : ids) {
                    try {
                        carMap.get(id).getSmoothMarker().stopMove();
                        carMap.get(id).getSmoothMarker().getObject().remove();
                        carMap.get(id).getSmoothMarker().destroy();
                        carMap.remove(id);
                    } catch (Exception e) {

                    }
                }
            }
            // Only a marker that is not yet removed gets its info window hidden and is removed.
            if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
                movingCarMarker.hideInfoWindow();
                movingCarMarker.remove();

            }
        } catch (NullPointerException e) {

        }
        movingCarMarker = null;
        infoWindow = null;
        // At carStep 0 the timer keeps running, so the next tick rebuilds the nearby cars.
        if (MyApplication.getInstance().carStep != 0) {
            if (driversTime != null && !driversTime.isDisposed()) {
                driversTime.dispose();
            }
            driversTime = null;
        }
        // Also drops entries whose removal threw above.
        if (carMap != null) {
            carMap.clear();
        }
    }

    /**
     * Stops the timer whatever the carStep, unlike removeMoveCarMakerAll.
     */
    public void stopDriversTime() {
        if (driversTime != null && !driversTime.isDisposed()) {
            driversTime.dispose();
        }
        driversTime = null;
    }

    public void hideInfoWindow() {
        if (movingCarMarker != null && !movingCarMarker.isRemoved()) {

            if (movingCarMarker.isInfoWindowShown()) {
                movingCarMarker.hideInfoWindow();
            }
        }
    }

    /**
     * Opens the tracked car's info window when the marker exists and is not removed; its content
     * comes from whichever InfoWindowAdapter the map currently holds.
     */
    public void showInfoWindow() {
        Logger.d("手动--showInfoWindow: "+movingCarMarker);
        if (movingCarMarker != null) {
            Logger.d("手动--showInfoWindow:: ----11111"+movingCarMarker.isRemoved());
            Logger.d("手动--showInfoWindow:: ----22222"+movingCarMarker.isInfoWindowShown());

        }
        if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
            Logger.d("手动--showInfoWindow:: ----33333"+movingCarMarker);

            movingCarMarker.showInfoWindow();
        }
    }

    /**
     * Synchronized on this instance, so hand-offs to the pool happen one at a time; the move
     * itself usually runs later on a pool thread.
     */
    @Override
    synchronized void startPointMove(int index, AMap aMap, EagleDiverPoint eagleDriverPoint, boolean isShowInfoWindow) {
        try {
            // A task rejected while both threads are busy runs on the calling thread instead. A
            // null pool ends up in the catch and this move is dropped.
            mThreadPools.execute(new SmoothMarkerRunnable(index, aMap, eagleDriverPoint, isShowInfoWindow));
        } catch (RejectedExecutionException e) {
            new SmoothMarkerRunnable(index, aMap, eagleDriverPoint, isShowInfoWindow).run();
        } catch (Exception e) {

        }
    }

    /**
     * One move of a car overlay. Mode 0 builds the path from the car's last end point to the new
     * points; any other mode plays the points as given.
     */
    private class SmoothMarkerRunnable implements Runnable {
        private int mode;
        private AMap aMap;
        private EagleDiverPoint eagleDriverPoint;
        boolean isShowInfoWindow = false;

        private SmoothMarkerRunnable(int mode, AMap aMap, EagleDiverPoint eagleDriverPoint, boolean isShowInfoWindow) {
            this.mode = mode;
            this.aMap = aMap;
            this.eagleDriverPoint = eagleDriverPoint;
            this.isShowInfoWindow = isShowInfoWindow;

        }

        @Override
        public final void run() {
            try {
                // A copy of this list is mutated, with an insert at index 0 and a set. Callers
                // clear and refill it before every move.
                List<LatLng> shared = eagleDriverPoint.getPoints();
                List<LatLng> points = null;
                if (shared != null) {
                    synchronized (shared) {
                        points = new ArrayList<>(shared);
                    }
                }
                // An empty list, for example one read between a clear and a refill elsewhere, ends
                // the run without moving the car.
                if (points == null || points.size() == 0) {
                    return;
                }
                List<LatLng> subList;
                // A null overlay or map shows up below as a NullPointerException, which the catch
                // swallows, so that car just does not move.
                MovingPointOverlay smoothMarker = eagleDriverPoint.getSmoothMarker();
                if (mode == 0) {
                    if (eagleDriverPoint.getLastLatLng() != null) {
                        // Prepending the last end point makes the car start from where the
                        // previous move finished.
                        points.add(0, eagleDriverPoint.getLastLatLng());
                    }
                    // The new end point is saved before the path is trimmed, so the next move
                    // starts from it.
                    eagleDriverPoint.setLastLatLng((points.get(points.size() - 1)));

                    if (points.size() == 1) {
                        // A single point is doubled because the move needs at least two; the car
                        // then stays at that point.
                        points.add(points.get(0));
                    }
                    LatLng latLng = points.get(0);
                    // The point on the path nearest to the path's own first point replaces the
                    // entry at the returned index, and the move runs from that index to the end.
                    Pair<Integer, LatLng> shortestDistance = SpatialRelationUtil.calShortestDistancePoint(points, latLng);
                    points.set(shortestDistance.first, latLng);
                    subList = points.subList(shortestDistance.first, points.size());
                } else {
                    subList = new ArrayList<>(points);
                }
                // locTime is in milliseconds and is divided down to whole seconds for
                // setTotalDuration; for example, 6000 becomes 6, and anything under 1000 becomes
                // 0.
                smoothMarker.setTotalDuration((int) (eagleDriverPoint.getLocTime() / 1000));
                smoothMarker.setPoints(subList);
                smoothMarker.startSmoothMove();
                // The window opens only when it was requested and isShowCarInfoWindow() returns
                // false. The adapter is set first so the window draws MapInfoWindowManager's
                // content.
                boolean carInfoWindow = MapInfoWindowManager.getInstance().isShowCarInfoWindow();
                if (smoothMarker.getObject() != null && isShowInfoWindow && !carInfoWindow) {
                    aMap.setInfoWindowAdapter(MapInfoWindowManager.getInstance());
                    smoothMarker.getObject().showInfoWindow();
                }
            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * An Animation whose setInterpolator and setDuration do nothing, so values passed to them are
     * discarded; addMarkerMovingCar attaches it to car markers.
     */
    public static class MyAnimation extends Animation {
        @Override
        public void setInterpolator(Interpolator i) {
        }

        @Override
        public void setDuration(long durationMillis) {
        }
    }

    /**
     * Returns the shared infoWindow view for any marker; getInfoContents returns null because
     * getInfoWindow supplies the whole frame.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Stores the view, then shows one of three panels chosen by call state, order state and car
     * style: trip time, pricing, or pay amount. The other sections are hidden. Any other
     * combination changes no visibility, and in every case duration ends up as 2000 ms.
     */
    public void setInfoWindow(Context context, View infoWindow_, String carStyle, int callState, int orderState, Object object) {
        if (infoWindow == null) {
            infoWindow = infoWindow_;
        } else if (infoWindow != infoWindow_) {
            infoWindow = infoWindow_;
        }

        RelativeLayout rl_calling_car = infoWindow.findViewById(R.id.rl_calling_car);
        RelativeLayout rl_waiting_car = infoWindow.findViewById(R.id.waiting_car);
        LinearLayout ll_been_waiting = infoWindow.findViewById(R.id.ll_been_waiting);
        LinearLayout ll_moving = infoWindow.findViewById(R.id.ll_moving);
        LinearLayout ll_pay_amount_taxi = infoWindow.findViewById(R.id.ll_pay_amount_taxi);
        LinearLayout ll_pricing_info = infoWindow.findViewById(R.id.ll_pricing_info);

        // Trip-time panel: callState 1 with orderState 4 or 5, or orderState 6 for styles other
        // than "2" and "4". object must then be a Long, shown divided by 60 with integer division;
        // for example, 150 gives "2".
        if (callState == 1 && (orderState == 4 || orderState == 5
                || (orderState == 6 && !carStyle.equals("2") && !carStyle.equals("4")))) {
            String move_time = String.valueOf(((Long) object) / 60);
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }
            if (rl_waiting_car.getVisibility() == View.VISIBLE) {
                rl_waiting_car.setVisibility(View.GONE);
            }
            if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                ll_been_waiting.setVisibility(View.GONE);
            }
            if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                ll_pay_amount_taxi.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            TextView tv_moving_time = ll_moving.findViewById(R.id.tv_moving_time);
            tv_moving_time.setText(context.getString(R.string.use_time) + move_time + context.getString(R.string.minute_unit));
            if (ll_moving.getVisibility() == View.GONE) {
                ll_moving.setVisibility(View.VISIBLE);
            }
            // Also passes the tracked car's current position to RestRouteShowManager.
            if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
                LatLng position = movingCarMarker.getPosition();
                double latitude = position.latitude;
                double longitude = position.longitude;
                RestRouteShowManager.getInstance().setAMapNaviLocation(latitude, longitude);
            }
        } else if (callState == 2 && (carStyle.equals("2") || carStyle.equals("4"))) {
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }
            if (rl_waiting_car.getVisibility() == View.VISIBLE) {
                rl_waiting_car.setVisibility(View.GONE);
            }
            if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                ll_been_waiting.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_pay_amount_taxi.getVisibility() == View.VISIBLE) {
                ll_pay_amount_taxi.setVisibility(View.GONE);
            }
            TextView tv_pricing_info_amount_int = ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_int);
            TextView tv_pricing_info_amount_decimal = ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_decimal);
            TextView tv_pricing_info_km = ll_pricing_info.findViewById(R.id.tv_pricing_info_km);
            TextView tv_pricing_info_time_minutes = ll_pricing_info.findViewById(R.id.tv_pricing_info_time_minutes);
            if (object instanceof BillInfoBean) {
                BillInfoBean billInfoBean = (BillInfoBean) object;
                String totalPrice = billInfoBean.getTotalPrice();
                String distance = billInfoBean.getDistance();
                long time = billInfoBean.getTime();
                // Example: "23.5" shows "23" and ".5", and "23" shows "23" and ".00"; "1.2.3"
                // would show "1" and ".2". totalPrice must not be null.
                if (totalPrice.contains(".")) {
                    String[] split = totalPrice.split("\\.");
                    tv_pricing_info_amount_int.setText(split[0]);
                    tv_pricing_info_amount_decimal.setText("." + split[1]);
                } else {
                    tv_pricing_info_amount_int.setText(totalPrice);
                    tv_pricing_info_amount_decimal.setText(".00");
                }
                tv_pricing_info_km.setText(distance);
                // Integer division by 60; for example, 359 gives 5.
                tv_pricing_info_time_minutes.setText(String.valueOf(time / 60));
            }
            if (ll_pricing_info.getVisibility() == View.GONE) {
                ll_pricing_info.setVisibility(View.VISIBLE);
            }
        } else if (callState == 3 && orderState == 7 && carStyle.equals("1")) {
            if (rl_calling_car.getVisibility() == View.VISIBLE) {
                rl_calling_car.setVisibility(View.GONE);
            }
            if (rl_waiting_car.getVisibility() == View.VISIBLE) {
                rl_waiting_car.setVisibility(View.GONE);
            }
            if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                ll_been_waiting.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            TextView tv_amount_int = ll_pay_amount_taxi.findViewById(R.id.tv_amount_int);
            TextView tv_amount_decimal = ll_pay_amount_taxi.findViewById(R.id.tv_amount_decimal);
            TextView tv_time_minutes = ll_pay_amount_taxi.findViewById(R.id.tv_time_minutes);
            if (object instanceof BillInfoBean) {
                BillInfoBean billInfoBean = (BillInfoBean) object;
                String totalPrice = billInfoBean.getTotalPrice();
                long move_time = billInfoBean.getTime();
                if (totalPrice.contains(".")) {
                    String[] split = totalPrice.split("\\.");
                    tv_amount_int.setText(split[0]);
                    tv_amount_decimal.setText("." + split[1]);
                } else {
                    tv_amount_int.setText(totalPrice);
                    tv_amount_decimal.setText(".00");
                }
                tv_time_minutes.setText(String.valueOf(move_time / 60));
            }
            if (ll_pay_amount_taxi.getVisibility() == View.GONE) {
                ll_pay_amount_taxi.setVisibility(View.VISIBLE);
            }
        }
        // Set after any branch, so cars that addDriversMarker then times from duration get a 2000
        // ms move until addMoveCarMarker changes duration.
        duration = 2000;
    }

    /**
     * Returns the same view for every marker and ignores the argument; it is null until
     * setInfoWindow runs.
     */
    public View getInfoWindowView(Marker marker) {
        return infoWindow;
    }

    /**
     * Starts or refreshes the nearby-driver timer. While a timer is live, it only sends one extra
     * request at the start point and keeps the timer, clearing all cars first when isReset is
     * true. Otherwise it starts a timer that fires at once and then every six seconds, each tick
     * requesting drivers at MyApplication's getLatLng position.
     */
    public void initDriversInfo(boolean isReset) {
        if (driversTime != null && !driversTime.isDisposed()) {
            if (isReset) { //切换车型,重新调用车型接口,更新车辆信息
                removeMoveCarMakerAll();
                PoiItem startTip = MyApplication.getInstance().startTip;
                if (startTip != null) {
                    // Longitude is passed before latitude, as in every getdrivers call here;
                    // Constants.CAR_TYPE must parse as an integer.
                    RequestManager.getInstance().getdrivers(String.valueOf(startTip.getLatLonPoint().getLongitude()),
                            String.valueOf(startTip.getLatLonPoint().getLatitude()), Integer.valueOf(Constants.CAR_TYPE), okDriversTimeCall);
                }
            } else {
                PoiItem startTip = MyApplication.getInstance().startTip;
                if (startTip != null) {
                    RequestManager.getInstance().getdrivers(String.valueOf(startTip.getLatLonPoint().getLongitude()),
                            String.valueOf(startTip.getLatLonPoint().getLatitude()), Integer.valueOf(Constants.CAR_TYPE), okDriversTimeCall);
                }
            }
            return;
        } else if (driversTime != null && driversTime.isDisposed()) {
            removeMoveCarMakerAll();
            driversTime = null;
        }
        driversTime = null;
        // Ticks are observed on the main thread, so the request is issued from there; disposing
        // driversTime stops the timer.
        driversTime = Observable.interval(0, 6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A tick with no position is skipped; the timer itself keeps running.
                    LatLng latLng = MyApplication.getInstance().getLatLng();
                    if (latLng != null) {
                        RequestManager.getInstance().getdrivers(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), Integer.valueOf(Constants.CAR_TYPE), okDriversTimeCall);
                    }
                });
    }

    /**
     * Reloads the stored local driver position, then sends one request at the getLatLng position.
     * okDriversTimeCall ignores replies when that local position is missing. A null context stops
     * the request but not the reload.
     */
    public void getOneDriverPosition(Context context) {
        MyApplication.getInstance().loadLocalDriverLatLng();
        if (context == null) {
            return;
        }
        LatLng latLng = MyApplication.getInstance().getLatLng();
        if (latLng != null) {
            RequestManager.getInstance().getdrivers(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), Integer.valueOf(Constants.CAR_TYPE), okDriversTimeCall);
        }
    }

    /**
     * Shared callback for every getdrivers request. A failure, or an empty, non-OK or unparsable
     * reply, still calls checkLastDriverPosition, which then works from the previous drivers list
     * and the virtual cars.
     */
    OkCallBack okDriversTimeCall = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.e(e, "okDriversTimeCall-onFailure: " + e.getMessage());
            checkLastDriverPosition();
        }

        @Override
        public void onResponse(int id, String response) {
            Logger.d("okDriversTimeCall-onResponse: " + response);
            // Without a stored local driver position, the whole reply is ignored, including the
            // car update and the estimate.
            LatLng latLng = MyApplication.getInstance().getLocalDriverLatLng();
            if (latLng == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                // Only replies that pass JSONAnalysis.isStatusRet are parsed with Gson.
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    Gson gson = new Gson();
                    NearbyDriversBean nearbyDriversBean = gson.fromJson(response, new TypeToken<NearbyDriversBean>() {
                    }.getType());
                    if (nearbyDriversBean == null) {
                        checkLastDriverPosition();
                        return;
                    }
                    NearbyDriversBean.DataBean data = nearbyDriversBean.getData();
                    if (data == null) {
                        checkLastDriverPosition();
                        return;
                    }
                    List<NearbyDriversBean.DataBean.DriversBean> drivers = data.getDrivers();
                    // Stored before addDriversMarker so that checkLastDriverPosition reads this
                    // reply's first driver.
                    MarkerManager.this.drivers = drivers;
                    MarkerManager.this.addDriversMarker(drivers, data);
                    if (drivers != null && drivers.size() > 0) {
                        NearbyDriversBean.DataBean.DriversBean driversBean = drivers.get(0);
                        String location = driversBean.getLocation();
                        if (!TextUtils.isEmpty(location) && location.contains(",")) {
                            String[] split = location.split(",");
                            long duration = driversBean.getDuration();
                            int i = 0;
                            if (duration < 60) {
                                i = -1;
                            } else if (duration == 60) {
                                i = 0;
                            } else {
                                i = 1;
                            }
                            // From here on, the estimate runs only at carStep 0 and only when the
                            // reply's raw coordinates equal the local driver position as text. For
                            // example, raw "30.5" matches 30.5, but "30.50" does not. Any mismatch
                            // returns without a new estimate, and raw must not be null.
                            int carStep = MyApplication.getInstance().carStep;
                            if (carStep != 0) {
                                return;
                            }
                            NearbyDriversBean.DataBean.RawsBean raw = data.getRaw();
                            double latitude = latLng.latitude;
                            double longitude = latLng.longitude;
                            String rawLat = raw.getLatitude();
                            String rawLng = raw.getLongitude();
                            if (rawLat == null || rawLng == null) {
                                return;
                            }
                            if (!rawLat.equals(String.valueOf(latitude))) {
                                return;
                            }
                            if (!rawLng.equals(String.valueOf(longitude))) {
                                return;
                            }
                            if (i > 0) {
                                checkLastDriverPosition();
                            } else {
                                checkLastDriverPosition();
                            }
                        } else {
                            checkLastDriverPosition();
                        }
                    } else {
                        checkLastDriverPosition();
                    }
                } else {
                    checkLastDriverPosition();
                }
            } else {
                checkLastDriverPosition();
            }
        }
    };

    /**
     * Parses a red-envelope reply and queues its list, possibly null, on the pool for
     * addRedEnvelope; a null list there removes every envelope marker. A failure, an empty or
     * non-OK reply, or a parse error changes nothing.
     */
    private OkCallBack redOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            RedEnvelopesBean redEnvelopesBean = null;
            try {
                Gson gson = new Gson();
                redEnvelopesBean = gson.fromJson(response, new TypeToken<RedEnvelopesBean>() {
                }.getType());
            } catch (Exception e) {

            }
            if (redEnvelopesBean == null) {
                return;
            }
            RedEnvelopesBean.DataBean data = redEnvelopesBean.getData();
            List<RedEnvelopesBean.DataBean.ListBean> list = null;
            if (data != null) {
                list = data.getList();
            }
            // Nothing is queued without a context and map, which requestRedEnvelopes sets. A
            // missing pool, or an exception from execute, drops this update.
            if (context != null && aMap != null) {
                try {
                    if (mThreadPools != null) {
                        mThreadPools.execute(new EnvelopeMarkerRunnable(list));
                    }
                } catch (Exception e) {

                }
            } else {
                return;
            }

        }
    };

    /**
     * Checks context and map again when it runs, since onDestroy may clear them between queueing
     * and running; it calls addRedEnvelope through getInstance, not through the enclosing object.
     */
    private class EnvelopeMarkerRunnable implements Runnable {
        List<RedEnvelopesBean.DataBean.ListBean> list = null;

        public EnvelopeMarkerRunnable(List<RedEnvelopesBean.DataBean.ListBean> list) {
            this.list = list;
        }

        @Override
        public void run() {
            if (context != null && aMap != null) {
                MarkerManager.getInstance().addRedEnvelope(list, context, aMap);
            } else {
                return;
            }
        }
    }

    /**
     * Replaces the stored context and map, which later car and envelope work then uses, and
     * requests envelopes around the given point; the reply goes to redOkCallBack.
     */
    public void requestRedEnvelopes(Context context_, AMap aMap_, double latitude, double longitude) {
        context = context_;
        aMap = aMap_;
        GetRedSearchRequestBean getRedSearchRequestBean = new GetRedSearchRequestBean();
        getRedSearchRequestBean.setLatitude(String.valueOf(latitude));
        getRedSearchRequestBean.setLongitude(String.valueOf(longitude));
        RequestManager.getInstance().getRedSearch(getRedSearchRequestBean, redOkCallBack);
    }

    /**
     * Removes virtual cars, real cars and envelope markers, clears the whole map, drops the map
     * and context, and stops the timer. It then lets the pool wait briefly before shutting it
     * down. The singleton survives, and a later initMapAndCarType builds a new pool because it
     * checks isShutdown.
     */
    public void onDestroy() {
        removeVirtualMoveCarMakerAll();
        removeMoveCarMakerAll();
        clearRedMarker();
        if (aMap != null) {
            aMap.clear();
        }
        aMap = null;
        context = null;
        try {
            stopDriversTime();
        } catch (Exception e) {

        }
        try {
            if (mThreadPools != null) {
                // The wait lasts at most 40 ms, and running moves may go on during it; shutdownNow
                // then interrupts any still running.
                mThreadPools.awaitTermination(40, TimeUnit.MILLISECONDS);
                mThreadPools.shutdownNow();
            }
        } catch (Exception e) {

        }
    }
}
