package com.tellanex.dache.mode.order;

/**
 * Push message DRIVER_REACH: the driver is at the pick-up point.
 */
public class DriverReachBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long order_id;
        /**
         * When the driver arrived.
         */
        private int arrive_time;
        /**
         * Free waiting time.
         */
        private int overtime;
        /**
         * Fee for waiting longer.
         */
        private int over_amount;

        public long getOrder_id() {
            return order_id;
        }

        public int getArrive_time() {
            return arrive_time;
        }

        public int getOvertime() {
            return overtime;
        }

        public int getOver_amount() {
            return over_amount;
        }
    }
}
