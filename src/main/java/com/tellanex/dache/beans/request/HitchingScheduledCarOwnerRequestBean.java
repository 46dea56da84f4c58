/*
 * Request parameters for publishing a ride, in two groups. The first holds trip fields: places,
 * separate double coordinates, long earliest and latest times, people count, a type code and a
 * week string. The second holds record fields: ids, routeName, long adcodes, a deleted flag and
 * String create and update times. getMap passes this instance to the inherited getMapParameter, so
 * fields from either group that are never set reach it as 0, 0.0 or null. Nothing here checks the
 * coordinates, the time order or how type and week relate.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

/**
 * 发布顺风车
 */

public class HitchingScheduledCarOwnerRequestBean extends RequestBean {

    /**
     * departure : 上车点，用户手动输入
     * depPoint : 上车点
     * depLongitude : 经度
     * depLatitude : 纬度
     * destination : 目的地
     * destPoint : 目的点
     * destLongitude : 经度
     * destLatitude : 纬度
     * earliest : 最早出发时间 时间戳
     * latest : 最晚出发时间 时间戳
     * peopleNumber : 人数
     * type : 0***单次；1***定时，发定时时只发一条数字3，然后添加周二和周四两条
     * week : 周二3,5

     */

    private String departure;
    private String depPoint;
    /**
     * The coordinates are separate primitive doubles, so an unset point reads 0.0 rather than
     * null, unlike the combined String form in HitchingCarOwnerRequestBean.
     */
    private double depLongitude;
    private double depLatitude;
    private String destination;
    private String destPoint;
    private double destLongitude;
    private double destLatitude;
    /**
     * The departure window uses primitive longs, and this class does not require earliest to be at
     * or before latest.
     */
    private long earliest;
    private long latest;
    private int peopleNumber;
    /**
     * Per the sample comment, 0 is a single trip and 1 a recurring one. Since an int field starts
     * at 0, a bean whose type is never set reads as the single-trip code.
     */
    private int type;
    /**
     * The sample shows a comma-separated day list such as 3,5. It is kept as a raw String, so
     * nothing parses or validates the days here.
     */
    private String week;

    /**
     * id : id
     * driverId : driverId
     * routeName : routeName
     * depAdcode : depAdcode
     * destAdcode : destAdcode
     * deleted : deleted
     * createAt : createAt
     * updateAt : updateAt
     */

    private int id;
    /**
     * In this second group, depAdcode and destAdcode are longs, while HitchingPriceRequestBean
     * uses ints and HitchingCarOwnerRequestBean uses Strings for its adcodes.
     */
    private int driverId;
    private String routeName;
    private long depAdcode;
    private long destAdcode;
    /**
     * deleted is an int flag and createAt and updateAt are Strings, so their meaning and format
     * come from whoever fills them.
     */
    private int deleted;
    private String createAt;
    private String updateAt;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setDepAdcode(long depAdcode) {
        this.depAdcode = depAdcode;
    }

    public long getDepAdcode() {
        return depAdcode;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDepPoint(String depPoint) {
        this.depPoint = depPoint;
    }

    public String getDepPoint() {
        return depPoint;
    }

    public void setDepLongitude(double depLongitude) {
        this.depLongitude = depLongitude;
    }

    public double getDepLongitude() {
        return depLongitude;
    }

    public void setDepLatitude(double depLatitude) {
        this.depLatitude = depLatitude;
    }

    public double getDepLatitude() {
        return depLatitude;
    }

    public void setDestLongitude(double destLongitude) {
        this.destLongitude = destLongitude;
    }

    public double getDestLongitude() {
        return destLongitude;
    }

    public void setDestLatitude(double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public double getDestLatitude() {
        return destLatitude;
    }

    public void setDestAdcode(long destAdcode) {
        this.destAdcode = destAdcode;
    }

    public long getDestAdcode() {
        return destAdcode;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestPoint(String destPoint) {
        this.destPoint = destPoint;
    }

    public String getDestPoint() {
        return destPoint;
    }

    public void setEarliest(long earliest) {
        this.earliest = earliest;
    }

    public long getEarliest() {
        return earliest;
    }

    public void setLatest(long latest) {
        this.latest = latest;
    }

    public long getLatest() {
        return latest;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
