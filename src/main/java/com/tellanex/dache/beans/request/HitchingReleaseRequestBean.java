/*
 * Describes a trip posting: departure and destination texts with double coordinates and int
 * adcodes, earliest and latest times, the ints peopleNum, sharingApprove and peopleLookingForCar,
 * a tip, and a comment. getMap passes this instance to the inherited getMapParameter. Only
 * departure, destination and comment are objects; every other field is a primitive that reads 0 or
 * 0.0 until set.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class HitchingReleaseRequestBean extends RequestBean {

    private String departure;
    private double depLatitude;
    private double depLongitude;
    /**
     * The departure adcode field is depAdcode while the destination one is destAdcode, with a t,
     * so callers must use getDestAdcode and not getDesAdcode.
     */
    private int depAdcode;
    private String destination;
    private double desLatitude;
    private double desLongitude;
    private int destAdcode;
    /**
     * earliestTime and latestTime are ints with no unit or order enforced here; setting 1800 and
     * 900 stores both as given.
     */
    private int earliestTime;
    private int latestTime;
    private int peopleNum;
    /**
     * This is an int, not a boolean, so any value is accepted and stored as given.
     */
    private int sharingApprove;
    private int peopleLookingForCar;
    /**
     * The tip is an int, so it cannot hold fractions; a caller with 2.5 must round it before
     * calling setTip.
     */
    private int tip;
    private String comment;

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

    public double getDepLatitude() {
        return depLatitude;
    }

    public void setDepLatitude(double depLatitude) {
        this.depLatitude = depLatitude;
    }

    public double getDepLongitude() {
        return depLongitude;
    }

    public void setDepLongitude(double depLongitude) {
        this.depLongitude = depLongitude;
    }

    public int getDepAdcode() {
        return depAdcode;
    }

    public void setDepAdcode(int depAdcode) {
        this.depAdcode = depAdcode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getDesLatitude() {
        return desLatitude;
    }

    public void setDesLatitude(double desLatitude) {
        this.desLatitude = desLatitude;
    }

    public double getDesLongitude() {
        return desLongitude;
    }

    public void setDesLongitude(double desLongitude) {
        this.desLongitude = desLongitude;
    }

    public int getDestAdcode() {
        return destAdcode;
    }

    public void setDestAdcode(int destAdcode) {
        this.destAdcode = destAdcode;
    }

    public int getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(int earliestTime) {
        this.earliestTime = earliestTime;
    }

    public int getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(int latestTime) {
        this.latestTime = latestTime;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getSharingApprove() {
        return sharingApprove;
    }

    public void setSharingApprove(int sharingApprove) {
        this.sharingApprove = sharingApprove;
    }

    public int getPeopleLookingForCar() {
        return peopleLookingForCar;
    }

    public void setPeopleLookingForCar(int peopleLookingForCar) {
        this.peopleLookingForCar = peopleLookingForCar;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
