/*
 * Tests the company's own ads in a page slot. A download ad on the settings screen asks for
 * confirmation, downloads the APK and starts its installer; closing the ad and leaving at once
 * must not crash; and a web ad on the My tab opens its page. Each interaction is checked through
 * the local server's click counters, keyed by ad id and a number.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretra.advert.fragment.MerchantAdFragment;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The company's own ads (/Advertisement/adImage) in a page slot, with the host's listener. */
@RunWith(RobolectricTestRunner.class)
public class MerchantAdTest {

    /**
     * Set by each test, through settingsWithDownloadAd or startServer, and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        Steps.cleanUp();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
        Steps.cleanUp();
    }

    private static Fragment ownAd(SettingActivity settings) {
        return settings.getSupportFragmentManager().findFragmentById(R.id.setting_ad_container);
    }

    /** The settings screen, opened from the home screen, with the server's download ad in its own-ad slot. */
    private SettingActivity settingsWithDownloadAd() throws Exception {
        // Ad 9002, of ad_type 2 with a download_android link, is served for location 78. The
        // assertion below expects it to fill the settings screen's own-ad slot.
        server = Steps.serverWith("local_ads", "[[{\"ad_location_id\": 78, \"ad_id\": \"9002\", \"ad_type\": \"2\","
                + " \"ad_title\": \"热门游戏\", \"ad_description\": \"下载试玩\", \"server_pic_a\": \"http://ad.adserver.example/media/banner.png\","
                + " \"download_android\": \"http://ad.adserver.example/media/game.apk\"}]]");
        AppHost.grantMedia();
        MainActivity main = Steps.start();
        main.findViewById(R.id.iv_main_setting).performClick();
        SettingActivity settings = Ui.next(SettingActivity.class);
        // Idling lets the ad be added before the slot is checked; the assertion message prints
        // whatever fragment was found.
        AppHost.idle();
        Fragment ad = ownAd(settings);
        assertTrue(String.valueOf(ad), ad instanceof MerchantAdFragment);
        return settings;
    }

    @Test
    public void aDownloadAdAsksThenDownloadsTheApkAndInstallsIt() throws Exception {
        SettingActivity settings = settingsWithDownloadAd();
        Fragment ad = ownAd(settings);
        assertEquals("热门游戏", ((TextView) ad.requireView().findViewById(R.id.mMerchantAdTitle)).getText().toString());

        ad.requireView().findViewById(R.id.mMerchantRootLayout).performClick();
        // The tap is counted under code 11 before the confirmation dialog is read.
        assertTrue(AppHost.waitFor(() -> server.count("adclick:9002:11") == 1, 30000));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("开始下载", ((TextView) ask.findViewById(R.id.tv_confirm_dialog_no)).getText().toString());
        // The button with id tv_confirm_dialog_no holds the label checked above and is the one
        // that starts the download.
        ask.findViewById(R.id.tv_confirm_dialog_no).performClick();

        assertTrue(AppHost.waitFor(() -> server.count("adclick:9002:15") == 1, 30000));
        // One simulated second lets the finished download hand its install intent to the
        // application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(settings.getExternalFilesDir(""), "9002.apk");
        // The saved file, named after the ad id as 9002.apk in the external files directory, must
        // match the served game.apk in length.
        assertEquals(new File("stubs/server/data/media/game.apk").length(), apk.length());
        assertEquals(1, server.count("adclick:9002:12"));
        assertEquals(1, server.count("adclick:9002:13"));
    }

    @Test
    public void closingTheAdAndLeavingAtOnceDoesNotCrash() throws Exception {
        SettingActivity settings = settingsWithDownloadAd();
        Fragment ad = ownAd(settings);

        ad.requireView().findViewById(R.id.mMerchantAdClose).performClick();
        // Closing hides the whole container. Finishing, destroying and then running a second of
        // posted work checks that the screen ends up destroyed without an exception.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_ad_container).getVisibility());
        settings.finish();
        Ui.destroyFinished();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.isDestroyed());
    }

    @Test
    public void aWebAdOpensItsPageAndCountsTheClick() throws Exception {
        server = AppHost.startServer();
        MainActivity main = Steps.start();
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        // Finds the My tab as the fragment whose view holds mine_ad_container; get() throws
        // NoSuchElementException if no fragment matches.
        Fragment my = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.mine_ad_container) != null).findFirst().get();
        Fragment ad = my.getChildFragmentManager().findFragmentById(R.id.mine_ad_container);

        ad.requireView().findViewById(R.id.mMerchantRootLayout).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The default server's ad 9001 is a web ad whose url and title reach NormalWebViewActivity
        // as extras.
        assertEquals("http://apps.platform.example/Lpds304/statement/index?id=2", page.getStringExtra("url"));
        assertEquals("剪辑教程", page.getStringExtra("title"));
        assertTrue(AppHost.waitFor(() -> server.count("adclick:9001:11") == 1, 30000));
    }
}
