package com.tellanex.dache;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        int seen = 1;
        // Follow the app for as long as it moves on by itself (splash timers, ads, answers).
        for (int round = 0; round < 10; round++) {
            host.follow(1000);
            while (seen < host.activities.size()) {
                Activity next = host.activities.get(seen++);
                host.follow(500);
                System.out.println("start: " + host.screenshot(next, null));
            }
        }
    }
}
