// Plain stand-in for AMap (map renderer): a line drawn on the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    final OverlayHost host;
    final List<LatLng> points;
    final PolylineOptions options;
    boolean removed;

    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
        this.options = options;
        this.points = new ArrayList<>(options.points);
    }

    public void remove() {
        if (removed) return;
        removed = true;
        host.removeOverlay(this);
    }
}
