/*
 * Carries one isGet flag, set at construction and replaceable afterwards.
 */
package com.tellanex.dache.mode.event;

public class LocationPointEvent {

    private boolean isGet;

    public LocationPointEvent(boolean isGet) {
        this.isGet = isGet;
    }

    public boolean isGet() {
        return isGet;
    }

    public void setGet(boolean get) {
        isGet = get;
    }
}
