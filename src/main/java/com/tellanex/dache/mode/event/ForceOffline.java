/*
 * Carries one user id, fixed at construction because there is no setter.
 */
package com.tellanex.dache.mode.event;

public class ForceOffline {

    private int userId;

    public ForceOffline(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
