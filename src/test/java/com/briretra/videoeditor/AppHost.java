package com.briretra.videoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.briretra.server.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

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
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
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
     * Forgets the services of the last test (Robolectric gives each test a new application), keeps
     * the external storage where the app's first start found it, and forgets FileProvider's
     * roots, which it keeps per process.
     */
    public static void reset() throws Exception {
        services.clear();
        // one shared storage for the whole run, as on a phone: the app keeps its export folder
        // (FileUtils.TARGET_PATH) from the first start, and FileProvider must find it
        String target = com.briretra.baselibrary.utils.FileUtils.TARGET_PATH;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                java.nio.file.Paths.get(target.substring(0, target.indexOf("/Android/data/"))));
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }
}
