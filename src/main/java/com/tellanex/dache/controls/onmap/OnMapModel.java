/*
 * Sends the ride-sharing requests behind the map screen and turns the server's replies into calls
 * on OnMap. Each public request method builds a request bean, usually shows a progress indicator,
 * and hands the bean to RequestManager along with one of the OkCallBack fields. Each callback
 * dismisses the progress, checks the status with JSONAnalysis, and either reports the error or
 * parses a response bean and passes the useful part to OnMap. Some callbacks serve more than one
 * request: arrive, trip end and driver get-off share one, and boarding and passenger get-off share
 * another. Starting a driver trip chains into a real-name check through RPSDK, whose passing
 * result sends a second trip request. The object keeps its state in the single tip dialog and the
 * last virtual phone number.
 */
package com.tellanex.dache.controls.onmap;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.beans.request.DriverTripStartRequestBean;
import com.tellanex.dache.beans.request.InviteMsgRequestBean;
import com.tellanex.dache.beans.request.InviteProcessRequestBean;
import com.tellanex.dache.beans.request.OrderIdRequestBean;
import com.tellanex.dache.beans.request.PayMessageRequestBean;
import com.tellanex.dache.beans.request.VirtualPhoneRequestBean;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.DriverArriveResponseBean;
import com.tellanex.dache.respone.bean.DriverInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.InviteProcessResponseBean;
import com.tellanex.dache.respone.bean.ItineraryDriverResponseBean;
import com.tellanex.dache.respone.bean.ItineraryPassengerResponseBean;
import com.tellanex.dache.respone.bean.PassengerInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.PayMessageResponseBean;
import com.tellanex.dache.respone.bean.VirtualPhoneResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.MyUtils;

import okhttp3.Call;

/**
 * Holds the activity as the UI context and OnMap as the sink for parsed results; every callback
 * below closes over these two fields.
 */
public class OnMapModel {

    /**
     * Context for progress dialogs, toasts, permission checks and the tip dialog. Most callbacks
     * check it against null and isFinishing() before touching the UI.
     */
    private OnMapActivity onMapActivity;
    /**
     * Receives parsed results from the callbacks; it is set once in the constructor.
     */
    private OnMap onMap;
    /**
     * The current tip dialog. showDialogTip dismisses the previous one before it replaces this
     * reference, so only the latest is tracked.
     */
    private Dialog dialogTip;
    /**
     * Set by callBack to the last non-empty virtual number it received; it stays null until such a
     * response arrives.
     */
    public String phone;

    public OnMapModel(OnMapActivity onMapActivity, OnMap onMap) {
        this.onMapActivity = onMapActivity;
        this.onMap = onMap;
    }

    /**
     * Handles the reply to requestPassengerInviteMsg, sent when type is 0. On success the reply is
     * parsed as DriverInviteInfoResponseBean and passed to showInviteDriver together with the
     * server's msg text.
     */
    private OkCallBack passengerInviteCallBack = new OkCallBack() {
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            // A request can finish after the activity has begun closing, so the toast is skipped
            // in that case.
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }


        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            // An empty body ends the handling quietly; the progress has already been dismissed
            // above.
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);
            String msg = JSONAnalysis.getInstance().getMsg(data);
            if (!statusRet) {
                int ret = JSONAnalysis.getInstance().getStatusRet(data);
                // This status code gets the blocking tip dialog with isFinish true, so confirming
                // it removes the activity. Any other failure status is handed to loadMsg instead.
                if (ret == ResponseConstant.RESPONSE_STATUS_403705) {
                    showDialogTip(msg, true);
                    return;
                }
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            DriverInviteInfoResponseBean passengerInviteResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, DriverInviteInfoResponseBean.class);
            // A body that does not parse into the bean is dropped without any message.
            if (passengerInviteResponseBean == null)
                return;
            onMap.showInviteDriver(passengerInviteResponseBean, msg);
        }
    };


    /**
     * Same flow as passengerInviteCallBack, but for type 1. It parses
     * PassengerInviteInfoResponseBean and calls showInvitePassenger, with the same special
     * handling of the 403705 status.
     */
    private OkCallBack driverInviteCallback = new OkCallBack() {
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);
            String msg = JSONAnalysis.getInstance().getMsg(data);
            if (!statusRet) {
                int ret = JSONAnalysis.getInstance().getStatusRet(data);
                if (ret == ResponseConstant.RESPONSE_STATUS_403705) {
                    showDialogTip(msg, true);
                    return;
                }
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }

            PassengerInviteInfoResponseBean driverInviteInfoResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, PassengerInviteInfoResponseBean.class);
            if (driverInviteInfoResponseBean == null)
                return;
            onMap.showInvitePassenger(driverInviteInfoResponseBean, msg);
        }
    };


    /**
     * Shared by the accept and reject requests of both roles. Unlike the other callbacks, it hands
     * the response to loadMsg before checking the status, so loadMsg sees both successful and
     * failed replies.
     */
    private OkCallBack inviteProcessCallBack = new OkCallBack() {
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (onMapActivity != null && !onMapActivity.isFinishing())
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
            // A failed status stops here, after loadMsg has already received the response.
            if (!statusRet) return;
            InviteProcessResponseBean inviteProcessResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, InviteProcessResponseBean.class);
            // Requires the data block because both the resulting state and the order id come from
            // it.
            if (inviteProcessResponseBean == null || inviteProcessResponseBean.getData() == null)
                return;
            InviteProcessResponseBean.DataBean dataBean = inviteProcessResponseBean.getData();
            onMap.inviteProcess(dataBean.getState(), dataBean.getOrderId());
        }
    };

    /**
     * Handles the state 2 itinerary query. It walks data, then passengerBaseInfo[0], then
     * sfcShareOrders[0], and passes that order to showDriverItinerary.
     */
    private OkCallBack itineraryPassengerCallback = new OkCallBack() {//拼车 乘客
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            ItineraryPassengerResponseBean itineraryPassengerResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, ItineraryPassengerResponseBean.class);
            if (itineraryPassengerResponseBean == null || itineraryPassengerResponseBean.getData() == null)
                return;
            // A missing or empty passengerBaseInfo list ends the handling silently, while the
            // order checks below show a dialog.
            if (itineraryPassengerResponseBean.getData().getPassengerBaseInfo() == null ||
                    itineraryPassengerResponseBean.getData().getPassengerBaseInfo().size() <= 0)
                return;
            // A null or empty share-order list shows the invalid-orders tip with isFinish true.
            // For example, passengerBaseInfo with one entry and sfcShareOrders = [] closes the
            // screen once the user confirms.
            if (itineraryPassengerResponseBean.getData().getPassengerBaseInfo().get(0).getSfcShareOrders() == null ||
                    itineraryPassengerResponseBean.getData().getPassengerBaseInfo().get(0).getSfcShareOrders().size() <= 0) {
                String string = MyApplication.getInstance().getString(R.string.known_the_invalid_orders);
                showDialogTip(string, true);
                return;
            }
            // The list can be non-empty yet hold a null first element, so that case gets the same
            // tip.
            if (itineraryPassengerResponseBean.getData().getPassengerBaseInfo().get(0).getSfcShareOrders().get(0) == null) {
                String text = MyApplication.getInstance().getString(R.string.known_the_invalid_orders);
                showDialogTip(text, true);
                return;
            }
            ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean ordersBean =
                    itineraryPassengerResponseBean.getData().getPassengerBaseInfo().get(0).getSfcShareOrders().get(0);
            onMap.showDriverItinerary(ordersBean);
        }
    };

    /**
     * Handles the state 3 itinerary query and also the trip-success request sent from exeLive.
     * Both replies are therefore parsed as ItineraryDriverResponseBean. The path walked is data,
     * passengerBaseInfo[0], sfcDriver[0], sfcShareOrders[0], and the order found is passed to
     * showPassengerItinerary.
     */
    private OkCallBack itineraryDriverCallback = new OkCallBack() {//拼车 司机
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            ItineraryDriverResponseBean itineraryDriverResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, ItineraryDriverResponseBean.class);
            if (itineraryDriverResponseBean == null || itineraryDriverResponseBean.getData() == null)
                return;
            if (itineraryDriverResponseBean.getData().getPassengerBaseInfo() == null ||
                    itineraryDriverResponseBean.getData().getPassengerBaseInfo().size() <= 0)
                return;
            // A null or empty sfcDriver list shows the invalid-orders tip, which ends the screen
            // on confirm.
            if (itineraryDriverResponseBean.getData().getPassengerBaseInfo().get(0).getSfcDriver() == null ||
                    itineraryDriverResponseBean.getData().getPassengerBaseInfo().get(0).getSfcDriver().size() <= 0) {
                String text = MyApplication.getInstance().getString(R.string.known_the_invalid_orders);
                showDialogTip(text, true);
                return;
            }
            // Checks the share orders of the first driver entry. A null or empty list shows the
            // same invalid-orders tip.
            if (itineraryDriverResponseBean.getData().getPassengerBaseInfo().get(0)
                    .getSfcDriver().get(0).getSfcShareOrders() == null ||
                    itineraryDriverResponseBean.getData().getPassengerBaseInfo().get(0)
                            .getSfcDriver().get(0).getSfcShareOrders().size() <= 0) {
                String text = MyApplication.getInstance().getString(R.string.known_the_invalid_orders);
                showDialogTip(text, true);
                return;
            }
            ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean
                    sfcShareOrdersBean = itineraryDriverResponseBean.getData().getPassengerBaseInfo().get(0)
                    .getSfcDriver().get(0).getSfcShareOrders().get(0);
            onMap.showPassengerItinerary(sfcShareOrdersBean);
        }
    };

    /**
     * Handles requestPayMessage; a successful reply with a data block goes to showPayInfo.
     */
    private OkCallBack payMessageCallBack = new OkCallBack() {//支付信息
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            PayMessageResponseBean payMessageResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, PayMessageResponseBean.class);
            if (payMessageResponseBean == null || payMessageResponseBean.getData() == null)
                return;
            PayMessageResponseBean.DataBean dataBean = payMessageResponseBean.getData();
            onMap.showPayInfo(dataBean);
        }
    };

    /**
     * The trip-start reply is parsed as RealNameBean. A non-empty token starts the real-name check
     * in exeLive; without a token nothing more happens.
     */
    private OkCallBack driverTripStartCallBack = new OkCallBack() {//行程开始 司机
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            RealNameBean realNameBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, RealNameBean.class);
            if (realNameBean == null || realNameBean.getData() == null)
                return;
            RealNameBean.DataBean dataBean = realNameBean.getData();
            if (TextUtils.isEmpty(dataBean.getToken()))
                return;
            String token = dataBean.getToken();
            // The whole data bean is passed on so that its ticket id is still available when the
            // audit result arrives later.
            exeLive(token, dataBean);
        }
    };

    /**
     * Shared by requestDriverArrive, requestDriverTripEnd and requestDriverGetOff, so all three
     * replies go through loadStateShowPassenger with the returned order id and state.
     */
    private OkCallBack driverArriveCallBack = new OkCallBack() {//司机到达/行程结束/中途下车
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            DriverArriveResponseBean driverArriveResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, DriverArriveResponseBean.class);
            if (driverArriveResponseBean == null || driverArriveResponseBean.getData() == null)
                return;
            DriverArriveResponseBean.DataBean dataBean = driverArriveResponseBean.getData();
            long orderId = dataBean.getOrderId();
            int state = dataBean.getState();
            // Only states 7 and 8 pass the check-off flags; any other state passes zeros. For
            // example, state 8 with driverCheckOff 1 and passengerCheckOff 0 calls
            // loadStateShowPassenger(orderId, 8, 0, 1, 0, false).
            if (onMap != null && (state == 8 || state == 7)) {
                // The local named detourOrderState holds driverCheckOff. It is passed fourth,
                // after passengerCheckOff.
                int detourOrderState = dataBean.getDriverCheckOff();
                int passengerCheckOff = dataBean.getPassengerCheckOff();
                onMap.loadStateShowPassenger(orderId, state, passengerCheckOff, detourOrderState, 0, false);
            } else if (onMap != null)
                onMap.loadStateShowPassenger(orderId, state, 0, 0, 0, false);
        }
    };

    /**
     * Shared by requestPassengerBoarding and requestPassengerGetOff; the reply uses the same bean
     * as the driver-arrive flow.
     */
    private OkCallBack passengerPerformCallBack = new OkCallBack() {//乘客操作上车/下车
        @Override

        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (onMapActivity != null && !onMapActivity.isFinishing()) {
                MyUtils.showToast(onMapActivity, MyApplication.getInstance().getString(R.string.request_error));
            }
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(data)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);

            if (!statusRet) {
                if (onMapActivity == null || onMapActivity.isFinishing())
                    return;
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            DriverArriveResponseBean driverArriveResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, DriverArriveResponseBean.class);
            if (driverArriveResponseBean == null || driverArriveResponseBean.getData() == null)
                return;
            DriverArriveResponseBean.DataBean dataBean = driverArriveResponseBean.getData();
            long orderId = dataBean.getOrderId();
            int state = dataBean.getState();
            // Only state 8 passes passengerCheckOff as the third argument; any other state passes
            // 0. For example, state 8 with passengerCheckOff 1 calls loadStateShowDriver(orderId,
            // 8, 1).
            if (onMap != null && state == 8) {
                int detourOrderState = dataBean.getPassengerCheckOff();
                onMap.loadStateShowDriver(orderId, state, detourOrderState);
            } else
                onMap.loadStateShowDriver(orderId, state, 0);
        }
    };

    /**
     * 获取邀请信息
     */
    public void requestInviteInfo(int type, int inviteId) {
        // Type 0 asks for the invite as a passenger and type 1 as a driver. Any other type shows
        // no progress and sends nothing.
        if (type == 0) {//乘客收到司机邀请的时候
            MyUtils.showProgress(onMapActivity);
            InviteMsgRequestBean inviteMsgRequestBean = new InviteMsgRequestBean();
            inviteMsgRequestBean.setInviteId(inviteId);
            // Each request sets the callback's isLoginDialog flags to (true, true) just before
            // sending.
            passengerInviteCallBack.isLoginDialog(true, true);
            RequestManager.getInstance().requestPassengerInviteMsg(inviteMsgRequestBean, passengerInviteCallBack);
        } else if (type == 1) {//司机收到乘客邀请的时候
            MyUtils.showProgress(onMapActivity);
            InviteMsgRequestBean inviteMsgRequestBean = new InviteMsgRequestBean();
            inviteMsgRequestBean.setInviteId(inviteId);
            driverInviteCallback.isLoginDialog(true, true);
            RequestManager.getInstance().requestDriverInviteMsg(inviteMsgRequestBean, driverInviteCallback);
        }
    }

    /**
     * 同意或拒绝邀请
     */
    public void requestInviteProcess(int type, int inviteId, int state) {
        // Progress is shown before the type check. Both branches share inviteProcessCallBack and
        // differ only in the RequestManager endpoint.
        InviteProcessRequestBean inviteProcessRequestBean = new InviteProcessRequestBean();
        inviteProcessRequestBean.setInviteId(inviteId);
        inviteProcessRequestBean.setState(state);
        MyUtils.showProgress(onMapActivity);
        // state is sent unchanged as the accept or reject value.
        if (type == 0) {//乘客同意/拒绝司机邀请的时候
            inviteProcessCallBack.isLoginDialog(true, true);
            RequestManager.getInstance().requestPassengerInviteProcess(inviteProcessRequestBean, inviteProcessCallBack);
        } else if (type == 1) {//司机同意/拒绝乘客邀请的时候
            inviteProcessCallBack.isLoginDialog(true, true);
            RequestManager.getInstance().requestDriverInviteProcess(inviteProcessRequestBean, inviteProcessCallBack);
        }
    }

    /**
     * 拼车
     */
    public void requestItinerary(int state, long orderId) {
        // State 2 queries as a passenger and state 3 as a driver. The order id is sent as decimal
        // text, so 1024 becomes "1024".
        MyUtils.showProgress(onMapActivity);
        if (state == 2) {//查询司机行程信息
            itineraryPassengerCallback.isLoginDialog(true, true);
            RequestManager.getInstance().requestPassengerItineraryQuery(String.valueOf(orderId), itineraryPassengerCallback);
        } else if (state == 3) {//查询乘客行程
            itineraryDriverCallback.isLoginDialog(true, true);
            RequestManager.getInstance().requestDriverItineraryQuery(String.valueOf(orderId), itineraryDriverCallback);
        }
    }

    /**
     * 获取支付信息
     */
    public void requestPayMessage(long shareOrderId) {
        // Only the share order id is sent; the reply reaches OnMap through showPayInfo.
        PayMessageRequestBean payMessageRequestBean = new PayMessageRequestBean();
        payMessageRequestBean.setShareOrderId(shareOrderId);
        MyUtils.showProgress(onMapActivity);
        payMessageCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestPayMessage(payMessageRequestBean, payMessageCallBack);
    }

    /**
     * 行程开始 司机
     */
    public void requestDriverTripStart(long orderId) {
        // Sends only the route id, with no location. The reply does not update the map directly
        // but feeds the real-name flow in driverTripStartCallBack.
        DriverTripStartRequestBean driverTripStartRequestBean = new DriverTripStartRequestBean();
        driverTripStartRequestBean.setRouteId(String.valueOf(orderId));
        MyUtils.showProgress(onMapActivity);
        driverTripStartCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestDriverTripStart(driverTripStartRequestBean, driverTripStartCallBack);
    }


    /**
     * Returns true only when read storage, write storage and camera are all granted. Otherwise it
     * asks for all three at once with request code 1000 and returns false.
     */
    private boolean checkGalleryPermission() {
        if (onMapActivity == null || onMapActivity.isFinishing())
            return false;
        int permissionRead = ActivityCompat.checkSelfPermission(onMapActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWrite = ActivityCompat.checkSelfPermission(onMapActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionPhone = ActivityCompat.checkSelfPermission(onMapActivity,
                Manifest.permission.CAMERA);

        if (permissionRead != PackageManager.PERMISSION_GRANTED
                || permissionWrite != PackageManager.PERMISSION_GRANTED
                || permissionPhone != PackageManager.PERMISSION_GRANTED) {
            // exeLive does not wait for this answer; it simply skips the verification on this
            // call.
            ActivityCompat.requestPermissions(onMapActivity, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    1000);
            return false;
        }
        return true;
    }

    /**
     * Runs the RPSDK real-name check with the token from the trip-start reply. It does nothing if
     * the activity is gone or the permissions are not yet granted.
     */
    private void exeLive(String token, RealNameBean.DataBean dataBean) {//实名认证
        if (onMapActivity == null || onMapActivity.isFinishing())
            return;
        if (checkGalleryPermission()) {
            // The result arrives asynchronously. Only AUDIT_PASS, AUDIT_FAIL and AUDIT_NOT are
            // handled; any other result is just logged.
            RPSDK.start(token, onMapActivity, (audit, s) -> {
                Log.e("RealNameCertification", "onAuditResult:进入： " + s);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //成功
                    String ticketId = dataBean.getTicketId();//验证单号
                    // The activity can finish while the SDK screen is open, so it is checked again
                    // before building the follow-up request.
                    if (onMapActivity == null || onMapActivity.isFinishing())
                        return;
                    // The route id is read from the activity when the result arrives, not taken
                    // from the id passed to requestDriverTripStart.
                    long orderId = onMapActivity.getOrderId();
                    DriverTripStartRequestBean travelTripSuccessRequestBean = new DriverTripStartRequestBean();
                    travelTripSuccessRequestBean.setRouteId(String.valueOf(orderId));
                    travelTripSuccessRequestBean.setTicketId(ticketId);
                    // Location and coordinates come from the application-wide fields at this
                    // moment, and the coordinates are sent as text.
                    travelTripSuccessRequestBean.setLocation(MyApplication.getInstance().poiName);
                    travelTripSuccessRequestBean.setAddress(MyApplication.getInstance().address);
                    travelTripSuccessRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
                    travelTripSuccessRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
                    MyUtils.showProgress(onMapActivity);
                    // The reply goes to itineraryDriverCallback, so a passing audit ends in
                    // showPassengerItinerary, or in the invalid-orders tip if no orders come back.
                    itineraryDriverCallback.isLoginDialog(true, true);
                    RequestManager.getInstance().
                            requestDriverTripSuccess(travelTripSuccessRequestBean, itineraryDriverCallback);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    //失败
                    MyUtils.showToast(onMapActivity, onMapActivity.getString(R.string.real_name_authentication_failed));
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    //未认证
                    MyUtils.showToast(onMapActivity, onMapActivity.getString(R.string.real_name_unauthorized));
                }
            });
        }
    }

    /**
     * 到达
     */
    public void requestDriverArrive(long orderId) {
        // Sends the order id with the current place name, address and coordinates from
        // MyApplication; the coordinates are converted to text.
        OrderIdRequestBean orderIdRequestBean = new OrderIdRequestBean();
        orderIdRequestBean.setOrderId(orderId);
        orderIdRequestBean.setLocation(MyApplication.getInstance().poiName);
        orderIdRequestBean.setAddress(MyApplication.getInstance().address);
        orderIdRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
        orderIdRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
        // The reply is handled by driverArriveCallBack, the same handler used by trip end and
        // driver get-off.
        MyUtils.showProgress(onMapActivity);
        driverArriveCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestDriverArriveUrl(orderIdRequestBean, driverArriveCallBack);
    }

    /**
     * 乘客上车
     */
    public void requestPassengerBoarding(long orderId) {
        // Builds the same location-bearing body as requestDriverArrive, but its reply goes to
        // passengerPerformCallBack.
        OrderIdRequestBean orderIdRequestBean = new OrderIdRequestBean();
        orderIdRequestBean.setOrderId(orderId);
        orderIdRequestBean.setLocation(MyApplication.getInstance().poiName);
        orderIdRequestBean.setAddress(MyApplication.getInstance().address);
        orderIdRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
        orderIdRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
        MyUtils.showProgress(onMapActivity);
        passengerPerformCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestPassengerBoarding(orderIdRequestBean, passengerPerformCallBack);
    }

    /**
     * 乘客下车
     */
    public void requestPassengerGetOff(long orderId) {
        // Identical body to boarding; only the RequestManager endpoint differs, and both share one
        // callback.
        OrderIdRequestBean orderIdRequestBean = new OrderIdRequestBean();
        orderIdRequestBean.setOrderId(orderId);
        orderIdRequestBean.setLocation(MyApplication.getInstance().poiName);
        orderIdRequestBean.setAddress(MyApplication.getInstance().address);
        orderIdRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
        orderIdRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
        MyUtils.showProgress(onMapActivity);
        passengerPerformCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestPassengerGetOff(orderIdRequestBean, passengerPerformCallBack);
    }

    /**
     * 行程结束 司机
     */
    public void requestDriverTripEnd(long orderId) {
        // Reuses DriverTripStartRequestBean but also fills in location and coordinates. Its reply
        // goes to driverArriveCallBack, not to the real-name flow.
        DriverTripStartRequestBean driverTripStartRequestBean = new DriverTripStartRequestBean();
        driverTripStartRequestBean.setRouteId(String.valueOf(orderId));
        driverTripStartRequestBean.setLocation(MyApplication.getInstance().poiName);
        driverTripStartRequestBean.setAddress(MyApplication.getInstance().address);
        driverTripStartRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
        driverTripStartRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
        MyUtils.showProgress(onMapActivity);
        driverArriveCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestDriverTripEnd(driverTripStartRequestBean, driverArriveCallBack);
    }

    /**
     * 订单中途下车 司机
     */
    public void requestDriverGetOff(long orderId) {
        // Same body as requestDriverArrive. No progress indicator is shown here, although the
        // shared callback still calls dismissProgress.
        OrderIdRequestBean orderIdRequestBean = new OrderIdRequestBean();
        orderIdRequestBean.setOrderId(orderId);
        orderIdRequestBean.setLocation(MyApplication.getInstance().poiName);
        orderIdRequestBean.setAddress(MyApplication.getInstance().address);
        orderIdRequestBean.setLatitude(String.valueOf(MyApplication.getInstance().currLat));
        orderIdRequestBean.setLongitude(String.valueOf(MyApplication.getInstance().currLng));
        driverArriveCallBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestDriverGetOff(orderIdRequestBean, driverArriveCallBack);
    }

    /**
     * 获取对方手机号
     */
    public void onCall(int state, long orderId) {
        // Maps the screen state to the phone request type: state 2 becomes type 1 and state 3
        // becomes type 2. For example, onCall(3, 55) asks for type 2 on order 55. Any other state
        // returns before showing progress or sending anything.
        VirtualPhoneRequestBean virtualPhoneRequestBean = new VirtualPhoneRequestBean();
        virtualPhoneRequestBean.setOrderId(orderId);
        if (state == 2) {
            virtualPhoneRequestBean.setType(1);
        } else if (state == 3) {
            virtualPhoneRequestBean.setType(2);
        } else return;
        // Progress is shown only while the activity is alive; the request is sent either way.
        if (onMapActivity != null && !onMapActivity.isFinishing())
            MyUtils.showProgress(onMapActivity);
        callBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestBaseVirtualPhone(virtualPhoneRequestBean, callBack);
    }

    /**
     * Receives the virtual phone reply. On failure it only dismisses the progress and shows no
     * toast, unlike the other callbacks.
     */
    private OkCallBack callBack = new OkCallBack() {//虚拟号码回调
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int id, String data) {
            MyUtils.dismissProgress();
            // A failed status goes to loadMsg when the activity is non-null; this handler does not
            // check isFinishing.
            if (!JSONAnalysis.getInstance().isStatusRet(data)) {
                if (onMapActivity != null) {
                    JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                }
                return;
            }
            VirtualPhoneResponseBean virtualPhoneResponseBean =
                    JSONAnalysis.getInstance().gsonToBeanInfo(data, VirtualPhoneResponseBean.class);
            // A reply without a data block, or with an empty number, is also handed to loadMsg and
            // does not place a call.
            if ((virtualPhoneResponseBean == null) || (virtualPhoneResponseBean.getData() == null)) {
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            String virtualPhone = virtualPhoneResponseBean.getData().getVirtualPhone();
            if (TextUtils.isEmpty(virtualPhone)) {
                JSONAnalysis.getInstance().loadMsg(onMapActivity, data);
                return;
            }
            // The number is stored before the call is started, so the phone field matches the
            // number just passed to callPhonePrivacy.
            phone = virtualPhone;
            onMap.callPhonePrivacy(virtualPhone);
        }
    };

    /**
     * Shows a single modal message with one confirm button, and does nothing if the activity is
     * gone. Any earlier tip is dismissed first, and errors from that dismiss are ignored.
     */
    public void showDialogTip(String message, final boolean isFinish) {//提示对话框
        if (onMapActivity == null || onMapActivity.isFinishing())
            return;
        if (dialogTip != null) {
            try {
                dialogTip.dismiss();
            } catch (Exception e) {
            }
        }
        dialogTip = new Dialog(onMapActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(onMapActivity).inflate(R.layout.dialog_prompt_msg_sfc, null);
        TextView tvConfirmBtn = view.findViewById(R.id.tv_confirm_btn);
        TextView tvToFillIn = view.findViewById(R.id.tv_to_fill_in);
        TextView tvProContent = view.findViewById(R.id.tv_pro_content);
        // Outside touches are disabled here and the back key is consumed below, so the confirm
        // button is the only way to close the dialog.
        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.setContentView(view);
        dialogTip.show();
        // The window is centred and stretched to full width with content height after show().
        Window window = dialogTip.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        tvProContent.setText(message);
        tvConfirmBtn.setText(onMapActivity.getString(R.string.known_the_btn));
        // The second button is hidden; its listener only dismisses the dialog and never removes
        // the activity.
        tvToFillIn.setVisibility(View.GONE);
        tvToFillIn.setOnClickListener((view1) -> {
            if (dialogTip != null) {
                try {
                    dialogTip.dismiss();
                } catch (Exception e) {
                }
            }
        });
        tvConfirmBtn.setOnClickListener((view1 -> {
            if (dialogTip != null) {
                try {
                    dialogTip.dismiss();
                } catch (Exception e) {
                }
                // With isFinish true, confirming also removes this activity through the
                // application. With isFinish false, only the dialog closes.
                if (isFinish)
                    MyApplication.getInstance().removeActivity(onMapActivity);
            }
        }));
        // Returning true for the back key consumes it, so back cannot close the dialog; every
        // other key returns false and is passed on.
        dialogTip.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
