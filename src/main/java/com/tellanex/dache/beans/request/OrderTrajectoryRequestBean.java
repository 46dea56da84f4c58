/*
 * Carries one long orderId, 0 until set, for a trajectory request; getMap passes this instance to
 * the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderTrajectoryRequestBean extends RequestBean {

    private long orderId;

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
}
