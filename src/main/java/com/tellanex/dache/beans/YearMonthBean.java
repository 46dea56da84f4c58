package com.tellanex.dache.beans;

/**
 * A chosen day (year, month, day) with hour and minute, all as text.
 */
public class YearMonthBean {

    private String year;
    private String month;
    private String day;
    private String hour;
    private String minute;

    public YearMonthBean() {
    }

    public YearMonthBean(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    /** The pickers hand their wheel labels ("9点", "5分"); readers take the bare numbers. */
    public void setHourAndMinute(String hour, String minute) {
        this.hour = hour == null ? null : hour.replace("点", "");
        this.minute = minute == null ? null : minute.replace("分", "");
    }
}
