/*
 * Routes incoming server messages to handlers by their type string. getSortOutType turns the
 * message's type field into an integer code, and sortOutType hands the raw JSON to the matching
 * private handler. Order-flow handlers check the message against the last order stored through
 * DBManager, move its state forward, and post an EventBus event. Invite, trip-change, trip-cancel
 * and system messages are saved as notification-center entries, then shown as a status-bar
 * notification or, when asked, open the target screen directly. System messages also show a banner
 * dialog at the top of the current activity, which a Handler animates out and dismisses three
 * seconds later. The singleton keeps the notification manager, a channel-created flag, the banner
 * dialog and its card view between calls.
 */
package com.tellanex.dache.respone.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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
import com.tellanex.dache.beans.NotificationCenterBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.mode.event.DriverReachEvent;
import com.tellanex.dache.mode.event.OrderCancelEvent;
import com.tellanex.dache.mode.event.OrderCancelNoTestEvent;
import com.tellanex.dache.mode.event.OrderConfirmEvent;
import com.tellanex.dache.mode.event.OrderEndEvent;
import com.tellanex.dache.mode.event.OrderMatchEvent;
import com.tellanex.dache.mode.event.OrderResetEvent;
import com.tellanex.dache.mode.event.OrderUpcarEvent;
import com.tellanex.dache.mode.gson.ResponeType;
import com.tellanex.dache.mode.order.DriverReachBean;
import com.tellanex.dache.mode.order.OrderCancelBean;
import com.tellanex.dache.mode.order.OrderConfirmBean;
import com.tellanex.dache.mode.order.OrderEndBean;
import com.tellanex.dache.mode.order.OrderMatchBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.bean.SfcOrderCancelResponseBean;
import com.tellanex.dache.respone.bean.SfcOrderChangeResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.PlaySoundManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * <Pre>
 * 接收消息都在这办理
 * </Pre>
 */
public class ResponseManager implements ResponeType {
    /**
     * Created on the first getInstance call. Creating the instance also creates mhandler through
     * Handler's no-argument constructor, which needs a Looper on the calling thread, so that first
     * call has to happen on a thread that has one, such as the main thread.
     */
    private static ResponseManager sResponseManager;
    private ResponseManager() {
    }
    public static ResponseManager getInstance() {
        if (sResponseManager == null) {
            sResponseManager = new ResponseManager();
        }
        return sResponseManager;
    }
    /**
     * Returns 0 when the type field is empty, for chat, location and note-count messages (the
     * first five labels fall through to a bare break), and for any unknown type. Callers can treat
     * 0 as "nothing to dispatch". Both SFC_ORDER_CANCEL strings map to the
     * SFC_ORDER_CANCEL_PASSENGER code, so the driver-side cancel code is never produced here.
     */
    public int getSortOutType( String data) {
        int sort = 0;
        String type = JSONAnalysis.getInstance().getTypeMsg(data);
        if (TextUtils.isEmpty(type)) {
            return sort;
        }
        switch (type) {
            case "ORDER_NOTE_NUM":
                //订单留言数
            case "DRIVER_POINT":
                //司机移动的位置
            case "DRIVER_MSG":
            case "SFC_DRIVER_MSG":
            case "SFC_PASSENGER_MSG":
                break;
            case "ORDER_CONFIRM": //订单确认
                sort = ORDER_CONFIRM;
                break;
            case "DRIVER_REACH":
                sort = DRIVER_REACH; //短程乘客上车提醒
                break;
            case "ORDER_UPCAR":
                sort = ORDER_UPCAR; //行程开始
                break;
            case "ORDER_CANCEL":
                sort = ORDER_CANCEL; //行程取消
                break;
            case "ORDER_MATCH":
                sort = ORDER_MATCH; //发起订单时由服务器通知，带着payment_list
                break;
            case "ORDER_END":
                sort = ORDER_END; //到达目的地
                break;
            case "ORDER_REST":
                sort = ORDER_REST; //行程重置
                break;
            case "SYSTEM_MSG":
                sort = SYSTEM_MSG;
                break;
            case "SFC_DRIVER_INVITE_INFO":
                sort = SFC_DRIVER_INVITE; //司机收到邀请消息
                break;
            case "SFC_PASSENGER_INVITE_INFO":
                sort = SFC_PASSENGER_INVITE; //用户收到司机接单邀请消息
                break;
            case "SFC_ORDER_CHANGE_PASSENGER": //乘客行程改签
            case "SFC_ORDER_CHANGE_DRIVER": //司机拒绝乘客改签
                sort = SFC_ORDER_CHANGE;
                break;
            case "SFC_ORDER_CANCEL_PASSENGER": //乘客行程取消
            case "SFC_ORDER_CANCEL_DRIVER": //司机行程取消
                sort = SFC_ORDER_CANCEL_PASSENGER;
                break;
            default:
                break;
        }
        return sort;
    }
    /**
     * 按消息类型分发处理点对点消息
     */
    public void sortOutType(int type, String data,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Only the notification-center handlers (system, invite, change, cancel) use isPlaySound
        // and jumpToOnMapAct. The order-flow handlers only update the local order and post events.
        // A code that matches no case, such as 0 from getSortOutType, is ignored.
        switch (type) {
            case ORDER_CONFIRM: //订单确认
                objOrderConfirm(data);
                break;
            case DRIVER_REACH:
                objDriverReach(data); //短程乘客上车提醒
                break;
            case ORDER_UPCAR: //行程开始
                objOrderUpcar(data);
                break;
            case ORDER_CANCEL: //行程取消
                objOrderCancel(data);
                break;
            case ORDER_MATCH: //发起订单时由服务器通知，带着payment_list
                objOrderMatch(data);
                break;
            case ORDER_END: //到达目的地
                objOrderEnd(data);
                break;
            // No string in getSortOutType maps to this constant by name, so a caller has to pass
            // this code directly to reach the handler.
            case ORDER_CANCEL_NO_TEST_ORDER: //订单取消等待司机时
                objOrderCancelNoTest(data);
                break;
            case ORDER_REST: //行程重置
                objOrderReset(data);
                break;
            case SYSTEM_MSG: //系统消息
                objSystemMsg(data,isPlaySound,jumpToOnMapAct );
                break;
            case SFC_DRIVER_INVITE: //司机收到邀请消息
                objSFCInvite(data,isPlaySound,jumpToOnMapAct );
                break;
            case SFC_PASSENGER_INVITE: //用户收到司机接单邀请消息
                objSFCInvite(data,isPlaySound,jumpToOnMapAct );
                break;
            case SFC_ORDER_CHANGE: //乘客行程改签
                ObjSFCOrderChange(data,isPlaySound,jumpToOnMapAct );
                break;
            case SFC_ORDER_CANCEL_PASSENGER: //乘客行程取消
            // Both cancel codes share one handler, which reads the message type from the payload
            // itself.
            case SFC_ORDER_CANCEL_DRIVER: //司机行程取消
                objCancelOrderMsg(data,isPlaySound,jumpToOnMapAct );
                break;
        }
    }

    //合乘邀请
    private void objSFCInvite(String data,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Handles the two invite types. The outer envelope's type string is copied into the bean's
        // intent_type, so the stored entry and the switch below both use the original message
        // type.
        if(data==null){
            return;
        }
        String msgType = JSONAnalysis.getInstance().getTypeMsg(data);
        String jsonData = JSONAnalysis.getInstance().getDataMsg(data);
        NotificationCenterBean notificationCenterBean = JSONAnalysis.gsonToBean(jsonData, NotificationCenterBean.class);
        // An entry missing a title, a content object or the nested content text is dropped whole:
        // nothing is saved, posted or shown.
        if(notificationCenterBean!=null&&
                notificationCenterBean.getTitle()!=null&&
                notificationCenterBean.getContent()!=null&&
                notificationCenterBean.getContent().getContent()!=null){
            notificationCenterBean.setIntent_type(msgType);
            // The entry is saved and posted before the notification is built. If the id is not
            // numeric, Integer.valueOf throws after the entry has already been stored and
            // broadcast.
            DBManager.getInstance().insertNotificationInfo(notificationCenterBean);
            EventBus.getDefault().post(notificationCenterBean);
            switch (notificationCenterBean.getIntent_type()){
                case "SFC_PASSENGER_INVITE_INFO":
                    // The invite id is used both as the inviteID extra and as the notification ID,
                    // so a repeated push for the same invite replaces its earlier notification
                    // instead of adding a new one.
                    showNotifaction(notificationCenterBean.getTitle(),notificationCenterBean.getContent().getContent(), OnMapActivity.class,OnMapActivity.PASSENGER_INVITE_TYPE,notificationCenterBean.getId(),Integer.valueOf(notificationCenterBean.getId()),isPlaySound,jumpToOnMapAct);
                    break;
                case "SFC_DRIVER_INVITE_INFO":
                    showNotifaction(notificationCenterBean.getTitle(),notificationCenterBean.getContent().getContent(), OnMapActivity.class,OnMapActivity.DRIVER_INVITE_TYPE,notificationCenterBean.getId(),Integer.valueOf(notificationCenterBean.getId()),isPlaySound,jumpToOnMapAct);
                    break;
            }
        }
    }

    //  合乘的乘客行程改签
    private void ObjSFCOrderChange(String data,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Handles a trip change. The bean is posted to EventBus whether or not a notification
        // follows.
        if(data==null){
            return;
        }
        SfcOrderChangeResponseBean bean =JSONAnalysis.getInstance().
                gsonToBeanInfo(data, SfcOrderChangeResponseBean.class);
        if(bean ==null||bean.getData()==null){
            return;
        }
        SfcOrderChangeResponseBean.DataBean dataBean = bean.getData();
        long orderId =dataBean.getOrderId();
        String title =dataBean.getTitle();
        int sourceType = dataBean.getSourceType();
        SfcOrderChangeResponseBean.DataBean.ContentBean contentBean= dataBean.getContent();

        // An empty title becomes "" and a missing content object gives "", so the notification
        // never gets a null title. A content object whose text is null still passes null through.
        String tilteMsg=TextUtils.isEmpty(title)?"":title;
        String content =contentBean!=null?contentBean.getContent():"";

        // 通知ID取订单号的后9位
        int pushID;
        // Notification IDs are ints, so an order id above 100000000 keeps only its last nine
        // digits, which always fit in an int. For example, 12345678901 becomes "345678901", giving
        // 345678901. Ids up to 100000000 are simply cast. Two orders that share their last nine
        // digits would share a notification slot.
        if(orderId>100000000){
            String formatNumber = String.valueOf(orderId);
            int length = formatNumber.length();
            String resultNumber = formatNumber.substring(length-9, length);
            pushID=Integer.valueOf(resultNumber);
        }else{
            pushID=Integer.valueOf((int)orderId);
        }
        EventBus.getDefault().post(bean);
        // The order id is passed as a string and parsed back into a long orderID extra in
        // showNotifaction. A sourceType of 1 opens the screen with the driver-order tab and 2 with
        // the passenger-order tab. Any other value posts the event but shows nothing.
        if(sourceType==1){//乘客
            showNotifaction(tilteMsg,content,OnMapActivity.class,OnMapActivity.DRIVER_ORDER_TYPE,String.valueOf(orderId),pushID,isPlaySound,jumpToOnMapAct);
        }else if(sourceType==2){//司机
            showNotifaction(tilteMsg,content,OnMapActivity.class,OnMapActivity.PASSENGER_ORDER_TYPE,String.valueOf(orderId),pushID,isPlaySound,jumpToOnMapAct);
        }
    }

    //行程取消收到推送
    private void objCancelOrderMsg(String data,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Handles trip cancels from either side. A payload that does not parse ends here.
        // Otherwise the bean is posted at the end even when building the notification fails.
        SfcOrderCancelResponseBean bean = JSONAnalysis.getInstance().
                gsonToBeanInfo(data, SfcOrderCancelResponseBean.class);
        if(bean==null){
            return;
        }
        String msgType = bean.getMsg_type();
        int timestamp = bean.getTimestamp();
        // A missing data or content object throws inside this block. The catch skips both the
        // notification and the database entry without any sign, while the event below is still
        // posted.
        try{
            SfcOrderCancelResponseBean.DataBean dataBean = bean.getData();
            String title =dataBean.getTitle();
            NotificationCenterBean.ContentBean contentBean = dataBean.getContent();
            String content = dataBean.getContent().getContent();
            long orderId = dataBean.getOrderId();

            // 通知ID取订单号的后9位
            int pushID;
            if(orderId>100000000){
                String formatNumber = String.valueOf(orderId);
                int length = formatNumber.length();
                String resultNumber = formatNumber.substring(length-9, length);
                pushID=Integer.valueOf(resultNumber);
            }else{
                pushID=Integer.valueOf((int)orderId);
            }
            // With no target class and a null order id, the notification opens an empty Intent. A
            // jumpToOnMapAct request has no screen to start.
            showNotifaction(title,content,null,0,null,pushID,isPlaySound,jumpToOnMapAct);

            // A cancel push has no notification-center entry of its own, so one is built here. The
            // message timestamp becomes the insert time and the entry is tagged as plain text,
            // with the passenger id attached.
            NotificationCenterBean notificationCenterBean = new NotificationCenterBean();
            notificationCenterBean.setContent(contentBean);
            notificationCenterBean.setInsert_time(timestamp);
            notificationCenterBean.setTitle(title);
            notificationCenterBean.setIntent_type(msgType);
            notificationCenterBean.setMsg_type(MsgCenterType.PLAIN_TEXT_TYPE);
            notificationCenterBean.setPassengerId(dataBean.getPassengerId());
            DBManager.getInstance().insertNotificationInfo(notificationCenterBean);
        }catch (Exception e){
        }
        EventBus.getDefault().post(bean);
    }

    //收到系统消息
    private void objSystemMsg(String data,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Handles system messages, with the same title and content checks as the invite handler.
        if(data==null){
            return;
        }
        String jsonData = JSONAnalysis.getInstance().getDataMsg(data);
        NotificationCenterBean notificationCenterBean = JSONAnalysis.gsonToBean(jsonData, NotificationCenterBean.class);
        if(notificationCenterBean==null||
                notificationCenterBean.getTitle()==null||
                notificationCenterBean.getContent()==null||
                notificationCenterBean.getContent().getContent()==null){
            return;
        }
        DBManager.getInstance().insertNotificationInfo(notificationCenterBean);
        EventBus.getDefault().post(notificationCenterBean);

        String title = notificationCenterBean.getTitle();
        String content = notificationCenterBean.getContent().getContent();

        // The fixed ID 1065 means each new system message replaces the previous system
        // notification in the tray. The banner is tried after the notification, even when
        // jumpToOnMapAct has skipped it.
        showNotifaction(title,content,null,0,null,1065,isPlaySound,jumpToOnMapAct);
        showMsgDialog(title,content);
    }

    /**
     * Set once the notification channel has been created, so later calls on this instance skip
     * creating the channel again.
     */
    private boolean isCreateChannel=false;
    /**
     * Fetched from the application on first use and then reused.
     */
    private NotificationManager notificationManager;
    /**
     *
     * @param title
     * @param value
     * @param cls  点击通知栏后跳转的Activity
     */
    @SuppressLint("NewApi")
    public void showNotifaction(String title, String value, Class cls,int selectIndex, String OId, int pushID,boolean isPlaySound,boolean jumpToOnMapAct) {
        // Builds the tap intent from cls, then either starts that screen now or posts a
        // notification whose tap opens it. pushID picks the tray slot, so the same ID replaces the
        // earlier notification.
        MyApplication myApplication = MyApplication.getInstance();
        Intent resultIntent = null;
        if (cls != null) {
            resultIntent = new Intent(myApplication, cls);
            // Classes are compared by simple name. For OnMapActivity, tripType carries
            // selectIndex. Invite types add an int inviteID and order types add a long orderID,
            // both parsed from OId, so OId must be numeric for those types or valueOf throws.
            if (cls.getSimpleName().equals(OnMapActivity.class.getSimpleName())) {
                resultIntent.putExtra("tripType", selectIndex);
                switch (selectIndex){
                    case OnMapActivity.PASSENGER_INVITE_TYPE: //用户端
                    case OnMapActivity.DRIVER_INVITE_TYPE: //司机端
                        resultIntent.putExtra("inviteID",Integer.valueOf(OId));
                        break;
                    case OnMapActivity.PASSENGER_ORDER_TYPE: //用户端
                    case OnMapActivity.DRIVER_ORDER_TYPE: //司机端
                        resultIntent.putExtra("orderID", Long.valueOf(OId));
                        break;
                }
            }
        }
        // In jump mode the screen is started from the current activity and the method returns
        // without a notification or sound. Any failure here, such as a missing current activity or
        // a null intent, is printed and swallowed.
        if(jumpToOnMapAct){
            try {
                MyApplication.getInstance().currentActivity().startActivity(resultIntent);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }else if(resultIntent==null){
            // A notification without a target still needs an Intent for its PendingIntent, so an
            // empty one is used.
            resultIntent = new Intent();
        }
        if(notificationManager==null){
            notificationManager = (NotificationManager)myApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = null;
        // 设置通知栏显示内容

        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = myApplication.getPackageName();
            // 设置通知更改属性
            if(!isCreateChannel){
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "BackgroundLocation", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                // 设置通知的显示颜色
                notificationChannel.setLightColor(Color.BLUE);
                // 是否显示角标
                notificationChannel.setShowBadge(true);
                // 将自定义的通知属性设置进通知管理器里面
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel=true;
            }
            builder = new NotificationCompat.Builder(myApplication, CHANNEL_ID);
        }else{
            builder = new NotificationCompat.Builder(myApplication);
        }
        // 点击消息时触发跳转的intent
        builder.setContentIntent(PendingIntent.getActivity(myApplication, (int) (System.currentTimeMillis() % 100000000), resultIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        // 当点击消息后把消息自动在通知栏上删除
        builder.setAutoCancel(true);
        // 必须设置的属性
        builder.setSmallIcon(R.mipmap.icon_notifacation_log)

                .setLargeIcon(BitmapFactory.decodeResource(myApplication.getResources(), R.mipmap.ic_launcher)) // 设置通知栏消息标题的头像
                .setColor(myApplication.getResources().getColor(R.color.main_color_orange)) // 设置通知小ICON颜色
                .setContentTitle(title) // 通知栏消息标题
                .setContentText(value) // 通知栏消息的具体内容
                .setTicker(title) // 状态栏消息
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE) // 震动
                .setWhen(System.currentTimeMillis()); // 通知栏消息发出时间
        // 发起消息通知在状态栏显示
        notificationManager.notify(pushID, builder.build());
        // The prompt sound plays after a posted notification when isPlaySound is set.
        if(isPlaySound){
            new PlaySoundManager(myApplication).playPromptSound(PlaySoundManager.SYS_NOFIFICATION_MSG);
        }
    }
    //----------------------------------点对点消息解析Start---------------------------------------------
    //订单确认回调
    private void objOrderConfirm(String data) {
        // Only parses the confirm payload and posts its data part. The local order record is left
        // unchanged.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderConfirmBean bean = gson.fromJson(data, new TypeToken<OrderConfirmBean>() {
        }.getType());
        OrderDetailResponseBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }
        EventBus.getDefault().post(new OrderConfirmEvent(dataBean));
    }

    //短程乘客上车提醒
    private void objDriverReach(String data) {
        // Acts only when the message's order_id matches the last stored order and that order's
        // state is below 5. For example, state 4 moves to 5, while a repeated reach message at
        // state 5 or later is ignored.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        DriverReachBean driverReachBean = gson.fromJson(data, new TypeToken<DriverReachBean>() {
        }.getType());
        if (driverReachBean == null) {
            return;
        }
        DriverReachBean.DataBean bean = driverReachBean.getData();
        if (bean == null) {
            return;
        }
        //消息中有订单号或者司机ID 可根据情况比对修改本地数据库对应的订单数据 订单状态
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null||bean.getOrder_id()!=orderInfo.getOId()|| orderInfo.getState() >= 5) {
            return;
        }
        int arrive_time = bean.getArrive_time(); //到达时间
        int overtime = bean.getOvertime(); //等待时长
        int over_amount = bean.getOver_amount(); //等待费用
        //修改订单状态和司机到达时间
        DBManager.getInstance().updateOrderInfo(String.valueOf(bean.getOrder_id()), 5);
        DBManager.getInstance().updateOrderInfoArriveTime(String.valueOf(bean.getOrder_id()), arrive_time
                , overtime, over_amount);
        EventBus.getDefault().post(new DriverReachEvent(bean));
    }

    //行程开始
    private void objOrderUpcar(String data) {
        // A trip-start message for the stored order sets state 6. Unlike the reach check, state 6
        // itself still passes, so a repeated start message updates again and re-posts the event.
        // Only states above 6 block it.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderUpcarBean bean = gson.fromJson(data, new TypeToken<OrderUpcarBean>() {
        }.getType());

        if (bean == null) {
            return;
        }
        OrderUpcarBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }
        //消息中有订单号或者司机ID 可根据情况比对修改本地数据库对应的订单数据 订单状态
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null|| dataBean.getOrder_id()!=orderInfo.getOId() || orderInfo.getState() > 6) {
            return;
        }
        //修改订单状态
        DBManager.getInstance().updateOrderInfo(String.valueOf(dataBean.getOrder_id()), 6);
        EventBus.getDefault().post(new OrderUpcarEvent(bean));
    }

    //行程取消
    private void objOrderCancel(String data) {
        // A cancel message matching the stored order sets state 0. An order already at state 0 is
        // ignored, so a duplicate cancel posts no second event.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderCancelBean bean = gson.fromJson(data, new TypeToken<OrderCancelBean>() {
        }.getType());
        if (bean == null) {
            return;
        }
        OrderCancelBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }
        //消息中有订单号或者司机ID 可根据情况比对修改本地数据库对应的订单数据 订单状态
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null||dataBean.getOrder_id()!=orderInfo.getOId() || orderInfo.getState() == 0) { //0为未下单状态
            return;
        }
        //修改订单状态 0为取消
        DBManager.getInstance().updateOrderInfo(String.valueOf(dataBean.getOrder_id()), 0);
        EventBus.getDefault().post(new OrderCancelEvent(dataBean));
    }

    //发起订单时由服务器通知，带着payment_list
    private void objOrderMatch(String data) {
        // Requires both the price block and the payment menu. The order id is read from the price
        // block, and only an order whose state is 7 or lower moves to state 7.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderMatchBean bean = gson.fromJson(data, new TypeToken<OrderMatchBean>() {
        }.getType());
        if (bean == null) {
            return;
        }
        OrderMatchBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }
        if(dataBean.getOrder_price()==null || dataBean.getPay_menu()==null){
            return;
        }
        OrderUpcarBean.DataBean orderPrice = dataBean.getOrder_price();
        //消息中有订单号或者司机ID 可根据情况比对修改本地数据库对应的订单数据 订单状态
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null||orderPrice.getOrder_id()!=orderInfo.getOId() || orderInfo.getState() > 7) {
            return;
        }
        //修改订单状态
        DBManager.getInstance().updateOrderInfo(String.valueOf(orderPrice.getOrder_id()), 7);
        EventBus.getDefault().post(new OrderMatchEvent(dataBean));
    }

    //到达目的地
    private void objOrderEnd(String data) {
        // Here the order id comes from the data's id field. An order already beyond state 8 is
        // ignored, and otherwise the state becomes 8. In the order handlers here, state 5 is
        // driver arrived, 6 trip started, 7 priced and 8 ended. Each guard keeps a late message
        // from moving an order back past a later step.
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderEndBean bean = gson.fromJson(data, new TypeToken<OrderEndBean>() {
        }.getType());
        if (bean == null) {
            return;
        }
        OrderEndBean.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            return;
        }
        //消息中有订单号或者司机ID 可根据情况比对修改本地数据库对应的订单数据 订单状态
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null||dataBean.getId()!=orderInfo.getOId() || orderInfo.getState() > 8) {
            return;
        }
        //修改订单状态
        DBManager.getInstance().updateOrderInfo(String.valueOf(dataBean.getId()), 8);
        EventBus.getDefault().post(new OrderEndEvent(dataBean));
    }

    //点对点消息订单取消等待司机时的消息
    private void objOrderCancelNoTest(String data) {
        // No parsing or id check: the stored order and driver records are cleared unconditionally,
        // and the raw payload is forwarded in the event.
        DBManager.getInstance().clearOrderInfo();
        DBManager.getInstance().clearDriverInfo();
        EventBus.getDefault().post(new OrderCancelNoTestEvent(true,data));
    }

    /**
     * A reset carries an order-confirm shaped payload. It is applied only when both the order and
     * driver details are present and the order id matches the stored order. The stored row is then
     * rewritten by its local id and the driver record is inserted again.
     */
    private void objOrderReset(String data) {
        if(data==null){
            return;
        }
        Gson gson = new Gson();
        OrderConfirmBean orderConfirmBean = gson.fromJson(data, new TypeToken<OrderConfirmBean>() {
        }.getType());
        OrderDetailResponseBean.DataBean dataBean = orderConfirmBean.getData();
        if (dataBean == null) {
            return;
        }
        OrderInfoResponseBean orderInfoResponseBean = dataBean.getOrder_detail();
        OrderDetailResponseBean.DataBean.DriverDetailBean driverInfoBean = dataBean.getDriver_detail();
        if (orderInfoResponseBean == null || driverInfoBean == null) {
            return;
        }
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo==null||orderInfoResponseBean.getId()!=orderInfo.getOId()) {
            return;
        }
        DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, orderInfo.getId());
        // The driver id is converted to a long and then narrowed to int with intValue, which keeps
        // only the low 32 bits.
        DBManager.getInstance().insertDriverInfo(Long.valueOf(orderInfoResponseBean.getDriver_id()).intValue(), driverInfoBean);
        EventBus.getDefault().post(new OrderResetEvent(dataBean));
    }

    //----------------------------------点对点消息解析End---------------------------------------------
    private Dialog chatMsgDialog;
    private CardView card_notification_layout;
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Nothing happens if no banner was ever built. The out-animation also needs the
            // current activity as context, so with no activity it stops before dismissing.
            if(chatMsgDialog==null||card_notification_layout==null){
                return;
            }
            card_notification_layout.clearAnimation();
            Activity activity = MyApplication.getInstance().currentActivity();
            if(activity==null){
                return;
            }
            Animation show = AnimationUtils.loadAnimation(activity,R.anim.notification_out_anim);
            card_notification_layout.setAnimation(show);
            show.setAnimationListener(new Animation.AnimationListener() {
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
    };
    // 顶部弹出的消息提示框，3秒后自动收起
    private void showMsgDialog(String title,String value){
        // Only one banner at a time. A system message that arrives while a banner is showing still
        // gets its notification and stored entry, but no second banner.
        if(chatMsgDialog!=null&&chatMsgDialog.isShowing()){
            return;
        }
        String content=TextUtils.isEmpty(value)?"":value;
        Activity activity = MyApplication.getInstance().currentActivity();
        // The dialog needs a live activity as its window context, so nothing is shown from the
        // background or from a finishing activity.
        if(activity==null||activity.isFinishing()){
            return;
        }
        // 参数一：是上下文；
        chatMsgDialog = new Dialog( activity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from( activity ).inflate( R.layout.layout_chat_notification, null );
        Window dialogWindow = chatMsgDialog.getWindow();
        // Pinned to the top at full width with its content height, and with no dimming behind it,
        // so it reads as a drop-down banner over the screen.
        dialogWindow.setGravity( Gravity.TOP );
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp1);
        chatMsgDialog.setContentView( view );
        chatMsgDialog.getWindow().setDimAmount(0); // 背景全透明

        // The card view is kept in a field because the delayed handler animates and dismisses
        // through it later.
        card_notification_layout = chatMsgDialog.findViewById(R.id.card_notification_layout);
        TextView tv_time = chatMsgDialog.findViewById(R.id.tv_time);
        TextView tv_notifaction_title = chatMsgDialog.findViewById(R.id.tv_notifaction_title);
        TextView tv_notifaction_value = chatMsgDialog.findViewById(R.id.tv_notifaction_value);
        tv_time.setText(getDateToString(System.currentTimeMillis()));
        tv_notifaction_title.setText(title);
        tv_notifaction_value.setText(content);

        if(activity!=null&&!activity.isFinishing()){
            chatMsgDialog.show();
            card_notification_layout.clearAnimation();
            Animation show = AnimationUtils.loadAnimation(activity,R.anim.notification_in_anim);
            card_notification_layout.setAnimation(show);
            // Schedules the auto-dismiss on mhandler's thread about 3000 ms after the dialog is
            // shown.
            mhandler.sendMessageDelayed(new Message(),3000L);
        }
    }
    private SimpleDateFormat sf = null;
    /**
     * Formats the given epoch milliseconds as two-digit month-day, then a 24-hour hour:minute, in
     * the default locale and time zone. A new formatter is built on each call and replaces the one
     * in sf.
     */
    private String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(date);
    }
}
