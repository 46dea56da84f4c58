/*
 * Request parameters holding a single routeName String. getMap passes this instance to the
 * inherited getMapParameter, and routeName stays null unless set.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CommonDeleteRequestBean extends RequestBean {

    /**
     * routeName : routeName
     */

    private String routeName;


    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
