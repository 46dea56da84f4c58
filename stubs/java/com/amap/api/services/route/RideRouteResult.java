// Plain stand-in for AMap (search services): the answer to a riding route search. The app asks
// for none, so the stand-in never makes one.
package com.amap.api.services.route;

public class RideRouteResult {
    private RideRouteResult() {
    }
}
