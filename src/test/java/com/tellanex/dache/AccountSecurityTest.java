/*
 * Tests the account-and-security screen, which is reached through AccountMineTest's helpers after
 * a one-tap login. It taps the screen's rows and checks the server's State. Password checks
 * compare against the double-MD5 form the server stores. confirm presses a button in the latest
 * dialog by its label, and finds that button through VoiceOrderTest.withText.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.tellanex.dache.accountsafemodule.AccountAndSecurityActivity;
import com.tellanex.dache.accountsafemodule.ChangeNewPhoneActivity;
import com.tellanex.dache.accountsafemodule.ChangePhoneActivity;
import com.tellanex.dache.accountsafemodule.SetLoginPassword;
import com.tellanex.dache.accountsafemodule.VerificationCodeActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.server.State;
import com.tellanex.dache.utils.MyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and security: the login password, the phone number, logging out and cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private final Host host = new Host();
    private State state;

    @Before
    public void setUp() throws Exception {
        state = Host.startServer().state;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    @After
    public void tearDown() {
        // Removes the property so a value set during this test does not leak into later tests in
        // the JVM.
        System.clearProperty("gatewayauth.phone");
    }

    /**
     * Logs in with the given number, opens the "mine" tab, and taps its account-security row. The
     * cast expects that row to open AccountAndSecurityActivity.
     */
    private AccountAndSecurityActivity open(String phone) throws Exception {
        MainActivity main = AccountMineTest.loginToMine(host, phone);
        return (AccountAndSecurityActivity) AccountMineTest.openFromMine(host, main, R.id.rl_account_security);
    }

    private static String md5twice(String password) {
        return MyUtils.getMD5Str(MyUtils.getMD5Str(password));
    }

    private void confirm(String action) throws Exception {
        // The button is found by its visible text anywhere in the dialog's window, so any dialog
        // with such a label can be confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        VoiceOrderTest.withText(dialog.getWindow().getDecorView(), action).performClick();
        host.follow(1000);
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() throws Exception {
        AccountAndSecurityActivity security = open("13900002222");
        State.User user = state.usersByPhone.get("13900002222");
        // The old password is set on the server after login but before the form is opened. The
        // server checks the typed old password against this value.
        user.password = md5twice("oldpass11");
        security.findViewById(R.id.set_login_password).performClick();
        SetLoginPassword set = (SetLoginPassword) host.follow(300);
        ((EditText) set.findViewById(R.id.edit_old_password)).setText("wrongpass");
        ((EditText) set.findViewById(R.id.edit_new_password)).setText("newpass22");
        set.findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected change must leave the stored password as it was.
        assertEquals(md5twice("oldpass11"), user.password);
        ((EditText) set.findViewById(R.id.edit_old_password)).setText("oldpass11");
        set.findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
        assertEquals(md5twice("newpass22"), user.password);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void theNewPhoneNumberIsCheckedWithCaptchaAndSmsCode() throws Exception {
        AccountAndSecurityActivity security = open("13900003333");
        State.User user = state.usersByPhone.get("13900003333");
        security.findViewById(R.id.change_phone_number).performClick();
        ChangePhoneActivity change = (ChangePhoneActivity) host.follow(300);
        change.findViewById(R.id.tv_confirm).performClick();
        // ChangePhoneActivity's confirm leads straight to the screen for the new number.
        ChangeNewPhoneActivity newPhone = (ChangeNewPhoneActivity) host.follow(300);
        // Cleared right before the captcha request, so the size check below counts only the code
        // for this request.
        state.imageCodes.clear();
        ((EditText) newPhone.findViewById(R.id.edit_phone_number)).setText("13900004444");
        newPhone.findViewById(R.id.tv_confirm).performClick();
        host.follow(1000);
        assertEquals(1, state.imageCodes.size());
        Dialog captcha = null;
        // The same scan as AccountLoginTest.captchaDialog: the last captcha dialog that is still
        // showing wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.edit_verfication) != null) {
                captcha = d;
            }
        }
        assertNotNull(captcha);
        ((EditText) captcha.findViewById(R.id.edit_verfication)).setText(state.imageCodes.values().iterator().next());
        // Typing the captcha code is enough to move on to the SMS-code screen.
        VerificationCodeActivity sms = (VerificationCodeActivity) host.follow(1000);
        assertNotNull(sms);
        ((EditText) sms.findViewById(R.id.edit_verification)).setText(state.smsCodes.get("13900004444"));
        host.follow(1000);
        // The server moves the user from the old number's key to the new one, keeping the same
        // State.User object.
        assertEquals("13900004444", user.phone);
        assertTrue(state.usersByPhone.containsKey("13900004444"));
        assertFalse(state.usersByPhone.containsKey("13900003333"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void loggingOutClearsTheSessionAndCancellingRemovesTheAccount() throws Exception {
        AccountAndSecurityActivity security = open("13900005555");
        security.findViewById(R.id.tv_exit_app).performClick();
        host.follow(300);
        confirm("确定");
        assertFalse(RequestManager.getInstance().isLogin());
        assertTrue(security.isFinishing());
        // Logging out only ends the session; the account stays on the server.
        assertNotNull(state.usersByPhone.get("13900005555"));

        // Logs in again with the same number, because the previous screen has finished.
        security = open("13900005555");
        security.findViewById(R.id.permanent_cancellation_account).performClick();
        host.follow(300);
        confirm("确定");
        assertFalse(RequestManager.getInstance().isLogin());
        // Cancelling the account removes the user from the server and ends the session.
        assertNull(state.usersByPhone.get("13900005555"));
    }
}
