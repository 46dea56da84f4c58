/*
 * Exercises the hitch (carpool) screens end to end against the server returned by
 * Host.startServer. Taps on real screens are mixed with static CarpoolHandlers calls that act for
 * the other party: reviewing a driver, inviting a user, and moving an order on. Some set-up goes
 * straight through RequestManager with the IGNORED callback instead of through screens, so a test
 * reaches its screen quickly. Helpers from HitchTest, RideTest, AccountMineTest and VoiceOrderTest
 * find the newest screen of a class, lay out rows, confirm pickers and deliver activity results.
 * tearDown clears system properties and a static MQTT client, because both outlive a single test.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.tellanex.dache.beans.request.InviteProcessRequestBean;
import com.tellanex.dache.beans.request.DriverRegisterRequestBean;
import com.tellanex.dache.beans.request.HitchingCarOwnerRequestBean;
import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.hitchingmodule.AddCommonRoutesActivity;
import com.tellanex.dache.hitchingmodule.CashOutActivity;
import com.tellanex.dache.hitchingmodule.HitchPassengerFragment;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingScheduledReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverCityActivity;
import com.tellanex.dache.hitchingmodule.ManageRoutesActivity;
import com.tellanex.dache.hitchingmodule.ManageScheduledRouteActivity;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.hitchingmodule.DriverCenterActivity;
import com.tellanex.dache.hitchingmodule.DriverCenterDetailsActivity;
import com.tellanex.dache.hitchingmodule.DriverRegistActivity;
import com.tellanex.dache.hitchingmodule.HitchCostDetailsActivity;
import com.tellanex.dache.hitchingmodule.HitchOrderDetailsActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.region.HitchingDriverReleaseActivity;
import com.tellanex.dache.hitchingmodule.region.RegionCarDriverPublishBjsFragment;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.hitchingmodule.HitchDriverFragment;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.CarpoolHandlers;
import com.tellanex.dache.server.State;
import com.tellanex.dache.service.MyMqttService;

import okhttp3.Call;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

/** More hitch jobs: driver registration and review, the order's steps, driver centre, routes, tags. */
@RunWith(RobolectricTestRunner.class)
public class HitchMoreTest {

    private final Host host = new Host();
    private Application app;
    /**
     * The whole server is kept, not just its State, because the CarpoolHandlers calls take the
     * server itself.
     */
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Location serves the region and map screens, and camera serves the licence photo slots.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        System.clearProperty("gatewayauth.phone");
        System.clearProperty("baidu.ocr.camera.image.general");
        // Nulled so the next test does not find this test's client still held in the static field.
        MyMqttService.mqttAndroidClient = null;
    }

    /** A "photo" with the card fields that recognition reads from it (null: a photo without fields). */
    private static File photo(String name, String fields) throws Exception {
        // Each call makes its own temporary directory. The image holds only the bytes "jpeg:" plus
        // the name, and the fields go next to it in a file named after the image path plus
        // ".json".
        File dir = Files.createTempDirectory("hitch-photos").toFile();
        File image = new File(dir, name + ".jpg");
        Files.write(image.toPath(), ("jpeg:" + name).getBytes(StandardCharsets.UTF_8));
        if (fields != null) {
            Files.write(new File(dir, name + ".jpg.json").toPath(), fields.getBytes(StandardCharsets.UTF_8));
        }
        return image;
    }

    /** Taps a photo slot; the camera returns the given photo. */
    private void shoot(DriverRegistActivity register, int slot, File image) throws Exception {
        // Set before the click, so the property is already in place when the camera screen starts.
        System.setProperty("baidu.ocr.camera.image.general", image.getPath());
        register.findViewById(slot).performClick();
        host.follow(300);
        // The newest CameraActivity must have finished. Its result is then delivered to the
        // registration screen like a real return from the camera.
        AccountMineTest.deliverResult(host, register, HitchTest.last(host, com.baidu.ocr.ui.camera.CameraActivity.class));
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response in 4 KB chunks. The bytes are used to compare an uploaded file
        // with the photo that was taken.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void driverRegistersWithRecognisedLicencesAndUploadedPhotosThenSeesTheReview() throws Exception {
        RideTest.loggedInMain(host, "13900003001");
        long uid = server.state.usersByPhone.get("13900003001").uid;
        // The driver registration requires a checked identity. The user is marked as verified on
        // the server beforehand.
        server.state.usersByPhone.get("13900003001").realName = 1;    // identity checked before
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class,
                new Intent(app, HitchingHomeActivity.class).putExtra("isGotoDriver", true));
        host.follow(1500);
        View page = HitchTest.fragment(home, HitchDriverFragment.class).getView();
        // A driver who has not registered sees the authentication block on the driver page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_authentication).getVisibility());
        page.findViewById(R.id.tv_authentication).performClick();
        host.follow(1000);
        DriverRegistActivity register = HitchTest.last(host, DriverRegistActivity.class);
        RealNameTest.behindTheLicenceCheck();                        // the OCR licence is refused here

        shoot(register, R.id.drivercardimg_image_view, photo("licence",
                "{\"words_result\":{\"姓名\":{\"words\":\"王五\"},\"证号\":{\"words\":\"330106199001011234\"}}}"));
        // Recognising the licence shows a dialog with the name read from it. The upload only
        // starts once that dialog is dismissed.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.tv_content)).getText().toString().contains("王五"));
        info.findViewById(R.id.tv_i_know).performClick();       // the upload starts
        host.follow(1500);
        shoot(register, R.id.vehiclelicensemainmg_image_view, photo("permit",
                "{\"words_result\":{\"号牌号码\":{\"words\":\"浙A8K123\"},\"品牌型号\":{\"words\":\"大众 朗逸\"},"
                        + "\"车辆识别代号\":{\"words\":\"LSVAB2BR1EN000001\"}}}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        host.follow(1500);
        // A photo without fields shows no recognition dialog, so nothing needs dismissing here.
        shoot(register, R.id.vehiclelicensesecondimg_image_view, photo("permitBack", null));
        host.follow(1500);
        File car = photo("car", null);
        shoot(register, R.id.carimg_image_view, car);
        host.follow(1500);
        // The plate and the identification number are filled in from the recognised permit, not
        // typed.
        assertEquals("浙A8K123", ((TextView) register.findViewById(R.id.licenseplate_text_view)).getText().toString());
        assertEquals("LSVAB2BR1EN000001", ((TextView) register.findViewById(R.id.vehicle_license_text_view)).getText().toString());
        ((TextView) register.findViewById(R.id.vehicle_color_text_view)).setText("白色");
        register.findViewById(R.id.submit_constraint_layout).performClick();
        host.follow(1500);

        CarpoolHandlers.Driver driver = server.state.carpool.drivers.get(uid);
        assertEquals(2, driver.state);                               // under review
        assertEquals("浙A8K123", driver.vehicleNo);
        assertEquals("大众 朗逸", driver.model);
        assertEquals("330106199001011234", driver.drivingLicence);
        // The car photo's bytes are downloaded back from the URL the server recorded. They must
        // match the file that was shot, which shows the upload carried the photo itself.
        assertArrayEquals(Files.readAllBytes(car.toPath()), download(driver.carImg));
        assertTrue(register.isFinishing());

        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();                                       // the user pulls the hitch page
        host.follow(1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audit_progress).getVisibility());
        // Rejects the registration with a reason. The next pull to refresh must show the failure
        // and that reason.
        CarpoolHandlers.reviewDriver(server, uid, false, "行驶证照片不清晰");
        refresh.autoRefresh();
        host.follow(1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audit_failure).getVisibility());
        assertEquals("行驶证照片不清晰", ((TextView) page.findViewById(R.id.tv_failed_info)).getText().toString());
        page.findViewById(R.id.tv_failed_authentication).performClick();   // registers anew
        host.follow(1000);
        // Registering anew opens a new registration screen instead of reusing the finished one.
        assertTrue(HitchTest.last(host, DriverRegistActivity.class) != register);
    }

    /** The app's own requests, answers not looked at (as the screens tested elsewhere send them). */
    private static final OkCallBack IGNORED = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(int id, String response) {
        }
    };

    /** A passenger trip published and a driver's invitation to it accepted: the share order's id. */
    private long acceptedOrder(String phone) throws Exception {
        // HitchTest.publishedTrip publishes a passenger trip for this number. inviteUser creates a
        // driver's invitation to it and returns its id, cast to int because the bean takes an int.
        // State 1 accepts the invitation, after which the server sets the trip's orderId.
        CarpoolHandlers.Route trip = HitchTest.publishedTrip(host, phone);
        InviteProcessRequestBean accept = new InviteProcessRequestBean();
        accept.setInviteId((int) CarpoolHandlers.inviteUser(server, trip.id));
        accept.setState(1);
        RequestManager.getInstance().requestPassengerInviteProcess(accept, IGNORED);
        host.follow(800);
        assertTrue(trip.orderId > 0);
        return trip.orderId;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the question dialog that an order step asks first. */
    private void confirmStep() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(1500);
    }

    @Test
    public void passengerFollowsTheTripStepsOnTheMapThenRatesAndReadsTheCosts() throws Exception {
        RideTest.loggedInMain(host, "13900003002");
        long orderId = acceptedOrder("13900003002");
        CarpoolHandlers.Order order = server.state.carpool.orders.get(orderId);
        // tripType 2 and orderID are the extras the map screen reads to load this order.
        OnMapActivity map = host.launch(OnMapActivity.class, OnMapActivity.newIntent(app)
                .putExtra("tripType", 2).putExtra("orderID", orderId));
        host.follow(1500);
        // A freshly accepted order starts at the payment status.
        assertEquals(map.getString(R.string.on_map_activity_status_text_view_text_pay), text(map, R.id.status_text_view));

        // Each advance moves the order by exactly one state. The screen must update without any
        // tap.
        CarpoolHandlers.advance(server, orderId);          // paid aside; each step is pushed over MQTT
        host.follow(1500);
        assertEquals(map.getString(R.string.on_map_activity_status_text_view_text_three), text(map, R.id.status_text_view));
        CarpoolHandlers.advance(server, orderId);          // the driver sets off
        host.follow(1500);
        assertEquals(map.getString(R.string.on_map_activity_status_text_view_text_four), text(map, R.id.status_text_view));
        CarpoolHandlers.advance(server, orderId);          // and arrives: the passenger gets in
        host.follow(1500);
        assertEquals(map.getString(R.string.button_right_text_six), text(map, R.id.label_text_view));
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();
        host.follow(300);
        confirmStep();
        // Getting in is confirmed by the passenger, not advanced by the server, so the order's
        // state is checked here.
        assertEquals(CarpoolHandlers.ON_BOARD, order.state);
        assertEquals(map.getString(R.string.button_right_text_eight), text(map, R.id.label_text_view));
        map.findViewById(R.id.blackbutton_constraint_layout).performClick();   // gets off
        host.follow(300);
        confirmStep();
        assertEquals(CarpoolHandlers.DONE, order.state);
        assertEquals(map.getString(R.string.to_evaluate), text(map, R.id.label_text_view));

        map.findViewById(R.id.blackbutton_constraint_layout).performClick();   // to the order details
        host.follow(1500);
        HitchOrderDetailsActivity details = HitchTest.last(host, HitchOrderDetailsActivity.class);
        assertTrue(map.isFinishing());
        String driverName = server.state.carpool.routes.get(order.driverRoute).name;
        assertEquals(driverName, text(details, R.id.tv_driver_name));
        // order.price / 100 uses integer division. A price of 2350 would be expected to show as
        // "23".
        assertEquals(String.valueOf(order.price / 100), text(details, R.id.tv_amount_left));
        details.findViewById(R.id.ll_like).performClick();
        host.follow(200);
        android.view.ViewGroup chips = details.findViewById(R.id.flex_box);
        assertEquals("准时到达", ((TextView) chips.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // The first chip in the flex box is tapped, so its text becomes the submitted comment.
        chips.getChildAt(0).findViewById(R.id.tv).performClick();
        details.findViewById(R.id.tv_submit_comment).performClick();
        host.follow(1000);
        assertEquals(1, order.commentState);
        assertEquals("准时到达", order.commentContent);

        details.findViewById(R.id.constraint_layout_pricing_information).performClick();
        host.follow(1500);
        HitchCostDetailsActivity costs = HitchTest.last(host, HitchCostDetailsActivity.class);
        RecyclerView lines = costs.findViewById(R.id.recy_view_cost_details);
        assertEquals(3, lines.getAdapter().getItemCount());  // way of paying, the fare, the total
        // Lays out the cost list so that withText can find its rows' texts.
        HitchTest.row(lines, 0);
        assertNotNull(VoiceOrderTest.withText(lines, "线下支付"));
        assertNotNull(VoiceOrderTest.withText(lines, "拼车费"));
    }

    /** A driver registered and passed, with a route published: the route. */
    private CarpoolHandlers.Route certifiedDriversRoute(String phone) throws Exception {
        // Registers a driver through RequestManager and approves them with reviewDriver. It then
        // publishes a route that starts in one hour with a 1800-second window. Times are sent as
        // strings of epoch seconds.
        long uid = server.state.usersByPhone.get(phone).uid;
        DriverRegisterRequestBean bean = new DriverRegisterRequestBean();
        bean.setDriverImg("http://bos.example/d.jpg");
        bean.setLicenseImg("http://bos.example/l.jpg");
        bean.setLicenseBackImg("http://bos.example/lb.jpg");
        bean.setCarImg("http://bos.example/c.jpg");
        bean.setVehicleNo("浙A12345");
        bean.setModel("大众 朗逸");
        bean.setColor("白色");
        RequestManager.getInstance().requestDriverRegister(bean, IGNORED);
        host.follow(800);
        CarpoolHandlers.reviewDriver(server, uid, true, null);
        HitchingCarOwnerRequestBean route = new HitchingCarOwnerRequestBean();
        route.setDeparture("武林广场");
        route.setDepLongLat("120.1641,30.2716");
        route.setDepAdcode("330105");
        route.setDestination("杭州东站");
        route.setDestLongLat("120.2126,30.2906");
        route.setDestAdcode("330102");
        long at = System.currentTimeMillis() / 1000 + 3600;
        route.setEarliestTime(String.valueOf(at));
        route.setLatestTime(String.valueOf(at + 1800));
        route.setPeopleNum("3");
        route.setSharingApprove("1");
        RequestManager.getInstance().requestHitchingReleaseRouteDriver(route, IGNORED);
        host.follow(800);
        // Returns the first driver route of this user in the map's iteration order. It throws if
        // publishing produced none.
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            if (r.uid == uid && r.driver) {
                return r;
            }
        }
        throw new AssertionError("no route published");
    }

    @Test
    public void driverCentreShowsTheEarningsAndTheirDetailsAndCashesOutToTheBoundAlipay() throws Exception {
        String phone = "13900003003";
        MainActivity main = RideTest.loggedInMain(host, phone);
        State.User user = server.state.usersByPhone.get(phone);
        user.accountAli = "2088000000000003";                     // Alipay bound in the wallet before
        user.nicknameAli = "小车";
        CarpoolHandlers.Route route = certifiedDriversRoute(phone);
        InviteProcessRequestBean accept = new InviteProcessRequestBean();   // a passenger's invitation, accepted
        // An invitation for the driver's route, accepted through the driver-side request this
        // time.
        accept.setInviteId((int) CarpoolHandlers.inviteUser(server, route.id));
        accept.setState(1);
        RequestManager.getInstance().requestDriverInviteProcess(accept, IGNORED);
        host.follow(800);
        CarpoolHandlers.Order order = null;
        // Takes the last order on the driver's route in iteration order; only one is expected.
        for (CarpoolHandlers.Order o : server.state.carpool.orders.values()) {
            if (o.driverRoute == route.id) {
                order = o;
            }
        }
        // Advances the order until it is done, so the fare reaches the driver's balance.
        while (order.state != CarpoolHandlers.DONE) {
            CarpoolHandlers.advance(server, order.id);             // the trip goes by to its end
        }
        host.follow(1000);
        CarpoolHandlers.Driver driver = server.state.carpool.drivers.get(user.uid);
        // The driver's balance after the trip equals the order's full price, in the same unit as
        // order.price.
        assertEquals(order.price, driver.balance);

        main.findViewById(R.id.ll_mine).performClick();
        host.follow(1000);
        // Clicks the owner-centre row in whichever attached fragment's view holds it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rl_owner_center) != null) {
                f.getView().findViewById(R.id.rl_owner_center).performClick();
            }
        }
        host.follow(1500);
        DriverCenterActivity centre = HitchTest.last(host, DriverCenterActivity.class);
        RecyclerView sections = centre.findViewById(R.id.recy_view);
        View top = HitchTest.row(sections, 0);
        assertSame(top.findViewById(R.id.cashout_constraint_layout), centre.findViewById(R.id.cashout_constraint_layout)); // one 提现
        // minuteToYuan formats the amount the same way the centre does, so the label can be
        // compared as text.
        String yuan = com.tellanex.dache.taxi.utils.PayAmountConversion.minuteToYuan(order.price);
        assertEquals(yuan, ((TextView) top.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("出行: 1次", ((TextView) top.findViewById(R.id.tv_count)).getText().toString());
        // Section 2 of the centre's list holds the finished trips: one for the trip just
        // completed.
        RecyclerView finished = HitchTest.row(sections, 2).findViewById(R.id.recy_finish);
        assertEquals(1, finished.getAdapter().getItemCount());

        top.findViewById(R.id.tv_details).performClick();
        host.follow(1500);
        DriverCenterDetailsActivity details = HitchTest.last(host, DriverCenterDetailsActivity.class);
        RecyclerView entries = details.findViewById(R.id.recy_details);
        assertEquals(1, entries.getAdapter().getItemCount());
        // Earnings entries are shown with a leading "+".
        assertNotNull(VoiceOrderTest.withText(HitchTest.row(entries, 0), "+" + yuan));
        // Closed so the cash-out button is tapped from the centre again.
        details.finish();

        top.findViewById(R.id.cashout_constraint_layout).performClick();
        host.follow(1500);
        CashOutActivity cashOut = HitchTest.last(host, CashOutActivity.class);
        assertEquals("小车", text(cashOut, R.id.accountname_text_view));
        ((TextView) cashOut.findViewById(R.id.number_text_view)).setText("1.5");
        cashOut.findViewById(R.id.submit_constraint_layout).performClick();
        host.follow(1500);
        assertEquals(order.price - 150, driver.balance);
        assertTrue(text(cashOut, R.id.balance_text_view).contains(
                com.tellanex.dache.taxi.utils.PayAmountConversion.minuteToYuan(order.price - 150)));
        // The newest payment entry records the cash-out to the bound Alipay account.
        assertEquals("提现到支付宝", driver.payments.get(driver.payments.size() - 1).get("title"));
    }

    /** Types a place into an address search screen, taps its first result and hands it back. */
    private void pickPlace(Activity caller, Activity search, String name) throws Exception {
        ((TextView) search.findViewById(R.id.et_destination)).setText(name);
        host.follow(800);
        // Row 0 is the first search result for the typed name.
        HitchTest.row(search.findViewById(R.id.rcv_history), 0).performClick();
        host.follow(300);
        AccountMineTest.deliverResult(host, caller, search);
    }

    /** The user comes back to a screen: it pauses and resumes. */
    private void backTo(Activity activity) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        host.follow(1000);
    }

    /**
     * Returns the first common route owned by uid, or null when there is none. The cast expects
     * uid to be stored as a Long.
     */
    private Map<String, Object> commonRoute(long uid) {
        for (Map<String, Object> r : server.state.carpool.commonRoutes.values()) {
            if ((long) r.get("uid") == uid) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void passengerAddsEditsAndDeletesACommonRoute() throws Exception {
        RideTest.loggedInMain(host, "13900003004");
        long uid = server.state.usersByPhone.get("13900003004").uid;
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class, new Intent(app, HitchingHomeActivity.class));
        host.follow(1500);
        View page = HitchTest.fragment(home, HitchPassengerFragment.class).getView();
        page.findViewById(R.id.iv_common_normal).performClick();         // no common route yet: add one
        host.follow(1000);
        AddCommonRoutesActivity add = HitchTest.last(host, AddCommonRoutesActivity.class);
        add.findViewById(R.id.group1_constraint_layout).performClick();
        host.follow(800);
        pickPlace(add, HitchTest.last(host, SelecteAddressActivity.class), "武林广场");
        add.findViewById(R.id.group2_constraint_layout).performClick();
        host.follow(800);
        pickPlace(add, HitchTest.last(host, SelecteAddressActivity.class), "杭州东站");
        add.findViewById(R.id.earliesttime_text_view).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, add);
        ((TextView) add.findViewById(R.id.routename_text_view)).setText("上班");
        add.findViewById(R.id.submitroutebutton_constraint_layout).performClick();
        host.follow(1000);
        Map<String, Object> route = commonRoute(uid);
        assertNotNull(route);
        assertEquals("上班", route.get("routeName"));
        assertEquals("武林广场", route.get("departure"));
        assertEquals("杭州东站", route.get("destination"));
        // The latest time is always the earliest plus 1800 seconds here, a half-hour window. The
        // casts expect both values stored as Integer.
        assertEquals((int) route.get("earliest") + 1800, (int) route.get("latest"));
        assertTrue(add.isFinishing());

        ((SmartRefreshLayout) home.findViewById(R.id.refresh_layout)).autoRefresh();
        host.follow(1500);
        page.findViewById(R.id.tv_common_addr).performClick();             // manage the routes
        host.follow(1000);
        ManageRoutesActivity manage = HitchTest.last(host, ManageRoutesActivity.class);
        RecyclerView routes = manage.findViewById(R.id.routes_recycler_view);
        assertEquals(1, routes.getAdapter().getItemCount());
        HitchTest.row(routes, 0).findViewById(R.id.updatelabel_text_view).performClick();
        host.follow(1000);
        AddCommonRoutesActivity edit = HitchTest.last(host, AddCommonRoutesActivity.class);
        // Editing opens a new form, filled from the chosen route.
        assertTrue(edit != add);
        ((TextView) edit.findViewById(R.id.routename_text_view)).setText("上班路线");
        edit.findViewById(R.id.submitroutebutton_constraint_layout).performClick();
        host.follow(1000);
        // Counting only this user's routes: the store may hold other users' routes, and exactly
        // one of this user's must remain after the edit.
        assertEquals(1, server.state.carpool.commonRoutes.size() - countOthers(uid));
        assertEquals("上班路线", commonRoute(uid).get("routeName"));
        assertEquals("杭州东站", commonRoute(uid).get("destination"));

        // Resuming the management screen reloads its list, so the row shows the new name.
        backTo(manage);
        assertEquals("上班路线", ((TextView) HitchTest.row(routes, 0).findViewById(R.id.taglabel_text_view)).getText().toString());
        HitchTest.row(routes, 0).findViewById(R.id.deletelabel_text_view).performClick();
        host.follow(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(1000);
        assertEquals(0, routes.getAdapter().getItemCount());
        assertEquals(null, commonRoute(uid));
    }

    private int countOthers(long uid) {
        int n = 0;
        for (Map<String, Object> r : server.state.carpool.commonRoutes.values()) {
            if ((long) r.get("uid") != uid) n++;
        }
        return n;
    }

    @Test
    public void driverSchedulesARouteOnChosenDaysThenEditsAndDeletesIt() throws Exception {
        RideTest.loggedInMain(host, "13900003005");
        long uid = server.state.usersByPhone.get("13900003005").uid;
        certifiedDriversRoute("13900003005");
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class,
                new Intent(app, HitchingHomeActivity.class).putExtra("isGotoDriver", true));
        host.follow(1500);
        View page = HitchTest.fragment(home, HitchDriverFragment.class).getView();
        page.findViewById(R.id.iv_scheduled_pushlish_normal).performClick();
        host.follow(1000);
        HitchingScheduledReleaseActivity release = HitchTest.last(host, HitchingScheduledReleaseActivity.class);
        release.findViewById(R.id.ll_start_address).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), "武林广场");
        release.findViewById(R.id.ll_end_address).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), "杭州东站");
        release.findViewById(R.id.tv_start_time).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        release.findViewById(R.id.tv_ride_number).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        ((TextView) release.findViewById(R.id.tv_lx_name)).setText("周末回家");
        android.view.ViewGroup options = release.findViewById(R.id.ll_scheduled_publish_options);
        // Option 3 opens the day chooser, where the days are picked one by one.
        options.getChildAt(3).performClick();                                // chosen days
        host.follow(300);
        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet sheet =
                (com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet) ShadowDialog.getLatestDialog();
        // Row 6 is Saturday and row 0 is Sunday. Picked in that order, they are saved as "7,6",
        // with Sunday stored as 7.
        sheetItem(sheet, 6, "星期六").performClick();
        sheetItem(sheet, 0, "星期天").performClick();
        sheet.findViewById(R.id.submit).performClick();
        host.follow(300);
        release.findViewById(R.id.cb_use_rule).performClick();
        release.findViewById(R.id.tv_confirm_release).performClick();
        host.follow(1500);
        assertTrue(release.isFinishing());
        Map<String, Object> route = null;
        for (Map<String, Object> r : server.state.carpool.scheduledRoutes.values()) {
            if (((Number) r.get("driverId")).longValue() == uid) route = r;
        }
        assertNotNull(route);
        // A route on chosen days is saved with type 3.
        assertEquals(3, route.get("type"));
        assertEquals("7,6", route.get("week"));
        assertEquals("周末回家", route.get("routeName"));
        assertEquals("武林广场", route.get("departure"));
        // The seat picker was confirmed without a change, which leaves one seat.
        assertEquals(1, route.get("peopleNumber"));

        page.findViewById(R.id.tv_scheduled_pushlish_addr).performClick();   // manage
        host.follow(1000);
        ManageScheduledRouteActivity manage = HitchTest.last(host, ManageScheduledRouteActivity.class);
        android.widget.ListView list = manage.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row straight from the adapter, so no layout pass is needed to reach
        // its buttons.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_action_update).performClick();
        host.follow(1500);
        HitchingScheduledReleaseActivity edit = HitchTest.last(host, HitchingScheduledReleaseActivity.class);
        assertEquals("周末回家", ((TextView) edit.findViewById(R.id.tv_lx_name)).getText().toString());
        ((TextView) edit.findViewById(R.id.tv_lx_name)).setText("周末回家2");
        ((android.view.ViewGroup) edit.findViewById(R.id.ll_scheduled_publish_options)).getChildAt(0).performClick();
        edit.findViewById(R.id.cb_use_rule).performClick();                  // every day; the rule agreed again
        edit.findViewById(R.id.tv_confirm_release).performClick();
        host.follow(1500);
        assertEquals(1, server.state.carpool.scheduledRoutes.get(((Number) route.get("id")).longValue()).get("type"));
        assertEquals("周末回家2", server.state.carpool.scheduledRoutes.get(((Number) route.get("id")).longValue()).get("routeName"));

        // Built again after the edit, so the delete button belongs to the updated row.
        row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_action_delete).performClick();
        host.follow(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_btn).performClick();
        host.follow(1000);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(server.state.carpool.scheduledRoutes.isEmpty());
    }

    /** A row of a bottom sheet's list, as the list shows it. */
    private static View sheetItem(Dialog sheet, int position, String text) {
        android.widget.ListView list = sheet.findViewById(R.id.listview);
        // The row is built from the adapter and checked for the expected text, so a change in
        // order makes the test fail instead of picking the wrong day.
        View row = list.getAdapter().getView(position, null, list);
        assertNotNull(VoiceOrderTest.withText(row, text));
        return row;
    }

    @Test
    public void passengerBrowsesDriversByTheCityTagAndPublishesAlongOne() throws Exception {
        RideTest.loggedInMain(host, "13900003006");                                   // a driver offers a ride in the city
        CarpoolHandlers.Route offer = certifiedDriversRoute("13900003006");
        RideTest.loggedInMain(host, "13900003007");                                   // a passenger on the same phone later
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class, new Intent(app, HitchingHomeActivity.class));
        host.follow(1500);
        View page = HitchTest.fragment(home, HitchPassengerFragment.class).getView();
        com.zhy.view.flowlayout.TagFlowLayout tags = page.findViewById(R.id.flow_the_city);
        View tag = null;                                               // "<place> <count>…": rides in the city by end
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().startsWith(offer.destination + " ")) {
                tag = tags.getChildAt(i);
            }
        }
        assertNotNull(tag);
        // Takes the second space-separated piece of the tag and drops everything from its first
        // non-digit onwards. A second piece of "2人" gives a count of 2.
        int count = Integer.parseInt(((TextView) tag).getText().toString().split(" ")[1].replaceAll("\\D.*", ""));
        tag.performClick();
        host.follow(1500);
        LookingForDriverCityActivity city = HitchTest.last(host, LookingForDriverCityActivity.class);
        assertEquals(offer.destination, text(city, R.id.numberofpartner_text_view));
        RecyclerView drivers = city.findViewById(R.id.orders_recycler_view);
        // The city screen lists as many drivers as the tag counted.
        assertEquals(count, drivers.getAdapter().getItemCount());
        HitchTest.row(drivers, 0).findViewById(R.id.invitedriverbutton_constraint_layout).performClick();
        host.follow(1000);
        HitchingPaReleaseActivity release = HitchTest.last(host, HitchingPaReleaseActivity.class);   // along the driver's way
        // The start is filled from the driver's route; only its presence is checked.
        assertTrue(text(release, R.id.tv_start_address).length() > 0);
        assertEquals(offer.destination, text(release, R.id.tv_end_address));
        release.findViewById(R.id.tv_ride_number).performClick();                    // the driver's times, one seat
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        release.findViewById(R.id.cb_use_rule).performClick();
        release.findViewById(R.id.tv_release_the_order).performClick();
        host.follow(1500);
        RecyclerView offered = HitchTest.last(host, LookingForDriverActivity.class).findViewById(R.id.orders_recycler_view);
        // The passenger's trip is offered to drivers, and the first offer comes from the route's
        // driver.
        assertEquals(offer.name, ((TextView) HitchTest.row(offered, 0).findViewById(R.id.drivername_text_view)).getText().toString());

        java.util.Calendar nextMonth = java.util.Calendar.getInstance();               // the driver moves the ride a month on
        nextMonth.add(java.util.Calendar.MONTH, 1);
        // The route's times are epoch seconds, kept as a 30-minute window.
        offer.earliest = nextMonth.getTimeInMillis() / 1000;
        offer.latest = offer.earliest + 1800;
        // The same tag view is tapped again, and HitchTest.last returns the newly opened city
        // screen.
        tag.performClick();
        host.follow(1500);
        RecyclerView later = HitchTest.last(host, LookingForDriverCityActivity.class).findViewById(R.id.orders_recycler_view);
        HitchTest.row(later, 0);
        java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA);
        // The text is built in the China locale as "dd日 HH:mm-HH:mm". An earliest time of 09:00 on
        // the 15th and a latest time 30 minutes later give "15日 09:00-09:30".
        String range = new java.text.SimpleDateFormat("dd日 ", java.util.Locale.CHINA).format(new java.util.Date(offer.earliest * 1000))
                + hour.format(new java.util.Date(offer.earliest * 1000)) + "-" + hour.format(new java.util.Date(offer.latest * 1000));
        assertNotNull(VoiceOrderTest.withText(later, range));                        // its date, not "today"
    }

    /**
     * A certified driver (with one hitch route) opens the region publish screen from the driver page,
     * taps a tab and chooses the end place there; the driver page and the tab's form.
     */
    private View[] regionForm(String phone, int tab, String end) throws Exception {
        RideTest.loggedInMain(host, phone);
        certifiedDriversRoute(phone);
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class,
                new Intent(app, HitchingHomeActivity.class).putExtra("isGotoDriver", true));
        host.follow(1500);
        View page = HitchTest.fragment(home, HitchDriverFragment.class).getView();
        page.findViewById(R.id.ll_driver_region).performClick();
        host.follow(1500);
        HitchingDriverReleaseActivity release = HitchTest.last(host, HitchingDriverReleaseActivity.class);
        ((android.view.ViewGroup) release.findViewById(R.id.view_page_tab)).getChildAt(tab).performClick();
        host.follow(300);
        // The pager's fragments are found by the "android:switcher:<pager id>:<item>" tag that
        // FragmentPagerAdapter gives them, for the page currently shown.
        View form = release.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":"
                + ((android.support.v4.view.ViewPager) release.findViewById(R.id.view_page)).getCurrentItem()).getView();
        form.findViewById(R.id.tv_end_address).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), end);
        return new View[]{page, form};
    }

    @Test
    public void driverPublishesAPickUpRegionRouteAndSeesItOnTheDriverPage() throws Exception {
        View[] views = regionForm("13900003008", 0, "杭州东站");
        // The driver page's list of unfinished routes is kept so it can be checked again after
        // publishing.
        android.widget.ListView unfinished = views[0].findViewById(R.id.list_unfinish);
        assertEquals(1, unfinished.getAdapter().getCount());                // the hitch route
        View form = views[1];
        HitchingDriverReleaseActivity release = HitchTest.last(host, HitchingDriverReleaseActivity.class);
        form.findViewById(R.id.tv_ride_number).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        form.findViewById(R.id.tv_start_time).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        form.findViewById(R.id.tv_rule).performClick();
        host.follow(800);
        com.tellanex.dache.webmodule.WebActivity rules = HitchTest.last(host, com.tellanex.dache.webmodule.WebActivity.class);
        // The rules link opens the web screen on the page whose URL parameter ends in
        // share_convention.
        assertTrue(rules.getIntent().getStringExtra("urlPara").endsWith("share_convention"));
        rules.finish();
        assertTrue(!form.findViewById(R.id.tv_confirm_release).isEnabled());  // the rules not agreed yet
        form.findViewById(R.id.cb_use_rule).performClick();
        form.findViewById(R.id.tv_confirm_release).performClick();
        host.follow(1500);
        assertEquals("发布成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(release.isFinishing());
        CarpoolHandlers.Route route = null;
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            if (r.routeType == 2 && r.uid == server.state.usersByPhone.get("13900003008").uid) route = r;   // this driver's own
        }
        assertEquals("拱墅区", route.departure);                              // the district the driver is in
        assertEquals("拱墅区", ((TextView) form.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals("上城区", route.destination);
        assertEquals(1, route.peopleNum);
        assertEquals("1人", ((TextView) form.findViewById(R.id.tv_ride_number)).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("MM月dd日 HH:mm出发").format(new java.util.Date(route.earliest * 1000)),
                ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString());
        // A region route has a single departure time, so its earliest and latest times are equal.
        assertEquals(route.earliest, route.latest);
        assertEquals(2, unfinished.getAdapter().getCount());                // the page refreshed with the new route
        View row = null;
        // Looks for the row that shows the new route's departure among the two rows. If neither
        // matches, row is left as the second one and the next assertion fails.
        for (int i = 0; i < 2; i++) {
            row = unfinished.getAdapter().getView(i, null, unfinished);
            if (VoiceOrderTest.withText(row, route.departure) != null) break;
        }
        assertNotNull(VoiceOrderTest.withText(row, route.departure));
        assertNotNull(VoiceOrderTest.withText(row, route.destination));
    }

    /** A region publish form is closed before the search for the district the driver is in answers. */
    @Test
    public void regionPublishFormClosedBeforeItsDistrictIsFound() throws Exception {
        RideTest.loggedInMain(host, "13900003010");
        HitchingDriverReleaseActivity release = host.launch(HitchingDriverReleaseActivity.class, new Intent(app, HitchingDriverReleaseActivity.class));
        Fragment form = new RegionCarDriverPublishBjsFragment();
        // add(fragment, tag) attaches the form without a container, and commitNow runs at once, so
        // the form starts its district search before it is removed.
        release.getSupportFragmentManager().beginTransaction().add(form, "form").commitNow();   // the search starts
        release.getSupportFragmentManager().beginTransaction().remove(form).commitNow();
        host.follow(500);                                                   // its answer reaches the closed form
        // The test passes if the late answer reaches the removed form without crashing the app and
        // the form stays detached.
        assertTrue(!form.isAdded());
    }

    @Test
    public void driverPublishesAFixedStopsRegionRouteWithStopsInEachDistrict() throws Exception {
        // Tab 1 is the fixed-stops form, with stops to add at both ends.
        View form = regionForm("13900003009", 1, "杭州东站")[1];
        HitchingDriverReleaseActivity release = HitchTest.last(host, HitchingDriverReleaseActivity.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_start_car_add).getVisibility());
        form.findViewById(R.id.btn_start_car_add).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), "湖滨银泰in77");   // not in the start's district
        // A stop outside the start's district is refused, and the toast names that district.
        assertEquals("请选择拱墅区管辖的地点", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The add button stays visible after the refusal, so another stop can still be picked.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_start_car_add).getVisibility());
        form.findViewById(R.id.btn_start_car_add).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), "杭州大厦");
        form.findViewById(R.id.btn_end_car_add).performClick();
        host.follow(800);
        pickPlace(release, HitchTest.last(host, InputDestinationActivity.class), "湖滨银泰in77");
        // Only the accepted stop is shown as the start stop.
        assertEquals("杭州大厦", ((TextView) form.findViewById(R.id.tv_start_car)).getText().toString());
        form.findViewById(R.id.tv_start_time).performClick();
        host.follow(300);
        HitchTest.confirmPicker(host, release);
        form.findViewById(R.id.cb_use_rule).performClick();
        form.findViewById(R.id.tv_confirm_release).performClick();
        host.follow(1500);
        assertTrue(release.isFinishing());
        CarpoolHandlers.Route route = null;
        for (CarpoolHandlers.Route r : server.state.carpool.routes.values()) {
            if (r.routeType == 3 && r.uid == server.state.usersByPhone.get("13900003009").uid) route = r;   // this driver's own
        }
        assertEquals("拱墅区", route.departure);
        assertEquals(2, route.peopleNum);                                     // the seats left as they were
        // The stops are saved as JSON text on the route. Each picked place appears under "info" on
        // its own side.
        assertTrue(route.depVias.contains("\"info\":\"杭州大厦\""));
        assertTrue(route.destVias.contains("\"info\":\"湖滨银泰in77\""));
    }
}
