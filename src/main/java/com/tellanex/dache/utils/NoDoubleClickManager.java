package com.tellanex.dache.utils;

/**
 * Lets an action through at most once per interval.
 */
public class NoDoubleClickManager {

    private final long interval;
    private long lastTime;

    /** @param interval milliseconds that must pass between two accepted actions */
    public NoDoubleClickManager(long interval) {
        this.interval = interval;
    }

    /** True when the action may run now; it then counts as run. */
    public boolean isExeClick() {
        long now = System.currentTimeMillis();
        if (now - lastTime >= interval) {
            lastTime = now;
            return true;
        }
        return false;
    }
}
