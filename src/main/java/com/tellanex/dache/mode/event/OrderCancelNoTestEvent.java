package com.tellanex.dache.mode.event;

/**
 * Posted when the order is cancelled while still waiting for a driver; msg is the raw push data
 * (may be null).
 */
public class OrderCancelNoTestEvent {

    private boolean isCancel;
    private String msg;

    public OrderCancelNoTestEvent(boolean isCancel, String msg) {
        this.isCancel = isCancel;
        this.msg = msg;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public String getMsg() {
        return msg;
    }
}
