/*
 * Part of the backend stand-in (see BackendStandIn): the merchant endpoints. A passenger applies as a
 * merchant (or claims a store of the place list), the back office reviews it (review()), and the
 * merchant then keeps a store page, runs a rebate or fare reimbursement, publishes red-packet ads
 * (reviewed by reviewAd()) and gives travel vouchers from a balance it tops up. Payments stay
 * unpaid unless a test sets State.paymentsPaid.
 */
package com.tellanex.dache.server;

import static com.tellanex.dache.server.CoreHandlers.map;
import static com.tellanex.dache.server.RideHandlers.num;

import com.amap.api.services.core.PlaceList;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MerchantHandlers {

    /** A passenger's merchant side: certification, store, activity, ads and voucher balance. */
    public static final class Merchant {
        public final State.User user;
        /** 0 not applied, 1 approved, 2 in review, 3 rejected. */
        public int status;
        public String summary = "未申请";
        public final List<String> reasons = new ArrayList<>();
        public int storeId, virtuaId;
        public String name, phone, addressName, addressAlias, adcode, licenseImg;
        public double lat, lng;
        public String headImg = "", backgroundImg = "", desc = "", openTime = "", notes = "";
        public final List<Map<String, Object>> album = new ArrayList<>();
        /** Activity: 1 consumer rebate, 2 fare reimbursement; until in epoch seconds. */
        public int freeType, isOpen;
        public long untilAt;
        public List<Map<String, Object>> rebate = new ArrayList<>();
        public Map<String, Object> recoup;
        public final List<Map<String, Object>> ads = new ArrayList<>();
        /** Travel-voucher balance in fen. */
        public int travelBalance;
        /** Orders already rebated or reimbursed: the fen paid back. */
        public final Map<Long, Integer> settled = new ConcurrentHashMap<>();
        /** When the back office approved it, epoch seconds (the home list's newest first). */
        public long approvedAt;

        Merchant(State.User user) {
            this.user = user;
        }
    }

    /** Top-up choices: fen paid, fen of vouchers given. */
    private static final int[][] CHARGES = {{10000, 10000}, {50000, 52000}, {100000, 106000}, {200000, 215000}};
    private static final Map<BackendStandIn, Map<Long, Merchant>> MERCHANTS = new ConcurrentHashMap<>();

    private MerchantHandlers() {
    }

    /** The merchant side of a user, made on first use. */
    public static Merchant of(BackendStandIn server, State.User user) {
        return MERCHANTS.computeIfAbsent(server, s -> new ConcurrentHashMap<>())
                .computeIfAbsent(user.uid, uid -> new Merchant(user));
    }

    /** The back office's review of a merchant application: approved, or rejected with reasons. */
    public static synchronized void review(BackendStandIn server, String phone, boolean pass, String... reasons) {
        Merchant m = of(server, server.state.userFor(phone));
        if (m.status != 2) {
            throw new IllegalStateException("no application in review for " + phone);
        }
        m.status = pass ? 1 : 3;
        m.summary = pass ? "审核通过" : "审核未通过";
        m.approvedAt = pass ? System.currentTimeMillis() / 1000 : 0;
        m.reasons.clear();
        for (String r : reasons) {
            m.reasons.add(r);
        }
    }

    /**
     * The back office's review of a paid ad: approved (it starts now, and its packets stand on the map at the
     * ad's place for passengers to claim) or rejected with a remark.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void reviewAd(BackendStandIn server, String phone, int adId, boolean pass,
                                             String remark) {
        Merchant m = of(server, server.state.userFor(phone));
        Map<String, Object> ad = ad(m, adId);
        if (ad == null || !Boolean.TRUE.equals(ad.get("paid")) || (int) ad.get("audit_status") != 1) {
            throw new IllegalStateException("no ad " + adId + " in review");
        }
        long now = System.currentTimeMillis() / 1000;
        ad.put("audit_status", pass ? 2 : 3);
        ad.put("audit_remarks", pass ? "" : remark);
        if (pass) {
            ad.put("status", 1);
            ad.put("status_str", "已发布");
            ad.put("grant_time_on", now);
            ad.put("grant_time_off", now + (int) ad.get("grant_in") * 86400L);
            // the app reads a packet's id as its store's too (go to the store, merchant_id of the ride)
            Map<String, Object> point = (Map<String, Object>) ad.get("address_point");
            Map<String, Object> red = map("id", m.storeId, "red_name", m.name, "latitude", point.get("latitude"),
                    "longitude", point.get("longitude"), "grant_total", ad.get("grant_total"),
                    "grant_num", ad.get("grant_num"), "send_type", ad.get("send_type"),
                    "ads_slogan", ad.get("ads_slogan"), "trick_img", ad.get("trick_img"), "ads_img", ad.get("ads_img"),
                    "head_img", m.headImg, "store_phone", m.phone, "until", ad.get("grant_time_off"), "ad", ad);
            synchronized (server.state.redPackets) {
                server.state.redPackets.add(red);
            }
        }
    }

    /** A passenger's claim of an ad's packet counts on the ad (the center page, the ad's claim list). */
    @SuppressWarnings("unchecked")
    static void received(Map<String, Object> ad, Map<String, Object> receiver) {
        synchronized (ad) {
            ad.put("receive_num", (int) ad.get("receive_num") + 1);
            ad.put("receive_total", (int) ad.get("receive_total") + ((Number) receiver.get("amount")).intValue());
            ((List<Map<String, Object>>) ad.get("receivers")).add(receiver);
        }
    }

    /** Whether a red packet's id names a store of the place list that no merchant has claimed. */
    static boolean claimable(BackendStandIn server, int id) {
        return place(id) != null && owner(server, id) == null;
    }

    /** The approved merchants' stores within 50 km of a point (any, without one), nearest or newest first. */
    static List<Merchant> stores(BackendStandIn server, double lat, double lng, boolean newest) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant m : MERCHANTS.getOrDefault(server, new ConcurrentHashMap<>()).values()) {
            if (m.status == 1 && (lat == 0 || RideHandlers.metres(lat, lng, m.lat, m.lng) <= 50000)) list.add(m);
        }
        list.sort((a, b) -> b.storeId - a.storeId); // among equals, the newer store first
        list.sort(newest ? (a, b) -> Long.compare(b.approvedAt, a.approvedAt)
                : (a, b) -> Double.compare(RideHandlers.metres(lat, lng, a.lat, a.lng),
                RideHandlers.metres(lat, lng, b.lat, b.lng)));
        return list;
    }

    /** Up to max of the approved merchants' own stores near a point, nearest first (HotStoreResponseBean's list). */
    static List<Object> nearStores(BackendStandIn server, double lat, double lng, int max) {
        List<Object> list = new ArrayList<>();
        for (Merchant m : stores(server, lat, lng, false)) {
            if (m.virtuaId == 0 && list.size() < max) {
                list.add(map("id", m.storeId, "store_name", m.name, "head_img", m.headImg, "desc", m.desc,
                        "address_name", address(m),
                        "address_point", map("latitude", m.lat, "longitude", m.lng)));
            }
        }
        return list;
    }

    /** A store of the home list (HomePageResponseBean's storeObj), with its activity as the store page tells it. */
    static Map<String, Object> homeStore(Merchant m, double lat, double lng) {
        List<Object> urls = new ArrayList<>();
        String type = "暂无活动", rule = m.desc;
        synchronized (m) {
            for (Map<String, Object> a : m.album) {
                urls.add(a.get("img_url"));
            }
            if (urls.isEmpty() && !m.headImg.isEmpty()) {
                urls.add(m.headImg);
            }
            if (running(m)) {
                type = m.freeType == 1 ? "消费返利" : "车费报销";
                rule = "";
                for (Map<String, Object> t : m.rebate) {
                    rule += (rule.isEmpty() ? "" : ",") + "满" + (int) num((String) t.get("suffice_cash")) / 100
                            + "返利" + t.get("discount_percent") + "%";
                }
                if (m.recoup != null) {
                    rule = "1".equals(m.recoup.get("full_recoup")) ? "全额报销行程费，不限额度！"
                            : "全额报销行程费，最高" + (int) num((String) m.recoup.get("suffice_cash")) / 100 + "元！";
                }
            }
        }
        return map("id", m.storeId, "urlList", urls, "freeTypeStr", type, "storeName", m.name, "special", m.desc,
                "distance", (int) RideHandlers.metres(lat, lng, m.lat, m.lng), "rule", rule, "interested", 0,
                "address", address(m));
    }

    /** The trip list's has_rebate: 1 when the order's store runs a rebate or reimbursement, or paid one back. */
    static int hasRebate(BackendStandIn server, RideHandlers.Ride ride) {
        Merchant m = storeOf(server, ride);
        return m != null && (m.settled.containsKey(ride.id) || running(m)) ? 1 : 0;
    }

    /** The trip list's rebate: the fen the store paid back, or -1 while the order's QR can still be shown there. */
    static int rebate(BackendStandIn server, RideHandlers.Ride ride) {
        Merchant m = storeOf(server, ride);
        Integer paid = m == null ? null : m.settled.get(ride.id);
        return paid != null ? paid : m != null && running(m) ? -1 : 0;
    }

    /** The approved merchant whose store an order went to. */
    private static Merchant storeOf(BackendStandIn server, RideHandlers.Ride ride) {
        Merchant m = ride.merchantId == 0 ? null : byStore(server, ride.merchantId);
        return m != null && m.status == 1 ? m : null;
    }

    /** Whether the store's rebate or reimbursement is open now. */
    private static boolean running(Merchant m) {
        return m.isOpen == 1 && m.untilAt > System.currentTimeMillis() / 1000;
    }

    /** The store's address as a passenger's list shows it: its place's name, else the address. */
    private static String address(Merchant m) {
        return m.addressAlias == null ? m.addressName : m.addressAlias;
    }

    static void register(final BackendStandIn server) {
        final State state = server.state;

        // the "mine" page's status: the account part's answer with this part's certification state
        final BackendStandIn.Endpoint status = server.endpoint("/v1/merchant/approve/status");
        server.on("/v1/merchant/approve/status", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = status == null ? map() : (Map<String, Object>) status.handle(request);
            Merchant m = of(server, request.user());
            data.put("status", m.status);
            data.put("summary", m.summary);
            data.put("reasons", new ArrayList<>(m.reasons));
            return data;
        });

        // ---- certification ----
        server.on("/v1/merchant/cert/apply", request -> apply(server, request, 0));
        server.on("//v1/merchant/cert/claim", request -> {
            int vid = (int) num(request.param("virtua_id"));
            if (place(vid) == null) {
                throw new BackendStandIn.Reply(404, "商家不存在");
            }
            return apply(server, request, vid);
        });
        // a store of the place list that can be claimed
        server.on("//v1/merchant/cert/store", request -> {
            request.user();
            int vid = (int) num(request.param("virtua_id"));
            PlaceList.Place p = place(vid);
            if (p == null) {
                throw new BackendStandIn.Reply(404, "商家不存在");
            }
            if (owner(server, vid) != null) {
                throw new BackendStandIn.Reply(400, "该商家已被认领");
            }
            return map("store_name", p.name, "address", p.address, "tel", "",
                    "location", map("latitude", p.lat, "longitude", p.lng), "adcode", p.adCode, "virtua_id", vid);
        });

        // ---- business center ----
        server.on("/v1/merchant/center/page", request -> {
            Merchant m = merchant(server, request);
            int count = 0, total = 0, received = 0;
            synchronized (m.ads) {
                for (Map<String, Object> ad : m.ads) {
                    if ((int) ad.get("audit_status") == 2) {
                        count++;
                        total += (int) ad.get("grant_total");
                        received += (int) ad.get("receive_num");
                    }
                }
            }
            List<Object> panel = new ArrayList<>();
            panel.add(map("text", String.valueOf(count), "desc", "投放广告"));
            panel.add(map("text", RideHandlers.yuan(total), "desc", "红包金额(元)"));
            panel.add(map("text", String.valueOf(received), "desc", "领取人数"));
            return map("panel", panel, "merchant", store(m));
        });
        server.on("//v2/merchant/abs/approved", request -> ads(merchant(server, request), 2));
        server.on("//v2/merchant/abs/approving", request -> ads(merchant(server, request), 1));
        server.on("//v2/merchant/abs/rejected", request -> ads(merchant(server, request), 3));

        // ---- store ----
        server.on("/v1/merchant/store/update", request -> {
            Merchant m = merchant(server, request);
            if ((int) num(request.param("id")) != m.storeId) {
                throw new BackendStandIn.Reply(403, "不是您的店铺");
            }
            String name = request.param("store_name");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendStandIn.Reply(400, "请填写店铺名称");
            }
            List<Map<String, Object>> album = new ArrayList<>();
            String json = request.param("album");
            if (json != null && json.trim().startsWith("[")) {
                for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    album.add(map("img_url", o.get("img_url").getAsString(), "sort", o.get("sort").getAsInt()));
                }
            }
            if (album.size() > 6) {
                throw new BackendStandIn.Reply(400, "相册最多6张");
            }
            album.sort((a, b) -> (int) a.get("sort") - (int) b.get("sort"));
            synchronized (m) {
                m.name = name.trim();
                m.phone = request.param("phone");
                m.desc = request.param("desc");
                m.openTime = request.param("open_time");
                if (request.param("head_img") != null && !request.param("head_img").isEmpty()) {
                    m.headImg = request.param("head_img");
                }
                if (request.param("background_img") != null && !request.param("background_img").isEmpty()) {
                    m.backgroundImg = request.param("background_img");
                }
                m.album.clear();
                m.album.addAll(album);
            }
            return map();
        });
        // a merchant's store page by store id; a store of the place list by its virtual id
        server.on("/v1/merchant/store/*", request -> {
            int id = (int) num(request.path.substring(request.path.lastIndexOf('/') + 1));
            Merchant m = byStore(server, id);
            return storePage(server, m, m == null ? place(id) : null, id);
        });
        server.on("/v1/merchant/store/info", request -> {
            int vid = (int) num(request.param("vid"));
            Merchant m = owner(server, vid);
            if (m == null) m = byStore(server, vid);
            return storePage(server, m, m == null ? place(vid) : null, vid);
        });
        // stores of the place list and the approved merchants' own stores near a point, by category and word,
        // nearest first, 10 a page
        server.on("/v1/merchant/store/hot/query", request -> {
            double lat = num(request.param("latitude"));
            double lng = num(request.param("longitude"));
            int type = (int) num(request.param("merchant_type"));
            String word = request.param("query_word");
            int page = Math.max(1, (int) num(request.param("page")));
            List<Map<String, Object>> found = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.all()) {
                if (category(p) != type) continue;
                if (word != null && !word.isEmpty() && !p.matchesKeyword(word)) continue;
                if (request.param("latitude") != null && RideHandlers.metres(lat, lng, p.lat, p.lng) > 50000) continue;
                int vid = PlaceList.all().indexOf(p) + 1;
                Merchant m = owner(server, vid);
                found.add(map("id", String.valueOf(vid), "head_img", m == null ? "" : m.headImg,
                        "store_name", m == null ? p.name : m.name, "desc", m == null ? p.type : m.desc,
                        "distance", (int) RideHandlers.metres(lat, lng, p.lat, p.lng), "address_name", p.address));
            }
            for (Merchant m : stores(server, request.param("latitude") != null ? lat : 0, lng, false)) {
                if (m.virtuaId != 0 || category(m) != type) continue;
                if (word != null && !word.isEmpty() && !m.name.contains(word)) continue;
                found.add(map("id", String.valueOf(m.storeId), "head_img", m.headImg, "store_name", m.name,
                        "desc", m.desc, "distance", (int) RideHandlers.metres(lat, lng, m.lat, m.lng),
                        "address_name", address(m)));
            }
            found.sort((a, b) -> (int) a.get("distance") - (int) b.get("distance"));
            List<Object> list = new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * 10),
                    Math.min(found.size(), page * 10)));
            return map("query_results", map("merchant_stores", list, "curr_page", page,
                    "has_next", found.size() > page * 10 ? 1 : 0));
        });

        // ---- rebate and fare reimbursement ----
        server.on("/v1/merchant/activity/open", request -> {
            Merchant m = merchant(server, request);
            approved(m);
            if ((int) num(request.param("merchant_store")) != m.storeId) {
                throw new BackendStandIn.Reply(403, "不是您的店铺");
            }
            long until = (long) num(request.param("until_at"));
            if (until <= System.currentTimeMillis() / 1000) {
                throw new BackendStandIn.Reply(400, "结束时间须晚于当前时间");
            }
            String rebate = request.param("rebate");
            String recoup = request.param("recoup");
            synchronized (m) {
                if (rebate != null && !rebate.isEmpty()) {
                    JsonArray tiers = new JsonParser().parse(rebate).getAsJsonArray();
                    if (tiers.size() == 0 || tiers.size() > 5) {
                        throw new BackendStandIn.Reply(400, "返利规则须为1至5项");
                    }
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (JsonElement e : tiers) {
                        JsonObject t = e.getAsJsonObject();
                        int percent = (int) num(t.get("discount_percent").getAsString());
                        if (percent <= 0 || percent > 100) {
                            throw new BackendStandIn.Reply(400, "返利比例须在1%至100%之间");
                        }
                        list.add(map("suffice_cash", String.valueOf((int) num(t.get("suffice_cash").getAsString())),
                                "discount_percent", String.valueOf(percent)));
                    }
                    m.freeType = 1;
                    m.rebate = list;
                    m.recoup = null;
                } else if (recoup != null && !recoup.isEmpty()) {
                    JsonObject r = new JsonParser().parse(recoup).getAsJsonObject();
                    String full = r.get("full_recoup").getAsString();
                    int cash = (int) num(r.get("suffice_cash").getAsString());
                    if (!"1".equals(full) && cash <= 0) {
                        throw new BackendStandIn.Reply(400, "请设置报销额度");
                    }
                    m.freeType = 2;
                    m.recoup = map("full_recoup", "1".equals(full) ? "1" : "0", "suffice_cash", String.valueOf(cash));
                    m.rebate = new ArrayList<>();
                } else {
                    throw new BackendStandIn.Reply(400, "请设置活动规则");
                }
                m.isOpen = 1;
                m.untilAt = until;
            }
            return map();
        });
        server.on("/v1/merchant/activity/close/*", request -> {
            Merchant m = merchant(server, request);
            if ((int) num(request.path.substring(request.path.lastIndexOf('/') + 1)) != m.storeId) {
                throw new BackendStandIn.Reply(403, "不是您的店铺");
            }
            m.isOpen = 0;
            return map();
        });
        // the passenger's order QR (see RideHandlers' order/qrcode), scanned by the store
        server.on("/v1/passenger/order/qrcode/scan", request -> {
            Merchant m = merchant(server, request);
            RideHandlers.Ride ride = scanned(server, m, request.param("qrCode") + "&store=" + request.param("store"));
            return map("order_num", String.valueOf(ride.id), "order_id", String.valueOf(ride.id),
                    "fact_price", ride.factPrice);
        });
        server.on("/v1/merchant/activity/rebate", request -> {
            Merchant m = merchant(server, request);
            RideHandlers.Ride ride = settleable(server, m, request, 1);
            int fee = (int) num(request.param("consume_fee"));
            int percent = 0;
            for (Map<String, Object> t : m.rebate) {
                if (fee >= (int) num((String) t.get("suffice_cash"))) {
                    percent = Math.max(percent, (int) num((String) t.get("discount_percent")));
                }
            }
            int rebate = (int) num(request.param("rebate_fee"));
            if (percent == 0 || (int) num(request.param("rebate_percent")) != percent
                    || Math.abs(rebate - fee * percent / 100) > 1) {
                throw new BackendStandIn.Reply(400, "返利金额与规则不符");
            }
            return settle(server, m, ride, rebate, (int) num(request.param("pay_type")), "rebate");
        });
        server.on("/v1/merchant/activity/recoup", request -> {
            Merchant m = merchant(server, request);
            RideHandlers.Ride ride = settleable(server, m, request, 2);
            int fee = (int) num(request.param("rebate_fee"));
            int limit = "1".equals(m.recoup.get("full_recoup")) ? ride.factPrice
                    : Math.min(ride.factPrice, (int) num((String) m.recoup.get("suffice_cash")));
            if (fee <= 0 || fee > limit) {
                throw new BackendStandIn.Reply(400, "报销金额超出限额");
            }
            return settle(server, m, ride, fee, (int) num(request.param("pay_type")), "recoup");
        });

        // ---- red-packet ads ----
        server.on("/v1/merchant/ads/add", request -> {
            Merchant m = merchant(server, request);
            approved(m);
            int num = (int) num(request.param("grant_num"));
            int total = (int) Math.round(num(request.param("grant_total")));
            int days = (int) num(request.param("grant_in"));
            String img = request.param("trick_img");
            if (num <= 0 || total < num || days <= 0) {
                throw new BackendStandIn.Reply(400, "红包金额、个数或投放天数不正确");
            }
            if (img == null || img.isEmpty() || request.param("ads_slogan") == null
                    || request.param("ads_slogan").isEmpty()) {
                throw new BackendStandIn.Reply(400, "请填写广告语并上传背景图");
            }
            long now = System.currentTimeMillis() / 1000;
            int id = (int) state.ids.incrementAndGet();
            Map<String, Object> ad = map("id", id, "status", 0, "status_str", "待审核", "audit_status", 1,
                    "audit_remarks", "", "send_type", (int) num(request.param("send_type")),
                    "ads_slogan", request.param("ads_slogan"), "trick_img", img, "ads_img", img,
                    "grant_num", num, "receive_num", 0, "grant_total", total, "receive_total", 0,
                    "grant_in", days, "grant_time_on", now, "grant_time_off", now + days * 86400L,
                    "address_name", request.param("address_name"), "address_alias", request.param("address_alias"),
                    "address_point", map("latitude", num(request.param("address_latitude")),
                            "longitude", num(request.param("address_longitude"))),
                    "const_range", (int) num(request.param("const_range")), "refund_amount", 0,
                    "paid", state.paymentsPaid, "receivers", new ArrayList<Map<String, Object>>());
            synchronized (m.ads) {
                m.ads.add(ad);
            }
            return map("payinfo", payment(server, m.user, "ads", total, (int) num(request.param("pay_type"))));
        });
        server.on("/v1/merchant/ads/detail/*", request -> {
            Map<String, Object> ad = ownAd(server, request);
            Map<String, Object> out = map();
            out.putAll(ad);
            out.remove("receivers");
            out.remove("paid");
            return out;
        });
        server.on("/v1/merchant/ads/received/*", request -> map("list", ownAd(server, request).get("receivers")));
        server.on("/v1/merchant/ads/update", request -> {
            Merchant m = merchant(server, request);
            Map<String, Object> ad = ad(m, (int) num(request.param("red_id")));
            if (ad == null) {
                throw new BackendStandIn.Reply(404, "广告不存在");
            }
            if ((int) ad.get("audit_status") != 3) {
                throw new BackendStandIn.Reply(400, "只有未通过审核的广告可以重新编辑");
            }
            String slogan = request.param("ads_slogan");
            String img = request.param("trick_img");
            if (slogan == null || slogan.isEmpty() || img == null || img.isEmpty()) {
                throw new BackendStandIn.Reply(400, "请填写广告语并上传背景图");
            }
            ad.put("ads_slogan", slogan);
            ad.put("trick_img", img);
            ad.put("ads_img", img);
            ad.put("audit_status", 1);
            ad.put("audit_remarks", "");
            return map();
        });

        // ---- travel vouchers ("walking stamps") ----
        server.on("/java/voucher/store/balance", request -> map("balance", merchant(server, request).travelBalance));
        server.on("/java/voucher/store/issue", request -> {
            Merchant m = merchant(server, request);
            approved(m);
            String phone = request.param("telephone");
            int amount = (int) num(request.param("amount"));
            int number = (int) num(request.param("number"));
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new BackendStandIn.Reply(400, "手机号码格式不正确");
            }
            if (amount <= 0 || number <= 0) {
                throw new BackendStandIn.Reply(400, "请填写面额和数量");
            }
            State.User to = state.userFor(phone);
            synchronized (m) {
                if ((long) amount * number > m.travelBalance) {
                    throw new BackendStandIn.Reply(400, "出行券余额不足");
                }
                m.travelBalance -= amount * number;
            }
            String expire = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()
                    + 30L * 24 * 3600 * 1000));
            synchronized (to.coupons) {
                for (int i = 0; i < number; i++) {
                    to.coupons.add(map("category", 0, "vouName", m.name + "出行券", "state", 0, "orderType", "1,2",
                            "orderTypeStr", "出租车/快车", "reduceRule", request.param("remark"),
                            "expireTime", expire, "val", amount, "issuerAvatar", m.headImg, "beyond", 0,
                            "issuerId", m.storeId));
                }
            }
            return map("balance", m.travelBalance);
        });
        server.on("/v1/passenger/member/travel", request -> {
            Merchant m = merchant(server, request);
            List<Object> charges = new ArrayList<>();
            for (int[] c : CHARGES) {
                charges.add(map("recharge", c[0], "travel", c[1], "default", c == CHARGES[0] ? 1 : 0));
            }
            return map("balance", m.travelBalance, "charges", charges);
        });
        server.on("/v1/passenger/member/travel_pay", request -> {
            Merchant m = merchant(server, request);
            approved(m);
            int money = (int) num(request.param("money"));
            for (int[] c : CHARGES) {
                if (c[0] == money) {
                    Object pay = payment(server, m.user, "travel", money, (int) num(request.param("pay_type")));
                    if (state.paymentsPaid) {
                        synchronized (m) {
                            m.travelBalance += c[1];
                        }
                    }
                    return pay;
                }
            }
            throw new BackendStandIn.Reply(400, "请选择充值金额");
        });
    }

    /** A new application (vid 0) or the claim of the place-list store vid. */
    private static Object apply(BackendStandIn server, BackendStandIn.Request request, int vid)
            throws BackendStandIn.Reply {
        Merchant m = of(server, request.user());
        String name = request.param("name");
        String phone = request.param("chief_phone");
        String license = request.param("license_img");
        double lat = num(request.param("address_latitude"));
        double lng = num(request.param("address_longitude"));
        if (name == null || name.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
            throw new BackendStandIn.Reply(400, "请填写店铺名称和联系电话");
        }
        if (lat == 0 || lng == 0) {
            throw new BackendStandIn.Reply(400, "请选择店铺地址");
        }
        if (license == null || !license.startsWith("http")) {
            throw new BackendStandIn.Reply(400, "请上传营业执照");
        }
        synchronized (MerchantHandlers.class) {
            if (m.status == 1 || m.status == 2) {
                throw new BackendStandIn.Reply(400, m.status == 1 ? "您已是认证商家" : "资料审核中，请勿重复提交");
            }
            Merchant holder = vid == 0 ? null : owner(server, vid);
            if (holder != null && holder != m) {
                throw new BackendStandIn.Reply(400, "该商家已被认领");
            }
            m.name = name.trim();
            m.phone = phone.trim();
            m.licenseImg = license;
            m.lat = lat;
            m.lng = lng;
            m.adcode = request.param("adcode");
            m.addressAlias = request.param("address_alias");
            m.addressName = request.param("address_name");
            m.virtuaId = vid;
            if (m.storeId == 0) {
                m.storeId = vid != 0 ? vid : (int) server.state.ids.incrementAndGet();
            }
            m.status = 2;
            m.summary = "资料审核中，请耐心等待";
            m.reasons.clear();
        }
        return map("approve", map("status", m.status));
    }

    /** The caller's merchant side, or 400 if it never applied. */
    private static Merchant merchant(BackendStandIn server, BackendStandIn.Request request) throws BackendStandIn.Reply {
        Merchant m = of(server, request.user());
        if (m.status == 0) {
            throw new BackendStandIn.Reply(400, "您还不是商家，请先认证");
        }
        return m;
    }

    private static void approved(Merchant m) throws BackendStandIn.Reply {
        if (m.status != 1) {
            throw new BackendStandIn.Reply(400, "商家审核通过后才能使用");
        }
    }

    static Merchant byStore(BackendStandIn server, int storeId) {
        for (Merchant m : MERCHANTS.getOrDefault(server, new ConcurrentHashMap<>()).values()) {
            if (m.status != 0 && m.storeId == storeId) return m;
        }
        return null;
    }

    /** The merchant that claimed the place-list store vid (approved or in review). */
    private static Merchant owner(BackendStandIn server, int vid) {
        for (Merchant m : MERCHANTS.getOrDefault(server, new ConcurrentHashMap<>()).values()) {
            if ((m.status == 1 || m.status == 2) && m.virtuaId == vid && vid != 0) return m;
        }
        return null;
    }

    private static PlaceList.Place place(int vid) {
        List<PlaceList.Place> all = PlaceList.all();
        return vid >= 1 && vid <= all.size() ? all.get(vid - 1) : null;
    }

    /** Category of a place (NearHotConstants): 1 food, 2 hotel, 3 leisure, 4 beauty, 0 other. */
    private static int category(PlaceList.Place p) {
        String t = p.typeCode;
        return t.startsWith("05") ? 1 : t.startsWith("10") ? 2 : t.startsWith("08") ? 3 : t.startsWith("0712") ? 4 : 0;
    }

    /** Category of a merchant's own store (the app sends none): that of the place it stands at, else 0. */
    private static int category(Merchant m) {
        for (PlaceList.Place p : PlaceList.all()) {
            if (p.name.equals(m.addressAlias)) return category(p);
        }
        return 0;
    }

    /** The merchant part of the center page and the store pages. */
    private static Map<String, Object> store(Merchant m) {
        List<Object> album = new ArrayList<>();
        synchronized (m) {
            for (Map<String, Object> a : m.album) {
                album.add(map("img_url", a.get("img_url")));
            }
            Map<String, Object> fare = map("free_type", m.freeType, "is_open", running(m) ? 1 : 0, "until_at", m.untilAt,
                    "rebate", new ArrayList<>(m.rebate));
            if (m.recoup != null) {
                fare.put("recoup", m.recoup);
            }
            String address = m.addressAlias == null ? m.addressName : m.addressAlias + "·" + m.addressName;
            return map("id", m.storeId, "head_img", m.headImg, "background_img", m.backgroundImg,
                    "store_name", m.name, "address_name", address, "desc", m.desc, "phone", m.phone,
                    "open_time", m.openTime, "notes", m.notes, "album", album, "free_fare", fare,
                    "address_point", map("latitude", m.lat, "longitude", m.lng));
        }
    }

    private static Object storePage(BackendStandIn server, Merchant m, PlaceList.Place p, int id)
            throws BackendStandIn.Reply {
        if (m != null) {
            return map("merchant", store(m));
        }
        if (p == null) {
            throw new BackendStandIn.Reply(404, "商家不存在");
        }
        return map("merchant", map("id", id, "store_name", p.name, "desc", p.type, "address_name", p.address,
                "head_img", "", "background_img", "", "open_time", "", "phone", "", "notes", "",
                "address_point", map("latitude", p.lat, "longitude", p.lng), "album", new ArrayList<>(),
                "free_fare", map("is_open", 0, "free_type", 0, "until_at", 0, "rebate", new ArrayList<>())));
    }

    /** One page of the merchant's paid ads in an audit state (the app's page number names no key). */
    private static Object ads(Merchant m, int audit) {
        List<Object> list = new ArrayList<>();
        synchronized (m.ads) {
            for (int i = m.ads.size() - 1; i >= 0; i--) {
                Map<String, Object> ad = m.ads.get(i);
                if (Boolean.TRUE.equals(ad.get("paid")) && (int) ad.get("audit_status") == audit) {
                    list.add(map("id", ad.get("id"), "status", ad.get("status"), "grant_time_on", ad.get("grant_time_on"),
                            "grant_time_off", ad.get("grant_time_off"), "audit_remarks", ad.get("audit_remarks"),
                            "send_type", ad.get("send_type"), "ads_slogan", ad.get("ads_slogan"),
                            "trick_img", ad.get("trick_img"), "grant_num", ad.get("grant_num"),
                            "receive_num", ad.get("receive_num"), "grant_total", ad.get("grant_total"),
                            "receive_total", ad.get("receive_total")));
                }
            }
        }
        return map("curr_page", 1, "has_next", 0, "list", list);
    }

    private static Map<String, Object> ad(Merchant m, int id) {
        synchronized (m.ads) {
            for (Map<String, Object> ad : m.ads) {
                if ((int) ad.get("id") == id) return ad;
            }
        }
        return null;
    }

    private static Map<String, Object> ownAd(BackendStandIn server, BackendStandIn.Request request)
            throws BackendStandIn.Reply {
        Map<String, Object> ad = ad(merchant(server, request),
                (int) num(request.path.substring(request.path.lastIndexOf('/') + 1)));
        if (ad == null || !Boolean.TRUE.equals(ad.get("paid"))) {
            throw new BackendStandIn.Reply(404, "广告不存在");
        }
        return ad;
    }

    /** The ended order of a scanned QR, made for this merchant's store and not settled yet. */
    private static RideHandlers.Ride scanned(BackendStandIn server, Merchant m, String code) throws BackendStandIn.Reply {
        Matcher order = Pattern.compile("order=(\\d+)").matcher(code);
        Matcher store = Pattern.compile("store=(\\d+)").matcher(code);
        RideHandlers.Ride ride = order.find() ? server.state.rides.get(Long.parseLong(order.group(1))) : null;
        if (ride == null || !store.find() || Integer.parseInt(store.group(1)) != m.storeId) {
            throw new BackendStandIn.Reply(404, "无效的二维码");
        }
        if (ride.state != RideHandlers.ENDED) {
            throw new BackendStandIn.Reply(400, "行程尚未结束");
        }
        if (m.settled.containsKey(ride.id)) {
            throw new BackendStandIn.Reply(400, "该订单已返利或报销");
        }
        return ride;
    }

    private static RideHandlers.Ride settleable(BackendStandIn server, Merchant m, BackendStandIn.Request request,
                                                int type) throws BackendStandIn.Reply {
        approved(m);
        if (m.isOpen != 1 || m.freeType != type || m.untilAt <= System.currentTimeMillis() / 1000) {
            throw new BackendStandIn.Reply(400, type == 1 ? "消费返利活动未开启" : "车费报销活动未开启");
        }
        long id = (long) num(request.param("travel_order_id"));
        return scanned(server, m, "order=" + id + "&store=" + m.storeId);
    }

    /** Pays a rebate or reimbursement to the passenger of the order; it counts once paid. */
    private static Object settle(BackendStandIn server, Merchant m, RideHandlers.Ride ride, int fen, int payType,
                                 String what) throws BackendStandIn.Reply {
        Object pay = payment(server, m.user, what, fen, payType);
        if (server.state.paymentsPaid) {
            m.settled.put(ride.id, fen);
            State.User passenger = RideHandlers.userOf(server.state, ride.uid);
            synchronized (passenger) {
                passenger.redPack += fen;
            }
            AccountHandlers.record(server, passenger, 2, 1, fen, m.name + ("rebate".equals(what) ? "消费返利" : "车费报销"));
        }
        return pay;
    }

    /** A payment order of the merchant, answered with what WeChat Pay or Alipay needs; it stays unpaid. */
    private static Map<String, Object> payment(BackendStandIn server, State.User user, String what, int fen,
                                               int payType) throws BackendStandIn.Reply {
        if (payType != 1 && payType != 2) {
            throw new BackendStandIn.Reply(400, "请选择支付方式");
        }
        String orderNo = what + "-" + user.uid + "-" + server.state.ids.incrementAndGet();
        synchronized (user.payments) {
            user.payments.add(map("order_no", orderNo, "what", what, "amount", fen, "pay_type", payType,
                    "paid", server.state.paymentsPaid));
        }
        if (payType == 2) {
            // This stub builds the Alipay order string itself, with a fixed app_id and
            // total_amount as a plain parameter and no sign. Alipay's app payment, by contrast,
            // expects an order string signed with the merchant's private key, with the amount
            // inside biz_content.
            return map("url", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                    + "&total_amount=" + RideHandlers.yuan(fen));
        }
        // This stub answers with fixed appid and partnerid values, and its sign is only the hex
        // hash code of the order number. WeChat Pay's app payment, by contrast, needs a prepay id
        // issued by WeChat Pay and a sign computed over these fields with the merchant's key.
        return map("appid", "stand-in", "partnerid", "stand-in", "prepayid", "wx" + orderNo,
                "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", System.currentTimeMillis() / 1000, "package", "Sign=WXPay",
                "sign", Integer.toHexString(orderNo.hashCode()));
    }
}
