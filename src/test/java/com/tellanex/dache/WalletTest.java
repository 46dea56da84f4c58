/*
 * Robolectric tests of the wallet tab and the screens it opens: wallet details, gold and
 * red-packet withdrawals, ride coupons and invoices. Each test logs in a new user through the
 * app's one-tap login, sets money, coupons or bound accounts directly on the server's State.User,
 * then opens the screen from the wallet tab and checks both the text shown and the user's state
 * afterwards. The static helpers login, record and mainTab are also used by SettingsVipTest, so
 * their behaviour is shared by both classes. detailCounts is reused by two tests to read how many
 * records each tab of the details screen lists.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tellanex.dache.activitys.GoldCashActivity;
import com.tellanex.dache.activitys.PaperActivity;
import com.tellanex.dache.activitys.RedCashActivity;
import com.tellanex.dache.activitys.RideCouponActivity;
import com.tellanex.dache.activitys.WalletDetailsActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.State;
import com.tellanex.dache.webmodule.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The wallet tab and what it opens: details, gold and red-packet withdrawals, coupons, invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Shared by every instance of this class, giving each test its own number, 13912340001 and up.
     */
    private static int phones;
    private final Host host = new Host();
    private BackendStandIn server;
    private Application app;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // login runs before each test, so every test starts with a user that has just logged in
        // and has no records.
        user = login(host, "1391234" + String.format("%04d", ++phones));
    }

    @After
    public void tearDown() {
        System.clearProperty("gatewayauth.phone");
    }

    /** Logs in through the app's one-tap login and returns the stand-in's user. */
    static State.User login(Host host, String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // After the one-tap login, the app's RequestManager must report a login before the
        // server's user is returned.
        LoginTest.oneTapLogin(host, phone);
        assertTrue(RequestManager.getInstance().isLogin());
        // Reads the static Host.server rather than an instance field, so callers from other
        // classes need no server. The result is null if no user with that phone exists on the
        // server.
        return Host.server.state.usersByPhone.get(phone);
    }

    /** A wallet record of the stand-in (category 1 balance, 2 red packet, 3 gold, 4 walk stamps). */
    static void record(State.User user, int category, int changeType, int amount, String text) throws Exception {
        // The method is looked up by its declared signature, and setAccessible allows the call
        // even if it is not public. invoke with a null target works only for a static method, and
        // any exception the method throws comes back wrapped in InvocationTargetException.
        java.lang.reflect.Method m = Class.forName("com.tellanex.dache.server.AccountHandlers").getDeclaredMethod(
                "record", BackendStandIn.class, State.User.class, int.class, int.class, int.class, String.class);
        m.setAccessible(true);
        m.invoke(null, Host.server, user, category, changeType, amount, text);
    }

    /** The main screen with the given tab (R.id.ll_wallet, R.id.ll_mine) shown. */
    static MainActivity mainTab(Host host, int tab) throws Exception {
        // Waits 1500 ms for the main screen to load before tapping the tab, then 1000 ms for the
        // tab's content.
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        host.follow(1500);
        main.findViewById(tab).performClick();
        host.follow(1000);
        return main;
    }

    private Activity open(MainActivity main, int row) throws Exception {
        main.findViewById(row).performClick();
        return host.follow(1500);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same rule as SettingsVipTest.fromMine, but the first matching fragment is returned and null
     * means none is shown.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_container) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void walletTabShowsTheAmountsAndDetailsListEachAccount() throws Exception {
        // Amounts are in fen: 1234 shows as "12.34". Gold is shown as a plain count, so 5600 shows
        // as "5600".
        user.redPack = 1234;
        user.gold = 5600;
        record(user, 2, 2, 1234, "领取红包 测试店");
        record(user, 3, 2, 20, "签到奖励");
        MainActivity main = mainTab(host, R.id.ll_wallet);
        View wallet = shown(main).getView();
        assertEquals("12.34", ((TextView) wallet.findViewById(R.id.tv_red_price)).getText().toString());
        assertEquals("5600", ((TextView) wallet.findViewById(R.id.tv_gold_coin)).getText().toString());
        // The two records written above are what make the summary read "2条记录".
        assertEquals("2条记录", ((TextView) wallet.findViewById(R.id.tv_wallet_desc)).getText().toString());

        int[] counts = detailCounts(main);
        // balance none, red packets one, gold the sign-in coins, walk stamps none
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);
        assertEquals(1, counts[2]);
        assertEquals(0, counts[3]);

        // the login has expired: the tab shows the login entry again, and a row leads to the login
        server.state.usersByToken.remove(user.token);
        main.findViewById(R.id.ll_wallet).performClick();
        host.follow(1000);
        assertEquals(app.getString(R.string.wallet_log_in_view),
                ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());
        wallet.findViewById(R.id.tv_red_cash).performClick();
        // The login screen is matched by its simple class name, not by its class.
        assertEquals("LoginActivity", host.follow(1000).getClass().getSimpleName());
    }

    /** The wallet details opened from the wallet tab: the records each tab lists (balance, red packets, gold, walk stamps). */
    private int[] detailCounts(MainActivity main) throws Exception {
        // Opens the details screen, selects the second tab, waits, then reads the recy_all list of
        // each fragment.
        Activity details = open(main, R.id.rl_wallet_details);
        assertTrue(details instanceof WalletDetailsActivity);
        TabLayout tabs = details.findViewById(R.id.tab_layout_title);
        assertEquals(4, tabs.getTabCount());
        tabs.getTabAt(1).select();
        host.follow(1500);
        int[] counts = new int[4];
        int i = 0;
        // Assumes the fragment manager lists the four tab fragments in tab order. A fifth fragment
        // would overflow counts, and a fragment without a view would throw.
        for (Fragment f : ((WalletDetailsActivity) details).getSupportFragmentManager().getFragments()) {
            RecyclerView list = f.getView().findViewById(R.id.recy_all);
            // A list that has no adapter yet counts as 0 records.
            counts[i++] = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        }
        return counts;
    }

    @Test
    public void goldWithdrawalToTheBoundAlipayTakesTheCoinsOncePerDay() throws Exception {
        // Gold converts at 1000 coins per yuan: 12000 shows as "约合12.00元".
        user.gold = 12000;
        // Only an Alipay account is bound, so picking Alipay hides the switch-account link that
        // the unbound WeChat option shows.
        user.accountAli = "2088000000000001";
        user.nicknameAli = "小支";
        MainActivity main = mainTab(host, R.id.ll_wallet);
        Activity gold = open(main, R.id.tv_gold_cash);
        assertTrue(gold instanceof GoldCashActivity);
        assertEquals("12,000", text(gold, R.id.tv_red_money));
        assertEquals("约合12.00元", text(gold, R.id.tv_gold_money));
        // it opens with WeChat picked, as the screen starts: only WeChat's tick shows
        assertEquals(View.VISIBLE, gold.findViewById(R.id.iv_wx_cash).getVisibility());
        assertEquals(View.GONE, gold.findViewById(R.id.iv_zfb_cash).getVisibility());
        // WeChat is not bound: submitting leads to the binding screen
        assertEquals(View.VISIBLE, gold.findViewById(R.id.tv_switch_account).getVisibility());
        gold.findViewById(R.id.rl_cash_zfb).performClick();
        assertEquals(View.GONE, gold.findViewById(R.id.tv_switch_account).getVisibility());
        View submit = gold.findViewById(R.id.tv_submit_withdrawal);
        assertTrue(submit.isClickable());
        RecyclerView amounts = gold.findViewById(R.id.rv_red_amount);
        assertEquals(3, amounts.getAdapter().getItemCount());
        submit.performClick();
        host.follow(1500);
        // One withdrawal takes 1000 coins: 12000 becomes 11000, and the screen shows "11,000" and
        // "约合11.00元".
        assertEquals(11000, user.gold);
        assertEquals("11,000", text(gold, R.id.tv_red_money));
        assertEquals("约合11.00元", text(gold, R.id.tv_gold_money));
        // one withdrawal waits for review: the button greys out until it is done
        assertFalse(submit.isClickable());
        // The user had no gold records before, so the single gold record is the withdrawal.
        assertEquals(1, detailCounts(main)[2]); // listed under the gold tab
    }

    @Test
    public void redPacketWithdrawalNeedsABoundAccountAndEnoughBalance() throws Exception {
        user.redPack = 300;
        MainActivity main = mainTab(host, R.id.ll_wallet);
        Activity red = open(main, R.id.tv_red_cash);
        assertTrue(red instanceof RedCashActivity);
        // 300 fen shows as "3.00"; with no account bound, submitting leads to
        // BindTheThereActivity.
        assertEquals("3.00", text(red, R.id.tv_red_money));
        red.findViewById(R.id.tv_submit_withdrawal).performClick();
        Activity bind = host.follow(1000);
        assertEquals("BindTheThereActivity", bind.getClass().getSimpleName());

        // Binding WeChat on the server and launching the screen again makes it load with the bound
        // account.
        user.accountWechat = "wx-" + user.uid;
        red = host.launch(RedCashActivity.class, new Intent(app, RedCashActivity.class));
        host.follow(1500);
        assertEquals(View.GONE, red.findViewById(R.id.tv_switch_account).getVisibility());
        // the second amount (5 yuan) is more than the balance
        RecyclerView amounts = red.findViewById(R.id.rv_red_amount);
        // Measuring and laying out the list creates its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        amounts.measure(0, 0);
        amounts.layout(0, 0, 1080, 1000);
        amounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_cash_price_one).performClick();
        red.findViewById(R.id.tv_submit_withdrawal).performClick();
        host.follow(1500);
        // Asking for 5 yuan against a 3-yuan balance leaves redPack at 300 and the shown amount at
        // "3.00".
        assertEquals(300, user.redPack);
        assertEquals("3.00", text(red, R.id.tv_red_money));
    }

    @Test
    public void rideCouponsLoadMoreKeepsTheEarlierPages() throws Exception {
        // Twenty-four coupons, more than the 20 items the first page shows.
        for (int i = 0; i < 24; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("category", 0);
            c.put("vouName", "打车券" + i);
            c.put("state", 0);
            c.put("val", 100 + i);
            c.put("beyond", 1000);
            c.put("expireTime", "2099-01-01");
            user.coupons.add(c);
        }
        MainActivity main = mainTab(host, R.id.ll_wallet);
        Activity coupons = open(main, R.id.rl_coupon);
        assertTrue(coupons instanceof RideCouponActivity);
        RecyclerView list = coupons.findViewById(R.id.recy_ride_coupon);
        assertEquals(20, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = coupons.findViewById(R.id.refresh_layout);
        ((RideCouponActivity) coupons).onLoadmore(refresh);
        host.follow(1500);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void invoicePageListsTheExplanationsAndOpensThem() throws Exception {
        MainActivity main = mainTab(host, R.id.ll_wallet);
        Activity paper = open(main, R.id.rl_invoice);
        assertTrue(paper instanceof PaperActivity);
        RecyclerView list = paper.findViewById(R.id.re_paper_view);
        // The invoice page lists two explanation rows. Tapping the first row's rl_car_send opens a
        // WebActivity on /page/invoice_travel, and the list must be laid out first so the row's
        // view holder exists.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_car_send).performClick();
        Activity web = host.follow(1000);
        assertTrue(web instanceof WebActivity);
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.custom_progress_web)).getLastLoadedUrl()
                .endsWith("/page/invoice_travel"));
    }
}
