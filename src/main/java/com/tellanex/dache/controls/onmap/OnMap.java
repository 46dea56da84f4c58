/*
 * Declares the callbacks a view implements to receive order states for the driver or passenger
 * side, itinerary and invite data, payment details and a phone number to dial. The interface holds
 * no state and sets no order of calls.
 */
package com.tellanex.dache.controls.onmap;

import com.tellanex.dache.respone.bean.DriverInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.ItineraryDriverResponseBean;
import com.tellanex.dache.respone.bean.ItineraryPassengerResponseBean;
import com.tellanex.dache.respone.bean.PassengerInviteInfoResponseBean;
import com.tellanex.dache.respone.bean.PayMessageResponseBean;

public interface OnMap {

    /**
     * Receives the order id together with the order state and passenger state as plain ints. What
     * each value means is settled between the caller and the implementer.
     */
    void loadStateShowDriver(long orderId, int orderState, int passengerState);

    /**
     * Passenger-side counterpart of loadStateShowDriver, with added payment state and payment
     * style ints and a carpool flag.
     */
    void loadStateShowPassenger(long orderId, int orderState, int driverState,int payState, int payStyle, boolean isCarpool);

    void callPhonePrivacy(String phone);//拨号

    /**
     * 显示乘客的出行意向
     */
    void showPassengerItinerary( ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean data);


    /**
     * 显示司机的出行意向
     */
    void showDriverItinerary(ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean data);


    /**
     * 显示邀请乘客窗口
     */
    void showInvitePassenger(PassengerInviteInfoResponseBean data, String tipText);


    /**
     * 显示邀请司机窗口
     */
    void showInviteDriver(DriverInviteInfoResponseBean data, String tipText);

    /**
     * 显示等支付窗口
     */
    void showPayInfo(PayMessageResponseBean.DataBean accountBase);


    /**
     * 默认邀请窗口状态
     */
    void inviteProcess(int inviteState, int newOrderId);



}
