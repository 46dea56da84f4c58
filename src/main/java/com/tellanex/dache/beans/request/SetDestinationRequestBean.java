/*
 * Holds a new destination for an order: a long order_id and the end coordinates, name and address
 * as Strings. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class SetDestinationRequestBean extends RequestBean {

    /**
     * order_id reads 0 until set and the four String fields read null. No coordinate format is
     * checked, so "31.2" and any other text are stored alike.
     */
    private long order_id;
    private String end_lat;
    private String end_lon;
    private String end_name;
    private String end_addr;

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

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public String getEnd_lon() {
        return end_lon;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }
}
