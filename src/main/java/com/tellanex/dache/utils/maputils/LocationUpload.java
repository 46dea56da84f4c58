/*
 * Runs an AMap location client that turns each successful fix into a LocationInfoBean and posts it
 * on the default EventBus. Each such fix also stores the city, latitude and longitude on the
 * application object. The single shared instance comes from getInstance, startUpload builds and
 * starts a fresh client, and stopUpload halts it.
 */
package com.tellanex.dache.utils.maputils;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.mode.map.LocationInfoBean;
import com.tellanex.dache.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationUpload {

    /**
     * Shared instance created lazily by getInstance; being public, it can also be read or replaced
     * directly.
     */
    public static LocationUpload upload;
    /**
     * Null until the first startUpload, then replaced by a new client on every later call.
     */
    private AMapLocationClient mLocationClient;

    private LocationUpload() {
    }

    public static LocationUpload getInstance() {
        if (upload == null) {
            synchronized (LocationUpload.class) {
                upload = new LocationUpload();
            }
        }
        return upload;
    }

    /**
     * Each call stops and replaces any previous client, so stopUpload stops the current one.
     */
    public void startUpload() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(MyApplication.getInstance());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    Log.e("LocationUpload", "onLocationChanged: " + location.getErrorCode() + "---info---" + location.getErrorInfo());
                    // Error code 0 marks a usable fix; for any other code only the log line above
                    // runs and the fix is dropped.
                    if (location.getErrorCode() == 0) {
                        Log.e("LocationUpload", "onLocationChanged: " + location.getErrorCode());
                        LocationInfoBean bean = new LocationInfoBean();
                        String adCode = location.getAdCode();
                        // City code is set only when AMap returned a non-empty area code, which is
                        // parsed as an integer.
                        if (!TextUtils.isEmpty(adCode))
                            bean.setCity_code(Integer.valueOf(adCode));
                        String city = location.getCity();
                        MyApplication.getInstance().city = city;

                        MyApplication.getInstance().setLatitude(location.getLatitude());
                        MyApplication.getInstance().setLongitude(location.getLongitude());
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // 定位时间，单位秒
                        int time = (int) (location.getTime() / 1000);

                        // Coordinates are stored longitude first, then latitude, so a fix at
                        // latitude 39.9 and longitude 116.4 becomes [116.4, 39.9].
                        List<Double> list = new ArrayList<>();
                        list.add(longitude);
                        list.add(latitude);
                        bean.setLocation(list);
                        bean.setApp_version(PackageUtils.getVersionName(MyApplication.getInstance()));

                        bean.setEncrypts(1);
                        // getTime is in milliseconds and was divided by 1000 with truncation, so
                        // 5,999 ms becomes 5.
                        bean.setPosition_time(time);
                        // Subscribers receive one bean per accepted fix, roughly every 5000 ms
                        // given the interval set below.
                        EventBus.getDefault().post(bean);


                    }
                }
            }
        });
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置场景模式
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);//出行场景
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        // Address data is requested so that getAdCode and getCity in the listener return values.
        mLocationOption.setNeedAddress(true);
//模拟定位
        mLocationOption.setMockEnable(true);

//设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Fixes reach the listener only once the options are applied and the client is started
        // here.
        mLocationClient.startLocation();
    }


    /**
     * Halts updates from the latest client without destroying it; the next startUpload destroys it
     * before making a new one.
     */
    public void stopUpload() {
        mLocationClient.stopLocation();
    }
}
