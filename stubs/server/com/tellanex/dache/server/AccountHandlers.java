/*
 * Part of the backend stand-in (see BackendStandIn): login and the account - captcha and SMS codes,
 * passwords, one-tap login, profile, addresses, emergency contacts, real-name check, super VIP, wallet,
 * withdrawals, coupons and red packets. Payments stay unpaid unless State.paymentsPaid is set.
 */
package com.tellanex.dache.server;

import static com.tellanex.dache.server.CoreHandlers.map;
import static com.tellanex.dache.server.CoreHandlers.num;

import com.tellanex.dache.server.BackendStandIn.Reply;
import com.tellanex.dache.server.BackendStandIn.Request;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountHandlers {

    private static final Random RANDOM = new Random();
    private static final int IMAGE_CODE_LENGTH = 4;
    private static final int SMS_CODE_LENGTH = 6;
    /** Withdrawal choices: id, cents, coins needed (gold), fast. */
    private static final int[][] AMOUNTS = {{1, 100, 1000, 1}, {2, 500, 5000, 0}, {3, 1000, 10000, 0}};
    /** Coins per yuan. */
    private static final int EXCHANGE = 1000;
    /** Super VIP prices: id, cents, months. */
    private static final int[][] PRICES = {{1, 1500, 1}, {2, 3900, 3}, {3, 12800, 12}};

    private AccountHandlers() {
    }

    @SuppressWarnings("unchecked")
    static void register(final BackendStandIn server) {
        final State state = server.state;

        // ---- captcha, SMS code, login ----
        server.on("/v2/auth/imgcode/get", request -> {
            String code = digits(IMAGE_CODE_LENGTH);
            String key = "img" + UUID.randomUUID().toString().replace("-", "");
            state.imageCodes.put(key, code);
            return map("key", key, "image", Base64.getEncoder().encodeToString(captcha(code)),
                    "width", IMAGE_CODE_LENGTH);
        });
        server.on("/v2/auth/smscode/get", request -> {
            String phone = phone(request);
            String expected = state.imageCodes.remove(String.valueOf(request.param("key")));
            if (expected == null || !expected.equalsIgnoreCase(request.param("code"))) {
                throw new Reply(400, "图片验证码错误");
            }
            // The code is only kept in state and no text message is sent. A real SMS code endpoint
            // would deliver it to the phone.
            String code = digits(SMS_CODE_LENGTH);
            String key = "sms" + UUID.randomUUID().toString().replace("-", "");
            state.smsCodes.put(phone, code);
            state.smsKeys.put(key, phone);
            return map("width", SMS_CODE_LENGTH, "key", key);
        });
        server.on("/v2/auth/passenger/sms_login", request -> {
            String phone = phone(request);
            checkSms(state, request.param("key"), phone, request.param("code"));
            return login(server, state.usersByPhone.get(phone) == null ? register(state, phone) : state.userFor(phone));
        });
        server.on("/v2/auth/passenger/is_reg", request -> {
            State.User user = state.usersByPhone.get(phone(request));
            return map("is_reg", user == null ? 0 : 1, "pwd", user != null && user.password != null ? 1 : 0);
        });
        server.on("/v2/auth/passenger/set_pwd", request -> {
            State.User user = request.user();
            String password = request.param("password");
            if (password == null || password.isEmpty()) {
                throw new Reply(400, "密码不能为空");
            }
            user.password = password;
            return loginData(server, user);
        });
        server.on("/v2/auth/passenger/pwd_login", request -> {
            State.User user = state.usersByPhone.get(phone(request));
            if (user == null || user.password == null || !user.password.equals(request.param("password"))) {
                throw new Reply(400, "手机号或密码错误");
            }
            return login(server, user);
        });
        // one-tap login: the gateway's token "gw-<phone>-<millis>" names the SIM's number
        server.on("/v2/auth/passenger/onekey_login", request -> {
            // The phone number is read from the access code's own text, and no gateway is asked. A
            // carrier one-tap login service would instead resolve the access code to the number on
            // its own server.
            String token = String.valueOf(request.param("access_code"));
            String[] parts = token.split("-");
            if (parts.length != 3 || !"gw".equals(parts[0]) || !parts[1].matches("1\\d{10}")
                    || !parts[2].matches("\\d+")) {
                throw new Reply(403, "一键登录校验失败");
            }
            String phone = request.param("phone");
            if (phone != null && !phone.isEmpty() && !phone.equals(parts[1])) {
                throw new Reply(403, "本机号码校验失败");
            }
            return login(server, state.usersByPhone.get(parts[1]) == null ? register(state, parts[1])
                    : state.userFor(parts[1]));
        });
        server.on("/java/auth/passenger/valid/token", request -> map("token", request.user().token));
        server.on("/v1/passenger/setting", request -> config(server, request.user()));

        // ---- passwords and phone number ----
        server.on("/v1/personal/passenger/password/update", request -> {
            State.User user = request.user();
            if (user.password != null && !user.password.equals(request.param("old_password"))) {
                throw new Reply(400, "原密码错误");
            }
            user.password = request.param("new_password");
            return map();
        });
        // forgotten password: the SMS code against its key gives a reset token...
        server.on("/v1/passenger/member/password/check", request -> {
            String key = request.param("token");
            String phone = key == null ? null : state.smsKeys.get(key);
            checkSms(state, key, phone, request.param("code"));
            String reset = "rs" + UUID.randomUUID().toString().replace("-", "");
            state.resetTokens.put(reset, phone);
            return map("token", reset);
        });
        // ...which sets the new one
        server.on("/v1/passenger/member/password/set", request -> {
            String phone = state.resetTokens.remove(String.valueOf(request.param("token")));
            State.User user = phone == null ? null : state.usersByPhone.get(phone);
            if (user == null) {
                throw new Reply(400, "验证已过期，请重新获取验证码");
            }
            user.password = request.param("password");
            return map();
        });
        server.on("/v1/personal/passenger/phone/exists", request -> {
            request.user();
            return map("phone_exists", state.usersByPhone.containsKey(phone(request)) ? "1" : "0");
        });
        server.on("/v1/personal/passenger/phone/update", request -> {
            State.User user = request.user();
            String phone = phone(request);
            checkSms(state, request.param("key"), phone, request.param("code"));
            synchronized (state) {
                if (state.usersByPhone.containsKey(phone)) {
                    throw new Reply(400, "该手机号已注册");
                }
                state.usersByPhone.remove(user.phone);
                user.phone = phone;
                state.usersByPhone.put(phone, user);
            }
            return map("phone", phone);
        });
        // cancel the account: the user and its token are gone
        server.on("/java/system/writtenOff", request -> {
            State.User user = request.user();
            synchronized (state) {
                state.usersByPhone.remove(user.phone);
                state.usersByToken.remove(user.token);
            }
            return map();
        });

        // ---- profile ----
        server.on("/v1/passenger/info", request -> {
            State.User user = request.user();
            return map("info", map("svip", svip(user), "id", user.uid, "nickname", user.nickname,
                    "score_str", "信用分 " + (600 + user.records.size()), "phone", user.phone,
                    "head_img", user.headImg, "is_real_name", user.realName == 1 ? 1 : 0),
                    "is_addr", map("is_guard", user.contacts.isEmpty() ? 0 : 1));
        });
        server.on("/v1/personal/passenger/head_image/update", request -> {
            State.User user = request.user();
            user.headImg = required(request, "head_img");
            return map("head_img", user.headImg, "nickname", user.nickname);
        });
        server.on("/v1/personal/passenger/nickname/update", request -> {
            State.User user = request.user();
            user.nickname = required(request, "nickname");
            return map("head_img", user.headImg, "nickname", user.nickname);
        });
        server.on("/v1/personal/passenger/pay_bind/all", request -> {
            State.User user = request.user();
            Map<String, Object> bind = payBind(user);
            bind.put("account_ali", user.accountAli);   // read as text here: empty while unbound
            // the bind screens take this reply as done only when its msg is "ok" (no screen shows it)
            return new BackendStandIn.WithTop(map("pay_bind", bind), map("msg", "ok"));
        });
        // Alipay binding: the app's Alipay sign-in gives an auth code, then the account gets its name
        server.on("/v1/auth/alipay/user/base", request -> "apiname=com.alipay.account.auth&app_id=stand-in"
                + "&auth_type=AUTHACCOUNT&target_id=" + request.user().uid + "&sign_type=RSA2");
        server.on("/v2/auth/passenger/pay/bind", request -> {
            State.User user = request.user();
            String account = request.param("account_ali");
            if (account != null && !account.isEmpty()) {
                user.accountAli = account;
            } else {
                // The auth code is only checked to be present, and the account id is built from
                // the uid. With Alipay, the backend would exchange the code through Alipay's OAuth
                // token call for the account's user id.
                required(request, "code");
                user.accountAli = String.valueOf(2088000000000000L + user.uid);
            }
            return map("pay", payBind(user));
        });
        server.on("/v1/personal/passenger/pay_bind/rename", request -> {
            State.User user = request.user();
            if (user.accountAli.isEmpty()) {
                throw new Reply(400, "请先绑定支付宝");
            }
            user.nicknameAli = required(request, "nickname_ali");
            return map("pay_bind", payBind(user));
        });

        // ---- addresses (type 1 home, 2 company, others common) ----
        server.on("/v1/personal/passenger/address/get", request -> {
            State.User user = request.user();
            synchronized (user.addresses) {
                return map("addresses", new ArrayList<>(user.addresses));
            }
        });
        server.on("/v1/personal/passenger/address/add", request -> {
            State.User user = request.user();
            Map<String, Object> address = address(request, state.ids.incrementAndGet());
            synchronized (user.addresses) {
                int type = (Integer) address.get("type");
                if (type == 1 || type == 2) {
                    // one home and one company: a new one takes the old one's place
                    user.addresses.removeIf(a -> ((Integer) a.get("type")) == type);
                }
                user.addresses.add(address);
            }
            return address;
        });
        server.on("/v1/personal/passenger/address/update", request -> {
            State.User user = request.user();
            long id = (long) num(request.param("id"), -1);
            synchronized (user.addresses) {
                for (int i = 0; i < user.addresses.size(); i++) {
                    if (((Number) user.addresses.get(i).get("id")).longValue() == id) {
                        Map<String, Object> address = address(request, id);
                        user.addresses.set(i, address);
                        return address;
                    }
                }
            }
            throw new Reply(404, "地址不存在");
        });

        // ---- emergency contacts ----
        server.on("/v1/personal/passenger/emergency_people/get", request -> {
            State.User user = request.user();
            synchronized (user.contacts) {
                return map("people", new ArrayList<>(user.contacts));
            }
        });
        server.on("/v1/personal/passenger/emergency_people/add", request -> {
            State.User user = request.user();
            Map<String, Object> person = contact(request, user, state.ids.incrementAndGet());
            synchronized (user.contacts) {
                if (user.contacts.size() >= 5) {
                    throw new Reply(400, "最多添加5位紧急联系人");
                }
                user.contacts.add(person);
            }
            return person;
        });
        server.on("/v1/personal/passenger/emergency_people/update", request -> {
            State.User user = request.user();
            long id = (long) num(request.param("id"), -1);
            synchronized (user.contacts) {
                for (int i = 0; i < user.contacts.size(); i++) {
                    if (((Number) user.contacts.get(i).get("id")).longValue() == id) {
                        Map<String, Object> person = contact(request, user, id);
                        user.contacts.set(i, person);
                        return person;
                    }
                }
            }
            throw new Reply(404, "联系人不存在");
        });
        server.on("/v1/personal/passenger/emergency_people/delete", request -> {
            State.User user = request.user();
            // the app names the contact to delete by its phone (and passenger_id)
            long id = (long) num(request.param("id"), -1);
            String phone = String.valueOf(request.param("phone")).replace(" ", "");
            synchronized (user.contacts) {
                if (!user.contacts.removeIf(p -> ((Number) p.get("id")).longValue() == id || phone.equals(p.get("phone")))) {
                    throw new Reply(404, "联系人不存在");
                }
            }
            return map();
        });

        // ---- real-name check: identity -> face check (token for the SDK) -> fee (unpaid) ----
        server.on("/java/face/getToken", request -> {
            State.User user = request.user();
            String name = required(request, "id_name");
            String number = required(request, "id_number");
            if (!number.matches("\\d{17}[\\dXx]")) {
                throw new Reply(400, "身份证号码格式错误");
            }
            user.identity.clear();
            for (String field : new String[]{"id_name", "id_number", "grender", "nation", "birthday", "address",
                    "census", "id_census_begin", "id_census_end"}) {
                user.identity.put(field, request.param(field) == null ? "" : request.param(field));
            }
            user.identity.put("id_name", name);
            user.identity.put("IdCardFrontPic", request.param("idCardFrontPic") == null ? "" : request.param("idCardFrontPic"));
            user.identity.put("IdCardBackPic", request.param("idCardBackPic") == null ? "" : request.param("idCardBackPic"));
            user.identity.put("ticketId", "tk-" + user.uid + "-" + System.currentTimeMillis());
            user.realName = 3;
            return realName(user, "rp-" + user.uid + "-" + UUID.randomUUID());
        });
        server.on("/java/face/faceSucessOk", request -> {
            State.User user = request.user();
            if (user.realName != 3 || !String.valueOf(user.identity.get("ticketId")).equals(request.param("ticketId"))) {
                throw new Reply(400, "认证信息不存在");
            }
            user.realName = 4;
            return realName(user, null);
        });
        server.on("/java/face/faceStatus", request -> realName(request.user(), null));
        server.on("/v1/passenger/member/realname_face_pay", request -> {
            State.User user = request.user();
            if (user.realName != 4) {
                throw new Reply(400, "请先完成人脸认证");
            }
            Object pay = payment(server, user, "realname", 100, (int) num(request.param("pay_type"), 1));
            if (state.paymentsPaid) {
                user.realName = 1;
            }
            return pay;
        });
        // merchant / carpool status shown on the "mine" page
        server.on("/v1/merchant/approve/status", request -> {
            State.User user = request.user();
            return map("status", 0, "summary", "未申请", "is_realname", user.realName == 1 ? 1 : 0,
                    "realname_state", user.realName == 1 ? 4 : user.realName == 4 ? 2 : 1, "sfc_status", 0);
        });

        // ---- super VIP ----
        server.on("/v1/passenger/svip/page/index", request -> {
            State.User user = request.user();
            List<Object> prices = new ArrayList<>();
            for (int[] p : PRICES) {
                prices.add(map("id", p[0], "price", p[1], "is_default", p[0] == 1 ? 1 : 0, "unit", 2, "number", p[2])); // unit 2: months
            }
            return map("pay_list", payMenu(user), "prices", prices, "pages", map("has_svip", svip(user),
                    "svip_end_time", user.svipEndTime, "privilege_num", 3,
                    "svip_banner", CoreHandlers.icon(server, "svip_banner"),
                    "svip_depict", CoreHandlers.icon(server, "svip_depict"),
                    "svip_content", CoreHandlers.icon(server, "svip_content")));
        });
        server.on("/v1/passenger/svip/pay", request -> {
            State.User user = request.user();
            int[] price = null;
            for (int[] p : PRICES) {
                if (p[0] == (int) num(request.param("price_id"), -1)) {
                    price = p;
                }
            }
            if (price == null) {
                throw new Reply(400, "套餐不存在");
            }
            Object pay = payment(server, user, "svip", price[1], (int) num(request.param("type"), 1));
            if (state.paymentsPaid) {
                long from = Math.max(user.svipEndTime, System.currentTimeMillis() / 1000);
                user.svipEndTime = from + price[2] * 30L * 24 * 3600;
            }
            return pay;
        });

        // ---- wallet ----
        server.on("/v1/passenger/wallet/page", request -> {
            State.User user = request.user();
            List<Object> options = new ArrayList<>();
            options.add(map("type", 1, "name", "钱包明细", "desc", user.records.size() + "条记录"));
            options.add(map("type", 3, "name", "打车优惠", "desc", count(user.coupons, 0) + "张可用"));
            options.add(map("type", 4, "name", "电子券", "desc", count(user.coupons, 1) + "张可用"));
            options.add(map("type", 6, "name", "发票", "desc", "开具行程发票"));
            return map("amounts", map(
                    "red_pack", map("number", user.redPack, "desc", "红包(元)", "promote", "可提现"),
                    "gold", map("number", user.gold, "desc", "金币(个)", "promote", EXCHANGE + "金币=1元"),
                    "balance", map("number", user.balance, "desc", "余额(元)")), "options", options);
        });
        server.on("/v1/passenger/wallet/details", request -> {
            State.User user = request.user();
            int status = (int) num(request.param("status"), 0);
            int page = Math.max(1, (int) num(request.param("page"), 1));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (user.records) {
                for (int i = user.records.size() - 1; i >= 0; i--) {
                    Map<String, Object> r = user.records.get(i);
                    if (status == 0 || ((Integer) r.get("category")) == status) {
                        all.add(r);
                    }
                }
            }
            int size = 20;
            int from = Math.min(all.size(), (page - 1) * size);
            int to = Math.min(all.size(), from + size);
            return map("total", all.size(), "has_next", to < all.size() ? 1 : 0, "curr_page", page,
                    "list", new ArrayList<>(all.subList(from, to)));
        });
        server.on("/v1/passenger/wallet/activitys", request -> {
            request.user();
            List<Object> activity = new ArrayList<>();
            String adcode = request.param("adcode");
            if (adcode != null && !"0".equals(adcode)) {
                activity.add(map("activity_img", CoreHandlers.icon(server, "activity_" + adcode),
                        "activity_url", server.baseUrl() + "/page/invite_share?adcode=" + adcode));
            }
            return map("activity", activity);
        });
        server.on("/java/invoice/explain", request -> {
            request.user();
            List<Object> invoice = new ArrayList<>();
            invoice.add(map("name", "行程开票", "url", server.baseUrl() + "/page/invoice_travel"));
            List<Object> others = new ArrayList<>();
            others.add(map("name", "开票说明", "url", server.baseUrl() + "/page/invoice_rule"));
            return map("explain", map("invoice", invoice, "others", others));
        });
        server.on("/v1/passenger/wallet/withdraw_redpack/page", request -> withdrawPage(request.user(), false));
        server.on("/v1/passenger/wallet/withdraw_gold/page", request -> withdrawPage(request.user(), true));
        server.on("/v1/passenger/wallet/withdraw_redpack", request -> withdraw(server, request, false));
        server.on("/v1/passenger/wallet/withdraw_gold", request -> withdraw(server, request, true));
        // coupons: java/voucher/list/<0 ride coupons|1 e-vouchers>?pageNo=, 20 a page
        server.on("/java/voucher/list/*", request -> {
            State.User user = request.user();
            int category = (int) num(request.path.substring(request.path.lastIndexOf('/') + 1), 0);
            int page = Math.max(1, (int) num(request.param("pageNo"), 1));
            List<Map<String, Object>> all = new ArrayList<>();
            synchronized (user.coupons) {
                for (Map<String, Object> c : user.coupons) {
                    if (((Integer) c.get("category")) == category) {
                        all.add(c);
                    }
                }
            }
            int from = Math.min(all.size(), (page - 1) * 20);
            return map("vouchers", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 20))),
                    "pageNo", page);
        });

        // ---- red packets on the map ----
        server.on("/v1/passenger/red/list", request -> {
            request.user();
            double lat = num(request.param("latitude"), 0);
            double lng = num(request.param("longitude"), 0);
            List<Object> list = new ArrayList<>();
            synchronized (state.redPackets) {
                for (Map<String, Object> red : state.redPackets) {
                    if (distance(lat, lng, red) <= 5000 && !ended(red)) {
                        list.add(map("id", red.get("id"), "send_type", red.getOrDefault("send_type", 1),
                                "grant_per", per(red),
                                "receive", receivers(red).size(), "address_point", point(red)));
                    }
                }
            }
            return map("list", list);
        });
        server.on("/v1/passenger/red/receive", request -> {
            State.User user = request.user();
            Map<String, Object> red = redPacket(state, request.param("red_id"));
            synchronized (red) {
                if (receivers(red).containsKey(String.valueOf(user.uid))) {
                    throw new Reply(400, "您已领取过该红包");
                }
                if (distance(num(request.param("latitude"), 0), num(request.param("longitude"), 0), red) > 500) {
                    throw new Reply(400, "离红包太远了，走近一点再领");
                }
                if (receivers(red).size() >= ((Number) red.get("grant_num")).intValue()) {
                    throw new Reply(400, "红包已领完");
                }
                int money = per(red);
                receivers(red).put(String.valueOf(user.uid), map("user_id", user.uid, "user_type", 1,
                        "user_name", user.nickname, "head_img", user.headImg,
                        "receive_time", (int) (System.currentTimeMillis() / 1000), "amount", money, "is_max", 0));
                user.redPack += money;
                Map<String, Object> record = record(server, user, 2, 2, money, "领取红包 " + red.get("red_name"));
                record.put("object_id", ((Number) red.get("id")).longValue());
                ((Map<String, Object>) receivers(red).get(String.valueOf(user.uid))).put("record_id", record.get("id"));
                if (red.get("ad") != null) { // a merchant's ad: the claim counts on it
                    MerchantHandlers.received((Map<String, Object>) red.get("ad"),
                            (Map<String, Object>) receivers(red).get(String.valueOf(user.uid)));
                }
            }
            return redInfo(server, user, red);
        });
        server.on("/v1/passenger/red/get", request -> {
            State.User user = request.user();
            return redInfo(server, user, redPacket(state, request.param("red_id")));
        });
        // a friend helps to activate a received red packet (the app's share link carries its id)
        server.on("/java/redenvelopeApi/confirmRedPackets", request -> {
            State.User helper = request.user();
            String redId = request.param("redId");
            for (State.User owner : state.usersByPhone.values()) {
                synchronized (owner.records) {
                    for (Map<String, Object> r : owner.records) {
                        if (String.valueOf(r.get("id")).equals(redId)) {
                            if (owner == helper) {
                                throw new Reply(400, "不能为自己助力");
                            }
                            if (((Integer) r.get("is_freeze")) != 1) {
                                throw new Reply(400, "该红包已激活");
                            }
                            r.put("is_freeze", 0);
                            r.put("tags", "");
                            return new BackendStandIn.WithTop(map("redId", redId), map("msg", "助力成功"));
                        }
                    }
                }
            }
            throw new Reply(404, "红包不存在");
        });
    }

    // ---- login helpers ----

    /** A new passenger: created with a welcome ride coupon. */
    private static State.User register(State state, String phone) {
        State.User user = state.userFor(phone);
        synchronized (user.coupons) {
            if (user.coupons.isEmpty()) {
                user.coupons.add(map("category", 0, "vouName", "新人打车券", "state", 0, "orderType", "1,2",
                        "orderTypeStr", "出租车/快车", "reduceRule", "满10元可用", "expireTime",
                        new java.text.SimpleDateFormat("yyyy-MM-dd").format(
                                new java.util.Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)),
                        "val", 500, "issuerAvatar", "", "beyond", 1000, "issuerId", 0));
            }
        }
        return user;
    }

    private static Object login(BackendStandIn server, State.User user) {
        server.state.login(user);
        return loginData(server, user);
    }

    /** LoginDataBean: data {uid, token} and, beside it, config. */
    private static Object loginData(BackendStandIn server, State.User user) {
        return new BackendStandIn.WithTop(map("uid", user.uid, "token", user.token),
                map("config", config(server, user)));
    }

    private static Map<String, Object> config(BackendStandIn server, State.User user) {
        return map("lieying_sid", "", "mqtt_path", "127.0.0.1", "mqtt_pass", "", "tid", String.valueOf(user.uid),
                "mqtt_port", String.valueOf(server.mqttPort()), "mqtt_user", "", "mqtt_topic", "/dache/p/" + user.uid,
                "passenger_cancel_amount", "500");
    }

    private static void checkSms(State state, String key, String phone, String code) throws Reply {
        if (key == null || phone == null || !phone.equals(state.smsKeys.get(key))) {
            throw new Reply(400, "请先获取短信验证码");
        }
        if (code == null || !code.equals(state.smsCodes.get(phone))) {
            throw new Reply(400, "短信验证码错误");
        }
        state.smsKeys.remove(key);
        state.smsCodes.remove(phone);
    }

    private static String phone(Request request) throws Reply {
        String phone = request.param("phone");
        phone = phone == null ? "" : phone.replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "手机号码格式错误");
        }
        return phone;
    }

    /** What the user calls each required parameter, for the message that it is missing. */
    private static final Map<String, Object> FIELD_NAMES = map("head_img", "头像", "nickname", "昵称",
            "code", "授权码", "nickname_ali", "支付宝昵称", "id_name", "姓名", "id_number", "身份证号",
            "details", "详细地址", "phone", "手机号码", "name", "姓名");

    private static String required(Request request, String name) throws Reply {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply(400, FIELD_NAMES.getOrDefault(name, "必填项") + "不能为空");
        }
        return value.trim();
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** The captcha picture: the code on a light background with a few lines across. */
    private static byte[] captcha(String code) {
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(100), RANDOM.nextInt(40), RANDOM.nextInt(100), RANDOM.nextInt(40));
        }
        g.setColor(new Color(0x333366));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 14, 29);
        g.dispose();
        return CoreHandlers.png(img);
    }

    // ---- account helpers ----

    private static int svip(State.User user) {
        return user.svipEndTime > System.currentTimeMillis() / 1000 ? 1 : 0;
    }

    private static Map<String, Object> payBind(State.User user) {
        return map("id", user.uid, "passenger_id", user.uid, "account_wechat", user.accountWechat,
                "account_ali", user.accountAli.isEmpty() ? 0L : Long.parseLong(user.accountAli),
                "nickname_wechat", user.nicknameWechat, "nickname_ali", user.nicknameAli);
    }

    private static Map<String, Object> address(Request request, long id) throws Reply {
        return map("id", id, "type", (int) num(request.param("type"), 3), "alias", request.param("alias"),
                "region", request.param("region"), "details", required(request, "details"),
                "point", map("latitude", num(request.param("latitude"), 0), "longitude",
                        num(request.param("longitude"), 0)));
    }

    private static Map<String, Object> contact(Request request, State.User user, long id) throws Reply {
        String phone = required(request, "phone").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(400, "手机号码格式错误");
        }
        if (phone.equals(user.phone)) {
            throw new Reply(400, "不能添加自己为紧急联系人");
        }
        return map("id", id, "name", required(request, "name"), "phone", phone, "passenger_id", user.uid);
    }

    /** RealNameBean data; the token only when the face check comes next. */
    private static Map<String, Object> realName(State.User user, String token) {
        Map<String, Object> data = map("token", token, "isRealName", user.realName);
        data.putAll(user.identity);
        return data;
    }

    /** The payment menu: WeChat (1), Alipay (2), balance (4). */
    private static List<Object> payMenu(State.User user) {
        List<Object> list = new ArrayList<>();
        list.add(map("pay_id", 1, "pay_type", 1, "pay_name", "微信支付", "balance", 0));
        list.add(map("pay_id", 2, "pay_type", 2, "pay_name", "支付宝支付", "balance", 0));
        list.add(map("pay_id", 4, "pay_type", 4, "pay_name", "余额支付", "balance", user.balance)); // fen, as PayMenuAdapter reads it
        return list;
    }

    /**
     * Starts a payment order: it is kept unpaid on the user and answered with what the pay SDK needs
     * (Alipay an order string, WeChat a prepay request), which the pay stand-ins leave unpaid.
     */
    private static Object payment(BackendStandIn server, State.User user, String what, int cents, int payType)
            throws Reply {
        String orderNo = what + "-" + user.uid + "-" + System.currentTimeMillis();
        if (payType == 4) {
            if (user.balance < cents) {
                throw new Reply(400, "余额不足");
            }
            throw new Reply(400, "该项目不支持余额支付");
        }
        synchronized (user.payments) {
            user.payments.add(map("order_no", orderNo, "what", what, "amount", cents, "pay_type", payType,
                    "paid", server.state.paymentsPaid));
        }
        if (payType == 2) {
            // This order string carries no sign and no biz_content, so the Alipay SDK could not
            // start a real payment from it, as it can from an order string signed by the merchant.
            return map("url", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + cents / 100.0);
        }
        // The appid and partnerid are fixed, and the sign is the hex of the order number's Java
        // hash code. WeChat Pay instead checks a signature over the request fields made with the
        // merchant key.
        return map("appid", "stand-in", "partnerid", "stand-in", "prepayid", "wx" + orderNo,
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", Integer.toHexString(orderNo.hashCode()));
    }

    /** One wallet record; category (the details tab's status) 1 balance, 2 red packet, 3 gold coins, 4 walk stamps. */
    static Map<String, Object> record(BackendStandIn server, State.User user, int category, int changeType,
                                      int amount, String text) {
        long id = server.state.ids.incrementAndGet();
        // red packets wait for a friend's help before they count (is_freeze 1, shared through the link)
        int freeze = category == 2 && changeType == 2 ? 1 : 0;
        Map<String, Object> r = map("id", id, "category", category, "payment", category == 4 ? 2 : 1,
                "change_type", changeType, "change_event", category, "object_id", id, "amount", amount,
                "insert_time", (int) (System.currentTimeMillis() / 1000), "change_event_text", text,
                "share_content", map("ads_slogan", text, "redpack_ads", "", "activation_url",
                        server.baseUrl() + "/page/invite_activate?redId=" + id, "trick_img",
                        CoreHandlers.icon(server, "red_envelope2")),
                "tips", "", "is_freeze", freeze, "fail_msg", "", "status", category == 4 ? 3 : category,
                "tags", freeze == 1 ? "待激活" : "");
        synchronized (user.records) {
            user.records.add(r);
        }
        return r;
    }

    private static int count(List<Map<String, Object>> coupons, int category) {
        int n = 0;
        synchronized (coupons) {
            for (Map<String, Object> c : coupons) {
                if (((Integer) c.get("category")) == category && ((Integer) c.get("state")) == 0) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Map<String, Object> withdrawPage(State.User user, boolean gold) {
        List<Object> amounts = new ArrayList<>();
        for (int[] a : AMOUNTS) {
            amounts.add(map("is_default", a[0] == 1 ? 1 : 0, "id", a[0], "remark", a[3] == 1 ? "秒到账" : "",
                    "amount", a[1], "is_fast", a[3], "gold", a[2]));
        }
        boolean pending = false;
        synchronized (user.records) {
            for (Map<String, Object> r : user.records) {
                pending |= ((Integer) r.get("change_type")) == 1 && ((Integer) r.get("is_freeze")) == 2
                        && ((Integer) r.get("category")) == (gold ? 3 : 2);
            }
        }
        return map("accounts", map("account_wechat", user.accountWechat, "nickname_wechat", user.nicknameWechat,
                        "account_ali", user.accountAli.isEmpty() ? 0L : Long.parseLong(user.accountAli),
                        "nickname_ali", user.nicknameAli),
                "amouunts", amounts, "red_pack", user.redPack,
                "remark", map("args", java.util.Arrays.asList("1", "3"),
                        "text", "每天可提现{0}次，{1}个工作日内到账"),
                // 1: may withdraw now; 0 while an earlier withdrawal waits for review
                "has_withdraw", pending ? 0 : 1, "exchange", value(user.gold), "gold", user.gold);
    }

    /** What the coins are worth, in cents, at EXCHANGE coins a yuan. */
    private static int value(int coins) {
        return coins * 100 / EXCHANGE;
    }

    private static Object withdraw(BackendStandIn server, Request request, boolean gold) throws Reply {
        State.User user = request.user();
        int payType = (int) num(request.param("pay_type"), 1);
        int[] amount = null;
        for (int[] a : AMOUNTS) {
            if (a[0] == (int) num(request.param("amount_id"), -1)) {
                amount = a;
            }
        }
        if (amount == null) {
            throw new Reply(400, "请选择提现金额");
        }
        if (payType == 1 ? user.accountWechat.isEmpty() : user.accountAli.isEmpty()) {
            throw new Reply(400, payType == 1 ? "请先绑定微信" : "请先绑定支付宝");
        }
        synchronized (user) {
            if (gold ? user.gold < amount[2] : user.redPack < amount[1]) {
                throw new Reply(400, gold ? "金币不足" : "红包余额不足");
            }
            if (gold) {
                user.gold -= amount[2];
            } else {
                user.redPack -= amount[1];
            }
        }
        Map<String, Object> r = record(server, user, gold ? 3 : 2, 1, gold ? amount[2] : amount[1],
                (gold ? "金币提现" : "红包提现") + (payType == 1 ? "到微信" : "到支付宝"));
        r.put("is_freeze", 2);
        r.put("tags", "审核中");
        return map("red_pack", user.redPack, "exchange", value(user.gold), "gold", user.gold);
    }

    // ---- red packet helpers ----

    /** The packet of an id (a store's id: the first of its packets still to claim, else its last). */
    private static Map<String, Object> redPacket(State state, String id) throws Reply {
        Map<String, Object> found = null;
        synchronized (state.redPackets) {
            for (Map<String, Object> red : state.redPackets) {
                if ((String.valueOf(red.get("id")).equals(id) || String.valueOf(((Number) red.get("id")).longValue())
                        .equals(id)) && (found == null || ended(found)
                        || receivers(found).size() >= ((Number) found.get("grant_num")).intValue())) {
                    found = red;
                }
            }
        }
        if (found == null) {
            throw new Reply(404, "红包不存在");
        }
        return found;
    }

    /** Whether a packet's time is over (a merchant's ad ends; a packet without an end stands). */
    private static boolean ended(Map<String, Object> red) {
        return red.get("until") instanceof Number
                && ((Number) red.get("until")).longValue() <= System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> receivers(Map<String, Object> red) {
        Object r = red.get("receivers");
        if (!(r instanceof Map)) {
            r = new java.util.LinkedHashMap<String, Object>();
            red.put("receivers", r);
        }
        return (Map<String, Object>) r;
    }

    private static int per(Map<String, Object> red) {
        return ((Number) red.get("grant_total")).intValue() / Math.max(1, ((Number) red.get("grant_num")).intValue());
    }

    private static Map<String, Object> point(Map<String, Object> red) {
        return map("latitude", ((Number) red.get("latitude")).doubleValue(),
                "longitude", ((Number) red.get("longitude")).doubleValue());
    }

    private static double distance(double lat, double lng, Map<String, Object> red) {
        double dLat = Math.toRadians(((Number) red.get("latitude")).doubleValue() - lat);
        double dLng = Math.toRadians(((Number) red.get("longitude")).doubleValue() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(((Number) red.get("latitude")).doubleValue()))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether the user's wallet record of a claimed red packet still waits for activation. */
    private static boolean frozen(State.User user, Object recordId) {
        synchronized (user.records) {
            for (Map<String, Object> r : user.records) {
                if (String.valueOf(r.get("id")).equals(String.valueOf(recordId))) {
                    return ((Integer) r.get("is_freeze")) == 1;
                }
            }
        }
        return false;
    }

    /** RedEnvelopesInfoResponseBean data for one packet, as this user sees it. */
    private static Map<String, Object> redInfo(BackendStandIn server, State.User user, Map<String, Object> red) {
        synchronized (red) {
            Map<String, Object> receivers = receivers(red);
            @SuppressWarnings("unchecked")
            Map<String, Object> mine = (Map<String, Object>) receivers.get(String.valueOf(user.uid));
            int total = ((Number) red.get("grant_total")).intValue();
            int num = ((Number) red.get("grant_num")).intValue();
            int taken = 0;
            for (Object o : receivers.values()) {
                taken += ((Number) ((Map<?, ?>) o).get("amount")).intValue();
            }
            List<Object> list = new ArrayList<>(receivers.values());
            Object name = red.get("red_name");
            int id = ((Number) red.get("id")).intValue();
            return map("is_receive", mine == null ? 0 : 1,
                    // status 1 once a friend's help activated it (the record is no longer frozen)
                    "receive", mine == null ? null : map("money", mine.get("amount"), "status",
                            frozen(user, mine.get("record_id")) ? 0 : 1,
                            "activation_url", server.baseUrl() + "/page/invite_activate?redId=" + mine.get("record_id"),
                            "user_type", 1),
                    // the user's merchant state (0 none, 1 approved, 2 in review, 3 rejected), as RedBodActivity
                    // reads it
                    "reviewer_state", MerchantHandlers.of(server, user).status,
                    "is_real_name", user.realName == 1 ? 1 : 0,
                    "redinfo", map("id", id, "red_name", name, "describes", name + "的红包",
                            "send_type", red.getOrDefault("send_type", 1), "grant_total", total, "grant_num", num,
                            "receive_total", taken, "receive_num", receivers.size(), "grant_per", per(red),
                            "ads_img", red.getOrDefault("ads_img", CoreHandlers.icon(server, "red_ads")),
                            "address_point", point(red), "surplus", num - receivers.size(), "max_total", per(red),
                            "head_img", red.getOrDefault("head_img", CoreHandlers.icon(server, "store")),
                            "store_name", name,
                            "ads_slogan", red.getOrDefault("ads_slogan", name + "欢迎您"),
                            "trick_img", red.getOrDefault("trick_img", CoreHandlers.icon(server, "red_envelope1")),
                            "store_phone", red.getOrDefault("store_phone", ""), "redpack_ads", "", "ico_str", "",
                            // 1: the packet's store is one of the place list that a merchant can still claim
                            "has_virtual", MerchantHandlers.claimable(server, id) ? 1 : 0),
                    "red_receive_list", list, "is_store", 0);
        }
    }
}
