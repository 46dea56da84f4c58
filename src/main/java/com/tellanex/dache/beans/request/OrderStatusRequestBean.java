/*
 * Declares no fields, so getMapParameter sees only what RequestBean itself holds.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class OrderStatusRequestBean extends RequestBean {

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
