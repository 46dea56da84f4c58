/*
 * Serializable holder for a nullable Boolean driver flag and a long order id. getDriver can return
 * null, and unboxing that to boolean throws NullPointerException.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class HitchChatInfoBean implements Serializable {
    private Boolean isDriver;

    public Boolean getDriver() {
        return isDriver;
    }

    public void setDriver(Boolean driver) {
        isDriver = driver;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    private long orderId;

}
