/*
 * Carries one modified flag, set at construction and changeable afterwards.
 */
package com.tellanex.dache.mode.event;

public class CallingModifyEvent{

    private boolean isModify;

    public CallingModifyEvent(boolean isModify) {
        this.isModify = isModify;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }
}
