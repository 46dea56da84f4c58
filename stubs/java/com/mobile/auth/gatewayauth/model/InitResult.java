// Plain stand-in for Alibaba Cloud number authentication (com.mobile.auth.gatewayauth): whether
// the device can do one-tap login, and the SIM's number when known.
package com.mobile.auth.gatewayauth.model;

public class InitResult {
    private boolean can4GAuth;
    private String simPhoneNumber;

    public boolean isCan4GAuth() {
        return can4GAuth;
    }

    public void setCan4GAuth(boolean can4GAuth) {
        this.can4GAuth = can4GAuth;
    }

    public String getSimPhoneNumber() {
        return simPhoneNumber;
    }

    public void setSimPhoneNumber(String simPhoneNumber) {
        this.simPhoneNumber = simPhoneNumber;
    }
}
