/* Part of the backend stand-in (see BackendStandIn): its in-memory state. */
package com.tellanex.dache.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class State {

    /** A passenger known by phone; a login gives it a token. */
    public static class User {
        public final long uid;
        public final String phone;
        public String token;
        public String nickname;
        public String password;

        User(long uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            this.nickname = "User" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    public final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Version the stand-in offers, "isForce" 0 or 1; the test or start class may change them. */
    public String latestVersion = "1.0.0";
    public String forceUpdate = "0";

    /** The user for a phone, created on first use. */
    public synchronized User userFor(String phone) {
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User(ids.incrementAndGet(), phone);
            usersByPhone.put(phone, user);
        }
        return user;
    }

    /** Gives the user a new token and returns it. */
    public synchronized String login(User user) {
        if (user.token != null) {
            usersByToken.remove(user.token);
        }
        user.token = "tk" + user.uid + "x" + Long.toHexString(System.nanoTime());
        usersByToken.put(user.token, user);
        return user.token;
    }
}
