// Plain stand-in for AMap (navigation): a navigation report of a kind the stand-in's
// navigation never makes (it calculates routes only and does not guide).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
    private AMapNaviRouteNotifyData() {
    }
}
