/*
 * Pairs an isHelpActivate flag with a redId string, both set at construction and each replaceable
 * through a setter.
 */
package com.tellanex.dache.mode.event;

public class HelpActivateEvent {
    private boolean isHelpActivate;
    private String redId;

    public HelpActivateEvent(boolean isHelpActivate, String redId) {
        this.isHelpActivate = isHelpActivate;
        this.redId = redId;
    }

    public boolean isHelpActivate() {
        return isHelpActivate;
    }

    public void setHelpActivate(boolean helpActivate) {
        isHelpActivate = helpActivate;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }
}
