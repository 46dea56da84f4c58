/*
 * Drives the passenger side of the region car through Robolectric against a server obtained before
 * each test. A driver is created, logged in, registered, approved and given a published route by
 * direct HTTP calls. A second phone then logs in through the screens, opens the region home,
 * searches, finds that route's row and books seats on the route info screen. Each test reads the
 * server's users, carpool routes and orders to check what the screens sent. The helpers build on
 * each other: regionHome comes before search, search before rowOf, and book only runs once the
 * info screen has its pick-up and drop-off. tearDown clears the phone property and sets payments
 * back to unpaid.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.region.PayFragment;
import com.tellanex.dache.hitchingmodule.region.RegionCarPassengerHomeActivity;
import com.tellanex.dache.hitchingmodule.region.RegionCarPassengerRouteInfoActivity;
import com.tellanex.dache.hitchingmodule.region.RegionCarPassengerSearchActivity;
import com.tellanex.dache.hitchingmodule.region.SFCModel;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.CarpoolHandlers;
import com.tellanex.dache.server.State;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.webmodule.WebActivity;
import com.tellanex.dache.widget.IWheelEntity;
import com.tellanex.dache.widget.WheelView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The passenger's region car: from the home menu to a driver's region route, the order and its pay. */
@RunWith(RobolectricTestRunner.class)
public class RegionCarPassengerTest {

    /**
     * Runs the screens; the helpers pass it on so time can be advanced and the latest screen of a
     * class can be fetched.
     */
    private final Host host = new Host();
    private Application app;
    /**
     * The backend the screens talk to; its state is read and changed directly by the tests.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // Obtained before each test; the routes, orders and payment flag checked below live in its
        // state.
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Phone-state and location permissions are granted up front, so the screens' permission
        // checks pass without a prompt.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    @After
    public void tearDown() {
        // Clears the gatewayauth.phone property that the login helpers may set, so a later test
        // does not inherit it.
        System.clearProperty("gatewayauth.phone");
        // The payment test sets this flag so a pay goes through; resetting it means later pays are
        // answered as unpaid again.
        server.state.paymentsPaid = false;
    }

    /** A request from a driver's own phone (another device) to the stand-in. */
    private String driverApp(String token, String path, String json) throws Exception {
        // Sends the JSON as a POST with the driver's token in the User-Token header, outside the
        // passenger's app, so driver and passenger act as different users of the same server.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("User-Token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // execute() blocks until the reply arrives, so the server state is already updated when
        // the caller goes on; the body is returned as raw text and checked by substring.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * A certified driver publishes a region route from 拱墅区 to 上城区 as the driver's screens send it: kind is
     * {@code "routeType":2} (pick-up in the district) or type 3 with its stops.
     */
    private CarpoolHandlers.Route regionRoute(String phone, long at, String kind) throws Exception {
        // Finds the driver's user by phone; login issues the token that every request below
        // carries.
        State.User driver = server.state.userFor(phone);
        String token = server.state.login(driver);
        // Registration has to come before reviewDriver's approval (true), and releaseRoute is sent
        // only after that approval.
        driverApp(token, "/sfc/base/driverRegister", "{\"driverImg\":\"d\",\"licenseImg\":\"l\",\"licenseBackImg\":\"b\","
                + "\"carImg\":\"c\",\"vehicleNo\":\"浙A66666\",\"model\":\"别克 GL8\",\"color\":\"黑色\"}");
        CarpoolHandlers.reviewDriver(server, driver.uid, true, null);
        // earliestTime and latestTime are both the given seconds and peopleNum is 4; kind is
        // spliced in last, so a type 3 caller can append depVias and destVias after routeType.
        String reply = driverApp(token, "/sfc/driver/releaseRoute", "{\"depAdcode\":\"330105\",\"depLongLat\":\"120.1641,30.2716\","
                + "\"departure\":\"拱墅区\",\"destAdcode\":\"330102\",\"destLongLat\":\"120.2126,30.2906\",\"destination\":\"上城区\","
                + "\"peopleNum\":4,\"earliestTime\":" + at + ",\"latestTime\":" + at + ",\"sharingApprove\":1," + kind + "}");
        // The reply is the failure message, so a rejected route shows the server's own answer.
        assertTrue(reply, reply.contains("shareRouteId"));
        // The reply's id is not parsed; the route is found as the first one owned by this driver's
        // uid, which relies on one route per driver in each test.
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            if (r.uid == driver.uid) {
                return r;
            }
        }
        throw new AssertionError("no route published");
    }

    /** Taps a field that opens the place search, types a place, taps its first hit; the screen gets the result. */
    private void pickPlace(Activity screen, View field, String name) throws Exception {
        // Opens the place search; the follow lets it start before it is fetched.
        field.performClick();
        host.follow(500);
        InputDestinationActivity input = HitchTest.last(host, InputDestinationActivity.class);
        ((TextView) input.findViewById(R.id.et_destination)).setText(name);
        // The wait lets the typed name's results fill the list before the first row is tapped.
        host.follow(800);
        HitchTest.row(input.findViewById(R.id.rcv_history), 0).performClick();
        host.follow(800);
        // The search screen has finished with its pick; deliverResult hands that result back to
        // the screen that opened it.
        AccountMineTest.deliverResult(host, screen, input);
    }

    /** A passenger logs in by one tap and opens the region car from the main screen's entrance. */
    private RegionCarPassengerHomeActivity regionHome(String phone) throws Exception {
        // Logs in with the given phone; the tile is found by the key "14" in the main screen's
        // view tree.
        MainActivity main = RideTest.loggedInMain(host, phone);
        RideTest.entrance(main.getWindow().getDecorView(), "14").performClick();
        host.follow(1500);
        // The 1500 ms follow gives the region home time to start before the newest one is fetched.
        return HitchTest.last(host, RegionCarPassengerHomeActivity.class);
    }

    /** On the region car's home: the day, 武林广场 to 杭州东站, search. */
    private RegionCarPassengerSearchActivity search(RegionCarPassengerHomeActivity home) throws Exception {
        // Confirming the day picker's default must leave text shaped like 03月15日: two digits of
        // month, 月, two digits of day, 日.
        home.findViewById(R.id.tv_region_car_today_calendar).performClick();   // the day to go
        host.follow(300);
        HitchTest.confirmPicker(host, home);
        assertTrue(HitchMoreTest.text(home, R.id.tv_region_car_today_calendar).matches("\\d\\d月\\d\\d日"));
        // The start is set before the end through the same place search; only the end's text is
        // checked.
        pickPlace(home, home.findViewById(R.id.ll_start_address), "武林广场");
        pickPlace(home, home.findViewById(R.id.ll_end_address), "杭州东站");
        assertEquals("杭州东站", HitchMoreTest.text(home, R.id.tv_end_address));
        home.findViewById(R.id.btn_region_car_search).performClick();
        host.follow(1500);
        return HitchTest.last(host, RegionCarPassengerSearchActivity.class);
    }

    /** The route's row in the search's list. */
    private View rowOf(RegionCarPassengerSearchActivity search, CarpoolHandlers.Route route) {
        // Searches the adapter's data rather than the drawn rows, so the route is found even when
        // its row is off screen.
        RecyclerView list = search.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<SFCModel> found = ((BaseQuickAdapter<SFCModel, ?>) list.getAdapter()).getData();
        int pos = 0;
        // Linear scan by route id; pos ends at found.size() when no entry matches, which the
        // assertion below turns into a failure.
        while (pos < found.size() && found.get(pos).getId() != route.id) {
            pos++;
        }
        assertTrue("the route is listed", pos < found.size());
        return HitchTest.row(list, pos);
    }

    /** Seats, the rules ticked, submit: the share order the stand-in made on the route, its pay sheet open. */
    private CarpoolHandlers.Order book(RegionCarPassengerRouteInfoActivity info, CarpoolHandlers.Route route) throws Exception {
        // Seats come from the picker's default; confirming it must show the price block before the
        // rules and submit.
        info.findViewById(R.id.ll_number).performClick();              // the seat picker
        host.follow(300);
        HitchTest.confirmPicker(host, info);
        host.follow(500);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_price).getVisibility());
        // Ticking the rules box is what enables submit; the assertion fails on a screen that
        // leaves it disabled.
        info.findViewById(R.id.cb_use_rule).performClick();
        assertTrue(info.findViewById(R.id.btn_submit).isEnabled());
        info.findViewById(R.id.btn_submit).performClick();
        host.follow(1500);
        // The order is found on the server by driverRoute equal to the route's id; the loop keeps
        // the last match, which with one booking per route per test is this one.
        CarpoolHandlers.Order order = null;
        for (CarpoolHandlers.Order o : server.state.carpool.orders.values()) {
            if (o.driverRoute == route.id) {
                order = o;
            }
        }
        assertNotNull(order);
        // Submitting must also open the pay sheet under the tag PayFragment_rcp, which the payment
        // test fetches again.
        assertNotNull(info.getSupportFragmentManager().findFragmentByTag("PayFragment_rcp"));
        return order;
    }

    /** The stops' names that the open stop picker's wheel shows. */
    private static String shownStops(FragmentActivity screen) {
        // The stop picker is the dialog tagged SingleItemPicker2; its wheel's data is read rather
        // than drawn rows, and each item's wheel text is joined with commas, as in 武林广场,杭州大厦.
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SingleItemPicker2");
        StringBuilder names = new StringBuilder();
        for (Object stop : ((WheelView<?>) picker.getDialog().findViewById(R.id.wheel_view)).getData()) {
            names.append(names.length() > 0 ? "," : "").append(((IWheelEntity) stop).getWheelText());
        }
        return names.toString();
    }

    /** Stops as the driver's fixed-stops screen sends them: one JSON text of [{adcode, info, longLat}]. */
    private static String stops(String adcode, String... infoLngLat) {
        List<Map<String, Object>> stops = new ArrayList<>();
        // Arguments come in pairs, name then longLat, all with one adcode; an odd count throws at
        // i + 1.
        for (int i = 0; i < infoLngLat.length; i += 2) {
            Map<String, Object> stop = new HashMap<>();
            stop.put("adcode", adcode);
            stop.put("info", infoLngLat[i]);
            stop.put("longLat", infoLngLat[i + 1]);
            stops.add(stop);
        }
        // Serialised twice: the inner toJson gives the array text [{...}], the outer wraps that
        // text as a quoted JSON string, so the field is sent as a string holding JSON.
        return new Gson().toJson(new Gson().toJson(stops));
    }

    @Test
    public void passengerBooksADriversRegionRouteAndPays() throws Exception {
        // Departure three hours ahead in epoch seconds: 3 * 3600 = 10800 seconds added to now.
        long at = System.currentTimeMillis() / 1000 + 3 * 3600;
        // routeType 2 is the kind whose row later reads 包接送.
        CarpoolHandlers.Route route = regionRoute("13900005001", at, "\"routeType\":2");

        // The passenger uses a different phone from the driver, so the route found is someone
        // else's.
        RegionCarPassengerHomeActivity home = regionHome("13900005002");
        RecyclerView tags = home.findViewById(R.id.rv_region_city_inside);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_region_city_inside).getVisibility());
        HitchTest.row(tags, 0);
        assertNotNull(VoiceOrderTest.withText(tags, "上城区"));                       // the region route's tag

        View row = rowOf(search(home), route);
        // The row shows the route's name as the nickname, the driver's departure district, the
        // type text for routeType 2 and the join button's label.
        assertEquals(route.name, ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("拱墅区", ((TextView) row.findViewById(R.id.tv_car_address_start)).getText().toString());
        assertEquals("包接送", ((TextView) row.findViewById(R.id.type)).getText().toString());
        assertEquals("去拼车", ((TextView) row.findViewById(R.id.btn_car_pooling)).getText().toString());
        row.performClick();
        host.follow(1500);

        RegionCarPassengerRouteInfoActivity info = HitchTest.last(host, RegionCarPassengerRouteInfoActivity.class);
        // The title joins the driver's districts with a dash, not the passenger's own places.
        assertEquals("拱墅区-上城区", HitchMoreTest.text(info, R.id.address_start_end));
        // The passenger's own pick-up and drop-off; book needs both set before submit.
        pickPlace(info, info.findViewById(R.id.ll_start_address), "武林广场");
        pickPlace(info, info.findViewById(R.id.ll_end_address), "杭州东站");
        assertEquals("杭州东站", HitchMoreTest.text(info, R.id.tv_end_address));
        info.findViewById(R.id.tv_rule).performClick();                // the region car's own rules
        host.follow(500);
        // The rules link opens a web page whose urlPara ends with shuttle_convention.
        assertTrue(HitchTest.last(host, WebActivity.class).getIntent().getStringExtra("urlPara").endsWith("shuttle_convention"));
        CarpoolHandlers.Order order = book(info, route);

        // Booking also creates a passenger route, reached from the order by passengerRoute; it
        // belongs to the passenger's uid and starts at the picked place.
        CarpoolHandlers.Route mine = server.state.carpool.routes.get(order.passengerRoute);
        assertEquals(server.state.usersByPhone.get("13900005002").uid, mine.uid);
        assertEquals("武林广场", mine.departure);
        // The driver's 4 seats less those booked must equal the route's overNum, e.g. booking 1
        // seat leaves 3.
        assertEquals(4 - mine.peopleNum, route.overNum);
        // The price is split over two text views; joined, they must equal minuteToYuan of the
        // order price, and the pay sheet must show the same text.
        assertEquals(HitchMoreTest.text(info, R.id.tv_money_1) + HitchMoreTest.text(info, R.id.tv_money_2), PayAmountConversion.minuteToYuan(order.price));
        PayFragment pay = (PayFragment) info.getSupportFragmentManager().findFragmentByTag("PayFragment_rcp");
        assertEquals(PayAmountConversion.minuteToYuan(order.price),
                ((TextView) pay.getView().findViewById(R.id.tv_hitch_price)).getText().toString());

        pay.getView().findViewById(R.id.tv_confirm_pay).performClick();   // balance: the stand-in answers unpaid
        host.follow(1000);
        // With paymentsPaid false the server answers unpaid: the screen toasts, the order stays
        // UNPAID and the sheet stays open for another try.
        assertEquals("余额不足，支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(CarpoolHandlers.UNPAID, order.state);
        assertTrue(pay.isAdded());

        server.state.paymentsPaid = true;                                 // a test lets the payment go through
        pay.getView().findViewById(R.id.tv_confirm_pay).performClick();
        host.follow(1500);
        // A paid answer moves the order to PAID and opens the map screen; getLongExtra's default
        // of 0 would fail the id match if the extra were missing.
        assertEquals(CarpoolHandlers.PAID, order.state);
        OnMapActivity map = HitchTest.last(host, OnMapActivity.class);
        assertEquals(order.id, map.getIntent().getLongExtra("orderID", 0));
        assertEquals(route.name, HitchMoreTest.text(map, R.id.drivername_text_view));
        assertEquals("武林广场", HitchMoreTest.text(map, R.id.startingposition_text_view));
        // The info screen finishes itself once the pay goes through.
        assertTrue(info.isFinishing());
    }

    /** A fixed-stops route (type 3): the passenger takes the pick-up and drop-off from the driver's stops. */
    @Test
    public void passengerBooksAFixedStopsRouteAtTheDriversStops() throws Exception {
        long at = System.currentTimeMillis() / 1000 + 3 * 3600;
        // routeType 3 with two departure stops under 330105 and two destination stops under
        // 330102, each a name with longitude,latitude text.
        CarpoolHandlers.Route route = regionRoute("13900005011", at, "\"routeType\":3,\"depVias\":"
                + stops("330105", "武林广场", "120.1641,30.2716", "杭州大厦", "120.1637,30.2741") + ",\"destVias\":"
                + stops("330102", "杭州东站", "120.2126,30.2906", "杭州站", "120.1826,30.2437"));

        RegionCarPassengerSearchActivity search = search(regionHome("13900005012"));
        search.findViewById(R.id.tv_type_dd).performClick();            // only the fixed-stops routes
        host.follow(1000);
        // With the list filtered, the route must still be there and its type must read 定点上车.
        View row = rowOf(search, route);
        assertEquals("定点上车", ((TextView) row.findViewById(R.id.type)).getText().toString());
        row.performClick();
        host.follow(1500);

        RegionCarPassengerRouteInfoActivity info = HitchTest.last(host, RegionCarPassengerRouteInfoActivity.class);
        // For a fixed-stops route the start field opens the stop picker instead of the place
        // search, listing the driver's departure stops in order.
        info.findViewById(R.id.ll_start_address).performClick();
        host.follow(300);
        assertEquals("武林广场,杭州大厦", shownStops(info));
        info.recreate();                                                // turned while the stops are shown
        host.follow(1000);
        // recreate replaces the activity, so the new instance is taken from the shadow's
        // controller field; info still points at the destroyed one.
        info = (RegionCarPassengerRouteInfoActivity) ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(info), "controller")).get();
        // The dialog restored with the new screen must still list the same stops.
        assertEquals("武林广场,杭州大厦", shownStops(info));
        ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("SingleItemPicker2")).dismiss();
        // The restored dialog is dismissed first, so only one dialog sits under the tag when the
        // field is tapped again.
        info.findViewById(R.id.ll_start_address).performClick();       // the new screen's own picker
        host.follow(300);
        // Index 1 picks the second departure stop, 杭州大厦.
        HitchTest.confirmPicker(host, info, 1);
        assertEquals("杭州大厦", HitchMoreTest.text(info, R.id.tv_start_address));
        info.findViewById(R.id.ll_end_address).performClick();
        host.follow(300);
        assertEquals("杭州东站,杭州站", shownStops(info));
        // Index 1 again, the second destination stop, 杭州站.
        HitchTest.confirmPicker(host, info, 1);
        assertEquals("杭州站", HitchMoreTest.text(info, R.id.tv_end_address));

        CarpoolHandlers.Route mine = server.state.carpool.routes.get(book(info, route).passengerRoute);
        // The passenger route copies the chosen stops: name, the stop's adcode, and coordinates
        // split from longLat, e.g. 120.1637,30.2741 becomes lat 30.2741 and lng 120.1637.
        assertEquals("杭州大厦 330105 30.2741,120.1637 杭州站 330102 30.2437,120.1826", mine.departure + " " + mine.depAdcode
                + " " + mine.depLat + "," + mine.depLng + " " + mine.destination + " " + mine.destAdcode + " " + mine.destLat + "," + mine.destLng);
    }
}
