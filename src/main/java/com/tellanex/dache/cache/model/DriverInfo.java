/*
 * Plain data holder for one cached driver row: a nullable local key, the driver's identity,
 * rating, vehicle details and a write time, each reached through a getter and setter named after
 * the underscored field.
 */
package com.tellanex.dache.cache.model;

/**
 * 司机信息缓存实体: the driver of the current order, kept by DBManager (one driver at a time).
 * d_id is the server's driver id, id the local row key; curr_time (ms) is when the row was written.
 */
public class DriverInfo {

    /**
     * A Long so it can be null, unlike the primitive fields, which read 0 when never set.
     */
    private Long id;
    private long d_id;  //司机ID
    private String real_name;  //姓名
    private String tid;
    private float score;  //评分
    private int city;
    private String vehicle_no;  //车牌号
    private String color;
    private String brand;
    private String vehicle_type;  //车型
    private int order_num;
    private long curr_time;
    private String head_img;  //头像

    /**
     * Takes every field in declaration order; vehicle_no, color, brand and vehicle_type are
     * neighbouring String parameters, so swapping two of them still compiles and silently stores
     * each value in the wrong field.
     */
    public DriverInfo(Long id, long d_id, String real_name, String tid, float score, int city, String vehicle_no, String color, String brand, String vehicle_type, int order_num, long curr_time, String head_img) {
        this.id = id;
        this.d_id = d_id;
        this.real_name = real_name;
        this.tid = tid;
        this.score = score;
        this.city = city;
        this.vehicle_no = vehicle_no;
        this.color = color;
        this.brand = brand;
        this.vehicle_type = vehicle_type;
        this.order_num = order_num;
        this.curr_time = curr_time;
        this.head_img = head_img;
    }

    /**
     * Leaves id and the strings null and the numbers at 0, for filling through the setters.
     */
    public DriverInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getD_id() {
        return d_id;
    }

    public void setD_id(long d_id) {
        this.d_id = d_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * A float, so a rating such as 4.8 keeps its decimal part.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public long getCurr_time() {
        return curr_time;
    }

    /**
     * Stores any value as given; nothing here checks it against the clock.
     */
    public void setCurr_time(long curr_time) {
        this.curr_time = curr_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
