// Plain stand-in for AMap (search services): the answer to a DriveRouteQuery.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    private final RouteSearch.DriveRouteQuery query;
    private final List<DrivePath> paths;
    private final float taxiCost;

    DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths, float taxiCost) {
        this.query = query;
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return query;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return query.getFromAndTo().getFrom();
    }

    public LatLonPoint getTargetPos() {
        return query.getFromAndTo().getTo();
    }

    /** Yuan, estimated from the length (see RouteSearch). */
    public float getTaxiCost() {
        return taxiCost;
    }
}
