/*
 * Publishes a ride order built from two POIs and handles the server's reply. sendOrder shows a
 * progress dialog through mHandler, fills a ReleaseOrderBean and sends it through RequestManager
 * with startPushCallBack. Both the failure and the response paths first post message 1 to hide the
 * dialog. On a success status, the reply is parsed, the car image URL is cached, the local order
 * table is synced, and the activity's entrance bean is tagged before the order goes to
 * OrderRequestManager and the app returns home. Status 403320 or 403321 loads an existing order by
 * id, and 401 clears the login data and opens the login screen.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.beans.QuikeCarImgBean;
import com.tellanex.dache.beans.request.ReleaseOrderBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.ordermodule.OrderRequestManager;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.bean.ReleaseResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * function：发布订单
 */

public class SendOrderMoudle {
    private Context mContext;
    private SpeechRecongnitionActivity speechView;
    private String tag = "SendOrderMoudle";

    /**
     * 0 means fast car and any other value means premium. sendOrder writes it and the callback
     * reads it to set the menu id, so a second sendOrder before the reply overwrites it.
     */
    private int careType = 0;

    public SendOrderMoudle(Context mContext, SpeechRecongnitionActivity speechView) {
        this.mContext = mContext;
        this.speechView = speechView;
    }

    /**
     * 叫车
     */
    public void sendOrder(int careType, PoiItem startPoi, PoiItem endPoi, String voice) {
        // Message 0 shows the progress dialog; the callback later hides it with message 1.
        mHandler.sendEmptyMessage(0);
        //记录叫快车还是专车
        this.careType = careType;

        ReleaseOrderBean releaseOrderBean = new ReleaseOrderBean();

        // adCode is parsed with Integer.valueOf, so a non-numeric or null code throws before
        // anything is sent.
        releaseOrderBean.setCity(Integer.valueOf(MyApplication.getInstance().adCode));
        releaseOrderBean.setStart_name(startPoi.getTitle());
        releaseOrderBean.setStart_addr(startPoi.getAdName());
        releaseOrderBean.setStart_lat(String.valueOf(startPoi.getLatLonPoint().getLatitude()));
        releaseOrderBean.setStart_lon(String.valueOf(startPoi.getLatLonPoint().getLongitude()));
        releaseOrderBean.setEnd_name(endPoi.getTitle());
        releaseOrderBean.setEnd_addr(endPoi.getAdName());
        releaseOrderBean.setVoice(voice);
        releaseOrderBean.setEnd_lat(String.valueOf(endPoi.getLatLonPoint().getLatitude()));
        releaseOrderBean.setEnd_lon(String.valueOf(endPoi.getLatLonPoint().getLongitude()));
        //字段说明： service_type: 1-快车 2-专车
        if (careType == 0) {
            releaseOrderBean.setService_type(Integer.valueOf("1"));
            releaseOrderBean.setTake_id(Integer.valueOf("1"));
        } else {
            releaseOrderBean.setService_type(Integer.valueOf("2"));
            releaseOrderBean.setTake_id(Integer.valueOf("2"));
        }
        releaseOrderBean.setPublish_type(Integer.valueOf("0"));
        RequestManager.getInstance().startPush(releaseOrderBean, startPushCallBack);
        startPushCallBack.setJumpLogin(true);
    }

    /**
     * 接口回调
     */
    OkCallBack startPushCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int responseCode) {
            Logger.d("onFailure: " + e.getMessage());
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onResponse(int responseCode, String result) {
            Logger.d("result=" + result);
            // The dialog is hidden before parsing, so none of the early returns below leave it
            // showing.
            mHandler.sendEmptyMessage(1);
            if (!TextUtils.isEmpty(result)) {
                // isStatusRet chooses the success branch; otherwise the numeric status from
                // getStatusRet picks the handling.
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(result);
                if (statusRet) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ReleaseResponseBean>() {
                    }.getType();
                    ReleaseResponseBean bean = gson.fromJson(result, type);
                    // A missing bean or missing data shows the server's message through loadMsg
                    // and stops, without navigation.
                    if (bean == null) {
                        if (mContext != null)
                            JSONAnalysis.getInstance().loadMsg(mContext, result);
                        return;
                    }
                    OrderInfoResponseBean releaseDataBean = bean.getData();
                    if (releaseDataBean == null) {
                        if (mContext != null)
                            JSONAnalysis.getInstance().loadMsg(mContext, result);
                        return;
                    }
                    //获取车辆类型图片
                    String car_type_image_url = releaseDataBean.getCar_type_image_url();
                    if (!TextUtils.isEmpty(car_type_image_url)) {
                        QuikeCarImgBean quikeCarImgBean = new QuikeCarImgBean();
                        quikeCarImgBean.setCareImg(car_type_image_url);
                        // The image URL is serialized to a file under the key "quike_care_img".
                        SerializeUtils.writeToFile("quike_care_img", quikeCarImgBean);
                    }
                    //判断数据库中是否已有订单数据
                    OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                    if (lastOrderInfo != null) {
                        // Example: a local order with id 42 and state 1 and a reply with id 42 and
                        // state 1 return here, with no database write and no navigation.
                        if (releaseDataBean.getId() == lastOrderInfo.getOId()) {//是同一条数据
                            int state = releaseDataBean.getState();
                            if (lastOrderInfo.getState() == state) {
                                return;
                            }
                        }
                    }
                    //插入新的订单信息
                    if (lastOrderInfo != null) {
                        //判断获取到的最新的订单id和数据库中最新的订单id是否相同，不同则清空数据库中的数据，相同则更新数据库中的数据
                        if (lastOrderInfo.getOId() != releaseDataBean.getId()) {
                            DBManager.getInstance().clearOrderInfo();
                            DBManager.getInstance().insertOrderInfo(releaseDataBean);
                        } else {
                            DBManager.getInstance().updateOrderInfo(releaseDataBean, lastOrderInfo.getId());
                        }
                    } else {
                        DBManager.getInstance().insertOrderInfo(releaseDataBean);
                    }
                    int publish_type = releaseDataBean.getPublish_type();

                    if (speechView != null) {
                        HomePageResponseBean.DataBean.EntranceBean entractceBean = speechView.getEntractceBean();
                        //发单成功，记录使用的功能
                        if (careType == 0) {
                            entractceBean.setMenuId("1");
                        } else {
                            entractceBean.setMenuId("2");
                        }
                        new OrderRequestManager(mContext).newOrderProcess(releaseDataBean, entractceBean);
                        //返回到首页
                        speechView.doBackHomePage();
                    }
                } else {
                    int statusCode = JSONAnalysis.getInstance().getStatusRet(result);
                    // These two codes carry an existing order in data; its id is used to query the
                    // order details, and the app then returns home.
                    if (statusCode == ResponseConstant.RESPONSE_STATUS_403321 || statusCode == ResponseConstant.RESPONSE_STATUS_403320) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ReleaseResponseBean>() {
                        }.getType();
                        ReleaseResponseBean bean = gson.fromJson(result, type);
                        if (bean == null) {
                            if (mContext != null)
                                JSONAnalysis.getInstance().loadMsg(mContext, result);
                            return;
                        }
                        OrderInfoResponseBean releaseDataBean = bean.getData();
                        if (releaseDataBean == null) {
                            if (mContext != null)
                                JSONAnalysis.getInstance().loadMsg(mContext, result);
                            return;
                        }
                        long order_id = releaseDataBean.getId();
                        OrderRequestManager orderRequestManager = new OrderRequestManager(mContext);
                        orderRequestManager.queryOrderDetail(order_id, mContext);
                        if (speechView != null) {
                            speechView.doBackHomePage();
                        }
                    } else if (statusCode == ResponseConstant.RESPONSE_STATUS_401) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ReleaseResponseBean>() {
                        }.getType();
                        ReleaseResponseBean bean = gson.fromJson(result, type);
                        if (bean == null) {
                            if (mContext != null)
                                JSONAnalysis.getInstance().loadMsg(mContext, result);
                            return;
                        }
                        String message = bean.getMsg();
                        //登录信息过期
                        if (mContext != null) {
                            TaxiServiceManager.getInstance().removeUserMqttData(mContext);
                        }
                        LoginDataBean loginDataBean = new LoginDataBean();
                        //清除登录信息
                        SerializeUtils.writeToFile("userData", loginDataBean);
                        //跳转登录界面
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);

                        // The server's msg text is shown after the login screen has been started.
                        JSONAnalysis.getInstance().loadMsg(mContext, message);
                    }
                }
            }
        }
    };
    /**
     * This Handler uses the constructing thread's Looper. what 0 shows the progress dialog, 1
     * hides it, and any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                MyUtils.showProgress(mContext);
            if (msg.what == 1)
                MyUtils.dismissProgress();
        }
    };
}
