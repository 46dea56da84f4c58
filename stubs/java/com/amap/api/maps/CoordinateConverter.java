// Plain stand-in for AMap (map renderer): converts points from other map coordinate systems to
// the one the map uses.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter {
    public enum CoordType {
        BAIDU
    }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    /** Baidu (BD-09) points are shifted back to GCJ-02. */
    public LatLng convert() {
        if (coord == null) return null;
        if (from != CoordType.BAIDU) return coord;
        double x = coord.longitude - 0.0065;
        double y = coord.latitude - 0.006;
        double k = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
