/*
 * Drives the audio-extract screen through three cases. The first is the full path from the home
 * screen's music entry, through the media picker, to a renamed AAC in the public Music directory.
 * The second is a video with no sound, which must be refused without leaving a new .aac in the
 * export Temp directory. The third closes the screen, which must end its player's playback thread.
 * Each test makes its input video in the application's export directory first. The session rule
 * and the media grant apply before every test, and Ui.settle runs after each one.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestMedia;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.dialog.ExportDoneDialog;
import com.huawei.hms.videoeditor.VideoEditorApplication;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioExtractActivityTest {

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
    public void extractsTheAudioOfAPickedVideoIntoMusic() throws Exception {
        File video = TestMedia.toneVideo(new File(VideoEditorApplication.getInstance().getExportDir(), "tone.mp4"), 1);
        // Robolectric's retriever shadow answers only with metadata registered for a path, so a
        // duration of 1000 ms and a 64x64 size are set for the exact path the picker will list.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();

        home.findViewById(R.id.rl_get_music).performClick();
        Activity picker = Ui.next(com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity.class);
        // The picker fills its list asynchronously, so the item count is polled before the first
        // row can be clicked.
        assertTrue(AppHost.waitFor(() -> Ui.find(picker, ListView.class).getCount() > 0, 30000, true));
        ListView list = Ui.find(picker, ListView.class);
        // performItemClick takes a row view, and getView(0, null, list) builds one from the
        // adapter because no layout pass has attached rows.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AudioExtractActivity extract = Ui.next(AudioExtractActivity.class);

        extract.findViewById(R.id.tv_get_music).performClick();
        View result = extract.findViewById(R.id.ex_audio_layout);
        // Extraction runs asynchronously, and the result layout turning visible is the sign that
        // the audio is ready to rename and save.
        assertTrue(AppHost.waitFor(() -> result.getVisibility() == View.VISIBLE, 30000, true));
        extract.findViewById(R.id.ex_audio_rename_layout).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the base name "tone" is typed; the label check below shows that the screen adds the
        // .aac extension itself.
        Ui.find(rename.getWindow().getDecorView(), EditText.class).setText("tone");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("tone.aac", ((TextView) extract.findViewById(R.id.ex_audio_name)).getText().toString());
        extract.findViewById(R.id.ex_save).performClick();

        // The saved file is looked up by the renamed name. A length above zero, rather than mere
        // existence, waits for the write to complete.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "tone.aac");
        assertTrue(AppHost.waitFor(() -> saved.length() > 0, 30000, true));
        // shown among the dialogs: the 1006 interstitial may open above it
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ExportDoneDialog), 10000, true));
    }

    @Test
    public void aVideoWithoutSoundIsRefused() throws Exception {
        File video = new File(VideoEditorApplication.getInstance().getExportDir(), "silent.mp4");
        // ffmpeg's lavfi color source makes a one-second 64x64 red video with no audio stream. Its
        // output goes to a .log file beside the video so the process cannot stall on a full pipe.
        // An exit code of 0 shows the file was made.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", "-pix_fmt", "yuv420p",
                video.getPath()).redirectErrorStream(true).redirectOutput(new File(video.getPath() + ".log")).start();
        assertEquals(0, p.waitFor());
        // A plain Activity is enough as the caller that start launches from.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        AudioExtractActivity.start(picker, video.getPath());
        AudioExtractActivity extract = Ui.next(AudioExtractActivity.class);

        File temp = new File(VideoEditorApplication.getInstance().getExportDir(), "Temp");
        // The .aac count is taken before extraction so the last assertion can show the refused
        // attempt left nothing behind.
        int before = audios(temp);
        extract.findViewById(R.id.tv_get_music).performClick();

        assertTrue(AppHost.waitFor(() -> "该视频暂不支持提取音频！".equals(ShadowToast.getTextOfLatestToast()), 20000, true));
        assertEquals(View.GONE, extract.findViewById(R.id.ex_audio_layout).getVisibility());
        assertEquals("no audio file is left", before, audios(temp));
    }

    @Test
    public void leavingTheScreenReleasesItsVideoPlayer() throws Exception {
        File video = TestMedia.toneVideo(new File(VideoEditorApplication.getInstance().getExportDir(), "tone.mp4"), 1);
        AudioExtractActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), video.getPath());
        AudioExtractActivity extract = Ui.next(AudioExtractActivity.class);
        // The screen's PlayerView holds a SimpleExoPlayer. Its playback looper thread is captured
        // now so it can still be checked after the screen is gone.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) extract.findViewById(R.id.video_view)).getPlayer();
        Thread playback = player.getPlaybackLooper().getThread();

        // Runs the lifecycle down to onDestroy; the thread ends only if the screen releases its
        // player on the way.
        Ui.controller(extract).pause().stop().destroy();

        assertTrue("the player's playback thread ends", AppHost.waitFor(() -> !playback.isAlive(), 5000));
    }

    private static int audios(File dir) {
        // File.list returns null when the directory does not exist or cannot be read, and that
        // counts as zero files.
        String[] names = dir.list((d, n) -> n.endsWith(".aac"));
        return names == null ? 0 : names.length;
    }
}
