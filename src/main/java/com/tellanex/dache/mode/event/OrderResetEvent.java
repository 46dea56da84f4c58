/*
 * Wraps an order detail DataBean with the same payload type and field name as OrderConfirmEvent,
 * so receivers tell the two apart only by class.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;

public class OrderResetEvent {

    private OrderDetailResponseBean.DataBean orConfirmBean;

    public OrderResetEvent(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }

    public OrderDetailResponseBean.DataBean getOrConfirmBean() {
        return orConfirmBean;
    }

    public void setOrConfirmBean(OrderDetailResponseBean.DataBean orConfirmBean) {
        this.orConfirmBean = orConfirmBean;
    }
}
