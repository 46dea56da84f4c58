package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.activitys.SecurityCenterActivity;
import com.tellanex.dache.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/** Real-name certification from the security center: the ID card read by OCR, the face check, the fee. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Each test gets a fresh directory for its card images, deleted afterwards, so a property
     * never points at another test's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Host host = new Host();
    /**
     * The backend's shared data; users are looked up here by phone to check what the app uploaded
     * and what state it reached.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = Host.startServer().state;
        // Granted before any screen opens, so phone-state, camera and storage checks pass without
        // a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        // Login helpers leave gatewayauth.phone set; clearing it and both card-image properties
        // returns each test to no login number and no photo.
        System.clearProperty("gatewayauth.phone");
        System.clearProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        System.clearProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
    }

    /** A photo of one side of the card, with the fields the OCR service would read from it beside it. */
    private String card(String name, String words) throws Exception {
        // card("back", ...) writes back.jpg, a black 320x200 JPEG, and back.jpg.json beside it
        // holding {"words_result":{...}}; the returned path is the .jpg, the JSON being found by
        // appending ".json".
        File image = folder.newFile(name + ".jpg");
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", image);
        Files.write(new File(image.getPath() + ".json").toPath(),
                ("{\"words_result\":{" + words + "}}").getBytes(StandardCharsets.UTF_8));
        return image.getPath();
    }

    private static String field(String key, String value) {
        // field("姓名", "王小明") yields "姓名":{"words":"王小明"}; callers join several with commas, since
        // card only wraps them in braces.
        return "\"" + key + "\":{\"words\":\"" + value + "\"}";
    }

    /**
     * Keeps the last showing dialog that contains viewId, so once the front result is dismissed
     * the back result is the one found by tv_number; returns null when none matches, which the
     * refused-licence test relies on.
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
     * The OCR licence is refused here (the screen only logs it). Card reading is tested from behind the check: the
     * test alone puts in the SDK what a granted token would leave there (the screens keep nothing of it).
     */
    static void behindTheLicenceCheck() throws Exception {
        // Sets the token field directly on the OCR singleton for the application, so the reading
        // step finds a token without the licence call succeeding.
        ReflectionHelpers.setField(OCR.getInstance(RuntimeEnvironment.getApplication()), "accessToken",
                new AccessToken("granted-in-test"));
    }

    private RealNameCertificationActivity openFromSecurityCenter(String phone) throws Exception {
        // The cast at the end throws ClassCastException if follow returns any other screen,
        // failing the test there.
        MainActivity main = AccountMineTest.loginToMine(host, phone);
        SecurityCenterActivity center = (SecurityCenterActivity) AccountMineTest.openFromMine(host, main,
                R.id.rl_security_center);
        center.findViewById(R.id.rl_real_name).performClick();
        return (RealNameCertificationActivity) host.follow(1000);
    }

    /** The camera stand-in hands back the photo; its result reaches the screen as Android would bring it. */
    private void photograph(RealNameCertificationActivity realName) throws Exception {
        // The next screen must be the camera; its result is delivered to realName, then follow
        // lets the reading and its dialog settle.
        Activity camera = host.follow(500);
        assertTrue(camera instanceof CameraActivity);
        AccountMineTest.deliverResult(host, realName, camera);
        host.follow(1000);
    }

    @Test
    public void bothSidesOfTheIdCardAreReadUploadedAndSentToTheFaceCheck() throws Exception {
        // Front fields: name and number are the ones later checked; a front without the number is
        // the case the second test covers.
        System.setProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_FRONT,
                card("front", field("姓名", "王小明") + "," + field("公民身份号码", "330106199001011234") + ","
                        + field("性别", "男") + "," + field("民族", "汉") + "," + field("出生", "19900101") + ","
                        + field("住址", "杭州市西湖区文三路1号")));
        System.setProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_BACK,
                card("back", field("签发机关", "杭州市公安局西湖分局") + "," + field("签发日期", "20150101") + ","
                        + field("失效日期", "20350101")));
        RealNameCertificationActivity realName = openFromSecurityCenter("13900008001");
        behindTheLicenceCheck();

        realName.findViewById(R.id.iv_front).performClick();        // the first tap shows how to take the photo
        // The tip dialog is recognised by its tv_i_know button; tapping it opens the camera.
        Dialog tip = shown(R.id.tv_i_know);
        assertNotNull(tip);
        tip.findViewById(R.id.tv_i_know).performClick();
        photograph(realName);
        // The read result is a dialog recognised by tv_number, holding the name and number taken
        // from the card's JSON.
        Dialog front = shown(R.id.tv_number);
        assertNotNull(front);
        assertEquals("王小明", ((TextView) front.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("330106199001011234", ((TextView) front.findViewById(R.id.tv_number)).getText().toString());
        front.findViewById(R.id.tv_i_know).performClick();

        realName.findViewById(R.id.iv_reverse).performClick();
        photograph(realName);
        Dialog back = shown(R.id.tv_number);
        // The back result reuses the front dialog's views: tv_name shows the issuing authority and
        // tv_nation the expiry date.
        assertEquals("杭州市公安局西湖分局", ((TextView) back.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20350101", ((TextView) back.findViewById(R.id.tv_nation)).getText().toString());
        back.findViewById(R.id.tv_i_know).performClick();

        // both photos go to BOS (the stand-in, by the dache.bos setting); then Next is open
        for (int i = 0; i < 30 && !realName.findViewById(R.id.tv_next).isClickable(); i++) {
            // Polls up to 30 times 300 ms for both uploads to finish and Next to become clickable.
            host.follow(300);
        }
        assertTrue(realName.findViewById(R.id.tv_next).isClickable());
        realName.findViewById(R.id.tv_next).performClick();          // the identity sent, the face check passes
        CertificationPayActivity pay = (CertificationPayActivity) host.follow(1500);
        State.User user = state.usersByPhone.get("13900008001");
        // 4 is the state after the face check passes; the last test starts from 3, sent and
        // waiting for it.
        assertEquals(4, user.realName);
        assertEquals("330106199001011234", user.identity.get("id_number"));
        assertEquals("王小明", ((TextView) pay.findViewById(R.id.tv_user_name)).getText().toString());
        for (String side : new String[]{"IdCardFrontPic", "IdCardBackPic"}) {
            String picture = (String) user.identity.get(side);
            assertTrue(picture.startsWith(Host.server.baseUrl() + "/v1/"));
            try (InputStream in = new URL(picture).openStream()) {
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void aCardWithoutItsNumberIsNotPassed() throws Exception {
        System.setProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_FRONT,
                card("front", field("姓名", "王小明") + "," + field("性别", "男")));
        RealNameCertificationActivity realName = openFromSecurityCenter("13900008002");
        behindTheLicenceCheck();
        // Tapping the front's container, not its image, also leads to the tip dialog.
        realName.findViewById(R.id.rl_cp_front).performClick();
        shown(R.id.tv_i_know).findViewById(R.id.tv_i_know).performClick();
        photograph(realName);
        // With no 公民身份号码 field the front is marked not passed and the pass info stays hidden.
        assertEquals(android.view.View.VISIBLE, realName.findViewById(R.id.rl_nopass_front).getVisibility());
        assertEquals(android.view.View.GONE, realName.findViewById(R.id.iv_pass_info).getVisibility());
    }

    @Test
    public void theRefusedLicenceLeavesTheCardUnread() throws Exception {
        System.setProperty("baidu.ocr.camera.image." + CameraActivity.CONTENT_TYPE_ID_CARD_FRONT,
                card("front", field("姓名", "王小明") + "," + field("公民身份号码", "330106199001011234")));
        RealNameCertificationActivity realName = openFromSecurityCenter("13900008004");
        realName.findViewById(R.id.iv_front).performClick();
        shown(R.id.tv_i_know).findViewById(R.id.tv_i_know).performClick();
        photograph(realName);
        // Without behindTheLicenceCheck the reading fails with this toast and no result dialog
        // appears.
        assertTrue(ShadowToast.showedToast("获取身份证信息失败"));
        assertNull(shown(R.id.tv_number));
    }

    @Test
    public void sentIdentityGoesThroughTheFaceCheckToTheFeeWhichStaysUnpaid() throws Exception {
        // identity and photos sent in an earlier session: the server waits for the face check
        AccountMineTest.loginToMine(host, "13900008003");
        State.User user = state.usersByPhone.get("13900008003");
        // Sets the server to the state an earlier session would have left: identity and both photo
        // URLs sent, realName 3.
        user.realName = 3;
        user.identity.put("id_name", "李四");
        user.identity.put("id_number", "33010619900101123X");
        user.identity.put("IdCardFrontPic", Host.server.baseUrl() + "/v1/bucket/img/front.jpg");
        user.identity.put("IdCardBackPic", Host.server.baseUrl() + "/v1/bucket/img/back.jpg");
        // Clears the screens followed during the first login, so the walk to the real-name screen
        // starts again from login.
        host.activities.clear();
        RealNameCertificationActivity realName = openFromSecurityCenter("13900008003");
        // Next is clickable at once because the photos are already on the server.
        assertTrue(realName.findViewById(R.id.tv_next).isClickable());

        realName.findViewById(R.id.tv_next).performClick();          // sent again, then the face check passes
        CertificationPayActivity pay = (CertificationPayActivity) host.follow(1500);
        assertEquals(4, user.realName);
        assertEquals("李四", ((TextView) pay.findViewById(R.id.tv_user_name)).getText().toString());

        pay.findViewById(R.id.tv_to_pay).performClick();
        Dialog fee = shown(R.id.tv_confirm_pay);
        assertEquals(pay.getString(R.string.real_name_certification_fee),
                ((TextView) fee.findViewById(R.id.tv_pay_title)).getText().toString());
        fee.findViewById(R.id.tv_confirm_pay).performClick();        // WeChat, preselected
        host.follow(1000);
        // The newest payment is the one just ordered: the real-name fee of 100, left unpaid since
        // paymentsPaid is not set, so realName stays 4 and the pay screen stays open.
        Map<String, Object> order = user.payments.get(user.payments.size() - 1);
        assertEquals("realname", order.get("what"));
        assertEquals(100, order.get("amount"));
        assertEquals(false, order.get("paid"));
        assertEquals(4, user.realName);
        assertFalse(pay.isFinishing());
    }
}
