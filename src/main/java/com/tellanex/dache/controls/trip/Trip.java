/*
 * Declares the two callbacks through which TripModel reports a page of shared orders, or null when
 * there are none, and the end of a refresh.
 */
package com.tellanex.dache.controls.trip;

import com.tellanex.dache.respone.bean.TripOrderListResponseBean;

import java.util.List;

public interface Trip {
    /**
     * 加载我的行程
     */
    void loadTripOrderList(List<TripOrderListResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean> sfcShareOrders);

    /**
     * 停止刷新
     */
    void stopRefreshMore();


}
