/*
 * Draws a walking route from a route-search path as one line in the walking colour. The line runs
 * from the start through each step's polyline to the end, with a node marker at the first point of
 * each step and the start and end markers added last. routePoints is rebuilt on each addToMap, so
 * zoomToSpan fits the latest route, and all drawn parts are kept by RouteOverlay so removeFromMap
 * can clear them.
 */
package com.tellanex.dache.utils.maputils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * A walking route on the map: one line from start to end through every step.
 */
public class WalkRouteOverlay extends RouteOverlay {

    private final WalkPath walkPath;
    protected PolylineOptions mPolylineOptions;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mAMap = amap;
        this.walkPath = path;
        this.startPoint = start == null ? null : AMapUtil.convertToLatLng(start);
        this.endPoint = end == null ? null : AMapUtil.convertToLatLng(end);
    }

    protected void initPolylineOptions() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getWalkColor()).width(getRouteWidth());
    }

    public void addToMap() {
        // Fresh options on every call, so the points added below start from an empty line and not
        // from an earlier one.
        initPolylineOptions();
        routePoints.clear();
        if (startPoint != null) {
            routePoints.add(startPoint);
        }
        // With no path or no steps, the line only joins the start and end points when both are
        // set.
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                List<LatLng> points = AMapUtil.convertArrList(step.getPolyline());
                if (!points.isEmpty()) {
                    addStationMarker(new MarkerOptions().position(points.get(0)));
                }
                routePoints.addAll(points);
            }
        }
        if (endPoint != null) {
            routePoints.add(endPoint);
        }
        mPolylineOptions.addAll(routePoints);
        addPolyLine(mPolylineOptions);
        addStartAndEndMarker();
    }
}
