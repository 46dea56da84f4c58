/*
 * Holds a long orderId with a location, an address, a latitude and a longitude, the last four as
 * Strings. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderIdRequestBean extends RequestBean {

    /**
     * orderId reads 0 until set, while the String fields read null. DriverTripStartRequestBean
     * carries the same four location fields.
     */
    private long orderId;
    private String location;
    private String address;
    private String latitude;
    private String longitude;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
