/*
 * Wraps the DataBean part of an OrderCancelBean as its single payload, given at construction and
 * replaceable.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.mode.order.OrderCancelBean;

public class OrderCancelEvent {

    private OrderCancelBean.DataBean dataBean;

    public OrderCancelEvent(OrderCancelBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public OrderCancelBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OrderCancelBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
