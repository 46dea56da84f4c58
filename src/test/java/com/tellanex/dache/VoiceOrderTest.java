package com.tellanex.dache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.SpeechRecongnition.SpeechRecongnitionActivity;
import com.tellanex.dache.account.Account;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.server.RideHandlers;
import com.tellanex.dache.taxi.TaxiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Voice ordering (home menu "13"): the place heard is searched, the item and the car type are said,
 * the recording goes up as a WAV through the BOS client to the stand-in, and the order is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceOrderTest {

    private final Host host = new Host();
    private BackendStandIn server;
    private Application app;
    private ActivityController<SpeechRecongnitionActivity> voice;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("gatewayauth.phone");
        System.clearProperty("baidu.asr.text");
        if (voice != null) {
            voice.destroy(); // as Android ends a finished screen: its recogniser stops listening
        }
        endSession(host);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that holds the label (the label's parent), as a user taps what it reads. */
    static void tapLabel(View v, String text) {
        ((View) withText(v, text).getParent()).performClick();
    }

    /**
     * Ends a test's session as leaving the app would: the app's own log-out (which closes the MQTT
     * connection); the screens it left are closed by the host before the next run.
     */
    static void endSession(Host host) throws Exception {
        Account.getInstance().loginOut();
        host.follow(500);
    }

    /** Logs in through the app's one-tap login and opens the main screen, as a user starts. */
    static MainActivity loginAndOpenMain(Host host, String phone) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        return RideTest.loggedInMain(host, phone);
    }

    /** Follows the app until the condition holds (or the time is up); its last value. */
    static boolean until(Host host, Callable<Boolean> done, long maxMs) throws Exception {
        for (long t = 0; t < maxMs && !done.call(); t += 500) {
            host.follow(500);
        }
        return done.call();
    }

    /** The voice screen as the home menu entry "13" opens it (the home list is not laid out in this host). */
    private SpeechRecongnitionActivity openVoice() throws Exception {
        loginAndOpenMain(host, "130000022" + (10 + server.state.ids.get() % 90));
        HomePageResponseBean.DataBean.EntranceBean entrance = new HomePageResponseBean.DataBean.EntranceBean();
        entrance.setMenuId("13");
        voice = Robolectric.buildActivity(SpeechRecongnitionActivity.class,
                new Intent(app, SpeechRecongnitionActivity.class).putExtra("entranceBean", entrance)).setup();
        host.activities.add(voice.get());
        return voice.get();
    }

    @Test
    public void heardPlaceItemAndCarTypeSendTheOrderWithTheUploadedRecording() throws Exception {
        int before = server.state.rides.size();
        System.setProperty("baidu.asr.text", "我要去西湖");
        final SpeechRecongnitionActivity speech = openVoice();
        assertTrue(until(host, speech::isChooseAddress, 20000));
        System.setProperty("baidu.asr.text", "第一个");
        assertTrue(until(host, speech::isChooseCarType, 20000));
        System.setProperty("baidu.asr.text", "快车");
        assertTrue(until(host, () -> server.state.rides.size() > before, 30000));
        host.follow(1000);

        RideHandlers.Ride ride = server.state.rides.values().stream().max(Comparator.comparingLong(r -> r.id)).get();
        assertEquals("西湖风景名胜区", ride.destName);
        assertEquals(2, ride.serviceType); // the quick-car choice
        byte[] head = new byte[12];
        try (InputStream in = new URL(ride.voice).openStream()) {
            assertEquals(12, in.read(head));
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        assertTrue(speech.isFinishing());
        Activity last = host.activities.get(host.activities.size() - 1);
        assertEquals(TaxiActivity.class, last.getClass());
    }

    @Test
    public void nothingHeardShowsTheHintSayingAgainListensAgainBackLeavesWithoutAnOrder() throws Exception {
        int before = server.state.rides.size();
        final SpeechRecongnitionActivity speech = openVoice();
        final List<String> tips = new ArrayList<>();                // the next round's ready text follows at once
        ((TextView) speech.findViewById(R.id.tv_speech_tip)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tips.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        assertTrue(until(host, () -> tips.contains("没有识别结果,请重新识别"), 30000)); // nothing said
        System.setProperty("baidu.asr.text", "导航到杭州东站");
        assertTrue(until(host, speech::isChooseAddress, 20000));
        System.setProperty("baidu.asr.text", "重新识别");
        assertTrue(until(host, speech::isSpeechDistinguish, 20000));
        assertTrue(!speech.isChooseAddress());
        System.setProperty("baidu.asr.text", "返回");
        assertTrue(until(host, speech::isFinishing, 20000));
        assertEquals(before, server.state.rides.size());
    }
}
