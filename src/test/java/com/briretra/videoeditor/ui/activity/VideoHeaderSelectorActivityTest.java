/*
 * Tests the video header selector. From the editor it opens the selector, previews a header,
 * downloads it, uses it and returns the result to the editor. It also resumes a half-cached
 * download and shows a header's length in a half-hour time zone. SERVED is the file the server
 * hands out, used to compare length and bytes. cached() gives the file the selector writes for the
 * server's header, and text() reads a view from the grid's first child only.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestMedia;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.utils.JJDSPathUtils;
import com.briretra.videoeditor.utils.Md5Util;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VideoHeaderSelectorActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        // as the home screen does when it starts: the app's callbacks registered with the editor
        com.huawei.hms.videoeditor.manager.EditCallbackManager.getInstance()
                .setEditCallBack(com.briretra.videoeditor.editui.EditHandler.getInstance());
    }

    @After
    public void tearDown() throws Exception {
        Ui.settle();
    }

    @Test
    public void theEditorGetsAHeaderDownloadedFromTheServer() throws Exception {
        // Deleting the cached copy makes the header start out not downloaded; a missing file
        // simply makes delete return false.
        cached().delete();
        VideoClipsActivity editor = openEditor();
        // The editor's header button is found by its label text.
        Ui.find(editor, TextView.class, "片头").performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The selector is built from the intent the editor started for a result, so its result can
        // be fed back to the editor later.
        VideoHeaderSelectorActivity selector = Robolectric.buildActivity(VideoHeaderSelectorActivity.class, started.intent).setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_video_header);
        // The grid fills after the server's list arrives.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() > 0, 30000));
        assertEquals("蓝色开场", text(grid, R.id.tv_video_header_description));

        grid.getChildAt(0).findViewById(R.id.iv_video_play).performClick();
        Activity preview = Ui.next(VideoHeaderPreviewActivity.class);
        assertEquals("蓝色开场", ((TextView) preview.findViewById(R.id.tv_video_header_name)).getText().toString());
        // Opening the preview makes the server count one view under "head:1:view".
        assertTrue(AppHost.waitFor(() -> host.server().count("head:1:view") == 1, 30000));

        // The first tap on the status downloads the header; the label switches once it is done,
        // and the server counts one download.
        grid.getChildAt(0).findViewById(R.id.tv_video_header_status).performClick();
        assertTrue(AppHost.waitFor(() -> "使用".equals(text(grid, R.id.tv_video_header_status)), 30000));
        assertTrue(AppHost.waitFor(() -> host.server().count("head:1:down") == 1, 30000));
        // A second tap on the same status, now downloaded, uses the header: the selector finishes
        // with RESULT_OK.
        grid.getChildAt(0).findViewById(R.id.tv_video_header_status).performClick();

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        File header = new File(result.getStringExtra("intent_extra_scene_path"));
        // The file named in the result has the same length as the served file.
        assertEquals(SERVED.length(), header.length());
        // receiveResult delivers the selector's result to the editor as its activity result.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        ArrayList<View> shown = new ArrayList<>();
        // The editor must show exactly one view whose text holds the header label followed by the
        // file name.
        editor.getWindow().getDecorView().findViewsWithText(shown, "片头 " + header.getName(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void aPartlyDownloadedHeaderResumesWhereItStopped() throws Exception {
        byte[] whole = Files.readAllBytes(SERVED.toPath());
        File cached = cached();
        cached.getParentFile().mkdirs();
        // Half the bytes are written: with 1845 bytes, 1845 / 2 = 922 by integer division.
        Files.write(cached.toPath(), Arrays.copyOf(whole, whole.length / 2));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoHeaderSelectorActivity.class);
        VideoHeaderSelectorActivity selector = Robolectric.buildActivity(VideoHeaderSelectorActivity.class, open).setup().get();
        RecyclerView grid = selector.findViewById(R.id.rv_video_header);
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() > 0, 10000));
        // A partial file still shows the download label, not the use label.
        assertEquals("下载", text(grid, R.id.tv_video_header_status));
        // 922 of 1845 bytes
        assertEquals(49, ((ProgressBar) grid.getChildAt(0).findViewById(R.id.pb_video_header_loading_progress)).getProgress());

        // Tapping download continues from the cached part.
        grid.getChildAt(0).findViewById(R.id.tv_video_header_status).performClick();

        assertTrue(AppHost.waitFor(() -> "使用".equals(text(grid, R.id.tv_video_header_status)), 10000));
        // The cached file ends up byte-for-byte equal to the served file.
        assertArrayEquals(whole, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void aHeadersLengthShowsTheSameInAHalfHourTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30, so a formatter that applied the zone offset to the 1000 ms
        // length would show 30:01 instead of 00:01.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoHeaderSelectorActivity.class);
            VideoHeaderSelectorActivity selector = Robolectric.buildActivity(VideoHeaderSelectorActivity.class, open).setup().get();
            RecyclerView grid = selector.findViewById(R.id.rv_video_header);
            assertTrue(AppHost.waitFor(() -> grid.getChildCount() > 0, 10000));

            // the server's header lasts 1 s
            assertEquals("00:01", text(grid, R.id.tv_video_header_duration));
        } finally {
            // The default zone is restored in finally so later tests keep it even if an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    private static final File SERVED = new File("stubs/server/data/media/clip.mp4");

    /** Where the selector keeps the header of the server's list. */
    private static File cached() {
        // The cache name is the MD5 of the header's URL plus ".mp4", under the header temp path.
        return new File(JJDSPathUtils.TARGET_TMP_VIDEO_HEADER_PATH + Md5Util.encode("http://www.editor-api.example/media/clip.mp4") + ".mp4");
    }

    private static String text(RecyclerView grid, int id) {
        View row = grid.getChildAt(0);
        // This returns null while the grid has no child yet, which the waitFor conditions treat as
        // a non-match.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static VideoClipsActivity openEditor() throws Exception {
        // A 1-second tone video in the app's external files dir becomes the editor's single clip.
        File video = TestMedia.toneVideo(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4"), 1);
        ArrayList<MediaData> clips = new ArrayList<>();
        clips.add(TestMedia.clip(video, 1));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoClipsActivity.class)
                .putParcelableArrayListExtra("select_result", clips).putExtra("clipsViewType", 1);
        return Robolectric.buildActivity(VideoClipsActivity.class, open).setup().get();
    }
}
