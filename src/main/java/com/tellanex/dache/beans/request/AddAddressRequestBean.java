/*
 * Collects a new address, made of type, region, details, alias and a latitude and longitude pair,
 * through setters, and getMap turns the bean into a request map.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class AddAddressRequestBean extends RequestBean {

    private int type;
    private String region;
    private String details;
    private String alias;
    private double latitude;
    private double longitude;

    /**
     * Hands this whole bean to the inherited getMapParameter; fields left unset still hold their
     * defaults when it runs, 0 for type and 0.0 for the coordinates.
     */
    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
