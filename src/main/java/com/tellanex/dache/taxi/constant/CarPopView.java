/*
 * View-type codes for the car popup: pre-trip, trip, bills, and -1 for home.
 */
package com.tellanex.dache.taxi.constant;

public interface CarPopView {
    int VIEW_TYPE_BEFORE_TRAVEL = 0; //上车前显示预估时间与距离
    int VIEW_TYPE_TRAVEL_TIME = 1; //行程时间与距离
    int VIEW_TYPE_BILL = 2; //支付临时的账单
    int VIEW_TYPE_BILL_TAXI = 3;
    int VIEW_TYPE_HOME_TIME = -1;//主页
}
