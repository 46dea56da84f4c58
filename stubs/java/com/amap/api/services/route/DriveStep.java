// Plain stand-in for AMap (search services): one stretch of a driving route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** The stand-in has no traffic data, so a step carries no traffic stretches. */
    public List<TMC> getTMCs() {
        return Collections.emptyList();
    }
}
