/*
 * Carries a push message saying a carpool order was cancelled. It adds a message type and a
 * timestamp to the ResponseBean head, and its DataBean holds the order id, the passenger id, a
 * title and a content block.
 */
package com.tellanex.dache.respone.bean;

import com.tellanex.dache.beans.NotificationCenterBean;

/**
 * SFC_ORDER_CANCEL_* push: the cancelled carpool order with its notice title and content.
 */
public class SfcOrderCancelResponseBean extends ResponseBean {

    private DataBean data;
    /**
     * The message type comes as a String; matching it against the cancel types is the caller's
     * job.
     */
    private String msg_type;
    /**
     * The timestamp is an int, and its unit is not defined here.
     */
    private int timestamp;

    public DataBean getData() {
        return data;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public static class DataBean {

        private long orderId;
        /**
         * The content reuses the NotificationCenterBean.ContentBean type, so it has the same shape
         * as notification-centre entries.
         */
        private NotificationCenterBean.ContentBean content;
        private String title;
        private long passengerId;

        public long getOrderId() {
            return orderId;
        }

        public NotificationCenterBean.ContentBean getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public long getPassengerId() {
            return passengerId;
        }
    }
}
