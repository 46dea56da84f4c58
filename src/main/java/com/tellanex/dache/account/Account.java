/*
 * Keeps the signed-in passenger's login data in one shared object and ties it to push messaging.
 * init registers the manufacturer push channels with the Application. login stores the
 * LoginDataBean, posts a LoginEvent, starts the MQTT service and binds the push account and city
 * tags. loginOut posts a LoginoutEvent, stops MQTT, undoes the push bindings and resets the login
 * and binding fields. The binds complete asynchronously and clientId is set only when the account
 * bind succeeds, so loginOut can undo push bindings only after that callback has run.
 */
package com.tellanex.dache.account;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.LoginEvent;
import com.tellanex.dache.mode.event.LoginoutEvent;
import com.tellanex.dache.mode.user.UserManager;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.service.MyMqttService;
import com.google.gson.Gson;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class Account {

    /**
     * Created on the first getInstance call and reused afterwards, so all callers share this login
     * and binding state.
     */
    private static Account INSTANCE = null;
    private Application context;

    /**
     * Set by login and nulled by loginOut; the account-bind callback checks it to detect a logout
     * made while the bind was pending.
     */
    private LoginDataBean loginAccount;
    private boolean isBindTags;
    private boolean isBindAccount;
    /**
     * Channel id of the last successful account bind, for example passenger_42; loginOut undoes
     * push bindings only when it is non-null.
     */
    private String clientId;

    /**
     * 单例模式
     * @return Account
     */
    public static Account getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Account();
        }
        return INSTANCE;
    }

    private Account() {
    }

    /**
     * Call once with the Application before push is used; it keeps the context and registers each
     * manufacturer channel whose guard string is non-empty.
     */
    public void init(Application context) {
        this.context = context;
        // 注册小米通道
        if (!TextUtils.isEmpty("YOUR_MIPUSH_APP_ID")) {
            MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        // 注册华为通道
        if (!TextUtils.isEmpty("YOUR_HUAWEI_APP_ID")) {
            HuaWeiRegister.register(context);
        }
        // 注册FCM/GCM通道
        if (!TextUtils.isEmpty("YOUR_GCM_SENDER_ID")) {
            GcmRegister.register(context, "YOUR_GCM_SENDER_ID", "YOUR_GCM_APPLICATION_ID");
        }
        // 注册OPPO通道
        if (!TextUtils.isEmpty("")) {
            OppoRegister.register(context, "", "");
        }
        // 注册魅族通道
        if (!TextUtils.isEmpty("")) {
            MeizuRegister.register(context, "", "");
        }
        // 注册VIVO通道
        if (!TextUtils.isEmpty("YOUR_VIVO_APP_ID")) {
            VivoRegister.register(context);
        }
    }

    public void login(LoginDataBean loginDataBean) {
        // The account must be stored before autoRegisterPushChannel runs, since that method
        // returns early while loginAccount or its data is null.
        this.loginAccount = loginDataBean;
        EventBus.getDefault().post(new LoginEvent(this.loginAccount));

        // The MQTT start is posted to the UI thread and is skipped if no activity is current when
        // it runs.
        MyApplication.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = MyApplication.getInstance().currentActivity();
                if (null != activity) {
                    MyMqttService.startService(activity);
                }
            }
        });

        autoRegisterPushChannel();

        RequestManager.getInstance().requestTokenLogin(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(int id, String response) {

            }
        });
    }

    public LoginDataBean getLoginAccount() {
        return loginAccount;
    }

    /**
     * True when this object holds login data or UserManager returns user info, so clearing
     * loginAccount alone does not make it false.
     */
    public boolean isLogin() {
        return null != loginAccount || UserManager.getInstance().getUserInfo() != null;
    }

    public void loginOut() {
        // The event carries the account as it was before this method clears it at the end.
        EventBus.getDefault().post(new LoginoutEvent(this.loginAccount));
        Activity activity = MyApplication.getInstance().currentActivity();
        if (null != activity) {
            MyMqttService.stopMqttService(activity);
        }

        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (clientId != null) {
            pushService.removeAlias(clientId, null);
            pushService.unbindAccount(null);

            String adCode = MyApplication.getInstance().adCode;
            if (!TextUtils.isEmpty(adCode)) {
                //110000
                int provinceCode = Integer.valueOf(adCode) / 10000 * 10000;
                int cityCode = Integer.valueOf(adCode) / 100 * 100;
                String[] tags = new String[]{"/dache/p/city/" + provinceCode,
                        "/dache/p/city/" + cityCode,
                        "/dache/p/city/" + MyApplication.getInstance().adCode,
                        "/dache/p/city/000000",
                        "/dache/p/all"};
                pushService.unbindTag(2, tags, this.clientId, null);
            }
        }
        isBindTags = false;
        isBindAccount = false;
        clientId = null;
        this.loginAccount = null;

    }

    /**
     * 绑定推送账号和城市标签。
     */
    public void autoRegisterPushChannel() {

        Logger.d("autoRegisterPushChannel: start. isBindAccount: " + isBindAccount + " isBindTags:" + isBindTags);
        if (loginAccount == null || loginAccount.getData() == null) {
            return;
        }
        final int accountId = loginAccount.getData().getUid();
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        if (null == cloudPushService) {
            return;
        }
        Logger.d("registerPushChannel accountId: " + accountId);
        final String channelId = "passenger_" + accountId;
        cloudPushService.bindAccount(channelId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("registerPushChannel success channelId: " + channelId);
                // A null loginAccount here means loginOut ran while the bind was pending, so the
                // account is unbound again instead of being recorded in clientId.
                if (loginAccount == null) {
                    PushServiceFactory.getCloudPushService().unbindAccount(null);
                    return;
                }

                isBindAccount = true;
                clientId = channelId;

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.d("registerPushChannel failed: " + errorCode);
                isBindAccount = false;
            }
        });


        // Tags are bound right after the account bind is requested, without waiting for its
        // callback, passing channelId and the same province and city derivation shown in loginOut;
        // with no adCode no tags are bound.
        if (!TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
            //110000
            String adCode = MyApplication.getInstance().adCode;
            int provinceCode = Integer.valueOf(adCode) / 10000 * 10000;
            int cityCode = Integer.valueOf(adCode) / 100 * 100;
            final String[] tags = new String[]{"/dache/p/city/" + provinceCode,
                    "/dache/p/city/" + cityCode,
                    "/dache/p/city/" + MyApplication.getInstance().adCode,
                    "/dache/p/city/000000",
                    "/dache/p/all"};

            cloudPushService.bindTag(2, tags, channelId, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    isBindTags = true;
                    Logger.d("bindTag success: " + new Gson().toJson(tags));
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    isBindTags = false;
                    Logger.d("bindTag failed: " + new Gson().toJson(tags));
                }
            });
        }
    }
}
