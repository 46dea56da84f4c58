// Plain stand-in for AMap (navigation): a traffic facility on the route. The stand-in's
// navigation reports none.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
    private TrafficFacilityInfo() {
    }
}
