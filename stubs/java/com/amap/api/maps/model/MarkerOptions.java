// Plain stand-in for AMap (map renderer): how a marker is made (position, icon, anchor, texts).
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    String title;
    String snippet;
    /**
     * Never read here: unlike AMap, this stub's markers neither drag on a long press nor lie flat
     * on the map.
     */
    boolean draggable;
    boolean flat;
    boolean infoWindowEnable = true;
    int infoWindowOffsetX;
    int infoWindowOffsetY;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int offsetX, int offsetY) {
        this.infoWindowOffsetX = offsetX;
        this.infoWindowOffsetY = offsetY;
        return this;
    }
}
