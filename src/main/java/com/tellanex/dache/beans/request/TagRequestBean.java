/*
 * Query parameters for a tag request, turned into a map by getMapParameter with one entry per
 * field, keyed by the field's exact name.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class TagRequestBean extends RequestBean {
    private int adcode;
    private String tag;
    private int across;// 是否跨城【0:同城，1:跨城】
    private int destAdcode;// 出发地城市及目的地城市的差别
    private int orderBy;// 【0:按时间，1：按路线】（拼车专用）
    /**
     * Carried as one String, so whatever combined form the caller builds is sent untouched.
     */
    private String longlat;

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    /**
     * Declared after its accessors yet still included by getMap, since field order has no effect
     * on the reflected map.
     */
    private int routeType;

    public int getAdcode() {
        return adcode;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getAcross() {
        return across;
    }

    public void setAcross(int across) {
        this.across = across;
    }

    public int getDestAdcode() {
        return destAdcode;
    }

    public void setDestAdcode(int destAdcode) {
        this.destAdcode = destAdcode;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getLonglat() {
        return longlat;
    }

    public void setLonglat(String longlat) {
        this.longlat = longlat;
    }

    @Override
    public Map<String, Object> getMap() {
        // Keys keep the camel case of the field names, such as destAdcode and orderBy, unlike the
        // underscored keys of the other beans.
        return getMapParameter(this);
    }
}
