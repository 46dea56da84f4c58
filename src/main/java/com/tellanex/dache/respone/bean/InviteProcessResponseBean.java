/*
 * Models the reply to answering a carpool invite: data holds a state code and an orderId, kept
 * here as an int while the order beans in this package use long.
 */
package com.tellanex.dache.respone.bean;

/**
 * Result of answering a carpool invitation.
 */
public class InviteProcessResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int state;
        private int orderId;

        public int getState() {
            return state;
        }

        public int getOrderId() {
            return orderId;
        }
    }
}
