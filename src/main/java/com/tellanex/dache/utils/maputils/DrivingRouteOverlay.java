/*
 * Draws a driving route from a route-search path onto the map. The constructor turns the start and
 * end into map points. addToMap rebuilds routePoints (start, each step's polyline or else the
 * through points, end), which are used for fitting the camera, and adds a node marker at the first
 * point of each step. It then draws either traffic-coloured pieces or a single line, and finally
 * the start and end markers. Every line and marker goes through the RouteOverlay helpers, so
 * removeFromMap can take them all off.
 */
package com.tellanex.dache.utils.maputils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map: either one line (getDriveColor, or whatever initPolylineOptions
 * sets up), or, as a "colourful" line, pieces coloured by the traffic on them.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPointList;
    /**
     * True from the start, so traffic colouring is used unless setIsColorfulline(false) is called
     * before addToMap.
     */
    private boolean isColorfulline = true;
    /**
     * Created afresh by initPolylineOptions on each addToMap; only the single-line branch draws
     * with it.
     */
    protected PolylineOptions mPolylineOptions;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        this.startPoint = start == null ? null : AMapUtil.convertToLatLng(start);
        this.endPoint = end == null ? null : AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /** Traffic colours on (default) or one plain line. */
    public void setIsColorfulline(boolean isColorfulline) {
        this.isColorfulline = isColorfulline;
    }

    protected void initPolylineOptions() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getDriveColor()).width(getRouteWidth());
    }

    public void addToMap() {
        // Must run first: the single-line branch adds points to these options, and fresh options
        // keep points from an earlier call out of the new line.
        initPolylineOptions();
        routePoints.clear();
        if (startPoint != null) {
            routePoints.add(startPoint);
        }
        // The through points stand in for the route only when there is no step data; when steps
        // exist they are not used.
        if (throughPointList != null && (drivePath == null || drivePath.getSteps() == null)) {
            routePoints.addAll(AMapUtil.convertArrList(throughPointList));
        }
        List<DriveStep> steps = drivePath == null ? null : drivePath.getSteps();
        if (steps != null) {
            for (DriveStep step : steps) {
                List<LatLng> points = AMapUtil.convertArrList(step.getPolyline());
                // A step with an empty polyline gets no marker and adds no points.
                if (!points.isEmpty()) {
                    addStationMarker(new MarkerOptions().position(points.get(0)));
                }
                routePoints.addAll(points);
            }
        }
        if (endPoint != null) {
            routePoints.add(endPoint);
        }
        // Traffic colours need steps. Without a path, or with colouring off, one line through
        // routePoints is drawn in the plain style.
        if (isColorfulline && steps != null) {
            addTrafficLines(steps);
        } else {
            mPolylineOptions.addAll(routePoints);
            addPolyLine(mPolylineOptions);
        }
        addStartAndEndMarker();
    }

    /**
     * One line per run of the same traffic state. Stretches without traffic data get the plain
     * route colour; the ends join start and end points.
     */
    private void addTrafficLines(List<DriveStep> steps) {
        // Holds the points of the current same-coloured piece; it begins at the start point so the
        // first piece joins the start marker.
        List<LatLng> run = new ArrayList<>();
        int runColor = getDriveColor();
        if (startPoint != null) {
            run.add(startPoint);
        }
        for (DriveStep step : steps) {
            List<TMC> tmcs = step.getTMCs();
            if (tmcs == null || tmcs.isEmpty()) {
                // A step without traffic data continues in the plain route colour.
                runColor = continueRun(run, runColor, getDriveColor(), AMapUtil.convertArrList(step.getPolyline()));
                continue;
            }
            for (TMC tmc : tmcs) {
                runColor = continueRun(run, runColor, getcolor(tmc.getStatus()), AMapUtil.convertArrList(tmc.getPolyline()));
            }
        }
        if (endPoint != null) {
            run.add(endPoint);
        }
        // The last run is still open after the loop and is drawn here, ending at the end point.
        addColoredLine(run, runColor);
    }

    /** Adds points to the current run; a change of colour ends the run and starts a new one. */
    private int continueRun(List<LatLng> run, int runColor, int color, List<LatLng> points) {
        // An empty piece leaves the run and its colour unchanged, so it cannot split a line.
        if (points.isEmpty()) {
            return runColor;
        }
        // Example: run [A,B] in green, next piece slow [C,D]: A–B is drawn green, the run becomes
        // [B], then [B,C,D] turns yellow, so pieces meet at B. A run of one point (only the start)
        // draws nothing and simply takes the new colour.
        if (color != runColor && run.size() > 1) {
            LatLng last = run.get(run.size() - 1);
            // A new list is handed over because run is cleared and refilled right after.
            addColoredLine(new ArrayList<>(run), runColor);
            run.clear();
            run.add(last);
        }
        run.addAll(points);
        return color;
    }

    private void addColoredLine(List<LatLng> points, int color) {
        // Fewer than two points cannot form a line, so nothing is drawn.
        if (points.size() < 2) {
            return;
        }
        addPolyLine(new PolylineOptions().addAll(points).color(color).width(getRouteWidth()));
    }

    /** Colour of a traffic state as the route search names it. */
    protected int getcolor(String status) {
        // The four statuses are clear, slow, congested and severely congested; null or any other
        // text falls back to the plain route colour.
        if (status == null) {
            return getDriveColor();
        }
        switch (status) {
            case "畅通":
                return Color.parseColor("#00BA1F");
            case "缓行":
                return Color.parseColor("#FFBA00");
            case "拥堵":
                return Color.parseColor("#F31D20");
            case "严重拥堵":
                return Color.parseColor("#A8090C");
            default:
                return getDriveColor();
        }
    }
}
