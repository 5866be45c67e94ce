/*
 * Robolectric tests that start the home screen, post a music-use event on the default EventBus and
 * check how many reports the local server has counted under the key "music:7:use". Whether someone
 * is logged in depends on the member id stored through PreferenceHelper. tearDown clears all
 * preferences, so each test sets up its own login state.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.modle.entity.sdk.UpLoadMusicCountEvent;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/** The editor posts UpLoadMusicCountEvent when a music item is used; the home screen reports it. */
@RunWith(RobolectricTestRunner.class)
public class MusicCountTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    /**
     * Each test builds this controller, and tearDown destroys it, so every test must assign it.
     */
    private ActivityController<MainActivity> home;

    @After
    public void tearDown() throws Exception {
        Ui.settle();
        home.destroy();
        // Clearing the preferences removes the stored member id, so the next test starts logged
        // out.
        PreferenceHelper.getInstance().clearAll();
    }

    @Test
    public void aUsedMusicIsCountedWithItsSignature() throws Exception {
        // The member id is stored before the activity is built, so the home screen sees a
        // logged-in member when it is created.
        PreferenceHelper.getInstance().saveMember_id("10001");
        home = Robolectric.buildActivity(MainActivity.class).setup();

        EventBus.getDefault().post(new UpLoadMusicCountEvent("7", "use", System.currentTimeMillis()));

        // the server counts a report only when its signature matches the id and mark sent
        assertTrue(AppHost.waitFor(() -> host.server().count("music:7:use") > 0, 30000));
        // After the first count appears, the test settles and checks again for exactly 1, which
        // catches a second report of the same use.
        Ui.settle();
        assertEquals(1, host.server().count("music:7:use"));
    }

    @Test
    public void nothingIsReportedWithoutALogin() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup();

        EventBus.getDefault().post(new UpLoadMusicCountEvent("7", "use", System.currentTimeMillis()));

        // The condition is never true, so this waits the full 1000 ms and gives any report time to
        // reach the server before zero is asserted.
        AppHost.waitFor(() -> false, 1000);
        assertEquals(0, host.server().count("music:7:use"));
    }
}
