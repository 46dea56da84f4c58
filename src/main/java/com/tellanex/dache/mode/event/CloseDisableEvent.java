/*
 * Carries a single isCloseDisable flag, given at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class CloseDisableEvent {

    private boolean isCloseDisable;

    public CloseDisableEvent(boolean isCloseDisable) {
        this.isCloseDisable = isCloseDisable;
    }

    public boolean isCloseDisable() {
        return isCloseDisable;
    }

    public void setCloseDisable(boolean closeDisable) {
        isCloseDisable = closeDisable;
    }
}
