package com.briretra.advert.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretra.advert.R;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.AppStartActivity;
import com.qq.e.comm.stub.StubAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * GDT's download-confirm step, met on the GDT splash of a later start whose placeholder is a
 * download ad: a click shows the app's dialog with the ad server's details of the app, and the ad
 * goes on (reports the click to the splash) only after the user confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmHelperTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() {
        Steps.cleanUp();
        System.setProperty(StubAds.DOWNLOAD_PROPERTY, "true");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(StubAds.DOWNLOAD_PROPERTY);
        Ui.closeAll();
        Steps.cleanUp();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog click(View ad) {
        ad.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadApkConfirmDialog && dialog.isShowing());
        return dialog;
    }

    /** The clicks the splash was told of. */
    private static long clicks() {
        return ShadowLog.getLogsForTag("GDTSplashFragment").stream().filter(l -> l.msg.equals("onADClicked")).count();
    }

    @Test
    public void aClickOnTheSplashsDownloadAdGoesOnOnlyAfterTheUserConfirms() throws Exception {
        Steps.start().finish();
        AppStartActivity start = Ui.start(AppStartActivity.class, null);
        AppHost.idle();
        View ad = ((ViewGroup) start.findViewById(com.briretra.videoeditor.R.id.banner_container_gdt)).getChildAt(0);

        Dialog dialog = click(ad);
        assertTrue(AppHost.waitFor(() -> text(dialog, R.id.download_name).length() > 0, 30000));
        assertEquals("Ad", text(dialog, R.id.download_name));
        assertEquals("187 B", text(dialog, R.id.app_size));
        assertEquals(0, clicks());
        dialog.findViewById(R.id.download_confirm_confirm).performClick();
        assertEquals(1, clicks());

        click(ad).findViewById(R.id.download_confirm_close).performClick();
        assertEquals(1, clicks());
    }
}
