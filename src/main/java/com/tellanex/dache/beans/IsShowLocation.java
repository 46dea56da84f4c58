/*
 * Wraps one boolean flag that must be given at construction, since the class declares no
 * no-argument constructor.
 */
package com.tellanex.dache.beans;

public class IsShowLocation {
    private boolean isShowLocation;

    public IsShowLocation(boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
    }

    public boolean isShowLocation() {
        return isShowLocation;
    }

    public void setShowLocation(boolean showLocation) {
        isShowLocation = showLocation;
    }
}
