/*
 * Carries one isLocation flag, given at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class LocationInfoEvent {
    private boolean isLocation;

    public LocationInfoEvent(boolean isLocation) {
        this.isLocation = isLocation;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }
}
