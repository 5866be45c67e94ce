/*
 * Tests interstitial ads using simulated main-looper time. The home screen shows one shortly after
 * start and again after returning from the background, a VIP member gets none, and the editor
 * tools' ad callback creates an interstitial for an export type but nothing for native types
 * without a container. A shown ad is detected through ShadowDialog's latest dialog.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.briretra.advert.InterstitialAdManager;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.huawei.hms.videoeditor.manager.AdCallbackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Interstitials: the home screen's and the editor tools' after an export. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        Steps.cleanUp();
        // Lifecycle watching is switched on in setUp, before any activity in a test starts.
        Steps.watchLifecycle();
    }

    @After
    public void tearDown() {
        Steps.cleanUp();
    }

    /** The stand-ins' interstitial: their placeholder, the word "Ad", in a dialog. */
    private static boolean showsAnAd(Dialog dialog) {
        // True only for a dialog that exists, is showing and contains a TextView reading Ad; a
        // null dialog gives false instead of throwing.
        return dialog != null && dialog.isShowing() && Ui.find(dialog.getWindow().getDecorView(), TextView.class, "Ad") != null;
    }

    private static void advance(int seconds) {
        // Runs the main-looper tasks that fall due within the given number of simulated seconds,
        // so delayed ad displays happen without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theHomeScreenShowsOneAfterTheConfigAndAgainBackFromTheBackground() throws Exception {
        ActivityController<MainActivity> home = Steps.startMain();
        advance(2);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(showsAnAd(first));

        // the user closes it, leaves the app and comes back
        first.dismiss();
        AppHost.idle();
        // Pausing and stopping, then restarting, starting and resuming, takes the home screen
        // through a background trip. A second, distinct ad dialog must appear within one second.
        home.pause().stop();
        home.restart().start().resume();
        advance(1);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        assertTrue(showsAnAd(again));
    }

    @Test
    public void aVipMemberGetsNone() throws Exception {
        Steps.home();
        Steps.makeVip(host.server());
        // Dialogs from the home screen opened by Steps.home are cleared here, so a null latest
        // dialog means the new start showed nothing.
        ShadowDialog.reset();
        Steps.startMain();
        advance(2);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEditorToolsGetTheirExportAdAndNoInterstitialForANativeType() throws Exception {
        MainActivity home = Steps.start();
        advance(2);
        ShadowDialog.getLatestDialog().dismiss();
        AdCallbackManager.IAdCallback tools = AdCallbackManager.getInstance().getAdCallback();

        // the audio tool after its export (1006)
        assertTrue(tools.createAdManager(home, null, null, 1006) instanceof InterstitialAdManager);
        AppHost.idle();
        assertTrue(showsAnAd(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // the native types without a container get nothing, not the next type's interstitial
        ShadowDialog.reset();
        assertNull(tools.createAdManager(home, null, null, 1001));
        assertNull(tools.createAdManager(home, null, null, 1002));
        AppHost.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());
    }
}
