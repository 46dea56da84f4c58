package com.tellanex.dache.mode.event;

/**
 * Posted when a carpool trip or order has been cancelled; id is the cancelled trip or order,
 * compared by the waiting screens with their own id.
 */
public class CancelInfoBean {

    private boolean isCancel;
    private long id;

    public CancelInfoBean(boolean isCancel, long id) {
        this.isCancel = isCancel;
        this.id = id;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public long getId() {
        return id;
    }
}
