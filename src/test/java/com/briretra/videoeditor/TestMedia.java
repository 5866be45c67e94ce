package com.briretra.videoeditor;

import static org.junit.Assert.assertEquals;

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
}
