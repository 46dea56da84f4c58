package com.tellanex.dache.mode.event;

/**
 * Carries a single flag read through isPay.
 */
public class ToPayEvent {

    private boolean isPay;

    public ToPayEvent(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean isPay() {
        return isPay;
    }
}
