package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellanex.dache.activitys.RebateQRActivity;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.ordermodule.CostDetailsActivity;
import com.tellanex.dache.ordermodule.OrderDetailsActivity;
import com.tellanex.dache.ordermodule.TripOrderActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.MerchantHandlers;
import com.tellanex.dache.server.RideHandlers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Trip history: unfinished and this month's orders, an order's details, its cost details, the rebate QR code. */
@RunWith(RobolectricTestRunner.class)
public class TripHistoryTest {

    private final Host host = new Host();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gatewayauth.phone");
        VoiceOrderTest.endSession(host);
    }

    /** A ride ordered as the app orders one (the start request with the user's token); its id. */
    static long startRide(BackendStandIn server, String token, String extra) throws Exception {
        return post(server, token, "/v1/passenger/order/start", "\"city\":330106,\"start_name\":\"武林广场\",\"start_lat\":30.2716,"
                + "\"start_lon\":120.1641,\"end_name\":\"杭州东站\",\"end_lat\":30.2906,\"end_lon\":120.2126,\"service_type\":1,"
                + "\"take_id\":1" + extra).get("id").getAsLong();
    }

    /** A request as the app sends one (the data with the user's token); the data answered. */
    private static JsonObject post(BackendStandIn server, String token, String path, String data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("User-Token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"data\":{" + data + "}}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private Activity top() {
        return host.activities.get(host.activities.size() - 1);
    }

    @Test
    public void listsOrdersAndOpensDetailsCostsAndRebateCode() throws Exception {
        String phone = "13800004441";
        VoiceOrderTest.loginAndOpenMain(host, phone);
        String token = server.state.usersByPhone.get(phone).token;
        server.state.userFor("13800004442");
        MerchantHandlers.Merchant store = MerchantTest.approvedMerchant(server, "13800004442", "返利小馆");
        store.freeType = 1; // a consumer rebate, open for a day
        store.isOpen = 1;
        store.untilAt = System.currentTimeMillis() / 1000 + 86400;
        long done = startRide(server, token, ",\"merchant_id\":" + store.storeId);
        for (int i = 0; i < 5; i++) {
            RideHandlers.advance(server, done);
        }
        RideHandlers.Ride ride = server.state.rides.get(done);
        long cancelled = startRide(server, token, ""); // cancelled before any driver took it
        post(server, token, "/v1/passenger/order/cancel", "\"order_id\":" + cancelled + ",\"cancel_type\":3,\"cancel_reason\":\"行程有变\"");
        startRide(server, token, ""); // still waiting for a driver
        TripOrderActivity trips = host.launch(TripOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), TripOrderActivity.class));
        host.follow(1500);
        RecyclerView unfinished = trips.findViewById(R.id.recy_unfinish_order);
        RecyclerView finished = trips.findViewById(R.id.recy_finish_order);
        assertEquals(1, unfinished.getAdapter().getItemCount());
        assertEquals(2, finished.getAdapter().getItemCount());
        // a second refresh while the first still loads: each done order is listed once
        EventBus.getDefault().post(new OrderRefreshEvent(true));
        EventBus.getDefault().post(new OrderRefreshEvent(true));
        host.follow(1500);
        assertEquals(2, finished.getAdapter().getItemCount());
        int[] at = new int[2];
        finished.getLocationInWindow(at);
        // the done orders take the room the screen has, down to its foot, with no blank below
        assertTrue(at[1] + finished.getHeight() > trips.getWindow().getDecorView().getHeight() * 9 / 10);
        // newest first: the cancelled ride never ran, so no fee is shown for it
        assertEquals(View.GONE, HitchTest.row(finished, 0).findViewById(R.id.tv_price).getVisibility());

        HitchTest.row(finished, 1).performClick();
        host.follow(1500);
        assertEquals(OrderDetailsActivity.class, top().getClass());
        assertNotNull(VoiceOrderTest.withText(top().getWindow().getDecorView(), ride.driverName));
        View complaint = VoiceOrderTest.withText(top().getWindow().getDecorView(), "投诉");
        assertEquals(R.id.ll_choose_complaint, ((View) complaint.getParent()).getId()); // the complaint button says what it does

        top().findViewById(R.id.constraint_layout_pricing_information).performClick();
        host.follow(1500);
        assertEquals(CostDetailsActivity.class, top().getClass());
        View costs = top().getWindow().getDecorView();
        assertEquals(5, ((RecyclerView) top().findViewById(R.id.recy_view_cost_details)).getAdapter().getItemCount());
        assertNotNull(VoiceOrderTest.withText(costs, "10.00元")); // the start fare, shown as a charge (not "-")

        View rebate = HitchTest.row(finished, 1).findViewById(R.id.tv_go_rebate);
        assertEquals(View.VISIBLE, rebate.getVisibility()); // "去返利": paid, not rebated yet
        rebate.performClick();
        host.follow(1500);
        assertEquals(RebateQRActivity.class, top().getClass());
        assertNotNull(VoiceOrderTest.withText(top().getWindow().getDecorView(), "返利小馆"));
    }
}
