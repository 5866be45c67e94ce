/*
 * Tests the splash sequence on a start that follows an earlier full start, which stored the
 * server's ad config. A Splashes subscriber on the default EventBus records each splash fragment's
 * report as "name:ok", and the tests compare that list. Each test starts its own LocalServer, with
 * the default config or with a given ad_config, and tearDown stops it, unregisters the subscriber
 * and clears the ads.stub.noad property. Timed steps are driven by advancing the main looper's
 * clock.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.data.entity.AdShowErrorEntity;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.ui.fragment.GDTSplashFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Later starts: the splash queue from the stored ad config. */
@RunWith(RobolectricTestRunner.class)
public class SplashChainTest {

    /**
     * Each test assigns the server it started; tearDown stops whatever was assigned.
     */
    private LocalServer server;
    private final Splashes splashes = new Splashes();

    /** The splash fragments' reports, in order: "gdt:false" is a failure, "gdt:true" the end of an ad. */
    public static class Splashes {
        /**
         * Reports are appended in the order they are delivered.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * EventBus 2 finds this handler by its onEventMainThread name and calls it on the main
         * thread.
         */
        public void onEventMainThread(AdShowErrorEntity entity) {
            // For example, a class name "gdt" and isOk() false give "gdt:false".
            seen.add(entity.getClassName() + ":" + entity.isOk());
        }
    }

    @Before
    public void setUp() {
        AppHost.reset();
        Steps.cleanUp();
        Steps.afterFirstRun();
        EventBus.getDefault().register(splashes);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(splashes);
        // Clearing the property keeps no-ad mode from carrying into the next test.
        System.clearProperty("ads.stub.noad");
        AppHost.stopServer(server);
        Steps.cleanUp();
    }

    private static void advance(int seconds) {
        // idleFor advances the main looper's clock and runs every task due in that span, so delays
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * An earlier start stored the server's ad config and went home, where the ad switches were
     * stored; this is the start after it.
     */
    private AppStartActivity laterStart() throws Exception {
        // The earlier start stores the config and switches, then a fresh AppStartActivity is built
        // as the start being tested.
        earlierStart();
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AppHost.idle();
        return start;
    }

    private static void earlierStart() throws Exception {
        // Finishing the home activity ends the earlier start.
        Steps.start().finish();
    }

    private static Fragment splash(AppStartActivity start) {
        // The splash fragment sits in all_container; the result is null when no splash was added.
        return start.getSupportFragmentManager().findFragmentById(R.id.all_container);
    }

    private static void assertWentHome(AppStartActivity start) {
        // The next started intent is consumed here, and the call throws if nothing was started.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aLaterStartShowsTheFirstNetworksSplashAndGoesHomeWhenItEnds() throws Exception {
        server = AppHost.startServer();
        AppStartActivity start = laterStart();

        Fragment shown = splash(start);
        assertTrue(String.valueOf(shown), shown instanceof GDTSplashFragment);
        ViewGroup ad = ((ViewGroup) shown.requireView().findViewById(R.id.banner_container_gdt));
        // The ad view is the first child of the container's first child, and its text must be
        // "Ad".
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0)).getText().toString());
        // Nothing is started while the splash is still showing.
        assertNull(shadowOf(start).getNextStartedActivity());

        // After 6 seconds on the looper clock, the splash has ended and home has opened.
        advance(6);
        assertWentHome(start);
    }

    @Test
    public void withNoAdsEachSplashFailsOverToTheNextThenHome() throws Exception {
        // A config with one location whose queue lists four networks in order.
        server = Steps.serverWith("ad_config", "[{\"adver_location_id\": \"1\", \"locationName\": \"开屏\","
                + " \"list\": [{\"adQueue\": [\"HUAWEI\", \"HONOR\", \"GDT\", \"CSJ\"]}]}]");
        // The property is set before the start, so every network's splash fails.
        System.setProperty("ads.stub.noad", "true");
        AppStartActivity start = laterStart();
        // One second of looper time is enough for all four networks to fail in turn.
        advance(1);

        // The failures arrive in queue order, and after the last one the app goes home.
        assertEquals("[huawei:false, honor:false, gdt:false, csj:false]", splashes.seen.toString());
        assertWentHome(start);
    }

    @Test
    public void withoutNetworkTheLaunchScreenGoesHomeAfterTheDelay() throws Exception {
        server = AppHost.startServer();
        earlierStart();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the launch screen behaves as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        AppHost.idle();

        // No splash fragment is added, and home has not opened yet; it opens after 2 more seconds.
        assertNull(splash(start));
        assertNull(shadowOf(start).getNextStartedActivity());
        advance(2);
        assertWentHome(start);
    }

    @Test
    public void aVipMemberSkipsTheSplashWithoutTheNextNetworkShowingOne() throws Exception {
        server = AppHost.startServer();
        Steps.home();
        Steps.makeVip(server);
        AppStartActivity start = laterStart();

        // Only one report arrives, the first network's ad ending, so no later network shows a
        // splash.
        assertEquals("[gdt:true]", splashes.seen.toString());
        assertWentHome(start);
    }
}
