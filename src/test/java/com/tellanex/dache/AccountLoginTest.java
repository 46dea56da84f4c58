/*
 * Drives the login screens under Robolectric against the backend returned by Host.startServer, and
 * checks the results on screen and in that backend's State. Each test clicks views and types text,
 * then calls host.follow so the app's queued work and requests run before it reads the newest
 * activity from host.activities. The helpers build on each other: toSmsCode and toPassword reach a
 * screen, and solveCaptcha reads the image code the server stored and types it in. token reads the
 * session that the app serialized to disk, so it can be compared with the server's user.
 */
package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.login_moudle.LoginActivity2;
import com.tellanex.dache.login_moudle.LoginPasswordActivity;
import com.tellanex.dache.login_moudle.LoginPhoneActivity;
import com.tellanex.dache.login_moudle.RegisterVerificationActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.server.State;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by phone number: image captcha, SMS code, password login, setting and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own Host and its own list
     * of launched activities.
     */
    private final Host host = new Host();
    private Application app;
    private State state;

    @Before
    public void setUp() throws Exception {
        // Only the State is kept. Tests seed users through it and read the image and SMS codes the
        // server produced, which a real user would see on screen or receive by text.
        state = Host.startServer().state;
        app = RuntimeEnvironment.getApplication();
        // Granted in setUp so the permission is already held before the first screen of every test
        // is launched.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    }

    /**
     * Returns the most recently recorded activity. It throws if nothing has been launched yet.
     */
    private Activity top() {
        return host.activities.get(host.activities.size() - 1);
    }

    /**
     * Scans every dialog shown so far and keeps the last one that is still showing and holds the
     * captcha input, so a newer captcha dialog wins over older ones. Returns null when there is
     * none.
     */
    private static Dialog captchaDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.edit_verfication) != null) {
                found = d;
            }
        }
        return found;
    }

    /** Types the code of the captcha shown in the latest dialog (the stand-in drew it). */
    private void solveCaptcha() throws Exception {
        Dialog dialog = captchaDialog();
        assertNotNull("captcha dialog", dialog);
        // Exactly one stored image code is required, so callers clear state.imageCodes before the
        // captcha is requested. Otherwise the iterator on the next line could pick a stale code.
        assertEquals(1, state.imageCodes.size());
        String code = state.imageCodes.values().iterator().next();
        ((EditText) dialog.findViewById(R.id.edit_verfication)).setText(code);
        // No submit click follows: typing the code is what moves the flow on, and follow gives the
        // check and the SMS request time to finish.
        host.follow(1000);
    }

    /** Phone number → captcha → SMS code screen, from the login screen's fall-back. */
    private RegisterVerificationActivity toSmsCode(String phone) throws Exception {
        // Cleared so that solveCaptcha's single-code check holds for the image this flow requests.
        state.imageCodes.clear();
        host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        host.follow(500);
        // LoginActivity hands off to the phone-number screen, so that screen is expected on top
        // here; the cast fails otherwise.
        LoginPhoneActivity phoneScreen = (LoginPhoneActivity) top();
        ((EditText) phoneScreen.findViewById(R.id.et_input_phone)).setText(phone);
        phoneScreen.findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
        solveCaptcha();
        assertEquals(RegisterVerificationActivity.class, top().getClass());
        return (RegisterVerificationActivity) top();
    }

    private static String token() {
        // Returns null when nothing is stored under "userData" or the stored bean has no data. The
        // cast assumes the stored object is a LoginDataBean.
        LoginDataBean bean = (LoginDataBean) SerializeUtils.readServiceListFromFile("userData");
        return bean == null || bean.getData() == null ? null : bean.getData().getToken();
    }

    @Test
    public void smsLoginRegistersTheNumberAndStoresTheSession() throws Exception {
        // Nothing seeds this number in advance, so the server registers it when the SMS login
        // succeeds. The lookup in usersByPhone below depends on that.
        RegisterVerificationActivity sms = toSmsCode("13800002222");
        String code = state.smsCodes.get("13800002222");
        assertNotNull(code);
        ((EditText) sms.findViewById(R.id.edit_verification)).setText(code);
        host.follow(1000);
        assertTrue(RequestManager.getInstance().isLogin());
        State.User user = state.usersByPhone.get("13800002222");
        assertEquals(user.token, token());
        assertTrue(sms.isFinishing());
    }

    /** The password login offered by LoginActivity2: number → (password set) password screen. */
    private LoginPasswordActivity toPassword(String phone) throws Exception {
        LoginActivity2 login = host.launch(LoginActivity2.class, new Intent(app, LoginActivity2.class));
        ((EditText) login.findViewById(R.id.et_input_phone)).setText(phone);
        // The number is typed here and not on the next screen: the phone screen's next step is
        // clicked without typing, so the number has to carry over.
        login.findViewById(R.id.tv_login_password).performClick();
        host.follow(300);
        LoginPhoneActivity phoneScreen = (LoginPhoneActivity) top();
        phoneScreen.findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
        // The user already has a password, so no captcha step comes before the password screen.
        assertEquals(LoginPasswordActivity.class, top().getClass());
        return (LoginPasswordActivity) top();
    }

    /**
     * The server keeps passwords as an MD5 of an MD5. Tests compare stored values with this form,
     * and set seeded passwords in this form.
     */
    private static String md5twice(String password) {
        return MyUtils.getMD5Str(MyUtils.getMD5Str(password));
    }

    private void typePassword(Activity screen, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_input_password)).setText(password);
        screen.findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
    }

    @Test
    public void passwordLoginChecksThePassword() throws Exception {
        // The account gets a password before the app asks for it, which sends the flow to the
        // password screen instead of the SMS code.
        state.userFor("13800003333").password = md5twice("secret123");
        LoginPasswordActivity pass = toPassword("13800003333");
        // The same password screen is reused for both attempts. A wrong password leaves the
        // session logged out and only shows the error toast.
        typePassword(pass, "wrong1234");
        assertFalse(RequestManager.getInstance().isLogin());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        typePassword(pass, "secret123");
        assertTrue(RequestManager.getInstance().isLogin());
        assertEquals(state.usersByPhone.get("13800003333").token, token());
        assertTrue(pass.isFinishing());
    }

    @Test
    public void withoutAPasswordTheSmsCodeLeadsToSettingOne() throws Exception {
        // A captcha will be requested on this path, so old codes are cleared for solveCaptcha.
        state.imageCodes.clear();
        LoginActivity2 login = host.launch(LoginActivity2.class, new Intent(app, LoginActivity2.class));
        ((EditText) login.findViewById(R.id.et_input_phone)).setText("13800004444");
        login.findViewById(R.id.tv_login_password).performClick();
        host.follow(300);
        // With no password on the account, the phone screen's next step leads to the captcha
        // instead of the password screen.
        top().findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
        solveCaptcha();
        RegisterVerificationActivity sms = (RegisterVerificationActivity) top();
        ((EditText) sms.findViewById(R.id.edit_verification)).setText(state.smsCodes.get("13800004444"));
        host.follow(1000);
        LoginPasswordActivity pass = (LoginPasswordActivity) top();
        // The same password screen opens in "set password" mode after the SMS code. The mode is
        // told apart only by the title string.
        assertEquals(pass.getString(R.string.please_set_login_password),
                ((TextView) pass.findViewById(R.id.tv_login_pass_title)).getText().toString());
        typePassword(pass, "newpass99");
        // The new password reaches the server hashed twice, like passwords that are seeded
        // directly.
        assertEquals(md5twice("newpass99"), state.usersByPhone.get("13800004444").password);
        assertTrue(pass.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetAfterCaptchaAndSmsCode() throws Exception {
        state.userFor("13800005555").password = md5twice("oldpass11");
        state.imageCodes.clear();
        LoginPasswordActivity pass = toPassword("13800005555");
        pass.findViewById(R.id.tv_forget).performClick();
        host.follow(300);
        top().findViewById(R.id.tv_next_step).performClick();
        host.follow(1000);
        // a wrong captcha brings a new image and keeps the dialog
        ((EditText) captchaDialog().findViewById(R.id.edit_verfication)).setText("abcd");
        host.follow(1000);
        assertEquals(LoginPhoneActivity.class, top().getClass());
        solveCaptcha();
        RegisterVerificationActivity sms = (RegisterVerificationActivity) top();
        ((EditText) sms.findViewById(R.id.edit_verification)).setText(state.smsCodes.get("13800005555"));
        host.follow(1000);
        LoginPasswordActivity reset = (LoginPasswordActivity) top();
        // After "forgot password" the title uses the reset string, unlike the set-password title
        // in the previous test.
        assertEquals(reset.getString(R.string.please_set_login_password_new),
                ((TextView) reset.findViewById(R.id.tv_login_pass_title)).getText().toString());
        typePassword(reset, "newpass22");
        assertEquals(md5twice("newpass22"), state.usersByPhone.get("13800005555").password);
        // Resetting the password also leaves the user logged in.
        assertTrue(RequestManager.getInstance().isLogin());
    }

    @Test
    public void weChatLoginSaysWeChatIsNotInstalled() throws Exception {
        LoginActivity2 login = host.launch(LoginActivity2.class, new Intent(app, LoginActivity2.class));
        login.findViewById(R.id.tv_login_wechat).performClick();
        host.follow(300);
        // WeChat is not installed in the Robolectric environment, so the login stops at this toast
        // and no session is created.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(RequestManager.getInstance().isLogin());
    }
}
