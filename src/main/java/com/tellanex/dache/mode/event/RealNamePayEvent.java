/*
 * Carries one isRealPay flag, set at construction and replaceable through its setter.
 */
package com.tellanex.dache.mode.event;

public class RealNamePayEvent {

    private boolean isRealPay;

    public RealNamePayEvent(boolean isRealPay) {
        this.isRealPay = isRealPay;
    }

    public boolean isRealPay() {
        return isRealPay;
    }

    public void setRealPay(boolean realPay) {
        isRealPay = realPay;
    }
}
