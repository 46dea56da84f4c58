package com.tellanex.dache.utils.maputils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.tellanex.dache.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of a route drawn on the map: its lines, start and end markers and step (node)
 * markers, which can be taken off the map together, and the camera fit to the route.
 */
public class RouteOverlay {

    private static final int SPAN_PADDING = 100;

    protected final List<Marker> stationMarkers = new ArrayList<>();
    protected final List<Polyline> allPolyLines = new ArrayList<>();
    /** Every point of the route, for fitting the camera. */
    protected final List<LatLng> routePoints = new ArrayList<>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap mAMap;
    protected Context mContext;
    protected boolean nodeIconVisible = true;

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /** Takes every line and marker of the route off the map; addToMap draws it again. */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    protected void addStartAndEndMarker() {
        if (mAMap == null) {
            return;
        }
        if (startPoint != null) {
            startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start_loc)).title("起点"));
        }
        if (endPoint != null) {
            endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_loc)).title("终点"));
        }
    }

    /** Moves the camera so the whole route is in view. */
    public void zoomToSpan() {
        if (mAMap == null || (startPoint == null && routePoints.isEmpty())) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (startPoint != null) {
            builder.include(startPoint);
        }
        if (endPoint != null) {
            builder.include(endPoint);
        }
        for (LatLng point : routePoints) {
            builder.include(point);
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                SPAN_PADDING, SPAN_PADDING, SPAN_PADDING, SPAN_PADDING));
    }

    protected void addStationMarker(MarkerOptions options) {
        if (mAMap == null || options == null || !nodeIconVisible) {
            return;
        }
        Marker marker = mAMap.addMarker(options);
        if (marker != null) {
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (mAMap == null || options == null) {
            return;
        }
        Polyline polyline = mAMap.addPolyline(options);
        if (polyline != null) {
            allPolyLines.add(polyline);
        }
    }

    /** Line width in pixels. */
    protected float getRouteWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6DB74D");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537EDC");
    }

    /** Shows or hides the step markers; hiding takes drawn ones off the map. */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        if (!visible) {
            for (Marker marker : stationMarkers) {
                marker.remove();
            }
            stationMarkers.clear();
        }
    }
}
