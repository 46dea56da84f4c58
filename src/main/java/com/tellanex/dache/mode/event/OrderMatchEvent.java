/*
 * Wraps the DataBean part of an OrderMatchBean, given at construction and replaceable through
 * setData.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.mode.order.OrderMatchBean;

public class OrderMatchEvent {

    private OrderMatchBean.DataBean data;

    public OrderMatchEvent(OrderMatchBean.DataBean data) {
        this.data = data;
    }

    public OrderMatchBean.DataBean getData() {
        return data;
    }

    public void setData(OrderMatchBean.DataBean data) {
        this.data = data;
    }
}
