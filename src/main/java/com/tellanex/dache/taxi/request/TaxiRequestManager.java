/*
 * Handles the taxi screen's server calls. Each public method builds a request bean and passes it
 * to the shared RequestManager together with one of the OkCallBack fields. That callback parses
 * the JSON with Gson only after JSONAnalysis reports a success status. Results go to three places:
 * the order and driver cache in DBManager, the recovery flag on MyApplication, and the
 * TaxiActivity given at construction, which is moved to the page that fits the order's server
 * state. Order recovery is a chain: queryLocalOrderInfo checks the saved login and the cached
 * order, then asks for the order detail or the trip, and loadOrderTrip stores the order and driver
 * and calls queryLocalOrderInfo again with type 1, so the trip request follows.
 */
package com.tellanex.dache.taxi.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.request.CallingModifyRequestBean;
import com.tellanex.dache.beans.request.CallingRequestBean;
import com.tellanex.dache.beans.request.GetRedInfoRequestBean;
import com.tellanex.dache.beans.request.OrderDetailBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.mode.data.SerializableObjManager;
import com.tellanex.dache.mode.event.CallingModifyEvent;
import com.tellanex.dache.mode.gson.ResponeType;
import com.tellanex.dache.mode.order.OrderMatchBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.mode.user.UserManager;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.redmodule.RedBodActivity;
import com.tellanex.dache.redmodule.RedListInfoActivity;
import com.tellanex.dache.respone.bean.CallingDataBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.respone.bean.ReleaseResponseBean;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.respone.bean.UserConfigInfoBean;
import com.tellanex.dache.respone.bean.UserSettingResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.respone.manager.ResponseManager;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.view.PayDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 打车模块网络请求管理
 */
public class TaxiRequestManager {
    public static final String TAG = TaxiRequestManager.class.getSimpleName();
    /**
     * Retry counter for the settings request; getUserConfig overwrites it and setCallback
     * increments it on each failure, so both share this one field.
     */
    int count = 0;
    /**
     * Callback for the user settings request; a failed call is retried after a delay, and a
     * successful reply is handed to UserManager.
     */
    OkCallBack setCallback = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Starting from getUserConfig(0): failures raise count to 1, 2 and 3, and each
            // schedules a retry; the fourth failure makes it 4 and stops, giving four attempts in
            // all.
            count++;
            if (count <= 3) {
                // The retry passes the current count back in, so getUserConfig keeps the value
                // instead of resetting it; the no-argument Handler posts to the Looper of the
                // thread running onFailure.
                new Handler().postDelayed(() -> getUserConfig(count), 3000);
            }
        }

        @Override
        public void onResponse(int code, String response) {
            // An empty body ends here without a retry; only onFailure schedules retries.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            //解析用户基本配置
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                Gson gson = new Gson();
                UserSettingResponseBean userSettingResponseBean = gson.fromJson(response, new TypeToken<UserSettingResponseBean>() {
                }.getType());
                UserConfigInfoBean userConfigBean = userSettingResponseBean.getData();
                UserManager.getInstance().editUserSettingInfo(userConfigBean);
            }
        }
    };
    /**
     * Set only by the one-argument constructor and cleared by destroy; each callback checks it for
     * null before touching the screen.
     */
    private TaxiActivity taxiActivity;
    /**
     * Built in both constructors; only the pending-payment branch of queryOrderCallBack uses it.
     */
    private PayDialogManager payDialogManager;

    public TaxiRequestManager(TaxiActivity taxiActivity) {
        this.taxiActivity = taxiActivity;
        payDialogManager = new PayDialogManager();
    }

    /**
     * Gives an instance with no activity: requests and cache writes still run, but the steps that
     * need the page are skipped.
     */
    public TaxiRequestManager() {
        payDialogManager = new PayDialogManager();
    }

    /**
     * Drops the page reference so that replies arriving later stop updating it; requests already
     * sent still complete.
     */
    public void destroy() {
        taxiActivity = null;
    }

    /**
     * 用户基本配置
     */
    public void getUserConfig(int count) {
        this.count = count;
        RequestManager.getInstance().getSetting(setCallback);
    }

    /**
     * Car types and services offered in the area with this code; the answer goes through
     * taxiTakesCallBack (cache "carTypeData" and the taxi page).
     */
    public void requestTakes(String cityCode) {
        RequestManager.getInstance().getTakes(cityCode, taxiTakesCallBack);
    }

    /**
     * 定制车型/服务等
     */
    private OkCallBack taxiTakesCallBack = new OkCallBack() {

        // A failure is ignored: nothing is cached and the page is left as it is.
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int code, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            //请求成功
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                TakesBean bean = new Gson().fromJson(response, new TypeToken<TakesBean>() {
                }.getType());
                // The parsed bean or its data may be null, and either case ends handling before
                // anything is written.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                TakesBean.DataBean dataBean = bean.getData();

                // The data is cached before the menu check, so a reply with an empty car menu is
                // still written to "carTypeData" but never reaches the page.
                SerializeUtils.writeToFile("carTypeData", dataBean);


                List<TakesBean.DataBean.CarMenuBean> car_menu = dataBean.getCar_menu();

                if (car_menu == null || car_menu.size() <= 0) {
                    return;
                }
                if (taxiActivity != null) {
                    // setTakes is called twice, first with the whole data and then with the menu
                    // list alone.
                    taxiActivity.setTakes(dataBean);
                    taxiActivity.setTakes(car_menu);
                }
            }
        }
    };

    /**
     * 获取订单详情
     */
    OkCallBack queryOrderCallBack = new OkCallBack() {

        // Handles the order detail reply for an order the page already knows; a failure only
        // closes the progress dialog.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int code, String response) {
            // The dialog is closed before parsing, so every early return below leaves it closed.
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(response)) return;
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                OrderDetailResponseBean orderDetailResponseBean = new Gson().fromJson(response, new TypeToken<OrderDetailResponseBean>() {
                }.getType());
                OrderDetailResponseBean.DataBean dataBean = orderDetailResponseBean.getData();
                if (dataBean == null) {
                    return;
                }
                OrderInfoResponseBean orderInfoResponseBean = dataBean.getOrder_detail();
                OrderDetailResponseBean.DataBean.DriverDetailBean driverDetailBean = dataBean.getDriver_detail();

                // Both the order detail and the driver detail are required, even for states whose
                // branch never uses the driver.
                if (orderInfoResponseBean == null
                        || driverDetailBean == null) {
                    return;
                }
                // orderState comes from the server and cstate is the page's own state; each branch
                // needs a match of the two. For example, server state 4 with the page at 2 calls
                // receivedOrder(0, 0, ...), with the page at 1 it calls receivedOrder(1, 0, ...),
                // and with the page at 3 or above nothing happens.
                int orderState = orderInfoResponseBean.getState();
                if (taxiActivity == null) return;
                int cstate = taxiActivity.getState();

                if (orderState == 0) {
                    return;
                } else if (orderState == 1) {//待支付
                    OrderDetailResponseBean.DataBean.MatchBean matchBean = dataBean.getMatch();
                    List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeanList = dataBean.getPay_menu();
                    if (matchBean == null || payMenuBeanList == null) return;
                    if (matchBean.getState() == 1) return;//已经支付
                    // The amount and the order id are taken as received and passed to the pay
                    // dialog together with the pay menu.
                    int needPayFee = matchBean.getFact_price();
                    long orderId = orderInfoResponseBean.getId();
                    payDialogManager.init(taxiActivity).showPayDialog(4, needPayFee, orderId, payMenuBeanList);
                } else if (orderState == 4 && cstate == 2) {//待接驾
                    taxiActivity.receivedOrder(0, 0, dataBean);
                } else if (orderState == 4 && cstate < 2) {//待接驾无行程中
                    taxiActivity.receivedOrder(1, 0, dataBean);
                } else if (orderState == 6 && cstate < 6) {//行程中
                    // The flag is set to 0 before loadOrderTrip because its follow-up
                    // queryLocalOrderInfo sends nothing while the flag is 1 or 2.
                    MyApplication.getInstance().setIsRecovery(0);
                    loadOrderTrip(orderInfoResponseBean, driverDetailBean);
                } else if (orderState == 5 && cstate == 4) {//待上车
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(0, 1, dataBean);
                } else if (orderState == 5 && cstate < 4) {//待上车无ui
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(1, 1, dataBean);
                } else if (orderState == 7 && cstate < 7) {//待评价
                    MyApplication.getInstance().setIsRecovery(0);
                    loadOrderTrip(orderInfoResponseBean, driverDetailBean);
                }
            }
        }
    };
    /**
     * 查询订单状态回调
     */
    OkCallBack orderStatusCallBack = new OkCallBack() {
        // Only the status check runs on this reply; its result is not stored, and neither the
        // cache nor the page changes here.
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int code, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONAnalysis.getInstance().isStatusRet(response);
        }
    };
    /**
     * 获取订单详情回调
     */
    private OkCallBack queryOrderHomeCallBack = new OkCallBack() {
        // Handles the home-page recovery reply; on failure, setting the flag back to 0 lets a
        // later queryLocalOrderInfo try again.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyApplication.getInstance().setIsRecovery(0);
        }

        @Override
        public void onResponse(int code, String response) {
            // Unlike queryOrderCallBack, each exit here both closes the dialog and sets the
            // recovery flag, so recovery does not stay marked as running.
            if (TextUtils.isEmpty(response)) {
                MyUtils.dismissProgress();
                MyApplication.getInstance().setIsRecovery(0);
                return;
            }
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                OrderDetailResponseBean orderDetailResponseBean = new Gson().fromJson(response, new TypeToken<OrderDetailResponseBean>() {
                }.getType());
                OrderDetailResponseBean.DataBean dataBean = orderDetailResponseBean.getData();
                // The null check on data keeps a reply without data on the same exit path as a
                // missing order.
                OrderInfoResponseBean orderInfoResponseBean = dataBean == null ? null : dataBean.getOrder_detail();

                if (orderInfoResponseBean == null || taxiActivity == null) {
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(0);
                    return;
                }
                // The driver detail may be null here; only the state 6 and 7 branches use it,
                // passing it to loadOrderTrip.
                OrderDetailResponseBean.DataBean.DriverDetailBean driverDetailBean = dataBean.getDriver_detail();
                int orderState = orderInfoResponseBean.getState();
                int cstate = taxiActivity.getState();

                if (orderState == 4 && cstate == 2) {
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(0, 0, dataBean);
                } else if (orderState == 4 && cstate < 2) {//无ui
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(1, 0, dataBean);
                } else if (orderState == 0 || orderState == 1 || orderState == 8) {
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    //删除缓存
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                } else if (orderState == 2 && cstate < 2) {
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    newOrderProcess(orderInfoResponseBean);
                } else if (orderState == 6 && cstate < 6) {//行程中
                    // The dialog opened by queryOrderDetailHome stays open here; loadOrderTrip
                    // leads to queryOrderTrip, and tripCallBack closes it.
                    MyApplication.getInstance().setIsRecovery(0);
                    loadOrderTrip(orderInfoResponseBean, driverDetailBean);
                } else if (orderState == 5 && cstate == 4) {//待上车
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(0, 1, dataBean);
                } else if (orderState == 5 && cstate < 4) {//待上车无ui
                    MyUtils.dismissProgress();
                    MyApplication.getInstance().setIsRecovery(2);
                    taxiActivity.receivedOrder(1, 1, dataBean);
                } else if (orderState == 7 && cstate < 7) {//待评价
                    MyApplication.getInstance().setIsRecovery(0);
                    loadOrderTrip(orderInfoResponseBean, driverDetailBean);
                }
            } else {//信息失败
                // A 401 reply replaces the saved "userData" with an empty LoginDataBean, which
                // queryLocalOrderInfo later reads as logged out, and clears both caches.
                if (JSONAnalysis.getInstance().isStatusRet401(response)) {
                    LoginDataBean loginDataBean = new LoginDataBean();
                    SerializeUtils.writeToFile("userData", loginDataBean);
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                }
                MyUtils.dismissProgress();
                MyApplication.getInstance().setIsRecovery(0);
            }
        }
    };

    /**
     * 查询订单行程信息
     */
    private OkCallBack tripCallBack = new OkCallBack() {
        // Handles the trip reply; a failure closes the dialog and frees the flag for another
        // recovery.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyApplication.getInstance().setIsRecovery(0);
        }

        @Override
        public void onResponse(int code, String response) {
            if (TextUtils.isEmpty(response)) {
                MyUtils.dismissProgress();
                MyApplication.getInstance().setIsRecovery(0);
                return;
            }
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                // The dialog is closed and the flag set to 2 as soon as the status is successful,
                // so the early returns below leave recovery marked as done.
                MyUtils.dismissProgress();
                MyApplication.getInstance().setIsRecovery(2);
                OrderMatchBean orderMatchBean = new Gson().fromJson(response, new TypeToken<OrderMatchBean>() {
                }.getType());
                if (orderMatchBean == null) {
                    return;
                }
                OrderMatchBean.DataBean dataBean = orderMatchBean.getData();
                if (dataBean == null) {
                    return;
                }
                OrderUpcarBean.DataBean orderPriceBean = dataBean.getOrder_price();
                if (orderPriceBean == null) {
                    return;
                }
                OrderInfo info = DBManager.getInstance().getLastOrderInfo();
                // The reply counts only if it belongs to the last cached order; a different order
                // id is ignored.
                if (info == null || orderPriceBean.getOrder_id() != info.getOId()) {
                    return;
                }

                //实时更新订单详情
                if (info.getState() == 7) {//待支付处理
                    if (taxiActivity != null) {
                        OrderDetailResponseBean.DataBean.MatchPosition matchPosition = dataBean.getMatch_position();
                        int currentState = taxiActivity.getState();
                        if (currentState < 7) {
                            List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeans = dataBean.getPay_menu();
                            List<VouchersBean> vouchersBeans = dataBean.getVouchers();
                            taxiActivity.goToPay(1, orderPriceBean, payMenuBeans, vouchersBeans, matchPosition);
                        }
                    }
                } else if (info.getState() <= 6) {//处于行程中
                    // The cached state is first set to 6; then a page below 5 calls
                    // goToDrivingPage(1, ...), a page at 5 calls goToDrivingPage(0, ...), and a
                    // page above 5 is left alone. For example, cached state 4 with the page at 3
                    // stores 6 and calls goToDrivingPage(1, true, price).
                    DBManager.getInstance().updateOrderInfo(String.valueOf(orderPriceBean.getOrder_id()), 6);//更新缓存中订单状态为行程中
                    if (taxiActivity != null) {
                        int currentState = taxiActivity.getState();
                        if (currentState < 5) {
                            taxiActivity.goToDrivingPage(1, true, orderPriceBean);
                        } else if (currentState == 5) {
                            taxiActivity.goToDrivingPage(0, true, orderPriceBean);
                        }
                    }
                }
            } else {//信息失败
                // Same logout handling as the home callback: a 401 empties the saved login and
                // clears both caches before the flag goes back to 0.
                if (JSONAnalysis.getInstance().isStatusRet401(response)) {
                    LoginDataBean loginDataBean = new LoginDataBean();
                    SerializeUtils.writeToFile("userData", loginDataBean);
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                }
                MyUtils.dismissProgress();
                MyApplication.getInstance().setIsRecovery(0);
            }
        }
    };

    /**
     * 获取订单详情
     */
    public void queryOrderDetail(long id) {
        // The dialog is shown only when a page exists, and queryOrderCallBack closes it; the
        // recovery flag is not touched here.
        if (taxiActivity != null) MyUtils.showProgress(taxiActivity);
        OrderDetailBean orderDetailBean = new OrderDetailBean();
        orderDetailBean.setOrder_id(String.valueOf(id));
        RequestManager.getInstance().detailOrder(orderDetailBean, queryOrderCallBack);
    }

    //获取订单状态
    public void requestOrderStatus() {
        // Asks for the order status; orderStatusCallBack receives the reply.
        RequestManager.getInstance().orderStatus(orderStatusCallBack);
    }

    /**
     * 查询缓存行程信息 首页
     */
    public void queryLocalOrderInfo(Context context, int type) {
        //判断用户是否登陆，没登陆不去缓存中查询行程
        Object obj = SerializeUtils.readServiceListFromFile("userData");
        // Three cases count as logged out: no saved file, a login without data, and data with a
        // null token. Each clears both caches and stops, and only a non-null token goes on.
        if (obj != null) {
            LoginDataBean login = (LoginDataBean) obj;
            if (login.getData() != null) {
                LoginDataBean.DataBean userInfo = login.getData();
                if (userInfo.getToken() == null) {
                    DBManager.getInstance().clearOrderInfo();
                    DBManager.getInstance().clearDriverInfo();
                    return;
                }
            } else {//空即未登录
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().clearDriverInfo();
                return;
            }
        } else {
            DBManager.getInstance().clearOrderInfo();
            DBManager.getInstance().clearDriverInfo();
            return;
        }


        // Recovery needs a cached order; with no cached order the method ends without a request.
        OrderInfo info = DBManager.getInstance().queryLastOrderInfo();
        int isRecovery = MyApplication.getInstance().getIsRecovery();
        if (info != null) {
            // A flag of 1 (request in flight) or 2 (already recovered) blocks a new request; 0 or
            // any other value lets it through.
            if (isRecovery != 1 && isRecovery != 2) {//不在恢复中
                long orderId = info.getOId();
                if (type == 0) {//首页
                    queryOrderDetailHome(orderId, context);
                } else {//行程，可能已经结束
                    queryOrderTrip(orderId, context);
                }
            }
        }
    }

    /**
     * 恢复订单详情 首页
     */
    public void queryOrderDetailHome(long id, Context context) {
        // Shows the recovery dialog and sets the flag to 1 before sending, so queryLocalOrderInfo
        // calls made while this is in flight start nothing; context must be non-null for
        // getString.
        MyUtils.showProgress(context, context.getString(R.string.order_recovery));
        MyApplication.getInstance().setIsRecovery(1);
        OrderDetailBean bean = new OrderDetailBean();
        bean.setOrder_id(String.valueOf(id));
        RequestManager.getInstance().detailOrder(bean, queryOrderHomeCallBack);
    }

    /**
     * 查询订单行程信息
     */
    public void queryOrderTrip(long id, Context context) {
        // Shows no dialog of its own, and the context argument is not used; the flag is set to 1
        // until tripCallBack finishes.
        MyApplication.getInstance().setIsRecovery(1);
        OrderDetailBean bean = new OrderDetailBean();
        bean.setOrder_id(String.valueOf(id));
        RequestManager.getInstance().tripOrder(bean, tripCallBack);
    }

    /**
     * 解析新订单
     */
    private void newOrderProcess(OrderInfoResponseBean orderInfoBean) {
        OrderInfo info = DBManager.getInstance().getLastOrderInfo();
        if (info != null) {
            if (info.getOId() != orderInfoBean.getId()) {//订单id不同，删除所有再插入
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().insertOrderInfo(orderInfoBean);
            } else {//订单id相同，更新状态
                DBManager.getInstance().updateOrderInfo(orderInfoBean, info.getId());
            }
        } else {//首次插入
            DBManager.getInstance().insertOrderInfo(orderInfoBean);
        }
        if (taxiActivity == null) return;
        // Constants.BUSINESS_TYPE is a static field, so this value is visible app-wide until
        // something else sets it.
        Constants.BUSINESS_TYPE = String.valueOf(orderInfoBean.getPublish_type());
        int serviceType = orderInfoBean.getService_type();
        // Service type 1 hides the select button and 2 hides the special select button; any other
        // value hides neither.
        if (String.valueOf(serviceType).equals("1")) {
            taxiActivity.hideSelectButton();
        } else if (String.valueOf(serviceType).equals("2")) {
            taxiActivity.hideSpecialSelectButton();
        }
        if (!Constants.getIsAppointment(""))
            EventBus.getDefault().post(new IsShowBackButton(false));
        taxiActivity.callingCar(1, orderInfoBean);
    }

    /**
     * 解析行程中订单
     */
    private void loadOrderTrip(OrderInfoResponseBean orderInfoBean, OrderDetailResponseBean.DataBean.DriverDetailBean driverBean) {
        // Upserts the order the same way as newOrderProcess, then stores the driver under the
        // order's driver id.
        OrderInfo info = DBManager.getInstance().getLastOrderInfo();
        if (info != null) {
            if (info.getOId() != orderInfoBean.getId()) {//订单id不同，删除所有再插入
                DBManager.getInstance().clearOrderInfo();
                DBManager.getInstance().insertOrderInfo(orderInfoBean);
            } else {//订单id相同，更新状态
                DBManager.getInstance().updateOrderInfo(orderInfoBean, info.getId());
            }
        } else {
            DBManager.getInstance().insertOrderInfo(orderInfoBean);
        }
        DBManager.getInstance().insertDriverInfo(Integer.valueOf(orderInfoBean.getDriver_id()), driverBean);

        // Runs recovery again with type 1, which finds the order just stored and asks for its
        // trip. This only sends if the caller has set the flag to 0 first.
        if (taxiActivity != null) queryLocalOrderInfo(taxiActivity, 1);
    }

    /**
     * 发布接口
     */
    private OkCallBack callingCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Any exception from closing the dialog is caught and ignored, so the parsing below
            // still runs.
            try {
                MyUtils.dismissProgress();
            } catch (Exception exception) {

            }
        }

        @Override
        public void onResponse(int code, String response) {
            try {
                MyUtils.dismissProgress();
            } catch (Exception exception) {

            }
            if (TextUtils.isEmpty(response)) {
                return;
            }
            //发布成功
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                Gson gson = new Gson();
                CallingDataBean callingDataBean = gson.fromJson(response, new TypeToken<CallingDataBean>() {
                }.getType());
                if (callingDataBean == null) {
                    return;
                }
                if (callingDataBean.getData() == null) {
                    return;
                }
                //更新内存及本地发布成功信息
                SerializableObjManager.getInstance().writeCallingData(callingDataBean);
            }
        }
    };

    /**
     * 发布接口保存
     */
    public void requestCalling(Activity context, boolean isHasData, String type) {
        // type is passed on as received; the dialog appears only when isHasData is true and an
        // activity is given.
        CallingRequestBean bean = new CallingRequestBean();
        bean.setType(type);
        if (isHasData && context != null) MyUtils.showProgress(context);
        RequestManager.getInstance().getCalling(bean, callingCallBack);
    }

    /**
     * 修改订单信息接口回调编辑订单
     */
    private OkCallBack callingModifyCallBack = new OkCallBack() {

        // Handles the order edit reply; a failure shows the request error toast when the page
        // still exists.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (taxiActivity != null)
                MyUtils.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
        }

        @Override
        public void onResponse(int code, String response) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(response)) {
                if (taxiActivity != null)
                    MyUtils.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
                return;
            }
            //更新订单信息
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                Gson gson = new Gson();
                ReleaseResponseBean releaseResponseBean = gson.fromJson(response, new TypeToken<ReleaseResponseBean>() {
                }.getType());
                if (releaseResponseBean == null) {
                    return;
                }
                OrderInfoResponseBean orderInfoResponseBean = releaseResponseBean.getData();
                if (orderInfoResponseBean == null) {
                    return;
                }

                // The edit is applied only to the last cached order; no cached order, or a
                // different id, ends handling without any message.
                OrderInfo info = DBManager.getInstance().getLastOrderInfo();
                if (info == null) {
                    return;
                }
                if (orderInfoResponseBean.getId() != info.getOId()) {//订单id不对
                    return;
                }


                if (taxiActivity != null)
                    JSONAnalysis.getInstance().loadMsg(taxiActivity, response);
                // The local row is updated by its own id, BUSINESS_TYPE is reset from the edited
                // order, and CallingModifyEvent(true) tells EventBus subscribers the edit
                // succeeded.
                DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, info.getId());

                Constants.BUSINESS_TYPE = String.valueOf(orderInfoResponseBean.getPublish_type());
                EventBus.getDefault().post(new CallingModifyEvent(true));
            } else {//请求错误
                if (taxiActivity != null)
                    JSONAnalysis.getInstance().loadMsg(taxiActivity, response);

                int errorCode = JSONAnalysis.getInstance().getCode(response);
                // Error code 4 is also passed to ResponseManager as ORDER_CANCEL_NO_TEST_ORDER
                // with the server's message; other codes only show the message.
                if (errorCode == 4) {
                    String notice = JSONAnalysis.getInstance().getMsg(response);
                    ResponseManager.getInstance().sortOutType(ResponeType.ORDER_CANCEL_NO_TEST_ORDER, notice, true, false);
                }
            }
        }
    };
    /**
     * 发布接口 修改订单信息
     */
    public void modifyCalling(Context context, CallingModifyRequestBean bean) {
        // Shows a dialog that callingModifyCallBack closes on both success and failure.
        MyUtils.showProgress(context);
        RequestManager.getInstance().modifyCalling(bean, callingModifyCallBack);
    }

    /**
     * Handles the red envelope reply. Errors are shown through the application context, so they
     * appear even with no page, while opening the next screen needs the page.
     */
    private OkCallBack redInfoCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int code, String response) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(response)) {
                return;
            }

            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(MyApplication.getInstance(), response);
                return;
            }

            Gson gson = new Gson();
            RedEnvelopesInfoResponseBean responseBean = gson.fromJson(response, new TypeToken<RedEnvelopesInfoResponseBean>() {
            }.getType());
            if (responseBean == null || responseBean.getData() == null) {
                JSONAnalysis.getInstance().loadMsg(MyApplication.getInstance(), response);
                return;
            }

            if (taxiActivity == null) {
                return;
            }

            RedEnvelopesInfoResponseBean.DataBean redInfoBean = responseBean.getData();
            // is_receive 0 opens RedBodActivity and any other value opens RedListInfoActivity;
            // both get the data under "redInfoPara".
            if (redInfoBean.getIs_receive() == 0) {//打开红包列表
                Intent intent = new Intent(taxiActivity, RedBodActivity.class);
                intent.putExtra("redInfoPara", redInfoBean);
                taxiActivity.startActivity(intent);
            } else {//跳转红包详情
                Intent intent = new Intent(taxiActivity, RedListInfoActivity.class);
                intent.putExtra("redInfoPara", redInfoBean);
                taxiActivity.startActivity(intent);
            }
        }
    };

    /**
     * Requests one red envelope by id; redInfoCallBack closes the dialog shown here.
     */
    public void getRedInfo(Context context, long id) {
        MyUtils.showProgress(context);
        GetRedInfoRequestBean bean = new GetRedInfoRequestBean();
        bean.setRed_id(id);
        // setJumpLogin(true) is set on the shared callback object before each request, so it stays
        // set for later calls too.
        redInfoCallBack.setJumpLogin(true);
        RequestManager.getInstance().getRedEnvelopesInfo(bean, redInfoCallBack);
    }
}
