/*
 * Request parameters made of an order id and an integer type, turned into a map by the base
 * class's getMapParameter when getMap is called.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class VirtualPhoneRequestBean extends RequestBean {

    private long orderId;
    private int type;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
