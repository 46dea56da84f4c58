/*
 * Holds an int red_id, with a latitude and longitude kept as Strings. getMap passes this instance
 * to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class GetRedRequestBean extends RequestBean {

    /**
     * An int, so it reads 0 if never set, while the two coordinates read null.
     */
    private int red_id;
    private String latitude;
    private String longitude;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getRed_id() {
        return red_id;
    }

    public void setRed_id(int red_id) {
        this.red_id = red_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
