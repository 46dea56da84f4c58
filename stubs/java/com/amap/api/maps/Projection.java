// Plain stand-in for AMap (map renderer): turns points into screen pixels and back, web Mercator
// with 256 px tiles around the camera target at the camera zoom (tilt and bearing are not shown).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final double centerX;
    private final double centerY;
    private final double worldSize;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.worldSize = worldSize(camera.zoom);
        this.centerX = worldX(camera.target.longitude, worldSize);
        this.centerY = worldY(camera.target.latitude, worldSize);
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng.longitude, worldSize) - centerX + width / 2.0;
        double y = worldY(latLng.latitude, worldSize) - centerY + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centerX + point.x - width / 2.0;
        double y = centerY + point.y - height / 2.0;
        return new LatLng(latitude(y, worldSize), longitude(x, worldSize));
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double longitude(double x, double size) {
        return x / size * 360.0 - 180.0;
    }

    static double latitude(double y, double size) {
        double n = Math.PI - 2.0 * Math.PI * y / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
