/*
 * Request parameters in which every field is a String: departure and destination text, combined
 * coordinate strings, adcodes, earliest and latest times, passenger count and a sharing flag.
 * getMap passes this instance to the inherited getMapParameter, so unset fields are still null
 * when the map is built.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HitchingCarOwnerRequestBean extends RequestBean {

    /**
     * departure : 上车点，用户手动输入
     * depLongLat : 上车点经纬度
     * depAdcode : 1030
     * destination : 目的地
     * destLongLat : 目的地经纬度
     * destAdcode : 102030
     * earliestTime : 最早出发时间 时间戳
     * latestTime : 最晚出发时间 时间戳
     * peopleNum : 乘车人数
     * sharingApprove : 共乘许可
     */

    private String departure;
    /**
     * Longitude and latitude share one String per point, unlike
     * HitchingScheduledCarOwnerRequestBean, which keeps them as separate doubles. This class does
     * not check the string's layout.
     */
    private String depLongLat;
    private String depAdcode;
    private String destination;
    private String destLongLat;
    private String destAdcode;
    /**
     * The times are Strings although the sample calls them timestamps, so a caller holding a long
     * must format it. No order between earliestTime and latestTime is enforced.
     */
    private String earliestTime;
    private String latestTime;
    /**
     * peopleNum and sharingApprove are Strings as well, so a count or a flag is held as text.
     */
    private String peopleNum;
    private String sharingApprove;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDepLongLat() {
        return depLongLat;
    }

    public void setDepLongLat(String depLongLat) {
        this.depLongLat = depLongLat;
    }

    public String getDepAdcode() {
        return depAdcode;
    }

    public void setDepAdcode(String depAdcode) {
        this.depAdcode = depAdcode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestLongLat() {
        return destLongLat;
    }

    public void setDestLongLat(String destLongLat) {
        this.destLongLat = destLongLat;
    }

    public String getDestAdcode() {
        return destAdcode;
    }

    public void setDestAdcode(String destAdcode) {
        this.destAdcode = destAdcode;
    }

    public String getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(String earliestTime) {
        this.earliestTime = earliestTime;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getSharingApprove() {
        return sharingApprove;
    }

    public void setSharingApprove(String sharingApprove) {
        this.sharingApprove = sharingApprove;
    }
}
