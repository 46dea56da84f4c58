/*
 * Pairs an isFlight flag with a YearMonthBean, both set at construction and replaceable; the
 * constructor takes either value as given, without checks.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.beans.YearMonthBean;

public class FlightNoEvent {

    private boolean isFlight;
    private YearMonthBean yearMonthBean;

    public FlightNoEvent(boolean isFlight, YearMonthBean yearMonthBean) {
        this.isFlight = isFlight;
        this.yearMonthBean = yearMonthBean;
    }

    public boolean isFlight() {
        return isFlight;
    }

    public void setFlight(boolean flight) {
        isFlight = flight;
    }

    public YearMonthBean getYearMonthBean() {
        return yearMonthBean;
    }

    public void setYearMonthBean(YearMonthBean yearMonthBean) {
        this.yearMonthBean = yearMonthBean;
    }
}
