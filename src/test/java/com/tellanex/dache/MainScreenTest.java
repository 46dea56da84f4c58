package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.fragments.HitchFragment;
import com.tellanex.dache.fragments.MineFragment;
import com.tellanex.dache.fragments.TravelFragment;
import com.tellanex.dache.fragments.WalletFragment;
import com.tellanex.dache.server.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The main screen: tabs, the version check with its MQTT address and optional update, the city picker. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A new host per test, so its activities list starts empty.
     */
    private final Host host = new Host();
    private BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // Baseline version for every test. The update test raises it.
        server.state.latestVersion = "1.0.0";
    }

    /** The installer's FileProvider keeps this test's folders in a static cache: dropped, as the process's end would. */
    @After
    public void tearDown() throws Exception {
        // Cleared in place rather than replaced, so FileProvider keeps the same map object.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private MainActivity open() throws Exception {
        MainActivity main = host.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 1500 ms covers the version check and the home screen's first requests.
        host.follow(1500);
        return main;
    }

    private Fragment shown(MainActivity main) {
        // Returns the first fragment that is added, not hidden and inside main_container, or null
        // if there is none. Fragments in other containers, such as the city picker, are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.main_container) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenTravelWalletMineAndHitch() throws Exception {
        MainActivity main = open();
        assertTrue(shown(main) instanceof TravelFragment);
        main.findViewById(R.id.ll_wallet).performClick();
        host.follow(500);
        assertTrue(shown(main) instanceof WalletFragment);
        main.findViewById(R.id.ll_mine).performClick();
        host.follow(500);
        assertTrue(shown(main) instanceof MineFragment);
        main.findViewById(R.id.ll_windmill).performClick();
        host.follow(500);
        // The windmill tab shows HitchFragment, and its button is marked selected.
        assertTrue(shown(main) instanceof HitchFragment);
        assertTrue(main.findViewById(R.id.ll_windmill).isSelected());
        main.findViewById(R.id.ll_travel).performClick();
        host.follow(500);
        assertTrue(shown(main) instanceof TravelFragment);
        Fragment travel = shown(main); // a view built anew listens to events again
        // commitNow runs each transaction at once, so detach and attach rebuild the view before
        // the EventBus check below.
        main.getSupportFragmentManager().beginTransaction().detach(travel).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(travel).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(travel));
    }

    @Test
    public void versionCheckHandsOutTheBrokerAndOffersAnOptionalUpdate() throws Exception {
        // Newer than the baseline, so the version check offers an update.
        server.state.latestVersion = "1.0.1";
        open();
        assertNotNull(MyApplication.getInstance().getMqttBean());
        assertEquals(String.valueOf(server.mqttPort()), MyApplication.getInstance().getMqttBean().getMqtt_port());
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertEquals("新版本 1.0.1", ((TextView) update.findViewById(R.id.tv_updateapp_info)).getText().toString());
        update.findViewById(R.id.tv_updateapp_btn).performClick(); // update now: downloaded, then the installer opens
        Intent install = null;
        // The download runs off the main thread, so this polls up to 100 times at 50 ms each (5
        // s), idling the looper, until the installer intent appears. host.follow is not used
        // because it would drain the started-activity queue.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(install);
        // The installer is opened with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void pickedCityReloadsTheHome() throws Exception {
        MainActivity main = open();
        TravelFragment travel = (TravelFragment) shown(main);
        View cityLabel = travel.getView().findViewById(R.id.city_text_view);
        cityLabel.performClick();
        host.follow(300);
        // Clicking the city label shows the picker's container.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_select_city).getVisibility());
        AllCityFragment picker = null;
        // Takes the last AllCityFragment that the fragment manager lists.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllCityFragment) {
                picker = (AllCityFragment) f;
            }
        }
        assertNotNull(picker);
        // Calls dismiss with a City directly, as a pick from the list would.
        picker.dismiss(0, new City("上海市", "上海", "shanghai", "310100", "31.2304", "121.4737"));
        host.follow(500);
        assertEquals(View.GONE, main.findViewById(R.id.fl_select_city).getVisibility());
        assertEquals("上海", ((TextView) cityLabel).getText().toString()); // the picker drops the unit
        // The main screen now holds the picked city's code.
        assertEquals("310100", main.getCity().getCode());
    }
}
