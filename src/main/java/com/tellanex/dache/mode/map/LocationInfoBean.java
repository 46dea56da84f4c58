/*
 * Carries one position report: passenger id, app version, city code, report time, an encrypts int
 * and a list of coordinates, with snake_case fields matching the sample keys above.
 */
package com.tellanex.dache.mode.map;

import java.util.List;

public class LocationInfoBean {
    /**
     * passenger_id : 100211111
     * app_version : 1.0.1
     * city_code : 371300
     * encrypts : 0
     * location : [1.1,2.2]
     * position_time : 12345678 //位置操作（上传位置）的时间
     */

    private int passenger_id;
    private String app_version;
    private int city_code;
    /**
     * An int holds the time, so a value above 2147483647 cannot be stored; the sample shows
     * 12345678.
     */
    private int position_time;
    private int encrypts;
    /**
     * Boxed doubles in a list, null until set; the sample holds two numbers, and their order is
     * not fixed by this class.
     */
    private List<Double> location;

    public int getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public int getPosition_time() {
        return position_time;
    }

    public void setPosition_time(int position_time) {
        this.position_time = position_time;
    }

    public int getEncrypts() {
        return encrypts;
    }

    public void setEncrypts(int encrypts) {
        this.encrypts = encrypts;
    }

    public List<Double> getLocation() {
        return location;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }
}
