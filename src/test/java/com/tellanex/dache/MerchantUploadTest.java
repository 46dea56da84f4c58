package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.businessmodule.BusinessCenterActivity;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.MerchantHandlers;
import com.tellanex.dache.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Merchant jobs with photo uploads: certification, store details and photos, red-packet ads. */
@RunWith(RobolectricTestRunner.class)
public class MerchantUploadTest {

    private final Host host = new Host();
    private Application app;
    private BackendStandIn server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        phone = "1360000" + (1000 + (int) (server.state.ids.incrementAndGet() % 9000));
        System.setProperty("gatewayauth.phone", phone);
        LoginActivity login = host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        host.follow(500);
        VoiceOrderTest.withText(login.getWindow().getDecorView(), login.getString(R.string.quick_login_btn))
                .performClick();
        host.follow(1500);
        assertTrue(RequestManager.getInstance().isLogin());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gatewayauth.phone");
        server.state.paymentsPaid = false;
        VoiceOrderTest.endSession(host);
    }

    // ---- helpers ----

    private State.User me() {
        return server.state.usersByPhone.get(phone);
    }

    private <T extends Activity> T last(Class<T> cls) {
        for (int i = host.activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(host.activities.get(i))) {
                return cls.cast(host.activities.get(i));
            }
        }
        return null;
    }

    /** A picture file of one colour, as the gallery holds it. */
    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(app.getExternalCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks a button of the photo sheet the screen shows, taking the picture from the gallery. */
    private void pickFromGallery(Activity screen, File file) throws Exception {
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.btn_select_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.follow(300);
    }

    /** The size of an uploaded object, read back from its address. */
    private static int uploaded(String url) throws Exception {
        int size = 0;
        try (InputStream in = new URL(url).openStream()) {
            while (in.read() >= 0) {
                size++;
            }
        }
        return size;
    }

    // ---- certification ----

    @Test
    public void certificationUploadsTheLicenceAndTheCenterShowsTheAuditState() throws Exception {
        BusinessCertificationActivity cert = host.launch(BusinessCertificationActivity.class,
                new Intent(app, BusinessCertificationActivity.class));
        host.follow(300);
        ((EditText) cert.findViewById(R.id.et_name_content)).setText("老街面馆");
        ((EditText) cert.findViewById(R.id.et_phone_content)).setText("13612345678");
        cert.findViewById(R.id.tv_address_content).performClick();
        SelecteAddressActivity select = (SelecteAddressActivity) host.follow(1000);
        ((EditText) select.findViewById(R.id.et_destination)).setText("武林广场");
        host.follow(1000);
        RecyclerView rows = select.findViewById(R.id.rcv_history);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        host.follow(300);
        AccountMineTest.deliverResult(host, cert, select);
        assertTrue(((TextView) cert.findViewById(R.id.tv_address_content)).getText().toString().startsWith("武林广场"));

        cert.findViewById(R.id.tv_up_license).performClick();
        host.follow(100);
        pickFromGallery(cert, picture("licence", Color.BLUE));
        cert.findViewById(R.id.tv_certification_confirm).performClick();
        host.follow(3000);

        MerchantHandlers.Merchant m = MerchantHandlers.of(server, me());
        assertEquals(2, m.status);
        assertEquals("老街面馆", m.name);
        assertEquals("武林广场", m.addressAlias);
        assertTrue(uploaded(m.licenseImg) > 0);
        BusinessCenterActivity center = last(BusinessCenterActivity.class);
        assertNotNull(center);
        assertEquals(View.VISIBLE, center.findViewById(R.id.tv_audit_now).getVisibility());

        MerchantHandlers.review(server, phone, true);
        center = host.launch(BusinessCenterActivity.class, new Intent(app, BusinessCenterActivity.class));
        host.follow(800);
        assertEquals("老街面馆", ((TextView) center.findViewById(R.id.tv_shop_name)).getText().toString());
    }
}
