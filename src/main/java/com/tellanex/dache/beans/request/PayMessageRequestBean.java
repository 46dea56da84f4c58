/*
 * Request parameters carrying one long shareOrderId, 0 until set, built into a map by the
 * inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class PayMessageRequestBean extends RequestBean {

    private long shareOrderId;

    public long getShareOrderId() {
        return shareOrderId;
    }

    public void setShareOrderId(long shareOrderId) {
        this.shareOrderId = shareOrderId;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
