/*
 * Request parameters for an order call, made of an order id, an integer state and a text content;
 * getMap turns the bean into the parameter map through the base class.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class SfcCommentInfoRequestBean extends RequestBean {

    private long orderId;
    private int state;
    private String content;

    /**
     * Delegates to the base class's getMapParameter with this bean itself.
     */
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
