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
        public String phone;
        public String token;
        public String nickname;
        public String password;
        // account part (AccountHandlers): profile, real-name check, wallet in cents (gold in coins)
        public String headImg = "";
        public int svip;
        public long svipEndTime;
        /** 2 nothing sent, 3 identity sent (face check next), 4 face passed, fee unpaid, 1 certified. */
        public int realName = 2;
        public Map<String, Object> identity = new ConcurrentHashMap<>();
        public String accountAli = "";
        public String nicknameAli = "";
        public String accountWechat = "";
        public String nicknameWechat = "";
        public int redPack;
        public int gold;
        public int balance;
        public int signCombo;
        public String lastSignDay = "";
        public final List<Map<String, Object>> addresses = new ArrayList<>();
        public final List<Map<String, Object>> contacts = new ArrayList<>();
        /** Wallet details: each with "status" (1 balance, 2 red packet, 3 gold coins, 4 walk stamps). */
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** Coupons: each with "category" (0 ride coupons, 1 e-vouchers) and the fields the app shows. */
        public final List<Map<String, Object>> coupons = new ArrayList<>();
        /** Payment orders the user started; they stay unpaid. */
        public final List<Map<String, Object>> payments = new ArrayList<>();

        User(long uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            this.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    public final AtomicLong ids = new AtomicLong(1000);
    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Start-screen image ads (img, link, displaytime, endTime in ms, ...); empty by default. */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Home-screen banners (img, link, linkType); empty by default. */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Captcha key -> the code drawn on its image (the image code request names no phone). */
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** Phone -> the last SMS code "sent" to it; SMS key -> phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final Map<String, String> smsKeys = new ConcurrentHashMap<>();
    /** Password-reset token -> phone. */
    public final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    /** Red packets placed on the map: id, red_name, latitude, longitude, grant_total, grant_num, receivers. */
    public final List<Map<String, Object>> redPackets = new ArrayList<>();
    /** Places offered as hot destinations: address, address2, adcode, citycode, longitude ("lng,lat"). */
    public final List<Map<String, Object>> places = new ArrayList<>();
    /** Carpool: how long a published trip stays open, in ms. */
    public long hitchIntervalMillis = 30 * 60 * 1000L;
    /** Version the stand-in offers, "isForce" 0 or 1; the test or start class may change them. */
    public String latestVersion = "1.0.0";
    public String forceUpdate = "0";
    /** Taxi, express and special-car orders by id (RideHandlers). */
    public final Map<Long, RideHandlers.Ride> rides = new ConcurrentHashMap<>();
    /** Hitch (sfc) drivers, routes, orders and invitations (CarpoolHandlers). */
    public final CarpoolHandlers.Carpool carpool = new CarpoolHandlers.Carpool();
    /** Payment stand-ins answer unpaid; only a test sets this to true to let payments go through. */
    public volatile boolean paymentsPaid;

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
