package com.tellanex.dache.mode.event;

/**
 * A search for hot stores near a point: latitude, longitude (read through getLog) and the
 * searched text.
 */
public class NearhotEvent {

    private double lat;
    private double log;
    private String content;

    public NearhotEvent(double lat, double log, String content) {
        this.lat = lat;
        this.log = log;
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public double getLog() {
        return log;
    }

    public String getContent() {
        return content;
    }
}
