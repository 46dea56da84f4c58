/*
 * Carries an untyped public object payload, which receivers must cast.
 */
package com.tellanex.dache.mode.event;

public class LoginEvent {
    public Object object;

    public LoginEvent(Object object) {
        this.object = object;
    }
}
