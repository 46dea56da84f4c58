package com.tellanex.dache.mode.event;

/**
 * Carries a single flag read through isFinished.
 */
public class FinishEvent {

    private boolean isFinished;

    public FinishEvent(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isFinished() {
        return isFinished;
    }
}
