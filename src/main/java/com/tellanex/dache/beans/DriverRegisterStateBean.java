package com.tellanex.dache.beans;

/**
 * Posted when the carpool driver registration was sent (state 1).
 */
public class DriverRegisterStateBean {

    private int state;

    public DriverRegisterStateBean(int state) {
        this.state = state;
    }
}
