/*
 * Mutable holder for one listed place, filled through its setters. BenConvertUtils.poiConvertTip
 * reads name, adName, adCode and latLng to build an AMap PoiItem, and cityName is set but has no
 * getter here.
 */
package com.tellanex.dache.mode.poi;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place offered as a quick pick (hot place or airport): name, district (adName), adcode, city
 * and position.
 */
public class PoiDataBean {

    private String name;
    private String adName;
    private String adCode;
    private String cityName;
    /**
     * This is the AMap search-side point type, not the map's LatLng;
     * BenConvertUtils.latlngConvertPoint converts between them.
     */
    private LatLonPoint latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public LatLonPoint getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLonPoint latLng) {
        this.latLng = latLng;
    }
}
