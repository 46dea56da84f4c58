/*
 * Carries one String ticketId, null until set; getMap passes this instance to the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class IdCardSuccessRequestBean extends RequestBean {

    private String ticketId;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
