// Plain stand-in for AMap (map renderer): a place label of the base map. The stand-in's base map
// is one plain colour without labels, so no Poi is ever made or clicked.
package com.amap.api.maps.model;

public final class Poi {
    private Poi() {
    }
}
