/*
 * Pairs a scheduled-route request bean with an operation type, both fixed at construction because
 * there are no setters.
 */
package com.tellanex.dache.mode.event;

import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;

public class ScheduleRouteEvent {
    /**
     * Type codes for the second constructor argument; the constructor does not check that the
     * value passed is one of them.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE = 3;

    private HitchingScheduledCarOwnerRequestBean data;
    private int type;

    public ScheduleRouteEvent(HitchingScheduledCarOwnerRequestBean data, int type) {
        this.data = data;
        this.type = type;
    }

    public HitchingScheduledCarOwnerRequestBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
