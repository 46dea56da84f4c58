package com.tellanex.dache.mode.order;

import com.tellanex.dache.respone.bean.OrderDetailResponseBean;

/**
 * Push message ORDER_CONFIRM (and ORDER_REST): a driver took the order; data is the order detail.
 */
public class OrderConfirmBean {

    private OrderDetailResponseBean.DataBean data;

    public OrderDetailResponseBean.DataBean getData() {
        return data;
    }
}
