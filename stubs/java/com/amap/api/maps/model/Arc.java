// Plain stand-in for AMap (map renderer): an arc drawn on the map.
package com.amap.api.maps.model;

public final class Arc {
    final OverlayHost host;
    final ArcOptions options;
    boolean removed;

    public Arc(OverlayHost host, ArcOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.removeOverlay(this);
    }
}
