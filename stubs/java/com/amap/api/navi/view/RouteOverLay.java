// Plain stand-in for AMap (navigation): draws a calculated route on the map as one line (the
// stand-in has no traffic states), from the last position given by updatePolyline to the end.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private static final int NORMAL_COLOUR = 0xFF4A90E2;
    private static final int UNKNOWN_TRAFFIC_COLOUR = 0xFF1BAC2E;
    private static final int SPAN_PADDING = 100;

    private final AMap map;
    private final float width;
    private List<LatLng> points = new ArrayList<>();
    private Polyline line;
    private RouteOverlayOptions options;
    private boolean trafficLine = true;
    private boolean trafficLightsVisible = true;
    private float transparency = 1f;
    private int zIndex;
    private Bitmap startBitmap;
    private Bitmap endBitmap;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.width = 8f * context.getResources().getDisplayMetrics().density;
        if (path != null && path.getCoordList() != null) {
            for (NaviLatLng p : path.getCoordList()) points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
        redraw();
    }

    public void setTrafficLightsVisible(boolean visible) {
        // Only stored: no traffic-light icons are ever drawn, unlike the real overlay.
        trafficLightsVisible = visible;
    }

    /** Kept only: the stand-in draws the route line without start and end icons. */
    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.options = options;
        redraw();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        redraw();
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        redraw();
    }

    public void addToMap() {
        removeFromMap();
        if (map == null || points.size() < 2) return;
        line = map.addPolyline(new PolylineOptions().addAll(points).width(width).color(colour())
                .transparency(transparency).zIndex(zIndex));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Drops the part of the route before the given position. */
    public void updatePolyline(AMapNaviLocation location) {
        if (location == null || location.getCoord() == null || points.size() < 2) return;
        LatLng here = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(points, here);
        List<LatLng> rest = new ArrayList<>();
        rest.add(nearest.second);
        rest.addAll(points.subList(nearest.first + 1, points.size()));
        points = rest;
        redraw();
    }

    /** Moves the camera so the whole route is seen. */
    public void zoomToSpan() {
        if (map == null || points.isEmpty()) return;
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (LatLng p : points) b.include(p);
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), SPAN_PADDING, SPAN_PADDING, SPAN_PADDING, SPAN_PADDING));
    }

    private void redraw() {
        if (line != null) addToMap();
    }

    private int colour() {
        Bitmap texture = options == null ? null : trafficLine ? options.getUnknownTraffic() : options.getNormalRoute();
        // The line is drawn in one solid colour, taken from the texture's middle pixel and made
        // fully opaque, whereas the real overlay lays the bitmap along the line as a texture.
        if (texture != null) return texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2) | 0xFF000000;
        return trafficLine ? UNKNOWN_TRAFFIC_COLOUR : NORMAL_COLOUR;
    }
}
