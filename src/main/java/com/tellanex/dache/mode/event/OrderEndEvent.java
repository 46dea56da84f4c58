/*
 * Wraps the DataBean part of an OrderEndBean, given at construction and replaceable through
 * setData.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.mode.order.OrderEndBean;

public class OrderEndEvent {

    private OrderEndBean.DataBean data;

    public OrderEndEvent(OrderEndBean.DataBean data) {
        this.data = data;
    }

    public OrderEndBean.DataBean getData() {
        return data;
    }

    public void setData(OrderEndBean.DataBean data) {
        this.data = data;
    }
}
