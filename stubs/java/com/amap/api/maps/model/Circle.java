// Plain stand-in for AMap (map renderer): a circle drawn on the map.
package com.amap.api.maps.model;

public final class Circle {
    final OverlayHost host;
    final CircleOptions options;
    boolean removed;

    public Circle(OverlayHost host, CircleOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.removeOverlay(this);
    }
}
