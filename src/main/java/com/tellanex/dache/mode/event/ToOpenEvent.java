package com.tellanex.dache.mode.event;

/**
 * Carries a single flag read through isOpen.
 */
public class ToOpenEvent {

    private boolean isOpen;

    public ToOpenEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
