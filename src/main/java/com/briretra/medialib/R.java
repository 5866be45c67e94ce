package com.briretra.medialib;

public final class R {
    private R() {}

    public static final class string {
        public static final int shipped_ffmpeg_version = 2131953293;

        private string() {}
    }
}
