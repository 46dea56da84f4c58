package com.tellanex.dache;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as Android would (README: the start command). It starts the
 * backend stand-in and the MQTT broker, points the app at them, launches the manifest's launcher
 * activity, follows what the app starts, and writes a screenshot of each screen it reaches to
 * target/screens/. Not a test (no assertions); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.startServer();
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity screen = host.launch(cls, launcher);
        host.follow(1000);
        System.out.println("start: " + host.screenshot(screen, null));
        // A first run waits for the user: agree to the privacy terms and go through the guide,
        // granting the permissions that the system would ask for.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing() && privacy.findViewById(R.id.tv_manual_scheduling) != null) {
            System.out.println("start: " + host.screenshot(privacy.getWindow().getDecorView(), "Privacy"));
            privacy.findViewById(R.id.tv_manual_scheduling).performClick();
            shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.READ_PHONE_STATE");
            host.follow(500);
            screen.findViewById(R.id.card_open_location).performClick();
            host.follow(500);
            Thread.sleep(1100); // the guide's cards drop a second tap within a second, as a user's double tap
            screen.findViewById(R.id.card_open_phone).performClick();
        }
        int seen = 1;
        // Follow the app for as long as it moves on by itself (splash timers, ads, answers).
        for (int round = 0; round < 6; round++) {
            host.follow(1000);
            while (seen < host.activities.size()) {
                Activity next = host.activities.get(seen++);
                host.follow(500);
                System.out.println("start: " + host.screenshot(next, null));
                if (next instanceof MainActivity) {
                    for (int tab : new int[] {R.id.ll_wallet, R.id.ll_mine, R.id.ll_windmill, R.id.ll_travel}) {
                        next.findViewById(tab).performClick();
                        host.follow(1000);
                        System.out.println("start: " + host.screenshot(next, next.getResources().getResourceEntryName(tab)));
                    }
                }
            }
        }
    }
}
