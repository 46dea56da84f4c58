/*
 * Robolectric tests that drive the taxi ride screens against a BackendStandIn server and then
 * check both the views and the server's recorded rides. Each test opens TaxiActivity through a
 * main-screen entrance, picks a destination, calls, and moves the ride forward with
 * RideHandlers.advance. After each step, host.follow lets posted work and replies run before
 * anything is asserted. The static helpers are shared with other test classes. They find
 * entrances, read map markers by reflection, find the user's latest ride and hand activity results
 * back by hand. Tests change server.state directly, and the paymentsPaid flag is always reset in a
 * finally block.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tellanex.dache.taxi.CancelOrderActivity;
import com.tellanex.dache.taxi.ConditionFragment;
import com.tellanex.dache.taxi.DrivingFragment;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.OneButtonAlarmActivity;
import com.tellanex.dache.taxi.OrderFragment;
import com.tellanex.dache.taxi.PayFragment;
import com.tellanex.dache.taxi.PaySuccessFragment;
import com.tellanex.dache.taxi.SpecialCarSelectFragment;

import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.RideHandlers;
import com.tellanex.dache.widget.WheelView;
import com.tellanex.dache.taxi.TaxiActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The taxi / express ride: pick-up and destination, estimate and call, the ride's steps, pay, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RideTest {

    /**
     * JUnit creates a new RideTest instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();
    private Application app;
    /**
     * Reassigned in setUp before every test; helpers and assertions read and change server.state
     * directly.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Permissions granted on the shadow application make the app's permission checks report
        // these three as granted.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // the device plays the app's raw sounds (a second each)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // System properties outlive a test, so the phone value is cleared here to keep it from
        // reaching the next test.
        System.clearProperty("gatewayauth.phone");
        shadowOf(Looper.getMainLooper()).idle(); // what the last click posted (ButterKnife's debounce) runs
    }

    // ---- helpers (RideMoreTest uses them too) ----

    /** Logs in by one tap, as LoginTest does, and opens the main screen. */
    static MainActivity loggedInMain(Host host, String phone) throws Exception {
        // Login runs first so that the main screen opens for a logged-in user with this phone.
        LoginTest.oneTapLogin(host, phone);
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Gives the main screen's posted work up to 2000 ms before callers search its views for
        // entrances.
        host.follow(2000);
        return main;
    }

    /**
     * Depth-first, pre-order search of the view tree: a view whose tag is an EntranceBean with an
     * equal menu id is returned before any of its children are visited. menuId must not be null,
     * since equals is called on it. For example, openTaxi with "1" returns the first view tagged
     * with menu id "1".
     */
    static View entrance(View v, String menuId) {
        if (v.getTag() instanceof HomePageResponseBean.DataBean.EntranceBean
                && menuId.equals(((HomePageResponseBean.DataBean.EntranceBean) v.getTag()).getMenuId())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = entrance(((ViewGroup) v).getChildAt(i), menuId);
                if (found != null) {
                    return found;
                }
            }
        }
        // Nothing in this subtree matched; at the top level, openTaxi would then fail when it
        // clicks the null result.
        return null;
    }

    /** The markers on a map (the AMap stand-in keeps them as state). */
    static List<Marker> markers(AMap map) throws Exception {
        // Reads AMap's private "overlays" list by reflection; a NoSuchFieldException is thrown if
        // AMap has no such field.
        Field f = AMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<Marker> list = new ArrayList<>();
        for (Object o : (List<?>) f.get(map)) {
            // Overlays that are not markers, and markers already removed, are skipped, so the
            // counts the tests assert reflect only markers still on the map.
            if (o instanceof Marker && !((Marker) o).isRemoved()) {
                list.add((Marker) o);
            }
        }
        return list;
    }

    /** The user's last order at the stand-in. */
    static RideHandlers.Ride rideOf(BackendStandIn server, String phone) {
        // Returns the ride with the highest id among those whose uid is this phone's user. For ids
        // 4 and 7 it returns 7. It returns null when the user has no ride. The phone must be in
        // usersByPhone, or the lookup inside the loop throws.
        RideHandlers.Ride last = null;
        for (RideHandlers.Ride r : server.state.rides.values()) {
            if (r.uid == server.state.usersByPhone.get(phone).uid && (last == null || r.id > last.id)) {
                last = r;
            }
        }
        return last;
    }

    /** Hands a finished activity's result back to the one that started it, as Android does. */
    static void deliverResult(Activity parent, Activity child) {
        // The child must already have called finish; otherwise the test fails here.
        assertTrue(child.isFinishing());
        // If the parent has a start-for-result intent pending, it is taken (get, not peek) so that
        // the same request is not matched twice. Otherwise the child's own intent is used.
        Intent started = shadowOf(parent).peekNextStartedActivityForResult() == null
                ? child.getIntent() : shadowOf(parent).getNextStartedActivityForResult().intent;
        // Robolectric matches the intent to the request code it recorded and calls the parent's
        // onActivityResult with the child's result code and data.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The main screen's entrance of the given menu id opens the ride's map home. */
    static TaxiActivity openTaxi(Host host, String phone, String menuId) throws Exception {
        MainActivity main = loggedInMain(host, phone);
        View entrance = entrance(main.getWindow().getDecorView(), menuId);
        entrance.performClick();
        // Three seconds are allowed for the entrance's click to open the ride screen; the test
        // fails if that is not a TaxiActivity.
        Activity taxi = host.follow(3000);
        assertTrue(taxi instanceof TaxiActivity);
        // the entrance bears the name of the car type that it opens
        assertNotNull(VoiceOrderTest.withText(entrance, ((TextView) taxi.findViewById(R.id.tv_car_type)).getText().toString()));
        return (TaxiActivity) taxi;
    }

    @Test
    public void homeShowsPickUpAndCarsAndTakesADestinationFoundByKeyword() throws Exception {
        // Each test uses its own phone number, so rideOf only finds the rides that test created.
        TaxiActivity taxi = openTaxi(host, "13300002222", "1");
        // pick-up: the place nearest the device position; cars around it from the stand-in
        assertNotNull(taxi.getStartTip());
        // The pick-up marker must be within 0.01 degrees of latitude 30.2741.
        assertEquals(30.2741, taxi.getCenterMarker().getPosition().latitude, 0.01);
        // The pick-up marker and the cars around it together come to at least three live markers.
        assertTrue(markers(taxi.getaMap()).size() >= 3);

        taxi.findViewById(R.id.ll_arrive_location).performClick();
        InputDestinationActivity input = (InputDestinationActivity) host.follow(1000);
        RecyclerView list = input.findViewById(R.id.rcv_history);
        // The count is kept to check that clearing the keyword restores exactly the same list.
        int offered = list.getAdapter().getItemCount();
        assertTrue(offered > 0); // hot addresses of the city
        ((EditText) input.findViewById(R.id.et_destination)).setText("无此地名"); // nothing found
        // Lets the keyword search reply arrive and refill the list before its count is read.
        host.follow(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) input.findViewById(R.id.et_destination)).setText(""); // cleared: the city's places come back
        host.follow(500);
        assertEquals(offered, list.getAdapter().getItemCount());
        ((EditText) input.findViewById(R.id.et_destination)).setText("杭州东站");
        host.follow(1000);
        // The first row of the results for the keyword is taken as the destination.
        list.getChildAt(0).performClick();
        host.follow(500);
        // Robolectric does not return the result by itself, so it is delivered to TaxiActivity
        // here.
        deliverResult(taxi, input);
        host.follow(2000);
        // Saves an image of the estimate screen under the name "estimate".
        host.screenshot(taxi, "estimate");
        // The destination's title and at least two live markers show that the estimate was drawn.
        assertEquals("杭州东站", taxi.getEndTip().getTitle());
        assertTrue(markers(taxi.getaMap()).size() >= 2);
    }

    /** Picks the car type on the given row of the car type list. */
    static void chooseCarType(Host host, TaxiActivity taxi, int row) throws Exception {
        taxi.findViewById(R.id.ll_car_type).performClick();
        AdapterView<?> list = host.follow(1000).findViewById(R.id.lv_select_car_type);
        // The row index is passed as position and also as id.
        list.performItemClick(list.getChildAt(row), row, row);
        host.follow(500);
    }

    /** The destination picked by keyword from the map home: the estimate shows. */
    static void chooseDestination(Host host, TaxiActivity taxi, String keyword) throws Exception {
        taxi.findViewById(R.id.ll_arrive_location).performClick();
        // The cast fails if the click opened any other screen.
        InputDestinationActivity input = (InputDestinationActivity) host.follow(1000);
        ((EditText) input.findViewById(R.id.et_destination)).setText(keyword);
        host.follow(1000);
        ((RecyclerView) input.findViewById(R.id.rcv_history)).getChildAt(0).performClick();
        host.follow(500);
        // Without this, TaxiActivity never learns the chosen destination and no estimate appears.
        deliverResult(taxi, input);
        host.follow(2000);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callingCreatesTheOrderAndShowsTheWait() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300003333", "1");
        // The original handler is kept so the override below can wrap it rather than replace it.
        BackendStandIn.Endpoint expect = server.endpoint("/v1/passenger/order/expect");
        // Calls the original handler, then blanks car_type_image_url on every car in the reply's
        // "result" list. The reply must be a map holding that list.
        server.on("/v1/passenger/order/expect", request -> { // the estimate names no car picture: the call goes on without it
            java.util.Map<String, Object> data = (java.util.Map<String, Object>) expect.handle(request);
            for (Object car : (List<?>) data.get("result")) {
                ((java.util.Map<String, Object>) car).put("car_type_image_url", "");
            }
            return data;
        });
        chooseDestination(host, taxi, "杭州东站");
        View call = taxi.findViewById(R.id.tv_call_taxi);
        assertTrue(call.isEnabled());
        call.performClick();
        // Six seconds cover the call request and the start of the wait screen.
        host.follow(6000);
        RideHandlers.Ride ride = rideOf(server, "13300003333");
        assertNotNull(ride);
        assertEquals("杭州东站", ride.destName);
        // TaxiActivity's state code after a successful call; the later tests expect 4, 5, 6 and 7
        // as each advance step lands.
        assertEquals(2, taxi.getState());
        // The wait timer's text ends with the seconds unit 秒.
        assertTrue(((TextView) taxi.findViewById(R.id.tv_second)).getText().toString().endsWith("秒"));
    }

    /** From the map home to a called car waiting for a driver; returns the order's id. */
    private long call(TaxiActivity taxi, String phone) throws Exception {
        chooseDestination(host, taxi, "杭州东站");
        taxi.findViewById(R.id.tv_call_taxi).performClick();
        host.follow(6000);
        return rideOf(server, phone).id;
    }

    static Fragment shownIn(TaxiActivity taxi) {
        // Returns the first fragment that is added, not hidden and sits in the R.id.condition
        // container. It returns null when none does, and the instanceof checks then fail.
        for (Fragment f : taxi.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.condition) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theRideMovesOnThroughPushes() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300004444", "1");
        long id = call(taxi, "13300004444");
        // This same Ride object is read again further down, so its fields are expected to change
        // in place as the server handles the app's requests.
        RideHandlers.Ride ride = server.state.rides.get(id);

        // Each advance moves the ride one step and pushes that step to the app.
        RideHandlers.advance(server, id); // accepted, with the driver's first position
        host.follow(3000);
        assertEquals(4, taxi.getState());
        assertTrue(shownIn(taxi) instanceof OrderFragment);
        assertNotNull(VoiceOrderTest.withText(taxi.getWindow().getDecorView(), ride.driverName));
        boolean carComing = false; // the driver's car, north-east of the pick-up on its way
        for (Marker m : markers(taxi.getaMap())) {
            // The car counts as coming only when some marker is more than 0.001 degrees north and
            // more than 0.001 degrees east of the pick-up.
            carComing |= m.getPosition().latitude > ride.depLat + 0.001 && m.getPosition().longitude > ride.depLng + 0.001;
        }
        assertTrue(carComing);

        RideHandlers.advance(server, id); // arrived: the free waiting time counts
        host.follow(2000);
        assertEquals(5, taxi.getState());
        // After the driver arrives, the hint about the free waiting time must be visible.
        assertEquals(View.VISIBLE, taxi.findViewById(R.id.ll_matters_hint).getVisibility());

        RideHandlers.advance(server, id); // in the car
        host.follow(2000);
        assertEquals(6, taxi.getState());
        assertTrue(shownIn(taxi) instanceof DrivingFragment);
        // Only the DrivingFragment shown in the car offers the change of destination.
        shownIn(taxi).getView().findViewById(R.id.ll_modify_end_point).performClick();
        InputDestinationActivity input = (InputDestinationActivity) host.follow(1000);
        ((EditText) input.findViewById(R.id.et_destination)).setText("杭州站");
        host.follow(1000);
        ((RecyclerView) input.findViewById(R.id.rcv_history)).getChildAt(0).performClick();
        host.follow(500);
        deliverResult(taxi, input);
        host.follow(500);
        // The change is sent only after the confirm button of the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(2000);
        // The server holds the new destination name on the same Ride object.
        assertEquals("杭州站", ride.destName);

        RideHandlers.advance(server, id); // to pay
        host.follow(2000);
        assertEquals(7, taxi.getState());
        assertTrue(shownIn(taxi) instanceof PayFragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void payingStaysUnpaidUntilTheStandInLetsItThroughThenTheRideIsRated() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300005555", "1");
        long id = call(taxi, "13300005555");
        // Four advance steps run: accepted, arrived, in the car, to pay. follow runs after each so
        // that every push is handled in order.
        for (int i = 0; i < 4; i++) {
            RideHandlers.advance(server, id); // accepted, arrived, in the car, to pay
            host.follow(2000);
        }
        RideHandlers.Ride ride = server.state.rides.get(id);
        PayFragment pay = (PayFragment) shownIn(taxi);
        TextView confirm = pay.getView().findViewById(R.id.tv_confirm_pay);
        // factPrice is in cents and is shown in yuan with two decimals. For example, 2350 becomes
        // "23.50", and 305 becomes 3 and 05, giving "3.05".
        assertTrue(confirm.getText().toString().contains(String.format("%d.%02d", ride.factPrice / 100, ride.factPrice % 100)));
        assertNotNull(VoiceOrderTest.withText(pay.getView(), "余额支付")); // the pay menu, balance chosen first
        // Tapping the row selects it in the menu bean list.
        VoiceOrderTest.tapLabel(pay.getView(), "支付宝支付"); // a row
        ListView menu = pay.getView().findViewById(R.id.lv_pay_mode);
        // The adapter's first item is the whole menu list; its third entry is the row just tapped.
        assertTrue(((List<OrderDetailResponseBean.DataBean.PayMenuBean>) menu.getAdapter().getItem(0)).get(2).isSelected());
        // Balance is chosen again, so the first payment attempt goes through the balance path.
        VoiceOrderTest.tapLabel(pay.getView(), "余额支付");

        confirm.performClick();
        host.follow(1500);
        // While paymentsPaid is false, the payment is reported as not finished and the ride stays
        // in TO_PAY on the PayFragment.
        assertEquals("余额不足，支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(shownIn(taxi) instanceof PayFragment);
        assertEquals(RideHandlers.TO_PAY, ride.state);

        // The payment is let through only for this one click; the finally block resets the flag
        // even if an assertion or click throws.
        server.state.paymentsPaid = true;
        try {
            confirm.performClick();
            host.follow(2000);
        } finally {
            server.state.paymentsPaid = false;
        }
        assertTrue(shownIn(taxi) instanceof PaySuccessFragment);
        View success = shownIn(taxi).getView();
        // One praise tag is chosen, then submitted.
        VoiceOrderTest.withText(success, "准时到达").performClick(); // a praise tag of the stand-in
        success.findViewById(R.id.tv_submit_comment).performClick();
        host.follow(1500);
        // The server records the comment as made, with the chosen tag as its content.
        assertEquals(1, ride.commentState);
        assertEquals("准时到达", ride.commentContent);
    }

    @Test
    public void theNextRidesPayDoesNotKeepTheLastRidesVoucher() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300001414", "1");
        long first = call(taxi, "13300001414");
        // The voucher is marked as the default and is named 立减5元.
        java.util.Map<String, Object> voucher = new java.util.HashMap<>();
        voucher.put("id", 9);
        voucher.put("default", 1);
        voucher.put("vou_name", "立减5元");
        // A null entry is put in front of the real voucher, so the pay screen has to skip it and
        // still show one voucher.
        server.state.rides.get(first).vouchers.add(null); // a null entry beside it
        server.state.rides.get(first).vouchers.add(voucher);
        for (int i = 0; i < 4; i++) {
            RideHandlers.advance(server, first); // accepted, arrived, in the car, to pay
            host.follow(2000);
        }
        assertEquals("立减5元", ((TextView) shownIn(taxi).getView().findViewById(R.id.tv_coupon2)).getText().toString());
        shownIn(taxi).getView().findViewById(R.id.tv_coupon2).performClick(); // the voucher panel lists the one voucher
        // The voucher panel lists exactly one entry, so the null was left out.
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_voucher_list)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_voucher_cancel).performClick();
        // Leaves the pay screen for the destination screen without paying.
        taxi.findViewById(R.id.iv_finish).performClick(); // back to choosing a destination
        host.follow(1000);
        // The first ride is ended straight in server state, with no push sent to the app.
        server.state.rides.get(first).state = RideHandlers.ENDED; // settled with the driver meanwhile
        long second = call(taxi, "13300001414");
        for (int i = 0; i < 4; i++) {
            RideHandlers.advance(server, second); // the next ride offers no voucher
            host.follow(2000);
        }
        assertTrue(shownIn(taxi) instanceof PayFragment);
        // The second ride has no vouchers, so the coupon line must be hidden rather than still
        // show the first ride's voucher.
        assertEquals(View.GONE, shownIn(taxi).getView().findViewById(R.id.tv_coupon2).getVisibility());
    }

    @Test
    public void aBalancePaymentAnsweredAfterTheScreenClosedEndsQuietly() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300001515", "1");
        long id = call(taxi, "13300001515");
        for (int i = 0; i < 4; i++) {
            RideHandlers.advance(server, id); // accepted, arrived, in the car, to pay
            host.follow(2000);
        }
        // The flag is set before the click, so the balance payment is answered as paid.
        server.state.paymentsPaid = true;
        try {
            shownIn(taxi).getView().findViewById(R.id.tv_confirm_pay).performClick(); // balance, chosen first
            // The screen is paused, stopped and destroyed before follow runs, so the payment reply
            // is handled after the activity is gone.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(taxi);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(taxi);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(taxi);
            host.follow(1500);
        } finally {
            server.state.paymentsPaid = false;
        }
        // The server still ends the ride, and the test passes only if handling the late reply
        // threw nothing.
        assertEquals(RideHandlers.ENDED, server.state.rides.get(id).state);
    }

    @Test
    public void cancellingWhileWaitingAsksFirstThenTheOrderIsGone() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300006666", "1");
        long id = call(taxi, "13300006666");
        // The cancel item lives in the More popup window, not in the activity's own views.
        taxi.findViewById(R.id.ll_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_more_cancel_order).performClick();
        // While the ride waits for a driver, cancelling asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(1500);
        assertEquals(RideHandlers.CANCELLED, server.state.rides.get(id).state);
        // lastState keeps the state the ride was cancelled from: WAITING.
        assertEquals(RideHandlers.WAITING, server.state.rides.get(id).lastState);
        assertTrue(shownIn(taxi) instanceof ConditionFragment); // back to choosing a destination
        // calling for someone else asks for their phone; leaving the screen before the keyboard's
        // second is up ends it quietly
        View condition = shownIn(taxi).getView();
        // This shows the option to call for someone else; the second click opens the phone dialog.
        condition.findViewById(R.id.tv_other_call).performClick();
        host.follow(500);
        condition.findViewById(R.id.ll_other_call).performClick();
        host.follow(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The activity is torn down while the dialog shows, then follow runs what was posted. The
        // test passes if nothing throws.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(taxi);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(taxi);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(taxi);
        host.follow(1500);
    }

    @Test
    public void cancellingAfterTheDriverAcceptedSendsTheChosenReasons() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300007777", "1");
        long id = call(taxi, "13300007777");
        // A single advance step means the driver has accepted; cancelling then opens
        // CancelOrderActivity instead of a dialog.
        RideHandlers.advance(server, id);
        host.follow(3000);
        taxi.findViewById(R.id.ll_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_more_cancel_order).performClick();
        Activity cancel = host.follow(1500);
        assertTrue(cancel instanceof CancelOrderActivity);
        ((RadioButton) cancel.findViewById(R.id.rbtn_three)).setChecked(true);
        // A reason chip is tapped on top of the checked radio button and the typed text.
        VoiceOrderTest.tapLabel(cancel.getWindow().getDecorView(), "等待时间太长"); // a chip
        ((EditText) cancel.findViewById(R.id.et_input_other_content)).setText("改坐地铁");
        cancel.findViewById(R.id.tv_cancel_btn).performClick();
        host.follow(1500);
        RideHandlers.Ride ride = server.state.rides.get(id);
        assertEquals(RideHandlers.CANCELLED, ride.state);
        // The third radio button is recorded as cancel type 3.
        assertEquals(3, ride.cancelType);
        // The chosen chip and the typed text are joined with a comma, chip first.
        assertEquals("等待时间太长,改坐地铁", ride.cancelReason);
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void inTheCarTheAlarmDials110AndTheTripCanBeShared() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300008888", "1");
        long id = call(taxi, "13300008888");
        for (int i = 0; i < 3; i++) {
            RideHandlers.advance(server, id); // accepted, arrived, in the car
            host.follow(2000);
        }
        // The alarm button is tried after three advance steps, with the passenger in the car.
        taxi.findViewById(R.id.iv_sos).performClick();
        Activity alarm = host.follow(500);
        assertTrue(alarm instanceof OneButtonAlarmActivity);
        alarm.onRequestPermissionsResult(108, new String[0], new int[0]); // a permission request cut off: the screen stays
        alarm.findViewById(R.id.ll_call_110).performClick();
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses a tel: URI built from the app's own 110 number resource.
        assertEquals("tel:" + alarm.getString(R.string.call_phone_number_110), dial.getData().toString());
        host.follow(200);

        taxi.findViewById(R.id.ll_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_more_share_schedule).performClick();
        host.follow(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share sheet
        // The dialog offers sharing to WeChat, which identifies it as the share sheet.
        assertNotNull(VoiceOrderTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), taxi.getString(R.string.share_to_wechat)));
    }

    private DialogFragment dialogOf(TaxiActivity taxi, String tag) {
        // The cast fails if the tagged fragment is not a DialogFragment; null is returned when no
        // fragment has the tag.
        return (DialogFragment) taxi.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theCallCarriesTheTipAndRemarksChosen() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300009999", "1");
        chooseDestination(host, taxi, "杭州东站");
        taxi.findViewById(R.id.ll_tip).performClick();
        host.follow(300);
        // The tip picker is found by its fragment tag once it has had 300 ms to show.
        View tips = dialogOf(taxi, "SingleItemPicker").getView();
        ((WheelView<?>) tips.findViewById(R.id.wheel_view)).setSelectedItemPosition(2); // 5元
        tips.findViewById(R.id.tv_confirm).performClick();
        host.follow(300);
        taxi.findViewById(R.id.ll_remarks).performClick();
        host.follow(300);
        View remarks = dialogOf(taxi, "RemarksFragment").getView();
        // Picks one remark tag before confirming.
        VoiceOrderTest.withText(remarks, "带宠物").performClick();
        remarks.findViewById(R.id.tv_confirm).performClick();
        host.follow(300);
        // The call is made only after both dialogs are confirmed, so it carries both choices.
        taxi.findViewById(R.id.tv_call_taxi).performClick();
        host.follow(6000);
        RideHandlers.Ride ride = rideOf(server, "13300009999");
        // The tip is stored in cents: the 5元 item becomes 500.
        assertEquals(500, ride.tip);
        assertEquals("带宠物", ride.remark);
        // The ride called from entrance "1" is recorded with serviceType 1.
        assertEquals(1, ride.serviceType);
    }

    @Test
    public void theSpecialCarShowsTheEstimatesOfItsClasses() throws Exception {
        TaxiActivity taxi = openTaxi(host, "13300001212", "1");
        // The second row of the car type list is chosen before any destination is picked.
        chooseCarType(host, taxi, 1); // 专车
        chooseDestination(host, taxi, "杭州东站");
        assertTrue(shownIn(taxi) instanceof SpecialCarSelectFragment);
        // The special-car fragment lists the second car class the server prices.
        assertNotNull(VoiceOrderTest.withText(shownIn(taxi).getView(), "商务专车")); // the second class the stand-in prices

        // Going back and choosing the same destination again must rebuild the class list the same
        // way.
        taxi.findViewById(R.id.iv_finish).performClick(); // back to choosing a destination, and again
        host.follow(1000);
        chooseDestination(host, taxi, "杭州东站");
        assertTrue(shownIn(taxi) instanceof SpecialCarSelectFragment);
        // The cosy class row is still visible on the second estimate.
        assertEquals(View.VISIBLE, shownIn(taxi).getView().findViewById(R.id.ll_cosy).getVisibility()); // the cosy class stays offered
    }
}
