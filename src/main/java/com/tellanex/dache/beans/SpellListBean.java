/*
 * Holds one carpool listing's display data: trip times, places and distances, the seat gap, two
 * prices, the car's plate and type, the joined users, and the driver's name, head and score. It is
 * a plain holder with no logic, so each String field stays null and each number stays zero until
 * its setter runs.
 */
package com.tellanex.dache.beans;

import java.util.List;

public class SpellListBean {

    private String order_time;
    private String with_way;
    private String order_start;
    private String order_end;
    /**
     * Distances, like the times and the seat gap in difference_person, are kept as text with no
     * unit fixed by this class.
     */
    private String distance_start;
    private String distance_end;
    private String difference_person;
    /**
     * Both prices are Strings, so a caller doing arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String exclusive_price;
    private String carpooling_price;
    private String care_plate;//车牌
    private String care_type;//车型
    /**
     * setJoin_user stores the given reference without copying, so later changes to the caller's
     * list show through getJoin_user; the field is null until set.
     */
    private List<Integer> join_user;
    private String driver_name;
    /**
     * An int rather than a String, unlike driver_name, so it reads 0 when no value was set.
     */
    private int driver_head;
    /**
     * A float, so a score such as 4.8 keeps its fraction; an unset score reads 0.0.
     */
    private float driver_score;

    public List<Integer> getJoin_user() {
        return join_user;
    }

    public void setJoin_user(List<Integer> join_user) {
        this.join_user = join_user;
    }

    public float getDriver_score() {
        return driver_score;
    }

    public void setDriver_score(float driver_score) {
        this.driver_score = driver_score;
    }

    public int getDriver_head() {
        return driver_head;
    }

    public void setDriver_head(int driver_head) {
        this.driver_head = driver_head;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getCare_plate() {
        return care_plate;
    }

    public void setCare_plate(String care_plate) {
        this.care_plate = care_plate;
    }

    public String getCare_type() {
        return care_type;
    }

    public void setCare_type(String care_type) {
        this.care_type = care_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getWith_way() {
        return with_way;
    }

    public void setWith_way(String with_way) {
        this.with_way = with_way;
    }

    public String getOrder_start() {
        return order_start;
    }

    public void setOrder_start(String order_start) {
        this.order_start = order_start;
    }

    public String getOrder_end() {
        return order_end;
    }

    public void setOrder_end(String order_end) {
        this.order_end = order_end;
    }

    public String getDistance_start() {
        return distance_start;
    }

    public void setDistance_start(String distance_start) {
        this.distance_start = distance_start;
    }

    public String getDistance_end() {
        return distance_end;
    }

    public void setDistance_end(String distance_end) {
        this.distance_end = distance_end;
    }

    public String getDifference_person() {
        return difference_person;
    }

    public void setDifference_person(String difference_person) {
        this.difference_person = difference_person;
    }

    public String getExclusive_price() {
        return exclusive_price;
    }

    public void setExclusive_price(String exclusive_price) {
        this.exclusive_price = exclusive_price;
    }

    public String getCarpooling_price() {
        return carpooling_price;
    }

    public void setCarpooling_price(String carpooling_price) {
        this.carpooling_price = carpooling_price;
    }
}
