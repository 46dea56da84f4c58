package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.login_moudle.LoginPhoneActivity;
import com.tellanex.dache.okhttps.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-tap login through LoginActivity and UIQuickLogin, and its fall-back to the phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Host host = new Host();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Phone-state permission granted for every test, before any login screen is built.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        System.clearProperty("gatewayauth.phone");
    }

    @Test
    public void oneTapLoginStoresTheSessionAndLeavesTheLoginScreen() throws Exception {
        System.setProperty("gatewayauth.phone", "13800001111");
        // Precondition: startServer has left no logged-in session.
        assertFalse(RequestManager.getInstance().isLogin());
        LoginActivity login = host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // 500 ms lets the login screen set up and show its quick-login button.
        host.follow(500);
        View button = VoiceOrderTest.withText(login.getWindow().getDecorView(),
                login.getString(R.string.quick_login_btn));
        assertNotNull(button);
        assertTrue(button.isEnabled());
        button.performClick();
        // 1500 ms lets the login request's answer come back and the screen finish.
        host.follow(1500);
        assertTrue(RequestManager.getInstance().isLogin());
        assertTrue(Host.server.state.usersByPhone.containsKey("13800001111"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutASimNumberItGoesToThePhoneLogin() throws Exception {
        // No gatewayauth.phone is set here, so there is no number to log in with.
        host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        host.follow(500);
        assertFalse(RequestManager.getInstance().isLogin());
        assertEquals(LoginPhoneActivity.class, host.activities.get(host.activities.size() - 1).getClass());
    }

    /** Logs in by one tap for the given SIM number, through the app's login screen, as the test above does. */
    static void oneTapLogin(Host host, String phone) throws Exception {
        // Leaves the property set. The calling class must clear it afterwards, as MerchantTest's
        // endMerchantSession does.
        System.setProperty("gatewayauth.phone", phone);
        LoginActivity login = host.launch(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        host.follow(500);
        VoiceOrderTest.withText(login.getWindow().getDecorView(), login.getString(R.string.quick_login_btn))
                .performClick();
        // Same 1500 ms wait as the test above. The caller checks whether the login succeeded.
        host.follow(1500);
    }
}
