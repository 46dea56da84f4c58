/*
 * Requests one page of trip orders and hands the result to a Trip callback. requestTripOrderList
 * sends the page number, and one shared callback object handles every response. That callback
 * always ends the refresh first. It then checks the status and walks down to the share-order list
 * of the first driver of the first passenger entry. After a success status, any missing or empty
 * level is reported as loadTripOrderList(null). A non-success status shows the server message
 * instead.
 */
package com.tellanex.dache.controls.trip;

import android.app.Activity;
import android.text.TextUtils;

import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.TripOrderListResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;

import java.util.List;

import okhttp3.Call;

public class TripModel {
    Activity activity;
    Trip trip;

    public TripModel(Activity activity, Trip trip){
        this.activity= activity;
        this.trip = trip;
    }

    /**
     * The page is sent as its decimal string, for example page 2 becomes "2". Every request,
     * overlapping ones included, is answered through the same tripOrderListCallBack.
     */
    public void requestTripOrderList(int page){
        RequestManager.getInstance().requestTripOrderListQuery(String.valueOf(page), tripOrderListCallBack);
    }

    private OkCallBack tripOrderListCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // On failure only the refresh indicator is stopped. loadTripOrderList is not called,
            // so the caller gets no null list in this case.
            trip.stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            // The refresh is stopped before any parsing, so it ends even when the body is empty
            // and nothing else is reported.
            trip.stopRefreshMore();
            if (TextUtils.isEmpty(response)) return;
            if ( JSONAnalysis.getInstance().isStatusRet(response)) {//解析
                TripOrderListResponseBean mTripOrderListResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, TripOrderListResponseBean.class);
                if (null == mTripOrderListResponseBean || null == mTripOrderListResponseBean.getData()){
                    trip.loadTripOrderList(null);
                    return;
                }

                TripOrderListResponseBean.DataBean data = mTripOrderListResponseBean.getData();
                if (null == data || null == data.getPassengerBaseInfo()){
                    trip.loadTripOrderList(null);
                    return;
                }
                List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX> passengerBaseInfo = data.getPassengerBaseInfo();
                if (null == passengerBaseInfo || passengerBaseInfo.size()<=0){
                    trip.loadTripOrderList(null);
                    return;
                }
                // Only index 0 of each nested list is read. Any later passenger or driver entries
                // in the response are ignored.
                if (passengerBaseInfo.get(0).getSfcDriver() ==null || passengerBaseInfo.get(0).getSfcDriver().size()<=0){
                    trip.loadTripOrderList(null);
                    return;
                }
                List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean> sfcDriver =passengerBaseInfo.get(0).getSfcDriver();
                if (null == sfcDriver || sfcDriver.size()<=0){
                    trip.loadTripOrderList(null);
                    return;
                }
                List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> sfcShareOrders = null;
                if (sfcDriver.get(0).getSfcShareOrders() == null || sfcDriver.get(0).getSfcShareOrders().size()<=0) {
                    trip.loadTripOrderList(null);
                    return;
                }
                sfcShareOrders = sfcDriver.get(0).getSfcShareOrders();
                trip.loadTripOrderList(sfcShareOrders);
            } else {
                // The server message is shown only while the activity exists and is not finishing,
                // which avoids UI work on a screen that is closing.
                if (activity != null && !activity.isFinishing())
                    JSONAnalysis.getInstance().loadMsg(activity,response);
                return;
            }
        }
    };
}
