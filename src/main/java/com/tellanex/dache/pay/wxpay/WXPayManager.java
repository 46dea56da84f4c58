/*
 * Singleton that starts WeChat payments: each pay method posts a request to the server with the
 * shared wxCallBack, and that callback turns a successful reply into a PayReq sent through the
 * WeChat API. init must run first, since it creates the API and stores the Context used for
 * progress dialogs, toasts and error messages. If the API was never created, a successful reply is
 * parsed but nothing is sent. Payment completion reaches the caller separately: setOnPayListener
 * subscribes the instance to EventBus, and each Event.WXPay is passed on to that listener.
 */
package com.tellanex.dache.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.WalkingRechargPayInfoBean;
import com.tellanex.dache.beans.request.AlipayPayRequestBean;
import com.tellanex.dache.beans.request.PayModeRequestBean;
import com.tellanex.dache.beans.request.PayTypeRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.region.PayFragment;
import com.tellanex.dache.mode.event.Event;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.WXSignatureBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付
 */
public class WXPayManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static WXPayManager wxPayManager;
    /**
     * Replaced by each init call; may be null, so most uses check it first.
     */
    private Context context;
    private CommonlyDialogManager commonlyDialogManager;

    /**
     * Created once by the first init and then kept. While it is null, successful server replies
     * are not turned into a payment request.
     */
    private IWXAPI api;
    /**
     * Called only from onEventMainThred. Setting it also adds or removes the EventBus
     * registration.
     */
    private PayFragment.OnPayListener mOnPayListener;//走动页面

    //走动充值
    private OkCallBack wxIssCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int status, String response) {

        }
    };

    /**
     * 超级会员支付回调
     */
    private OkCallBack payCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("SuperVipActivity", "onFailure: " + e);
        }

        @Override
        public void onResponse(int status, String response) {
            Log.e("SuperVipActivity", "onResponse: " + response);
            if (response != null) {
                boolean retStatus = JSONAnalysis.getInstance().isStatusRet(response);
                JSONAnalysis.getInstance().getMsg(response);
                if (retStatus) {//成功
                    String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
                    WalkingRechargPayInfoBean walkingRechargPayInfoBean = JSONAnalysis.gsonToBean(dataMsg, WalkingRechargPayInfoBean.class);
                    if (walkingRechargPayInfoBean != null) {
                        PayReq request = new PayReq();
                        request.appId = walkingRechargPayInfoBean.getAppid();
                        request.partnerId = walkingRechargPayInfoBean.getPartnerid();
                        request.prepayId = walkingRechargPayInfoBean.getPrepayid();
                        request.nonceStr = walkingRechargPayInfoBean.getNoncestr();
                        request.timeStamp = String.valueOf(walkingRechargPayInfoBean.getTimestamp());
                        request.packageValue = walkingRechargPayInfoBean.getPackageX();
                        request.sign = walkingRechargPayInfoBean.getSign();
                        request.signType = "md5";
                        if (api != null) {
                            boolean sendReq = api.sendReq(request);
                            Log.e("WXPayManager", "onResponse: " + sendReq);
                        }
                    }
                } else {
                    JSONAnalysis.getInstance().loadMsg(context, response);
                }
            }
        }
    };

    /**
     * 微信回调
     */
    private OkCallBack wxCallBack = new OkCallBack() {
        // Hides the progress dialog that the pay methods show, then shows a request-error toast if
        // a context is set.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (context != null) {
                MyUtils.showToast(context, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int status, String response) {
            // Hidden first, so every reply clears the progress dialog, whatever the outcome.
            MyUtils.dismissProgress();
            Log.e("WXPayManager", "onResponse: " + response);
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) {
                int wxError = JSONAnalysis.getInstance().getStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                // A 403705 status only gets a dialog when the current context is an OnMapActivity.
                // Other contexts, or other error codes, get the generic server message. The early
                // return means a failed status never reaches payment.
                if (context instanceof OnMapActivity) {
                    // 403705: 已有待支付订单
                    if (wxError == ResponseConstant.RESPONSE_STATUS_403705) {
                        // Created on first need and reused for later 403705 replies.
                        if (commonlyDialogManager == null) {
                            commonlyDialogManager = new CommonlyDialogManager();
                        }
                        commonlyDialogManager.showDialogTip((Activity) context, msg, true);
                    } else if (context != null) {
                        JSONAnalysis.getInstance().loadMsg(context, response);
                    }
                } else if (context != null) {
                    JSONAnalysis.getInstance().loadMsg(context, response);
                }
                return;
            }
            // On success, the whole reply is parsed into WXSignatureBean. Its data fields are then
            // copied one for one into the PayReq; the timestamp is passed through as a string and
            // signType is always "md5".
            Gson gson = new Gson();
            WXSignatureBean wxSignatureBean = gson.fromJson(response, new TypeToken<WXSignatureBean>() {
            }.getType());
            if (wxSignatureBean != null && wxSignatureBean.getData() != null) {
                WXSignatureBean.DataBean dataBean = wxSignatureBean.getData();
                PayReq request = new PayReq();
                request.appId = dataBean.getAppid();
                request.partnerId = dataBean.getPartnerid();
                request.prepayId = dataBean.getPrepayid();
                request.nonceStr = dataBean.getNoncestr();
                request.timeStamp = dataBean.getTimestamp();
                request.packageValue = dataBean.getPackageX();
                request.sign = dataBean.getSign();
                request.signType = "md5";
                // The boolean only says whether the request was handed to WeChat, and it is only
                // logged. The payment result is not read here; the listener hears of it only
                // through Event.WXPay.
                if (api != null) {
                    boolean sendReq = api.sendReq(request);
                    Log.e("WXPayManager", "onResponse: " + sendReq);
                }
            } else {
                JSONAnalysis.getInstance().loadMsg(context, response);
            }
        }
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private WXPayManager() {

    }

    /**
     * Runs on the main thread for each Event.WXPay posted while this instance is registered. It
     * does nothing if no listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(Event.WXPay wxPay) {
        if (mOnPayListener != null) {
            mOnPayListener.onSuccess();
        }
    }

    /**
     * A non-null listener registers this instance with the default EventBus, and null unregisters
     * it. The isRegistered checks prevent a second register call, which EventBus rejects, and an
     * unregister call when not registered. Pass null when the caller goes away, so events stop and
     * the listener reference is dropped.
     */
    public void setOnPayListener(PayFragment.OnPayListener onPayListener) {
        this.mOnPayListener = onPayListener;
        //注册EventBus
        if (onPayListener != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Lazily creates the single instance on first use.
     */
    public static WXPayManager getInstance() {
        if (wxPayManager == null) {
            wxPayManager = new WXPayManager();
        }
        return wxPayManager;
    }

    /**
     * 注册APPID
     *
     * @param context
     */
    public WXPayManager init(Context context) {
        // The API is created and the app id registered with the first context only. Later calls
        // keep that API and only replace the stored context. The return value is the shared
        // instance, which allows getInstance().init(ctx).pay(...).
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, WXConstants.APP_ID);
            api.registerApp(WXConstants.APP_ID);
        }
        this.context = context;
        return wxPayManager;
    }

    /**
     * 超级会员
     */
    public void pay(int priceId, int type) {
        // Sends type and price_id to the super-VIP endpoint, and wxCallBack handles the reply. The
        // progress dialog is only shown when a context is set.
        if (context != null) {
            MyUtils.showProgress(context);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("price_id", priceId);
        RequestManager.getInstance().postSuperVipPay(map, wxCallBack);
    }


    /**
     * 支付
     */
    public void pay(int payType, String amount, long orderId, long voucher_id) {
        // The order id sent depends on payType. Type 3 keeps the orderId argument. Types 1 and 2
        // replace it with the id of the last cached order, or 0 if there is none, and any other
        // type sends 0 with an empty subject and body. Example: pay(1, "10.00", 99, 5) with a
        // cached order id 42 sends order_no and order_id "42", amount "10.00" and voucher 5.
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        String subject = "";
        String body = "";
        if (payType == 3) {//超时费
            payType = 3;
            subject = "超时费支付";
            body = "超时费支付";
        } else if (payType == 1) {
            payType = 1;
            subject = "订单支付";
            body = "订单支付";
            if (lastOrderInfo != null) {
                orderId = lastOrderInfo.getOId();
            } else {
                orderId = 0;
            }
        } else if (payType == 2) {
            payType = 2;
            subject = "免单支付";
            body = "免单支付";
            if (lastOrderInfo != null) {
                orderId = lastOrderInfo.getOId();
            } else {
                orderId = 0;
            }
        } else {
            orderId = 0;
        }
        AlipayPayRequestBean alipayPayRequestBean = new AlipayPayRequestBean();
        alipayPayRequestBean.setSubject(subject);
        alipayPayRequestBean.setBody(body);
        // The same id fills both order_no and order_id.
        alipayPayRequestBean.setOrder_no(String.valueOf(orderId));
        alipayPayRequestBean.setOrder_id(String.valueOf(orderId));
        alipayPayRequestBean.setAmount(amount);
        alipayPayRequestBean.setVoucher_id(voucher_id);
        if (context != null) {
            MyUtils.showProgress(context);
        }
        // payType goes to getWX next to the bean; the bean itself does not carry it.
        RequestManager.getInstance().getWX(payType, alipayPayRequestBean, wxCallBack);
    }


    /**
     * 微信实名认证
     *
     * @param payType
     */
    public void payReal(int payType) {
        // Posts only the pay type to the real-name face-verification payment endpoint. The reply
        // follows the same wxCallBack path.
        if (context != null) {
            MyUtils.showProgress(context);
        }
        PayTypeRequestBean bean = new PayTypeRequestBean();
        bean.setPay_type(payType);
        RequestManager.getInstance().postRealNameFacePay(bean, wxCallBack);
    }

    /**
     * 顺风车支付
     *
     * @param orderId
     */
    public void paySFWechat(long orderId, long receiveId) {

        // The order id is always set. receiveId is only set when it is positive, so 0 or a
        // negative value leaves the bean's default.
        PayModeRequestBean bean = new PayModeRequestBean();
        bean.setSfcOrderId(orderId);
        if (context != null) {
            MyUtils.showProgress(context);
        }
        if (receiveId > 0) {
            bean.setReceiveId(receiveId);
        }
        RequestManager.getInstance().requestPayWX(bean, wxCallBack);
    }


}
