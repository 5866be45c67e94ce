package com.briretra.videoeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

/**
 * Small videos made with Debian's ffmpeg. Robolectric's media framework reads no file, so what a
 * phone's retriever reports for the file (length, size, first and middle frame) is registered
 * with its shadow, for the file and for any copy of it.
 */
public final class TestVideos {

    private TestVideos() {
    }

    /** A blue video of the given length and size with a tone. */
    public static File make(File dir, String name, int seconds, int width, int height) throws Exception {
        dir.mkdirs();
        File video = new File(dir, name);
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-f", "lavfi", "-i", "color=c=blue:s=" + width + "x" + height + ":d=" + seconds, "-shortest",
                "-c:a", "aac", "-pix_fmt", "yuv420p", video.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(dir, name + ".log")).start();
        assertEquals(0, p.waitFor());
        new File(dir, name + ".log").delete();
        register(video, seconds, width, height);
        return video;
    }

    /** Tells the retriever's shadow what the file holds. */
    public static void register(File video, int seconds, int width, int height) {
        String path = video.getAbsolutePath();
        long ms = seconds * 1000L;
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff0000ff);
        ShadowMediaMetadataRetriever.addFrame(path, 0, frame);
        ShadowMediaMetadataRetriever.addFrame(path, 1000 * (ms / 2), frame);
    }
}
