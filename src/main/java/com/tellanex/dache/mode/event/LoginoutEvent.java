/*
 * Carries an untyped, publicly writable object payload that receivers must cast.
 */
package com.tellanex.dache.mode.event;

public class LoginoutEvent {
    public Object object;

    public LoginoutEvent(Object object) {
        this.object = object;
    }
}
