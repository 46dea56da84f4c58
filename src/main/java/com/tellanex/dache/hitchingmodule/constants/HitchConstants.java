/*
 * Shared integer codes and cache keys for the ride-sharing module: trip roles, invitation states,
 * order states and order types. Classes that implement or import the interface read them directly.
 */
package com.tellanex.dache.hitchingmodule.constants;

public interface HitchConstants {
    /**定义乘客为1， 司机为2*/
    public static final int HITCH_PASSENGER_TRIP_TYPE = 1;
    public static final int HITCH_DRIVER_TRIP_TYPE = 2;

    /**定义邀请 对方尚未处理 为0，已接受  为1，拒绝了邀请 为2， 邀请超时 为3， 发起方撤回这个邀请 为4 ，行程不满足条件，非法邀请 为5*/
    public static final int INVITE_WAIT_STATE = 0;
    public static final int INVITE_ACCEPT_STATE = 1;
    public static final int INVITE_REFUSED_STATE = 2;
    public static final int INVITE_TIME_OUT_STATE = 3;
    public static final int INVITE_CANCEL_STATE = 4;
    public static final int INVITE_INVALID_STATE = 5;

    /**定义订单状态为0取消订单， 为1新建订单，待支付，为2已支付, 为3乘客取消行程    为 4开启行程, 为5司机取消行程, 为6等待乘客上车, 为7已上车   为8完成  9非法行程*/
    public static final int ORDER_CANCEL_STATE = 0;
    public static final int ORDER_NEW_STATE = 1;
    public static final int ORDER_PAY_STATE = 2;
    public static final int ORDER_CANCEL_PASSENGER_STATE = 3;
    /**
     * The order state values are not declared in numeric order: 5 (driver cancelled) comes before
     * 4 (journey open), so go by the number, not the position, when adding a state.
     */
    public static final int ORDER_CANCEL_DRIVER_STATE = 5;
    public static final int ORDER_OPEN_JOURNEY = 4;
    public static final int ORDER_CANCEL_INVALID_STATE = 9;
    public static final int ORDER_WAIT_ON_STATE = 6;
    public static final int ORDER_ALREADY_BUS_STATE = 7;
    public static final int ORDER_COMPLETED_STATE = 8;

    /**定义乘客和司机的城市信息缓存*/
    public static final  String HITCH_PASSENGER_CITY_DATA_PARA = "hitchPassengerCityData";
    public static final  String HITCH_DRIVER_CITY_DATA_PARA = "hitchDriverCityData";

    /**定义顺风车乘客端的订单类型为3， 司机端为4*/
    public static final int HITCH_PASSENGER_ORDER_TYPE = 3;
    public static final int HITCH_DRIVER_ORDER_TYPE = 4;
}
