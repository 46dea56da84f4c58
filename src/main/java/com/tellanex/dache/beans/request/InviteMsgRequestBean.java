/*
 * Carries one int inviteId, which reads 0 until set; getMap passes this instance to the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class InviteMsgRequestBean extends RequestBean {

    private int inviteId;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }
}
