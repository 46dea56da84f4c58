/*
 * Holds two longs, sfcOrderId and receiveId, for a pay-mode request; getMap passes this instance
 * to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class PayModeRequestBean extends RequestBean {

    /**
     * Both ids are primitives, so each reads 0 until its setter runs.
     */
    private long sfcOrderId;
    private long receiveId;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getSfcOrderId() {
        return sfcOrderId;
    }

    public void setSfcOrderId(long sfcOrderId) {
        this.sfcOrderId = sfcOrderId;
    }

    public long getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(long receiveId) {
        this.receiveId = receiveId;
    }
}
