package com.tellanex.dache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellanex.dache.hitchingmodule.DriverRegistActivity;
import com.tellanex.dache.hitchingmodule.HitchDriverFragment;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.CarpoolHandlers;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.utils.MyNoDoubleClickListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

/** More hitch jobs: driver registration and review, the order's steps, driver centre, routes, tags. */
@RunWith(RobolectricTestRunner.class)
public class HitchMoreTest {

    private final Host host = new Host();
    private Application app;
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        ReflectionHelpers.setStaticField(MyNoDoubleClickListener.class, "lastClickTime", 0L);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CAMERA");
    }

    @After
    public void tearDown() {
        System.clearProperty("gatewayauth.phone");
        System.clearProperty("baidu.ocr.license");
        System.clearProperty("baidu.ocr.camera.image.general");
        MyMqttService.mqttAndroidClient = null;
    }

    private MainActivity loggedInMain(String phone) throws Exception {
        System.setProperty("gatewayauth.phone", phone);
        LoginActivity login = host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        host.follow(500);
        HitchTest.withText(login.getWindow().getDecorView(), login.getString(R.string.quick_login_btn)).performClick();
        host.follow(1500);
        MainActivity main = host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        host.follow(2000);
        return main;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T last(Class<T> cls) {
        for (int i = host.activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(host.activities.get(i))) {
                return (T) host.activities.get(i);
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** Back on the screen that started a finished one, as Android does: restart, then the result. */
    private void deliverResult(Activity caller, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        host.follow(1000);
    }

    /** A "photo" with the card fields that recognition reads from it (null: a photo without fields). */
    private static File photo(String name, String fields) throws Exception {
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
        System.setProperty("baidu.ocr.camera.image.general", image.getPath());
        register.findViewById(slot).performClick();
        host.follow(300);
        deliverResult(register, last(com.baidu.ocr.ui.camera.CameraActivity.class));
    }

    private static byte[] download(String url) throws Exception {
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
        System.setProperty("baidu.ocr.license", "stand-in-licence");
        loggedInMain("13900003001");
        long uid = server.state.usersByPhone.get("13900003001").uid;
        server.state.usersByPhone.get("13900003001").realName = 1;    // identity checked before
        HitchingHomeActivity home = host.launch(HitchingHomeActivity.class,
                new Intent(app, HitchingHomeActivity.class).putExtra("isGotoDriver", true));
        host.follow(1500);
        View page = fragment(home, HitchDriverFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_authentication).getVisibility());
        page.findViewById(R.id.tv_authentication).performClick();
        host.follow(1000);
        DriverRegistActivity register = last(DriverRegistActivity.class);

        shoot(register, R.id.drivercardimg_image_view, photo("licence",
                "{\"words_result\":{\"姓名\":{\"words\":\"王五\"},\"证号\":{\"words\":\"330106199001011234\"}}}"));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.tv_content)).getText().toString().contains("王五"));
        info.findViewById(R.id.tv_i_know).performClick();       // the upload starts
        host.follow(1500);
        shoot(register, R.id.vehiclelicensemainmg_image_view, photo("permit",
                "{\"words_result\":{\"号牌号码\":{\"words\":\"浙A8K123\"},\"品牌型号\":{\"words\":\"大众 朗逸\"},"
                        + "\"车辆识别代号\":{\"words\":\"LSVAB2BR1EN000001\"}}}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
        host.follow(1500);
        shoot(register, R.id.vehiclelicensesecondimg_image_view, photo("permitBack", null));
        host.follow(1500);
        File car = photo("car", null);
        shoot(register, R.id.carimg_image_view, car);
        host.follow(1500);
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
        assertArrayEquals(Files.readAllBytes(car.toPath()), download(driver.carImg));
        assertTrue(register.isFinishing());

        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();                                       // the user pulls the hitch page
        host.follow(1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audit_progress).getVisibility());
        CarpoolHandlers.reviewDriver(server, uid, false, "行驶证照片不清晰");
        refresh.autoRefresh();
        host.follow(1500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_audit_failure).getVisibility());
        assertEquals("行驶证照片不清晰", ((TextView) page.findViewById(R.id.tv_failed_info)).getText().toString());
        page.findViewById(R.id.tv_failed_authentication).performClick();   // registers anew
        host.follow(1000);
        assertTrue(last(DriverRegistActivity.class) != register);
    }
}
