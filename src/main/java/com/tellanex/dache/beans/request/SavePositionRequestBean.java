/*
 * Wraps a list of SavePositionBean entries; getMap puts the list object itself under the key
 * listDriverPosition without flattening its elements, and null if it was never set.
 */
package com.tellanex.dache.beans.request;

import java.util.List;
import java.util.Map;

public class SavePositionRequestBean extends RequestBean {
    private List<SavePositionBean> listDriverPosition;

    public List<SavePositionBean> getListDriverPosition() {
        return listDriverPosition;
    }

    public void setListDriverPosition(List<SavePositionBean> listDriverPosition) {
        this.listDriverPosition = listDriverPosition;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

}
