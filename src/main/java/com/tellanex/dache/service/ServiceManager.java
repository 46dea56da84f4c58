/*
 * Checks whether a service is running by scanning the first 30 entries returned by
 * ActivityManager. It matches when a running service's class name contains the given name.
 * Subclasses rely on it to decide whether to start a service or talk to one that is already
 * running.
 */
package com.tellanex.dache.service;

import android.app.ActivityManager;
import android.content.Context;

import com.tellanex.dache.logger.Logger;

import java.util.List;

public class ServiceManager {

    public static final String TAG = "ServiceManager";

    /**
     * Selects the action that TaxiServiceManager.isMqttStartService performs when the service is
     * already running.
     */
    public static final int SUB_TYPE_CONNECT = 0;
    public static final int SUB_TYPE_USER = 1;
    public static final int SUB_TYPE_CITY = 2;


    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param mContext
     * @param serviceName 服务的类名（正在运行的服务类名包含它即算匹配）
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public boolean isServiceRunning(Context mContext, String serviceName) {
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(30);
        if (runningService.size() <= 0) { return false; }

        Logger.d(serviceName);
        for (int i = 0; i < runningService.size(); i++) {
            Logger.d(runningService.get(i).service.getClassName());
            // This is a substring test, so a short name can also match any longer class name that
            // contains it.
            if (runningService.get(i).service.getClassName().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
