package com.pelberix.rxffmpeg.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelberix.rxffmpeg.listener.MyFFmpegListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FFmpegHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A one-second video with a 440 Hz tone, made with Debian's ffmpeg. */
    private File makeVideo() throws Exception {
        File video = new File(tmp.getRoot(), "tone.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1",
                "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-shortest", "-c:a", "aac", video.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "ffmpeg.log")).start();
        assertEquals(0, p.waitFor());
        return video;
    }

    private static void runUntil(List<String> events, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && events.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static MyFFmpegListener recorder(List<String> events) {
        return new MyFFmpegListener() {
            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onError(String message) {
                events.add("error");
            }
        };
    }

    @Test
    public void extractsTheAudioOfAVideo() throws Exception {
        File video = makeVideo();
        File audio = new File(tmp.getRoot(), "Temp/tone.aac");
        List<String> events = new ArrayList<>();

        FFmpegHelper.getInstance().extractAudioWithVideo(video.getAbsolutePath(), audio.getAbsolutePath(), recorder(events));
        runUntil(events, 20000);

        assertEquals("[finish]", events.toString());
        assertTrue("audio written", audio.length() > 0);
    }

    @Test
    public void aMissingVideoEndsInError() throws Exception {
        File audio = new File(tmp.getRoot(), "Temp/none.aac");
        List<String> events = new ArrayList<>();

        FFmpegHelper.getInstance().extractAudioWithVideo(new File(tmp.getRoot(), "missing.mp4").getAbsolutePath(),
                audio.getAbsolutePath(), recorder(events));
        runUntil(events, 20000);

        assertEquals("[error]", events.toString());
    }
}
