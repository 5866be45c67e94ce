package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestMedia;
import com.briretra.videoeditor.Ui;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.utils.MediaUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoHeaderSelectorActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        // as the home screen does when it starts: the app's callbacks registered with the editor
        com.huawei.hms.videoeditor.manager.EditCallbackManager.getInstance()
                .setEditCallBack(com.briretra.videoeditor.editui.EditHandler.getInstance());
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    @Test
    public void theEditorGetsAHeaderDownloadedFromTheServer() throws Exception {
        VideoClipsActivity editor = openEditor();
        Ui.clickText(editor, "片头");
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        VideoHeaderSelectorActivity selector = Robolectric.buildActivity(VideoHeaderSelectorActivity.class, started.intent).setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_video_header);
        assertTrue(Ui.waitFor(() -> grid.getChildCount() > 0, 30000));
        assertEquals("蓝色开场", text(grid, R.id.tv_video_header_description));

        grid.getChildAt(0).findViewById(R.id.iv_video_play).performClick();
        Activity preview = Ui.next(selector, VideoHeaderPreviewActivity.class);
        assertEquals("蓝色开场", ((TextView) preview.findViewById(R.id.tv_video_header_name)).getText().toString());
        assertTrue(Ui.waitFor(() -> server.count("head:1:view") == 1, 30000));

        grid.getChildAt(0).findViewById(R.id.tv_video_header_status).performClick();
        assertTrue(Ui.waitFor(() -> "使用".equals(text(grid, R.id.tv_video_header_status)), 30000));
        assertTrue(Ui.waitFor(() -> server.count("head:1:down") == 1, 30000));
        grid.getChildAt(0).findViewById(R.id.tv_video_header_status).performClick();

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        File header = new File(result.getStringExtra("intent_extra_scene_path"));
        assertEquals(new File("stubs/server/data/media/clip.mp4").length(), header.length());
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        ArrayList<View> shown = new ArrayList<>();
        editor.getWindow().getDecorView().findViewsWithText(shown, "片头 " + header.getName(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    private static String text(RecyclerView grid, int id) {
        View row = grid.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static VideoClipsActivity openEditor() throws Exception {
        File video = TestMedia.toneVideo(new File(VideoEditorApplication.getInstance().getExportDir(), "clip.mp4"), 1);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ArrayList<MediaData> clips = new ArrayList<>();
        clips.add(MediaUtil.getVideoInfo(RuntimeEnvironment.getApplication(), video.getPath(), video.getName()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class)
                .putParcelableArrayListExtra("select_result", clips).putExtra("clipsViewType", 1);
        return Robolectric.buildActivity(VideoClipsActivity.class, open).setup().get();
    }
}
