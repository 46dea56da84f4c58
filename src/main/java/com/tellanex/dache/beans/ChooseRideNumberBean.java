/*
 * Pairs a sessionId that is fixed at construction and has no setter with a rideNumber that starts
 * at 0 and can be changed later.
 */
package com.tellanex.dache.beans;

public class ChooseRideNumberBean {

    private int sessionId;
    private int rideNumber;

    public ChooseRideNumberBean(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getRideNumber() {
        return rideNumber;
    }

    public void setRideNumber(int rideNumber) {
        this.rideNumber = rideNumber;
    }

}
