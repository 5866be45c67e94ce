package com.huawei.hms.videoeditor.ui.mediaexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.briretra.videoeditor.TestMedia;
import com.briretra.videoeditor.Ui;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.utils.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GifExportActivityTest {

    @Test
    public void theEditorsExportMenuMakesAGifInDcim() throws Exception {
        File video = TestMedia.toneVideo(new File(VideoEditorApplication.getInstance().getExportDir(), "clip.mp4"), 1);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        MediaData clip = MediaUtil.getVideoInfo(RuntimeEnvironment.getApplication(), video.getPath(), video.getName());
        ArrayList<MediaData> clips = new ArrayList<>();
        clips.add(clip);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class)
                .putParcelableArrayListExtra("select_result", clips).putExtra("clipsViewType", 1);
        VideoClipsActivity editor = Robolectric.buildActivity(VideoClipsActivity.class, open).setup().get();

        Ui.clickText(editor, "导出");
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("导出 GIF", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(1);
        assertTrue(Ui.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null, 30000));
        GifExportActivity gif = Ui.next(editor, GifExportActivity.class);

        assertTrue(Ui.waitFor(gif::isFinishing, 30000));
        File[] made = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "LuPingDaShi")
                .listFiles((dir, name) -> name.startsWith("LPDS_GIF_") && name.endsWith(".gif"));
        assertEquals(1, made.length);
        assertTrue(made[0].length() > 0);
        assertTrue("the user's clip stays", video.exists());
    }
}
