// Plain stand-in for AMap (map renderer): makes camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.TARGET);
        u.target = latLng;
        return u;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.TARGET_ZOOM);
        u.target = latLng;
        u.zoom = zoom;
        return u;
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.POSITION);
        u.position = position;
        return u;
    }

    /** Fits the bounds inside the view less the given paddings (pixels). */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.BOUNDS_RECT);
        u.bounds = bounds;
        u.padLeft = paddingLeft;
        u.padRight = paddingRight;
        u.padTop = paddingTop;
        u.padBottom = paddingBottom;
        return u;
    }

    /** Moves the camera by pixels (x to the right, y down). */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.SCROLL);
        u.dx = xPixel;
        u.dy = yPixel;
        return u;
    }

    /**
     * In this stub a tilt change only updates the stored camera value: the projection and drawing
     * ignore tilt, so the map looks the same, unlike the real AMap view, which shows the tilt.
     */
    public static CameraUpdate changeTilt(float tilt) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.TILT);
        u.tilt = tilt;
        return u;
    }
}
