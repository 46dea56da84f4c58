/*
 * Shared singleton that starts MyMqttService or acts on it, depending on whether ServiceManager's
 * check finds it running. When the service is not running, it is started and one second later its
 * location upload is started. When it is running, the connection is checked or a subscription is
 * made. removeUserMqttData unsubscribes the stored user's uid.
 */
package com.tellanex.dache.service;

import android.content.Context;
import android.os.Handler;

import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.user.UserManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.utils.SerializeUtils;

public class TaxiServiceManager extends ServiceManager {
    private static TaxiServiceManager taxiServiceManager;

    private TaxiServiceManager() { }

    public static TaxiServiceManager getInstance() {
        if (taxiServiceManager == null) {
            taxiServiceManager = new TaxiServiceManager();
        }
        return taxiServiceManager;
    }

    public void isMqttStart(Context context) {
        // Acts only when the user config state equals 3. For any other state nothing happens.
        if (UserManager.getInstance().getUserConfigInfo().getState() == 3) {
            boolean running = isServiceRunning(context, MyMqttService.class.getSimpleName());
            Logger.d("isMqttStart: " + running);
            if (!running) {
                MyMqttService.startService(context);
                // The no-argument Handler uses the calling thread's Looper, so this must be called
                // from a thread that has one, such as the main thread.
                new Handler().postDelayed(() -> MyMqttService.startLocalTime(context), 1 * 1000);
            } else {
                MyMqttService.isMqttConnected(context);
            }
        }
    }

    public void isMqttStartService(Context context, int TYPE) {
        boolean running = isServiceRunning(context, MyMqttService.class.getSimpleName());
        Logger.d("isMqttStart: " + running);
        if (!running) {
            MyMqttService.startService(context);
            new Handler().postDelayed(() -> MyMqttService.startLocalTime(context), 1 * 1000);
        } else {
            // Any TYPE other than the three SUB_TYPE constants does nothing when the service is
            // already running.
            if (TYPE == SUB_TYPE_USER) {
                MyMqttService.subMqttUser(context);//订阅消息
            } else if (TYPE == SUB_TYPE_CITY) {
                MyMqttService.subMqttCity(context);//订阅消息
            } else if (TYPE == SUB_TYPE_CONNECT) {
                MyMqttService.isMqttConnected(context); //检查状态
            }
        }
    }

    public void removeUserMqttData(Context context) {
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if (object instanceof LoginDataBean) {
            LoginDataBean loginDataBean = (LoginDataBean) object;
            if (loginDataBean.getData() != null) {
                // The uid is passed as a string. Nothing happens when there is no stored
                // LoginDataBean or it has no data.
                MyMqttService.unMqttUser(context, String.valueOf(loginDataBean.getData().getUid()));
            }
        }
    }
}
