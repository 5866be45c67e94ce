package com.briretra.videoeditor.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.briretra.videoeditor.ui.view.VideoPlayer;
import com.feimo.srt.api.SRT;
import com.feimo.srt.api.SRTInfo;
import com.feimo.srt.api.SRTReader;

import java.io.File;

/**
 * Shows the subtitle of a local .srt file that matches the player's position, checked every
 * 200 ms while playing. May be created and started from any thread; the text is set on the main
 * thread.
 */
public class SubtitleHelper {

    private static final long INTERVAL = 200;

    private final String path;
    private final VideoPlayer player;
    private final TextView subtitleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SRTInfo srtInfo;
    private volatile boolean playing;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            showSubtitle(player.getCurrentPosition());
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SubtitleHelper(String path, VideoPlayer player, TextView subtitleView) {
        this.path = path;
        this.player = player;
        this.subtitleView = subtitleView;
    }

    /**
     * False stops the updates; the last text stays until playSubtitle runs again.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (!playing) {
            handler.removeCallbacks(ticker);
        }
    }

    /**
     * Reads the file on first use and starts the updates if playing is set. A file that cannot
     * be read shows no subtitles.
     */
    public void playSubtitle() {
        handler.removeCallbacks(ticker);
        if (player == null || subtitleView == null) {
            return;
        }
        if (srtInfo == null) {
            try {
                srtInfo = SRTReader.read(new File(path));
            } catch (RuntimeException e) {
                e.printStackTrace();
                srtInfo = new SRTInfo();
            }
        }
        handler.post(ticker);
    }

    private void showSubtitle(long position) {
        String text = "";
        for (SRT srt : srtInfo) {
            if (position >= srt.startTime && position <= srt.endTime) {
                text = TextUtils.join("\n", srt.text);
                break;
            }
        }
        if (!text.contentEquals(subtitleView.getText())) {
            subtitleView.setText(text);
        }
    }
}
