package com.tellanex.dache.mode.order;

/**
 * What the car's info window shows during a ride: fee so far, distance (km, as text) and time.
 */
public class BillInfoBean {

    private String totalPrice;
    private String distance;
    private long time;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
