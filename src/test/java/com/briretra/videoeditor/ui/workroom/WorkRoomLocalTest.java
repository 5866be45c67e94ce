package com.briretra.videoeditor.ui.workroom;

import static com.briretra.videoeditor.Screens.next;
import static com.briretra.videoeditor.Screens.text;
import static com.briretra.videoeditor.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.briretra.server.LocalServer;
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

import org.junit.After;
import org.junit.Before;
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

    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    private static List<DraftListData> localWorks() {
        return HWDraftManager.getInstance().getDraftOrNativeList(false);
    }

    /** The editor opened from the screen exports (with a tap, or by itself); returns it. */
    private Activity export(Activity from, boolean tap) throws Exception {
        Activity editor = next(from);
        if (tap) text(editor, "导出").performClick();
        // the export goes through the app's export menu: its first row makes the video
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        }
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        DraftListData work = localWorks().get(localWorks().size() - 1);
        TestVideos.register(new File(work.getVideoPath()), 1, 64, 64);
        return editor;
    }

    @Test
    public void aLocalWorkOpensInTheEditorIsExportedAgainAndDeleted() throws Exception {
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        Activity room = next(export(main, true));
        assertTrue(room instanceof NewWorkRoomActivity);
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        String first = new File(localWorks().get(0).getVideoPath()).getName();

        row(room, first).performClick();
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MediaData opened = editor.<MediaData>getParcelableArrayListExtra("select_result").get(0);
        assertEquals(localWorks().get(0).getVideoPath(), opened.getPath());

        row(room, first).findViewById(R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        export(room, false);
        assertEquals(2, localWorks().size());

        AppHost.idle();
        row(room, first).performLongClick();
        AppHost.idle();
        room.findViewById(R.id.btn_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> localWorks().size() == 1, 30000));
        assertTrue(!new File(localWorks().get(0).getVideoPath()).getName().equals(first));
    }
}
