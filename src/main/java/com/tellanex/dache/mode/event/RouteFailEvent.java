/*
 * Carries one routeFail flag, given at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class RouteFailEvent {

    private boolean routeFail;

    public RouteFailEvent(boolean routeFail) {
        this.routeFail = routeFail;
    }

    public boolean isRouteFail() {
        return routeFail;
    }

    public void setRouteFail(boolean routeFail) {
        this.routeFail = routeFail;
    }
}
