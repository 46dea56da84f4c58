package com.tellanex.dache.controls.cancel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellanex.dache.beans.request.CancelTripRequestBean;
import com.tellanex.dache.hitchingmodule.HitchingCancelOrderActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CancelMessageResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;

import okhttp3.Call;

/**
 * Cancelling a carpool (hitch) trip or order. The type says what is cancelled and by whom:
 * 1 a passenger's route, 2 a driver's route, 3 a passenger's order, 4 a driver's order.
 * <ul>
 * <li>{@link #requestCancelInfo(int, long)} fetches the cancel terms (responsibility, message,
 * reason notes) and opens {@link HitchingCancelOrderActivity} with them;</li>
 * <li>{@link #requestCancelTrip(Context, long, int, String)} sends the cancellation with the
 * chosen reason and tells the {@link CancelImp} when the server accepts it.</li>
 * </ul>
 * The id goes into the request field of its kind: routeId for types 1 and 2,
 * passengerOrderId for type 3 and sfcOrderId (the driver's order) for type 4.
 */
public class CancelModel {

    private final Context context;
    private final CancelImp cancelImp;

    public CancelModel(Context context, CancelImp cancelImp) {
        this.context = context;
        this.cancelImp = cancelImp;
    }

    /**
     * Fetches the cancel terms of the trip / order and opens the cancel screen with them. A
     * refused request shows the server message; an unknown type does nothing.
     */
    public void requestCancelInfo(final int type, final long id) {
        CancelTripRequestBean bean = buildBean(type, id, null);
        if (bean == null) {
            return;
        }
        OkCallBack callBack = new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception error, int requestId) {
                MyUtils.dismissProgress();
            }

            @Override
            public void onResponse(int requestId, String response) {
                MyUtils.dismissProgress();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    JSONAnalysis.getInstance().loadMsg(context, response);
                    return;
                }
                CancelMessageResponseBean responseBean = JSONAnalysis.getInstance()
                        .gsonToBeanInfo(response, CancelMessageResponseBean.class);
                Intent intent = new Intent(context, HitchingCancelOrderActivity.class);
                intent.putExtra("orderID", id);
                intent.putExtra(HitchingCancelOrderActivity.TYPE_ENTER, type);
                if (responseBean != null && responseBean.getData() != null) {
                    intent.putExtra(HitchingCancelOrderActivity.CANCEL_ORDER_INFO, responseBean.getData());
                }
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
        MyUtils.showProgress(context);
        RequestManager manager = RequestManager.getInstance();
        switch (type) {
            case 1:
                manager.requestPassengerCancelMessage(bean, callBack);
                break;
            case 2:
                manager.requestDriverCancelMessage(bean, callBack);
                break;
            case 3:
                manager.requestPassengerOrderCancelMessage(bean, callBack);
                break;
            default:
                manager.requestDriverOrderCancelMessage(bean, callBack);
                break;
        }
    }

    /**
     * Sends the cancellation with the reason; on success the server message is shown and
     * {@link CancelImp#cancelSuccessful()} is called, otherwise only the message is shown.
     */
    public void requestCancelTrip(final Context context, long id, int type, String reason) {
        CancelTripRequestBean bean = buildBean(type, id, reason);
        if (bean == null) {
            return;
        }
        OkCallBack callBack = new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception error, int requestId) {
                MyUtils.dismissProgress();
            }

            @Override
            public void onResponse(int requestId, String response) {
                MyUtils.dismissProgress();
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                JSONAnalysis.getInstance().loadMsg(context, response);
                if (JSONAnalysis.getInstance().isStatusRet(response) && cancelImp != null) {
                    cancelImp.cancelSuccessful();
                }
            }
        };
        MyUtils.showProgress(context);
        RequestManager manager = RequestManager.getInstance();
        switch (type) {
            case 1:
                manager.requestCancelPassengerRoute(bean, callBack);
                break;
            case 2:
                manager.requestCancelDriverRoute(bean, callBack);
                break;
            case 3:
                manager.requestCancelPassengerOrder(bean, callBack);
                break;
            default:
                manager.requestCancelDriverOrder(bean, callBack);
                break;
        }
    }

    private CancelTripRequestBean buildBean(int type, long id, String reason) {
        CancelTripRequestBean bean = new CancelTripRequestBean();
        switch (type) {
            case 1:
            case 2:
                bean.setRouteId(id);
                break;
            case 3:
                bean.setPassengerOrderId(id);
                break;
            case 4:
                bean.setSfcOrderId(id);
                break;
            default:
                return null;
        }
        if (reason != null) {
            bean.setNote(reason);
        }
        return bean;
    }
}
