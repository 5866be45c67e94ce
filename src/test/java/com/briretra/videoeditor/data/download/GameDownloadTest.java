/*
 * Drives game downloads: the portal's `user` bridge asks for a game by id, ApkDownLoadService
 * fetches the apk under a notification whose id is the game id, and on success the installer is
 * started from the application context and the notification goes. Other tests call
 * ApkDownLoadNotificationManager and the service directly, for a repeated or third game, a null
 * restart intent and a download that ends in no install. tearDown settles the app's requests
 * before the bridge leaves EventBus.
 */
package com.briretra.videoeditor.data.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.entity.FGame;
import com.briretra.videoeditor.data.js.User;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.activity.SysjWebActivity;
import com.briretra.videoeditor.utils.FileUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {

    /**
     * game() gives every id this link, so accepting 202 beside 201 shows the notifier refuses by
     * game, not by link.
     */
    private static final String DOWNLINK = "http://game.gamecenter.example/media/game.apk";

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    /**
     * Set only by tests that open the portal, and kept so that tearDown can unregister it.
     */
    private User user;

    @After
    public void tearDown() throws Exception {
        // Replies still under way must reach the screens before the bridge stops listening.
        Ui.settle();
        if (user != null) EventBus.getDefault().unregister(user);
    }

    @Test
    public void aGameFromThePortalIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The apk's path is derived from the link; removing an earlier copy means the size check
        // below proves this run wrote the file.
        File apk = FileUtils.createApkPath(DOWNLINK);
        apk.delete();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startSYSJWebActivity(home);
        SysjWebActivity portal = Ui.next(SysjWebActivity.class);
        user = (User) shadowOf(Ui.find(portal, WebView.class)).getJavascriptInterface("user");

        user.downloadGame("102");

        NotificationManager notifications = notifications();
        // Notification 102 is game 102's; the wait gives the download time to begin.
        assertTrue(AppHost.waitFor(() -> shadowOf(notifications).getNotification(102) != null, 30000));
        // the installer is started from the app's context
        Application app = (Application) AppManager.getInstance().getContext();
        // peek leaves the intent queued for the next line to take.
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 30000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal lengths show the whole served file reached the apk path, not a part of it.
        assertEquals(new File("stubs/server/data/media/game.apk").length(), apk.length());
        assertNull("the notification goes when done", shadowOf(notifications).getNotification(102));
    }

    @Test
    public void anUnknownGameClosesTheWaitAndDownloadsNothing() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startSYSJWebActivity(home);
        SysjWebActivity portal = Ui.next(SysjWebActivity.class);
        user = (User) shadowOf(Ui.find(portal, WebView.class)).getJavascriptInterface("user");

        user.downloadGame("999");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the reply comes the dialog closes, and no ApkDownLoadService is started for the
        // unknown id.
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 30000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void atMostTwoGamesAtOnceWithExplicitNotificationIntents() {
        ApkDownLoadNotificationManager notifier = ApkDownLoadNotificationManager.getInstance();
        try {
            // Worked case: 201 is taken, 201 again is refused as already held, 202 is taken, and
            // 203 is refused with a toast because two games are held.
            assertTrue(notifier.showNotification(game(201)));
            assertFalse("the same game again", notifier.showNotification(game(201)));
            assertTrue(notifier.showNotification(game(202)));
            assertFalse(notifier.showNotification(game(203)));
            assertEquals("下载任务太多哦！请等待下载完成后再下载", ShadowToast.getTextOfLatestToast());

            NotificationManager notifications = notifications();
            Notification shown = shadowOf(notifications).getNotification(201);
            // The content intent names the app's own package, so only this app can receive it.
            assertEquals(AppManager.getInstance().getContext().getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getPackage());
        } finally {
            // The manager is a singleton, so both slots are freed even when an assertion fails;
            // otherwise later tests would be refused.
            notifier.destroy(201);
            notifier.destroy(202);
        }
    }

    @Test
    public void aStickyRestartWithoutAnIntentIsIgnored() {
        ApkDownLoadService service = Robolectric.buildService(ApkDownLoadService.class).create().get();

        // A sticky restart delivers a null intent; the call must return START_STICKY without
        // throwing.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
    }

    @Test
    public void aGameWhoseApkIsGoneIsNeitherInstalledNorKept() throws Exception {
        FGame game = new Gson().fromJson("{\"gameid\":301,\"gamename\":\"g301\",\"icon\":\"\","
                + "\"downlink\":\"http://game.gamecenter.example/media/gone.apk\"}", FGame.class);
        File apk = FileUtils.createApkPath(game.getDownlink());
        apk.delete();
        // The notifier must hold the game before the service is started with it in the FGame
        // extra.
        assertTrue(ApkDownLoadNotificationManager.getInstance().showNotification(game));
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, ApkDownLoadService.class).putExtra("FGame", game));

        // The notification's removal marks the end of the attempt; after it no installer may start
        // and no apk file may remain.
        assertTrue(AppHost.waitFor(() -> shadowOf(notifications()).getNotification(301) == null, 30000));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    /** The app's notifications (the manager's context is the application LibEntry started with). */
    private static NotificationManager notifications() {
        return (NotificationManager) AppManager.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static FGame game(int id) {
        return new Gson().fromJson("{\"gameid\":" + id + ",\"gamename\":\"g" + id + "\",\"icon\":\"\",\"downlink\":\"" + DOWNLINK + "\"}", FGame.class);
    }
}
