// Plain stand-in for AMap (map renderer): the map side that markers and lines talk to.
// Internal to the stand-in: AMap implements it privately so overlays can ask for a redraw,
// take themselves off the map and open their info window.
package com.amap.api.maps.model;

import com.amap.api.maps.Projection;

public interface OverlayHost {
    void overlayChanged();

    void removeOverlay(Object overlay);

    void bringToTop(Marker marker);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    Projection projection();
}
