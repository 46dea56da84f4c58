/*
 * Robolectric tests that drive the carpool screens by tapping views and then check both what the
 * screens show and the backend's in-memory state. Each test starts the backend in setUp, logs a
 * user in through RideTest.loggedInMain, and then alternates view clicks with host.follow(ms),
 * which lets requests, pushes and screen starts complete before the next assertion. Server-side
 * events are injected through CarpoolHandlers: another user's invitation, an approved driver
 * review, or an order moved to its next stage. Results are read back from the server.state.carpool
 * maps of routes, invites and orders. The static helpers find screens the host recorded, nested
 * fragments, open picker dialogs and laid-out list rows.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellanex.dache.beans.request.HitchingReleaseRequestBean;
import com.tellanex.dache.beans.request.DriverRegisterRequestBean;
import com.tellanex.dache.beans.request.InviteProcessRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.chatmodule.MyChatActivity;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.hitchingmodule.CashOutActivity;
import com.tellanex.dache.hitchingmodule.HitchDriverFragment;
import com.tellanex.dache.hitchingmodule.HitchPassengerFragment;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForPassengersActivity;
import com.tellanex.dache.hitchingmodule.HitchPayFragment;
import com.tellanex.dache.hitchingmodule.HitchingCancelOrderActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.CarpoolHandlers;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.widget.WheelView;

import okhttp3.Call;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hitch (carpool) jobs: passenger and driver publish, matching, invitations, the order, routes, chat. */
@RunWith(RobolectricTestRunner.class)
public class HitchTest {

    /**
     * Each test instance gets its own Host; its activities list records every screen started
     * during the run, which last and count scan.
     */
    private final Host host = new Host();
    private Application app;
    /**
     * Assigned in setUp; publishedTrip is static, so it reads Host.server instead of this field.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        // Started before every test so the routes, invites and orders that the assertions inspect
        // live in a backend made for that test.
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Granting these up front lets screens that check phone-state, location and camera
        // permissions proceed instead of stopping at a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        // Cleared after each test so a phone value set during one test cannot reach the next test
        // in the same JVM.
        System.clearProperty("gatewayauth.phone");
    }

    /** The newest screen of the class that the run started (HitchMoreTest and RegionCarPassengerTest too). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T last(Host host, Class<T> cls) {
        // Scans from the end so the most recently started instance wins; after two
        // InputDestinationActivity starts, the second one is returned. A miss throws instead of
        // returning null, so the failure names the class.
        for (int i = host.activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(host.activities.get(i))) {
                return (T) host.activities.get(i);
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /**
     * Looks at top-level fragments and one level of their child fragments only, and returns null
     * when nothing matches, which is why callers assertNotNull.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Children are checked after their parent, so a matching parent is returned before any
            // of its children.
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) {
                    return cls.cast(c);
                }
            }
        }
        return null;
    }

    /** Presses the confirm button of the picker dialog open on an activity (time, seats, tip). */
    static void confirmPicker(Host host, FragmentActivity activity) throws Exception {
        confirmPicker(host, activity, 0);
    }

    /** Turns the picker's single wheel to an item, then confirms. */
    static void confirmPicker(Host host, FragmentActivity activity, int item) throws Exception {
        // Keeps the last added DialogFragment in the manager's list, so when confirming one picker
        // opens the next (time, then seats), the newest picker is the one confirmed.
        DialogFragment picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                picker = (DialogFragment) f;
            }
        }
        assertNotNull("no picker open", picker);
        // Item 0 leaves the wheel where it opened; item 2, for example, selects the third entry,
        // as the driver test does for 3 seats.
        if (item > 0) {
            ((WheelView) picker.getDialog().findViewById(R.id.wheel_view)).setSelectedItemPosition(item);
        }
        picker.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The wait lets the confirmation take effect, for example the next picker opening, before
        // the caller goes on.
        host.follow(500);
    }

    /** Taps the newest notification, as the user would in the status bar. */
    private void tapLatestNotification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertTrue("no notification", all.size() > 0);
        // Newest means largest Notification.when; because the comparison is strict, a tie keeps
        // the earlier entry in the list.
        Notification newest = all.get(0);
        for (Notification n : all) {
            if (n.when > newest.when) {
                newest = n;
            }
        }
        // Sending the content PendingIntent starts the screen it targets; the wait lets that
        // screen start and load its data.
        newest.contentIntent.send();
        host.follow(1500);
    }

    /** A list's row as laid out on the screen. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView has no child views, so
        // findViewByPosition would return null. A fixed 1080x1920 size is used, and a position
        // outside that area still yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** How many screens of the class the run started. */
    static int count(Host host, Class<? extends Activity> cls) {
        // Tests compare this count before and after a tap to prove that exactly one new screen
        // opened.
        int n = 0;
        for (Activity a : host.activities) {
            if (cls.isInstance(a)) {
                n++;
            }
        }
        return n;
    }

    /** A list view's row as laid out on the screen. */
    static View listRow(android.widget.ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A ListView's children are only its visible rows, so the adapter position is offset by
        // the first visible position; position 5 with row 3 first visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Types a place into the address search and taps its first result. */
    private void pickPlace(InputDestinationActivity input, String name) throws Exception {
        ((TextView) input.findViewById(R.id.et_destination)).setText(name);
        // The wait after typing lets the search results fill the list before its first row is
        // tapped.
        host.follow(800);
        row(input.findViewById(R.id.rcv_history), 0).performClick();
        host.follow(800);
    }

    @Test
    public void passengerPublishesARideAndInvitesAMatchingDriver() throws Exception {
        // Tapping the hitch entry on the main screen shows the passenger fragment, from which the
        // destination is picked.
        MainActivity main = RideTest.loggedInMain(host, "13900002001");
        main.findViewById(R.id.ll_windmill).performClick();
        host.follow(1000);
        HitchPassengerFragment passenger = fragment(main, HitchPassengerFragment.class);
        assertNotNull(passenger);
        passenger.getView().findViewById(R.id.ll_end_address).performClick();
        host.follow(500);
        pickPlace(last(host, InputDestinationActivity.class), "杭州东站");

        // Picking the destination from the passenger tab leads to the publish screen with the end
        // address already filled in.
        HitchingPaReleaseActivity release = last(host, HitchingPaReleaseActivity.class);
        assertEquals("杭州东站", ((TextView) release.findViewById(R.id.tv_end_address)).getText().toString());
        // Counting before and after the tap checks that one tap opens exactly one start-address
        // picker.
        int pickers = count(host, InputDestinationActivity.class);
        release.findViewById(R.id.ll_start_address).performClick();          // one start picker opens
        host.follow(500);
        assertEquals(pickers + 1, count(host, InputDestinationActivity.class));
        last(host, InputDestinationActivity.class).finish();                 // and is left with back
        host.follow(300);
        release.findViewById(R.id.tv_earliest_go).performClick();
        host.follow(300);
        confirmPicker(host, release);          // the earliest time; the seat picker follows
        confirmPicker(host, release);          // seats: the price is asked for
        host.follow(800);
        assertEquals(View.VISIBLE, release.findViewById(R.id.ll_future_prices).getVisibility());
        release.findViewById(R.id.tv_gratuity).performClick();   // a tip offered with the ride
        host.follow(300);
        // Item 1 of the tip wheel is stored on the route as 200, which is checked below.
        confirmPicker(host, release, 1);
        release.findViewById(R.id.cb_use_rule).performClick();
        release.findViewById(R.id.tv_release_the_order).performClick();
        // Publishing opens the screen that lists drivers matching the new trip.
        host.follow(1500);

        LookingForDriverActivity looking = last(host, LookingForDriverActivity.class);
        RecyclerView drivers = looking.findViewById(R.id.orders_recycler_view);
        assertTrue(drivers.getAdapter().getItemCount() >= 3);   // routes drivers published along the way, simulated ones
        String first = ((TextView) row(drivers, 0).findViewById(R.id.drivername_text_view)).getText().toString();
        row(drivers, 0).findViewById(R.id.invitedriverbutton_constraint_layout).performClick();
        host.follow(800);
        // The route is looked up by the trip id the screen holds, then checked against what was
        // picked: owner, destination, one seat and the tip.
        CarpoolHandlers.Route route = server.state.carpool.routes.get((long) looking.getTripId());
        assertEquals(server.state.usersByPhone.get("13900002001").uid, route.uid);
        assertEquals("杭州东站", route.destination);
        assertEquals(1, route.peopleNum);
        assertEquals(200, route.tip);
        // The open (state 0) invitation on the passenger's route must point at a driver route
        // whose name equals the first row's driver name, which proves that the row's button
        // invited that driver.
        CarpoolHandlers.Invite invite = openInvite(route.id);
        assertEquals(first, server.state.carpool.routes.get(invite.driverRoute).name);
        assertEquals("已邀请", ((TextView) row(drivers, 0).findViewById(R.id.invitedriver_text_view)).getText().toString());

        looking.findViewById(R.id.addtips_constraint_layout).performClick();   // a tip to draw drivers
        host.follow(300);
        // Item 2 of the add-tip wheel raises the route's tip to 500. The rules text must contain
        // the tip divided by 100, here "5".
        confirmPicker(host, looking, 2);
        host.follow(800);
        assertEquals(500, route.tip);
        assertTrue(((TextView) looking.findViewById(R.id.tipsrule_text_view)).getText().toString()
                .contains(String.valueOf(route.tip / 100)));
    }

    /** A passenger trip published through the app's own request, as the publish screen sends it. */
    static CarpoolHandlers.Route publishedTrip(Host host, String phone) throws Exception {
        // Static so other tests can publish a trip without going through the publish screens; it
        // reads the static server instead of a test's field.
        BackendStandIn server = Host.server;
        HitchingReleaseRequestBean bean = new HitchingReleaseRequestBean();
        bean.setDeparture("武林广场");
        bean.setDepLatitude(30.2716);
        bean.setDepLongitude(120.1641);
        bean.setDepAdcode(330105);
        bean.setDestination("杭州东站");
        bean.setDesLatitude(30.2906);
        bean.setDesLongitude(120.2126);
        bean.setDestAdcode(330102);
        // Epoch seconds: the earliest time is one hour after now and the latest is half an hour
        // after that.
        int at = (int) (System.currentTimeMillis() / 1000) + 3600;
        bean.setEarliestTime(at);
        bean.setLatestTime(at + 1800);
        bean.setPeopleNum(1);
        // The callback ignores the reply, because the published route is read back from the server
        // state after the wait.
        RequestManager.getInstance().requestHitchingReleaseRoute(bean, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(int id, String response) {
            }
        });
        host.follow(800);
        long uid = server.state.usersByPhone.get(phone).uid;
        CarpoolHandlers.Route found = null;
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            // Takes this user's non-driver route with the highest id, so an earlier trip by the
            // same user is not returned.
            if (r.uid == uid && !r.driver && (found == null || r.id > found.id)) {
                found = r;
            }
        }
        assertNotNull(found);
        return found;
    }

    @Test
    public void passengerAcceptsADriversInvitationOnTheMapThenCancelsTheUnpaidOrder() throws Exception {
        RideTest.loggedInMain(host, "13900002002");
        CarpoolHandlers.Route trip = publishedTrip(host, "13900002002");
        long inviteId = CarpoolHandlers.inviteUser(server, trip.id);   // pushed SFC_PASSENGER_INVITE_INFO
        host.follow(1500);
        tapLatestNotification();
        OnMapActivity map = last(host, OnMapActivity.class);
        String car = ((TextView) map.findViewById(R.id.carinfo_text_view)).getText().toString();
        assertTrue(car, car.endsWith(" 大众帕萨特•白色"));                   // brand and model once each
        VoiceOrderTest.tapLabel(map.getWindow().getDecorView(), "同意"); // accept
        host.follow(1500);
        // State 1 marks an accepted invitation; the refusal in the driver test leaves state 2.
        assertEquals(1, server.state.carpool.invites.get(inviteId).state);
        // Accepting creates an order, and the trip records its id in orderId; the map screen must
        // show that same order.
        CarpoolHandlers.Order order = server.state.carpool.orders.get(trip.orderId);
        assertEquals(order.id, map.getOrderId());

        // The normal handler is saved so the override can delegate to it and add a voucher to its
        // reply.
        BackendStandIn.Endpoint payMessage = server.endpoint("/sfc/price/PayMessage");
        server.on("/sfc/price/PayMessage", request -> {                   // this once with a default voucher
            // Re-registering the saved handler on the first call makes only the first PayMessage
            // carry the voucher, which is why the second pay tap below shows no coupon.
            server.on("/sfc/price/PayMessage", payMessage);
            @SuppressWarnings("unchecked")
            java.util.Map<String, Object> data = (java.util.Map<String, Object>) payMessage.handle(request);
            java.util.Map<String, Object> voucher = new java.util.HashMap<>();
            voucher.put("id", 9);
            voucher.put("default", 1);
            voucher.put("vou_name", "立减5元");
            // A null entry next to the real voucher; the voucher panel must still list exactly one
            // item.
            data.put("vouchers", java.util.Arrays.asList(null, voucher));   // a null entry beside it
            return data;
        });
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();   // pay: the pay panel opens
        host.follow(1000);
        HitchPayFragment pay = fragment(map, HitchPayFragment.class);
        assertNotNull(pay);
        assertEquals("立减5元", ((TextView) pay.getView().findViewById(R.id.tv_coupon2)).getText().toString());
        pay.getView().findViewById(R.id.tv_coupon2).performClick();          // the voucher panel lists the one voucher
        // The latest dialog is the voucher panel that the coupon tap just opened.
        android.app.Dialog vouchers = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(1, ((android.widget.ListView) vouchers.findViewById(R.id.lv_voucher_list)).getAdapter().getCount());
        vouchers.findViewById(R.id.tv_voucher_cancel).performClick();
        pay.getView().findViewById(R.id.tv_confirm_pay).performClick();
        host.follow(1000);
        assertEquals(CarpoolHandlers.UNPAID, order.state);               // the payment stand-ins answer unpaid

        // The pay panel is closed before paying is tried again.
        pay.getView().findViewById(R.id.tv_pay_cancel).performClick();
        host.follow(500);
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();   // again: no voucher offered now
        host.follow(1000);
        assertEquals(View.GONE, pay.getView().findViewById(R.id.tv_coupon2).getVisibility());
        pay.getView().findViewById(R.id.tv_pay_cancel).performClick();
        host.follow(500);
        map.findViewById(R.id.ll_more).performClick();
        host.follow(300);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_more_cancel_order).performClick();
        host.follow(1000);
        HitchingCancelOrderActivity cancel = last(host, HitchingCancelOrderActivity.class);
        android.widget.ListView reasons = cancel.findViewById(R.id.lv_cancel_content);
        // The last reason row is the free-text one with an input field.
        int other = reasons.getAdapter().getCount() - 1;
        ((TextView) listRow(reasons, other).findViewById(R.id.et_input_other_content)).setText("临时有事不能出行了");
        listRow(reasons, other).findViewById(R.id.rbtn_one).performClick();   // then its reason is chosen
        host.follow(300);
        assertEquals("临时有事不能出行了",
                ((TextView) listRow(reasons, other).findViewById(R.id.et_input_other_content)).getText().toString());
        // Choosing the first reason replaces the free-text one, so the cancellation sent to the
        // server carries the first reason's label and not the typed text.
        listRow(reasons, 0).findViewById(R.id.rbtn_one).performClick();       // back to the first reason
        host.follow(300);
        cancel.findViewById(R.id.tv_cancel_btn).performClick();
        host.follow(1000);
        assertEquals(CarpoolHandlers.CANCELLED, order.state);
        assertEquals("行程有变", order.cancelReason);
        // A successful cancel closes the cancel screen.
        assertTrue(cancel.isFinishing());
    }

    /** A driver registered through the app's own request, then passed by the review. */
    private void certifiedDriver(String phone) throws Exception {
        // Registration goes through the app's request so the server holds a driver record, and the
        // wait lets it arrive before reviewDriver looks the user up by uid and approves it.
        DriverRegisterRequestBean bean = new DriverRegisterRequestBean();
        bean.setDriverImg("http://bos.example/d.jpg");
        bean.setLicenseImg("http://bos.example/l.jpg");
        bean.setLicenseBackImg("http://bos.example/lb.jpg");
        bean.setCarImg("http://bos.example/c.jpg");
        bean.setVehicleNo("浙A12345");
        bean.setModel("大众 朗逸");
        bean.setColor("白色");
        RequestManager.getInstance().requestDriverRegister(bean, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(int id, String response) {
            }
        });
        host.follow(800);
        CarpoolHandlers.reviewDriver(server, server.state.usersByPhone.get(phone).uid, true, null);
    }

    @Test
    public void driverPublishesARideInvitesAPassengerAnswersInvitationsAndDrivesTheTrip() throws Exception {
        RideTest.loggedInMain(host, "13900002003");
        certifiedDriver("13900002003");
        // The isGotoDriver extra opens the hitch home screen on its driver side.
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class,
                new Intent(app, HitchingHomeActivity.class).putExtra("isGotoDriver", true));
        host.follow(1500);
        HitchDriverFragment driver = fragment(home, HitchDriverFragment.class);
        driver.getView().findViewById(R.id.ll_end_address).performClick();
        host.follow(500);
        pickPlace(last(host, InputDestinationActivity.class), "杭州东站");

        HitchingReleaseActivity release = last(host, HitchingReleaseActivity.class);
        release.findViewById(R.id.tv_start_time).performClick();
        host.follow(300);
        confirmPicker(host, release);          // the earliest time; the seat picker follows
        confirmPicker(host, release, 2);       // 3 seats
        release.findViewById(R.id.cb_use_rule).performClick();
        release.findViewById(R.id.tv_confirm_release).performClick();
        host.follow(1500);

        LookingForPassengersActivity looking = last(host, LookingForPassengersActivity.class);
        long uid = server.state.usersByPhone.get("13900002003").uid;
        CarpoolHandlers.Route route = null;
        // Finds this user's driver route; if there were several, the last one in the map's
        // iteration order is kept.
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            if (r.uid == uid && r.driver) {
                route = r;
            }
        }
        assertNotNull(route);
        assertEquals("杭州东站", route.destination);
        assertEquals(3, route.peopleNum);
        RecyclerView passengers = looking.findViewById(R.id.orders_recycler_view);
        assertTrue(passengers.getAdapter().getItemCount() >= 3);
        String first = ((TextView) row(passengers, 0).findViewById(R.id.username_text_view)).getText().toString();
        // The passenger row must show a computed price, not zero.
        assertNotEquals("0.00", ((TextView) row(passengers, 0).findViewById(R.id.price_text_view)).getText().toString());
        row(passengers, 0).findViewById(R.id.invitepassengerbutton_constraint_layout).performClick();
        host.follow(800);
        CarpoolHandlers.Invite invite = null;
        // The invitation is found by the driver's route; fromDriver being true shows the driver
        // started it, and its passenger route must be the first row's user.
        for (CarpoolHandlers.Invite inv : server.state.carpool.invites.values()) {
            if (inv.driverRoute == route.id) {
                invite = inv;
            }
        }
        assertNotNull(invite);
        assertTrue(invite.fromDriver);
        assertEquals(first, server.state.carpool.routes.get(invite.passengerRoute).name);

        long asked = CarpoolHandlers.inviteUser(server, route.id);   // another passenger asks: SFC_DRIVER_INVITE_INFO
        host.follow(1500);
        tapLatestNotification();
        OnMapActivity map = last(host, OnMapActivity.class);
        // The map screen for an incoming request shows the asking passenger's name and departure.
        CarpoolHandlers.Route asker = server.state.carpool.routes.get(server.state.carpool.invites.get(asked).passengerRoute);
        assertEquals(asker.name, ((TextView) map.findViewById(R.id.drivername_text_view)).getText().toString());
        assertEquals(asker.departure, ((TextView) map.findViewById(R.id.startingposition_text_view)).getText().toString());
        VoiceOrderTest.tapLabel(map.getWindow().getDecorView(), "拒绝"); // refuse
        host.follow(1000);
        // State 2 marks a refused invitation.
        assertEquals(2, server.state.carpool.invites.get(asked).state);
        assertEquals(1, route.state);                                  // the route stays open, no order made
        assertTrue(map.isFinishing());

        CarpoolHandlers.inviteUser(server, route.id);                  // a third one asks: accepted
        host.follow(1500);
        tapLatestNotification();
        map = last(host, OnMapActivity.class);
        // On the screen for this request the black button accepts, which creates an order tied to
        // the driver's route.
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();
        host.follow(1500);
        CarpoolHandlers.Order order = server.state.carpool.orders.get(map.getOrderId());
        assertEquals(route.id, order.driverRoute);
        CarpoolHandlers.advance(server, order.id);                    // the passenger pays: pushed
        host.follow(1500);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",   // granted before: the face
                "android.permission.WRITE_EXTERNAL_STORAGE");                         // check asks for them
        // Before each step the label shows which action the black button performs next. The three
        // steps move the order to ON_THE_WAY, then DRIVER_ARRIVED, then DONE, with the passenger
        // boarding injected between the second and third.
        assertEquals(map.getString(R.string.button_right_text_three), label(map));
        driverStep(map);                                              // sets off, past the face check
        assertEquals(CarpoolHandlers.ON_THE_WAY, order.state);
        assertEquals(map.getString(R.string.button_right_text_seven), label(map));
        driverStep(map);                                              // at the pick-up point
        assertEquals(CarpoolHandlers.DRIVER_ARRIVED, order.state);
        CarpoolHandlers.advance(server, order.id);                    // the passenger gets in
        host.follow(1500);
        assertEquals(map.getString(R.string.button_right_text_four), label(map));
        driverStep(map);                                              // and is brought to the end
        assertEquals(CarpoolHandlers.DONE, order.state);

        // The account fields are set in the server state before the cash-out screen launches,
        // because the screen reads them when it loads.
        server.state.usersByPhone.get("13900002003").accountWechat = "wx_0003";   // only WeChat bound
        server.state.usersByPhone.get("13900002003").nicknameWechat = "阿车";
        CashOutActivity cashOut = host.launch(CashOutActivity.class, CashOutActivity.newIntent(app));
        host.follow(1500);
        assertEquals(cashOut.getString(R.string.weixin_pay_one),
                ((TextView) cashOut.findViewById(R.id.accounttype_text_view)).getText().toString());
        assertEquals("阿车", ((TextView) cashOut.findViewById(R.id.accountname_text_view)).getText().toString());
        // Submit stays disabled until an amount is typed; typing "1" enables it.
        assertFalse(cashOut.findViewById(R.id.submit_constraint_layout).isEnabled());   // no amount typed yet
        ((TextView) cashOut.findViewById(R.id.number_text_view)).setText("1");
        assertTrue(cashOut.findViewById(R.id.submit_constraint_layout).isEnabled());
    }

    private static String label(OnMapActivity map) {
        return ((TextView) map.findViewById(R.id.label_text_view)).getText().toString();
    }

    /** The driver's next step on the order: the black button, then the question it asks. */
    private void driverStep(OnMapActivity map) throws Exception {
        // The tap opens a confirmation dialog, and its confirm button performs the step; the
        // longer wait covers the request and the pushed update.
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();
        host.follow(300);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(1500);
    }

    @Test
    public void passengerChatsWithTheDriverOverMqttAndKeepsTheHistory() throws Exception {
        RideTest.loggedInMain(host, "13900002004");
        CarpoolHandlers.Route trip = publishedTrip(host, "13900002004");
        // This first invitation stays open, so the order is made with the second driver, whose
        // score the map screen must show.
        CarpoolHandlers.inviteUser(server, trip.id);                      // the first driver's invitation stays open
        InviteProcessRequestBean accept = new InviteProcessRequestBean();   // a driver's invitation, accepted
        // inviteUser returns a long id, which is narrowed to the int the request bean takes.
        accept.setInviteId((int) CarpoolHandlers.inviteUser(server, trip.id));
        accept.setState(1);
        RequestManager.getInstance().requestPassengerInviteProcess(accept, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(int id, String response) {
            }
        });
        host.follow(800);
        // A positive orderId shows that accepting the invitation created the order.
        assertTrue(trip.orderId > 0);
        // the hitch tab's unfinished order opens the order on the map, whose message icon opens the chat
        OnMapActivity map = host.launch(OnMapActivity.class, OnMapActivity.newIntent(app)
                .putExtra("tripType", 2).putExtra("orderID", trip.orderId));
        host.follow(1000);
        assertEquals("4.8", ((TextView) map.findViewById(R.id.score_text_view)).getText().toString()); // the second driver's score
        map.findViewById(R.id.message_image_view).performClick();
        host.follow(1500);
        MyChatActivity chat = last(host, MyChatActivity.class);

        ((TextView) chat.findViewById(R.id.edit_message)).setText("我在路口等您");
        chat.findViewById(R.id.tv_send_message).performClick();
        // Polls the local database until both the sent message and the driver's answer are stored.
        List<MsgHistoryBean> history = chatHistory(trip.orderId, 2);   // sent over MQTT; the driver answers
        assertEquals(2, history.size());
        assertEquals(0, sentBy(history, "我在路口等您"));       // 0 the passenger (this user)
        assertEquals(1, sentBy(history, "收到：我在路口等您"));   // 1 the driver
        // Called only to run a layout pass, so the arrived answer exists as a view that withText
        // can find.
        row(chat.findViewById(R.id.recy_message), 0);           // laid out: the answer is shown as it arrives
        assertNotNull(VoiceOrderTest.withText(chat.findViewById(R.id.recy_message), "收到：我在路口等您"));

        chat.findViewById(R.id.iv_quick_edit).performClick();   // a quick reply from the server's list
        Thread.sleep(1100);                                 // sends are one a second of the wall clock
        host.follow(200);
        // The first quick reply is sent; with its answer the history grows to four messages.
        row(chat.findViewById(R.id.recy_quick_edit), 0).performClick();
        history = chatHistory(trip.orderId, 4);
        assertEquals(4, history.size());
        assertEquals(0, sentBy(history, "我到了"));

        // The new chat screen gets the same sfcInfo extra, so it opens the same conversation and
        // loads the stored messages.
        chat.finish();                                      // the history stays in the local database
        MyChatActivity again = host.launch(MyChatActivity.class, new Intent(app, MyChatActivity.class)
                .putExtra("sfcInfo", chat.getIntent().getSerializableExtra("sfcInfo")));
        host.follow(1000);
        RecyclerView messages = again.findViewById(R.id.recy_message);
        assertTrue(messages.getAdapter().getItemCount() >= 4);
    }

    /** The order's chat history once it holds the given number of messages (or after 8 s). */
    private List<MsgHistoryBean> chatHistory(long orderId, int count) throws Exception {
        // Polls up to 16 times at 500 ms, about 8 s in all. It then returns whatever it has, which
        // may be null or short, and leaves the size assertion to fail.
        List<MsgHistoryBean> history = DBManager.getInstance().queryChatMsg(orderId);
        for (int i = 0; i < 16 && (history == null || history.size() < count); i++) {
            host.follow(500);
            history = DBManager.getInstance().queryChatMsg(orderId);
        }
        return history;
    }

    /**
     * Returns the sender of the first message with this exact text, 0 for the passenger and 1 for
     * the driver, and throws if no message matches.
     */
    private static int sentBy(List<MsgHistoryBean> history, String text) {
        for (MsgHistoryBean m : history) {
            if (text.equals(m.getMsgValue())) {
                return m.getSendUser();
            }
        }
        throw new AssertionError("not in the history: " + text);
    }

    /**
     * Returns the first open (state 0) invitation on the passenger route in the map's iteration
     * order, and throws if there is none.
     */
    private CarpoolHandlers.Invite openInvite(long passengerRoute) {
        for (CarpoolHandlers.Invite inv : server.state.carpool.invites.values()) {
            if (inv.passengerRoute == passengerRoute && inv.state == 0) {
                return inv;
            }
        }
        throw new AssertionError("no open invitation for " + passengerRoute);
    }
}
