/*
 * Carries one isShare flag, set at construction and replaceable afterwards.
 */
package com.tellanex.dache.mode.event;

public class IsShareEvent {

    private boolean isShare;

    public IsShareEvent(boolean isShare) {
        this.isShare = isShare;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }
}
