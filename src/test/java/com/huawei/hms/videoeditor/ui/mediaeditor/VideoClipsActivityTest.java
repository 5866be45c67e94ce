/*
 * Checks that a clip picked from the home screen's edit entry, opened in the editor and saved as a
 * draft appears as exactly one new entry from HWDraftManager. That entry must have the expected
 * name prefix, length, size, video file and save time. Draft ids are read before and after the
 * save, so drafts already present do not count. Steps.freshInstall runs before the test and
 * Ui.closeAll after it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoClipsActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() throws Exception {
        Steps.freshInstall();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    @Test
    public void aPickedClipSavedAsDraftIsListedByTheDraftManager() throws Exception {
        // nanoTime makes the file name unique, so the picker row for this clip can be found by its
        // path among any other media.
        File clip = new File(VideoEditorApplication.getInstance().getExportDir(), "shot_" + System.nanoTime() + ".png");
        clip.getParentFile().mkdirs();
        // The path is relative to the working directory of the test run.
        Files.copy(new File("stubs/server/data/media/banner.png").toPath(), clip.toPath());
        List<String> before = ids(HWDraftManager.getInstance().getDraftOrNativeList(true));

        // the home screen's "剪辑" button opens the picker, "下一步" the editor on the pick
        AppHost.grantMedia();
        Ui.start(MainActivity.class, null).findViewById(R.id.ll_enter_edit).performClick();
        Activity picker = Ui.next(Activity.class);
        ListView list = Ui.find(picker, ListView.class);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() > 0, 30000));
        // The scan stops only on a match, so the copied clip must be among the listed media.
        int row = 0;
        while (!clip.getPath().equals(((MediaData) list.getAdapter().getItem(row)).getPath())) row++;
        list.performItemClick(null, row, row);
        Ui.find(picker, TextView.class, "下一步").performClick();
        Activity editor = Ui.next(VideoClipsActivity.class);

        Ui.find(editor, TextView.class, "存草稿").performClick();
        // The editor finishing is the sign that the draft save has ended.
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());

        List<DraftListData> drafts = HWDraftManager.getInstance().getDraftOrNativeList(true);
        List<String> added = ids(drafts);
        // removeAll drops every id that existed before. For example, before [a, b] and after [a,
        // b, c] leave [c], which must be the only one.
        added.removeAll(before);
        assertEquals(1, added.size());
        // ids keeps the order of drafts, so the index of the new id in it points at the matching
        // DraftListData.
        DraftListData draft = drafts.get(ids(drafts).indexOf(added.get(0)));
        assertTrue(draft.getVideoName(), draft.getVideoName().startsWith("草稿"));
        // The still image is expected to give a draft length of "3000".
        assertEquals("3000", draft.getVideoLength());
        assertEquals(clip.length(), draft.getSize());
        assertTrue(new File(draft.getVideoPath()).isFile());
        // The save time is parsed as epoch milliseconds and must fall within 60 seconds of now.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(draft.getSaveTime())) < 60_000);
    }

    private static List<String> ids(List<DraftListData> drafts) {
        List<String> ids = new ArrayList<>();
        for (DraftListData draft : drafts) ids.add(draft.getDraftId());
        return ids;
    }
}
