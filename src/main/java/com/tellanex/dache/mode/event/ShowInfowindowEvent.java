package com.tellanex.dache.mode.event;

/**
 * Asks the pick-up pin to show the nearest car's arrival time; lat and lng are the driver's
 * position as text, minute the time shown.
 */
public class ShowInfowindowEvent {

    private String lat;
    private String lng;
    private long minute;

    public ShowInfowindowEvent(String lat, String lng, long minute) {
        this.lat = lat;
        this.lng = lng;
        this.minute = minute;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public long getMinute() {
        return minute;
    }
}
