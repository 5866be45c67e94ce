/*
 * Tests a local work from export to deletion. A clip is exported from the editor, and the room's
 * local tab must show the work's name laid out inside its row. Clicking the row starts the editor
 * with the work's path, and the third menu item exports the work again, which makes two local
 * works. A long press selects the first work for deletion, after which only the re-export remains.
 * export takes the editor screen, picks the export menu's first row when that menu is showing,
 * waits for the editor to finish, and registers metadata for the newest local work.
 */
package com.briretra.videoeditor.ui.workroom;

import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.row;
import static com.briretra.videoeditor.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkRoomLocalTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<DraftListData> localWorks() {
        // The false argument selects the local works list, which export and the test treat as
        // ordered oldest first.
        return HWDraftManager.getInstance().getDraftOrNativeList(false);
    }

    /** The editor the app opened exports (with a tap, or by itself). */
    private void export(boolean tap) throws Exception {
        Activity editor = next(Activity.class);
        if (tap) text(editor, "导出").performClick();
        // the export goes through the app's export menu: its first row makes the video
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        }
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        DraftListData work = localWorks().get(localWorks().size() - 1);
        // The newest work is last in the list; its file gets the 1 s, 64x64 metadata of the source
        // clip.
        TestVideos.register(new File(work.getVideoPath()), 1, 64, 64);
    }

    @Test
    public void aLocalWorkOpensInTheEditorIsExportedAgainAndDeleted() throws Exception {
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        export(true);
        Activity room = next(NewWorkRoomActivity.class);
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        String first = new File(localWorks().get(0).getVideoPath()).getName();
        // the row shows the work's name: laid out inside the row, not above its top
        View name = row(room, first).findViewById(R.id.tv_name);
        // The name view must be shown, with its top at 0 or below and its bottom within the
        // parent's height.
        assertTrue(name.isShown() && name.getTop() >= 0 && name.getBottom() <= ((View) name.getParent()).getHeight());

        row(room, first).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        // getNextStartedActivity consumes the intent, unlike peek, so the later wait at the
        // re-export sees only the newly started screen.
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The editor receives the work in its "select_result" list; its first entry must point at
        // the first local work's file.
        MediaData opened = editor.<MediaData>getParcelableArrayListExtra("select_result").get(0);
        assertEquals(localWorks().get(0).getVideoPath(), opened.getPath());

        row(room, first).findViewById(R.id.iv_more).performClick();
        // The third menu item starts the editor for a re-export, which export(false) then
        // completes without tapping.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        export(false);
        assertEquals(2, localWorks().size());

        AppHost.idle();
        // A long press on the first work selects it for the delete button.
        row(room, first).performLongClick();
        AppHost.idle();
        room.findViewById(R.id.btn_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> localWorks().size() == 1, 30000));
        // The remaining work must be the re-export, not the original whose file name was saved in
        // first.
        assertTrue(!new File(localWorks().get(0).getVideoPath()).getName().equals(first));
    }
}
