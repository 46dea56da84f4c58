// Plain stand-in for AMap (navigation): the car a route is for. The stand-in knows no traffic
// restrictions, so this is only kept.
package com.amap.api.navi.model;

public class AMapCarInfo {
    private boolean restriction;

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
