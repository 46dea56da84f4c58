/*
 * Describes a start point with a numeric city and the start place's name, address and coordinates.
 * The caller sets these before getMap passes the bean to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CallKeyRequestBean extends RequestBean {

    private int city;
    private String start_name;
    private String start_addr;
    /**
     * Coordinates are Strings here, unlike the doubles in AddAddressRequestBean, so the caller
     * formats them.
     */
    private String start_lat;
    private String start_lon;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }
}
