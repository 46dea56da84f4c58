/*
 * Request parameters carrying one head_img String, null until set, which getMap hands to the
 * inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class ChangeUserHeadBean extends RequestBean {

    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
