/*
 * Checks VideoActivityNew's playback lifecycle. The first test opens a tutorial from the main
 * screen and builds the player activity from the intent that click started. It pumps the main
 * looper until the player inside the StyledPlayerView reports playing, then goes back, destroys
 * the activity and expects the player idle and not playing. The second test starts the activity
 * with no video_path extra and expects it to finish during setup.
 */
package com.briretra.videoeditor.ui.play;

import static com.briretra.videoeditor.Ui.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.VideoActivityNew;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityNewTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Test
    public void aTutorialPlaysUntilTheUserGoesBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_comic).performClick();
        // Waits up to 30000 ms for a play button to be both present and shown. findViewById
        // returns the first match, which is the one clicked next.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.iv_video_play) != null && main.findViewById(R.id.iv_video_play).isShown(), 30000));
        main.findViewById(R.id.iv_video_play).performClick();
        Intent play = nextIntent();
        // The activity is built from the captured intent through a controller, so the test itself
        // can later drive pause, stop and destroy.
        ActivityController<VideoActivityNew> controller = Robolectric.buildActivity(VideoActivityNew.class, play).setup();
        assertEquals("http://www.editor-api.example/media/clip.mp4", play.getStringExtra("video_path"));
        Player player = Ui.find(controller.get(), StyledPlayerView.class).getPlayer();
        // Runs at most 100 rounds, each advancing the main looper 50 ms and sleeping 20 ms of real
        // time. That is up to 5 s of looper time and 2 s of wall time before the assertion.
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(player.isPlaying());

        controller.get().findViewById(R.id.iv_go_back).performClick();
        assertTrue(controller.get().isFinishing());
        // Finishing is checked first. The player must reach STATE_IDLE only once destroy has run
        // through the controller.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void withoutAVideoPathTheScreenCloses() throws Exception {
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoActivityNew.class);
        ActivityController<VideoActivityNew> controller = Robolectric.buildActivity(VideoActivityNew.class, play).setup();
        assertTrue(controller.get().isFinishing());
        // The finished activity is still taken through pause, stop and destroy, so its lifecycle
        // ends inside the test.
        controller.pause().stop().destroy();
    }
}
