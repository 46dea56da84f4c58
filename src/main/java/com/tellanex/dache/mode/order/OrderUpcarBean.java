package com.tellanex.dache.mode.order;

import java.io.Serializable;

/**
 * Push message ORDER_UPCAR (the passenger is in the car); its data is also the order_price part of
 * OrderMatchBean and travels inside OrderTripEnterBean, hence Serializable.
 */
public class OrderUpcarBean {

    private String msg_type;
    private DataBean data;

    public String getMsg_type() {
        return msg_type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long order_id;
        /**
         * Total fee so far.
         */
        private int amount;
        /**
         * Seconds driven.
         */
        private int drive_time;
        /**
         * Distance driven.
         */
        private int drive_mile;
        /**
         * Amount to pay.
         */
        private double fact_price;

        public long getOrder_id() {
            return order_id;
        }

        public int getAmount() {
            return amount;
        }

        public int getDrive_time() {
            return drive_time;
        }

        public int getDrive_mile() {
            return drive_mile;
        }

        public double getFact_price() {
            return fact_price;
        }
    }
}
