/*
 * Request parameters carrying one int adcode; getMap hands this instance to the inherited
 * getMapParameter to build the parameter map.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class ActivitysRequestBean extends RequestBean {

    /**
     * adcode : adcode
     */

    private int adcode;

    public int getAdcode() {
        return adcode;
    }

    public void setAdcode(int adcode) {
        this.adcode = adcode;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
