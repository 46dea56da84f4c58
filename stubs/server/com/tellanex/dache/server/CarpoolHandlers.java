/*
 * Part of the backend stand-in (see BackendStandIn): the hitch (sfc) flows. Passenger and driver
 * routes, the matching other side (simulated users near the route), invitations, share orders and
 * their steps (unpaid 1 -> paid 2 -> driver on the way 4 -> driver arrived 6 -> in the car 7 ->
 * done 8; 0 cancelled), pushed as the app's SFC_* messages; common and scheduled routes, driver
 * registration and centre, the GraphQL queries the app sends (answered flattened: a connection's
 * edges become a list, its pageInfo "<name>PageInfo"), and chat over MQTT. Payments answer unpaid
 * unless a test sets State.paymentsPaid.
 */
package com.tellanex.dache.server;

import static com.tellanex.dache.server.RideHandlers.map;
import static com.tellanex.dache.server.RideHandlers.num;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CarpoolHandlers {

    /** Share-order states as the app reads them. */
    public static final int UNPAID = 1, PAID = 2, ON_THE_WAY = 4, DRIVER_ARRIVED = 6, ON_BOARD = 7, DONE = 8,
            CANCELLED = 0;

    /** A driver's registration and account. */
    public static final class Driver {
        public final long uid;
        public int state;
        public String comments = "";
        public String vehicleNo, model, color, licenseId, drivingLicence, driverImg, licenseImg, licenseBackImg, carImg;
        public String name;
        public int balance;
        public double score = 5.0;
        public int scoreTimes;
        public final List<Map<String, Object>> payments = new ArrayList<>();

        Driver(long uid) {
            this.uid = uid;
        }
    }

    /** A published route: a passenger's trip (driver == false) or a driver's offer. */
    public static final class Route {
        public final long id;
        public final long uid;
        public final boolean driver;
        public final boolean simulated;
        public String name, departure, destination;
        public double depLat, depLng, destLat, destLng;
        public int depAdcode, destAdcode, routeType = 1;
        public long earliest, latest;
        public int peopleNum, sharingApprove, tip, overNum;
        public String comment = "";
        /** A region route's stops (routeType 3): the JSON list [{adcode, info, longLat}] the driver sent. */
        public String depVias, destVias;
        public int state = 1;
        public long orderId;
        public final List<Long> candidates = new ArrayList<>();

        Route(long id, long uid, boolean driver, boolean simulated) {
            this.id = id;
            this.uid = uid;
            this.driver = driver;
            this.simulated = simulated;
        }
    }

    /** An invitation between a passenger route and a driver route; state 0 open, 1 accepted, 2 refused. */
    public static final class Invite {
        public final long id;
        public final long passengerRoute, driverRoute;
        public final boolean fromDriver;
        public int state;

        Invite(long id, long passengerRoute, long driverRoute, boolean fromDriver) {
            this.id = id;
            this.passengerRoute = passengerRoute;
            this.driverRoute = driverRoute;
            this.fromDriver = fromDriver;
        }
    }

    /** A share order: one passenger route riding with one driver route. */
    public static final class Order {
        public final long id;
        public final long passengerRoute, driverRoute;
        public int state = UNPAID;
        public int price, tolls, distance;
        public boolean paid;
        public String payment = "";
        public int passengerCheckOff, driverCheckOff;
        public final long createdAt = System.currentTimeMillis() / 1000;
        public long updatedAt = createdAt;
        public String cancelReason;
        public int commentState;
        public String commentContent;

        Order(long id, long passengerRoute, long driverRoute) {
            this.id = id;
            this.passengerRoute = passengerRoute;
            this.driverRoute = driverRoute;
        }
    }

    /** The hitch part of the state. */
    public static final class Carpool {
        public final Map<Long, Driver> drivers = new ConcurrentHashMap<>();
        public final Map<Long, Route> routes = new ConcurrentHashMap<>();
        public final Map<Long, Invite> invites = new ConcurrentHashMap<>();
        public final Map<Long, Order> orders = new ConcurrentHashMap<>();
        public final Map<Long, Map<String, Object>> commonRoutes = new ConcurrentHashMap<>();
        public final Map<Long, Map<String, Object>> scheduledRoutes = new ConcurrentHashMap<>();
    }

    private static final String[] NAMES = {"周先生", "吴女士", "郑先生", "孙女士", "钱先生", "冯女士"};

    private CarpoolHandlers() {
    }

    static void register(final BackendStandIn server) {
        final State state = server.state;
        final Carpool cp = state.carpool;

        // -- GraphQL: which query it is decides the shape --
        server.on("/sfc/graphql", request -> graphql(state, request.user(), String.valueOf(request.param("query"))));

        // -- passenger publish --
        server.on("/sfc/price/getPrice", request -> {
            int metres = RideHandlers.roadMetres(num(request.param("depLatitude")), num(request.param("depLongitude")),
                    num(request.param("desLatitude")), num(request.param("desLongitude")));
            int people = Math.max(1, (int) num(request.param("personNumber")));
            int total = price(metres, people);
            return map("ruleUrl", server.baseUrl() + "/rules/sfc", "maxReturn", total / 10,
                    "total", total, "sharePrice", total * 8 / 10, "distance", metres);
        });
        server.on("/sfc/passenger/releaseRoute", request -> {
            State.User user = request.user();
            Route r = new Route(state.ids.incrementAndGet(), user.uid, false, false);
            r.departure = request.param("departure");
            r.depLat = num(request.param("depLatitude"));
            r.depLng = num(request.param("depLongitude"));
            r.depAdcode = (int) num(request.param("depAdcode"));
            r.destination = request.param("destination");
            r.destLat = num(request.param("desLatitude"));
            r.destLng = num(request.param("desLongitude"));
            r.destAdcode = (int) num(request.param("destAdcode"));
            r.earliest = (long) num(request.param("earliestTime"));
            r.latest = (long) num(request.param("latestTime"));
            r.peopleNum = Math.max(1, (int) num(request.param("peopleNum")));
            r.sharingApprove = (int) num(request.param("sharingApprove"));
            r.tip = (int) num(request.param("tip"));
            r.comment = request.param("comment");
            r.name = user.nickname;
            cp.routes.put(r.id, r);
            return map("passengerOrderId", r.id);
        });
        server.on("/sfc/passenger/addTip", request -> {
            Route r = ownRoute(cp, request.user(), (long) num(request.param("passengerRouteId")));
            r.tip = (int) num(request.param("tip"));
            return map("tip", r.tip);
        });
        // drivers matching a passenger's route
        server.on("/sfc/passenger/selection", request -> {
            Route p = ownRoute(cp, request.user(), (long) num(request.param("routeId")));
            if (p.state == 2 && p.orderId > 0) {
                return RideHandlers.fail(403706, "您的行程已有车主接单", map("orderId", p.orderId));
            }
            if (p.state != 1) {
                throw new BackendStandIn.Reply(403705, "行程已取消");
            }
            List<Object> list = new ArrayList<>();
            for (Route d : candidates(state, p)) {
                Invite inv = inviteBetween(cp, p.id, d.id);
                list.add(map("headImg", "", "driverName", d.name, "creditSfc", "4.9", "overNum", d.overNum,
                        "latestTime", d.latest, "earliestTime", d.earliest, "percent", percent(p, d),
                        "departure", d.departure, "destination", d.destination,
                        "depDistance", (int) RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng),
                        "destDistance", (int) RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng),
                        "inviteState", inviteState(inv, false), "inviteStateStr", inviteText(inviteState(inv, false)),
                        "buttonColor", "#FF8A00", "fontColor", "#FFFFFF", "optimal", list.isEmpty() ? 1 : 0,
                        "inviteId", inv == null ? 0 : inv.id, "shareRouteId", d.id));
            }
            return map("page", 1, "totalPage", 1, "tip", p.tip, "selectionList", list);
        });
        // passengers matching a driver's route
        server.on("/sfc/driver/selection", request -> {
            Route d = ownRoute(cp, request.user(), (long) num(request.param("routeId")));
            List<Object> list = new ArrayList<>();
            for (Route p : candidates(state, d)) {
                Invite inv = inviteBetween(cp, p.id, d.id);
                int metres = RideHandlers.roadMetres(p.depLat, p.depLng, p.destLat, p.destLng);
                list.add(map("inviteId", inv == null ? 0 : inv.id, "orderPassengerId", p.id, "passengerId", p.uid,
                        "depAdcode", p.depAdcode, "departure", p.departure, "destAdcode", p.destAdcode,
                        "destination", p.destination, "earliestTime", p.earliest, "latestTime", p.latest,
                        "peopleNum", p.peopleNum, "sharingApprove", p.sharingApprove, "tip", p.tip, "headImg", "",
                        "realName", p.name, "comment", p.comment, "distance", metres, "duration", metres / 10,
                        "taxiCost", RideHandlers.fare(1, metres, metres / 10), "tolls", fare(p),
                        "fareAmount", price(metres, p.peopleNum), "fareLeast", price(metres, p.peopleNum) * 8 / 10,
                        "creditRating", "4.9", "inviteState", inviteState(inv, true),
                        "userType", 1, "inviteStateStr", inviteText(inviteState(inv, true)), "fontColor", "#FFFFFF",
                        "depDistance", (int) RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng),
                        "destDistance", (int) RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng),
                        "percent", percent(p, d), "creditSfc", "4.9", "buttonColor", "#FF8A00"));
            }
            return map("total", list.size(), "totalPage", 1, "driverRouteId", d.id, "page", 1, "selectionList", list);
        });
        // invite: inviteType 0 a passenger asks a driver, 1 a driver asks a passenger
        server.on("/sfc/base/inviteOthers", request -> {
            State.User user = request.user();
            boolean byDriver = num(request.param("inviteType")) == 1;
            Route p = cp.routes.get((long) num(request.param("orderPassengerId")));
            Route d = cp.routes.get((long) num(request.param("driverRouteId")));
            if (p == null || d == null || (byDriver ? d.uid : p.uid) != user.uid) {
                throw new BackendStandIn.Reply(404, "行程不存在");
            }
            Invite inv = inviteBetween(cp, p.id, d.id);
            if (inv == null) {
                inv = new Invite(state.ids.incrementAndGet(), p.id, d.id, byDriver);
                cp.invites.put(inv.id, inv);
            }
            int s = inviteState(inv, byDriver);
            return map("orderPassengerId", p.id, "driverRouteId", d.id, "inviteState", s,
                    "inviteStateStr", inviteText(s), "buttonColor", "#CCCCCC", "fontColor", "#FFFFFF");
        });
        server.on("/sfc/passenger/invite/msg", request -> inviteInfo(state, request.user(), false,
                (long) num(request.param("inviteId"))));
        server.on("/sfc/driver/invite/msg", request -> inviteInfo(state, request.user(), true,
                (long) num(request.param("inviteId"))));
        server.on("/sfc/passenger/invite/process", request -> process(server, request, false));
        server.on("/sfc/driver/invite/process", request -> process(server, request, true));

        // -- pay (unpaid unless a test lets payments go through) --
        server.on("/sfc/price/PayMessage", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("shareOrderId")));
            return map("shareOrderId", o.id, "pay_menu", RideHandlers.payMenu(request.user()), "vouchers", new ArrayList<>(),
                    "order_amount", o.price);
        });
        server.on("/sfc/price/payBalance", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("sfcOrderId")));
            if (o.state != UNPAID) {
                throw new BackendStandIn.Reply(403, "订单不是待支付状态");
            }
            if (!state.paymentsPaid) {
                throw new BackendStandIn.Reply(403, "余额不足，支付未完成");
            }
            o.paid = true;
            o.payment = "余额支付";
            move(server, o, PAID, false);
            return map("orderId", o.id, "state", o.state);
        });

        for (String path : new String[]{"/xxpay-client/sfc/aliPay", "/xxpay-client/sfc/wxPay"}) {
            final boolean alipay = path.endsWith("aliPay");
            server.on(path, request -> {
                Order o = ownOrder(cp, request.user(), (long) num(request.param("sfcOrderId")));
                if (o.state != UNPAID) {
                    throw new BackendStandIn.Reply(403, "订单不是待支付状态");
                }
                if (state.paymentsPaid) {
                    o.paid = true;
                    o.payment = alipay ? "支付宝支付" : "微信支付";
                    move(server, o, PAID, false);
                }
                return RideHandlers.paySdk(alipay, "sfc-" + o.id + "-" + state.ids.incrementAndGet(), o.price);
            });
        }

        // -- the trip's steps done by the app's user --
        server.on("/sfc/driver/trip/start", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("routeId")));
            if (o.state != PAID) {
                throw new BackendStandIn.Reply(403, "乘客尚未支付");
            }
            return map("token", "rp" + RideHandlers.md5("rp" + o.id).substring(0, 16), "ticketId", "tk" + o.id,
                    "isRealName", 1);
        });
        server.on("/sfc/driver/trip/start/success", request -> {   // the app reads the answer as the driver's itinerary
            step(server, request, "routeId", PAID, ON_THE_WAY, true);
            Order o = cp.orders.get((long) num(request.param("routeId")));
            return map("passengerBaseInfo", Arrays.asList(map("sfcDriver",
                    Arrays.asList(map("sfcShareOrders", Arrays.asList(driverOrder(cp, o)))))));
        });
        server.on("/sfc/driver/arrive", request -> step(server, request, "orderId", ON_THE_WAY, DRIVER_ARRIVED, true));
        server.on("/sfc/passenger/boarding", request -> step(server, request, "orderId", DRIVER_ARRIVED, ON_BOARD, false));
        server.on("/sfc/passenger/getoff", request -> step(server, request, "orderId", ON_BOARD, DONE, false));
        server.on("/sfc/driver/passenger/getoff", request -> step(server, request, "orderId", ON_BOARD, DONE, true));
        server.on("/sfc/driver/trip/end", request -> step(server, request, "routeId", ON_BOARD, DONE, true));
        server.on("/sfc/base/virtualPhone", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("orderId")));
            Route other = num(request.param("type")) == 1 ? cp.routes.get(o.driverRoute) : cp.routes.get(o.passengerRoute);
            return map("virtualPhone", "1710000" + String.format("%04d", other.uid % 10000));
        });

        // -- cancel: the message first (types 1-4), then the cancel itself --
        server.on("/sfc/passenger/route/cancelMessage", request -> cancelMessage(cp, request.user(), request, 1));
        server.on("/sfc/driver/route/cancelMessage", request -> cancelMessage(cp, request.user(), request, 2));
        server.on("/sfc/passenger/order/cancelMessage", request -> cancelMessage(cp, request.user(), request, 3));
        server.on("/sfc/driver/order/cancelMessage", request -> cancelMessage(cp, request.user(), request, 4));
        server.on("/sfc/passenger/route/cancel", request -> cancel(server, request, 1));
        server.on("/sfc/driver/route/cancel", request -> cancel(server, request, 2));
        server.on("/sfc/passenger/order/cancel", request -> cancel(server, request, 3));
        server.on("/sfc/driver/order/cancel", request -> cancel(server, request, 4));

        // -- after the trip --
        server.on("/sfc/passenger/order/completeOrderInfo", request -> {
            State.User user = request.user();
            Order o = ownOrder(cp, user, (long) num(request.param("orderId")));
            Route p = cp.routes.get(o.passengerRoute);
            Route d = cp.routes.get(o.driverRoute);
            Driver dr = driver(cp, d.uid);
            return map("order", map("state", o.state, "departure", p.departure, "destination", p.destination,
                            "earliestTime", p.earliest, "driverName", d.name, "score", (float) dr.score,
                            "orderCount", dr.scoreTimes + 10, "vehicleNo", dr.vehicleNo, "brand", dr.model,
                            "tolls", o.tolls, "depLatitude", String.valueOf(p.depLat), "depLongitude", String.valueOf(p.depLng),
                            "destLatitude", String.valueOf(p.destLat), "destLongitude", String.valueOf(p.destLng)),
                    "cancel", map("cancelReason", o.cancelReason),
                    "common", map("state", o.commentState, "contens", o.commentContent == null
                            ? new ArrayList<>() : Arrays.asList(o.commentContent.split(","))),
                    "customer", map("list", Arrays.asList("联系客服", "投诉")), "contact", "400-000-0000");
        });
        server.on("/sfc/passenger/order/comment", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("orderId")));
            if (o.state != DONE) {
                throw new BackendStandIn.Reply(403, "行程结束后才能评价");
            }
            o.commentState = (int) num(request.param("state"));
            o.commentContent = request.param("content");
            Driver dr = driver(cp, cp.routes.get(o.driverRoute).uid);
            dr.scoreTimes++;
            return map("orderId", o.id, "state", o.commentState);
        });
        server.on("/sfc/passenger/order/orderDetails", request -> {
            Order o = ownOrder(cp, request.user(), (long) num(request.param("orderId")));
            // fee lines as CostDetailsAdapter reads them: amount in fen, state 1 a charge
            List<Object> descs = new ArrayList<>();
            int tip = cp.routes.get(o.passengerRoute).tip;
            descs.add(map("tip", "拼车费", "amount", o.price - tip, "state", 1));
            if (tip > 0) {
                descs.add(map("tip", "感谢费", "amount", tip, "state", 1));
            }
            return map("order", map("payment", o.paid ? o.payment : "未支付", "carName", "顺风车", "tolls", o.tolls),
                    "descs", descs);
        });
        server.on("/sfc/base/communication", request -> {
            State.User user = request.user();
            Order o = ownOrder(cp, user, (long) num(request.param("shareOrderId")));
            Route p = cp.routes.get(o.passengerRoute);
            Route d = cp.routes.get(o.driverRoute);
            return map("driver", map("id", d.uid, "nickname", d.name, "head_img", ""),
                    "passenger", map("id", p.uid, "nickname", p.name, "head_img", ""),
                    "remind", "请勿在聊天中透露个人隐私信息", "title", "温馨提示",
                    "quick_input", Arrays.asList("我到了", "好的，马上到", "请稍等一下"));
        });

        // -- home tags and tag lists --
        server.on("/sfc/base/homePagePassenger", request -> tags(state, request, true));
        server.on("/sfc/base/homePageDriver", request -> tags(state, request, false));
        server.on("/sfc/base/homeTagPassenger", request -> tagRoutes(state, request, true));
        server.on("/sfc/base/homeTagDriver", request -> tagRoutes(state, request, false));

        // -- driver: register, publish, centre, cash out --
        server.on("/sfc/base/driverRegister", request -> {
            State.User user = request.user();
            Driver d = driver(cp, user.uid);
            if (d.state == 4) {
                throw new BackendStandIn.Reply(403, "您已是认证车主");
            }
            String[][] fields = {{"driverImg", "驾驶证照片"}, {"licenseImg", "行驶证正面照片"},
                    {"licenseBackImg", "行驶证反面照片"}, {"carImg", "车辆照片"}, {"vehicleNo", "车牌号"}};
            for (String[] f : fields) {
                if (request.param(f[0]) == null || request.param(f[0]).isEmpty()) {
                    throw new BackendStandIn.Reply(400, "资料不完整：" + f[1]);
                }
            }
            d.driverImg = request.param("driverImg");
            d.licenseImg = request.param("licenseImg");
            d.licenseBackImg = request.param("licenseBackImg");
            d.carImg = request.param("carImg");
            d.vehicleNo = request.param("vehicleNo");
            d.model = request.param("model");
            d.color = request.param("color");
            d.licenseId = request.param("licenseId");
            d.drivingLicence = request.param("drivingLicence");
            d.name = user.nickname;
            d.state = 2;
            d.comments = "";
            return map("state", d.state);
        });
        server.on("/sfc/driver/releaseRoute", request -> {
            State.User user = request.user();
            Driver dr = driver(cp, user.uid);
            if (dr.state != 4) {
                throw new BackendStandIn.Reply(403, "请先完成车主认证");
            }
            Route r = new Route(state.ids.incrementAndGet(), user.uid, true, false);
            r.name = user.nickname;
            r.departure = request.param("departure");
            r.destination = request.param("destination");
            double[] dep = lngLat(request.param("depLongLat"));
            double[] dest = lngLat(request.param("destLongLat"));
            r.depLng = dep[0];
            r.depLat = dep[1];
            r.destLng = dest[0];
            r.destLat = dest[1];
            r.depAdcode = (int) num(request.param("depAdcode"));
            r.destAdcode = (int) num(request.param("destAdcode"));
            r.earliest = (long) num(request.param("earliestTime"));
            r.latest = (long) num(request.param("latestTime"));
            r.peopleNum = Math.max(1, (int) num(request.param("peopleNum")));
            r.overNum = r.peopleNum;
            r.sharingApprove = (int) num(request.param("sharingApprove"));
            if (request.param("routeType") != null) r.routeType = (int) num(request.param("routeType"));
            r.depVias = request.param("depVias");
            r.destVias = request.param("destVias");
            cp.routes.put(r.id, r);
            return map("shareRouteId", r.id);
        });
        server.on("/sfc/price/withdrawalMessage", request -> {
            State.User user = request.user();
            Driver d = driver(cp, user.uid);
            return map("rule", "每日可提现一次，最低提现1元", "balance", d.balance, "withdrawal", d.balance >= 100 ? 1 : 0,
                    "nicknameAli", user.nicknameAli, "nicknameWechat", user.nicknameWechat,
                    "accountAli", user.accountAli, "accountWechat", user.accountWechat);
        });
        server.on("//sfc/price/withdrawal", request -> {
            Driver d = driver(cp, request.user().uid);
            int amount = (int) num(request.param("amount"));
            if (amount <= 0 || amount > d.balance) {
                throw new BackendStandIn.Reply(403, "可提现余额不足");
            }
            boolean alipay = num(request.param("type")) == 2;
            if ((alipay ? request.user().accountAli : request.user().accountWechat).isEmpty()) {
                throw new BackendStandIn.Reply(403, alipay ? "请先绑定支付宝" : "请先绑定微信");
            }
            d.balance -= amount;
            d.payments.add(map("title", alipay ? "提现到支付宝" : "提现到微信",
                    "amount", amount, "type", 2, "createTime", System.currentTimeMillis() / 1000));
            return map("balance", d.balance, "amount", amount);
        });
        server.on("/sfc/price/paymentDetail", request -> {
            Driver d = driver(cp, request.user().uid);
            int size = Math.max(1, (int) num(request.param("pageSize")));
            int index = Math.max(1, (int) num(request.param("pageIndex")));
            List<Map<String, Object>> all = new ArrayList<>(d.payments);
            java.util.Collections.reverse(all);
            int from = Math.min(all.size(), (index - 1) * size);
            return map("count", all.size(), "result", all.subList(from, Math.min(all.size(), from + size)));
        });

        // the "mine" page's status carries the driver's: 0 none, 1 failed, 2 under review, 3 passed
        final BackendStandIn.Endpoint status = server.endpoint("/v1/merchant/approve/status");
        server.on("/v1/merchant/approve/status", request -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> data = status == null ? map() : (Map<String, Object>) status.handle(request);
            Driver d = cp.drivers.get(request.user().uid);
            data.put("sfc_status", d == null ? 0 : d.state == 2 ? 2 : d.state == 3 ? 1 : d.state == 4 ? 3 : 0);
            return data;
        });

        // -- common routes --
        server.on("/sfc/base/addCommonRoute", request -> saveCommon(state, request, 0));
        server.on("/sfc/base/updateCommentRoute", request -> saveCommon(state, request, (long) num(request.param("id"))));
        server.on("/sfc/base/deleteCommentRoute", request -> {
            long uid = request.user().uid;
            String name = request.param("routeName");
            boolean removed = cp.commonRoutes.values().removeIf(r -> uid == (long) r.get("uid") && name != null
                    && name.equals(r.get("routeName")));
            if (!removed) {
                throw new BackendStandIn.Reply(404, "常用路线不存在");
            }
            return map("routeName", name);
        });

        // -- scheduled routes (full addresses on api.example) --
        server.on("/sfc/driver/timeRoute/release", request -> saveScheduled(state, request, 0));
        server.on("/sfc/driver/timeRoute/update", request -> saveScheduled(state, request, (long) num(request.param("id"))));
        server.on("/sfc/driver/timeRoute/selection", request -> {
            long uid = request.user().uid;
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : cp.scheduledRoutes.values()) {
                if (((Number) r.get("driverId")).longValue() == uid) list.add(r);
            }
            return list;
        });
        server.on("/sfc/driver/timeRoute/selectionById", request -> {
            Map<String, Object> r = cp.scheduledRoutes.get((long) num(request.param("id")));
            if (r == null || ((Number) r.get("driverId")).longValue() != request.user().uid) {
                throw new BackendStandIn.Reply(404, "路线不存在");
            }
            return r;
        });
        server.on("/sfc/driver/timeRoute/delete", request -> {
            Map<String, Object> r = cp.scheduledRoutes.get((long) num(request.param("id")));
            if (r == null || ((Number) r.get("driverId")).longValue() != request.user().uid) {
                throw new BackendStandIn.Reply(404, "路线不存在");
            }
            cp.scheduledRoutes.remove((long) num(request.param("id")));
            return map("id", r.get("id"));
        });
        registerRegion(server);
    }

    // ------------------------------------------------------------------ test / host steps

    /** A registered driver's review ends: passed (state 4) or failed (state 3, with the reason). */
    public static void reviewDriver(BackendStandIn server, long uid, boolean pass, String comments) {
        Driver d = server.state.carpool.drivers.get(uid);
        if (d == null || d.state != 2) {
            throw new IllegalStateException("no registration of " + uid + " under review");
        }
        d.state = pass ? 4 : 3;
        d.comments = pass ? "" : comments;
    }

    /**
     * The simulated other side answers the app user's invitation (accept creates the share order
     * and tells the user with SFC_ORDER_CHANGE_*); returns the order id, or 0 when refused.
     */
    public static long answerInvite(BackendStandIn server, long inviteId, boolean accept) {
        Invite inv = server.state.carpool.invites.get(inviteId);
        if (inv == null || inv.state != 0) {
            throw new IllegalStateException("no open invitation " + inviteId);
        }
        return decide(server, inv, accept, true);
    }

    /**
     * A simulated user invites the app user's route: a simulated driver invites a passenger route
     * (SFC_PASSENGER_INVITE_INFO) or a simulated passenger invites a driver route
     * (SFC_DRIVER_INVITE_INFO). Returns the invitation id.
     */
    public static long inviteUser(BackendStandIn server, long routeId) {
        Carpool cp = server.state.carpool;
        Route own = cp.routes.get(routeId);
        if (own == null || own.simulated || own.state != 1) {
            throw new IllegalStateException("no open route " + routeId);
        }
        List<Route> matches = new ArrayList<>();
        for (Route r : candidates(server.state, own)) {
            if (r.simulated) matches.add(r);
        }
        Route other = matches.get(0);   // the first simulated match not yet joined by an invitation
        for (int i = matches.size() - 1; i >= 0; i--) {
            Route r = matches.get(i);
            if (inviteBetween(cp, own.driver ? r.id : own.id, own.driver ? own.id : r.id) == null) other = r;
        }
        Invite inv = new Invite(server.state.ids.incrementAndGet(), own.driver ? other.id : own.id,
                own.driver ? own.id : other.id, !own.driver);
        cp.invites.put(inv.id, inv);
        server.push("/dache/p/" + own.uid, own.driver ? "SFC_DRIVER_INVITE_INFO" : "SFC_PASSENGER_INVITE_INFO",
                map("id", String.valueOf(inv.id), "title", own.driver ? "乘客邀请您同行" : "车主邀请您同行",
                        "content", map("content", other.name + "：" + other.departure + " → " + other.destination),
                        "insert_time", System.currentTimeMillis() / 1000, "passengerId", own.uid));
        return inv.id;
    }

    /**
     * The simulated side does the next step of a share order: pays (1 -> 2), sets off (2 -> 4),
     * arrives (4 -> 6), takes the passenger on board (6 -> 7), ends the trip (7 -> 8); the app user
     * gets SFC_ORDER_CHANGE_PASSENGER / _DRIVER. Returns the new state.
     */
    public static int advance(BackendStandIn server, long orderId) {
        Order o = server.state.carpool.orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no share order " + orderId);
        }
        boolean driverSimulated = server.state.carpool.routes.get(o.driverRoute).simulated;
        int next;
        switch (o.state) {
            case UNPAID:
                o.paid = true;
                o.payment = "线下支付";
                next = PAID;
                break;
            case PAID:
                next = ON_THE_WAY;
                break;
            case ON_THE_WAY:
                next = DRIVER_ARRIVED;
                break;
            case DRIVER_ARRIVED:
                next = ON_BOARD;
                break;
            case ON_BOARD:
                next = DONE;
                break;
            default:
                throw new IllegalStateException("share order " + orderId + " is in state " + o.state);
        }
        return move(server, o, next, driverSimulated);
    }

    // ------------------------------------------------------------------ flows

    private static synchronized long decide(BackendStandIn server, Invite inv, boolean accept, boolean notify) {
        Carpool cp = server.state.carpool;
        Route p = cp.routes.get(inv.passengerRoute);
        Route d = cp.routes.get(inv.driverRoute);
        if (!accept) {
            inv.state = 2;
            return 0;
        }
        if (p.state != 1 || d.overNum < p.peopleNum) {
            inv.state = 2;
            return 0;
        }
        inv.state = 1;
        Order o = new Order(server.state.ids.incrementAndGet(), p.id, d.id);
        o.distance = RideHandlers.roadMetres(p.depLat, p.depLng, p.destLat, p.destLng);
        o.price = fare(p);
        o.tolls = o.price;   // "tolls" is what the app shows as the order's total fee
        cp.orders.put(o.id, o);
        p.state = 2;
        p.orderId = o.id;
        d.overNum -= p.peopleNum;
        d.state = 2;
        if (notify) {
            boolean userIsDriver = !d.simulated;
            server.push("/dache/p/" + (userIsDriver ? d.uid : p.uid),
                    userIsDriver ? "SFC_ORDER_CHANGE_DRIVER" : "SFC_ORDER_CHANGE_PASSENGER",
                    change(cp, o, userIsDriver ? "乘客已同意同行" : "车主已同意同行", userIsDriver ? 1 : 2));
        }
        return o.id;
    }

    /** Moves an order to a state and tells the other side than the one who acted (if it is the app's user). */
    private static synchronized int move(BackendStandIn server, Order o, int to, boolean byDriver) {
        Carpool cp = server.state.carpool;
        o.state = to;
        o.updatedAt = System.currentTimeMillis() / 1000;
        Route p = cp.routes.get(o.passengerRoute);
        Route d = cp.routes.get(o.driverRoute);
        if (to == DONE) {
            o.passengerCheckOff = 1;
            o.driverCheckOff = 1;
            p.state = 8;
            Driver dr = driver(cp, d.uid);
            dr.balance += o.price;
            dr.payments.add(map("title", "顺风车收入 " + p.departure + " → " + p.destination, "amount", o.price,
                    "type", 1, "createTime", System.currentTimeMillis() / 1000));
            boolean open = false;
            for (Order x : cp.orders.values()) {
                if (x.driverRoute == d.id && x.state != DONE && x.state != CANCELLED) open = true;
            }
            if (!open) d.state = 8;
        }
        Route told = byDriver ? p : d;
        if (!told.simulated) {
            String[] titles = {"", "", "乘客已支付", "", "车主已出发", "", "车主已到达上车点", "乘客已上车", "行程已结束"};
            server.push("/dache/p/" + told.uid, told.driver ? "SFC_ORDER_CHANGE_DRIVER" : "SFC_ORDER_CHANGE_PASSENGER",
                    change(cp, o, titles[to], told.driver ? 1 : 2));
        }
        return o.state;
    }

    private static Map<String, Object> change(Carpool cp, Order o, String title, int sourceType) {
        Route p = cp.routes.get(o.passengerRoute);
        Route d = cp.routes.get(o.driverRoute);
        return map("orderId", o.id, "state", o.state, "title", title, "sourceType", sourceType,
                "content", map("content", title + "：" + p.departure + " → " + p.destination),
                "driverRouteId", d.id, "passengerRouteId", p.id, "departure", p.departure, "destination", p.destination,
                "depLatitude", String.valueOf(p.depLat), "depLongitude", String.valueOf(p.depLng),
                "destLatitude", String.valueOf(p.destLat), "destLongitude", String.valueOf(p.destLng),
                "earliestTime", p.earliest, "latestTime", p.latest, "tip", p.tip, "tolls", o.tolls,
                "distance", o.distance, "percent", percent(p, d), "peopleNum", p.peopleNum, "passengerNum", p.peopleNum,
                "sharingApprove", p.sharingApprove, "passengerName", p.name, "comment", p.comment,
                "passengerCheckOff", o.passengerCheckOff, "driverCheckOff", o.driverCheckOff);
    }

    private static Object process(BackendStandIn server, BackendStandIn.Request request, boolean asDriver)
            throws BackendStandIn.Reply {
        State.User user = request.user();
        Carpool cp = server.state.carpool;
        Invite inv = cp.invites.get((long) num(request.param("inviteId")));
        if (inv == null) {
            throw new BackendStandIn.Reply(404, "邀请不存在");
        }
        Route own = cp.routes.get(asDriver ? inv.driverRoute : inv.passengerRoute);
        if (own.uid != user.uid) {
            throw new BackendStandIn.Reply(404, "邀请不存在");
        }
        if (inv.state != 0) {
            throw new BackendStandIn.Reply(403, "邀请已处理");
        }
        long orderId = decide(server, inv, num(request.param("state")) == 1, false);
        return map("state", orderId > 0 ? 1 : 0, "orderId", orderId);
    }

    private static Object step(BackendStandIn server, BackendStandIn.Request request, String idParam, int from, int to,
                               boolean asDriver) throws BackendStandIn.Reply {
        State.User user = request.user();
        Carpool cp = server.state.carpool;
        Order o = cp.orders.get((long) num(request.param(idParam)));
        if (o == null || cp.routes.get(asDriver ? o.driverRoute : o.passengerRoute).uid != user.uid) {
            throw new BackendStandIn.Reply(404, "订单不存在");
        }
        if (o.state != from) {
            throw new BackendStandIn.Reply(403, "订单当前状态不能进行此操作");
        }
        move(server, o, to, asDriver);
        return map("orderId", o.id, "state", o.state, "driverCheckOff", o.driverCheckOff,
                "passengerCheckOff", o.passengerCheckOff);
    }

    private static Object cancelMessage(Carpool cp, State.User user, BackendStandIn.Request request, int type)
            throws BackendStandIn.Reply {
        long id = cancelId(request, type);
        int responsibility = 0;
        if (type <= 2) {
            ownRoute(cp, user, id);
        } else {
            Order o = orderForCancel(cp, user, id);
            responsibility = o.state >= ON_THE_WAY ? 1 : 0;
        }
        return map("responsibility", responsibility,
                "message", responsibility == 1 ? "车主已出发，现在取消将记录一次有责取消" : "本次取消不会产生费用",
                "notes", Arrays.asList("行程有变", "对方要求取消", "联系不上对方", "等待时间太长"));
    }

    private static Object cancel(BackendStandIn server, BackendStandIn.Request request, int type)
            throws BackendStandIn.Reply {
        State.User user = request.user();
        Carpool cp = server.state.carpool;
        long id = cancelId(request, type);
        String note = request.param("note");
        if (type <= 2) {
            Route r = ownRoute(cp, user, id);
            if (r.state != 1 && r.state != 2) {
                throw new BackendStandIn.Reply(403, "行程不能取消");
            }
            for (Order o : new ArrayList<>(cp.orders.values())) {
                if ((o.passengerRoute == r.id || o.driverRoute == r.id) && o.state != DONE && o.state != CANCELLED) {
                    cancelOrder(server, o, note, type == 2);
                }
            }
            r.state = 0;
            return map("routeId", r.id, "state", r.state);
        }
        Order o = orderForCancel(cp, user, id);
        if (o.state == DONE || o.state == CANCELLED || o.state == ON_BOARD) {
            throw new BackendStandIn.Reply(403, "订单当前状态不能取消");
        }
        cancelOrder(server, o, note, type == 4);
        return map("orderId", o.id, "state", o.state);
    }

    private static void cancelOrder(BackendStandIn server, Order o, String note, boolean byDriver) {
        Carpool cp = server.state.carpool;
        o.state = CANCELLED;
        o.cancelReason = note;
        o.updatedAt = System.currentTimeMillis() / 1000;
        Route p = cp.routes.get(o.passengerRoute);
        Route d = cp.routes.get(o.driverRoute);
        d.overNum += p.peopleNum;
        if (!byDriver) p.state = 0;
        else {
            p.state = 1;
            p.orderId = 0;
        }
        Route told = byDriver ? p : d;
        if (!told.simulated) {
            server.push("/dache/p/" + told.uid, byDriver ? "SFC_ORDER_CANCEL_DRIVER" : "SFC_ORDER_CANCEL_PASSENGER",
                    map("orderId", o.id, "title", byDriver ? "车主取消了行程" : "乘客取消了行程",
                            "content", map("content", (note == null || note.isEmpty() ? "对方取消了行程" : note)),
                            "passengerId", p.uid));
        }
    }

    /** The id a cancel call names: routeId (1, 2), passengerOrderId (3), sfcOrderId (4). */
    private static long cancelId(BackendStandIn.Request request, int type) {
        String key = type <= 2 ? "routeId" : type == 3 ? "passengerOrderId" : "sfcOrderId";
        long id = (long) num(request.param(key));
        return id != 0 ? id : (long) num(request.param("orderId"));
    }

    /** A share order by id, or by its passenger route id (type 3 may name either). */
    private static Order orderForCancel(Carpool cp, State.User user, long id) throws BackendStandIn.Reply {
        Order o = cp.orders.get(id);
        if (o == null && cp.routes.containsKey(id)) {
            o = cp.orders.get(cp.routes.get(id).orderId);
        }
        if (o == null || (cp.routes.get(o.passengerRoute).uid != user.uid && cp.routes.get(o.driverRoute).uid != user.uid)) {
            throw new BackendStandIn.Reply(404, "订单不存在");
        }
        return o;
    }

    private static Object inviteInfo(State state, State.User user, boolean asDriver, long inviteId)
            throws BackendStandIn.Reply {
        Carpool cp = state.carpool;
        Invite inv = cp.invites.get(inviteId);
        if (inv == null) {
            throw new BackendStandIn.Reply(404, "邀请不存在");
        }
        Route p = cp.routes.get(inv.passengerRoute);
        Route d = cp.routes.get(inv.driverRoute);
        if ((asDriver ? d : p).uid != user.uid) {
            throw new BackendStandIn.Reply(404, "邀请不存在");
        }
        int metres = RideHandlers.roadMetres(p.depLat, p.depLng, p.destLat, p.destLng);
        Map<String, Object> invite = map("headImg", "", "earliestTime", (asDriver ? p : d).earliest,
                "latestTime", (asDriver ? p : d).latest, "percent", percent(p, d),
                "departure", (asDriver ? p : d).departure, "destination", (asDriver ? p : d).destination,
                "depDistance", (int) RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng),
                "destDistance", (int) RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng),
                "depLongLat", (asDriver ? p : d).depLng + "," + (asDriver ? p : d).depLat,
                "destLongLat", (asDriver ? p : d).destLng + "," + (asDriver ? p : d).destLat,
                "tolls", fare(p), "state", inv.state); // 0 open, 1 accepted (orderId set), 2 refused
        if (asDriver) {
            invite.putAll(map("realName", p.name, "creditSfc", "4.9", "comment", p.comment, "tip", p.tip,
                    "peopleNum", p.peopleNum, "sharingApprove", p.sharingApprove));
        } else {
            Driver dr = driver(cp, d.uid);
            invite.putAll(map("realName", d.name, "optimal", 1, "score", dr.score, "vehicleNo", dr.vehicleNo,
                    "brand", brand(dr.model), "model", model(dr.model), "color", dr.color, "overNum", d.overNum,
                    "fareLeast", price(metres, p.peopleNum) * 8 / 10));
        }
        return map("orderId", p.orderId, "invite", invite);
    }

    // ------------------------------------------------------------------ GraphQL

    private static final Pattern ORDER_IDS = Pattern.compile("sfcShareOrders \\(ids: \\[?\"(\\d*)\"");
    private static final Pattern ROUTE_ID = Pattern.compile("routeId=in=(\\d+)");
    private static final Pattern AFTER = Pattern.compile("after: \"(-?\\d+)\"");

    private static Object graphql(State state, State.User user, String query) throws BackendStandIn.Reply {
        Carpool cp = state.carpool;
        if (query.startsWith("query { sfcDriver")) {
            return map("sfcDriver", Arrays.asList(driverCentre(cp, user, query)));
        }
        Map<String, Object> base = new LinkedHashMap<>();
        Matcher ids = ORDER_IDS.matcher(query);
        Matcher route = ROUTE_ID.matcher(query);
        if (query.contains("sfcDriver { edges { node { sfcShareOrders")) {
            List<Object> orders = new ArrayList<>();
            if (route.find()) {
                long routeId = Long.parseLong(route.group(1));
                for (Order o : cp.orders.values()) {
                    Route d = cp.routes.get(o.driverRoute);
                    if (o.driverRoute == routeId && d.uid == user.uid && o.state != DONE && o.state != CANCELLED) {
                        orders.add(driverOrder(cp, o));
                    }
                }
            } else if (ids.find() && !ids.group(1).isEmpty()) {
                Order o = cp.orders.get(Long.parseLong(ids.group(1)));
                if (o != null && cp.routes.get(o.driverRoute).uid == user.uid) orders.add(driverOrder(cp, o));
            }
            base.put("sfcDriver", Arrays.asList(map("sfcShareOrders", orders)));
        } else if (ids.find()) {
            List<Object> orders = new ArrayList<>();
            Order o = ids.group(1).isEmpty() ? null : cp.orders.get(Long.parseLong(ids.group(1)));
            if (o != null && cp.routes.get(o.passengerRoute).uid == user.uid) orders.add(passengerOrder(cp, o));
            base.put("sfcShareOrders", orders);
        } else {
            if (query.contains("isSfc")) {
                Driver d = cp.drivers.get(user.uid);
                base.put("isSfc", d == null || d.state == 0 ? 0 : 1);
                base.put("isRealName", user.realName == 1 ? 1 : 0);
                List<Object> drivers = new ArrayList<>();
                if (d != null) {
                    List<Object> routes = new ArrayList<>();
                    for (Route r : routesOf(cp, user.uid, true)) {
                        if (r.state != 1 && r.state != 2) continue;
                        routes.add(map("id", String.valueOf(r.id), "state", r.state, "driverRouteState", routeStateText(r),
                                "departure", r.departure, "destination", r.destination, "earliestTime", r.earliest,
                                "peopleNum", r.peopleNum, "sharingApprove", r.sharingApprove, "overNum", r.overNum,
                                "passengerSharingApprove", r.sharingApprove));
                    }
                    drivers.add(map("id", String.valueOf(d.uid), "state", d.state, "comments", d.comments,
                            "comment", d.comments, "sfcShareRoutes", routes));
                }
                base.put("sfcDriver", drivers);
            }
            if (query.contains("sfcOrderPassengers")) {
                List<Object> routes = new ArrayList<>();
                for (Route r : routesOf(cp, user.uid, false)) {
                    if (r.state != 1 && r.state != 2) continue;
                    routes.add(map("id", String.valueOf(r.id), "earliestTime", r.earliest, "peopleNum", r.peopleNum,
                            "sharingApprove", r.sharingApprove, "departure", r.departure, "destination", r.destination,
                            "state", r.state, "passengerRouteState", routeStateText(r), "orderId", r.orderId));
                }
                base.put("sfcOrderPassengers", routes);
            }
            if (query.contains("sfcCommonRoutes")) {
                List<Object> common = new ArrayList<>();
                for (Map<String, Object> r : cp.commonRoutes.values()) {
                    if ((long) r.get("uid") != user.uid) continue;
                    Map<String, Object> copy = new LinkedHashMap<>(r);
                    copy.remove("uid");
                    common.add(copy);
                }
                base.put("sfcCommonRoutes", common);
            }
        }
        return map("passengerBaseInfo", Arrays.asList(base));
    }

    private static Map<String, Object> passengerOrder(Carpool cp, Order o) {
        Route p = cp.routes.get(o.passengerRoute);
        Route d = cp.routes.get(o.driverRoute);
        Driver dr = driver(cp, d.uid);
        return map("id", o.id, "driverPercent", percent(p, d),
                "passengerDepDistance", (int) RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng),
                "driverDestDistance", (int) RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng),
                "carpool", p.sharingApprove, "state", o.state, "orderOutTime", o.createdAt + 600,
                "msg", orderMsg(o.state), "passengerCheckOff", o.passengerCheckOff, "tolls", o.tolls,
                "showEnd", o.state == DONE ? 1 : 0, "hasComment", o.commentContent == null ? 0 : 1,
                "sfcOrderPassenger", Arrays.asList(map("departure", p.departure, "destination", p.destination,
                        "earliestTime", p.earliest, "latestTime", p.latest, "depPoint", p.depLng + "," + p.depLat,
                        "destPoint", p.destLng + "," + p.destLat, "fareLeast", o.price, "maxReturn", o.price / 10)),
                "sfcShareRoute", Arrays.asList(map("overNum", d.overNum, "peopleNum", d.peopleNum)),
                "sfcDriver", Arrays.asList(map("vehicleNo", dr.vehicleNo, "brand", brand(dr.model),
                        "model", model(dr.model), "color", dr.color, "score", dr.score,
                        "phone", "1710000" + String.format("%04d", d.uid % 10000),
                        "optimal", 1, "passengerBaseInfo", Arrays.asList(map("driverName", d.name, "smallHeadImg", "")))));
    }

    private static Map<String, Object> driverOrder(Carpool cp, Order o) {
        Route p = cp.routes.get(o.passengerRoute);
        Route d = cp.routes.get(o.driverRoute);
        return map("id", o.id, "passengerPercent", percent(p, d),
                "passengerDepDistance", (int) RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng),
                "passengerDestDistance", (int) RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng),
                "passengerNum", p.peopleNum, "carpool", p.sharingApprove, "state", o.state, "msg", orderMsg(o.state),
                "orderMsg", orderMsg(o.state), "thankFee", p.tip,
                "passengerCheckOff", o.passengerCheckOff, "driverTolls", o.tolls, "driverCheckOff", o.driverCheckOff,
                "sfcOrderPassenger", Arrays.asList(map("departure", p.departure, "destination", p.destination,
                        "earliestTime", p.earliest, "latestTime", p.latest, "depPoint", p.depLng + "," + p.depLat,
                        "destPoint", p.destLng + "," + p.destLat, "tip", p.tip, "comment", p.comment,
                        "sharingApprove", p.sharingApprove, "peopleNum", p.peopleNum)),
                "passengerBaseInfo", Arrays.asList(map("passengerName", p.name, "smallHeadImg", "", "creditRating", "4.9")));
    }

    private static Map<String, Object> driverCentre(Carpool cp, State.User user, String query) {
        Driver d = driver(cp, user.uid);
        List<Object> routes = new ArrayList<>();
        List<Order> done = new ArrayList<>();
        for (Route r : routesOf(cp, user.uid, true)) {
            if (r.state == 1 || r.state == 2) {
                routes.add(map("id", String.valueOf(r.id), "state", r.state, "departure", r.departure,
                        "destination", r.destination, "earliestTime", r.earliest, "routeId", String.valueOf(r.id)));
            }
            for (Order o : cp.orders.values()) {
                if (o.driverRoute == r.id && (o.state == DONE || o.state == CANCELLED)) done.add(o);
            }
        }
        done.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        Matcher m = AFTER.matcher(query);
        int after = m.find() ? Math.max(0, Integer.parseInt(m.group(1))) : 0;
        List<Object> orders = new ArrayList<>();
        for (int i = after; i < Math.min(done.size(), after + 3); i++) {
            Order o = done.get(i);
            Route p = cp.routes.get(o.passengerRoute);
            orders.add(map("id", String.valueOf(o.id), "routeId", o.driverRoute, "orderMatchTime", o.createdAt,
                    "passengerNum", p.peopleNum, "carpool", p.sharingApprove, "driverAmount", o.state == DONE ? o.price : 0,
                    "state", o.state, "updatedAt", o.updatedAt,
                    "cancelMessage", o.state == CANCELLED ? String.valueOf(o.cancelReason) : "",
                    "acountCenterMsg", o.state == DONE ? "已入账" : "已取消",
                    "sfcOrderPassenger", Arrays.asList(map("departure", p.departure, "destination", p.destination,
                            "depPoint", p.depLng + "," + p.depLat, "destPoint", p.destLng + "," + p.destLat,
                            "earliestTime", p.earliest))));
        }
        int count = 0;
        for (Order o : done) {
            if (o.state == DONE) count++;
        }
        return map("balance", d.balance, "count", count, "score", d.score, "scoreTimes", d.scoreTimes,
                "sfcShareRoutes", routes, "sfcShareOrders", orders,
                "sfcShareOrdersPageInfo", map("totalRecords", done.size(), "startCursor", String.valueOf(after),
                        "endCursor", String.valueOf(after + orders.size()), "hasNextPage", after + 3 < done.size()));
    }

    // ------------------------------------------------------------------ tags, routes

    /** Home tags: trips in the city (by tag) and to other cities, counted from the routes open. */
    private static Object tags(State state, BackendStandIn.Request request, boolean passengerSide) throws BackendStandIn.Reply {
        State.User user = request.user();
        int adcode = (int) num(request.param("adcode"));
        int routeType = (int) num(request.param("routeType"));   // 0 any, 2 / 3 the region routes
        Map<String, Integer> in = new LinkedHashMap<>();
        Map<Integer, Integer> across = new LinkedHashMap<>();
        for (Route r : openOthers(state, user, passengerSide)) {
            if (routeType != 0 && r.routeType != routeType) continue;
            if (adcode != 0 && r.depAdcode / 100 != adcode / 100) continue;
            if (r.destAdcode / 100 == r.depAdcode / 100) in.merge(r.destination, 1, Integer::sum);
            else across.merge(r.destAdcode, 1, Integer::sum);
        }
        List<Object> inCities = new ArrayList<>();
        for (Map.Entry<String, Integer> e : in.entrySet()) {
            inCities.add(map("tag", e.getKey(), "count", e.getValue(), "type", "1"));
        }
        List<Object> acrossCities = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : across.entrySet()) {
            acrossCities.add(map("tag", String.valueOf(e.getKey()), "count", e.getValue(), "adcode", e.getKey(), "type", "2"));
        }
        return map("inCities", inCities, "acrossCities", acrossCities);
    }

    /** The open routes behind one tag (passenger side lists drivers' routes, driver side passengers'). */
    private static Object tagRoutes(State state, BackendStandIn.Request request, boolean passengerSide)
            throws BackendStandIn.Reply {
        State.User user = request.user();
        String tag = request.param("tag");
        int across = (int) num(request.param("across"));
        int destAdcode = (int) num(request.param("destAdcode"));
        List<Object> routes = new ArrayList<>();
        for (Route r : openOthers(state, user, passengerSide)) {
            boolean match = across == 1 ? r.destAdcode == destAdcode
                    : tag == null || tag.isEmpty() || tag.equals(r.destination);
            if (!match) continue;
            Map<String, Object> m = map("departure", r.departure, "destination", r.destination,
                    "depLatitude", r.depLat, "depLongitude", r.depLng, "depAdcode", r.depAdcode,
                    "destLatitude", r.destLat, "destLongitude", r.destLng, "destAdcode", r.destAdcode,
                    "earliestTime", r.earliest, "latestTime", r.latest, "headImg", "");
            if (passengerSide) {
                m.putAll(map("driverName", r.name, "score", driver(state.carpool, r.uid).score, "overNum", r.overNum, "optimal", 0));
            } else {
                m.putAll(map("realName", r.name, "peopleNum", r.peopleNum, "creditRating", "4.9", "comment", r.comment,
                        "tolls", fare(r), "tip", r.tip, "sharingApprove", r.sharingApprove));
            }
            routes.add(m);
        }
        return map("routes", routes);
    }

    private static List<Route> openOthers(State state, State.User user, boolean passengerSide) {
        List<Route> list = new ArrayList<>();
        for (Route r : state.carpool.routes.values()) {
            if (r.uid != user.uid && r.driver == passengerSide && r.state == 1) list.add(r);
        }
        list.sort((a, b) -> Long.compare(a.id, b.id));
        return list;
    }

    private static Object saveCommon(State state, BackendStandIn.Request request, long id) throws BackendStandIn.Reply {
        State.User user = request.user();
        Map<Long, Map<String, Object>> all = state.carpool.commonRoutes;
        if (id != 0 && (!all.containsKey(id) || (long) all.get(id).get("uid") != user.uid)) {
            throw new BackendStandIn.Reply(404, "常用路线不存在");
        }
        if (request.param("routeName") == null || request.param("routeName").isEmpty()) {
            throw new BackendStandIn.Reply(400, "请填写路线名称");
        }
        long rid = id != 0 ? id : state.ids.incrementAndGet();
        Map<String, Object> r = map("uid", user.uid, "id", String.valueOf(rid), "routeName", request.param("routeName"),
                "departure", request.param("departure"), "destination", request.param("destination"),
                "depPoint", request.param("depLongitude") + "," + request.param("depLatitude"),
                "desPoint", request.param("desLongitude") + "," + request.param("desLatitude"),
                "depAdcode", request.param("depAdcode"), "desAdcode", request.param("desAdcode"),
                "earliest", (int) num(request.param("earliest")), "latest", (int) num(request.param("latest")));
        all.put(rid, r);
        Map<String, Object> copy = new LinkedHashMap<>(r);
        copy.remove("uid");
        return copy;
    }

    private static Object saveScheduled(State state, BackendStandIn.Request request, long id) throws BackendStandIn.Reply {
        State.User user = request.user();
        Driver d = driver(state.carpool, user.uid);
        if (d.state != 4) {
            throw new BackendStandIn.Reply(403, "请先完成车主认证");
        }
        Map<Long, Map<String, Object>> all = state.carpool.scheduledRoutes;
        if (id != 0 && (!all.containsKey(id) || ((Number) all.get(id).get("driverId")).longValue() != user.uid)) {
            throw new BackendStandIn.Reply(404, "路线不存在");
        }
        int type = (int) num(request.param("type"));
        if (type == 3 && (request.param("week") == null || request.param("week").isEmpty())) {
            throw new BackendStandIn.Reply(400, "请选择出发日");
        }
        long rid = id != 0 ? id : state.ids.incrementAndGet();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        Map<String, Object> r = map("id", (int) rid, "driverId", (int) user.uid, "routeName", request.param("routeName"),
                "departure", request.param("departure"), "depPoint", request.param("depPoint"),
                "depLongitude", num(request.param("depLongitude")), "depLatitude", num(request.param("depLatitude")),
                "destination", request.param("destination"), "destPoint", request.param("destPoint"),
                "destLongitude", num(request.param("destLongitude")), "destLatitude", num(request.param("destLatitude")),
                "earliest", (long) num(request.param("earliest")), "latest", (long) num(request.param("latest")),
                "peopleNumber", (int) num(request.param("peopleNumber")), "type", type, "week", request.param("week"),
                "depAdcode", (long) num(request.param("depAdcode")), "destAdcode", (long) num(request.param("destAdcode")),
                "deleted", 0, "createAt", id != 0 ? all.get(id).get("createAt") : now, "updateAt", now);
        all.put(rid, r);
        return r;
    }

    // ------------------------------------------------------------------ helpers

    /** Unfinished hitch trips of a user for the trip list (is_sfc 1). */
    static List<Object> undoneItems(State state, long uid) {
        List<Object> list = new ArrayList<>();
        for (Route r : routesOf(state.carpool, uid, false)) {
            if (r.state != 1 && r.state != 2) continue;
            Order o = state.carpool.orders.get(r.orderId);
            list.add(map("is_sfc", 1, "create_time", r.earliest, "order", map(
                    "id", r.id, "state", o == null ? r.state : o.state, "orderId", r.orderId,
                    "earliestTime", r.earliest, "peopleNum", r.peopleNum, "sharingApprove", r.sharingApprove,
                    "departure", r.departure, "dep_name", r.departure, "destination", r.destination,
                    "passengerRouteState", routeStateText(r), "state_str", routeStateText(r),
                    "price", o == null ? 0 : o.price,
                    "dep_latitude", r.depLat, "dep_longitude", r.depLng, "dest_latitude", r.destLat,
                    "dest_longitude", r.destLng)));
        }
        return list;
    }

    /**
     * Hitch chat: the app publishes SFC_DRIVER_MSG / SFC_PASSENGER_MSG to the other side's
     * "/dache/p/<uid>"; a simulated other side answers on the sender's topic.
     */
    static void listenForChat(final BackendStandIn server, MqttClient client) throws Exception {
        client.subscribe("/dache/p/+", 1, (topic, message) -> {
            JsonObject msg = new JsonParser().parse(new String(message.getPayload(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            String type = msg.has("msg_type") ? msg.get("msg_type").getAsString() : "";
            if (!"SFC_DRIVER_MSG".equals(type) && !"SFC_PASSENGER_MSG".equals(type)) return;
            long to = (long) num(topic.substring(topic.lastIndexOf('/') + 1));
            JsonObject data = msg.getAsJsonObject("data");
            if (data == null || !data.has("orderId") || !data.has("textMsg")) return; // not a chat message
            Order o = server.state.carpool.orders.get(data.get("orderId").getAsLong());
            if (o == null) return;
            Route p = server.state.carpool.routes.get(o.passengerRoute);
            Route d = server.state.carpool.routes.get(o.driverRoute);
            Route receiver = d.uid == to && d.simulated ? d : p.uid == to && p.simulated ? p : null;
            if (receiver == null) return;
            Route sender = receiver == d ? p : d;
            server.push("/dache/p/" + sender.uid, receiver.driver ? "SFC_PASSENGER_MSG" : "SFC_DRIVER_MSG",
                    map("textMsg", "收到：" + data.get("textMsg").getAsString(), "orderId", o.id,
                            "fromId", receiver.uid, "toId", sender.uid, "msgTitle", receiver.name));
        });
    }

    /**
     * Routes of the other side for a route: those other users published along its way (open, or joined
     * with it by an invitation), then simulated ones near it, made once per route (own.candidates).
     */
    private static synchronized List<Route> candidates(State state, Route own) {
        Carpool cp = state.carpool;
        List<Route> list = new ArrayList<>();
        for (Route r : cp.routes.values()) {
            if (!r.simulated && r.driver != own.driver && r.uid != own.uid && along(own, r)
                    && (r.state == 1 || r.state == 2 && inviteBetween(cp, own.driver ? r.id : own.id,
                    own.driver ? own.id : r.id) != null)) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));   // newest first
        if (own.candidates.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                long uid = state.ids.incrementAndGet();
                Route r = new Route(state.ids.incrementAndGet(), uid, !own.driver, true);
                r.name = NAMES[(int) (uid % NAMES.length)];
                double off = 0.004 * (i + 1);
                r.departure = own.departure + "附近";
                r.destination = own.destination + "附近";
                r.depLat = own.depLat + off;
                r.depLng = own.depLng - off;
                r.destLat = own.destLat - off;
                r.destLng = own.destLng + off;
                r.depAdcode = own.depAdcode;
                r.destAdcode = own.destAdcode;
                r.earliest = own.earliest + i * 600;
                r.latest = Math.max(own.latest, own.earliest) + i * 600;
                r.peopleNum = r.driver ? 4 - i % 2 : 1 + i % 2;
                r.overNum = r.peopleNum;
                r.sharingApprove = i % 2;
                r.comment = r.driver ? "" : "行李不多";
                if (r.driver) {
                    Driver dr = driver(cp, uid);
                    dr.state = 4;
                    dr.name = r.name;
                    dr.vehicleNo = "浙A" + String.format("%05d", (uid * 7919) % 100000);
                    dr.model = new String[]{"大众 帕萨特", "丰田 凯美瑞", "本田 思域"}[i];
                    dr.color = new String[]{"白色", "黑色", "银色"}[i];
                    dr.score = (49 - i) / 10.0;   // one decimal, as a rating is kept
                }
                cp.routes.put(r.id, r);
                own.candidates.add(r.id);
            }
        }
        for (long id : own.candidates) {
            Route r = cp.routes.get(id);
            if (r.state == 1 || r.state == 2) list.add(r);
        }
        return list;
    }

    /** Whether a route goes the way of another: of its kind, both ends within 5 km, the times overlapping. */
    private static boolean along(Route own, Route r) {
        return r.routeType == own.routeType
                && RideHandlers.metres(own.depLat, own.depLng, r.depLat, r.depLng) < 5000
                && RideHandlers.metres(own.destLat, own.destLng, r.destLat, r.destLng) < 5000
                && r.earliest <= Math.max(own.latest, own.earliest) && own.earliest <= Math.max(r.latest, r.earliest);
    }

    private static Invite inviteBetween(Carpool cp, long passengerRoute, long driverRoute) {
        Invite found = null;
        for (Invite inv : cp.invites.values()) {
            if (inv.passengerRoute == passengerRoute && inv.driverRoute == driverRoute
                    && (found == null || inv.id > found.id)) found = inv;
        }
        return found;
    }

    /** 0 may invite, 1 invited (waiting), 2 refused, 3 invited by the other side, 4 riding together. */
    private static int inviteState(Invite inv, boolean viewerIsDriver) {
        if (inv == null) return 0;
        if (inv.state == 1) return 4;
        if (inv.state == 2) return 2;
        return inv.fromDriver == viewerIsDriver ? 1 : 3;
    }

    private static String inviteText(int s) {
        return new String[]{"邀请同行", "已邀请", "已拒绝", "查看邀请", "已同行"}[s];
    }

    private static String routeStateText(Route r) {
        return r.state == 1 ? (r.driver ? "等待乘客" : "等待车主接单") : r.state == 2 ? "已接单" : r.state == 8 ? "已完成" : "已取消";
    }

    private static String orderMsg(int state) {
        switch (state) {
            case UNPAID: return "待乘客支付";
            case PAID: return "乘客已支付，等待车主出发";
            case ON_THE_WAY: return "车主正在前往上车点";
            case DRIVER_ARRIVED: return "车主已到达上车点";
            case ON_BOARD: return "行程中";
            case DONE: return "行程已结束";
            default: return "行程已取消";
        }
    }

    /** How much of the passenger's trip lies along the driver's (by how far the ends are apart). */
    private static int percent(Route p, Route d) {
        double off = RideHandlers.metres(p.depLat, p.depLng, d.depLat, d.depLng)
                + RideHandlers.metres(p.destLat, p.destLng, d.destLat, d.destLng);
        double trip = Math.max(1, RideHandlers.metres(p.depLat, p.depLng, p.destLat, p.destLng));
        return (int) Math.max(10, Math.min(100, 100 - off * 50 / trip));
    }

    /** Hitch fare in fen: 8 yuan plus 1.2 yuan a km, each further person 40% more. */
    private static int price(int metres, int people) {
        int one = 800 + metres * 120 / 1000;
        return one + one * 4 / 10 * (Math.max(1, people) - 1);
    }

    /** A passenger route's fee in fen: its fare by road for its people, plus its tip. */
    private static int fare(Route p) {
        return price(RideHandlers.roadMetres(p.depLat, p.depLng, p.destLat, p.destLng), p.peopleNum) + p.tip;
    }

    private static double[] lngLat(String s) {
        String[] p = String.valueOf(s).split(",");
        return new double[]{num(p[0]), p.length > 1 ? num(p[1]) : 0};
    }

    private static Driver driver(Carpool cp, long uid) {
        return cp.drivers.computeIfAbsent(uid, Driver::new);
    }

    /** The brand of a car as the driver registered it ("大众 帕萨特": 大众). */
    private static String brand(String car) {
        if (car == null) return "";
        int space = car.trim().indexOf(' ');
        return space < 0 ? car.trim() : car.trim().substring(0, space);
    }

    /** The model of a car as the driver registered it ("大众 帕萨特": 帕萨特), empty when it names only a brand. */
    private static String model(String car) {
        return car == null ? "" : car.trim().substring(brand(car).length()).trim();
    }

    private static List<Route> routesOf(Carpool cp, long uid, boolean driverRoutes) {
        List<Route> list = new ArrayList<>();
        for (Route r : cp.routes.values()) {
            if (r.uid == uid && r.driver == driverRoutes) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    private static Route ownRoute(Carpool cp, State.User user, long id) throws BackendStandIn.Reply {
        Route r = cp.routes.get(id);
        if (r == null || r.uid != user.uid) {
            throw new BackendStandIn.Reply(404, "行程不存在");
        }
        return r;
    }

    private static Order ownOrder(Carpool cp, State.User user, long id) throws BackendStandIn.Reply {
        Order o = cp.orders.get(id);
        if (o == null || (cp.routes.get(o.passengerRoute).uid != user.uid && cp.routes.get(o.driverRoute).uid != user.uid)) {
            throw new BackendStandIn.Reply(404, "订单不存在");
        }
        return o;
    }

    // ------------------------------------------------------------------ region car (passenger)

    /**
     * The passenger's region car: drivers' routes of type 2 (pick-up in a district) and 3 (fixed
     * stops) published through /sfc/driver/releaseRoute, listed and shown; confirmOrder books seats
     * on one as a share order (a passenger route and an accepted invitation, as the invite flow
     * makes them), unpaid until paid through the hitch pay endpoints.
     */
    private static void registerRegion(final BackendStandIn server) {
        final Carpool cp = server.state.carpool;
        server.on("/sfc/passenger/shuttle/list", request -> {
            State.User user = request.user();
            int routeType = (int) num(request.param("routeType"));
            int across = (int) num(request.param("across"));
            long time = (long) num(request.param("time"));
            int depAdcode = (int) num(request.param("depAdcode"));
            int destAdcode = (int) num(request.param("destAdcode"));
            String tag = request.param("tag");
            List<Route> found = new ArrayList<>();
            for (Route r : cp.routes.values()) {
                if (!region(r) || r.uid == user.uid) continue;
                if ((r.state != 1 && r.state != 2) || r.overNum <= 0 || Math.max(r.latest, r.earliest) < time) continue;
                if (routeType != 0 && r.routeType != routeType) continue;
                if ((r.destAdcode / 100 != r.depAdcode / 100) != (across == 1)) continue;
                boolean match = tag != null && !tag.isEmpty() ? tag.equals(r.destination)
                        : r.depAdcode == depAdcode && (destAdcode == 0 || r.destAdcode == destAdcode);
                if (match) found.add(r);
            }
            found.sort((a, b) -> Long.compare(a.earliest, b.earliest));
            int size = Math.max(1, (int) num(request.param("pageSize")));
            int from = Math.max(0, ((int) num(request.param("page")) - 1) * size);
            List<Object> list = new ArrayList<>();
            for (Route r : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
                list.add(shuttle(cp, user, r));
            }
            return list;
        });
        server.on("/sfc/passenger/shuttle/info", request -> {
            Route r = cp.routes.get((long) num(request.param("routeId")));
            if (!region(r)) {
                throw new BackendStandIn.Reply(404, "路线不存在");
            }
            return shuttle(cp, request.user(), r);
        });
        server.on("/sfc/price/confirmOrder", request -> {
            State.User user = request.user();
            Route d = cp.routes.get((long) num(request.param("routeId")));
            if (!region(d) || (d.state != 1 && d.state != 2)) {
                throw new BackendStandIn.Reply(404, "路线不存在");
            }
            Route p = new Route(server.state.ids.incrementAndGet(), user.uid, false, false);
            p.name = user.nickname;
            p.departure = request.param("departure");
            p.destination = request.param("destination");
            p.depLat = num(request.param("depLatitude"));
            p.depLng = num(request.param("depLongitude"));
            p.destLat = num(request.param("desLatitude"));
            p.destLng = num(request.param("desLongitude"));
            p.depAdcode = (int) num(request.param("depAdcode"));
            p.destAdcode = (int) num(request.param("destAdcode"));
            p.earliest = d.earliest;
            p.latest = d.latest;
            p.peopleNum = Math.max(1, (int) num(request.param("peopleNum")));
            p.sharingApprove = d.sharingApprove;
            p.routeType = d.routeType;
            if (d.overNum < p.peopleNum) {
                throw new BackendStandIn.Reply(403, "剩余座位不足");
            }
            cp.routes.put(p.id, p);
            Invite inv = new Invite(server.state.ids.incrementAndGet(), p.id, d.id, false);
            cp.invites.put(inv.id, inv);
            Order o = cp.orders.get(decide(server, inv, true, false));
            return map("shareOrderId", o.id, "pay_menu", RideHandlers.payMenu(user), "vouchers", new ArrayList<>(),
                    "order_amount", o.price);
        });
    }

    /** Whether a route is a driver's region route: type 2 (pick-up in a district) or 3 (fixed stops). */
    private static boolean region(Route r) {
        return r != null && r.driver && (r.routeType == 2 || r.routeType == 3);
    }

    /** A region route as the passenger screens read it, with the viewer's own open order on it. */
    private static Map<String, Object> shuttle(Carpool cp, State.User user, Route r) {
        Order own = null;
        for (Order o : cp.orders.values()) {
            if (o.driverRoute == r.id && (o.state == UNPAID || o.state == PAID)
                    && cp.routes.get(o.passengerRoute).uid == user.uid) own = o;
        }
        return map("id", r.id, "routeType", r.routeType, "departure", r.departure, "destination", r.destination,
                "earliestTime", r.earliest, "latestTime", r.latest, "routeName", r.departure + "-" + r.destination,
                "depPoint", r.depLng + "," + r.depLat, "depAdcode", String.valueOf(r.depAdcode),
                "destPoint", r.destLng + "," + r.destLat, "destAdcode", String.valueOf(r.destAdcode),
                "depVias", vias(r.depVias), "destVias", vias(r.destVias),
                "orderId", own == null ? 0 : own.id, "orderState", own == null ? 0 : own.state,
                "orderStateStr", own == null ? "" : orderMsg(own.state), "driverName", r.name, "headImg", "",
                "creditSfc", String.valueOf(driver(cp, r.uid).score), "overNum", r.overNum);
    }

    /** A fixed-stops route's stops as the driver sent them ({adcode, info, longLat}), in the passenger's shape. */
    private static List<Object> vias(String sent) {
        List<Object> stops = new ArrayList<>();
        if (sent != null) {
            for (com.google.gson.JsonElement e : new JsonParser().parse(sent).getAsJsonArray()) {
                JsonObject stop = e.getAsJsonObject();
                stops.add(map("adcode", (int) num(stop.get("adcode").getAsString()),
                        "info", stop.get("info").getAsString(), "lnglat", stop.get("longLat").getAsString()));
            }
        }
        return stops;
    }
}
