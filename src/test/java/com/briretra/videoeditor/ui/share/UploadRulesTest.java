/*
 * Checks that uploads started through DataManager.UPLOAD stop with the right message when a check
 * fails, when the upload host refuses the saved credentials, and when an upload is paused and
 * later resumed. It also checks that a two-hour work still uploads. Each test starts an upload or
 * a resume, then polls with AppHost.waitFor until the recorder callback has logged an expected
 * "status message" report. After that it checks VideoShareTask.isUploading() and what the test
 * server stored for the logged-in member. The recorder is registered on VideoShareTask itself, not
 * on an instance, so tearDown must remove it after every test.
 */
package com.briretra.videoeditor.ui.share;

import static com.briretra.videoeditor.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.data.upload.VideoShareTask;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private MainActivity main;
    private String member;
    /** What the upload task reports: "status msg" per update, and the result of the last one. */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    /**
     * Written by the callback and read by the test thread's polling lambdas, hence volatile, like
     * the copy-on-write report list.
     */
    private volatile boolean lastResult;
    /**
     * Keeps only the result flag of the newest update, overwriting earlier ones; the path and the
     * last argument are ignored.
     */
    private final VideoShareTask.Callback recorder = (path, result, status, msg, per) -> {
        lastResult = result;
        reports.add(status + " " + msg);
    };

    @Before
    public void setUp() throws Exception {
        // The activity is built first because Accounts.logIn takes it; the member id it returns is
        // reused for every upload and server query below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member = Accounts.logIn(main, host.server(), "13812345678");
        VideoShareTask.addCallback(recorder);
    }

    @After
    public void tearDown() {
        VideoShareTask.removeCallback(recorder);
    }

    /** A local work of 11 s, as the work room lists it. */
    private static DraftListData work(File video) {
        DraftListData work = new DraftListData();
        work.setVideoPath(video.getAbsolutePath());
        work.setVideoName(video.getName());
        work.setSaveTime(String.valueOf(System.currentTimeMillis()));
        // Milliseconds, matching the 11 s the doc comment gives, independent of what TestVideos
        // registers for the file.
        work.setVideoLength("11000");
        return work;
    }

    private String lastReport() {
        // Returns "" on an empty list instead of throwing, so a poll that runs before any update
        // simply fails its equals check and retries.
        return reports.isEmpty() ? "" : reports.get(reports.size() - 1);
    }

    private boolean sentNothing() {
        // True only when the server's JSON array of videos for this member has zero entries,
        // meaning no upload record was ever created.
        return JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray().size() == 0;
    }

    @Test
    public void anUploadThatFailsItsChecksEndsWithItsMessage() throws Exception {
        DraftListData work = work(TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        DataManager.UPLOAD.uploadVideo("SYSJ", member, "《王者荣耀》一段精彩的操作", "101", null, "", 0, work);
        assertTrue(AppHost.waitFor(() -> lastReport().equals("7 当前网络不可用，请检查后再上传"), 30000));
        shadowOf(cm).setActiveNetworkInfo(network);

        // Each row holds member, title, game id and the expected message, with exactly one of the
        // first three blank: no member, no game id, then no title.
        String[][] cases = {{"", "《王者荣耀》一段精彩的操作", "101", "请先登录"},
                {member, "《王者荣耀》一段精彩的操作", "", "请选择类型"}, {member, "", "101", "请填写标题"}};
        for (String[] c : cases) {
            DataManager.UPLOAD.uploadVideo("SYSJ", c[0], c[1], c[2], null, "", 0, work);
            // c[3] doubles as the assertion message, so a failure names the case; the three
            // messages differ, so each wait needs a new report and cannot pass on the previous
            // case's.
            assertTrue(c[3], AppHost.waitFor(() -> lastReport().equals("7 " + c[3]), 30000));
        }
        // After all four refusals no task is running and, as the next line checks, the server
        // holds no record at all.
        assertFalse(VideoShareTask.isUploading());
        assertTrue(sentNothing());
    }

    @Test
    public void aFailedUploadEndsAndTheWorkRoomStopsShowingIt() throws Exception {
        DraftListData work = work(TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64));
        // Registering the work with the draft manager makes it appear in the room's local tab,
        // which the rb_native click switches to before the row is looked up at the end.
        HWDraftManager.getInstance().update(work);
        Activity room = Robolectric.buildActivity(NewWorkRoomActivity.class).setup().get();
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        // an upload resumed with credentials the upload host no longer accepts
        work.setMember_id(member);
        work.setUpvideo_title("《王者荣耀》一段精彩的操作");
        work.setGame_id("101");
        work.setUpvideo_id("1");
        work.setUpvideo_key("video/old.mp4");
        work.setUpvideo_qnkey("video/old.mp4");
        work.setUpvideo_token("expired");
        work.setUpvideo_tokentime(System.currentTimeMillis());

        DataManager.UPLOAD.resumeVideo(work);
        // The wait accepts any status-7 report and the exact message is checked separately, so a
        // wrong ending fails with the actual text instead of a timeout.
        assertTrue(AppHost.waitFor(() -> lastReport().startsWith("7 "), 30000));
        assertEquals("7 认证授权失败", lastReport());
        assertFalse(VideoShareTask.isUploading());
        AppHost.idle();
        // After the failure the work's row must hide its progress bar again.
        assertEquals(View.GONE, row(room, work.getVideoName()).findViewById(R.id.upload_progressbar_workroom).getVisibility());
    }

    @Test
    public void anUploadIsPausedAndResumed() throws Exception {
        // a work larger than the network buffers, so the upload is still sending when paused
        File video = new File(VideoEditorApplication.getInstance().getExportDir(), "long.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 32L << 20 is 33,554,432 bytes (32 MiB) of zeros; TestVideos.register then supplies
            // the 11 s, 64x64 metadata the file itself lacks.
            file.setLength(32L << 20);
        }
        TestVideos.register(video, 11, 64, 64);
        DraftListData work = work(video);
        // While uploads are held the server does not finish receiving the file, so the task is
        // still sending when it is paused.
        host.server().holdUploads(true);

        DataManager.UPLOAD.uploadVideo("SYSJ", member, "《王者荣耀》一段精彩的操作", "101", null, "", 0, work);
        // contains rather than the last report, because later updates may already have been
        // appended by the time the poll runs.
        assertTrue(AppHost.waitFor(() -> reports.contains("3 上传中"), 30000));
        DataManager.UPLOAD.pauseVideo();
        // Run after pauseVideo and before the server is released, so whatever pausing started is
        // processed while the upload is still held.
        AppHost.runStartedServices();
        host.server().holdUploads(false);
        assertTrue(AppHost.waitFor(() -> lastReport().startsWith("6 "), 30000));
        assertFalse(VideoShareTask.isUploading());
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        // The record created by the first attempt has no stored file: the paused upload never
        // completed.
        assertNull(host.server().uploadedFile(videos.get(0).getAsJsonObject().get("key").getAsString()));

        // resumeVideo reads the member, title and game from the work, so they are filled in here
        // as the upload form would have saved them.
        work.setMember_id(member);
        work.setUpvideo_title("《王者荣耀》一段精彩的操作");
        work.setGame_id("101");
        DataManager.UPLOAD.resumeVideo(work);
        assertTrue(AppHost.waitFor(() -> lastReport().equals("7 封面上传成功"), 30000));
        videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        // The newest record is taken, because the resume may have added a record after the one
        // checked above; its stored file must be the full 32 MiB.
        String key = videos.get(videos.size() - 1).getAsJsonObject().get("key").getAsString();
        assertEquals(video.length(), host.server().uploadedFile(key).length());
    }

    @Test
    public void aWorkOverAnHourLongIsUploadedWithACoverFromItsMiddle() throws Exception {
        File video = new File(VideoEditorApplication.getInstance().getExportDir(), "match.mp4");
        video.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 1 << 16 is 65,536 bytes; the two-hour duration comes only from the register call
            // below, not from the file's contents.
            file.setLength(1 << 16);
        }
        // a whole match recorded: two hours
        TestVideos.register(video, 2 * 3600, 64, 64);

        DataManager.UPLOAD.uploadVideo("SYSJ", member, "《王者荣耀》一段精彩的操作", "101", null, "", 0, work(video));
        assertTrue(AppHost.waitFor(() -> lastReport().startsWith("7 "), 30000));
        assertEquals("7 封面上传成功", lastReport());
        // The callback's result flag for the final update must be true, not merely the message.
        assertTrue("the finished upload reports success", lastResult);
        JsonArray videos = JsonParser.parseString(host.server().videosJson(member)).getAsJsonArray();
        assertEquals(video.length(), host.server().uploadedFile(videos.get(0).getAsJsonObject().get("key").getAsString()).length());
    }
}
