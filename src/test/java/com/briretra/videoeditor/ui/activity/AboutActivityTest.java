/*
 * Walks a user from the home screen's mine tab into the about page, checks each link, text and
 * dialog on it, and ends on the permission list. Each link is tapped through the click helper,
 * which runs the queued main-thread work and then takes the next started intent off the activity's
 * shadow, so every assertion reads the intent of its own tap. Steps.afterFirstRun puts the app
 * past its first-run screens before the home screen is built.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() {
        Steps.cleanUp();
    }

    /**
     * Taps a view, lets the queued main-thread work run, and returns the intent that was started,
     * or null if none was. Taking the intent also removes it, so the next tap reads its own
     * intent.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHost.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads a TextView's text by id; the cast fails if the id belongs to some other kind of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theUserReadsAboutAndOpensItsLinksAndPages() throws Exception {
        Steps.afterFirstRun();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that is never true makes waitFor let the home screen run for the full 1500
        // ms before the tabs are used.
        AppHost.waitFor(() -> false, 1500);
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.rl_about).performClick();
        AboutActivity about = Ui.next(AboutActivity.class);

        assertEquals("V3.2.0", text(about, R.id.id_version));
        assertEquals("800000000", text(about, R.id.qq_group));
        // Tapping the version row opens a dialog, and only the fact that it shows is checked.
        about.findViewById(R.id.version_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        assertEquals("https://www.example.com", click(about, R.id.web_about).getDataString());
        // This row starts no intent; it copies the account to the clipboard and shows an alert
        // instead.
        about.findViewById(R.id.wechat_about).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example_account", clipboard.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // Only the scheme and path prefix of this link are fixed, and the query part is not
        // compared.
        assertTrue(click(about, R.id.qq_about).getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        // The mail rows wrap the mailto intent in EXTRA_INTENT, so that inner intent is the one
        // whose data is checked.
        Intent mail = click(about, R.id.bd_email_about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:business@example.com", mail.getDataString());
        mail = click(about, R.id.hr_email_about).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:hr@example.com", mail.getDataString());

        // The statement rows open an in-app page and pass the address in the url extra rather than
        // as the intent's data.
        assertEquals("http://apps.platform.example/Lpds304/statement/index?id=2&target=a_jjds&channel=FM",
                click(about, R.id.privacy_about).getStringExtra("url"));
        assertEquals("http://apps.platform.example/Lpds304/statement/index?id=12&target=a_jjds&channel=FM",
                click(about, R.id.service).getStringExtra("url"));
        assertEquals("https://beian.miit.gov.cn/", click(about, R.id.about_icp_layout).getStringExtra("url"));
        assertEquals("http://apps.platform.example/Lpds304/statement/index?id=105",
                click(about, R.id.personal_info).getStringExtra("url"));
        assertEquals("http://apps.platform.example/Lpds304/statement/index?id=106",
                click(about, R.id.sdk_permission).getStringExtra("url"));

        // the permission list shows each permission's state
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera is granted before the list opens, so it reads as allowed, while audio and phone
        // state were never granted and read as denied.
        about.findViewById(R.id.permission).performClick();
        PermissionListActivity permissions = Ui.next(PermissionListActivity.class);
        assertEquals("已允许", text(permissions, R.id.tv_camera_state));
        assertEquals("已拒绝", text(permissions, R.id.tv_audio_state));
        assertEquals("已拒绝", text(permissions, R.id.tv_read_phone_state));
    }
}
