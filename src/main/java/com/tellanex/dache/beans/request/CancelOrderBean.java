/*
 * Holds the fields of an order cancellation: a long order_id, an int cancel_type and a String
 * cancel_reason. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CancelOrderBean extends RequestBean {

    /**
     * These are primitives, so an unset id reads as 0 rather than as missing, and the same holds
     * for cancel_type.
     */
    private long order_id;
    private int cancel_type;
    private String cancel_reason;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }
}
