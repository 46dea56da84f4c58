/*
 * Holds the inputs of an order request: an int city, start and end coordinates, service_type,
 * distance, duration, reserve and an int store_id. Only city and store_id are ints; the other
 * eight fields are Strings. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderExpectBean extends RequestBean {

    private int city;
    /**
     * The coordinates use the same start_ and end_ names found in SetRouteRequestBean and
     * SetDestinationRequestBean, all as Strings.
     */
    private String start_lat;
    private String start_lon;
    private String end_lat;
    private String end_lon;
    private String service_type;
    /**
     * distance and duration are Strings with no unit fixed here, so a caller with 12.5 passes
     * "12.5" and the text is stored as given.
     */
    private String distance;
    private String duration;
    private String reserve;
    /**
     * An int that defaults to 0 when never set, so an absent store and store 0 look the same.
     */
    private int store_id;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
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

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
