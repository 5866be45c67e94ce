/*
 * Checks that the home screen's smart-music entry starts SynthActivity for a result. Robolectric
 * records the started intent instead of running it, so only the component's class name is
 * compared.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.dubbing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynthActivityHomeTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
    }

    @After
    public void tearDown() throws Exception {
        Ui.settle();
    }

    @Test
    public void quickDubbingFromHomeOpensTheDubbingScreen() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();

        // If the click started an activity without asking for a result,
        // getNextStartedActivityForResult would give null and the assertion would throw.
        home.findViewById(R.id.rl_enter_smart_music).performClick();
        assertEquals(SynthActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
