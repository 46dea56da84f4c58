/*
 * Arrival reply: data gives the order id as a long, the order state, and one check-off int for
 * each side. Together the two flags tell whether the driver, the passenger or both have checked
 * off.
 */
package com.tellanex.dache.respone.bean;

/**
 * State of a carpool order after the driver reports arrival, with both check-off flags.
 */
public class DriverArriveResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * orderId is a long here, while HitchingReleaseResponseBean gives passengerOrderId as an
         * int.
         */
        private long orderId;
        private int state;
        private int driverCheckOff;
        private int passengerCheckOff;

        public long getOrderId() {
            return orderId;
        }

        public int getState() {
            return state;
        }

        public int getDriverCheckOff() {
            return driverCheckOff;
        }

        public int getPassengerCheckOff() {
            return passengerCheckOff;
        }
    }
}
