/*
 * Holds a latitude and longitude as Strings for a hot-address request, each null until set; getMap
 * passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HotAddressRequestBean extends RequestBean {

    private String latitude;
    private String longitude;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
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
