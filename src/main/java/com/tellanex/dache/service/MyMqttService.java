/*
 * Keeps one MQTT connection for the logged-in passenger and subscribes it to a per-user topic plus
 * province, city, district and broadcast topics. Each incoming JSON message becomes database rows,
 * EventBus events, notifications or an in-app banner. Callers use the static helpers, which send
 * an Intent whose action onStartCommand switches on; START_CONNECT runs init, which builds the
 * client from the server config and connects, and a successful connect runs configUserTopic, which
 * subscribes the user topic and then calls configCityTopic. Arriving messages first pass
 * configUserTopic in its filtering mode, which drops and unsubscribes topics no longer expected,
 * and then go to onMessageHander, keyed on the message type. The client sits in a static field
 * that the static isMqttConnectedStateBoolean and connected also read, while
 * mqttAllowAutomaticReconnect gates the delayed manual reconnects and is cleared by
 * stopMqttService and by a forced offline.
 */
package com.tellanex.dache.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.account.Account;
import com.tellanex.dache.beans.HitchChatInfoBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.chatmodule.MyChatActivity;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.DriverPositionEvent;
import com.tellanex.dache.mode.event.ForceOffline;
import com.tellanex.dache.mode.event.MessageEvent;
import com.tellanex.dache.mode.event.PassengerPositionEvent;
import com.tellanex.dache.mode.gson.GsonManager;
import com.tellanex.dache.mode.gson.ResponeType;
import com.tellanex.dache.mode.laucher.GetVersionBean;
import com.tellanex.dache.mode.user.UserManager;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.DriverPositionBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.PassengerPositionBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.respone.manager.ResponseManager;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.ResultCallback;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MQTT Service
 */
public class MyMqttService extends Service {
    private final static String TAG = "MyMqttService";
    /**
     * Set by getInstance on first call and returned on every later call.
     */
    private static MyMqttService myMqttService = null;
    /**
     * Context stored by every getInstance call; the LocationManager delegates and the chat sound
     * use it, so it holds whatever context was passed last.
     */
    private static Context mContext;
    /**
     * Static so the static isMqttConnectedStateBoolean and connected can read it; init replaces it
     * and stopMqttService and disconnect set it to null.
     */
    public static MqttAndroidClient mqttAndroidClient;
    /**
     * Built by init and reused by both connect paths, so a connect before init has run has no
     * options to use.
     */
    private MqttConnectOptions mMqttConnectOptions;
    public static final String START_CONNECT = "START_CONNECT";
    public static final String STOP_MQTT_CONNECT = "STOP_MQTT_CONNECT";
    public static final String START_LOCAL_TIME = "START_LOCAL_TIME";
    public static final String STOP_LOCAL_TIME = "STOP_LOCAL_TIME";
    public static final String IS_MQTT_CONNECTED = "IS_MQTT_CONNECTED";
    public static final String CHECK_LOCAL_TIME = "CHECK_LOCAL_TIME";
    public static final String STOP_SERVICE = "STOP_SERVICE";
    public static final String PUSH_MSG = "PUSH_MSG";
    public static final String DRIVER_ID = "driverId";
    public static final String PUSH_MSG_PARA = "pushMsg";
    public static final String SUB_USER_CONFIG = "SUB_USER_CONFIG";
    public static final String SUB_UN_USER_CONFIG = "SUB_UN_USER_CONFIG";
    public static final String SUB_CITY_CONFIG = "SUB_CITY_CONFIG";
    public static final String USER_ID = "uid";
    /**
     * Topic that init registers as the last-will topic, which the broker publishes to if the
     * client drops without a clean disconnect.
     */
    public static String PUBLISH_TOPIC = "tourist_enter";//发布
    /**
     * Serialises the ORDER_UPCAR, ORDER_MATCH and ORDER_END branches of onMessageHander so two of
     * them never run pricingInformation at the same time.
     */
    private Object denoLock = new Object();
    /**
     * Read only by the delayed retries in onFailure and connectionLost; init sets it true, while
     * stopMqttService and a PASSENGER_OFFLINE token mismatch set it false so those retries stop.
     */
    boolean mqttAllowAutomaticReconnect = true;
    /**
     * Prefix of the per-user topic; uid 42 gives "/dache/p/42".
     */
    public static final String TOPIC_BEFORE = "/dache/p/";
    public static final String TOPIC_BEFORE_ALL = "/dache/p/all";
    /**
     * Prefix of the region topics; configCityTopic and configUserTopic append a province, city or
     * district code, or "000000" when no code is known.
     */
    public static final String TOPIC_BEFORE_CITY = "/dache/p/city/";

    /**
     * Fetched lazily on first use and kept so cancelChatMSgNotification can clear the same
     * notification later.
     */
    private NotificationManager chatMsgNotificationManager;
    /**
     * Card inside the banner dialog; showMsgDialog sets it, and mhandler animates it out and then
     * dismisses the dialog.
     */
    private CardView card_notification_layout;
    /**
     * Banner for the latest chat message; while it is showing, showMsgDialog shows no new one.
     */
    private Dialog chatMsgDialog;

    /**
     * 连接操作回调
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        // After a successful connect, subscribes the user topic and then the region topics through
        // configUserTopic.
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Logger.d("Mqtt连接成功");
            configUserTopic(false, "");
        }

        // On a failed connect, waits one second and retries through doClientAnewConnection, unless
        // the reconnect flag was cleared in the meantime.
        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            throwable.printStackTrace();
            Logger.d("Mqtt连接失败:" + iMqttToken.getException().getMessage());
            Logger.d("连接断开，重连");
            new Handler().postDelayed(() -> {
                if (mqttAllowAutomaticReconnect) {
                    doClientAnewConnection();
                }
            }, 1000);
        }
    };
    /**
     * Mqtt 回调
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        // Runs each arriving message through the topic filter and, if it passes, through the type
        // dispatcher; the raw text is also posted on EventBus as a MessageEvent.
        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) {
            Logger.d("收到消息: " + new String(mqttMessage.getPayload()));
            // An empty topic skips the filter; any other topic that configUserTopic does not
            // expect is unsubscribed there and its message dropped.
            if (!TextUtils.isEmpty(topic)) {
                if (!configUserTopic(true, topic)) {
                    return;
                }
            }
            Logger.d("收到消息: " + new String(mqttMessage.getPayload()));
            String result = new String(mqttMessage.getPayload());
            // Arguments true, false: a notification may be shown, but the activity is not opened
            // directly.
            onMessageHander(result, true, false);
            EventBus.getDefault().post(new MessageEvent(result));

        }

        // Besides the client's own automatic reconnect, schedules a manual connect two seconds
        // later while the reconnect flag stays set.
        @Override
        public void connectionLost(Throwable throwable) {
            Logger.d("收到消息: 连接断开");
            new Handler().postDelayed(() -> {
                Logger.d("收到消息: 连接断开-重连");
                if (mqttAllowAutomaticReconnect) {
                    doClientConnection();
                }
            }, 2000);
        }

        // A reconnect made by the client itself does not pass through iMqttActionListener, so
        // subscriptions are renewed here; a first connect is handled by onSuccess.
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            if (reconnect) {
                configUserTopic(false, "");
            }
        }

        // Delivery of published messages is not tracked.
        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        }
    };

    //初始化通道
    private boolean isCreateChannel = false;

    public MyMqttService() {
    }

    /**
     * Re-creates the lock when it is null, since synchronized on a null lock would throw.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (denoLock == null) {
            denoLock = new Object();
        }
    }

    /**
     * Stores the context on every call, even when the instance already exists, and creates the
     * instance with the constructor the first time.
     */
    public static MyMqttService getInstance(Context context) {
        mContext = context;
        if (myMqttService != null) {
            return myMqttService;
        }
        myMqttService = new MyMqttService();
        return myMqttService;
    }

    /**
     * Each static helper below starts this service with one action; onStartCommand maps
     * START_CONNECT to init.
     */
    public static void startService(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(START_CONNECT);
        mContext.startService(intent);
    }

    /**
     * Handled by startLocalTime, which passes the stored context to LocationManager.
     */
    public static void startLocalTime(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(START_LOCAL_TIME);
        mContext.startService(intent);
    }

    /**
     * Returns without effect when the context is null; otherwise the service reconnects and runs
     * checkLocalTime if the client is not connected.
     */
    public static void isMqttConnected(Context mContext) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(IS_MQTT_CONNECTED);
        mContext.startService(intent);
    }

    /**
     * Sent by startService, so a stopped service is started just to run stopMqttService, which
     * disconnects, closes the client and turns off the manual reconnects.
     */
    public static void stopMqttService(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(STOP_MQTT_CONNECT);
        mContext.startService(intent);
    }

    /**
     * Renews the user and region subscriptions, or starts a connection when the client is not
     * connected.
     */
    public static void subMqttUser(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(SUB_USER_CONFIG);
        mContext.startService(intent);
    }

    /**
     * Unsubscribes the topic of the given uid, such as "/dache/p/42" for uid "42"; nothing happens
     * when uid is empty or the client is not connected.
     */
    public static void unMqttUser(Context mContext, String uid) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(SUB_UN_USER_CONFIG);
        intent.putExtra(USER_ID, uid);
        mContext.startService(intent);
    }

    /**
     * Subscribes the region topics for the current adCode, connecting first when needed.
     */
    public static void subMqttCity(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(SUB_CITY_CONFIG);
        mContext.startService(intent);
    }

    /**
     * Stops the service through stopService, which leads to onDestroy; the intent built with
     * STOP_SERVICE is not sent.
     */
    public static void stopSerice(Context mContext) {
        Intent intent = new Intent(mContext, MyMqttService.class);
        intent.setAction(STOP_SERVICE);
        mContext.stopService(new Intent(mContext, MyMqttService.class));
    }

    /**
     * The driverId is used as the MQTT topic of the publish, and the text as its payload.
     */
    public static void pushMsg(Context context, String driverId, String pushMsg) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction(PUSH_MSG);
        intent.putExtra(DRIVER_ID, driverId);
        intent.putExtra(PUSH_MSG_PARA, pushMsg);
        context.startService(intent);
    }

    /**
     * Action and extra keys that dispacheMessage uses to feed a payload into onMessageHander
     * without MQTT.
     */
    public static final String CHANNEL_PUSH_MESSAGE = "CHANNEL_PUSH_MESSAGE";
    public static final String CHANNEL_PUSH_MESSAGE_DATA = "CHANNEL_PUSH_MESSAGE_DATA";
    public static final String CHANNEL_PUSH_NOTIFACTION = "CHANNEL_PUSH_MESSAGE_NOTIFACTION";
    public static final String CHANNEL_PUSH_INTENT = "CHANNEL_PUSH_MESSAGE_INTENT";

    /**
     * Defaults to a notification and no direct activity launch, the same defaults onStartCommand
     * uses when an extra is missing.
     */
    public static void dispacheMessage(Context context, String pushMsg) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction(CHANNEL_PUSH_MESSAGE);
        intent.putExtra(CHANNEL_PUSH_MESSAGE_DATA, pushMsg);
        intent.putExtra(CHANNEL_PUSH_NOTIFACTION, true);
        intent.putExtra(CHANNEL_PUSH_INTENT, false);
        context.startService(intent);
    }

    public static void dispacheMessage(Context context, String pushMsg, boolean showNotifaction, boolean showIntent) {
        Intent intent = new Intent(context, MyMqttService.class);
        intent.setAction(CHANNEL_PUSH_MESSAGE);
        intent.putExtra(CHANNEL_PUSH_MESSAGE_DATA, pushMsg);
        intent.putExtra(CHANNEL_PUSH_NOTIFACTION, showNotifaction);
        intent.putExtra(CHANNEL_PUSH_INTENT, showIntent);
        context.startService(intent);
    }

    /**
     * Each call does one action on the main thread; Android can redeliver a null intent on a
     * sticky restart, and that case only calls the base method.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        String purpose = intent.getAction();
        if (purpose != null) {
            switch (purpose) {
                case START_CONNECT:
                    init();
                    break;
                case STOP_MQTT_CONNECT:
                    stopMqttService();
                    break;
                case START_LOCAL_TIME:
                    startLocalTime();
                    break;
                case STOP_LOCAL_TIME:
                    stopLocalTime();
                    break;
                case IS_MQTT_CONNECTED:
                    isMqttConnectedState();
                    break;
                case CHECK_LOCAL_TIME:
                    checkLocalTime();
                    break;
                //发布
                case PUSH_MSG:
                    String driverId = intent.getStringExtra(DRIVER_ID);
                    String pushMsg = intent.getStringExtra(PUSH_MSG_PARA);
                    publish(driverId, pushMsg);
                    break;
                case SUB_USER_CONFIG: {
                    configUserTopic(false, "");
                }
                break;
                case SUB_UN_USER_CONFIG:
                    String uId = intent.getStringExtra(USER_ID);
                    unUserTopic(uId);
                    break;
                case SUB_CITY_CONFIG:
                    configCityTopic();
                    break;
                case CHANNEL_PUSH_MESSAGE:
                    String push = intent.getStringExtra(CHANNEL_PUSH_MESSAGE_DATA);
                    boolean showNotification = intent.getBooleanExtra(CHANNEL_PUSH_NOTIFACTION, true);
                    boolean showIntent = intent.getBooleanExtra(CHANNEL_PUSH_INTENT, false);
                    onMessageHander(push, showNotification, showIntent);
                    break;
                // Stopping the service is done by stopSerice through stopService; this action does
                // nothing here.
                case STOP_SERVICE:
                    break;
            }
        }

        // Keeps the base Service return value, so the restart behaviour is Android's default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发布消息
     *
     * @param message 消息
     */
    public void publish(String topic, String message) {
        // An empty topic or message, or a missing client, skips the publish; the payload uses QoS
        // 2, MQTT's exactly-once level, and is not retained.
        if (TextUtils.isEmpty(topic) || TextUtils.isEmpty(message))
            return;
        Integer qos = 2;
        Boolean retained = false;
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient.publish(topic, message.getBytes(), qos, retained);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike configUserTopic, this does not subscribe when offline: it starts a connection and
     * returns, and the connect success path calls it again.
     */
    private void configCityTopic() {
        if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
            doClientConnection();
            return;
        }
        Logger.d("isMqttConnectedState: 处于连接状态");
        // adCode is a six-digit region code read as an integer; for "440305", the province code is
        // 440305 / 10000 * 10000 = 440000 and the city code is 440305 / 100 * 100 = 440300.
        String adCode = MyApplication.getInstance().adCode;
        try {
            Logger.d("configUserTopic: 1订阅城市Topic");
            // A code that is not numeric throws in Integer.valueOf, which the catch below logs, so
            // none of these subscriptions is made.
            if (!TextUtils.isEmpty(adCode) && adCode.trim().length() > 0) {
                int provinceCode = Integer.valueOf(adCode) / 10000 * 10000;//取省
                int cityCode = Integer.valueOf(adCode) / 100 * 100;//取市
                mqttAndroidClient.subscribe(TOPIC_BEFORE_CITY + provinceCode, 2);//订阅
                mqttAndroidClient.subscribe(TOPIC_BEFORE_CITY + cityCode, 2);//订阅
                mqttAndroidClient.subscribe(TOPIC_BEFORE_CITY + adCode, 2);//订阅
                // With a real code, the "000000" fallback topic is unsubscribed so it does not
                // deliver alongside the specific ones.
                mqttAndroidClient.unsubscribe(TOPIC_BEFORE_CITY + "000000");//主动移除通配订阅
                Logger.d("configUserTopic: 2订阅城市Topic");
            } else {
                // With no code, only the "000000" fallback topic is subscribed.
                mqttAndroidClient.subscribe(TOPIC_BEFORE_CITY + "000000", 2);
                Logger.d("configUserTopic: 3订阅城市Topic");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Runs apart from the region block so the broadcast topic is subscribed even when region
        // parsing failed.
        try {
            mqttAndroidClient.subscribe(TOPIC_BEFORE_ALL, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Topic订阅
     *
     * @param isRemote true 移除Topic
     */
    final synchronized boolean configUserTopic(boolean isRemote, String removeTopic) {
        /**
         * 移除时判断该Topic是否属于当前订阅的Topic, 不属于则取消订阅并不再处理该消息.
         */
        if (isRemote) {
            // With isRemote true this returns whether removeTopic is one the app expects, and
            // unsubscribes it when it is not; with isRemote false it subscribes instead and always
            // returns true. It is synchronized on the service, so filtering and subscribing never
            // overlap.
            Logger.d("configUserTopic:removeTopic: " + removeTopic);

            String adCode = MyApplication.getInstance().adCode;
            int provinceCode = 0;
            int cityCode = 0;
            try {

                // Uses the same division as configCityTopic; if the code is not numeric the catch
                // leaves both codes at 0, so the expected list holds "/dache/p/city/0" entries.
                if (!TextUtils.isEmpty(adCode) && adCode.trim().length() > 0) {
                    provinceCode = Integer.valueOf(adCode) / 10000 * 10000;//取省
                    cityCode = Integer.valueOf(adCode) / 100 * 100;//取市
                } else {
                    provinceCode = 0;
                    cityCode = 0;
                }
            } catch (Exception e) {
                Logger.e(e.getMessage(), e);
            }

            // Expected topics: the province, city and district topics and the "000000" fallback
            // when adCode is set, plus the broadcast topic and, once a uid is known, the user
            // topic.
            List<String> topicList = new ArrayList<>();
            if (!TextUtils.isEmpty(adCode)) {
                String preProvinceCode = TOPIC_BEFORE_CITY + provinceCode;
                topicList.add(preProvinceCode);
                String preCityCode = TOPIC_BEFORE_CITY + cityCode;
                topicList.add(preCityCode);
                String preAdCode = TOPIC_BEFORE_CITY + adCode;
                topicList.add(preAdCode);
                topicList.add(TOPIC_BEFORE_CITY + "000000");
            }

            topicList.add(TOPIC_BEFORE_ALL);

            String userTopic = getTopicAccountId();
            if (!TextUtils.isEmpty(userTopic)) {
                topicList.add(userTopic);
            }

            boolean isCacheTopic;

            // With no adCode every region topic is accepted by its prefix, since which region was
            // subscribed earlier cannot be rebuilt; with a code, only an exact match counts.
            if (!TextUtils.isEmpty(adCode)) {
                isCacheTopic = topicList.contains(removeTopic);
            } else {
                isCacheTopic = removeTopic.startsWith(TOPIC_BEFORE_CITY) || topicList.contains(removeTopic);
            }

            // An unexpected topic is unsubscribed only while connected, but its message is dropped
            // either way.
            if (!isCacheTopic) {
                if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                    try {
                        mqttAndroidClient.unsubscribe(removeTopic);
                        Logger.d("configUserTopic:removeTopic_successful" + removeTopic);
                    } catch (Exception e) {
                        Logger.e(e.getMessage(), e);
                    }
                }

                return false;
            }

            return true;
        } else {
            // The user topic is subscribed only while connected and once a uid is known, and
            // failures are ignored; configCityTopic then either subscribes the region topics or
            // starts a connection.
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                String userTopic = getTopicAccountId();
                if (!TextUtils.isEmpty(userTopic)) {
                    try {
                        Logger.d("configUserTopic: 1订阅用户Topic");
                        mqttAndroidClient.subscribe(userTopic, 2);
                        Logger.d("configUserTopic: 2订阅用户Topic");
                    } catch (Exception ignored) {
                    }
                }
            }
            configCityTopic();
            return true;
        }
    }

    /**
     * Builds a user topic from any id, so unUserTopic can remove the topic of a uid that is no
     * longer current.
     */
    public String toTopicAccountId(String id) {
        return TOPIC_BEFORE + id;
    }

    /**
     * Client id is "passenger_" plus the uid; it is null when there is no user data or the uid is
     * 0.
     */
    public String getClientId() {
        LoginDataBean userInfo = UserManager.getInstance().getUserInfo();

        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getUid() != 0) {
            return "passenger_" + userInfo.getData().getUid();
        }

        return null;
    }

    /**
     * Same uid rules as getClientId; returns "/dache/p/" plus the uid, or null.
     */
    public String getTopicAccountId() {
        LoginDataBean userInfo = UserManager.getInstance().getUserInfo();

        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getUid() != 0) {
            return TOPIC_BEFORE + userInfo.getData().getUid();
        }

        return null;
    }

    private void unUserTopic(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
            return;
        }
        try {
            Logger.d("unUserTopic: 移除用户Topic");
            mqttAndroidClient.unsubscribe(toTopicAccountId(uid));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Returns without creating a client if one is already connected, if the user is not logged
        // in, or if the server config from MyApplication is missing.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) return;
        if (!RequestManager.getInstance().isLogin()) {
            Logger.e("未登录不能连接Mqtt服务器");
            return;
        }
        GetVersionBean.DataBean.MqttBean mqttBean = MyApplication.getInstance().getMqttBean();
        if (mqttBean == null) return;
        String mqttUser = mqttBean.getMqtt_user();
        String mqttPath = mqttBean.getMqtt_path();
        String mqttPassword = mqttBean.getMqtt_pass();
        String serverUri = "tcp://" + mqttPath + ":" + mqttBean.getMqtt_port();
        String ClientID = getClientId();
        Logger.d("clientID: " + ClientID);
        Logger.d("serviceAddress: " + serverUri);
        Logger.d("getMqtt_user: " + mqttUser);
        // Turns manual reconnects back on after an earlier stop or forced offline.
        mqttAllowAutomaticReconnect = true;
        // Each run replaces the static client with a new one for the current client id, so a
        // different user gets a new MQTT identity.
        mqttAndroidClient = new MqttAndroidClient(this, serverUri, ClientID);
        Logger.d("init: " + mqttAndroidClient);
        mqttAndroidClient.setCallback(mqttCallback); // 设置监听订阅消息的回调
        mMqttConnectOptions = new MqttConnectOptions();
        // With cleanSession false the broker keeps the session and subscriptions of this client id
        // between connections.
        mMqttConnectOptions.setCleanSession(false); // 设置是否清除缓存

        mMqttConnectOptions.setConnectionTimeout(10); // 设置超时时间，单位：秒

        mMqttConnectOptions.setKeepAliveInterval(15); // 设置心跳包发送间隔，单位：秒
        mMqttConnectOptions.setUserName(mqttUser); // 设置用户名

        mMqttConnectOptions.setPassword(mqttPassword.toCharArray()); // 设置密码
        //自动重连
        mMqttConnectOptions.setAutomaticReconnect(true);
        // last will message
        String message = "{\"terminal_uid\":\"" + ClientID + "\"}";
        String topic = PUBLISH_TOPIC;
        Integer qos = 2;
        Boolean retained = false;
        boolean doConnect = true;
        try {
            mMqttConnectOptions.setWill(topic, message.getBytes(), qos, retained);
        } catch (Exception e) {
            Logger.d("mqtt: " + e.getMessage());
            // A failed will setup is reported through the same failure path as a failed connect,
            // which schedules a retry.
            iMqttActionListener.onFailure(null, e);
            doConnect = false;
        }
        Logger.d("init:doConnect: " + doConnect);
        if (doConnect) {
            doClientConnection();
        }
    }

    /**
     * Used for the IS_MQTT_CONNECTED action: when not connected it starts a connection and also
     * runs checkLocalTime on the location side.
     */
    private void isMqttConnectedState() {
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            Logger.d("isMqttConnectedState: 处于连接状态");
        } else {
            doClientConnection();
            checkLocalTime();
            Logger.d("isMqttConnectedState: 未连接");
        }
    }

    /**
     * Static, side-effect-free check of the shared client; connected polls it every second.
     */
    public static boolean isMqttConnectedStateBoolean() {
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            Logger.d("isMqttConnectedState: 处于连接状态");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭Mqtt
     */
    private void stopMqttService() {
        // Disconnects only a connected client but closes any client, then clears the reconnect
        // flag and the static field so later checks see no client.
        if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
            try {
                mqttAndroidClient.disconnect();
            } catch (Exception ignored) {
            }
        }
        if (mqttAndroidClient != null) {
            try {
                mqttAndroidClient.close();
            } catch (Exception ignored) {
            }
        }
        mqttAllowAutomaticReconnect = false;
        mqttAndroidClient = null;
    }

    /**
     * The location helpers below pass on the context last stored by getInstance.
     */
    private void startLocalTime() {
        LocationManager.getInstance().startLocalTime(mContext);
    }

    private void stopLocalTime() {
        LocationManager.getInstance().stopLocalTime();
    }

    private void checkLocalTime() {
        LocationManager.getInstance().checkDisposable(mContext);
    }

    /**
     * mqtt连接
     */
    final void doClientConnection() {
        // With no client yet, init builds one and may connect on its own; a connect is then sent
        // only for a client that is not connected while a network is available.
        if (mqttAndroidClient == null) {
            init();
        }
        if (mqttAndroidClient != null && !mqttAndroidClient.isConnected() && isConnectIsNomarl()) {
            try {
                Logger.d("doClientConnection: ----开始连接----");
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
            } catch (MqttException e) {
                Logger.e(e, "doClientConnection: ");
                e.printStackTrace();
            }
        }
    }

    /**
     * mqtt重新连接
     */
    final void doClientAnewConnection() {
        // Used by the retry in onFailure; after the normal connect it also calls, through
        // reflection, a declared no-argument method named doConnect on the client class, and logs
        // any error from that call.
        if (mqttAndroidClient == null) {
            init();
        }
        if (mqttAndroidClient != null && !mqttAndroidClient.isConnected() && isConnectIsNomarl()) {
            try {
                Logger.d("doClientAnewConnection: ----开始连接----");
                mqttAndroidClient.connect(mMqttConnectOptions, null, iMqttActionListener);
                try {
                    Class<?> mqttClient = mqttAndroidClient.getClass();
                    Method declaredMethod = mqttClient.getDeclaredMethod("doConnect");
                    declaredMethod.setAccessible(true);
                    declaredMethod.invoke(mqttAndroidClient);
                } catch (Exception e) {
                    Logger.e(e.getMessage(), e);
                }
            } catch (MqttException e) {
                Logger.e(e, "doClientAnewConnection:");
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断网络是否连接
     */
    private boolean isConnectIsNomarl() {
        // True when the active network exists and reports itself available; with no active network
        // the connect paths do nothing and wait for the next retry.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Logger.d("判断网络是否连接: " + name);
            return true;
        } else {
            Logger.d("判断网络是否连接: 没有可用网络");
            return false;
        }
    }

    /**
     * 解析消息分发处理
     */
    final void onMessageHander(String message, boolean showNotification, boolean showIntent) {
        // The type field picked out by JSONAnalysis chooses the branch; an empty type or a type
        // with no case is ignored, and ORDER_NOTE_NUM is accepted but does nothing.
        String type = JSONAnalysis.getInstance().getTypeMsg(message);
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "ORDER_CONFIRM":
                GsonManager gson = new GsonManager();
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_CONFIRM, message, showNotification, showIntent);
                break;
            case "DRIVER_REACH":
                ResponseManager.getInstance().sortOutType(ResponeType.DRIVER_REACH, message, showNotification, showIntent);
                break;
            case "DRIVER_MSG":
                // 收到司机端聊天消息
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    long timestamp = jsonObject.getLong("timestamp");
                    JSONObject data = jsonObject.getJSONObject("data");
                    String textMsg = data.getString("textMsg");
                    long orderId = data.getLong("orderId");
                    String msgTitle = data.getString("msgTitle");
                    //存入数据库
                    MsgHistoryBean msgHistoryBean = new MsgHistoryBean();
                    msgHistoryBean.setMsgValue(textMsg);
                    msgHistoryBean.setSendUser(1);// 1司机 0乘客
                    msgHistoryBean.setTimestamp(timestamp);
                    msgHistoryBean.setMsgTitle(msgTitle);
                    msgHistoryBean.setOrderId(orderId);

                    // The chat screen being open decides both the unread value, 1 when open and 0
                    // when not, and whether a notification, banner and sound are given.
                    Boolean chatActivityIsRunning = MyApplication.getInstance().activityIsRunning(MyChatActivity.class);
                    if (chatActivityIsRunning) {
                        msgHistoryBean.setUnReaded(1);
                    } else {
                        msgHistoryBean.setUnReaded(0);
                    }
                    // A message with the same order, text and timestamp already stored counts as a
                    // repeat, so a redelivered message is stored, posted and shown only once.
                    boolean isNewMsg = !DBManager.getInstance().queryRepeatMessage(orderId, textMsg, timestamp);
                    if (isNewMsg) {
                        DBManager.getInstance().insertChatMsg(msgHistoryBean);
                        EventBus.getDefault().post(msgHistoryBean);
                        if (!chatActivityIsRunning) {
                            showChatMsgNotifaction("司机:" + msgTitle, textMsg, orderId, false, false);
                            showMsgDialog("司机:" + msgTitle, textMsg, orderId, false, false);
                            new PlaySoundManager(mContext).playPromptSound(PlaySoundManager.SYS_NOFIFICATION_MSG);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "ORDER_CANCEL":
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_CANCEL, message, showNotification, showIntent);
                break;
            case "ORDER_UPCAR":
                // These three order events share denoLock, so they run one at a time when handled
                // from different threads.
                synchronized (denoLock) {
                    // 收到司机开始行驶
                    pricingInformation(type, message, showNotification, showIntent);
                }
                break;
            case "ORDER_MATCH":
                synchronized (denoLock) {
                    pricingInformation(type, message, showNotification, showIntent);
                }
                break;
            case "ORDER_END":
                synchronized (denoLock) {
                    pricingInformation(type, message, showNotification, showIntent);
                }
                break;
            case "ORDER_NOTE_NUM":
                break;
            case "SYSTEM_MSG":
                ResponseManager.getInstance().sortOutType(ResponeType.SYSTEM_MSG, message, showNotification, showIntent);
                break;
            case "SFC_PASSENGER_INVITE_INFO":
                ResponseManager.getInstance().sortOutType(ResponeType.SFC_PASSENGER_INVITE, message, showNotification, showIntent);
                break;
            case "SFC_DRIVER_INVITE_INFO":
                ResponseManager.getInstance().sortOutType(ResponeType.SFC_DRIVER_INVITE, message, showNotification, showIntent);
                break;
            // Passenger and driver change notices share one response type.
            case "SFC_ORDER_CHANGE_PASSENGER":
            case "SFC_ORDER_CHANGE_DRIVER": {
                // 顺风车行程修改通知
                ResponseManager.getInstance().sortOutType(ResponeType.SFC_ORDER_CHANGE, message, showNotification, showIntent);
            }
            break;
            // Cancel notices from either side are both sorted as SFC_ORDER_CANCEL_PASSENGER.
            case "SFC_ORDER_CANCEL_PASSENGER":
            case "SFC_ORDER_CANCEL_DRIVER": {
                // 顺风车订单取消通知
                ResponseManager.getInstance().sortOutType(ResponeType.SFC_ORDER_CANCEL_PASSENGER, message, showNotification, showIntent);
            }
            break;
            case "SFC_DRIVER_MSG":
                // 收到司机端聊天消息
                showHitchChatMsg(false, message);
                break;
            case "SFC_PASSENGER_MSG":
                // 收到乘客端聊天消息
                showHitchChatMsg(true, message);
                break;
            case "ORDER_REST":
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_REST, message, showNotification, showIntent);
                break;
            // Only the newestPosition object and the state are read; the event is posted with a
            // fixed 1 as its second argument, and any parse error is logged and the message
            // dropped.
            case "DRIVER_POINT"://司机位置
                try {
                    JSONObject driverPositionBean = new JSONObject(message);
                    JSONObject data = driverPositionBean.getJSONObject("data");
                    int state = data.getInt("state");
                    JSONObject newestPosition = data.getJSONObject("newestPosition");
                    DriverPositionBean.DataBean.NewestPositionBean newestPositionBean = new Gson().fromJson(newestPosition.toString(), new TypeToken<DriverPositionBean.DataBean.NewestPositionBean>() {
                    }.getType());
                    DriverPositionEvent driverPositionEvent = new DriverPositionEvent(newestPositionBean, 1, state);
                    EventBus.getDefault().post(driverPositionEvent);
                } catch (Exception e) {
                    Logger.e(e, "收到司机位置消息:" + message);
                }
                break;
            case "PASSENGER_POINT"://乘客位置
                try {
                    JSONObject passengerPositionBean = new JSONObject(message);
                    JSONObject data = passengerPositionBean.getJSONObject("data");
                    int state = data.getInt("state");
                    JSONObject newestPosition = data.getJSONObject("newestPosition");
                    PassengerPositionBean.DataBean.NewestPositionBean newestPositionBean = new Gson().fromJson(newestPosition.toString(), new TypeToken<PassengerPositionBean.DataBean.NewestPositionBean>() {
                    }.getType());
                    PassengerPositionEvent passengerPositionEvent = new PassengerPositionEvent(newestPositionBean, 1, state);
                    EventBus.getDefault().post(passengerPositionEvent);
                } catch (Exception e) {
                    Logger.e(e, "收到乘客位置消息:" + message);
                }
                break;
            // The pushed token is compared with the stored one; a different token means the
            // account is in use elsewhere.
            case "PASSENGER_OFFLINE": {
                //踢出
                LoginDataBean loginDataBean = new Gson().fromJson(message, new TypeToken<LoginDataBean>() {
                }.getType());
                if (loginDataBean != null && loginDataBean.getData() != null) {
                    LoginDataBean loginAccount = Account.getInstance().getLoginAccount();
                    if (loginAccount != null && loginAccount.getData() != null) {
                        String new_token = loginDataBean.getData().getToken();
                        String token = loginAccount.getData().getToken();
                        if (!new_token.equals(token)) {//token不同则强制下线
                            // Stops the manual reconnects, overwrites the saved user data file
                            // with an empty LoginDataBean, and tells subscribers through
                            // ForceOffline which uid went offline.
                            mqttAllowAutomaticReconnect = false;
                            Object object = new LoginDataBean();
                            SerializeUtils.writeToFile("userData", object);
                            //跳转到登录界面
                            EventBus.getDefault().post(new ForceOffline(loginAccount.getData().getUid()));
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Same store, duplicate and display rules as the DRIVER_MSG branch; isDriver picks the title
     * and is passed inverted as the driver flag of the chat screen, so a message from a driver
     * opens it with driver false.
     */
    private void showHitchChatMsg(Boolean isDriver, String message) {
        Log.e("chatMsg", "isDriver=" + isDriver);
        Log.e("chatMsg", "result=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            long timestamp = jsonObject.getLong("timestamp");
            JSONObject data = jsonObject.getJSONObject("data");
            String textMsg = data.getString("textMsg");
            long orderId = data.getLong("orderId");
            String msgTitle = data.getString("msgTitle");
            //存入数据库
            MsgHistoryBean msgHistoryBean = new MsgHistoryBean();
            msgHistoryBean.setMsgValue(textMsg);
            // The sender is recorded as 1 whichever side sent the message.
            msgHistoryBean.setSendUser(1);// 1司机 0乘客
            msgHistoryBean.setTimestamp(timestamp);
            msgHistoryBean.setMsgTitle(msgTitle);
            msgHistoryBean.setOrderId(orderId);


            Boolean chatActivityIsRunning = MyApplication.getInstance().activityIsRunning(MyChatActivity.class);
            if (chatActivityIsRunning) {
                msgHistoryBean.setUnReaded(1);
            } else {
                msgHistoryBean.setUnReaded(0);
            }
            Log.e("chatMsg", "查询是否是重复消息=" + DBManager.getInstance().queryRepeatMessage(orderId, textMsg, timestamp));
            boolean isNewMsg = !DBManager.getInstance().queryRepeatMessage(orderId, textMsg, timestamp);
            if (isNewMsg) {
                DBManager.getInstance().insertChatMsg(msgHistoryBean);
                EventBus.getDefault().post(msgHistoryBean);
                if (!chatActivityIsRunning) {
                    String showTitle;
                    if (isDriver) {
                        showTitle = "顺风车司机";
                    } else {
                        showTitle = "顺风车乘客";
                    }
                    showChatMsgNotifaction(showTitle + ":" + msgTitle, textMsg, orderId, true, !isDriver);
                    showMsgDialog(showTitle + ":" + msgTitle, textMsg, orderId, true, !isDriver);
                    new PlaySoundManager(mContext).playPromptSound(PlaySoundManager.SYS_NOFIFICATION_MSG);
                }
            }
        } catch (JSONException e) {
            Log.e("chatMsg", "JSONException=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps the three string types to their response types; any other type does nothing.
     */
    private void pricingInformation(String type, String message, boolean showNotification, boolean showIntent) {
        switch (type) {
            case "ORDER_UPCAR":
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_UPCAR, message, showNotification, showIntent);
                break;
            case "ORDER_MATCH":
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_MATCH, message, showNotification, showIntent);
                break;
            case "ORDER_END":
                ResponseManager.getInstance().sortOutType(ResponeType.ORDER_END, message, showNotification, showIntent);
                break;
        }
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        // Each step is guarded by its own try, so a failed disconnect still unregisters and closes
        // the client, and the field is cleared in every case.
        try {
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                mqttAndroidClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mqttAndroidClient != null) {
                mqttAndroidClient.unregisterResources();
                mqttAndroidClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mqttAndroidClient = null;
    }

    /**
     * 关闭服务
     */
    @Override
    public void onDestroy() {
        // The MQTT client is released first, then the location side; errors from the location side
        // are ignored so super.onDestroy always runs.
        disconnect();
        try {
            LocationManager.getInstance().destroy();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * On API 26 and above, the channel, whose id is the package name, is created once per service
     * instance, tracked by isCreateChannel.
     */
    @SuppressLint("NewApi")
    private void showChatMsgNotifaction(String title, String content, long orderId, Boolean isSfc, Boolean isDriver) {
        if (chatMsgNotificationManager == null) {
            chatMsgNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder mBuilder;
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelID, "BackgroundLocation", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                chatMsgNotificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            mBuilder = new NotificationCompat.Builder(getApplicationContext(), channelID);
        } else {
            mBuilder = new NotificationCompat.Builder(getApplicationContext());
        }
        // Nothing is posted when there is no current activity; otherwise the notification opens
        // MyChatActivity with either the orderId or the hitch chat info.
        Activity activity = MyApplication.getInstance().currentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, MyChatActivity.class);
            if (!isSfc) {
                intent.putExtra("orderId", orderId);
            } else {//顺风车
                HitchChatInfoBean hitchChatInfoBean = new HitchChatInfoBean();
                hitchChatInfoBean.setDriver(isDriver);
                hitchChatInfoBean.setOrderId(orderId);
                intent.putExtra("sfcInfo", hitchChatInfoBean);
            }
            // Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so a
            // tap always opens the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setAutoCancel(true);
            mBuilder.setSmallIcon(R.mipmap.icon_notifacation_log)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setColor(getResources().getColor(R.color.main_color_orange))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setDefaults(16)
                    .setWhen(System.currentTimeMillis());
            // Fixed id, so each chat notification replaces the previous one and
            // cancelChatMSgNotification can remove it.
            int notifId = 665;
            chatMsgNotificationManager.notify(notifId, mBuilder.build());
        }
    }


    /**
     * Does nothing if no notification was ever shown, since the manager is fetched only when one
     * is shown.
     */
    public void cancelChatMSgNotification() {
        if (chatMsgNotificationManager != null) {
            Log.e("chatMsg", "cancelChatMSgNotification");
            chatMsgNotificationManager.cancel(665);
        }
    }

    /**
     * Binding is not supported; all requests arrive as start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * A banner already on screen blocks new ones, and so does a missing or finishing current
     * activity; the tap, timer and notification paths still act on the message.
     */
    private void showMsgDialog(String title, String content, long orderId, Boolean isSfc, Boolean isDriver) {
        Log.e("chatMsg", "showMsgDialog");
        if (chatMsgDialog != null && chatMsgDialog.isShowing()) {
            Log.e("chatMsg", " chatMsgDialog!=null--" + (chatMsgDialog != null));
            Log.e("chatMsg", " chatMsgDialog.isShowing()--" + chatMsgDialog.isShowing());
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        Activity mContext = MyApplication.getInstance().currentActivity();
        if (mContext == null || mContext.isFinishing()) return;
        // The dialog is attached to the current activity, so it appears on top of whatever screen
        // is in front, pinned to the top at full width with no dimming.
        chatMsgDialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_notification, null);
        Window window = chatMsgDialog.getWindow();
        window.setGravity(Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);


        chatMsgDialog.setContentView(view);
        chatMsgDialog.getWindow().setDimAmount(0f);
        card_notification_layout = chatMsgDialog.findViewById(R.id.card_notification_layout);
        TextView tv_time = chatMsgDialog.findViewById(R.id.tv_time);
        TextView tv_notifaction_title = chatMsgDialog.findViewById(R.id.tv_notifaction_title);
        TextView tv_notifaction_value = chatMsgDialog.findViewById(R.id.tv_notifaction_value);
        tv_time.setText(getDateToString(System.currentTimeMillis()));
        tv_notifaction_title.setText(title);
        tv_notifaction_value.setText(content);
        Log.e("chatMsg", "mContext=" + (mContext == null));
        if (mContext != null && !mContext.isFinishing()) {
            chatMsgDialog.show();
            Log.e("chatMsg", " chatMsgDialog.show()");
            card_notification_layout.clearAnimation();
            Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.notification_in_anim);
            card_notification_layout.setAnimation(rotateAnimation);
            // After three seconds mhandler plays the exit animation and dismisses the banner.
            mhandler.sendMessageDelayed(new Message(), 3000);
        }


        /**
         * 跳转到消息界面
         */
        card_notification_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // NEW_TASK is set because the activity is started from the service context, not
                // from an activity.
                Intent intent = new Intent(mContext, MyChatActivity.class);
                if (!isSfc) {
                    intent.putExtra("orderId", orderId);
                } else {//顺风车
                    HitchChatInfoBean hitchChatInfoBean = new HitchChatInfoBean();
                    hitchChatInfoBean.setDriver(isDriver);
                    hitchChatInfoBean.setOrderId(orderId);
                    intent.putExtra("sfcInfo", hitchChatInfoBean);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyMqttService.this.startActivity(intent);
                chatMsgDialog.dismiss();
            }
        });


    }

    /**
     * Fired only by showMsgDialog; it plays the exit animation on the card and dismisses the
     * dialog when the animation ends, leaving it shown if there is no current activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (chatMsgDialog != null && card_notification_layout != null) {
                card_notification_layout.clearAnimation();

                Activity mContext = MyApplication.getInstance().currentActivity();
                if (mContext != null) {
                    Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.notification_out_anim);
                    card_notification_layout.setAnimation(rotateAnimation);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            chatMsgDialog.dismiss();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                }
            }
        }
    };

    private SimpleDateFormat sf = null;

    /**
     * Formats a time as month-day and 24-hour hour:minute in the default locale and time zone, for
     * the banner's time label.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(d);
    }


    /**
     * Gives callback true as soon as the client is connected; when not logged in it opens the
     * login screen and never calls back.
     */
    public static void connected(Activity mContext, ResultCallback<Boolean> callback) {
        if (!Account.getInstance().isLogin()) {
            LoginActivity.launch(mContext);
            return;
        }

        if (isMqttConnectedStateBoolean()) {
            callback.onResult(true);
            return;
        }

        // Asks TaxiServiceManager to start the service, then polls every second.
        TaxiServiceManager.getInstance().isMqttStartService(mContext, 0);

        // callers touch their views in the callback: deliver it on the main thread
        Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // The interval emits 0, 1, 2 and on, one per second after a one-second delay, so
                // value 5 comes about six seconds in; the first connected check before then
                // reports true, otherwise false is reported at 5.
                if (isMqttConnectedStateBoolean()) {
                    callback.onResult(true);
                    dispose();
                } else if (aLong >= 5) {
                    callback.onResult(false);
                    dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error also reports false; the observer ends after this call.
                callback.onResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
