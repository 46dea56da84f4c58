/*
 * Holds a home-list request: an int city, double coordinates, an int pageNo and an int type.
 * getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HomeConsumerRequestBean extends RequestBean {

    /**
     * city is an int here but a String in HomeDataRequestBean, so the two beans are not
     * interchangeable.
     */
    private int city;
    private double latitude;
    private double longitude;
    /**
     * Reads 0 until set; nothing here fixes whether paging starts at 0 or 1.
     */
    private int pageNo;
    private int type;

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

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
