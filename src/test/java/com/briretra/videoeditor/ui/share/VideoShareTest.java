/*
 * Drives a local work from export to a finished share and then into the cloud tab. exportWork
 * edits a generated clip, exports it through the editor's export menu and returns the work room on
 * its local tab. share walks the work's menu, the type popup, the game list, the match row and the
 * agreement toggle, then picks a row on the final sheet. It returns only once the server holds a
 * finished record titled "《game》name" with its file stored. setUp grants media access before
 * building the home screen, logs in and sets a process-wide property that tearDown clears.
 */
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
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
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

import org.junit.After;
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
public class VideoShareTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;
    private String member;

    @Before
    public void setUp() throws Exception {
        // Granted before the home activity is built, so the screens it opens can read media.
        AppHost.grantMedia();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member = Accounts.logIn(main, host.server(), "13812345678");
        // no ads here: the home's interstitial would cover the dialogs these jobs open
        System.setProperty("ads.stub.noad", "true");
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so it is cleared here to keep other test
        // classes from running with ads disabled.
        System.clearProperty("ads.stub.noad");
    }

    /** Exports an 11 s clip and opens the work room's local tab on it; returns the room. */
    private Activity exportWork() throws Exception {
        // The clip goes into the app's export directory; startVideoPreviewActivity then opens the
        // editor on it, and next(Activity.class) takes that started screen.
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        Activity editor = next(Activity.class);
        text(editor, "导出").performClick();
        // the export goes through the app's export menu: its first row makes the video
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The editor finishing is the signal that the export completed.
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));
        // latest() assumes the new work is last in the local list; its file gets the same 11 s,
        // 64x64 metadata as the source clip.
        TestVideos.register(new File(latest().getVideoPath()), 11, 64, 64);
        Activity room = next(Activity.class);
        // The room opens after the export; switching to the local tab and idling lets its rows be
        // laid out before callers look them up.
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        return room;
    }

    private JsonObject uploaded() {
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        // The newest record is last in the server's array; an empty array gives null.
        JsonObject video = videos.size() == 0 ? null : videos.get(videos.size() - 1).getAsJsonObject();
        // A record whose file is not yet stored also counts as null, so polling callers keep
        // waiting until the upload has really landed.
        return video != null && host.server().uploadedFile(video.get("key").getAsString()) != null ? video : null;
    }

    /** The newest local work. */
    private static DraftListData latest() {
        List<DraftListData> works = HWDraftManager.getInstance().getDraftOrNativeList(false);
        // Throws if there are no local works, since the last index would be -1.
        return works.get(works.size() - 1);
    }

    /** Shares the room's work under the game and match through the sheet's 手游视界 row; returns the room the sheet opens. */
    private Activity share(Activity room, String name, String game, String match) throws Exception {
        row(room, name).findViewById(R.id.iv_more).performClick();
        // The first item of the work's menu starts the share screen, which opens asynchronously;
        // hence the wait for a started activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 30000));
        Activity share = next(Activity.class);
        assertTrue(share instanceof VideoShareActivity);

        share.findViewById(R.id.select_type_video_share).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.mobile_game_share).performClick();
        Activity games = next(Activity.class);
        // The hot-games list loads asynchronously, so the wait ends once a row shows the game's
        // name; choosing it must finish the game screen.
        games.findViewById(R.id.hot_mobile_game).performClick();
        assertTrue(AppHost.waitFor(() -> !withText(games, game).isEmpty(), 30000));
        listRow(games, game).performClick();
        assertTrue(games.isFinishing());
        // The result of this wait is not asserted; the listRow call after it fails on its own if
        // the match row never appeared.
        AppHost.waitFor(() -> !withText(share, match).isEmpty(), 5000);
        listRow(share, match).findViewById(R.id.set_check_layout_video_share).performClick();

        ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);
        // The agreement toggle is set first, so the upload button is pressed with the terms
        // accepted.
        share.findViewById(R.id.upload_video_share).performClick();
        Activity sheet = next(Activity.class);
        sheet.findViewById(R.id.sysj_share).performClick();
        // the work room the sheet opens comes up, and the screens that finished go, as on a device
        Activity opened = next(NewWorkRoomActivity.class);
        Ui.destroyFinished();
        // The title is the game in 《》 followed by the work's name, for example game A and work
        // clip.mp4 give "《A》clip.mp4"; uploaded() is evaluated three times per poll, and each call
        // re-reads the server.
        assertTrue(AppHost.waitFor(() -> uploaded() != null && uploaded().get("done").getAsBoolean()
                && uploaded().get("title").getAsString().equals("《" + game + "》" + name), 30000));
        // Once the record is done, no upload task may still be running.
        assertFalse(VideoShareTask.isUploading());
        return opened;
    }

    @Test
    public void aLocalWorkIsUploadedWithItsGameAndEventAndAppearsInTheCloudTab() throws Exception {
        Activity room = exportWork();
        DraftListData work = latest();
        String name = work.getVideoName();
        Activity opened = share(room, name, "王者荣耀", "五杀集锦大赛");
        JsonObject video = uploaded();
        assertEquals("101", video.get("gameId").getAsString());
        assertEquals("501", video.get("matchId").getAsString());
        // The stored file must have exactly the exported work's byte length, and the stored cover
        // must be non-empty.
        assertEquals(new File(work.getVideoPath()).length(), host.server().uploadedFile(video.get("key").getAsString()).length());
        assertTrue(host.server().uploadedFile(video.get("cover").getAsString()).length() > 0);

        // the work room shows the cloud tab with the work, and offers to copy its link
        assertTrue(((RadioButton) room.findViewById(R.id.rb_cloud)).isChecked());
        // Waits for a row whose text contains the game title brackets used in the upload title.
        assertTrue(AppHost.waitFor(() -> !withText(room, "《王者荣耀》").isEmpty(), 30000));
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy instanceof ClipboardDialog);
        // an app window: apps targeting Android 8+ may not open system alert windows
        assertTrue(copy.getWindow().getAttributes().type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
        copy.findViewById(R.id.share_video_complete_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must begin with the server's play address followed by the record's id.
        assertTrue(clipboard.getText().toString().startsWith("http://www.editor-api.example/api/video/play/" + video.get("id").getAsString()));

        // back home, a second work shared under another game is uploaded once; the first is not uploaded again
        opened.findViewById(R.id.iv_back).performClick();
        // Both rooms are closed and finished screens destroyed, so the next exportWork starts from
        // the home screen.
        room.findViewById(R.id.iv_back).performClick();
        Ui.destroyFinished();
        share(exportWork(), latest().getVideoName(), "和平精英", "吃鸡瞬间");
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        // Exactly two records prove the first work was not sent again; their order follows the
        // sharing order.
        assertEquals(2, videos.size());
        assertEquals("101", videos.get(0).getAsJsonObject().get("gameId").getAsString());
        assertEquals("102", videos.get(1).getAsJsonObject().get("gameId").getAsString());
    }
}
