// Plain stand-in for AMap (search services): the answer to a search of an address's point. The
// app asks for none, so the stand-in never makes one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
