/*
 * Carries one String date for an order-list request, null until set; getMap passes this instance
 * to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class GetListOrderRequestBean extends RequestBean {

    private String date;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
