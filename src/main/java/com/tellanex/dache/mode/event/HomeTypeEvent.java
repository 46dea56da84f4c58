package com.tellanex.dache.mode.event;

import java.io.Serializable;

/**
 * Travels from the home page to the ride screen in the "orderEnterHome" extra: the chosen service
 * (menu id), whether that service should be selected (isChange), and whether a destination
 * position comes with it (isLocation, lat, lng).
 */
public class HomeTypeEvent implements Serializable {

    private String serviceId;
    private boolean isChange;
    private boolean isLocation;
    private double lat;
    private double lng;

    public HomeTypeEvent(String serviceId, boolean isChange, boolean isLocation, double lat, double lng) {
        this.serviceId = serviceId;
        this.isChange = isChange;
        this.isLocation = isLocation;
        this.lat = lat;
        this.lng = lng;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
