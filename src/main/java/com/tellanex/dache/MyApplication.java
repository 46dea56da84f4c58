/*
 * Sets the process up once in onCreate: logging, an HTTP client whose requests for the app's own
 * hosts can be pointed elsewhere, the local database, push registration, a connectivity watcher
 * and a repeating location client. Screens then share state through the single instance. They add
 * and remove themselves on the activity list, read the latest fix from the public location fields,
 * and exchange the pick-up point, version/MQTT data and recovery flag through getters and setters.
 * Location results and a regained network are announced on the default EventBus rather than
 * returned.
 */
package com.tellanex.dache;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.guoshikeji.okhttp.OkHttpUtils;
import com.tellanex.dache.account.Account;
import com.tellanex.dache.cache.model.DaoMaster;
import com.tellanex.dache.cache.model.DaoSession;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.LoadingHttpEvent;
import com.tellanex.dache.mode.event.LocationInfoEvent;
import com.tellanex.dache.mode.event.LocationPointEvent;
import com.tellanex.dache.mode.laucher.GetVersionBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * The application: keeps the list of open activities, the device location shared by every
 * screen, the version/MQTT info and the order-recovery flag, and sets up logging, the HTTP
 * client, the local database and push at start-up.
 */
public class MyApplication extends Application {

    /** Setting that points the app's server hosts at another address, e.g. "http://127.0.0.1:8080". */
    private static final String SERVER_PROPERTY = "dache.server";
    /**
     * Only requests whose host is exactly one of these names are redirected; subdomains and all
     * other hosts pass through untouched.
     */
    private static final Set<String> SERVER_HOSTS = new HashSet<>(Arrays.asList(
            "api.rideapp.example", "payment.rideapp.example", "api.example", "api.ride-service.example", "ride.example"));
    private static final String DB_NAME = "dache-db";
    /**
     * Milliseconds between repeated fixes, so a fix comes about every 10 seconds.
     */
    private static final long LOCATION_INTERVAL = 10000;
    // Screens the activity list treats specially, by name, so the application does not depend on
    // the screen classes.
    private static final String HOME_ACTIVITY = "com.tellanex.dache.MainActivity";
    private static final String TAXI_ACTIVITY = "com.tellanex.dache.taxi.TaxiActivity";
    private static final String UPDATE_APP_ACTIVITY = "com.tellanex.dache.launchmodule.UpdateAppActivity";

    /**
     * Set first thing in onCreate, so getInstance() returns null only when called before the
     * application has been created.
     */
    private static MyApplication instance;
    private static DaoSession daoSession;

    /**
     * Kept in the order of addActivity calls, oldest first; currentActivity reads it from the end.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();
    private Handler mainHandler;

    // Location of the device, filled by the location client below.
    public double currLat;
    public double currLng;
    public String city;
    public String adCode;
    public String cityCode;
    public String poiName;
    public String address;
    // Ride form state shared by the taxi screens.
    public String cityCodeStart;
    public PoiItem startTip;
    public int carStep;

    private LatLng latLng;
    private LatLng localDriverLatLng;

    private AMapLocationClient locationClient;
    private boolean sendLocation;

    private GetVersionBean.DataBean.MqttBean mqttBean;
    private boolean hasUpdateInfo;
    private int isRecovery;

    private boolean networkLost;

    public static MyApplication getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other set-up steps so code reached from them can already use
        // getInstance().
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());

        // Timber's trees are static and outlive this instance; planting only when none exists
        // keeps each log line from being printed twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Becomes the shared client for OkHttpUtils, with 20-second connect and read timeouts;
        // every request made through it passes ServerHostInterceptor.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerHostInterceptor())
                .build());

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so rows stored in "dache-db" do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();

        initPush();
        registerNetworkReceiver();
        startLocationService();
    }

    private void initPush() {
        PushServiceFactory.init(this);
        // The callback only logs; a failed push registration does not stop start-up.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d("push register success: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.d("push register failed: " + errorCode + " " + errorMessage);
            }
        });
        Account.getInstance().init(this);
    }

    /**
     * Runs the task at once when already on the main thread and otherwise posts it to the main
     * looper. mainHandler must have been created in onCreate first.
     */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /* ------------------------------ activity list ------------------------------ */

    public void addActivity(Activity activity) {
        // Null and duplicates are ignored, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the activity off the list and finishes it.
     */
    public void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        // Skips finish() for an activity that is already finishing, so calling this from the
        // activity's own teardown does not finish it twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The activity added last that is still open, or null. */
    public Activity currentActivity() {
        // Walks back from the newest entry, skipping activities that are finishing. For example,
        // with [Home, Taxi] where Taxi is finishing, Home is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Matches the exact class, not subclasses, and ignores instances that are finishing.
     */
    public Boolean activityIsRunning(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void removeALLActivity() {
        finishAllExcept();
    }

    public void removeAllDetachHomeActivity() {
        finishAllExcept(HOME_ACTIVITY);
    }

    public void removeAllDetachHomeAndTaxiActivity() {
        finishAllExcept(HOME_ACTIVITY, TAXI_ACTIVITY);
    }

    /** Closes every screen but the forced-update one, so the user cannot go back past it. */
    public void removeUpdateAppActivity() {
        finishAllExcept(UPDATE_APP_ACTIVITY);
    }

    public void removeTaxiHomeActivity() {
        // Iterates over a copy because removeActivity changes the list; iterating the list itself
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (TAXI_ACTIVITY.equals(activity.getClass().getName())) {
                removeActivity(activity);
            }
        }
    }

    private void finishAllExcept(String... keptClassNames) {
        // Compares class names rather than classes. With no names given, as from
        // removeALLActivity, every listed activity is finished.
        List<String> keep = Arrays.asList(keptClassNames);
        for (Activity activity : new ArrayList<>(activities)) {
            if (!keep.contains(activity.getClass().getName())) {
                removeActivity(activity);
            }
        }
    }

    /* ------------------------------ location ------------------------------ */

    private void startLocationService() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Keeps delivering fixes with address data, one every LOCATION_INTERVAL, until the client
        // is stopped.
        option.setOnceLocation(false);
        option.setInterval(LOCATION_INTERVAL);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    /** Restarts the location client, so a new fix comes at once. */
    public void resetLocationService() {
        // The old client is stopped and destroyed first so that two clients never feed the same
        // listener.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        startLocationService();
    }

    /** When true, the next good fix is announced with a LocationPointEvent. */
    public void setSendLocation(boolean sendLocation) {
        this.sendLocation = sendLocation;
    }

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap reports success as error code 0. On a failure the previous coordinates and city
            // stay as they were, and only a LocationInfoEvent(false) is posted.
            if (location == null || location.getErrorCode() != 0) {
                Logger.d("location failed: " + (location == null ? "null" : location.getErrorCode() + " " + location.getErrorInfo()));
                EventBus.getDefault().post(new LocationInfoEvent(false));
                return;
            }
            currLat = location.getLatitude();
            currLng = location.getLongitude();
            // City, area code and city code keep their last non-empty value when a fix lacks them,
            // while POI name and address are always overwritten, possibly with empty text.
            if (!TextUtils.isEmpty(location.getCity())) {
                city = location.getCity();
            }
            if (!TextUtils.isEmpty(location.getAdCode())) {
                adCode = location.getAdCode();
            }
            if (!TextUtils.isEmpty(location.getCityCode())) {
                cityCode = location.getCityCode();
            }
            poiName = location.getPoiName();
            address = location.getAddress();
            EventBus.getDefault().post(new LocationInfoEvent(true));
            // One-shot: the flag is cleared before posting, so only the first good fix after
            // setSendLocation(true) sends a LocationPointEvent.
            if (sendLocation) {
                sendLocation = false;
                EventBus.getDefault().post(new LocationPointEvent(true));
            }
        }
    };

    public void setLatitude(double latitude) {
        currLat = latitude;
    }

    public void setLongitude(double longitude) {
        currLng = longitude;
    }

    /** The pick-up point chosen on the taxi map. */
    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /** The point that nearby drivers are shown around; null while the map is being moved. */
    public LatLng getLocalDriverLatLng() {
        return localDriverLatLng;
    }

    public void setLocalDriverLatLng(LatLng localDriverLatLng) {
        this.localDriverLatLng = localDriverLatLng;
    }

    /** Takes the pick-up point as the point for nearby drivers. */
    public void loadLocalDriverLatLng() {
        localDriverLatLng = latLng;
    }

    /* ------------------------------ version / recovery ------------------------------ */

    public void setMqttBean(GetVersionBean.DataBean.MqttBean mqttBean) {
        this.mqttBean = mqttBean;
        // hasUpdateInfo only mirrors whether a bean is set; passing null clears it.
        hasUpdateInfo = mqttBean != null;
    }

    public GetVersionBean.DataBean.MqttBean getMqttBean() {
        return mqttBean;
    }

    public boolean isHasUpdateInfo() {
        return hasUpdateInfo;
    }

    public int getIsRecovery() {
        return isRecovery;
    }

    public void setIsRecovery(int isRecovery) {
        this.isRecovery = isRecovery;
    }

    /* ------------------------------ network ------------------------------ */

    /** When the network comes back after a loss, asks the home screen to load its URLs again. */
    private void registerNetworkReceiver() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the active network on each broadcast instead of using the intent's extras;
                // a missing ConnectivityManager counts as disconnected.
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                // networkLost starts false, so a broadcast while connected posts nothing. Only a
                // loss followed by a connection posts a LoadingHttpEvent(true), and several loss
                // broadcasts in a row still give just one event when the network returns.
                boolean connected = info != null && info.isConnected();
                if (!connected) {
                    networkLost = true;
                } else if (networkLost) {
                    networkLost = false;
                    EventBus.getDefault().post(new LoadingHttpEvent(true));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Sends requests for the app's own server hosts to the address in the "dache.server"
     * setting, keeping path and query. Without the setting requests go where the code says.
     */
    static class ServerHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so changing the system property takes effect without
            // rebuilding the client.
            String server = System.getProperty(SERVER_PROPERTY);
            if (!TextUtils.isEmpty(server) && SERVER_HOSTS.contains(request.url().host())) {
                HttpUrl target = HttpUrl.parse(server);
                if (target != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    request = request.newBuilder().url(url).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
