/*
 * Exercises the static Sentry API: records a breadcrumb, sets a user, sends a message, then
 * catches the NullPointerException that unsafeMethod always throws and reports it.
 */
package com.tellanex.dache.abnormal;

import io.sentry.core.Sentry;
import io.sentry.core.protocol.User;

public class MyClass {
public void unsafeMethod() {
throw new NullPointerException("You shouldn't call this!test msg normal");
}

public void logWithStaticAPI() {
        Sentry.addBreadcrumb("User made an action");

        User user = new User();
        user.setEmail("hello@sentry.io");
        Sentry.setUser(user);

        Sentry.captureMessage("This is a test");

        try {
        unsafeMethod();
        } catch (Exception e) {
// use Sentry to capture the exception
        Sentry.captureException(e);
}
}
}
