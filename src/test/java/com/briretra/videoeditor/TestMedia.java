package com.briretra.videoeditor;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

import java.io.File;

/** Small media files made with Debian's ffmpeg, as a user's phone would hold them. */
public final class TestMedia {

    private TestMedia() {
    }

    /** A video of the given seconds: a blue picture with a 440 Hz tone. */
    public static File toneVideo(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=" + seconds, "-shortest", "-c:a", "aac", "-pix_fmt", "yuv420p",
                file.getAbsolutePath()).redirectErrorStream(true).redirectOutput(new File(file.getPath() + ".log")).start();
        assertEquals(0, p.waitFor());
        new File(file.getPath() + ".log").delete();
        return file;
    }

    /** The editor's input for the video, as the media picker hands it over. */
    public static MediaData clip(File video, int seconds) {
        MediaData data = new MediaData();
        data.setPath(video.getPath());
        data.setName(video.getName());
        data.setUri(Uri.fromFile(video));
        data.setSize(video.length());
        data.setMimeType("video/mp4");
        data.setDuration(seconds * 1000L);
        data.setWidth(64);
        data.setHeight(64);
        data.setType(1);
        return data;
    }
}
