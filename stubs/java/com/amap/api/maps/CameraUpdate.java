// Plain stand-in for AMap (map renderer): a change of the camera, worked out against the camera
// and view size at the time it is applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each update only stores its arguments, and apply works out the whole new camera from them in one
 * step; a bounds fit here is done on a flat Mercator plane with zoom held between 3 and 19, and
 * tilt and bearing are carried over without affecting the fit, whereas the real AMap renderer
 * draws the map tilted and rotated.
 */
public final class CameraUpdate {
    static final int TARGET = 0;
    static final int TARGET_ZOOM = 1;
    static final int POSITION = 2;
    static final int BOUNDS_RECT = 3;
    static final int SCROLL = 4;
    static final int TILT = 5;

    final int kind;
    LatLng target;
    float zoom;
    CameraPosition position;
    LatLngBounds bounds;
    int padLeft;
    int padRight;
    int padTop;
    int padBottom;
    float dx;
    float dy;
    float tilt;

    CameraUpdate(int kind) {
        this.kind = kind;
    }

    CameraPosition apply(CameraPosition c, int width, int height) {
        switch (kind) {
            case TARGET:
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            case TARGET_ZOOM:
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            case POSITION:
                return position;
            case SCROLL: {
                double size = Projection.worldSize(c.zoom);
                double x = Projection.worldX(c.target.longitude, size) + dx;
                double y = Projection.worldY(c.target.latitude, size) + dy;
                return new CameraPosition(new LatLng(Projection.latitude(y, size), Projection.longitude(x, size)),
                        c.zoom, c.tilt, c.bearing);
            }
            case TILT:
                return new CameraPosition(c.target, c.zoom, tilt, c.bearing);
            case BOUNDS_RECT:
            default:
                return fitBounds(c, width, height);
        }
    }

    private CameraPosition fitBounds(CameraPosition c, int width, int height) {
        double size0 = Projection.worldSize(0f);
        double west = Projection.worldX(bounds.southwest.longitude, size0);
        double east = Projection.worldX(bounds.northeast.longitude, size0);
        double north = Projection.worldY(bounds.northeast.latitude, size0);
        double south = Projection.worldY(bounds.southwest.latitude, size0);
        double availW = Math.max(1, width - padLeft - padRight);
        double availH = Math.max(1, height - padTop - padBottom);
        double spanW = Math.max(1e-9, east - west);
        double spanH = Math.max(1e-9, south - north);
        double z = Math.log(Math.min(availW / spanW, availH / spanH)) / Math.log(2);
        float zoom = (float) Math.max(3.0, Math.min(19.0, z));
        double size = Projection.worldSize(zoom);
        double midX = (west + east) / 2 * size / size0;
        double midY = (north + south) / 2 * size / size0;
        // Put the bounds' middle at the middle of the padded rectangle.
        double offX = (padLeft + (width - padLeft - padRight) / 2.0) - width / 2.0;
        double offY = (padTop + (height - padTop - padBottom) / 2.0) - height / 2.0;
        double cx = midX - offX;
        double cy = midY - offY;
        return new CameraPosition(new LatLng(Projection.latitude(cy, size), Projection.longitude(cx, size)),
                zoom, c.tilt, c.bearing);
    }
}
