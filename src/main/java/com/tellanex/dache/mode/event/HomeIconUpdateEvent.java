/*
 * Carries a single isIconUpdate flag, set at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class HomeIconUpdateEvent {

    private boolean isIconUpdate;

    public HomeIconUpdateEvent(boolean isIconUpdate) {
        this.isIconUpdate = isIconUpdate;
    }

    public boolean isIconUpdate() {
        return isIconUpdate;
    }

    public void setIconUpdate(boolean iconUpdate) {
        isIconUpdate = iconUpdate;
    }
}
