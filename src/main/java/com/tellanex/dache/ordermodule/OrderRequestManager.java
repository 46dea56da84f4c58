/*
 * Restores an in-progress taxi order by asking the server for its details and sending the user to
 * the screen that fits its state. queryOrderDetail sends a detail request, and queryOrderCallBack
 * reads the order state from the reply. Depending on that state it shows a toast, opens a pay
 * dialog, or opens TaxiActivity either directly or through a second trip query. For states 2, 6
 * and 7 the local cache of the last order is first synced with the server copy. For states 6 and 7
 * the driver is cached too, and queryTrip then sends a trip request; tripCallBack checks the
 * returned order id against the cache before opening the trip screen. Both callbacks finish
 * through stopWaiting, and a 401 reply wipes the stored login data and the order and driver
 * caches.
 */
package com.tellanex.dache.ordermodule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.request.OrderDetailBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CloseDisableEvent;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.mode.order.OrderMatchBean;
import com.tellanex.dache.mode.order.OrderTripEnterBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.view.PayDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OrderRequestManager {
    private static final String TAG = "OrderRequestManager";
    /**
     * Context kept from the constructor; both callbacks, haveOrder, newOrderProcess and
     * loadOrderTrip use this field, not the Context passed to queryOrderDetail, queryTrip or
     * queryOrderTrip.
     */
    private Context context;
    /**
     * Created once and rebound to the current context with init before each pay dialog is shown.
     */
    private PayDialogManager payDialogManager;

    public OrderRequestManager(Context context) {
        this.context = context;
        payDialogManager = new PayDialogManager();
    }

    /**
     * Only the progress message uses the passed context; the reply is handled by
     * queryOrderCallBack against the field context.
     */
    public void queryOrderDetail(long oId, Context context) {
        MyUtils.showProgress(context, context.getString(R.string.order_recovery));
        //请求服务器查询订单状态
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        orderDetailBean.setOrder_id(String.valueOf(oId));
        RequestManager.getInstance().detailOrder(orderDetailBean, queryOrderCallBack);
    }

    /**
     * Handles the order detail reply. A failure, an empty body, missing data, missing order_detail
     * or a null field context all end with stopWaiting(true), and the last three also post
     * OrderRefreshEvent(true).
     */
    private OkCallBack queryOrderCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            Logger.d("TripQueryOrderDetail--onFailure: " + e.getMessage());
            stopWaiting(true);
        }

        @Override
        public void onResponse(int requestCode, String response) {
            Logger.d("TripQueryOrderDetail--onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                stopWaiting(true);
                return;
            }
            // Only a status-ok reply is parsed; any other reply ends with stopWaiting(true) and
            // then the 401 check.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                Gson gson = new Gson();
                OrderDetailResponseBean orderDetailResponseBean = gson.fromJson(response, new TypeToken<OrderDetailResponseBean>() {
                }.getType());
                OrderDetailResponseBean.DataBean dataBean = orderDetailResponseBean.getData();
                if (dataBean == null) {
                    stopWaiting(true);
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }
                OrderInfoResponseBean data = dataBean.getOrder_detail();//order_detail
                OrderDetailResponseBean.DataBean.DriverDetailBean driverBean = dataBean.getDriver_detail();//driver_detail
                if (data == null) {
                    stopWaiting(true);
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }
                int orderStatus = data.getState();
                if (context == null) {
                    stopWaiting(true);
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    return;
                }
                // Dismisses the progress without posting CloseDisableEvent. Branches that stay on
                // this screen then call stopWaiting(true) to post it, while states 2, 4, 5, 6 and
                // 7 move on without it.
                stopWaiting(false);
                if (orderStatus == 0) {
                    stopWaiting(true);
                    MyUtils.showToast(context, context.getString(R.string.order_cancel_use));
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                } else if (orderStatus == 1) {       //已完成待评论和支付

                    OrderDetailResponseBean.DataBean.MatchBean matchBean = dataBean.getMatch();
                    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = dataBean.getPay_menu();
                    // With no match or no pay menu the callback returns without posting any event;
                    // the progress was already dismissed above.
                    if (matchBean == null || pay_menu == null) {
                        return;
                    }
                    int matchBeanState = matchBean.getState();
                    // A match state of 1 also returns here without showing the pay dialog.
                    if (matchBeanState == 1) {
                        return;
                    }
                    int price = matchBean.getFact_price();
                    long order_id = data.getId();
                    MyUtils.dismissProgress();
                    // Passes the match fact_price and the server order id straight through, so a
                    // fact_price of 1500 for order 42 reaches the dialog as price 1500 and id 42.
                    payDialogManager.init(context).showPayDialog(4, price, order_id, pay_menu);
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                    stopWaiting(true);
                } else if (orderStatus == 4) {
                    // States 4 and 5 leave the local cache alone and hand the whole detail data to
                    // TaxiActivity.
                    haveOrder(4, dataBean);
                } else if (orderStatus == 8) {
                    stopWaiting(true);
                    MyUtils.showToast(context, context.getString(R.string.have_to_pay));
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                } else if (orderStatus == 2) {       //未接单
                    // Passing null as the entrance means no orderEnterHome extra is added.
                    newOrderProcess(data, null);
                } else if (orderStatus == 6) {       //已接单
                    // States 6 and 7 share one path: loadOrderTrip caches the order and driver
                    // before querying the trip.
                    loadOrderTrip(data, driverBean);
                } else if (orderStatus == 5) {
                    haveOrder(5, dataBean);
                } else if (orderStatus == 7) {       //已完成待支付
                    loadOrderTrip(data, driverBean);
                }

            } else {
                stopWaiting(true);
                if (JSONAnalysis.getInstance().isStatusRet401(response)) {
                    //清除登录数据和订单缓存
                    SerializeUtils.writeToFile("userData", new LoginDataBean());
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                }
            }
        }
    };

    /**
     * Syncs the server order into the local cache and opens TaxiActivity in state 2. The cache
     * keeps one last order: a different id clears it before inserting, the same id updates that
     * row in place, and an empty cache just inserts. For example, cached OId 100 with incoming id
     * 101 clears and inserts 101, while incoming 100 updates row orderInfo.getId(). The cache is
     * written even when context is null; only the screen change is skipped.
     */
    public void newOrderProcess(OrderInfoResponseBean data, HomePageResponseBean.DataBean.EntranceBean thjEntracne) {
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo != null) {
            if (orderInfo.getOId() != data.getId()) {
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().insertOrderInfo(data);

            } else {
                DBManager.getInstance().updateOrderInfo(data, orderInfo.getId());
            }
        } else {
            DBManager.getInstance().insertOrderInfo(data);
        }
        if (context == null) {
            return;
        }
        OrderTripEnterBean enterBean = new OrderTripEnterBean();
        enterBean.setEnterType(1);
        enterBean.setState(2);
        enterBean.setOrderInfoResponseBean(data);
        // Sets the shared static business type from the order's publish type before the screen
        // opens.
        Constants.BUSINESS_TYPE = String.valueOf(data.getPublish_type());
        Intent intent = new Intent(context, TaxiActivity.class);
        intent.putExtra("orderEnter", enterBean);
        /** 页面跳转关闭 */
        MyApplication.getInstance().removeTaxiHomeActivity();
        // When an entrance is given, its menu id travels to TaxiActivity inside a HomeTypeEvent
        // extra.
        if (thjEntracne != null) {
            String natureIds = thjEntracne.getMenuId();
            intent.putExtra("orderEnterHome", new HomeTypeEvent(natureIds, true, false, 0.0, 0.0));
        }
        context.startActivity(intent);
        // IsShowBackButton(false) is posted only when Constants.getIsAppointment("") returns
        // false.
        if (!Constants.getIsAppointment("")) {
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
    }

    /**
     * Opens TaxiActivity with the given state and the raw detail data, leaving the local cache as
     * it was; does nothing without a context.
     */
    private void haveOrder(int state, OrderDetailResponseBean.DataBean data) {
        if (context == null) {
            return;
        }
        OrderTripEnterBean enterBean = new OrderTripEnterBean();
        enterBean.setEnterType(1);
        enterBean.setState(state);
        enterBean.setData(data);
        Intent intent = new Intent(context, TaxiActivity.class);
        intent.putExtra("orderEnter", enterBean);
        /** 页面跳转关闭 */
        MyApplication.getInstance().removeTaxiHomeActivity();
        context.startActivity(intent);
    }

    /**
     * Applies the same single-order cache sync as newOrderProcess, then stores the driver details
     * under the order's driver id.
     */
    private void loadOrderTrip(OrderInfoResponseBean data, OrderDetailResponseBean.DataBean.DriverDetailBean driverBean) {
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo != null) {
            if (orderInfo.getOId() != data.getId()) {
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().insertOrderInfo(data);
            } else {
                DBManager.getInstance().updateOrderInfo(data, orderInfo.getId());
            }
        } else {
            DBManager.getInstance().insertOrderInfo(data);
        }
        DBManager.getInstance().insertDriverInfo(Integer.valueOf(data.getDriver_id()), driverBean);

        // Only states 6 and 7 go on to the trip query, and only when the field context exists.
        if (data.getState() == 6
                || (data.getState() == 7)) {
            if (context == null) {
                return;
            }
            queryTrip(context);
        }
    }

    /**
     * Reads the serialized userData first; with no file, no data or no token, the order and driver
     * caches are cleared and no request is made. Otherwise it queries the trip for the last cached
     * order, if there is one.
     */
    public void queryTrip(Context context) {
        /*请求服务器查询订单状态*/
        //读取序列化的登录数据
        Object userData = SerializeUtils.readServiceListFromFile("userData");
        if (userData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) userData;
            if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().clearDriverInfo();
                return;
            }
        } else {
            DBManager.getInstance().clearOrderInfo();
            DBManager.getInstance().clearDriverInfo();
            return;
        }
        OrderInfo orderInfo = DBManager.getInstance().queryLastOrderInfo();
        if (orderInfo == null) {
            return;
        }
        //请求服务器查询订单状态
        queryOrderTrip(orderInfo.getOId(), context);
    }

    public void queryOrderTrip(long oId, Context context) {
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        orderDetailBean.setOrder_id(String.valueOf(oId));
        MyUtils.showProgress(context);
        RequestManager.getInstance().tripOrder(orderDetailBean, tripCallBack);
    }

    /**
     * Handles the trip reply. A missing layer (bean, data or order_price), a missing cached order,
     * or an order_price id that differs from the cached OId each end with stopWaiting(true) and no
     * screen change, so a reply for another order is ignored.
     */
    private OkCallBack tripCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            Logger.d("onFailure: " + e.getMessage());
            stopWaiting(true);
        }

        @Override
        public void onResponse(int requestCode, String response) {
            Logger.d("onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                stopWaiting(true);
                return;
            }
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                Gson gson = new Gson();
                OrderMatchBean orderMatchBean = gson.fromJson(response, new TypeToken<OrderMatchBean>() {
                }.getType());
                if (orderMatchBean == null) {
                    stopWaiting(true);
                    return;
                }
                OrderMatchBean.DataBean dataBean = orderMatchBean.getData();
                if (dataBean == null) {
                    stopWaiting(true);
                    return;
                }
                OrderUpcarBean.DataBean bean = dataBean.getOrder_price();
                if (bean == null) {
                    stopWaiting(true);
                    return;
                }
                long order_id = bean.getOrder_id();
                OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
                if (orderInfo == null) {
                    stopWaiting(true);
                    return;
                }
                if (order_id != orderInfo.getOId()) {
                    stopWaiting(true);
                    return;
                }
                // The intent is built up front but only started when a branch sets enterBean.
                Intent intent = new Intent(context, TaxiActivity.class);
                OrderTripEnterBean enterBean = null;
                // The branch follows the state of the cached order, not any state in this reply.
                if (orderInfo.getState() == 7) {
                    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = dataBean.getPay_menu();
                    List<VouchersBean> coupons = dataBean.getVouchers();
                    OrderDetailResponseBean.DataBean.MatchPosition startmatch_position = dataBean.getMatch_position();
                    enterBean = new OrderTripEnterBean();
                    enterBean.setState(7);
                    enterBean.setEnterType(1);
                    enterBean.setOrderUpcarBean(bean);
                    enterBean.setPay_menu(pay_menu);
                    enterBean.setVouchers(coupons);
                    enterBean.setMatchPosition(startmatch_position);
                    intent.putExtra("orderEnter", enterBean);
                } else if (orderInfo.getState() == 8) {
                    MyUtils.showToast(context, context.getString(R.string.have_to_pay));
                    //显示下单按钮
                    EventBus.getDefault().post(new OrderRefreshEvent(true));
                } else {
                    // A cached state at or below 6 is raised to 6 before entering. For example,
                    // cached state 5 for order 100 is stored as 6 and TaxiActivity opens with
                    // state 6; a cached state of 9 keeps its value but still enters with state 6.
                    if (orderInfo.getState() <= 6) {
                        DBManager.getInstance().updateOrderInfo(String.valueOf(bean.getOrder_id()), 6);
                    }
                    enterBean = new OrderTripEnterBean();
                    enterBean.setState(6);
                    enterBean.setEnterType(1);
                    enterBean.setOrderUpcarBean(bean);
                    intent.putExtra("orderEnter", enterBean);
                }
                if (enterBean != null) {
                    /** 页面跳转关闭 */
                    MyApplication.getInstance().removeTaxiHomeActivity();
                    context.startActivity(intent);
                }
                // A successful reply dismisses the progress without CloseDisableEvent, and that
                // includes the state 8 path.
                stopWaiting(false);
            } else {
                if (JSONAnalysis.getInstance().isStatusRet401(response)) {
                    //清除登录数据和订单缓存
                    SerializeUtils.writeToFile("userData", new LoginDataBean());
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                }
                stopWaiting(true);
            }
        }
    };

    /**
     * Every call dismisses the progress; font true also posts CloseDisableEvent(true) first.
     */
    private void stopWaiting(boolean font) {
        if (font) {
            EventBus.getDefault().post(new CloseDisableEvent(true));
        }
        MyUtils.dismissProgress();
    }
}
