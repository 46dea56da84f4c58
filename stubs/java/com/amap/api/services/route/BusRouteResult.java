// Plain stand-in for AMap (search services): the answer to a bus route search. The app asks for
// none, so the stand-in never makes one.
package com.amap.api.services.route;

public class BusRouteResult {
    private BusRouteResult() {
    }
}
