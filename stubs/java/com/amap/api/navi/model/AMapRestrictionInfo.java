// Plain stand-in for AMap (navigation): traffic restrictions on a route. The stand-in knows none,
// so the title is empty.
package com.amap.api.navi.model;

public class AMapRestrictionInfo {
    AMapRestrictionInfo() {
    }

    public String getRestrictionTitle() {
        return "";
    }
}
