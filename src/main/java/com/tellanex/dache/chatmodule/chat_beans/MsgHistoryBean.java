/*
 * Plain mutable holder for one stored chat message, with a constructor taking every field, an
 * empty one, and a getter and setter per field. It has no checks or logic, so any value passes
 * through unchanged.
 */
package com.tellanex.dache.chatmodule.chat_beans;

/**
 * One chat message of an order (greenDAO entity, table MSG_HISTORY_BEAN, see MsgHistoryBeanDao).
 * Also posted on EventBus when a message arrives. sendUser: 0 passenger, 1 driver; unReaded: 0
 * unread, 1 read; timestamp in seconds.
 */
public class MsgHistoryBean {

    /**
     * A boxed Long, so it can stay null until a key is set; the primitive fields below are 0
     * instead of null when the empty constructor is used.
     */
    private Long id;
    private String msgValue;
    private int sendUser;
    private long timestamp;
    private String msgTitle;
    /**
     * Links the message to its order; it stays 0 until set.
     */
    private long orderId;
    private int unReaded;

    /**
     * Copies every argument into its field as given, without validation.
     */
    public MsgHistoryBean(Long id, String msgValue, int sendUser, long timestamp, String msgTitle, long orderId,
                          int unReaded) {
        this.id = id;
        this.msgValue = msgValue;
        this.sendUser = sendUser;
        this.timestamp = timestamp;
        this.msgTitle = msgTitle;
        this.orderId = orderId;
        this.unReaded = unReaded;
    }

    /**
     * Leaves every field at its Java default: null for the id and strings, 0 for the numbers.
     */
    public MsgHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgValue() {
        return msgValue;
    }

    public void setMsgValue(String msgValue) {
        this.msgValue = msgValue;
    }

    public int getSendUser() {
        return sendUser;
    }

    public void setSendUser(int sendUser) {
        this.sendUser = sendUser;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getUnReaded() {
        return unReaded;
    }

    public void setUnReaded(int unReaded) {
        this.unReaded = unReaded;
    }
}
