// Plain stand-in for AMap (navigation): a position on the way.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private NaviLatLng coord;

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
