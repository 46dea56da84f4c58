/*
 * Holds a home-data request: a String city, double coordinates, and orderBy, topicId and pageNo as
 * Strings. getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HomeDataRequestBean extends RequestBean {

    private String city;
    /**
     * The doubles default to 0.0 when unset, which is itself a real coordinate pair, so an unset
     * location cannot be told from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String orderBy;
    private String topicId;
    /**
     * pageNo is a String here, unlike the int pageNo of HomeConsumerRequestBean, so a caller
     * passes page 2 as "2".
     */
    private String pageNo;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
