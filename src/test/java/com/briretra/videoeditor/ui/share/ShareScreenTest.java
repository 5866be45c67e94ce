/*
 * Tests the share screen for a local work: choosing a game, choosing one of its events, and the
 * upload limits for non-members. setUp starts MainActivity, logs in a member against the session's
 * server and drops the recent-games table. The helpers open the screen with a DraftListData and
 * open its game picker from the type popup. They also poll for text while advancing the main
 * looper, read the recent games newest first, and upload through a sheet row, returning the
 * server's last video as JSON.
 */
package com.briretra.videoeditor.ui.share;

import static com.briretra.videoeditor.Ui.listRow;
import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.nextIntent;
import static com.briretra.videoeditor.Ui.toast;
import static com.briretra.videoeditor.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameDbManager;
import com.briretra.videoeditor.data.database.currentGame.CurrentGameEntity;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;
    private String member;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member = Accounts.logIn(main, host.server(), "13812345678");
        // Dropping the table makes the recent-games lists asserted below depend only on picks made
        // within the test.
        CurrentGameDbManager.dropTable();
    }

    /** The share screen for a local work, as the work room's "share" opens it. */
    private Activity shareScreen(File video, long lengthMs) throws Exception {
        DraftListData work = new DraftListData();
        work.setVideoPath(video.getAbsolutePath());
        work.setVideoName(video.getName());
        // The length is passed as a decimal string of milliseconds. The limit test uses it to
        // claim 21 minutes for a small file.
        work.setVideoLength(String.valueOf(lengthMs));
        ActivityManager.startVideoShareActivityWithBuddle(main, "DraftListData", work);
        return next(Activity.class);
    }

    /** Opens the game picker from the share screen's type menu. */
    private Activity gamePicker(Activity share) throws Exception {
        share.findViewById(R.id.select_type_video_share).performClick();
        // mobile_game_share in the type popup opens the game picker, which is returned as the next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.mobile_game_share).performClick();
        return next(Activity.class);
    }

    /** Waits for the text to show, letting the screen draw its frames meanwhile. */
    private static void await(Activity activity, String text) throws Exception {
        // Each poll advances the main looper 20 ms before searching, so posted work runs while
        // waitFor loops. After 5000 ms the assertion fails, with the text as its message.
        assertTrue(text, AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return !withText(activity, text).isEmpty();
        }, 5000));
    }

    private static List<String> recentGames() {
        List<String> names = new ArrayList<>();
        List<CurrentGameEntity> all = CurrentGameDbManager.findAll();
        // Walks findAll from its last element back. The tests expect the newest pick first: after
        // 我的世界 and then 王者荣耀, the list is [王者荣耀, 我的世界].
        for (int i = all.size() - 1; i >= 0; i--) names.add(all.get(i).getCurrent_game());
        return names;
    }

    /** Agrees and uploads through a row of the share sheet; returns the video the server keeps. */
    private com.google.gson.JsonObject upload(Activity share, int row) throws Exception {
        ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);
        // upload_video_share opens a sheet activity, and clicking the given row there starts the
        // upload.
        share.findViewById(R.id.upload_video_share).performClick();
        next(Activity.class).findViewById(row).performClick();
        // The member's video count on the server is taken after the click. The wait succeeds once
        // the count grows within 10000 ms, and the last element of the fresh array is returned.
        int before = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray().size();
        assertTrue(AppHost.waitFor(() -> JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray().size() > before, 10000));
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        return videos.get(videos.size() - 1).getAsJsonObject();
    }

    @Test
    public void aGameIsFoundByNameOrPickedFromHotAndRecentGames() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        Activity share = shareScreen(video, 11000);
        Activity games = gamePicker(share);
        games.findViewById(R.id.hot_mobile_game).performClick();
        await(games, "和平精英");
        ((EditText) games.findViewById(R.id.edittext_mobile_game)).setText("世界");
        // Typing 世界 into the search box makes 我的世界 show as a match.
        await(games, "我的世界");
        listRow(games, "我的世界").performClick();
        // Picking a row closes the picker and writes the game into the type label and the
        // description, where the name goes inside 《》 before the file name.
        assertTrue(games.isFinishing());
        assertEquals("我的世界", ((TextView) share.findViewById(R.id.type_video_share)).getText().toString());
        assertEquals("《我的世界》clip.mp4", ((EditText) share.findViewById(R.id.description_video_share)).getText().toString());

        games = gamePicker(share);
        games.findViewById(R.id.hot_mobile_game).performClick();
        await(games, "王者荣耀");
        listRow(games, "王者荣耀").performClick();
        // After two picks, the recent list is newest first.
        assertEquals(Arrays.asList("王者荣耀", "我的世界"), recentGames());

        games = gamePicker(share);
        // Without hot_mobile_game clicked, the picker's list already holds 我的世界 as a recent game.
        // Picking it again moves it to the front, and the list stays two entries long with no
        // duplicate.
        listRow(games, "我的世界").performClick();
        assertEquals("我的世界", ((TextView) share.findViewById(R.id.type_video_share)).getText().toString());
        assertEquals(Arrays.asList("我的世界", "王者荣耀"), recentGames());
    }

    @Test
    public void theChosenEventIsSentAndNotCarriedToTheNextShare() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        Activity share = shareScreen(video, 11000);
        Activity games = gamePicker(share);
        games.findViewById(R.id.hot_mobile_game).performClick();
        await(games, "王者荣耀");
        listRow(games, "王者荣耀").performClick();
        // Picking the game makes the screen list its events. set_check_layout_video_share on the
        // 新英雄首秀 row marks that event as chosen.
        await(share, "新英雄首秀");
        listRow(share, "新英雄首秀").findViewById(R.id.set_check_layout_video_share).performClick();
        // The chosen event's matchId, 502 on the test server, must reach the uploaded video.
        assertEquals("502", upload(share, R.id.qq_friends_share).get("matchId").getAsString());
        // the link is then shared to QQ, whose client is not installed
        assertTrue(AppHost.waitFor(() -> "未安装该客户端，请安装后重试".equals(toast()), 10000));

        // A new share screen for the same work, with the same game picked again, must upload an
        // empty matchId: the event chosen on the first screen is not carried over.
        share = shareScreen(video, 11000);
        games = gamePicker(share);
        listRow(games, "王者荣耀").performClick();
        await(share, "新英雄首秀");
        assertEquals("", upload(share, R.id.sysj_share).get("matchId").getAsString());
    }

    @Test
    public void aNonVipCannotUploadWorksOver20MinutesOr500Mb() throws Exception {
        File small = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        File big = new File(small.getParentFile(), "big.mp4");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 501L << 20 is 501 × 1,048,576 = 525,336,576 bytes, just over 500 MB counted in units
            // of 2^20, with no video content.
            file.setLength(501L << 20);
        }
        // Each row holds a file, a length in ms and the expected toast. The small clip claims 21 ×
        // 60000 = 1,260,000 ms, over 20 minutes. The big file claims 11000 ms but is over 500 MB,
        // so each row trips only one limit.
        Object[][] works = {{small, 21 * 60_000L, "非会员上传视频长度暂不能大于20分钟"}, {big, 11_000L, "非会员上传视频大小暂不能大于500M"}};
        for (Object[] w : works) {
            Activity share = shareScreen((File) w[0], (Long) w[1]);
            share.findViewById(R.id.select_type_video_share).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.wonderful_life_share).performClick();
            ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);
            share.findViewById(R.id.upload_video_share).performClick();
            // The limit is reported only as a toast. nextIntent returning null shows that no
            // upload sheet was started.
            assertEquals(w[2], ShadowToast.getTextOfLatestToast());
            assertNull(nextIntent());
        }
        // big.mp4 is deleted so the large file does not stay in the export directory.
        big.delete();
    }
}
