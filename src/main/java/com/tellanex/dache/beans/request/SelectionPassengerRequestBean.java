/*
 * Holds an int orderBy, routeId and page for a passenger-selection request; getMap passes this
 * instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class SelectionPassengerRequestBean extends RequestBean {

    /**
     * orderBy is an int here but a String in HomeDataRequestBean. All three fields read 0 until
     * set.
     */
    private int orderBy;
    private int routeId;
    private int page;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
