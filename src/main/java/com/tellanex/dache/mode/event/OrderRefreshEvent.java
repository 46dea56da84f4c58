/*
 * Carries one isRefresh flag, given at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class OrderRefreshEvent {
    private boolean isRefresh;

    public OrderRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
