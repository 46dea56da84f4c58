/*
 * Request parameters for cancelling a trip: five long fields naming different order kinds plus a
 * free-text note, built into a map by the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CancelTripRequestBean extends RequestBean {

    /**
     * routeId : 订单类型
     * orderId : 订单ID-拼车
     * passengerOrderId : 订单ID-顺风车乘客订单ID
     * shareRouteId : 订单ID-领航员skip路线id
     * sfcOrderId : 顺风车司机订单ID
     * note : 取消理由
     */

    private long routeId;
    /**
     * All five long fields are primitives, so any one the caller leaves unset still holds 0 when
     * getMap runs. Using long also keeps ids above the int range intact. The note stays null until
     * setNote.
     */
    private long orderId;
    private long passengerOrderId;
    private long shareRouteId;
    private long sfcOrderId;
    private String note;

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getPassengerOrderId() {
        return passengerOrderId;
    }

    public void setPassengerOrderId(long passengerOrderId) {
        this.passengerOrderId = passengerOrderId;
    }

    public long getShareRouteId() {
        return shareRouteId;
    }

    public void setShareRouteId(long shareRouteId) {
        this.shareRouteId = shareRouteId;
    }

    public long getSfcOrderId() {
        return sfcOrderId;
    }

    public void setSfcOrderId(long sfcOrderId) {
        this.sfcOrderId = sfcOrderId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
