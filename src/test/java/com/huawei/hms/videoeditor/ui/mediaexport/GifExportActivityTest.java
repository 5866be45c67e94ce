/*
 * Covers GIF export four ways: from the editor's export menu into GifExportActivity, straight from
 * an intent whose path contains a space, with an input that is not a video, and with the screen
 * left before conversion. Success shows as the activity finishing and a non-empty GIF in DCIM's
 * LuPingDaShi folder. Failure shows as the failure toast, the deleted temp input and a screen left
 * open.
 */
package com.huawei.hms.videoeditor.ui.mediaexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.TestMedia;
import com.briretra.videoeditor.Ui;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GifExportActivityTest {

    @Test
    public void theEditorsExportMenuMakesAGifInDcim() throws Exception {
        File video = TestMedia.toneVideo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4"), 1);
        MediaData clip = TestMedia.clip(video, 1);
        ArrayList<MediaData> clips = new ArrayList<>();
        clips.add(clip);
        // The editor opens on the one clip passed under "select_result", with clipsViewType set to
        // 1.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class)
                .putParcelableArrayListExtra("select_result", clips).putExtra("clipsViewType", 1);
        VideoClipsActivity editor = Robolectric.buildActivity(VideoClipsActivity.class, open).setup().get();

        Ui.find(editor, TextView.class, "导出").performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at index 1 must be the GIF entry, so a reordered menu fails here instead of
        // starting another export.
        assertEquals("导出 GIF", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        // The editor does some work before starting the GIF screen, so the test polls until a
        // started activity is recorded, and Ui.next then brings it up.
        assertTrue(AppHost.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null, 30000, true));
        GifExportActivity gif = Ui.next(GifExportActivity.class);

        assertTrue(AppHost.waitFor(gif::isFinishing, 30000, true));
        File[] made = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LuPingDaShi")
                .listFiles((dir, name) -> name.startsWith("LPDS_GIF_") && name.endsWith(".gif"));
        // Only names starting LPDS_GIF_ and ending .gif count, and exactly one must exist.
        assertEquals(1, made.length);
        assertTrue(made[0].length() > 0);
        // The input clip outside the export Temp directory must survive the export.
        assertTrue("the user's clip stays", video.exists());
    }

    @Test
    public void aVideoWithASpaceInItsNameBecomesAGif() throws Exception {
        // The space in "my clip.mp4" is the case under test; the input is otherwise the same
        // one-second tone video.
        File video = TestMedia.toneVideo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "my clip.mp4"), 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra(GifExportActivity.INTENT_VIDEO_PATH, video.getPath());
        GifExportActivity gif = Robolectric.buildActivity(GifExportActivity.class, intent).setup().get();

        assertTrue(AppHost.waitFor(gif::isFinishing, 30000, true));
        File[] made = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LuPingDaShi").listFiles();
        // With no name filter, the folder must hold exactly one file, and it must be non-empty.
        assertTrue(made.length == 1 && made[0].length() > 0);
    }

    @Test
    public void aFailedGifDeletesTheEditorsTempCopy() throws Exception {
        // A text file named as an mp4 in the export Temp directory makes the conversion fail.
        File temp = new File(VideoEditorApplication.getInstance().getExportDir(), "Temp/gif_broken.mp4");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra(GifExportActivity.INTENT_VIDEO_PATH, temp.getPath());
        GifExportActivity gif = Robolectric.buildActivity(GifExportActivity.class, intent).setup().get();

        assertTrue(AppHost.waitFor(() -> "GIF生成失败".equals(ShadowToast.getTextOfLatestToast()), 20000, true));
        assertFalse(temp.exists());
        // A failed export leaves the screen open instead of finishing it.
        assertFalse(gif.isFinishing());
    }

    @Test
    public void leavingBeforeTheGifStartsMakesNone() throws Exception {
        File temp = new File(VideoEditorApplication.getInstance().getExportDir(), "Temp/gif_left.mp4");
        temp.getParentFile().mkdirs();
        Files.write(temp.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra(GifExportActivity.INTENT_VIDEO_PATH, temp.getPath());
        // The screen is paused, stopped and destroyed straight after setup, before any wait lets
        // the conversion begin.
        Robolectric.buildActivity(GifExportActivity.class, intent).setup().pause().stop().destroy();

        // assertFalse expects the full 5000 ms to pass without the failure toast that any run on
        // this input would show.
        assertFalse(AppHost.waitFor(() -> "GIF生成失败".equals(ShadowToast.getTextOfLatestToast()), 5000, true));
        // A run on this input would fail and delete the file, as the test above shows, so its
        // presence means none ran.
        assertTrue("no conversion ran after the screen was left", temp.exists());
    }
}
