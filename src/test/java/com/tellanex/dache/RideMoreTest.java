/*
 * Runs more of the taxi flow through Robolectric against a server obtained before each test,
 * mostly through RideTest's static helpers: opening the taxi screen for a phone and car type,
 * choosing a destination, reading the shown fragment and finding a phone's ride on the server.
 * Tests move a ride forward with RideHandlers.advance and follow the clock after each step so the
 * screens catch up. Some tests swap an endpoint with server.on and put the saved one back, or
 * point the dache.server property at a closed port and back. tearDown idles the main looper and
 * sends every MyMqttService among the host's services a stop command.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tellanex.dache.RideTest.chooseCarType;
import static com.tellanex.dache.RideTest.chooseDestination;
import static com.tellanex.dache.RideTest.deliverResult;
import static com.tellanex.dache.RideTest.loggedInMain;
import static com.tellanex.dache.RideTest.openTaxi;
import static com.tellanex.dache.RideTest.rideOf;
import static com.tellanex.dache.RideTest.shownIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.MapView;
import com.tellanex.dache.map_choose_address.MapChooseActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.RideHandlers;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.fragments.CountDownCarFragment;
import com.tellanex.dache.taxi.ChooseRouteFragment;
import com.tellanex.dache.taxi.DrivingFragment;
import com.tellanex.dache.taxi.ExpressPayFragment;
import com.tellanex.dache.taxi.FreeCostFragment;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.PayFragment;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.lightning.LightReadyFragment;
import com.tellanex.dache.taxi.lightning.LightningCarFragment;
import com.tellanex.dache.widget.WheelView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** More of the ride: the map pick, destination history, route choice, reserved call, map entrance, lightning. */
@RunWith(RobolectricTestRunner.class)
public class RideMoreTest {

    /**
     * Runs the screens; follow advances the clock and returns the newest activity, which several
     * tests cast to the screen they expect.
     */
    private final Host host = new Host();
    private Application app;
    /**
     * The backend whose rides and endpoints the tests read and replace.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // Obtained before each test; rides are found on it by the caller's phone.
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
        // Runs queued main-thread work before the services are told to stop.
        shadowOf(Looper.getMainLooper()).idle();
        for (Service s : host.services) {
            if (s instanceof MyMqttService) {
                // Each MyMqttService gets an intent with the STOP_MQTT_CONNECT action; services of
                // other types are left alone.
                s.onStartCommand(new Intent(MyMqttService.STOP_MQTT_CONNECT), 0, 1);
            }
        }
    }

    /** A finger drag on a view by the given pixels. */
    private static void drag(View v, float dx, float dy) {
        // Events share one uptime base: down at the view's centre at t, ten moves 10 ms apart each
        // covering a further tenth of the offset, up at t + 120 at the full offset; e.g. dx = 200
        // moves x by 20, 40 and so on up to 200.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void movingThePinOnTheMapNamesThePlaceThereAndItBecomesTheDestination() throws Exception {
        // Opens the taxi screen for this phone with car type key "1".
        TaxiActivity taxi = openTaxi(host, "13200001111", "1");
        taxi.findViewById(R.id.ll_arrive_location).performClick();
        // The newest activity after the tap is the destination input.
        InputDestinationActivity input = (InputDestinationActivity) host.follow(1000);
        input.findViewById(R.id.rl_location).performClick();
        // The location row opens the map chooser.
        MapChooseActivity choose = (MapChooseActivity) host.follow(1500);
        assertNotNull(choose);
        MapView map = choose.findViewById(R.id.map);
        ListView list = choose.findViewById(R.id.listview);
        // the pin at the device position (文三路): the place list near it
        assertTrue(list.getAdapter().getCount() > 0);
        // drag the map until 杭州东站 is under the pin
        android.graphics.Point there = map.getMap().getProjection().toScreenLocation(
                new com.amap.api.maps.model.LatLng(30.2906, 120.2126));
        // Dragging by pin minus target moves the map so the target point comes under the camera
        // centre, where the pin sits.
        android.graphics.Point pin = map.getMap().getProjection().toScreenLocation(
                map.getMap().getCameraPosition().target);
        drag(map, pin.x - there.x, pin.y - there.y);
        host.follow(1000);
        // After the drag settles, the camera target must be within 0.001 degrees of the target
        // latitude.
        assertEquals(30.2906, map.getMap().getCameraPosition().target.latitude, 0.001);
        host.screenshot(choose, "moved");
        // The first list row is nested: its first child holds the place name as its first child,
        // and its second child is the choose button.
        TextView first = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("杭州东站", first.getText().toString());
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick(); // its "choose"
        host.follow(500);
        // Results go back one screen at a time: chooser to input, then input to taxi, each
        // followed by a wait.
        deliverResult(input, choose);
        host.follow(500);
        deliverResult(taxi, input);
        host.follow(2000);
        // The end marker's title shows that the taxi screen took the picked place.
        assertEquals("杭州东站", taxi.getEndTip().getTitle());
    }

    @Test
    public void aDestinationPickedOnceIsOfferedFromHistoryNextTime() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200002222", "1");
        chooseDestination(host, taxi, "黄龙体育中心");
        assertEquals("黄龙体育中心", taxi.getEndTip().getTitle());
        taxi.findViewById(R.id.iv_finish).performClick(); // back to choosing a destination
        host.follow(1000);

        // A second destination pick, this time expecting the earlier place in the list.
        taxi.findViewById(R.id.ll_arrive_location).performClick();
        InputDestinationActivity input = (InputDestinationActivity) host.follow(1000);
        RecyclerView list = input.findViewById(R.id.rcv_history);
        // Before any typing the input screen must not show its no-results text.
        assertEquals(View.GONE, input.findViewById(R.id.tv_empty).getVisibility()); // no "no results" before a search
        View row = null; // the shops the city advertises come first, then the history
        // Scrolls one position at a time, since only rows that are laid out can be searched, and
        // stops once a view with the name appears.
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.follow(100);
            row = VoiceOrderTest.withText(list, "黄龙体育中心"); // not a hot place of the city
        }
        assertNotNull(row);
        // withText may return an inner view; climbing to the list's direct child gives the row
        // that takes the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.follow(500);
        deliverResult(taxi, input);
        host.follow(2000);
        assertEquals("黄龙体育中心", taxi.getEndTip().getTitle());
        // The coordinates must come from the history entry, latitude 30.2676 within 0.0001.
        assertEquals(30.2676, taxi.getEndTip().getLatLonPoint().getLatitude(), 0.0001);
    }

    @Test
    public void inTheCarAnotherRouteIsChosenAndSentToTheDriver() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200003333", "2"); // special car: routes priced by the stand-in
        chooseDestination(host, taxi, "杭州东站");
        // Read before the call so it can be compared with what the order stores.
        String shown = ((TextView) taxi.findViewById(R.id.pager_recycle_view).findViewById(R.id.tv_cosy_cash))
                .getText().toString(); // the car card's price: yuan, one decimal
        taxi.findViewById(R.id.tv_call_special_car).performClick();
        // The long wait lets the call go out and the ride appear on the server.
        host.follow(6000);
        RideHandlers.Ride ride = rideOf(server, "13200003333");
        // Worked example: an estimate of 2357 gives 2357 / 100 = 23 and 2357 % 100 / 10 = 5, so
        // "23.5"; the second decimal is dropped.
        assertEquals(shown, ride.estimate / 100 + "." + ride.estimate % 100 / 10); // the order holds the estimate shown
        assertTrue(ride.duration >= 60); // the route's minutes, in seconds
        // Each advance is followed by 2 s so the screen catches up with the ride's new state.
        for (int i = 0; i < 3; i++) {
            RideHandlers.advance(server, ride.id); // accepted, arrived, in the car
            host.follow(2000);
        }
        assertTrue(shownIn(taxi) instanceof DrivingFragment);
        // Binding to port 0 takes a free port from the system; closing it at once leaves a port
        // with no listener for the route prices to fail on.
        java.net.ServerSocket closed = new java.net.ServerSocket(0); // a port where nothing answers
        closed.close();
        // The server address is redirected only around the tap; finally restores it even if the
        // click throws, so the reload below reaches the server.
        System.setProperty("dache.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            shownIn(taxi).getView().findViewById(R.id.ll_choose_route).performClick();
            host.follow(3000);
        } finally {
            System.setProperty("dache.server", server.baseUrl());
        }
        Fragment routes = shownIn(taxi);
        assertTrue(routes instanceof ChooseRouteFragment);
        View reload = routes.getView().findViewById(R.id.tv_load_anew);
        // The reload text must show after the failed fetch.
        assertEquals(View.VISIBLE, reload.getVisibility()); // the prices could not be fetched: offered again
        reload.performClick();
        host.follow(2000);
        assertEquals(View.VISIBLE, routes.getView().findViewById(R.id.ll_route_1).getVisibility());
        String cost = ((TextView) routes.getView().findViewById(R.id.tv_cost_1)).getText().toString();
        // The cost must look like 12.34 and must not be 0.00.
        assertTrue(cost.matches("\\d+\\.\\d\\d") && !cost.equals("0.00")); // the stand-in's price of the route
        ((ChooseRouteFragment) routes).loadRouteData(); // two calculations overlap: both fare replies
        ((ChooseRouteFragment) routes).loadRouteData(); // hand on the newer list, the same one twice
        // Lets both overlapping calculations finish before confirming.
        host.follow(2000);
        routes.getView().findViewById(R.id.tv_sure).performClick();
        host.follow(1500);
        // After confirming, the ride's strategy must be a key of the navigation paths and the
        // driving page must be back.
        assertTrue(com.amap.api.navi.AMapNavi.getInstance(app).getNaviPaths().containsKey(ride.strategy));
        assertTrue(shownIn(taxi) instanceof DrivingFragment);

        ride.distance = 1050; // the trip ends after 1 km and 50 m
        RideHandlers.advance(server, ride.id); // to pay
        host.follow(2000);
        // 1050 metres shows as 1.05 in the kilometre field: 1050 / 1000 with two decimals.
        assertEquals("1.05", ((TextView) taxi.findViewById(R.id.tv_pricing_info_km)).getText().toString());
    }

    @Test
    public void aRouteConfirmAnsweredEmptyAfterTheScreenClosedEndsQuietly() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200003434", "2");
        chooseDestination(host, taxi, "杭州东站");
        taxi.findViewById(R.id.tv_call_special_car).performClick();
        host.follow(6000);
        RideHandlers.Ride ride = rideOf(server, "13200003434");
        for (int i = 0; i < 3; i++) {
            RideHandlers.advance(server, ride.id); // accepted, arrived, in the car
            host.follow(2000);
        }
        shownIn(taxi).getView().findViewById(R.id.ll_choose_route).performClick();
        host.follow(2000);
        // The handler is saved before it is replaced, so the one-shot handler can put it back on
        // its first call and later calls are answered normally.
        BackendStandIn.Endpoint setRoute = server.endpoint("/v1/passenger/order/set_route");
        server.on("/v1/passenger/order/set_route", request -> { // this once with an empty body
            server.on("/v1/passenger/order/set_route", setRoute);
            // A JSON content type with a zero-byte body.
            return new BackendStandIn.Raw("application/json", new byte[0]);
        });
        shownIn(taxi).getView().findViewById(R.id.tv_sure).performClick();
        // Every activity is finished and the taxi screen is driven through pause, stop and destroy
        // before the reply is handled; the test has no assertion and passes if the late empty
        // reply throws nothing.
        for (Activity a : host.activities) {
            a.finish(); // the user leaves the app before the empty answer comes
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(taxi);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(taxi);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(taxi);
        // Following the clock after destruction lets the pending reply arrive with no screen left
        // to update.
        host.follow(1500);
    }

    @Test
    public void aReservedCallCarriesItsTimeAndCountsDown() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200004444", "1");
        // Switches to a reservation, then opens the time picker from the appointment row.
        taxi.findViewById(R.id.tv_reservation).performClick();
        host.follow(300);
        taxi.findViewById(R.id.ll_appointment).performClick();
        host.follow(300);
        pickTomorrowAtNineThirty(taxi);
        host.follow(300);
        // The chosen time shows on the screen before any call.
        assertTrue(((TextView) taxi.findViewById(R.id.tv_appointment)).getText().toString().endsWith("09:30"));
        chooseDestination(host, taxi, "杭州东站");
        taxi.findViewById(R.id.tv_call_taxi).performClick();
        host.follow(3000);

        RideHandlers.Ride ride = rideOf(server, "13200004444");
        // A reserved call is sent with publishType 1, and reservedAt must equal the picked time in
        // seconds.
        assertEquals(1, ride.publishType);
        assertEquals(tomorrowAtNineThirty(), ride.reservedAt);
        Fragment countDown = shownIn(taxi);
        // A reservation leads to the countdown page rather than the ordinary waiting page.
        assertTrue(countDown instanceof CountDownCarFragment);
        View v = countDown.getView();
        assertTrue(((TextView) v.findViewById(R.id.tv_hour)).getText().toString().endsWith("09:30")); // from the order
        // ten minutes for a driver to take the reservation, counting down
        assertTrue(((TextView) v.findViewById(R.id.tv_count)).getText().toString().matches("(09:[0-5]\\d|10:00)"));
    }

    /** In the open time picker: tomorrow, 09:30, confirmed. */
    static void pickTomorrowAtNineThirty(TaxiActivity taxi) {
        // The wheels are set by position, not by value: positions 9 and 30 give 09:30 only when
        // the hour and minute wheels list values from 0 in steps of one.
        View picker = ((android.support.v4.app.DialogFragment) taxi.getSupportFragmentManager()
                .findFragmentByTag("ReserveTimePicker")).getView();
        ((WheelView<?>) picker.findViewById(R.id.wheel_view_day)).setSelectedItemPosition(1); // tomorrow
        ((WheelView<?>) picker.findViewById(R.id.wheel_view_hour)).setSelectedItemPosition(9);
        ((WheelView<?>) picker.findViewById(R.id.wheel_view_minute)).setSelectedItemPosition(30);
        // Confirm applies the positions set above.
        picker.findViewById(R.id.tv_confirm).performClick();
    }

    /** The picked time in seconds: the picker's days start half an hour from now. */
    static long tomorrowAtNineThirty() {
        // Follows the picker's day list: 30 minutes are added before the day, so near midnight the
        // picked day moves on; e.g. at 23:40 on the 5th, +30 min is 00:10 on the 6th, +1 day is
        // the 7th, giving 09:30 on the 7th.
        Calendar booked = Calendar.getInstance();
        booked.add(Calendar.MINUTE, 30);
        booked.add(Calendar.DAY_OF_MONTH, 1);
        // Keeps that date and sets 09:30:00; milliseconds are not reset but are dropped by the
        // division into seconds.
        booked.set(booked.get(Calendar.YEAR), booked.get(Calendar.MONTH), booked.get(Calendar.DAY_OF_MONTH), 9, 30, 0);
        return booked.getTimeInMillis() / 1000;
    }

    @Test
    public void aReservedDesignatedDriverAsksItsTimeOnCallingAndIsCalledOnce() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200008888", "1");
        chooseCarType(host, taxi, 4); // 摩托车: its page is kept, hidden, from here on
        chooseDestination(host, taxi, "杭州东站");
        // Backs out so the car type can change; the 摩托车 page stays in the fragment manager,
        // hidden.
        taxi.findViewById(R.id.iv_finish).performClick();
        host.follow(1000);
        chooseCarType(host, taxi, 2); // 代驾
        taxi.findViewById(R.id.tv_reservation).performClick(); // reserved, no time chosen yet
        host.follow(300);
        chooseDestination(host, taxi, "杭州东站");
        // The saved start handler is wrapped to count calls, so exactly one order start can be
        // asserted.
        BackendStandIn.Endpoint start = server.endpoint("/v1/passenger/order/start");
        // A one-element array so the lambda can change the count.
        int[] calls = {0};
        server.on("/v1/passenger/order/start", request -> {
            calls[0]++;
            return start.handle(request);
        });
        Fragment page = shownIn(taxi);
        page.getView().findViewById(R.id.tv_call_driver).performClick(); // asks the time first
        host.follow(300);
        pickTomorrowAtNineThirty(taxi);
        host.follow(3000);

        assertEquals(1, calls[0]); // the hidden 摩托车 page calls nothing
        RideHandlers.Ride ride = rideOf(server, "13200008888");
        // The ride is sent with serviceType 4, publishType 1 and the picked time.
        assertEquals(4, ride.serviceType);
        assertEquals(1, ride.publishType);
        assertEquals(tomorrowAtNineThirty(), ride.reservedAt);
    }

    @Test
    public void theOneTapEntranceShowsThePickUpOnAMapAndCallsACarFromThere() throws Exception {
        MainActivity main = loggedInMain(host, "13200005555");
        // Entrance "9" shows a map panel on the main screen itself rather than opening a new
        // screen first.
        RideTest.entrance(main.getWindow().getDecorView(), "9").performClick();
        host.follow(1500);
        View mapBox = main.findViewById(R.id.fl_main_map);
        assertEquals(View.VISIBLE, mapBox.getVisibility());
        TextView place = mapBox.findViewById(R.id.tv_address_content);
        assertEquals("武林广场", place.getText().toString()); // the named place nearest the device
        mapBox.findViewById(R.id.tv_call_confirm).performClick();
        // The confirm tap leads to the taxi screen, returned by follow.
        Activity next = host.follow(3000);
        RideHandlers.Ride ride = rideOf(server, "13200005555");
        assertEquals("武林广场", ride.depName);
        assertEquals(30.2741, ride.depLat, 0.0001); // where the device is
        // The ride starts WAITING at the device's named place.
        assertEquals(RideHandlers.WAITING, ride.state);
        assertTrue(next instanceof TaxiActivity);
        // The map panel is hidden once the taxi screen opens.
        assertEquals(View.GONE, mapBox.getVisibility());
        host.follow(1000);
        // The taxi screen's state 2 is checked after a further second.
        assertEquals(2, ((TaxiActivity) next).getState()); // waiting for a driver
    }

    /** The express address form (AddAddressActivity): a place found by keyword, a door number, confirmed. */
    private void expressAddress(Fragment form, String keyword, String door) throws Exception {
        // Expects the caller's tap to have just opened the address form; its city row opens the
        // keyword search.
        Activity address = host.follow(1000);
        address.findViewById(R.id.rl_city).performClick();
        Activity search = host.follow(1000);
        ((EditText) search.findViewById(R.id.et_destination)).setText(keyword);
        host.follow(1000);
        RecyclerView places = search.findViewById(R.id.rcv_history);
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); // the plain layout gives it no height
        places.layout(0, 0, 1080, 1920);
        // Clicks the first result, then results go back one screen at a time: search to address
        // form, then address form to the caller's activity.
        places.getChildAt(0).performClick();
        host.follow(500);
        deliverResult(address, search);
        ((EditText) address.findViewById(R.id.et_detail)).setText(door);
        // Confirming hands the place and the door number back as one address.
        address.findViewById(R.id.tv_express_confirm).performClick();
        host.follow(500);
        deliverResult(form.getActivity(), address);
        host.follow(500);
    }

    @Test
    public void theLightningCourierFormLeadsToItsPlansAndThePaySheet() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200006666", "1");
        chooseCarType(host, taxi, 3); // 闪电叫车
        Fragment form = shownIn(taxi);
        assertTrue(form instanceof LightReadyFragment);

        // Tapping the destination before an item type is chosen is refused with a toast.
        form.getView().findViewById(R.id.ll_arrive_location).performClick();
        assertEquals("请选择物品类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // the form's first gate
        host.follow(100);
        form.getView().findViewById(R.id.ll_item_type).performClick();
        host.follow(300);
        // The item type dialog is tagged ItemTypeFragment; its 文件票据 option is picked and
        // confirmed.
        View kinds = ((android.support.v4.app.DialogFragment) taxi.getSupportFragmentManager()
                .findFragmentByTag("ItemTypeFragment")).getView();
        VoiceOrderTest.withText(kinds, "文件票据").performClick();
        kinds.findViewById(R.id.tv_confirm).performClick();
        host.follow(300);
        ((EditText) form.getView().findViewById(R.id.et_other_phone)).setText("13911112222");
        form.getView().findViewById(R.id.ll_start_address).performClick();
        expressAddress(form, "武林广场", "东门");
        // The start address shows the place and the door joined by a space.
        assertEquals("武林广场 东门", ((TextView) form.getView().findViewById(R.id.tv_start_location)).getText().toString());
        form.getView().findViewById(R.id.ll_arrive_location).performClick();
        // Once the destination is set the form gives way to the plans page, which carries the item
        // type as its remark.
        expressAddress(form, "杭州东站", "2号口");
        Fragment plans = shownIn(taxi);
        assertTrue(plans instanceof LightningCarFragment);
        assertEquals("文件票据", ((TextView) plans.getView().findViewById(R.id.tv_remark)).getText().toString());
        // Calling with the terms box unticked is refused with a toast; after ticking, the pay
        // sheet opens with four items in its list.
        plans.getView().findViewById(R.id.tv_call_light_car).performClick();
        assertEquals("请勾选闪电送服务条款", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        host.follow(100);
        ((android.widget.CheckBox) plans.getView().findViewById(R.id.cb_have_read)).setChecked(true);
        plans.getView().findViewById(R.id.tv_call_light_car).performClick();
        host.follow(500);
        Fragment pay = shownIn(taxi);
        assertTrue(pay instanceof ExpressPayFragment);
        assertEquals(4, ((RecyclerView) pay.getView().findViewById(R.id.recy_pay_item)).getAdapter().getItemCount());
    }

    @Test
    public void atPayTheFreeRideOffersItsTopUpAndGoesBack() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13200007777", "1");
        chooseDestination(host, taxi, "杭州东站");
        taxi.findViewById(R.id.tv_call_taxi).performClick();
        host.follow(6000);
        RideHandlers.Ride ride = rideOf(server, "13200007777");
        for (int i = 0; i < 4; i++) {
            RideHandlers.advance(server, ride.id); // accepted, arrived, in the car, to pay
            host.follow(2000);
        }
        Fragment pay = shownIn(taxi);
        // The exempt link on the pay page opens the free ride page.
        pay.getView().findViewById(R.id.tv_exempt).performClick();
        host.follow(1500);
        Fragment free = shownIn(taxi);
        assertTrue(free instanceof FreeCostFragment);
        // The fare is formatted from hundredths with two digits: 1234 gives 12.34 and 1205 gives
        // 12.05.
        String fare = String.format("%d.%02d", ride.factPrice / 100, ride.factPrice % 100);
        assertEquals(fare, ((TextView) free.getView().findViewById(R.id.tv_cash)).getText().toString());
        int topUp = ride.factPrice * 2; // the stand-in asks twice the fare
        // E.g. a fare of 1234 gives a top-up of 2468, so the prompt reads 充值24.68元，本单即可免单.
        assertEquals("充值" + String.format("%d.%02d", topUp / 100, topUp % 100) + "元，本单即可免单",
                ((TextView) free.getView().findViewById(R.id.tv_free_cost_prompt)).getText().toString());
        assertTrue(free.getView().findViewById(R.id.tv_free_cost).isEnabled()); // priced: it can be paid
        // Going back returns to the pay page.
        free.getView().findViewById(R.id.tv_return).performClick();
        host.follow(500);
        assertTrue(shownIn(taxi) instanceof PayFragment);
    }
}
