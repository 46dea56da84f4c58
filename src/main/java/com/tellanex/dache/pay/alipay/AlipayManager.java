/*
 * Drives Alipay payments for several kinds of purchase through one shared instance. Each entry
 * method builds a request, sends it through RequestManager and hands the reply to alipayCallBack.
 * On a success status, that callback reads a signed payment string from the reply and runs the
 * blocking SDK payV2 call on a new thread. The SDK result comes back to mHandler as an
 * SDK_PAY_FLAG message, and the handler picks whom to notify from the pay listener, the type of
 * the stored activity and the payType field. Callers must call setContext with a live activity
 * first, because the callbacks and the handler read that field when the reply arrives.
 */
package com.tellanex.dache.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.beans.WalkingRechargPayInfoBean;
import com.tellanex.dache.beans.request.AlipayPayRequestBean;
import com.tellanex.dache.beans.request.PayModeRequestBean;
import com.tellanex.dache.beans.request.PayTypeRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.region.PayFragment;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.mode.event.RealNamePayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.AlipaySignatureBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.supervipmodule.SuperVipActivity;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AlipayManager {
    /**
     * Lazily created singleton, so the activity, listener and payType fields carry over between
     * payments until something overwrites them.
     */
    private static AlipayManager alipayManager;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    Activity activity;
    /**
     * Only payOrder writes this field, so pay, payReal and paySFAlipay reuse whatever value the
     * last payOrder left; the handler consults it only when no listener or special activity
     * matched.
     */
    private int payType = 0;//支付的类型，0不是线路订单，1订单支付，2免单支付,3超时费支付
    /**
     * When set, this takes precedence over every activity-specific success path in mHandler, and
     * nothing here clears it.
     */
    private PayFragment.OnPayListener mOnPayListener;
    /**
     * Created on first need and then reused for the 403705 tip dialog on the map page.
     */
    CommonlyDialogManager commonlyDialogManager;

    public void setOnPayListener(PayFragment.OnPayListener listener) {
        this.mOnPayListener = listener;
    }

    private AlipayManager() {

    }

    public static AlipayManager getInstance() {
        if (null == alipayManager) {
            alipayManager = new AlipayManager();
        }
        return alipayManager;
    }

    /**
     * Returns the singleton so calls can be chained, e.g. getInstance().setContext(this).pay(id,
     * type).
     */
    public AlipayManager setContext(Activity ac) {
        this.activity = ac;
        return alipayManager;
    }

    /**
     * Membership purchase: posts the price id and type as a plain map, and the reply goes to
     * alipayCallBack like every other entry point here.
     */
    public void pay(int priceId, int type) {
        if (null != activity) {
            MyUtils.showProgress(activity);
        }
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("type", type);
        stringObjectMap.put("price_id", priceId);
        RequestManager.getInstance().postSuperVipPay(stringObjectMap, alipayCallBack);
    }

    /**
     * 订单支付、免单支付、超时费支付
     * @param type 1订单支付，2免单支付，3超时费支付
     * @param amount
     */
    public void payOrder(int type, String amount, long sfcOrderId, long voucherId) {
        // Returns before payType is set, so an early return leaves the previous type in place.
        if (null==activity){
            return;
        }
        this.payType = type;
        // Read before the type check, though only types 1 and 2 use it; a missing cached order
        // leaves orderId at 0.
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        String subject = "";
        String body = "";
        long orderId = 0;
        // Type 3 pays against the given sfcOrderId, while types 1 and 2 use the id of the last
        // cached order; any other type keeps an empty subject and body and order id 0, sent as the
        // string "0".
        if (type == 3) {
            subject = "超时费支付";
            body = "超时费支付";
            orderId = sfcOrderId;
        } else if (type == 1) {
            subject = "订单支付";
            body = "订单支付";
            if (orderInfo != null) {
                orderId = orderInfo.getOId();
            }
        } else if (type == 2) {
            subject = "免单支付";
            body = "免单支付";
            if (orderInfo != null) {
                orderId = orderInfo.getOId();
            }
        }
        AlipayPayRequestBean payRequest = new AlipayPayRequestBean();
        payRequest.setSubject(subject);
        payRequest.setBody(body);
        // The same id string fills both order_no and order_id.
        payRequest.setOrder_no(String.valueOf(orderId));
        payRequest.setOrder_id(String.valueOf(orderId));
        payRequest.setAmount(amount);
        payRequest.setVoucher_id(voucherId);
        MyUtils.showProgress(activity);
        RequestManager.getInstance().getAlipay(type, payRequest, alipayCallBack);
    }

    /**
     * 实名制认证支付
     * @param payType
     */
    public void payReal(int payType) {
        // Unlike the other entry points this shows no progress dialog, and the parameter shadows
        // the payType field, which stays unchanged.
        PayTypeRequestBean requestBean = new PayTypeRequestBean();
        requestBean.setPay_type(payType);
        RequestManager.getInstance().postRealNameFacePay(requestBean, alipayCallBack);
    }

    /**
     * Pays a ride order by its id; 0 or a negative conponId sends no coupon.
     */
    public void paySFAlipay(long id, long conponId) {
        PayModeRequestBean requestBean = new PayModeRequestBean();
        requestBean.setSfcOrderId(id);
        if (null!=activity){
            MyUtils.showProgress(activity);
        }
        if (conponId > 0) {//大于0时才带上优惠券
            requestBean.setReceiveId(conponId);
        }
        RequestManager.getInstance().requestPayAlipay(requestBean, alipayCallBack);
    }

    /**
     * 支付宝支付总回调
     */
    private OkCallBack alipayCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (null!=activity){
                MyUtils.showToast(activity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String response) {
            // The progress dialog is dismissed on every reply, including replies to payReal, which
            // never showed one.
            MyUtils.dismissProgress();
            Log.e("AlipayManager", "onResponse: "+response );
            if (JSONAnalysis.getInstance().isStatusRet(response)) {//返回支付签名
                AlipaySignatureBean alipaySignatureBean = new Gson().fromJson(response, new TypeToken<AlipaySignatureBean>() {
                }.getType());
                // A null bean or a missing data part hands the raw reply to loadMsg and stops
                // without starting a payment.
                if (alipaySignatureBean == null) {
                    JSONAnalysis.getInstance().loadMsg(activity, response);
                    return;
                }
                AlipaySignatureBean.DataBean dataBean = alipaySignatureBean.getData();
                if (dataBean == null) {
                    JSONAnalysis.getInstance().loadMsg(activity, response);
                    return;
                }
                // This signed order string is passed unchanged to payV2.
                String url = dataBean.getUrl();
                //唤起支付宝
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // The activity field is read again when the thread runs, so clearing it
                        // between the reply and the thread start skips the payment.
                        if (null==activity){
                            return;
                        }
                        PayTask alipay = new PayTask(activity);
                        // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                        // thread; the true flag asks the SDK to show its loading view.
                        Map<String, String> result = alipay.payV2(url, true);
                        Log.i("msp", result.toString());
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result map travels to mHandler, so the outcome is handled on the
                        // handler's thread rather than this worker thread.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {//支付失败，错误回调
                int errorCode = JSONAnalysis.getInstance().getStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (activity instanceof OnMapActivity && errorCode == ResponseConstant.RESPONSE_STATUS_403705) {//地图页遇到403705时只弹提示框
                    // The dialog manager is created once and kept for later 403705 replies.
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    commonlyDialogManager.showDialogTip(activity, msg, true);
                } else if (null!=activity){
                    JSONAnalysis.getInstance().loadMsg(activity, response);
                }
            }
        }
    };

    /**
     * Reads the data part of the reply into WalkingRechargPayInfoBean and launches payV2 the same
     * way as alipayCallBack; a failed status is dropped without any message, and a failed request
     * does nothing.
     */
    private OkCallBack payCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            if (response != null) {
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (isSuccess) {
                    WalkingRechargPayInfoBean sPayOrder = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), WalkingRechargPayInfoBean.class);
                    if (null != sPayOrder) {
                        String url = sPayOrder.getUrl();
                        //唤起支付宝
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(url, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        JSONAnalysis.getInstance().loadMsg(activity, response);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (null != mOnPayListener) {
                            // Checks run in order: listener first, then the activity's type, then
                            // payType; only the first match acts.
                            mOnPayListener.onSuccess();
                        } else if (activity instanceof OnMapActivity) {
                            ((OnMapActivity) activity).hideFragment(true, 1000);
                        } else if (activity instanceof SuperVipActivity) {
                            ((SuperVipActivity) activity).getIsSvip();//重新刷新会员状态
                        } else if (activity instanceof CertificationPayActivity) {
                            EventBus.getDefault().post(new RealNamePayEvent(true));
                        } else {
                            // Reached only for other activities: payType 0 ends here with no
                            // event, 1 and 2 also notify a TaxiActivity, and every other value, 3
                            // included, only posts OrderRefreshEvent. Example: after payOrder(3,
                            // ...) on a TaxiActivity, goPaySuccessful is skipped but the refresh
                            // event is still posted.
                            if (payType == 0) {
                                return;
                            } else if (payType == 1 || payType == 2) {
                                if (null != activity && activity instanceof TaxiActivity) {
                                    ((TaxiActivity) activity).goPaySuccessful();//如果是订单支付成功,通知地图刷新订单状态
                                }
                            }
                            EventBus.getDefault().post(new OrderRefreshEvent(true));
                        }
                    } else {
                        // 支付失败
                        if (null==activity){
                            return;
                        }
                        // Every status other than 9000 shows this same hint.
                        MyUtils.showToast(activity, activity.getString(R.string.pay_failure_hint));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
}
