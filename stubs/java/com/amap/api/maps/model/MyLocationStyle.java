// Plain stand-in for AMap (map renderer): how the device's own position is shown and followed.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    int myLocationType = 4;
    BitmapDescriptor myLocationIcon;
    float anchorU = 0.5f;
    float anchorV = 0.5f;
    int radiusFillColor = 0x1A0080FF;
    int strokeColor = 0xFF0080FF;
    float strokeWidth = 1f;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    /** Types 0 (show) and 1 (locate) take one fix; the others keep locating. */
    public int getMyLocationType() {
        return myLocationType;
    }
}
