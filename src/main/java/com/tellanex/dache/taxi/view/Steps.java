/*
 * Contract for moving the reservation display through ranked stages. The integer constants order
 * those stages, so an implementation can compare them and refuse to move backwards.
 */
package com.tellanex.dache.taxi.view;

import com.amap.api.maps.AMap;
import com.tellanex.dache.taxi.TaxiActivity;

public interface Steps {

    int APPOINTMENT_CAR_BEFORE = 0; //预约用车
    int APPOINTMENT_CAR_IN = 1; //预约用车中
    int APPOINTMENT_CAR_DRIVER = 2; //已分配司机架构
    int APPOINTMENT_CAR_POINT_ON = 3;  //已上车


    void  init(TaxiActivity taxiActivity,AMap aMap);

    //设置预约用车 预约中
    void appointmentCarBefore();

    //已分配司机架构
    void appointmentCarDriver();

    //预约订单已完成
    void appointmentCarDone(int step);

}
