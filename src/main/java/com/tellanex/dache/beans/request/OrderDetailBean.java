/*
 * Carries one order_id as a String, unlike the long order_id of CancelOrderBean; getMap passes
 * this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderDetailBean extends RequestBean {

    private String order_id;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
