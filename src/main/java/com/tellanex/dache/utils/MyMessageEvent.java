/*
 * Message object holding a type string that tells receivers what it carries, plus an untyped
 * payload read back as T and an optional YearMonthBean. It also holds two boolean flags that
 * default to false and are set after construction.
 */
package com.tellanex.dache.utils;

import com.tellanex.dache.beans.YearMonthBean;

/**
 * EventBus message from pickers and choosers: a type text saying what was chosen, the chosen
 * data and, for time pickers, the picked date.
 */
public class MyMessageEvent<T> {

    private String stringType;
    /**
     * Stored as Object because the three-argument constructor accepts any value, whatever T is.
     */
    private Object data;
    private YearMonthBean yearMonthBean;
    private boolean mandatoryRest;
    private boolean clearHomeCarType;

    public MyMessageEvent(String stringType) {
        this.stringType = stringType;
    }

    public MyMessageEvent(String stringType, T data) {
        this.stringType = stringType;
        this.data = data;
    }

    public MyMessageEvent(String stringType, Object data, YearMonthBean yearMonthBean) {
        this.stringType = stringType;
        this.data = data;
        this.yearMonthBean = yearMonthBean;
    }

    public String getStringType() {
        return stringType;
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        // This cast is unchecked, so a payload of another type fails with ClassCastException where
        // the caller uses it as T, not here.
        return (T) data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public YearMonthBean getYearMonthBean() {
        return yearMonthBean;
    }

    public boolean isMandatoryRest() {
        return mandatoryRest;
    }

    public void setMandatoryRest(boolean mandatoryRest) {
        this.mandatoryRest = mandatoryRest;
    }

    public boolean isClearHomeCarType() {
        return clearHomeCarType;
    }

    public void setClearHomeCarType(boolean clearHomeCarType) {
        this.clearHomeCarType = clearHomeCarType;
    }
}
