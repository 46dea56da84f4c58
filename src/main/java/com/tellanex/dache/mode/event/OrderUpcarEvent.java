/*
 * Wraps a whole OrderUpcarBean, unlike the order events that hold only a nested DataBean.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.mode.order.OrderUpcarBean;

public class OrderUpcarEvent {

    private OrderUpcarBean dataBean;

    public OrderUpcarEvent(OrderUpcarBean dataBean) {
        this.dataBean = dataBean;
    }

    public OrderUpcarBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(OrderUpcarBean dataBean) {
        this.dataBean = dataBean;
    }
}
