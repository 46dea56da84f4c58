// Plain stand-in for AMap (map renderer): geometry between points and lines.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The point of the line nearest to the given point, with the index of the segment start it
     * lies on. Lengths are measured on a local flat projection around the point.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) return null;
        if (points.size() == 1) return new Pair<>(0, points.get(0));
        double kx = Math.cos(Math.toRadians(point.latitude));
        double best = Double.MAX_VALUE;
        int bestIndex = 0;
        LatLng bestPoint = points.get(0);
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double ax = (a.longitude - point.longitude) * kx;
            double ay = a.latitude - point.latitude;
            double bx = (b.longitude - point.longitude) * kx;
            double by = b.latitude - point.latitude;
            double dx = bx - ax;
            double dy = by - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
            double px = ax + t * dx;
            double py = ay + t * dy;
            double d = px * px + py * py;
            if (d < best) {
                best = d;
                bestIndex = i;
                bestPoint = new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t);
            }
        }
        return new Pair<>(bestIndex, bestPoint);
    }
}
