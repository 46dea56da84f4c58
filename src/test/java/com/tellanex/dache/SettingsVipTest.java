/*
 * Robolectric tests that log in a new user for each test, open the settings or super VIP screen
 * from the mine tab, and check both the screens and the state held by the BackendStandIn server.
 * setUp starts the server and logs in through WalletTest.login, and fromMine reaches a screen
 * through WalletTest.mainTab. The tests cover the voice switch and where it is saved, cache
 * clearing, the rule and about pages, the JavaScript bridge's share dialog, and a super VIP order
 * that ends up recorded but unpaid.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tellanex.dache.beans.VoiceBean;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.State;
import com.tellanex.dache.setcentermodule.ProvisionsRuleActivity;
import com.tellanex.dache.setcentermodule.SetCenterActivity;
import com.tellanex.dache.supervipmodule.SuperVipActivity;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.webmodule.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Map;

/** Settings (voice, cache, rule pages, web page bridge) and super VIP, reached from the "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsVipTest {

    /**
     * Static, so the count carries across the new instance JUnit makes for each test, and each
     * test logs in with a different number: 13712340001, then 13712340002, and so on.
     */
    private static int phones;
    private final Host host = new Host();
    private BackendStandIn server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // The 1371234 prefix keeps these numbers apart from WalletTest's 1391234 ones, so no user
        // is shared between the two classes.
        user = WalletTest.login(host, "1371234" + String.format("%04d", ++phones));
    }

    @After
    public void tearDown() {
        // Clears gatewayauth.phone so the property does not carry into the next test run in the
        // same JVM.
        System.clearProperty("gatewayauth.phone");
    }

    /**
     * Finds the fragment that is added, not hidden and placed in main_container, clicks the given
     * row in its view, and returns the Activity that host.follow(1500) gives.
     */
    private Activity fromMine(int row) throws Exception {
        MainActivity main = WalletTest.mainTab(host, R.id.ll_mine);
        Fragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If more than one fragment matches, the last one wins; if none matches, mine stays
            // null and the click below throws a NullPointerException.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_container) {
                mine = f;
            }
        }
        mine.getView().findViewById(row).performClick();
        return host.follow(1500);
    }

    @Test
    public void settingsSwitchVoiceClearCacheAndOpenTheRulePages() throws Exception {
        Activity set = fromMine(R.id.rl_set);
        assertTrue(set instanceof SetCenterActivity);
        SwitchCompat voice = set.findViewById(R.id.switch_sound);
        boolean was = voice.isChecked();
        // The switch must open in the state held in Constants.isOpenVoice.
        assertEquals(Constants.isOpenVoice, was);
        voice.performClick();
        assertEquals(!was, Constants.isOpenVoice);
        // The new state is also saved as a VoiceBean under "VOICE_SET". For example, if was is
        // false, the click turns voice on and the saved isOpenVoice must be 1.
        assertEquals(was ? 0 : 1, ((VoiceBean) SerializeUtils.readServiceListFromFile("VOICE_SET")).getIsOpenVoice());

        set.findViewById(R.id.rl_clear_cache).performClick();
        // The progress view shows as soon as the row is tapped, before any clearing has finished.
        assertEquals(View.VISIBLE, set.findViewById(R.id.cache_progress).getVisibility());
        // A real-time sleep rather than only host.follow, so the wait also covers clearing that
        // runs on wall-clock time; the size label must then read "0 K".
        Thread.sleep(2200);
        host.follow(200);
        assertEquals("0 K", ((TextView) set.findViewById(R.id.tv_cache_value)).getText().toString());

        set.findViewById(R.id.rl_law).performClick();
        Activity law = host.follow(1000);
        assertTrue(law instanceof ProvisionsRuleActivity);
        assertTrue(shadowOf((WebView) law.findViewById(R.id.wb_rule)).getLastLoadedUrl().endsWith("/page/rule"));
        // The set Activity is still held here, so its rows can be clicked even while the rule page
        // is on top.
        set.findViewById(R.id.rl_about_we).performClick();
        Activity about = host.follow(1000);
        // The about page opens in the same WebView id, wb_rule, and is told apart only by its URL
        // and its title.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.wb_rule)).getLastLoadedUrl().endsWith("/page/about_us"));
        assertEquals(set.getString(R.string.about), ((TextView) about.findViewById(R.id.title_center)).getText().toString());
    }

    @Test
    public void userAgreementPageSharesTheLinkItsScriptSends() throws Exception {
        Activity set = fromMine(R.id.rl_set);
        set.findViewById(R.id.rl_user_agreement).performClick();
        Activity web = host.follow(1000);
        assertTrue(web instanceof WebActivity);
        WebView view = web.findViewById(R.id.custom_progress_web);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/page/user_agreement"));
        // The page load must carry the logged-in user's token in the User-Token header.
        assertEquals(user.token, shadowOf(view).getLastAdditionalHttpHeaders().get("User-Token"));
        // the page's script calls the bridge: WebViewJavascriptBridge.send({shareUrl: ...})
        Object bridge = shadowOf(view).getJavascriptInterface("_JsBridgeNative");
        // The bridge object is found by the name it was registered under in the WebView and is
        // called through reflection, as the page's script would call it.
        Method onMessage = bridge.getClass().getMethod("onMessage", String.class);
        onMessage.setAccessible(true);
        // The bridge message's data field is itself a JSON string holding shareUrl; callbackId
        // cb_1 asks for a reply.
        onMessage.invoke(bridge, "{\"handlerName\":\"\",\"data\":\"{\\\"shareUrl\\\":\\\"" + server.baseUrl()
                + "/page/invite_share\\\"}\",\"callbackId\":\"cb_1\"}");
        host.follow(300);
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());
        // The reply goes back to the page as a javascript: URL that calls
        // WebViewJavascriptBridge._handleResponse.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:WebViewJavascriptBridge._handleResponse"));
    }

    @Test
    public void superVipLoadsThePricesAndBuyingTheDefaultStaysUnpaid() throws Exception {
        // 2380 fen is the 23.80 yuan that the payment dialog must show for the balance row.
        user.balance = 2380;                                              // fen
        Activity vip = fromMine(R.id.rl_vip);
        assertTrue(vip instanceof SuperVipActivity);
        assertEquals("共3项特权", ((TextView) vip.findViewById(R.id.tv_svip_privilege)).getText().toString());
        vip.findViewById(R.id.tv_open_vip).performClick();
        host.follow(300);
        Dialog prices = ShadowDialog.getLatestDialog();
        assertNotNull(VoiceOrderTest.withText(prices.getWindow().getDecorView(), "/3月")); // the 3-month plan
        prices.findViewById(R.id.tv_open_now).performClick();
        host.follow(300);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay != prices && pay.isShowing());
        // The default plan costs 15.00 yuan, which matches the 1500 fen recorded in the order
        // below.
        assertEquals("15.00", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertNotNull(VoiceOrderTest.withText(pay.getWindow().getDecorView(), "23.80元"));   // the 余额支付 row's balance
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        host.follow(1500);
        assertEquals(1, user.payments.size());
        Map<String, Object> order = user.payments.get(0);
        assertEquals("svip", order.get("what"));
        assertEquals(1500, order.get("amount"));
        // The order is stored with paid false, so svipEndTime stays 0, the open button stays
        // visible and the screen does not finish.
        assertEquals(false, order.get("paid"));
        assertEquals(0, user.svipEndTime);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tv_open_vip).getVisibility());
        assertFalse(vip.isFinishing());
    }
}
