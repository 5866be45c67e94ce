/*
 * Checks that VideoActivity shows the subtitle line whose SRT time range contains the player's
 * position. The intent comes from the activity's own startVideoActivity helper, called from a
 * plain host activity, and gains an srt_url extra naming a two-cue UTF-8 file before Ui.start
 * launches it. The test then advances the main looper and seeks the VideoPlayer, reading
 * tv_subtitle after each step.
 */
package com.briretra.videoeditor.ui.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.VideoActivity;
import com.briretra.videoeditor.ui.view.VideoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showsTheSubtitleForThePlayersPosition() throws Exception {
        File video = TestVideos.make(tmp.getRoot(), "clip.mp4", 3, 64, 64);
        File srt = tmp.newFile("clip.srt");
        // The two cues run from 0 to 1000 ms and from 1500 to 3000 ms, leaving a gap from 1000 to
        // 1500 ms in which no line applies.
        Files.write(srt.toPath(), ("1\n00:00:00,000 --> 00:00:01,000\n第一句\n\n"
                + "2\n00:00:01,500 --> 00:00:03,000\n第二句\n").getBytes(StandardCharsets.UTF_8));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        VideoActivity.startVideoActivity(list, video.getAbsolutePath(), "集锦", null);
        Intent intent = shadowOf(list).getNextStartedActivity().putExtra("srt_url", srt.getAbsolutePath());
        VideoActivity player = Ui.start(VideoActivity.class, intent);
        VideoPlayer view = player.findViewById(R.id.video_player_video);
        TextView subtitle = player.findViewById(R.id.tv_subtitle);
        // The Robolectric VideoView shadow records the URI the view was given, so the path is
        // checked without decoding any video.
        assertEquals(video.getAbsolutePath(), shadowOf(view).getVideoURIString());

        // 300 ms of looper time lets the subtitle update run at position 0, inside the first cue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("第一句", subtitle.getText().toString());
        // 2000 ms falls inside the second cue, which runs from 1500 to 3000 ms.
        view.seekTo(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("第二句", subtitle.getText().toString());
        // 1200 ms lies in the gap between the first cue's end at 1000 and the second cue's start
        // at 1500, so the subtitle text is cleared to empty.
        view.seekTo(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", subtitle.getText().toString());
    }
}
