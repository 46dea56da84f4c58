package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Driven track of an order as "lng,lat" points.
 */
public class OrderTrajectoryResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> points;

        public List<String> getPoints() {
            return points;
        }
    }
}
