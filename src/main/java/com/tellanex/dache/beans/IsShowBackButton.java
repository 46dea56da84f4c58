package com.tellanex.dache.beans;

/**
 * Tells the ride screen whether its back button may show.
 */
public class IsShowBackButton {

    private boolean isShow;

    public IsShowBackButton(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
