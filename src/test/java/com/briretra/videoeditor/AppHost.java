package com.briretra.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.server.LocalServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves out: it creates each service the app starts, hands it
 * the intent, and idles the main looper.
 */
public final class AppHost {

    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    private AppHost() {
    }

    /** Runs every service start the app asked for since the last call; returns how many. */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int count = 0;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller == null) {
                controller = Robolectric.buildService(cls, intent).create();
                services.put(cls, controller);
            }
            controller.get().onStartCommand(intent, 0, ++startId);
            count++;
        }
        idle();
        return count;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs services and the main looper until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        return waitFor(condition, millis, false);
    }

    /** As waitFor; with clock, the main looper's clock moves on with real time, so the app's delayed posts run too. */
    public static boolean waitFor(BooleanSupplier condition, long millis, boolean clock) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The user lets the app read the phone's pictures and videos, and grants the other permissions named. */
    public static void grantMedia(String... more) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        app.grantPermissions(more);
    }

    /**
     * Starts the local server on a free loopback port and points the app's HTTP clients at it
     * (the JVM's proxy setting: the hosts the app names stay as they are).
     */
    public static LocalServer startServer() throws Exception {
        LocalServer server = LocalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void stopServer(LocalServer server) {
        if (server != null) server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Starts each test as a new process on a clean phone, where Robolectric only gives it a new
     * application: forgets the services, the event bus's subscribers and the upload observers of
     * the last test, gives AppManager the new application (LibEntry.init sets it only once per
     * process), empties the app's export folder (kept, with its folders, where the app's first
     * start found it: FileUtils.TARGET_PATH is fixed per process) and points external storage
     * there, and forgets FileProvider's roots, which it keeps per process.
     */
    public static void reset() {
        services.clear();
        AppManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        com.briretra.videoeditor.data.upload.VideoShareTask.clearCallback();
        String target = com.briretra.baselibrary.utils.FileUtils.TARGET_PATH;
        emptyFiles(new java.io.File(target));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                java.nio.file.Paths.get(target.substring(0, target.indexOf("/Android/data/"))));
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test's host as a rule: a clean phone (reset) with the local server up, which stops after the test. */
    public static final class Session extends ExternalResource {
        private LocalServer server;

        public LocalServer server() {
            return server;
        }

        @Override
        protected void before() throws Exception {
            reset();
            server = startServer();
        }

        @Override
        protected void after() {
            stopServer(server);
        }
    }

    private static void emptyFiles(java.io.File dir) {
        java.io.File[] files = dir.listFiles();
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            if (f.isDirectory()) emptyFiles(f);
            else f.delete();
        }
    }
}
