// Plain stand-in for AMap (map renderer): how an arc through a start, middle and end point is made.
package com.amap.api.maps.model;

public final class ArcOptions {
    LatLng start;
    LatLng passed;
    LatLng end;
    int strokeColor = 0xFF000000;
    float strokeWidth = 10f;
    boolean visible = true;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) {
        this.start = start;
        this.passed = passed;
        this.end = end;
        return this;
    }

    public ArcOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public ArcOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public ArcOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
