package com.tellanex.dache.beans;

/**
 * Tells the ride screen whether to hide the route choice.
 */
public class RouteHiddenBean {

    private boolean isHidden;

    public RouteHiddenBean(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isHidden() {
        return isHidden;
    }
}
