// Plain stand-in for AMap (navigation): a calculated driving route - its points, length, time.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coords;
    private final int allLength;
    private final int allTime;
    private final String labels;

    public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime, String labels) {
        this.coords = coords;
        this.allLength = allLength;
        this.allTime = allTime;
        this.labels = labels;
    }

    /** The route's points from start to end. */
    public List<NaviLatLng> getCoordList() {
        return coords;
    }

    public NaviLatLng getStartPoint() {
        return coords.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coords.get(coords.size() - 1);
    }

    /** Metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Seconds. */
    public int getAllTime() {
        return allTime;
    }

    /** Yuan of road tolls; the stand-in knows no toll roads. */
    public int getTollCost() {
        return 0;
    }

    public String getLabels() {
        return labels;
    }

    public AMapRestrictionInfo getRestrictionInfo() {
        return new AMapRestrictionInfo();
    }
}
