/*
 * Holds one String type for a request; getMap passes this instance to the inherited
 * getMapParameter, and type stays null until set.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CallingRequestBean extends RequestBean {

    private String type;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
