/*
 * Holds an int inviteId and an int state for handling an invite; getMap passes this instance to
 * the inherited getMapParameter, and both fields read 0 until set.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class InviteProcessRequestBean extends RequestBean {

    private int inviteId;
    private int state;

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
