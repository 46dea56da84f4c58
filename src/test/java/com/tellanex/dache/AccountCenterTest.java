/*
 * Robolectric tests that log a user in, open the "mine" tab's account screens and follow each
 * screen to the next against a local test server whose records the tests read and change directly.
 * Each test starts through AccountMineTest.loginToMine, then clicks views and calls host.follow to
 * advance time and pick up the activity that was started. The tests assert on both sides: the
 * texts and intent extras in the app, and the user's server-side fields. Every test shares the
 * server state taken in setUp, and tearDown logs out, so the next test starts signed out.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.account.Account;
import com.tellanex.dache.accountsafemodule.AccountAndSecurityActivity;
import com.tellanex.dache.accountsafemodule.BindTheThereActivity;
import com.tellanex.dache.accountsafemodule.CertificationSuccessfulActivity;
import com.tellanex.dache.accountsafemodule.NotificationCenterActivity;
import com.tellanex.dache.accountsafemodule.ChangePhoneActivity;
import com.tellanex.dache.accountsafemodule.PrivacySafeActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.accountsafemodule.SetLoginPassword;
import com.tellanex.dache.accountsafemodule.VerificationCodeActivity;
import com.tellanex.dache.activitys.ForgetPasswordActivity;
import com.tellanex.dache.activitys.MineDataActivity;
import com.tellanex.dache.activitys.ShowUserHeadActivity;
import com.tellanex.dache.activitys.SecurityCenterActivity;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.hitchingmodule.HitchOrderDetailsActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.server.CarpoolHandlers;
import com.tellanex.dache.server.State;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.setcentermodule.ProvisionsRuleActivity;
import com.tellanex.dache.utils.MyUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The "mine" tab's security center and privacy pages, and the forgotten password from the security settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    /**
     * One Host per test instance; its follow and launch calls drive every screen change in these
     * tests.
     */
    private final Host host = new Host();
    /**
     * Server-side records (users by phone, image and SMS codes, logins) that the tests read to get
     * codes and change to set up cases.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = Host.startServer().state;
        // Grants the app the phone-state permission before each test, so no screen is stopped by a
        // permission denial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() throws Exception {
        // Logs out and lets the logout settle for 300 ms, so the next test's loginToMine starts
        // from a signed-out app.
        Account.getInstance().loginOut();
        host.follow(300);
        // Clears this system property so a value set during one test does not carry into the next.
        System.clearProperty("gatewayauth.phone");
    }

    /**
     * Returns the last showing dialog in Robolectric's list of shown dialogs that contains viewId,
     * or null. The loop does not stop at the first match, so when an older dialog holding the same
     * view is still open, the newer one wins.
     */
    private static Dialog shown(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                found = d;
            }
        }
        return found;
    }

    /**
     * Measures and lays out the list at 1080x1920. Until a layout pass runs, the RecyclerView has
     * no child views, so getChildAt(0) would return null and the row could not be clicked.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void securityCenterShowsTheStatesAndOpensThePrivacyPages() throws Exception {
        // Each test uses its own phone number, so the users' server records do not collide between
        // tests.
        MainActivity main = AccountMineTest.loginToMine(host, "13900007001");
        SecurityCenterActivity center = (SecurityCenterActivity) AccountMineTest.openFromMine(host, main,
                R.id.rl_security_center);
        // A new user has no contact set and is not certified, so both rows show their default
        // texts.
        assertEquals("未设置", ((TextView) center.findViewById(R.id.tv_set_contact)).getText().toString());
        assertEquals(center.getString(R.string.real_name_unauthorized),
                ((TextView) center.findViewById(R.id.tv_certification)).getText().toString());

        // not certified yet: the real-name row opens the certification screen
        center.findViewById(R.id.rl_real_name).performClick();
        // The click goes to the certification screen only while the user is not certified; the
        // same row is clicked again below after the server record changes.
        assertTrue(host.follow(1000) instanceof RealNameCertificationActivity);

        center.findViewById(R.id.rl_location_safe).performClick();
        PrivacySafeActivity location = (PrivacySafeActivity) host.follow(1000);
        assertEquals(View.VISIBLE, location.findViewById(R.id.tv_seven_content).getVisibility());
        assertEquals(View.GONE, location.findViewById(R.id.tv_six_content).getVisibility());
        location.findViewById(R.id.tv_seven_content).performClick();
        ProvisionsRuleActivity rules = (ProvisionsRuleActivity) host.follow(1000);
        // The seventh item of the location page opens the rules screen, which loads the server's
        // privacy page.
        assertEquals(Host.server.baseUrl() + "/page/privacy",
                shadowOf((WebView) rules.findViewById(R.id.wb_rule)).getLastLoadedUrl());

        center.findViewById(R.id.rl_privacy_title).performClick();
        PrivacySafeActivity phone = (PrivacySafeActivity) host.follow(1000);
        // The same PrivacySafeActivity serves both rows: the "phone" extra selects the phone
        // variant, and its first item's text differs from the location variant's.
        assertEquals("phone", phone.getIntent().getStringExtra("phone"));
        assertFalse(((TextView) phone.findViewById(R.id.tv_one_content)).getText().toString()
                .equals(((TextView) location.findViewById(R.id.tv_one_content)).getText().toString()));

        // certified with a 15-digit card number: the row opens the certificate, which masks it
        State.User user = state.usersByPhone.get("13900007001");
        // Setting realName to 1 and filling the identity on the server is enough: the next click
        // reads the new state and opens the certificate instead.
        user.realName = 1;
        user.identity.put("id_name", "张三");
        user.identity.put("id_number", "330106900101123");
        center.findViewById(R.id.rl_real_name).performClick();
        CertificationSuccessfulActivity certificate = (CertificationSuccessfulActivity) host.follow(1000);
        // Only the first three and last two digits survive: 330106900101123 becomes "330 *** ****
        // **** **23".
        assertEquals("330 *** **** **** **23",
                ((TextView) certificate.findViewById(R.id.tv_account_id)).getText().toString());
    }

    @Test
    public void aForgottenPasswordIsSetAgainFromTheSecuritySettings() throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, "13900007002");
        State.User user = state.usersByPhone.get("13900007002");
        AccountAndSecurityActivity security = (AccountAndSecurityActivity) AccountMineTest.openFromMine(host, main,
                R.id.rl_account_security);
        security.findViewById(R.id.set_login_password).performClick();
        // Short follows are enough here because these steps only start screens and make no network
        // calls.
        SetLoginPassword set = (SetLoginPassword) host.follow(300);
        set.findViewById(R.id.tv_forget_password).performClick();
        ChangePhoneActivity change = (ChangePhoneActivity) host.follow(300);
        // The phone is masked: 13900007002 keeps "139" and "002" with five asterisks between them.
        assertTrue(((TextView) change.findViewById(R.id.tv_user_phone)).getText().toString().endsWith("139*****002"));

        // Clearing the image codes leaves exactly one code after the confirm click, the one issued
        // for this request, which the next lines read with iterator().next().
        state.imageCodes.clear();
        change.findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
        Dialog captcha = shown(R.id.edit_verfication);
        assertNotNull(captcha);
        ((EditText) captcha.findViewById(R.id.edit_verfication)).setText(state.imageCodes.values().iterator().next());
        // Entering the captcha text is enough to move on to the SMS screen; no button is clicked.
        VerificationCodeActivity sms = (VerificationCodeActivity) host.follow(1000);
        // The extra carries the value the change-phone screen sets for this path, which the later
        // screens read.
        assertEquals(112, sms.getIntent().getIntExtra(ChangePhoneActivity.CHANGE_PHONE_NUMBER, 0));

        ((EditText) sms.findViewById(R.id.edit_verification)).setText(state.smsCodes.get("13900007002"));
        // As with the captcha, typing the server's SMS code for this phone opens the new-password
        // screen.
        ForgetPasswordActivity forget = (ForgetPasswordActivity) host.follow(1000);
        ((EditText) forget.findViewById(R.id.et_input_password)).setText("brandnew9");
        forget.findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
        // The server stores the password MD5-hashed twice, so the expected value is getMD5Str
        // applied to getMD5Str of "brandnew9".
        assertEquals(MyUtils.getMD5Str(MyUtils.getMD5Str("brandnew9")), user.password);

        // each screen of the way closes on the one after it
        AccountMineTest.deliverResult(host, sms, forget);
        // Results go back in the reverse order of opening: each screen gets the result of the one
        // it started, and closes in turn.
        AccountMineTest.deliverResult(host, change, sms);
        AccountMineTest.deliverResult(host, set, change);
        assertTrue(set.isFinishing());
    }

    /**
     * Count of notifications stored in the local database, treating a null list as 0.
     */
    private static int stored() {
        return DBManager.getInstance().getNotification() == null ? 0 : DBManager.getInstance().getNotification().size();
    }

    /** Steps on until the app's MQTT client is connected and subscribed to the user's topic. */
    private void awaitConnected() throws Exception {
        // Waits at most 30 steps of 300 ms for the client to connect; the assert below fails the
        // test if it never does.
        for (int i = 0; i < 30 && !MyMqttService.isMqttConnectedStateBoolean(); i++) {
            host.follow(300);
        }
        assertTrue(MyMqttService.isMqttConnectedStateBoolean());
        // The extra 500 ms lets the subscription follow the connection before any push is sent.
        host.follow(500);
    }

    /** Steps on until the push, which comes over the broker in real time, is stored. */
    private void awaitStored(int count) throws Exception {
        // Waits at most 20 steps of 300 ms; the extra step after the loop, with the exact-count
        // assert, also catches a push that was stored twice.
        for (int i = 0; i < 20 && stored() < count; i++) {
            host.follow(300);
        }
        host.follow(300);
        assertEquals(count, stored());
    }

    @Test
    public void aDriversInvitationIsListedInTheNotificationCenterAndOpensTheMap() throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, "13900007003");
        State.User user = state.usersByPhone.get("13900007003");
        // The notification table outlives each test, so it is emptied for the list to start at 0.
        DBManager.getInstance().clearNotification();
        NotificationCenterActivity center = (NotificationCenterActivity) AccountMineTest.openFromMine(host, main,
                R.id.title_right);
        RecyclerView list = center.findViewById(R.id.ry_center);
        assertEquals(0, list.getAdapter().getItemCount());

        // The client is subscribed before the invitation is sent, so the push is only awaited once
        // it can be received.
        awaitConnected();
        CarpoolHandlers.Route trip = HitchTest.publishedTrip(host, user.phone);
        // The invitation id is kept to check it against the map screen's extras.
        long invite = CarpoolHandlers.inviteUser(Host.server, trip.id);   // pushed SFC_PASSENGER_INVITE_INFO
        awaitStored(1);
        assertEquals(1, list.getAdapter().getItemCount());

        layout(list);
        // Clicking the stored invitation opens the map with its trip type and invitation id.
        list.getChildAt(0).performClick();
        OnMapActivity map = (OnMapActivity) host.follow(1000);
        assertEquals(0, map.getIntent().getIntExtra("tripType", -1));
        // inviteID is read as an int and compared with the long the server returned.
        assertEquals(invite, map.getIntent().getIntExtra("inviteID", 0));

        // The clear button empties both the list on screen and the stored notifications.
        center.findViewById(R.id.tv_qk).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, stored());

        // a push after clearing is listed again
        CarpoolHandlers.inviteUser(Host.server, trip.id);
        // Sending again to the same trip shows that clearing does not block later pushes.
        awaitStored(1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anExpiredTokenOnTheInvitationAsksToLogInAgain() throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, "13900007004");
        State.User user = state.usersByPhone.get("13900007004");
        awaitConnected();
        CarpoolHandlers.Route trip = HitchTest.publishedTrip(host, user.phone);
        CarpoolHandlers.inviteUser(Host.server, trip.id);
        awaitStored(1);
        NotificationCenterActivity center = (NotificationCenterActivity) AccountMineTest.openFromMine(host, main,
                R.id.title_right);
        RecyclerView list = center.findViewById(R.id.ry_center);

        // Logging the user in again on the server makes the token the app holds unknown, so the
        // app's next request is refused.
        state.login(user);   // signed in on another phone: this one's token is no longer known
        layout(list);
        list.getChildAt(0).performClick();
        OnMapActivity map = (OnMapActivity) host.follow(1000);
        // The re-login prompt is the dialog that holds tv_confirm_btn.
        Dialog prompt = shown(R.id.tv_confirm_btn);
        assertNotNull(prompt);
        assertEquals(map.getString(R.string.known_the_btn_to_login_no),
                ((TextView) prompt.findViewById(R.id.tv_pro_content)).getText().toString());
        // The refused request has already logged the app out before the user answers the prompt.
        assertFalse(RequestManager.getInstance().isLogin());

        prompt.findViewById(R.id.tv_confirm_btn).performClick();
        Activity next = host.follow(500);
        assertTrue(next instanceof LoginActivity);
        // Confirming opens the login screen and closes the map screen behind it.
        assertTrue(map.isFinishing());
    }

    @Test
    public void anExpiredTokenOnAFinishedHitchTripsDetailsAsksToLogInAgain() throws Exception {
        AccountMineTest.loginToMine(host, "13900007005");
        // The second server login makes the details screen's first request use an unknown token.
        state.login(state.usersByPhone.get("13900007005"));
        // the row of a finished hitch trip, as the trip list hands it to the details screen
        OrderListBean.DataBean.ListBean row = new Gson().fromJson("{\"is_sfc\":1,\"order\":{\"id\":5,\"orderId\":6,"
                + "\"state\":8,\"departure\":\"武林广场\",\"destination\":\"杭州东站\"}}", OrderListBean.DataBean.ListBean.class);
        // The details screen is started directly with the passenger source type and the serialized
        // row, as the trip list would start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HitchOrderDetailsActivity.class);
        intent.putExtra(HitchOrderDetailsActivity.ORDER_SOURCE_TYPE, HitchOrderDetailsActivity.PASSENGER_INFO_TYPE);
        intent.putExtra("orderInfo", row);
        host.launch(HitchOrderDetailsActivity.class, intent);
        host.follow(1000);
        // The prompt appears on opening, without any click, and the app is logged out.
        assertNotNull(shown(R.id.tv_confirm_btn));
        assertFalse(RequestManager.getInstance().isLogin());
    }

    @Test
    public void alipayBindingStopsAtTheAuthorisationAndABindingWithoutANameAsksForOne() throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, "13900007006");
        State.User user = state.usersByPhone.get("13900007006");
        AccountAndSecurityActivity security = (AccountAndSecurityActivity) AccountMineTest.openFromMine(host, main,
                R.id.rl_account_security);
        security.findViewById(R.id.bind_account).performClick();
        BindTheThereActivity bind = (BindTheThereActivity) host.follow(1000);
        TextView alipay = bind.findViewById(R.id.tv_aliy);
        TextView weChat = bind.findViewById(R.id.tv_wachat_status);
        assertEquals(bind.getString(R.string.info_unbounded), alipay.getText().toString());
        assertEquals(bind.getString(R.string.info_unbounded), weChat.getText().toString());

        // With WeChat not installed no activity comes back, so follow returns null.
        bind.findViewById(R.id.ll_weixin).performClick();        // WeChat is not installed: nothing comes back
        assertNull(host.follow(1000));
        // no Alipay app either: the served SDK's authorisation answers 4000, so nothing is bound
        bind.findViewById(R.id.ll_aliy).performClick();
        // Waits at most ten steps of 300 ms for the failure toast to appear.
        for (int i = 0; i < 10 && !bind.getString(R.string.bind_failure).equals(ShadowToast.getTextOfLatestToast()); i++) {
            host.follow(300);
        }
        assertEquals(bind.getString(R.string.bind_failure), ShadowToast.getTextOfLatestToast());
        // After the failed authorisation the server's Alipay account stays empty and the row still
        // shows unbound.
        assertEquals("", user.accountAli);
        assertEquals(bind.getString(R.string.info_unbounded), alipay.getText().toString());

        // an account bound earlier without a name: the profile's Alipay row asks for the name
        user.accountAli = "2088000000000123";
        // Opening the profile after the server change shows the account as bound.
        MineDataActivity mine = (MineDataActivity) AccountMineTest.openFromMine(host, main, R.id.iv_head);
        assertEquals(mine.getString(R.string.info_bounded), ((TextView) mine.findViewById(R.id.tv_aliy)).getText().toString());
        mine.findViewById(R.id.ll_aliy).performClick();
        // An account with no nickname makes the row open the name dialog instead of showing the
        // name.
        Dialog name = shown(R.id.et_ali_name);
        assertNotNull(name);
        ((EditText) name.findViewById(R.id.et_ali_name)).setText("张 三");
        name.findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
        // The space typed into the name is dropped before it is sent: "张 三" is stored as "张三".
        assertEquals("张三", user.nicknameAli);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_alipay_desc)).getText().toString());
        // Once a name is stored the row is disabled, so the dialog cannot open again.
        assertFalse(mine.findViewById(R.id.ll_aliy).isEnabled());
    }

    @Test
    public void aNewAvatarFromTheAlbumIsUploadedToBosAndBecomesTheHeadImage() throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, "13900007007");
        State.User user = state.usersByPhone.get("13900007007");
        MineDataActivity mine = (MineDataActivity) AccountMineTest.openFromMine(host, main, R.id.iv_head);
        mine.findViewById(R.id.iv_header).performClick();
        ShowUserHeadActivity head = (ShowUserHeadActivity) host.follow(500);
        head.findViewById(R.id.tv_change_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_select_photo).performClick();
        Intent pick = shadowOf(head).getNextStartedActivity();
        // Choosing "select photo" starts a pick intent, which the test answers itself below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        host.follow(300);

        // the gallery app hands back the picked photo
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // Writes a 200x200 JPEG with the JVM's ImageIO, which runs here because Robolectric tests
        // run on the desktop JVM.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 200,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Hands back the picked file's URI as the pick result, so the head screen can produce the
        // new head file.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.follow(300);
        AccountMineTest.deliverResult(host, mine, head);
        // The head screen returns the local path of the new head image, which must exist as a
        // file.
        String newHead = shadowOf(head).getResultIntent().getStringExtra("newHeadPath");
        assertTrue(new File(newHead).isFile());

        // the photo goes to BOS (the stand-in, by the dache.bos setting); its address becomes the head image
        for (int i = 0; i < 30 && user.headImg.isEmpty(); i++) {
            // Each step gives the upload and profile update 300 ms, for at most 30 steps.
            host.follow(300);
        }
        // The head image is a server address under /v1/, where the uploaded file is served.
        assertTrue(user.headImg.startsWith(Host.server.baseUrl() + "/v1/"));
        try (InputStream in = new URL(user.headImg).openStream()) {
            // Downloading the address returns the same bytes as the local file, so the upload did
            // not change the file.
            assertArrayEquals(Files.readAllBytes(new File(newHead).toPath()), in.readAllBytes());
        }
        // the profile closed again before its user info, with the head image, comes back
        Robolectric.buildActivity(MineDataActivity.class).create().start().resume().pause().stop().destroy();
        // No assertion follows: this step only checks that the profile's late answer, arriving
        // after the screen is destroyed, throws nothing.
        host.follow(1000);
    }
}
