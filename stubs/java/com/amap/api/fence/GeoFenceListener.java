// Plain stand-in for AMap (location, geo-fences): told when fences are made. The app never
// makes one take effect, so no callback is declared.
package com.amap.api.fence;

public interface GeoFenceListener {
}
