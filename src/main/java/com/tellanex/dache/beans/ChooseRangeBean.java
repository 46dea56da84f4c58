package com.tellanex.dache.beans;

/**
 * Posted by the range picker; distance is the chosen range, null when cleared.
 */
public class ChooseRangeBean {

    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
