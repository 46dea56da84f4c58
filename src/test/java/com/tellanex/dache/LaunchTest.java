package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellanex.dache.mode.laucher.AdDateBean;
import com.tellanex.dache.mode.laucher.AppInfoBean;
import com.tellanex.dache.privacy.PrivacyDialogFragment;
import com.tellanex.dache.utils.SerializeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launch: first-launch guide and privacy dialog, and the later splash or image ad, each leading to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * A new Host for each test instance, so its activities list holds only this test's screens.
     */
    private final Host host = new Host();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    private Intent nextStarted() {
        // Pops Robolectric's queue of started activities one at a time and returns null once it is
        // empty. host.follow drains the same queue, so after a follow this only sees what was
        // started since.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideAndPrivacyThenAgreeLeadsToMainScreen() throws Exception {
        LaunchActivity launch = host.launch(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        // follow(0) still idles the looper for at least 20 passes of 10 ms and builds what was
        // started, but the clock does not move: the step is min(500, 0 - 0) = 0.
        host.follow(0);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.rl_guidance).getVisibility());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        TextView content = privacy.findViewById(R.id.content_tv);   // its links open the terms' pages
        // The privacy text must carry exactly two URL spans. The second is clicked directly, as a
        // tap on it would be, and must start a page whose urlPara extra is PRIVACY_URL.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(content);
        assertEquals(PrivacyDialogFragment.PRIVACY_URL, nextStarted().getStringExtra("urlPara"));

        privacy.findViewById(R.id.tv_manual_scheduling).performClick(); // agree
        host.follow(0);
        assertFalse(privacy.isShowing());
        // Agreeing only closes the dialog. The launch screen stays, waiting for the card below.
        assertFalse(launch.isFinishing());

        // The permissions are granted before the card is clicked, and no follow runs in between,
        // so the MainActivity intent is still in the queue for nextStarted to read.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE");
        launch.findViewById(R.id.card_open_phone).performClick();
        Intent main = nextStarted();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void firstLaunchDisagreeFinishesTheApp() throws Exception {
        LaunchActivity launch = host.launch(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        host.follow(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_on_calling).performClick(); // disagree
        assertTrue(launch.isFinishing());
        // Disagreeing finishes the screen without starting any other activity.
        assertEquals(null, nextStarted());
    }

    @Test
    public void laterLaunchShowsSplashThenMainScreen() throws Exception {
        AppInfoBean info = new AppInfoBean();
        info.setFirst(false);
        // Written before the launch, so the screen built next finds a stored "not first" state and
        // skips the guide.
        SerializeUtils.writeToFile("app_info", info);
        LaunchActivity launch = host.launch(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        host.follow(0);
        assertEquals(View.GONE, launch.findViewById(R.id.rl_guidance).getVisibility());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.iv_launch_top).getVisibility());
        assertEquals(null, nextStarted());
        // 3500 ms of clock, in seven 500 ms steps, carries the splash through its wait. follow
        // builds the MainActivity it starts, so that is the host's last activity.
        host.follow(3500);
        assertTrue(host.activities.get(host.activities.size() - 1) instanceof MainActivity);
    }

    @Test
    public void laterLaunchShowsStoredImageAdWithSkipCountdown() throws Exception {
        AppInfoBean info = new AppInfoBean();
        info.setFirst(false);
        SerializeUtils.writeToFile("app_info", info);
        long end = System.currentTimeMillis() + 86_400_000L;
        AdDateBean ad = new Gson().fromJson("{\"ret\":200,\"data\":{\"start\":[{\"img\":\"" + Host.server.baseUrl()
                + "/img/ad.png\",\"endTime\":" + end + ",\"displaytime\":5}]}}", AdDateBean.class);
        SerializeUtils.writeToFile("ad_info", ad);

        LaunchActivity launch = host.launch(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        host.follow(0);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.banner).getVisibility());
        TextView skip = launch.findViewById(R.id.tv_launch_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Strips every non-digit from the skip label to read the seconds left. With displaytime 5
        // the countdown may already have ticked once, hence 4 or 5.
        int left = Integer.parseInt(skip.getText().toString().replaceAll("\\D", ""));
        assertTrue("countdown from displaytime 5: " + left, left >= 4 && left <= 5);
        host.follow(2000);
        // Two seconds in, the five-second ad is still showing, so no main screen yet.
        assertFalse(host.activities.get(host.activities.size() - 1) instanceof MainActivity);
        skip.performClick();
        host.follow(0);
        assertTrue(host.activities.get(host.activities.size() - 1) instanceof MainActivity);
        // Exactly one main screen has been built, the one from the skip.
        assertEquals(1, host.activities.stream().filter(a -> a instanceof MainActivity).count());
    }

    @Test
    public void splashStoppedDuringCountdownStaysThenCountsAgainOnReturn() throws Exception {
        AppInfoBean info = new AppInfoBean();
        info.setFirst(false);
        SerializeUtils.writeToFile("app_info", info);
        // Built directly instead of through host.launch, so host.activities stays empty until the
        // app starts something. It is also not on the host's close list, which is why the test
        // destroys it itself at the end.
        ActivityController<LaunchActivity> launch =
                Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup();
        host.follow(1000);
        launch.pause().stop();
        host.follow(3500);
        // A second follow, while the screen is stopped, runs the clock past the splash wait, yet
        // nothing may be started from the background.
        assertTrue(host.activities.isEmpty()); // no main screen from the background
        launch.restart().resume();
        host.follow(3500);
        // After returning, another 3500 ms lets the countdown run again and open the main screen.
        assertTrue(host.activities.get(host.activities.size() - 1) instanceof MainActivity);
        launch.pause().stop().destroy();
    }
}
