/*
 * Request parameters carrying one long red_id, 0 until set, turned into a map by the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class GetRedInfoRequestBean extends RequestBean {
    private long red_id;

    public long getRed_id() {
        return red_id;
    }

    public void setRed_id(long red_id) {
        this.red_id = red_id;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
