/*
 * Request parameters pairing a long order_id with distances and durations held as Strings, so
 * their format and units are left to whoever fills them.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class ExpectListRequestBean extends RequestBean {

    /**
     * A primitive long, so an unset order id reads 0 rather than null.
     */
    private long order_id;

    private String distances;

    private String durations;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
