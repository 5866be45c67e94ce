/*
 * One walk through the settings screen, opened from the home screen. It sets the save path through
 * a dialog, flips auto-save, checks the screen each row opens and the service dialog, and runs an
 * update check the server answers with "nothing newer". The opened helper consumes the next
 * started intent and returns its class name relative to the package, such as
 * ".ui.activity.AboutActivity".
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.baselibrary.sp.NormalPreference;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.dialog.ForceUpdateDialog;
import com.briretra.videoeditor.ui.dialog.SupportServiceDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() {
        Steps.cleanUp();
    }

    private static String opened(Activity from) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check rows
        // one by one; it returns null, and this call throws, if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void theUserChangesTheSettingsAndOpensEachRow() throws Exception {
        Steps.afterFirstRun();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition is never true, so the home screen gets 1.5 s of startup before settings is
        // opened.
        AppHost.waitFor(() -> false, 1500);
        main.findViewById(R.id.iv_main_setting).performClick();
        SettingActivity settings = Ui.next(SettingActivity.class);

        // save path: typed relative to the external storage, created and stored
        settings.findViewById(R.id.position_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field is found by its type, not by an id.
        EditText path = Ui.find(dialog.getWindow().getDecorView(), EditText.class);
        path.setText("Movies/Cuts");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // The relative path "Movies/Cuts" is stored as an absolute path under external storage,
        // with a trailing slash.
        String stored = Environment.getExternalStorageDirectory().getPath() + "/Movies/Cuts/";
        assertEquals(stored, NormalPreference.getInstance().getString("video_path"));
        // Confirming the dialog also creates the directory.
        assertTrue(new File(stored).isDirectory());
        // The displayed path swaps the external storage root for a label prefix and keeps the
        // typed part.
        assertEquals("手机内置储存/Movies/Cuts/", ((TextView) settings.findViewById(R.id.video_path_setting)).getText().toString());

        // auto-save row flips the stored switch
        boolean autoSave = PreferenceManager.getInstance().isAutoSave();
        settings.findViewById(R.id.rl_auto_save).performClick();
        assertEquals(!autoSave, PreferenceManager.getInstance().isAutoSave());

        settings.findViewById(R.id.tutorial_layout).performClick();
        assertEquals(".ui.activity.VideoEditMasterTutorialActivity", opened(settings));
        settings.findViewById(R.id.invite_setting).performClick();
        assertEquals(".ui.activity.ShareActivity", opened(settings));
        settings.findViewById(R.id.more_wonderfulness_setting).performClick();
        assertEquals(".ui.activity.MoreWonderfulnessActivity", opened(settings));
        settings.findViewById(R.id.about_setting).performClick();
        assertEquals(".ui.activity.AboutActivity", opened(settings));
        settings.findViewById(R.id.rl_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SupportServiceDialog);

        // check for updates: the server has nothing newer than this build
        ShadowToast.reset();
        settings.findViewById(R.id.update_setting).performClick();
        assertTrue(AppHost.waitFor(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // With nothing newer on the server, no ForceUpdateDialog is the latest dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
    }
}
