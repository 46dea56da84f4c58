// Plain stand-in for AMap (location): reports the device position to its listener on the main
// looper, once or at the asked interval. The position is the setting "dache.location"
// (see AMapLocation.fromSetting); without it each report carries an error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = AMapLocation.fromSetting();
            if (option.onceLocation) started = false;
            else handler.postDelayed(this, option.interval);
            if (listener != null) listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The first report comes as soon as the main looper runs. */
    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
