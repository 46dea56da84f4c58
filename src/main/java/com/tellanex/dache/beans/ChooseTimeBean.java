package com.tellanex.dache.beans;

/**
 * Posted by the time pickers. sessionId tells the listeners which request opened the picker;
 * time is the text shown, type the caller's type, timestamp seconds and timestamps milliseconds.
 */
public class ChooseTimeBean {

    private int sessionId;
    private String time;
    private String type;
    private int timestamp;
    private long timestamps;
    private YearMonthBean yearMonthBean;

    public ChooseTimeBean(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    public YearMonthBean getYearMonthBean() {
        return yearMonthBean;
    }

    public void setYearMonthBean(YearMonthBean yearMonthBean) {
        this.yearMonthBean = yearMonthBean;
    }
}
