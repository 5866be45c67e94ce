package com.briretra.videoeditor.ui.share;

import static com.briretra.videoeditor.Ui.listRow;
import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.row;
import static com.briretra.videoeditor.Ui.text;
import static com.briretra.videoeditor.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.ClipboardManager;
import android.widget.RadioButton;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.VideoShareActivity;
import com.briretra.videoeditor.ui.dialog.ClipboardDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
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

@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;
    private String member;

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member = Accounts.logIn(main, host.server(), "13812345678");
    }

    /** Exports an 11 s clip and opens the work room's local tab on it; returns the room. */
    private Activity exportWork() throws Exception {
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        Activity editor = next(Activity.class);
        text(editor, "导出").performClick();
        // the export goes through the app's export menu: its first row makes the video
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        TestVideos.register(new File(work().getVideoPath()), 11, 64, 64);
        Activity room = next(Activity.class);
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        return room;
    }

    private JsonObject uploaded() {
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        JsonObject video = videos.size() == 0 ? null : videos.get(videos.size() - 1).getAsJsonObject();
        return video != null && host.server().uploadedFile(video.get("key").getAsString()) != null ? video : null;
    }

    private static DraftListData work() {
        return HWDraftManager.getInstance().getDraftOrNativeList(false).get(0);
    }

    @Test
    public void aLocalWorkIsUploadedWithItsGameAndEventAndAppearsInTheCloudTab() throws Exception {
        Activity room = exportWork();
        String name = work().getVideoName();
        row(room, name).findViewById(R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        Activity share = next(Activity.class);
        assertTrue(share instanceof VideoShareActivity);

        share.findViewById(R.id.select_type_video_share).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.mobile_game_share).performClick();
        Activity games = next(Activity.class);
        games.findViewById(R.id.hot_mobile_game).performClick();
        assertTrue(AppHost.waitFor(() -> !withText(games, "王者荣耀").isEmpty(), 30000));
        listRow(games, "王者荣耀").performClick();
        assertTrue(games.isFinishing());
        AppHost.waitFor(() -> !withText(share, "五杀集锦大赛").isEmpty(), 5000);
        listRow(share, "五杀集锦大赛").findViewById(R.id.set_check_layout_video_share).performClick();

        ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);
        share.findViewById(R.id.upload_video_share).performClick();
        Activity sheet = next(Activity.class);
        sheet.findViewById(R.id.sysj_share).performClick();
        assertTrue(AppHost.waitFor(() -> uploaded() != null && uploaded().get("done").getAsBoolean(), 30000));
        assertFalse(VideoShareTask.isUploading());
        JsonObject video = uploaded();
        assertEquals("《王者荣耀》" + name, video.get("title").getAsString());
        assertEquals("101", video.get("gameId").getAsString());
        assertEquals("501", video.get("matchId").getAsString());
        assertEquals(new File(work().getVideoPath()).length(), host.server().uploadedFile(video.get("key").getAsString()).length());
        assertTrue(host.server().uploadedFile(video.get("cover").getAsString()).length() > 0);

        // the work room shows the cloud tab with the work, and offers to copy its link
        assertTrue(((RadioButton) room.findViewById(R.id.rb_cloud)).isChecked());
        assertTrue(AppHost.waitFor(() -> !withText(room, "《王者荣耀》").isEmpty(), 30000));
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy instanceof ClipboardDialog);
        // an app window: apps targeting Android 8+ may not open system alert windows
        assertTrue(copy.getWindow().getAttributes().type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        copy.findViewById(R.id.share_video_complete_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().startsWith("http://www.editor-api.example/api/video/play/" + video.get("id").getAsString()));
    }
}
