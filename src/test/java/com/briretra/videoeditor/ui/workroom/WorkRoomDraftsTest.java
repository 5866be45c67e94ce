/*
 * Tests drafts in the work room. saveDraft makes a clip, opens it in the editor and taps the
 * save-draft text. It waits for the editor to finish, then finds the draft project whose clip
 * paths include that clip and returns the project's name. One test opens a listed draft in the
 * editor. The other renames a draft through its menu, then selects both drafts and deletes them,
 * checking the project manager and the room's empty-state text.
 */
package com.briretra.videoeditor.ui.workroom;

import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.row;
import static com.briretra.videoeditor.Ui.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.sdk.HVEProjectManager;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.utils.MediaUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WorkRoomDraftsTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the clip in the editor and saves it as a draft; returns the draft's name. */
    private String saveDraft(String name) throws Exception {
        // The clip lands in the export directory, so its absolute path is what the draft's clip
        // paths will contain.
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), name, 1, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        Activity editor = next(Activity.class);
        text(editor, "存草稿").performClick();
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        // The editor chooses the draft's name, so the draft is found by its clip path; an
        // AssertionError is thrown when no draft holds the clip.
        for (HVEProject draft : HVEProjectManager.getDraftProjects()) {
            if (draft.getClipPaths().contains(clip.getAbsolutePath())) return draft.getName();
        }
        throw new AssertionError("no draft of " + name);
    }

    private Activity openWorkRoom() throws Exception {
        // Each call takes the next started screen, so it must follow any earlier screens already
        // consumed by next.
        main.findViewById(R.id.ll_enter_work_room).performClick();
        Activity room = next(Activity.class);
        AppHost.idle();
        return room;
    }

    @Test
    public void aSavedDraftIsListedAndOpensInTheEditor() throws Exception {
        String draft = saveDraft("clip.mp4");
        Activity room = openWorkRoom();

        row(room, draft).performClick();
        // Opening a draft starts the editor asynchronously, hence the wait for a started activity
        // before it is taken.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        Activity editor = next(Activity.class);
        assertTrue(editor instanceof VideoClipsActivity);
        // The editor must show the draft's name.
        text(editor, draft);
    }

    @Test
    public void aDraftIsRenamedAndSeveralAreDeletedAtOnce() throws Exception {
        String first = saveDraft("one.mp4");
        String second = saveDraft("two.mp4");
        Activity room = openWorkRoom();

        row(room, first).findViewById(R.id.iv_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        // The first menu item opens a rename dialog; the wait ends when the latest alert dialog is
        // a different object than the menu.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != menu, 5000));
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText in the rename dialog's window is overwritten with the new name.
        Ui.find(rename.getWindow().getDecorView(), EditText.class).setText("我的第一个作品");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        text(room, "我的第一个作品");
        // The rename is checked both in the room's list and in the draft projects held by the
        // project manager.
        assertTrue(HVEProjectManager.getDraftProjects().stream().anyMatch(p -> p.getName().equals("我的第一个作品")));

        // The right title button is pressed first, so the following row clicks select both drafts
        // for one deletion.
        room.findViewById(R.id.tv_right_btn).performClick();
        AppHost.idle();
        row(room, "我的第一个作品").performClick();
        row(room, second).performClick();
        room.findViewById(R.id.btn_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both drafts must be gone from the project manager before the empty-state text is
        // checked.
        assertTrue(AppHost.waitFor(() -> HVEProjectManager.getDraftProjects().isEmpty(), 5000));
        AppHost.idle();
        text(room, "您还没有制作任何视频");
    }
}
