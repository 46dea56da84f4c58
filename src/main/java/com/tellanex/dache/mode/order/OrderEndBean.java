package com.tellanex.dache.mode.order;

/**
 * Push message ORDER_END: the ride was paid and ended; id is the order id.
 */
public class OrderEndBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
