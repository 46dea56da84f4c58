/*
 * Wraps an order detail DataBean in orConfirmBean; OrderResetEvent holds the same type under the
 * same name, so only the class tells the two apart.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;

public class OrderConfirmEvent {
    private OrderDetailResponseBean.DataBean orConfirmBean;

    public OrderConfirmEvent(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }

    public OrderDetailResponseBean.DataBean getOrConfirmBean() {
        return orConfirmBean;
    }

    public void setOrConfirmBean(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }
}
