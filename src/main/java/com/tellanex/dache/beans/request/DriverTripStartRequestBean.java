/*
 * Describes the start of a driver trip: routeId and ticketId, a location, an address, latitude and
 * longitude, and a query, all Strings. getMap passes this instance to the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class DriverTripStartRequestBean extends RequestBean {

    /**
     * The ids are Strings here, whereas SelectionPassengerRequestBean keeps routeId as an int.
     * Values are stored as given.
     */
    private String routeId;
    private String ticketId;
    private String location;
    private String address;
    /**
     * Coordinates are kept as text, so a caller holding doubles must convert them; for example,
     * 31.2 becomes "31.2". Unset coordinates stay null.
     */
    private String latitude;
    private String longitude;
    private String query;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
