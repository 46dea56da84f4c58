/*
 * Collects AMap location fixes during a trip and uploads them in batches over MQTT. It also polls
 * the driver's position over HTTP. onLocationChanged keeps a fix only while the user is logged in
 * and the TaxiActivity given to init reports a state from 4 to 8. Each kept fix updates
 * MyApplication's current position and address and is stored as a LocateRecords row. A separate
 * RxJava timer on the io scheduler periodically reads the stored rows for the logged-in uid,
 * publishes them, and deletes them only after the publish succeeds. init must run before fixes are
 * stored or driver positions requested. initLocation starts collection and startLocalTime starts
 * uploading. destroy stops both, while closeCarProcess stops only collection.
 */
package com.tellanex.dache.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.beans.request.GetDriverPositionRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.LocateRecords;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.DriverPositionEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.DriverPositionBean;
import com.tellanex.dache.respone.bean.LocationInfoBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LocationManager implements LocationImp, AMapLocationListener {

    private static final String TAG = "LocationManager";
    private static LocationManager locationManager;
    /**
     * Read only when the location client is created in initLocation, so a change has no effect on
     * a client that is already running.
     */
    private int acquisitionCycle = 4000;//采集周期 time interval
    /**
     * Read only when the upload timer is created, so a running timer keeps the period it started
     * with.
     */
    private int uploadCycle = 8000;// 上传周期 time interval
    private long currTime = 0;

    public int getUploadCycle() { return uploadCycle; }

    // 高德位置采集
    public AMapLocationClient mLocationClient;


    public static LocationManager getInstance() {
        if (locationManager == null) { locationManager = new LocationManager(); }
        return locationManager;
    }

    private LocationManager() { }


    private TaxiActivity taxiActivity;

    /**
     * Resets both cycles to their defaults. The constructor is private, so the returned
     * locationManager is this same instance, which allows calls to be chained.
     */
    public LocationManager init(TaxiActivity taxiActivity) {
        this.taxiActivity = taxiActivity;
         acquisitionCycle = 4000;
         uploadCycle = 8000;
        return locationManager;
    }

    /**
     * Unlike closeCarProcess, this also cancels the upload timer, so rows already stored stop
     * being sent.
     */
    public void destroy() {
        stopLocation();
        taxiActivity = null;
        stopLocalTime();
    }

    public void closeCarProcess() {
        stopLocation();
        taxiActivity = null;
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先，只在高精度模式下有效
        mOption.setMockEnable(true);// 允许模拟位置
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(acquisitionCycle);//设置定位间隔
        mOption.setNeedAddress(true);//获取高德地址信息
        mOption.setOnceLocation(false);//持续定位，不是单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(false); //不使用缓存定位

        return mOption;
    }

    /**
     * Does nothing if a client already exists, so repeated calls neither restart collection nor
     * pick up a changed acquisitionCycle.
     */
    public void initLocation() {
        Logger.d("initLocation: 启动了行程中的定位信息");
        if (mLocationClient == null) {
            //初始化高德定位
            mLocationClient = new AMapLocationClient(MyApplication.getInstance());
            // 设置定位监听
            mLocationClient.setLocationListener(this);

            AMapLocationClientOption mOption = getDefaultOption();
            mLocationClient.setLocationOption(mOption);

            mLocationClient.startLocation();//启动定位
        }

    }

    public void stopLocation() {
        Logger.d("initLocation: 停止了行程中的定位信息");
        // Each teardown step swallows its own exception, and the client is set to null either way,
        // so a later initLocation builds a fresh client.
        if (mLocationClient != null) {
            try {
                mLocationClient.stopLocation();//停止定位
            } catch (Exception e) { }
            try {
                mLocationClient.onDestroy();//销毁定位客户端
            } catch (Exception e) { }
            mLocationClient = null;
        }
    }

    private Disposable upDisposable;

    public void startLocalTime(Context context) { disposable(context); }

    /**
     * 检查位置上传线程是否存活，没有：重新启动
     */
    public void checkDisposable(Context context) {
        // Restarts uploading when no timer was ever created or the last one was disposed.
        if (upDisposable == null || upDisposable.isDisposed()) {
            disposable(context);
        }
    }

    public void stopLocalTime() {
        try {
            if (upDisposable != null && !upDisposable.isDisposed()) {
                upDisposable.dispose();
                upDisposable = null;
            }
        } catch (Exception e) { }
    }

    /**
     * 循环发送位置
     */
    private void disposable(Context context) {
        // This repeats the guard from checkDisposable, so startLocalTime never creates a second
        // timer while one is running.
        if (upDisposable == null || upDisposable.isDisposed()) {
            upDisposable = null;
            // With the default 8000 period, the first tick comes at 2 s and later ticks at 10 s,
            // 18 s, 26 s and so on.
            upDisposable = Observable.interval(2000, uploadCycle, TimeUnit.MILLISECONDS)            //2S 后开始 并 每个上传周期执行一次
                    .subscribeOn(Schedulers.io())                                                   //下面代码执行在io线程
                    .observeOn(Schedulers.io()).subscribe(aLong -> {
                        int login = isLogin();
                        // A uid of 0 from isLogin means there is no valid login, so the tick does
                        // nothing and stored rows wait for the next tick.
                        if (login == 0) { return; }                                                 //未登录
                        Logger.d("disposable: " + login);

                        // Only rows stored under this uid are sent. A failed upload leaves them in
                        // place, so the next tick sends them again together with any newer rows.
                        List<LocateRecords> locateRecords = DBManager.getInstance().getLocateRecords(login);
                        if (locateRecords == null || locateRecords.size() <= 0) { return; }
                        String positionListString = new Gson().toJson(locateRecords);
                        JSONObject jsonObject = new JSONObject();
                        //--封装数据
                        jsonObject.put("timestamp", System.currentTimeMillis() / 1000);//时间戳
                        jsonObject.put("msg_type", "UPSTREAM_PASSENGER_POINT");        //msg_type
                        jsonObject.put("userToken", getToken());                       //userToken

                        //--data
                        String string = "{positionList:" + positionListString + "}";
                        JSONObject json = new JSONObject(string);
                        jsonObject.put("data", json.getJSONArray("positionList"));         //data
                        try {
                            //消息发送
                            Log.e("locationManager", "positionCount=" + locateRecords.size());
                            // Published with QoS 1 and not retained. Any exception thrown while
                            // publishing is swallowed and the rows stay stored.
                            MyMqttService.mqttAndroidClient.publish("/dache/s/java", jsonObject.toString().getBytes(), 1, false, context,
                                    new IMqttActionListener() {
                                        @Override
                                        public void onSuccess(IMqttToken iMqttToken) {
                                            Log.e("locationManager", "onSuccess");
                                            //--删除位置
                                            List<Long> lists = new ArrayList<>();
                                            // Deletes exactly the rows in this batch by id, so
                                            // rows inserted while the publish was in flight are
                                            // kept for the next tick.
                                            for (int i = 0; i < locateRecords.size(); i++) {
                                                LocateRecords record = locateRecords.get(i);
                                                lists.add(record.getId());
                                            }
                                            DBManager.getInstance().deleteLocateRecords(lists);
                                        }

                                        @Override
                                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                                            Log.e("locationManager", "onFailure");
                                        }
                                    });

                        } catch (Exception e) { }

                    });
        }
    }

    /**
     * Returns an empty string when no stored login data or token exists, so the payload always has
     * a userToken field.
     */
    private String getToken() {
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if (object != null) {
            LoginDataBean loginDataBean = (LoginDataBean) object;
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                return loginDataBean.getData().getToken();
            }

        }
        return "";
    }

    /**
     * HTTP variant of the upload result: it removes only the ids the server lists in successIds
     * and leaves the rest stored.
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            Logger.d("onFailure: " + e.getMessage());
        }

        @Override
        public void onResponse(int requestCode, String resultJson) {
            Logger.d("onResponse: " + resultJson);
            if (TextUtils.isEmpty(resultJson)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(resultJson)) {
                // 数据异常
                return;
            }
            LocationInfoBean locationInfoBean = new Gson().fromJson(resultJson
                    , new TypeToken<LocationInfoBean>() { }.getType());

            if (locationInfoBean == null) {
                return;
            }
            LocationInfoBean.DataBean data = locationInfoBean.getData();
            if (data == null) {
                return;
            }
            // 上传成功的位置直接删除
            List<Long> orderIds = data.getSuccessIds();
            if (orderIds == null || orderIds.size() <= 0) {
                return;
            }
            DBManager.getInstance().deleteLocateRecords(orderIds);
        }
    };

    private OkCallBack getDriverPositionCallBack = new OkCallBack() {
    
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
        
            Logger.d(" getDriver:onFailure: " + e.getMessage());
        }
    
        @Override
        public void onResponse(int requestCode, String resultJson) {
        
            Logger.d(" getDriver:onResponse: " + resultJson);
            if (TextUtils.isEmpty(resultJson)) {
                return;
            }
            // The status flag and the status code are both read from the same response string
            // before the branch.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(resultJson);
            int statusCode = JSONAnalysis.getInstance().getStatusRet(resultJson);
            if (statusRet) {
                DriverPositionBean driverPositionBean = new Gson().fromJson(resultJson,
                        new TypeToken<DriverPositionBean>() { }.getType());
                if (driverPositionBean == null) {
                    return;
                }
        
                DriverPositionBean.DataBean data = driverPositionBean.getData();
        
                if (data == null) {
                    return;
                }
        
        
                int state = data.getState();
                DriverPositionBean.DataBean.NewestPositionBean newestPosition = data.getNewestPosition();
                if (newestPosition == null) {
                    return;
                }
        
                // The second argument 1 marks a position update, and state is the order state
                // reported by the server.
                EventBus.getDefault().post(new DriverPositionEvent(newestPosition, 1, state));
        
            } else {
                // Among failed responses, only status 403621 produces an event: type 2 with no
                // position and state 0. Other failures are only logged.
                if (statusCode == ResponseConstant.RESPONSE_STATUS_403621) {
                    EventBus.getDefault().post(new DriverPositionEvent(null, 2 , 0));
                }
            }
        }
    };

    public void requestGetDriverPosition() {

        if (taxiActivity == null) {
            return;
        }
        int state = taxiActivity.getState();
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        Logger.d(" getDriver:getPosition: --------------------------本地状态---------------------:" + state);
        // Uses the same 4 to 8 inclusive range as onLocationChanged, so the driver is polled only
        // during the states in which fixes are recorded.
        if (state <= 8 && state >= 4) {
            if (lastOrderInfo == null) {
                return;
            }

            // The request is keyed by the most recently stored order's id.
            long oId = lastOrderInfo.getOId();
            GetDriverPositionRequestBean getDriverPositionRequestBean = new GetDriverPositionRequestBean();
            getDriverPositionRequestBean.setOrderId(oId);
            Logger.d(" getDriver:getPosition: -----------------------------------------------");
            RequestManager.getInstance().getDriverPosition(getDriverPositionRequestBean, getDriverPositionCallBack);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }

        // A non-zero error code marks a failed fix, which is dropped rather than stored.
        if (0 != aMapLocation.getErrorCode()) {
            return;
        }
        Logger.d("onLocationChanged---2: --lat:"
                + aMapLocation.getLatitude() + "--lng:"
                + aMapLocation.getLongitude() + "-----"
                + aMapLocation.getTime());

        //判断是否登录
        int uid = isLogin();
        if (uid == 0) {
            return;
        }

        //判断是否在行程中
        if (taxiActivity == null) {
            return;
        }
        int state = taxiActivity.getState();

        // For example, state 3 or state 9 returns here, while states 4 through 8 continue.
        if (state > 8 || state < 4) {
            return;
        }

        double lat = aMapLocation.getLatitude();
        double lng = aMapLocation.getLongitude();
        long time = aMapLocation.getTime();
        String adCode = aMapLocation.getAdCode();
        double altitude = aMapLocation.getAltitude();
        float speed = aMapLocation.getSpeed();
        float bearing = aMapLocation.getBearing();
        String address = aMapLocation.getAddress();

        // These fields are what LocationHelper.doMyPoiSearch reads. They are updated only during a
        // trip, because of the checks above.
        MyApplication.getInstance().currLat = lat;
        MyApplication.getInstance().currLng = lng;
        MyApplication.getInstance().address = address;


        LocateRecords locateRecords = new LocateRecords();
        locateRecords.setLatitude(lat);
        locateRecords.setLongitude(lng);
        try {
            // A missing or non-numeric adCode throws, and the exception is swallowed, which leaves
            // region_code unset while the row is still stored.
            locateRecords.setRegion_code(Integer.valueOf(adCode));
        } catch (Exception e) { }
        // The casts truncate, so a speed of 12.7 is stored as 12.
        locateRecords.setElevation((int) altitude);
        locateRecords.setSpeed((int) speed);
        locateRecords.setDirection((int) bearing);
        // The fix time is in milliseconds and is stored in seconds, so 12345678 becomes 12345.
        locateRecords.setPosition_time(time / 1000);
        locateRecords.setUid(uid);
        DBManager.getInstance().insertLocateRecords(locateRecords);

    }

    /**
     * 判断是否登录
     *
     * @return 已登录时返回uid，否则返回0
     */
    private int isLogin() {
        // Returns 0 in every case where the uid or token cannot be confirmed. Callers treat 0 as
        // logged out.
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if (object == null) {
            return 0;
        }
        if (!(object instanceof LoginDataBean)) {
            return 0;
        }

        LoginDataBean loginDataBean = (LoginDataBean) object;
        LoginDataBean.Data data = loginDataBean.getData();
        if (data == null) {
            return 0;
        }
        if (data.getUid() == 0 || TextUtils.isEmpty(data.getToken())) {
            return 0;
        } else {
            return data.getUid();
        }
    }
}
