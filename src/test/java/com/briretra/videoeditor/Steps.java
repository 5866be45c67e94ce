package com.briretra.videoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.baselibrary.sp.UserPreferences;
import com.briretra.baselibrary.utils.LibEntry;
import com.briretra.baselibrary.utils.MyLifecycleHandler;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.data.network.RequestDataManager;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.AdManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.AppStartActivity;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.videoeditor.utils.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Stream;

/**
 * Steps the tests share. A signed-in member as the app keeps one: the home screen (the only screen
 * that stores the login and VIP replies) is up, the login goes to the server with the number the
 * server lets in without a code, and a VIP member is one whose order the test marked paid.
 */
public final class Steps {

    public static final String PHONE = "13900000000";

    private Steps() {
    }

    /** The local server on its data with one top-level entry of config.json replaced, the app pointed at it. */
    public static LocalServer serverWith(String key, String json) throws Exception {
        Path dir = Files.createTempDirectory("server-data");
        Path from = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path config = dir.resolve("config.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(config), StandardCharsets.UTF_8)).getAsJsonObject();
        root.add(key, JsonParser.parseString(json));
        Files.write(config, new Gson().toJson(root).getBytes(StandardCharsets.UTF_8));
        System.setProperty("localserver.data", dir.toString());
        try {
            return AppHost.startServer();
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    /** What the first run's welcome flow leaves (AppStartActivity, WelcomeFragment.agree): the default save path, first run done, consent given and the ad SDKs started. */
    public static void afterFirstRun() {
        LibEntry.setPolicyGrant(true);
        MyApplication.application.initAllSDK();
        NormalPreference.getInstance().putString("video_path", JJDSPathUtils.TARGET_PATH);
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", false);
    }

    /** A new install: no stored settings, no consent, no company ads. */
    public static void freshInstall() {
        NormalPreference.getInstance().clear();
        UserPreferences.getInstance().clear();
        LibEntry.setPolicyGrant(false);
        AdManager.getInstance().saveLocalAdList(new ArrayList<>());
    }

    /**
     * The app's singletons keep the first application of this JVM, so its stored settings outlive
     * a test: this undoes what the steps above and the screens they open store (signs out, first
     * run again, no ad config, switches or cached banner).
     */
    public static void cleanUp() {
        PreferenceHelper.getInstance().clearAll();
        NormalPreference.getInstance().putBoolean("appstartActivityFirstsetup", true);
        NormalPreference.getInstance().putString("InitADConfigEntity", null);
        NormalPreference.getInstance().putString("ad_setting", null);
        NormalPreference.getInstance().putString("banner_data", null);
    }

    /**
     * A start after the first run: the launch screen stores the server's ad config and the
     * company's own ads and, with no splash config stored yet, goes home after its delay and is
     * destroyed; the home screen stores the ad switches. Returns the home screen.
     */
    public static ActivityController<MainActivity> startMain() throws Exception {
        afterFirstRun();
        AppStartActivity launch = Ui.start(AppStartActivity.class, null);
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().getInitADConfigEntity() != null, 30000));
        AppHost.waitFor(() -> false, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> main = Ui.controller(Ui.next(MainActivity.class));
        Ui.controller(launch).pause().stop().destroy();
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().isShowAd().getStart() == 1, 30000));
        AppHost.waitFor(() -> false, 1000);
        return main;
    }

    public static MainActivity start() throws Exception {
        return startMain().get();
    }

    /**
     * LibEntry.init watches the activities of the first application of this JVM only: the current
     * one gets the app's lifecycle watcher (MyLifecycleHandler), counting from no activity started.
     */
    public static void watchLifecycle() throws Exception {
        for (String name : new String[]{"started", "resumed"}) {
            Field count = MyLifecycleHandler.class.getDeclaredField(name);
            count.setAccessible(true);
            count.setInt(null, 0);
        }
        Field background = MyLifecycleHandler.class.getDeclaredField("wentToBackground");
        background.setAccessible(true);
        background.setBoolean(null, false);
        // LibEntry registers it with the first application of the process only
        Field callbacks = android.app.Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        if (((java.util.List<?>) callbacks.get(RuntimeEnvironment.getApplication())).stream().noneMatch(c -> c instanceof MyLifecycleHandler)) {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        }
    }

    /** The home screen after its start-up requests, with the member logged in. */
    public static MainActivity home() throws Exception {
        afterFirstRun();
        MainActivity main = Ui.start(MainActivity.class, null);
        AppHost.waitFor(() -> false, 1500);
        DataManager.login(PHONE);
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().isLogin(), 30000));
        return main;
    }

    /** Buys a month of VIP (the test marks the order paid) and lets the home screen store the status. */
    public static void makeVip(LocalServer server) throws Exception {
        String id = PreferenceHelper.getInstance().getMember_id();
        DataManager.rechargeVip(id, 1, 1, 1, 18f, 1);
        assertTrue(AppHost.waitFor(() -> server.lastOrderId(id) != null, 30000));
        assertTrue(server.markOrderPaid(server.lastOrderId(id)));
        RequestDataManager.userProfilePersonVipStatus(id);
        assertTrue(AppHost.waitFor(Utils::isVip, 30000));
    }
}
