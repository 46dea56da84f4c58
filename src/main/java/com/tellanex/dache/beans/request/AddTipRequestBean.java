/*
 * Request parameters pairing an int passengerRouteId with an int tip, both 0 until set and mapped
 * by the inherited getMapParameter. Because tip is an int, no fractional amount can be held.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class AddTipRequestBean extends RequestBean {

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    private int passengerRouteId;

    private int tip;

    public int getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setPassengerRouteId(int passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }


}
