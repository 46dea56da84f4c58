package com.tellanex.dache.mode.order;

/**
 * Push message ORDER_CANCEL: the order was cancelled, with the reason shown to the passenger.
 */
public class OrderCancelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long order_id;
        private String cancel_reason;

        public long getOrder_id() {
            return order_id;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }
    }
}
