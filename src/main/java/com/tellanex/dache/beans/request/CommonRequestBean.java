/*
 * Describes a route: an id, a name, departure and destination texts with their coordinates and
 * adcodes, and an earliest and latest pair. Every coordinate and adcode is kept as a String, while
 * id, earliest and latest are ints. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CommonRequestBean extends RequestBean {

    /**
     * An int that defaults to 0 when never set.
     */
    private int id;
    private String routeName;
    private String departure;
    private String destination;
    /**
     * Coordinates are Strings, so no numeric check or range is applied. Whatever text is set is
     * kept as given.
     */
    private String depLatitude;
    private String depLongitude;
    private String desLatitude;
    private String desLongitude;
    /**
     * Nothing here checks earliest against latest: setting earliest 18 and latest 9 stores both
     * unchanged, and both read 0 if never set.
     */
    private int earliest;
    private int latest;
    /**
     * Adcodes are Strings here, unlike the int depAdcode and destAdcode in
     * HitchingReleaseRequestBean.
     */
    private String depAdcode;
    private String desAdcode;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDepLatitude() {
        return depLatitude;
    }

    public void setDepLatitude(String depLatitude) {
        this.depLatitude = depLatitude;
    }

    public String getDepLongitude() {
        return depLongitude;
    }

    public void setDepLongitude(String depLongitude) {
        this.depLongitude = depLongitude;
    }

    public String getDesLatitude() {
        return desLatitude;
    }

    public void setDesLatitude(String desLatitude) {
        this.desLatitude = desLatitude;
    }

    public String getDesLongitude() {
        return desLongitude;
    }

    public void setDesLongitude(String desLongitude) {
        this.desLongitude = desLongitude;
    }

    public int getEarliest() {
        return earliest;
    }

    public void setEarliest(int earliest) {
        this.earliest = earliest;
    }

    public int getLatest() {
        return latest;
    }

    public void setLatest(int latest) {
        this.latest = latest;
    }

    public String getDepAdcode() {
        return depAdcode;
    }

    public void setDepAdcode(String depAdcode) {
        this.depAdcode = depAdcode;
    }

    public String getDesAdcode() {
        return desAdcode;
    }

    public void setDesAdcode(String desAdcode) {
        this.desAdcode = desAdcode;
    }
}
