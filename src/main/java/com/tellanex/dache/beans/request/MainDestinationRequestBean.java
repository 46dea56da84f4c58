/*
 * Holds a destination-list request: an int city, latitude and longitude as Strings, a String type
 * and an int pageNo. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class MainDestinationRequestBean extends RequestBean {

    private int city;
    private String latitude;
    private String longitude;
    /**
     * type is a String here, while HomeConsumerRequestBean keeps type as an int, so when unset it
     * is null rather than 0.
     */
    private String type;
    private int pageNo;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
