/*
 * Request parameters holding three ints, an invite type and two ids, built into a map by the
 * inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class InviteOthersRequestBean extends RequestBean {
    /**
     * inviteType : inviteType
     * orderPassengerId : orderPassengerId
     * driverRouteId : driverRouteId
     */

    private int inviteType;
    /**
     * All three are primitive ints, so an unset type or id reads 0. Ids beyond the int range
     * cannot be held, unlike the long ids in CancelTripRequestBean.
     */
    private int orderPassengerId;
    private int driverRouteId;

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getOrderPassengerId() {
        return orderPassengerId;
    }

    public void setOrderPassengerId(int orderPassengerId) {
        this.orderPassengerId = orderPassengerId;
    }

    public int getDriverRouteId() {
        return driverRouteId;
    }

    public void setDriverRouteId(int driverRouteId) {
        this.driverRouteId = driverRouteId;
    }

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
