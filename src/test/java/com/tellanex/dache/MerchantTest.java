package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.activitys.RebateQRActivity;
import com.tellanex.dache.businessmodule.BusinessCenterActivity;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.businessmodule.BussinessNoPassActivity;
import com.tellanex.dache.businessmodule.FreeCarBackActivity;
import com.tellanex.dache.businessmodule.FreeCarOpenActivity;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.MerchantHandlers;
import com.tellanex.dache.server.RideHandlers;
import com.tellanex.dache.server.State;
import com.tellanex.dache.taxi.TaxiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** Merchant jobs: certification, audit state, business center, store pages, rebate and reimbursement. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    private final Host host = new Host();
    private Application app;
    private BackendStandIn server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh user whose number starts with 1370000.
        phone = loginAsNewUser(host, server, "1370000");
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so its properties and login do not leak.
        endMerchantSession(host, server);
    }

    // ---- helpers (MerchantUploadTest uses them too) ----

    /** Logs in by one tap as a new user whose number starts with the prefix; the number. */
    static String loginAsNewUser(Host host, BackendStandIn server, String prefix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted up front for the flows that scan or pick
        // images.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        String phone = prefix + (1000 + (int) (server.state.ids.incrementAndGet() % 9000));
        LoginTest.oneTapLogin(host, phone);
        // Fails fast if the one-tap login did not leave a session.
        assertTrue(RequestManager.getInstance().isLogin());
        return phone;
    }

    /** Ends a test's session: its settings cleared, payments unpaid again, the app's own log-out. */
    static void endMerchantSession(Host host, BackendStandIn server) throws Exception {
        System.clearProperty("gatewayauth.phone");
        System.clearProperty("zxing.capture.text");
        // Back to the default in which payments are recorded but stay unpaid. One test turns it
        // on.
        server.state.paymentsPaid = false;
        VoiceOrderTest.endSession(host);
    }

    private State.User me() {
        return server.state.usersByPhone.get(phone);
    }

    /** A merchant of this user, approved by the back office, with a store at a place. */
    static MerchantHandlers.Merchant approvedMerchant(BackendStandIn server, String phone, String name) {
        MerchantHandlers.Merchant m = MerchantHandlers.of(server, server.state.usersByPhone.get(phone));
        m.status = 2;
        m.name = name;
        m.phone = phone;
        // The store id comes from the same counter as the phone numbers, so it does not repeat
        // within the JVM.
        m.storeId = (int) server.state.ids.incrementAndGet();
        // The same coordinates as Host.POSITION, so the store sits at the device's reported place.
        m.lat = 30.2741;
        m.lng = 120.1551;
        m.addressAlias = "文三数字生活街区";
        m.addressName = "西湖区";
        // Approves the application in the back office, after the fields above are set.
        MerchantHandlers.review(server, phone, true);
        return m;
    }

    static Map<String, Object> album(String url, int sort) {
        Map<String, Object> a = new java.util.LinkedHashMap<>();
        a.put("img_url", url);
        a.put("sort", sort);
        return a;
    }

    private static Map<String, Object> tier(String fen, String percent) {
        // One rebate tier: a spend threshold in fen and the percent returned once it is reached.
        Map<String, Object> t = new java.util.LinkedHashMap<>();
        t.put("suffice_cash", fen);
        t.put("discount_percent", percent);
        return t;
    }

    /** The last screen of the class that the host has started. */
    static <T extends Activity> T last(Host host, Class<T> cls) {
        // Scans from newest to oldest, so a screen opened more than once returns its latest
        // instance. Returns null if none matches.
        for (int i = host.activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(host.activities.get(i))) {
                return cls.cast(host.activities.get(i));
            }
        }
        return null;
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    private void deliver(Activity caller, Activity callee) {
        // Robolectric does not route a finished activity's result back by itself. The callee's own
        // intent tells the caller which startActivityForResult it answers.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    /** A POST of the passenger's app to the stand-in, as a signed request's "data". */
    static String post(String path, String token, String data) throws Exception {
        // Sends the body as {"data": ...} with the User-Token header. A status of 400 or more
        // makes getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("User-Token", token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole body in one piece.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** Another passenger rides to the store; the trip ends and gives the order id. */
    private long endedRideTo(int storeId) throws Exception {
        // The passenger's phone is derived from the store id. For example, store 42 gives 1340000
        // + (1000 + 42 % 9000) = 13400001042.
        State.User passenger = server.state.userFor("1340000" + (1000 + storeId % 9000));
        String token = server.state.login(passenger);
        String reply = post("/v1/passenger/order/start", token, "{\"start_lat\":30.2741,\"start_lon\":120.1551,"
                + "\"end_lat\":30.2811,\"end_lon\":120.1321,\"service_type\":1,\"merchant_id\":" + storeId + "}");
        long id = 0;
        // Takes the passenger's ride still in WAITING. If there were several, the last one
        // iterated wins.
        for (RideHandlers.Ride r : server.state.rides.values()) {
            if (r.uid == passenger.uid && r.state == RideHandlers.WAITING) id = r.id;
        }
        // The reply is the failure message if no waiting ride was created.
        assertTrue(reply, id > 0);
        while (RideHandlers.advance(server, id) != RideHandlers.ENDED) {
            // the driver takes the trip on to its end
        }
        return id;
    }

    // ---- certification and audit state ----

    @Test
    public void claimingAStoreFillsTheFormAndConfirmStopsWithoutAddressOrLicence() throws Exception {
        com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean.DataBean.RedinfoBean red =
                new com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean.DataBean.RedinfoBean();
        // The certification screen is given a red-packet bean with id 6. Its store's name and
        // address are then filled in, as checked below.
        red.setId(6);
        Intent intent = new Intent(app, BusinessCertificationActivity.class).putExtra("redBusiness", red);
        BusinessCertificationActivity cert = host.launch(BusinessCertificationActivity.class, intent);
        host.follow(1000);
        assertEquals("杭州大厦", ((EditText) cert.findViewById(R.id.et_name_content)).getText().toString());
        TextView address = cert.findViewById(R.id.tv_address_content);
        assertFalse(address.getText().toString().isEmpty());
        ((EditText) cert.findViewById(R.id.et_phone_content)).setText("0571-88888888");
        // With the phone typed in, the confirm button is enabled even though no licence was
        // uploaded.
        assertTrue(cert.findViewById(R.id.tv_certification_confirm).isEnabled());
        cert.findViewById(R.id.tv_certification_confirm).performClick();
        host.follow(300);
        // Confirm stops at the toast about the missing business licence.
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // Nothing was submitted: the merchant's status is still 0.
        assertEquals(0, MerchantHandlers.of(server, me()).status);
    }

    @Test
    public void rejectedApplicationShowsItsReasonsAndLeadsBackToCertification() throws Exception {
        MerchantHandlers.Merchant m = MerchantHandlers.of(server, me());
        m.status = 2;
        // A negative review with two reasons, which the no-pass screen later lists one per row.
        MerchantHandlers.review(server, phone, false, "营业执照不清晰", "店铺地址与执照不符");
        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class).putExtra("state", 3));
        host.follow(800);
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_audit_failure).getVisibility());
        assertNotNull(VoiceOrderTest.withText(center.findViewById(R.id.ll_audit_failure), "审核未通过"));
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "出行券");
        // While the audit is failed, the travel-voucher entry only shows a toast.
        assertEquals(center.getString(R.string.no_audit_walk_securities), ShadowToast.getTextOfLatestToast());
        host.follow(100);
        center.findViewById(R.id.tv_check_reason).performClick();
        host.follow(800);
        BussinessNoPassActivity noPass = last(host, BussinessNoPassActivity.class);
        assertNotNull(noPass);
        assertEquals(View.VISIBLE, noPass.findViewById(R.id.rl_audit_failure).getVisibility());
        ViewGroup reasons = noPass.findViewById(R.id.ll_examine_failed);
        // Two reasons give two rows.
        assertEquals(2, reasons.getChildCount());
        assertNotNull(VoiceOrderTest.withText(reasons, "店铺地址与执照不符"));
        noPass.findViewById(R.id.tv_resubmit).performClick();
        host.follow(300);
        assertNotNull(last(host, BusinessCertificationActivity.class));
        // Resubmitting opens the certification form and closes the no-pass screen.
        assertTrue(noPass.isFinishing());
    }

    // ---- business center and store ----

    @Test
    public void homeListsTheStoreAndTheCenterFromMineShowsItsPublicPageGoingByTaxi() throws Exception {
        MerchantHandlers.Merchant m = approvedMerchant(server, phone, "小杨生煎");
        m.desc = "现包现煎";
        m.album.add(album(server.baseUrl() + "/icon/a1.png", 1));
        // Marks the user real-named, which the business-center entry in Mine needs.
        me().realName = 1;
        // Opens the main screen on its Mine tab.
        MainActivity main = WalletTest.mainTab(host, R.id.ll_mine);
        android.support.v7.widget.RecyclerView home = main.findViewById(R.id.scrollingcontent_recycler_view);
        // The list is measured and laid out at 1080 by 8000 so that its rows are bound before the
        // text search.
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 1080, 8000);
        assertNotNull(VoiceOrderTest.withText(home, "小杨生煎")); // the home list's stores
        BusinessCenterActivity center = (BusinessCenterActivity) AccountMineTest.openFromMine(host, main,
                R.id.rl_business_center); // real-named, certification fee paid
        assertEquals("小杨生煎", ((TextView) center.findViewById(R.id.tv_shop_name)).getText().toString());
        // A new store starts with 0 on this counter.
        assertEquals("0", ((TextView) center.findViewById(R.id.tv_left)).getText().toString());
        center.findViewById(R.id.rl_shop).performClick();
        host.follow(800);
        StoreShowInfoActivity show = last(host, StoreShowInfoActivity.class);
        assertNotNull(show);
        assertEquals("现包现煎", ((TextView) show.findViewById(R.id.tv_shop_content)).getText().toString());
        assertEquals(View.GONE, show.findViewById(R.id.tv_no_pass).getVisibility());
        show.findViewById(R.id.tv_go_store).performClick();
        host.follow(300);
        TaxiActivity taxi = last(host, TaxiActivity.class);
        assertNotNull(taxi);
        // Going to the store opens the taxi screen with an orderEnter extra.
        assertNotNull(taxi.getIntent().getSerializableExtra("orderEnter"));
    }

    // ---- rebate and reimbursement ----

    @Test
    public void scanningThePassengersQrAndPayingTheRebateStaysUnpaid() throws Exception {
        MerchantHandlers.Merchant m = approvedMerchant(server, phone, "返利小店");
        // An open rebate offer with two tiers, valid for one more day. untilAt is in seconds.
        m.freeType = 1;
        m.isOpen = 1;
        m.untilAt = System.currentTimeMillis() / 1000 + 86400;
        m.rebate.add(tier("10000", "5"));
        m.rebate.add(tier("20000", "10"));
        // The passenger's finished trip, whose order the rebate is paid for.
        long order = endedRideTo(m.storeId);
        // Set before the scan so that the capture screen yields this text: the rebate URL with the
        // order and the store.
        System.setProperty("zxing.capture.text", server.baseUrl() + "/rebate?order=" + order + "&store=" + m.storeId);

        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "消费返利");
        host.follow(500);
        FreeCarOpenActivity open = last(host, FreeCarOpenActivity.class);
        assertNotNull(open);
        open.findViewById(R.id.iv_qr).performClick();
        host.follow(300);
        // Hands the capture screen's result back to the rebate screen, which then loads the order.
        deliver(open, last(host, com.yzq.zxinglibrary.android.CaptureActivity.class));
        host.follow(800);
        assertEquals(String.valueOf(order), ((TextView) open.findViewById(R.id.tv_order_qr)).getText().toString());
        ((EditText) open.findViewById(R.id.et_consume_number)).setText("250");
        // Typed amounts are in yuan and tiers in fen. 250 yuan = 25000 fen, which passes the 20000
        // tier, so 10%. 50 yuan passes no tier, so 0% and the return is hidden. 150 yuan = 15000
        // fen, so 5%, and 150 × 5% = 7.5 yuan.
        assertEquals("10%", ((TextView) open.findViewById(R.id.tv_proportion)).getText().toString());
        ((EditText) open.findViewById(R.id.et_consume_number)).setText("50"); // below the lowest tier
        assertEquals("0%", ((TextView) open.findViewById(R.id.tv_proportion)).getText().toString());
        assertEquals(View.INVISIBLE, open.findViewById(R.id.rl_back_yuan).getVisibility());
        ((EditText) open.findViewById(R.id.et_consume_number)).setText("150");
        assertEquals("5%", ((TextView) open.findViewById(R.id.tv_proportion)).getText().toString());
        assertEquals("7.5", ((TextView) open.findViewById(R.id.tv_back_yuan)).getText().toString());
        open.findViewById(R.id.tv_to_edit).performClick();
        host.follow(300);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The pay dialog's title shows the same 7.5 yuan.
        assertEquals("7.5", ((TextView) pay.findViewById(R.id.tv_dialog_title)).getText().toString());
        VoiceOrderTest.tapLabel(pay.getWindow().getDecorView(), "支付宝支付");
        pay.findViewById(R.id.tv_to_pay).performClick();
        host.follow(1500);
        Map<String, Object> last = me().payments.get(me().payments.size() - 1);
        assertEquals("rebate", last.get("what"));
        // Stored in fen: 7.5 yuan is 750. It stays unpaid because paymentsPaid is false.
        assertEquals(750, last.get("amount"));
        assertEquals(Boolean.FALSE, last.get("paid"));
    }

    @Test
    public void theRebateCodeArrivingAfterItsScreenClosedIsDropped() throws Exception {
        MerchantHandlers.Merchant m = approvedMerchant(server, phone, "返利码店");
        // The user starts a trip to the store directly, and the loop below takes its id.
        post("/v1/passenger/order/start", me().token, "{\"start_lat\":30.2741,\"start_lon\":120.1551,"
                + "\"end_lat\":30.2811,\"end_lon\":120.1321,\"service_type\":1,\"merchant_id\":" + m.storeId + "}");
        OrderListBean.DataBean.ListBean.OrderBean order = new OrderListBean.DataBean.ListBean.OrderBean();
        for (RideHandlers.Ride r : server.state.rides.values()) {
            if (r.uid == me().uid) order.setId(r.id);
        }
        order.setMerchant_id(m.storeId);
        OrderListBean.DataBean.ListBean item = new OrderListBean.DataBean.ListBean();
        item.setOrder(order);
        // the user closes the code's screen before its answer comes back
        Robolectric.buildActivity(RebateQRActivity.class, new Intent(app, RebateQRActivity.class)
                .putExtra(RebateQRActivity.STORE_QR, item)).create().start().resume().pause().stop().destroy();
        host.follow(800);
    }

    @Test
    public void settingUpAFareReimbursementWithADecimalLimitOpensIt() throws Exception {
        MerchantHandlers.Merchant m = approvedMerchant(server, phone, "报销小店");
        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        // With freeType left unset, the same label opens FreeCarBackActivity instead of
        // FreeCarOpenActivity.
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "消费返利");
        host.follow(500);
        FreeCarBackActivity back = last(host, FreeCarBackActivity.class);
        assertNotNull(back);
        back.findViewById(R.id.tv_car_pay).performClick();
        host.follow(100);
        back.findViewById(R.id.tv_add_rule_back).performClick();
        host.follow(100);
        android.app.Dialog limit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.et_left)).setText("30.5");
        // The limit typed as 30.5 yuan is stored as 3050 fen, as checked at the end.
        limit.findViewById(R.id.tv_confirm).performClick();
        host.follow(100);
        back.findViewById(R.id.rl_over_time).performClick();
        host.follow(300);
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment) back
                .getSupportFragmentManager().findFragmentByTag("ReserveTimePicker");
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        host.follow(300);
        back.findViewById(R.id.tv_switch).performClick();
        host.follow(100);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        host.follow(800);
        assertEquals(1, m.isOpen);
        assertEquals(2, m.freeType);
        assertEquals("3050", m.recoup.get("suffice_cash"));
        assertTrue(m.untilAt > System.currentTimeMillis() / 1000);
    }

    // ---- travel vouchers ----

    @Test
    public void travelVouchersGoToAPhoneAndTheirTopUpStaysUnpaid() throws Exception {
        MerchantHandlers.Merchant m = approvedMerchant(server, phone, "券多多");
        // 5000 fen is shown as 50.00 yuan.
        m.travelBalance = 5000;
        BusinessCenterActivity center = host.launch(BusinessCenterActivity.class,
                new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "出行券");
        host.follow(800);
        Activity stamps = last(host, com.tellanex.dache.businessmodule.WalkingStampsActivity.class);
        assertEquals("50.00", ((TextView) stamps.findViewById(R.id.tv_available_number)).getText().toString());
        ((EditText) stamps.findViewById(R.id.et_consume_number)).setText("13911112222");
        ((EditText) stamps.findViewById(R.id.et_one_credit)).setText("10");
        ((EditText) stamps.findViewById(R.id.et_number)).setText("3");
        ((EditText) stamps.findViewById(R.id.et_add_note)).setText("欢迎再来");
        // Three vouchers of 10 yuan to one phone cost 3000 fen, so 5000 - 3000 = 2000 remain.
        stamps.findViewById(R.id.tv_to_edit).performClick();
        host.follow(800);
        assertEquals(2000, m.travelBalance);
        State.User friend = server.state.usersByPhone.get("13911112222");
        int given = 0;
        for (Map<String, Object> c : friend.coupons) {
            // issuerId is compared through Integer.valueOf(...).equals, so an int value and a
            // boxed Integer match.
            if (Integer.valueOf(m.storeId).equals(c.get("issuerId"))) given++;
        }
        assertEquals(3, given);

        Activity recharge = host.launch(com.tellanex.dache.businessmodule.WalkingRechargeActivity.class,
                new Intent(app, com.tellanex.dache.businessmodule.WalkingRechargeActivity.class));
        host.follow(800);
        recharge.findViewById(R.id.tv_to_pay).performClick();
        // Paying before the terms are ticked only shows a toast.
        assertEquals("请先阅读服务条款", ShadowToast.getTextOfLatestToast());
        host.follow(100);
        recharge.findViewById(R.id.ll_select).performClick();
        host.follow(100);
        recharge.findViewById(R.id.tv_to_pay).performClick();
        host.follow(100);
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Recharge amount is 100.00 yuan.
        assertEquals("100.00", ((TextView) pay.findViewById(R.id.tv_dialog_title)).getText().toString());
        VoiceOrderTest.tapLabel(pay.getWindow().getDecorView(), "支付宝支付");
        pay.findViewById(R.id.tv_to_pay).performClick();
        host.follow(800);
        Map<String, Object> last = me().payments.get(me().payments.size() - 1);
        assertEquals("travel", last.get("what"));
        assertEquals(Boolean.FALSE, last.get("paid"));
        // The unpaid top-up leaves the balance at 2000.
        assertEquals(2000, m.travelBalance);

        // The center is still open, so its entry is tapped again for a second issue.
        VoiceOrderTest.tapLabel(center.getWindow().getDecorView(), "出行券");
        host.follow(800);
        stamps = last(host, com.tellanex.dache.businessmodule.WalkingStampsActivity.class);
        ((EditText) stamps.findViewById(R.id.et_consume_number)).setText("13911112222");
        ((EditText) stamps.findViewById(R.id.et_one_credit)).setText("0.29");
        ((EditText) stamps.findViewById(R.id.et_number)).setText("1");
        // One voucher of 0.29 yuan is 29 fen, so 2000 - 29 = 1971.
        stamps.findViewById(R.id.tv_to_edit).performClick();
        host.follow(800);
        assertEquals(1971, m.travelBalance);
    }

    // ---- red-packet ads ----

    @Test
    public void aRejectedAdShowsItsRemarkAndIsReEditedBackIntoReview() throws Exception {
        approvedMerchant(server, phone, "红包铺");
        // Payments go through here, so the ad is added as paid.
        server.state.paymentsPaid = true;
        String reply = post("/v1/merchant/ads/add", me().token, "{\"send_type\":1,\"pay_type\":2,\"grant_num\":10,"
                + "\"grant_total\":5000.0,\"grant_in\":3,\"ads_slogan\":\"开业大吉\",\"trick_img\":\""
                + server.baseUrl() + "/icon/bg.png\",\"address_alias\":\"武林广场\",\"address_name\":\"下城区\","
                + "\"address_latitude\":30.27,\"address_longitude\":120.16,\"const_range\":3000}");
        assertTrue(reply, reply.contains("\"ret\":200"));
        Map<String, Object> ad = MerchantHandlers.of(server, me()).ads.get(0);
        int adId = (int) ad.get("id");
        // Rejects the ad with the given remark, which the details screen shows after its prefix.
        MerchantHandlers.reviewAd(server, phone, adId, false, "广告语含违规词");
        Activity details = host.launch(com.tellanex.dache.businessmodule.BusinessDeailsActivity.class,
                new Intent(app, com.tellanex.dache.businessmodule.BusinessDeailsActivity.class).putExtra("adId", adId));
        host.follow(800);
        assertEquals("审核未通过：广告语含违规词",
                ((TextView) details.findViewById(R.id.tv_nopass)).getText().toString());
        details.findViewById(R.id.tv_to_edit).performClick();
        host.follow(500);
        Activity edit = last(host, com.tellanex.dache.businessmodule.ReEditActivity.class);
        assertNotNull(edit);
        ((EditText) edit.findViewById(R.id.edit_input_title)).setText("开业大吉，全场八折");
        // Re-submitting the edited slogan updates the same ad map that the checks below read.
        edit.findViewById(R.id.tv_re_edit).performClick();
        host.follow(800);
        // The edited ad is back in review, with audit status 1.
        assertEquals(1, ad.get("audit_status"));
        assertEquals("开业大吉，全场八折", ad.get("ads_slogan"));
    }
}
