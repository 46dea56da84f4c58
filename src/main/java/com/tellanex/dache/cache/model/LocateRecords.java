package com.tellanex.dache.cache.model;

/**
 * 定位记录实体: one position fix of the passenger, stored by LocationManager and sent in
 * batches (UPSTREAM_PASSENGER_POINT) as JSON, so the field names are the keys the server reads.
 * position_time is in seconds; region_code is the adcode.
 */
public class LocateRecords {

    private Long id;
    private double latitude;
    private double longitude;
    private int region_code;
    private int elevation;
    private int speed;
    private int direction;
    private long position_time;
    private int uid;

    public LocateRecords(Long id, double latitude, double longitude, int region_code, int elevation, int speed, int direction, long position_time, int uid) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.region_code = region_code;
        this.elevation = elevation;
        this.speed = speed;
        this.direction = direction;
        this.position_time = position_time;
        this.uid = uid;
    }

    public LocateRecords() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getRegion_code() {
        return region_code;
    }

    public void setRegion_code(int region_code) {
        this.region_code = region_code;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public long getPosition_time() {
        return position_time;
    }

    public void setPosition_time(long position_time) {
        this.position_time = position_time;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
