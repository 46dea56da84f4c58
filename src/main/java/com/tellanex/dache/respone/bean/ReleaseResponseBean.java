package com.tellanex.dache.respone.bean;

/**
 * Reply to publishing a ride order: the new order.
 */
public class ReleaseResponseBean extends ResponseBean {

    private OrderInfoResponseBean data;

    public OrderInfoResponseBean getData() {
        return data;
    }
}
