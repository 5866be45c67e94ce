package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretra.advert.InterstitialAdManager;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Steps;
import com.huawei.hms.videoeditor.manager.AdCallbackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Interstitials: the home screen's and the editor tools' after an export. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        Steps.cleanUp();
        Steps.watchLifecycle();
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
        Steps.cleanUp();
    }

    /** The stand-ins' interstitial: their placeholder, the word "Ad", in a dialog. */
    private static boolean showsAnAd(Dialog dialog) {
        return dialog != null && dialog.isShowing() && hasAd(dialog.getWindow().getDecorView());
    }

    private static boolean hasAd(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasAd(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void advance(int seconds) {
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
        Steps.makeVip(server);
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
