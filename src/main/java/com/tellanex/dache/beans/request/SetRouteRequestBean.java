/*
 * Holds a route change for an order: a long order_id, an int strategy and start coordinates as
 * Strings. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class SetRouteRequestBean extends RequestBean {

    private long order_id;
    /**
     * strategy accepts any int, with no range checked here, and reads 0 until set.
     */
    private int strategy;
    private String start_lat;
    private String start_lon;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }
}
