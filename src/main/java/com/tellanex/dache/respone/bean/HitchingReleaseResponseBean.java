package com.tellanex.dache.respone.bean;

/**
 * Reply to publishing a passenger's carpool request: the order id.
 */
public class HitchingReleaseResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int passengerOrderId;

        public int getPassengerOrderId() {
            return passengerOrderId;
        }
    }
}
