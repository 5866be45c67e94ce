/*
 * Drives the app's start-up update checks, with a local server loaded with one JSON answer under a
 * key chosen by each test. setUp resets the host, skips the first run, and registers a
 * package-installer activity that accepts apk content, so that install intents resolve. Each test
 * starts MainActivity, waits for the update dialog or a download, and then reads the install
 * intent or the written file. tearDown stops the server the test started.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.data.modle.entity.ForcedUpdateEntity;
import com.briretra.videoeditor.data.sharedPreference.DownLoadPreference;
import com.briretra.videoeditor.framework.UpdateService;
import com.briretra.videoeditor.ui.dialog.ForceUpdateDialog;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Start-up update checks against a server that has a newer release or a patch. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The MIME type of an Android package, used both by the installer filter and by the install
     * intents the tests expect.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        Steps.afterFirstRun();
        // the device has a package installer and no app store
        shadowOf(app).checkActivities(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter accepts only content: uris with the apk type.
        filter.addDataScheme("content");
        try {
            // The type is a fixed, valid string, so the checked exception is rethrown unchecked
            // instead of being declared.
            filter.addDataType(APK_TYPE);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
        Steps.cleanUp();
    }

    private void startServer(String key, String json) throws Exception {
        // The field keeps the started server so that tearDown can stop it.
        server = Steps.serverWith(key, json);
    }

    /**
     * A release answer with the update flag left as %s; going by the tests below, U gives an
     * optional update and A a forced one. The version and build form the apk name, so 3.3.0 and
     * 20990101 give JJDS_3.3.0_20990101.apk.
     */
    private static final String RELEASE = "{\"update_flag\": \"%s\", \"version_str\": \"3.3.0\", \"build\": \"20990101\","
            + " \"change_log\": \"新增分屏模板\", \"update_url\": \"http://apps.platform.example/media/game.apk\"}";

    private ForceUpdateDialog startAndGetDialog() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check runs after start-up, so the dialog is polled for up to 30 s.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog, 30000));
        return (ForceUpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOptionalUpdateOnStartDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        startServer("latest", String.format(RELEASE, "U"));
        ForceUpdateDialog dialog = startAndGetDialog();
        assertEquals("3.3.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        assertEquals("新增分屏模板", ((TextView) dialog.findViewById(R.id.force_update_message)).getText().toString());
        // An optional update keeps the close button visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.force_update_close).getVisibility());

        dialog.findViewById(R.id.force_update_now).performClick();
        File apk = new File(JJDSPathUtils.APK_PATH + "JJDS_3.3.0_20990101.apk");
        // The download counts as finished once an activity start appears, and that start is then
        // checked as the installer intent.
        assertTrue(AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 30000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        // The sizes match only if the whole served file was written to the apk folder.
        assertEquals(new File("stubs/server/data/media/game.apk").length(), apk.length());
    }

    @Test
    public void aNetworkChangeWhileTheUpdateIsOfferedDoesNotStartTheDownload() throws Exception {
        startServer("latest", String.format(RELEASE, "U"));
        ForceUpdateDialog dialog = startAndGetDialog();

        // A connectivity broadcast while the dialog is open must neither make rl_force_update
        // visible nor start any activity.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // waitFor returns false here, meaning neither condition came true within 3 s.
        assertFalse(AppHost.waitFor(() -> dialog.findViewById(R.id.rl_force_update).getVisibility() == View.VISIBLE
                || shadowOf(app).peekNextStartedActivity() != null, 3000, true));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.force_update_now).getVisibility());
    }

    @Test
    public void aForcedUpdateCannotBeClosedOrBackedOutOfOnce() throws Exception {
        startServer("latest", String.format(RELEASE, "A"));
        ForceUpdateDialog dialog = startAndGetDialog();
        // A forced update hides the close button.
        assertEquals(View.GONE, dialog.findViewById(R.id.force_update_close).getVisibility());

        // A single back press only shows the exit toast, which is read from the custom toast view,
        // and the dialog stays up.
        dialog.onBackPressed();
        AppHost.idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        assertEquals("再按一次退出剪辑大师", toast.getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSystemDownloadOfUpdateServiceIsInstalledWhenItFinishes() throws Exception {
        startServer("latest", String.format(RELEASE, "U"));
        // The start-up dialog is dismissed so that this test can drive UpdateService directly with
        // the same release wrapped in a result list.
        startAndGetDialog().dismiss();
        ForcedUpdateEntity entity = new Gson().fromJson("{\"result\":true,\"data\":[" + String.format(RELEASE, "U") + "]}",
                ForcedUpdateEntity.class);

        UpdateService.startUpdateService(entity);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownLoadPreference.getSave returns -1 until the service has queued a download and saved
        // its id.
        assertTrue(AppHost.waitFor(() -> DownLoadPreference.getSave() != -1, 30000));
        long id = DownLoadPreference.getSave();
        // The shadow records the request under that id, so its uri can be checked without any real
        // download taking place.
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertNotNull(request);
        assertEquals("http://apps.platform.example/media/game.apk", shadowOf(request).getUri().toString());

        // the system's downloader finishes and says so
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the saved id, and the app answers it by starting an
        // install intent.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHost.idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(APK_TYPE, install.getType());
        // Here the install data is the download's own uri, ending in its id, rather than a file in
        // the apk folder.
        assertTrue(install.getDataString().endsWith("/" + id));
    }

    @Test
    public void aNewerPatchOnStartIsDownloadedToTheApkFolder() throws Exception {
        // A patch for app version 3.2.0 with patch version 1, which is saved as
        // a_jj_3.2.0_patch_signed_1.apk.
        startServer("patches", "[{\"patch_version\": \"1\", \"app_version\": \"3.2.0\","
                + " \"download_url\": \"http://apps.platform.example/media/game.apk\"}]");
        File patch = new File(JJDSPathUtils.APK_PATH + "a_jj_3.2.0_patch_signed_1.apk");
        // Deleting any leftover file makes the length check prove that this run did the download.
        patch.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> patch.length() == new File("stubs/server/data/media/game.apk").length(), 30000));
        // The patch downloads without any update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
    }
}
