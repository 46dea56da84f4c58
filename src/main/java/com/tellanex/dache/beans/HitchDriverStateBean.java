package com.tellanex.dache.beans;

/**
 * Posted with the carpool driver registration state.
 */
public class HitchDriverStateBean {

    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
