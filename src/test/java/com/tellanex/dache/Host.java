package com.tellanex.dache;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.guoshikeji.okhttp.OkHttpUtils;
import com.tellanex.dache.server.BackendStandIn;
import com.tellanex.dache.utils.MyNoDoubleClickListener;

import butterknife.internal.DebouncingOnClickListener;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host's part, as Android would do it, for the start class and the tests: starts the backend
 * stand-in and its MQTT broker, sets the settings that point the app at them, and follows what the app
 * starts (Robolectric only records startActivity, startService and bindService): it builds each recorded
 * activity or service, binds paho's MqttService, and steps the main looper.
 */
public final class Host {

    /** The device position that the AMap stand-in reports: lat,lng,city,cityCode,adCode,address. */
    public static final String POSITION = "30.2741,120.1551,杭州市,0571,330106,西湖区文三路";

    public static BackendStandIn server;
    public final List<Activity> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private int shots;

    /** What the previous run left open: its activities and services, closed before the next run starts. */
    private static final List<Runnable> OPEN = new ArrayList<>();
    /** The run's services by class: Android runs one instance of each and hands it every start. */
    private static final Map<Class<?>, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();

    /**
     * ActivityManager as the host runs it (robolectric.properties names it): it lists a service of the
     * app as running from the moment the app starts it, as Android registers it then; the host builds
     * it when it next follows the app.
     */
    @Implements(ActivityManager.class)
    public static class RunningServices extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
            Application app = RuntimeEnvironment.getApplication();
            Set<ComponentName> names = new LinkedHashSet<>();
            for (Class<?> cls : RUNNING.keySet()) {
                names.add(new ComponentName(app, cls));
            }
            for (Intent started : shadowOf(app).getAllStartedServices()) {
                if (started.getComponent() != null) {
                    names.add(started.getComponent());
                }
            }
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ComponentName name : names) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = name;
                running.add(info);
            }
            return running.subList(0, Math.min(maxNum, running.size()));
        }
    }

    /**
     * Starts the stand-in once per JVM and points the app at it. Robolectric keeps the app's statics
     * (EventBus, singletons) between tests, so the screens and services of the previous run are
     * destroyed first, as Android does when the app's process ends.
     */
    public static synchronized BackendStandIn startServer() throws Exception {
        // the old process's local broadcasts (paho's client callbacks), even those still on their way,
        // reach no one: its receivers go, and the new process has a manager of its own
        LocalBroadcastManager broadcasts = ReflectionHelpers.getStaticField(LocalBroadcastManager.class, "mInstance");
        if (broadcasts != null) {
            Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(broadcasts, "mReceivers");
            for (BroadcastReceiver receiver : new ArrayList<>(receivers.keySet())) {
                broadcasts.unregisterReceiver(receiver);
            }
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        }
        for (int i = OPEN.size() - 1; i >= 0; i--) {   // last opened, first closed
            try {
                OPEN.get(i).run();
            } catch (RuntimeException e) {
                // already gone with its run
            }
        }
        OPEN.clear();
        com.tellanex.dache.service.MyMqttService.mqttAndroidClient = null;   // a new process has no MQTT client yet
        // nor a click remembered from the previous run's (later) clock
        ReflectionHelpers.setStaticField(MyNoDoubleClickListener.class, "lastClickTime", 0L);
        // nor ButterKnife's clicks held off until a post that went with the previous run's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RUNNING.clear();
        // the device plays the app's sounds: one second each
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (server == null) {
            server = new BackendStandIn().start();
        }
        System.setProperty("dache.server", server.baseUrl());
        System.setProperty("dache.bos", server.baseUrl());
        System.setProperty("dache.location", POSITION);
        // after the settings: building a service runs what the app start left queued (its first location fix)
        bindMqttService(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Builds and shows an activity, as the launcher or a startActivity would. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        final ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller.get());
        OPEN.add(() -> {
            for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // a receiver that only the old run's host knew: the next step still runs
                }
            }
        });
        return controller.get();
    }

    /**
     * Steps the main looper (and the clock by the given time) while answers from the stand-in come back
     * on other threads, building every activity and service that the app starts meanwhile.
     */
    @SuppressWarnings("unchecked")
    public Activity follow(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Activity last = null;
        long stepped = 0;
        do {
            // answers still on their way from the stand-in are waited for (up to 5 s): a busy machine is slower
            for (int i = 0; i < 20 || (i < 500 && answersPending()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Intent started;
            while ((started = shadowApp.getNextStartedService()) != null) {
                startService(app, started);
            }
            while ((started = shadowApp.getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    continue; // an outside app (dialer, browser, installer): not ours to run
                }
                Class<? extends Activity> cls =
                        (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                last = launch(cls, started);
            }
            long step = Math.min(500, millis - stepped);
            if (step > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            }
            stepped += Math.max(step, 0);
        } while (stepped < millis);
        shadowOf(Looper.getMainLooper()).idle();
        return last;
    }

    /** Whether the app's requests are still running: their answers reach the main looper when they end. */
    private static boolean answersPending() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
    }

    @SuppressWarnings("unchecked")
    private void startService(Application app, Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> controller = RUNNING.get(cls);
        if (controller == null) {
            controller = create(cls, intent);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    /** Builds a service once, for the rest of the run, and closes it with the run. */
    private <T extends Service> ServiceController<T> create(Class<T> cls, Intent intent) {
        final ServiceController<T> controller = Robolectric.buildService(cls, intent).create();
        RUNNING.put(cls, controller);
        services.add(controller.get());
        OPEN.add(controller::destroy);
        return controller;
    }

    /**
     * paho's MqttAndroidClient binds MqttService, which Android binds whenever asked: build it with the
     * run, before any client can bind it, and hand its binder to bindService.
     */
    private static void bindMqttService(Application app) {
        Intent intent = new Intent(app, MqttService.class);
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class, intent).create();
        RUNNING.put(MqttService.class, mqtt);
        OPEN.add(mqtt::destroy);
        IBinder binder = mqtt.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MqttService.class), binder);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), binder);
    }

    /** Writes a PNG of the activity's window to target/screens/NN-Name[-label].png (native graphics). */
    public File screenshot(Activity activity, String label) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName()
                + (label == null ? "" : "-" + label));
    }

    /** Writes a PNG of a window's decor view to target/screens/NN-name.png. */
    public File screenshot(View decor, String name) throws Exception {
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
