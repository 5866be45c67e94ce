/*
 * Tests the work room's cloud tab against the test server. CloudVideos.upload seeds records for
 * the logged-in member, and openCloud reaches the cloud room from the home screen's mine page. tab
 * finds the tab fragment by its "type" argument, and works counts adapter items that are not ads.
 * One test checks paging, the label of a record not yet finished, and deleting that record. The
 * other checks that a click starts VideoActivityNew with the work's address, and that when that
 * screen cannot start, an ACTION_VIEW intent for the same address goes out.
 */
package com.briretra.videoeditor.ui.workroom;

import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.nextIntent;
import static com.briretra.videoeditor.Ui.row;
import static com.briretra.videoeditor.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.CloudVideos;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.VideoActivityNew;
import com.briretra.videoeditor.ui.fragment.NewWorkRoomFragment;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkRoomCloudTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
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

    private Activity openCloud() throws Exception {
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.rl_cloud).performClick();
        Activity room = next(Activity.class);
        // The condition is always false, so this always times out: it is a fixed one-second pause
        // for the cloud list to load, and its result is ignored.
        AppHost.waitFor(() -> false, 1000);
        return room;
    }

    static NewWorkRoomFragment tab(Activity room, String type) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager needs arguments, or getArguments() returns null and
            // this throws; when no tab matches, the AssertionError carries the requested type.
            if (type.equals(f.getArguments().getString("type"))) return (NewWorkRoomFragment) f;
        }
        throw new AssertionError(type);
    }

    static int works(NewWorkRoomFragment tab) {
        int n = 0;
        // Ad rows share the adapter with works, so they are excluded to compare against the number
        // of seeded records.
        for (DraftListData item : tab.mAdapter.getData()) if (!item.getIs_ad()) n++;
        return n;
    }

    @Test
    public void cloudWorksArePagedShowTheirStateAndAreDeleted() throws Exception {
        File video = TestVideos.make(tmp.getRoot(), "clip.mp4", 1, 64, 64);
        // Ten records flagged true, then one flagged false; the key returned for the last one is
        // later used to check that its stored file is gone.
        for (int i = 1; i <= 10; i++) CloudVideos.upload(member, "云端作品" + i, video, true);
        String transcoding = CloudVideos.upload(member, "刚上传的作品", video, false);
        Activity room = openCloud();

        NewWorkRoomFragment cloud = tab(room, "cloud");
        // Only ten of the eleven records arrive on the first load.
        assertEquals(10, works(cloud));
        // Looks up the transcoding label that the record uploaded with false shows.
        text(room, "视频转码中...");
        RecyclerView list = cloud.getView().findViewById(R.id.rv);
        // Scrolling to the last adapter position triggers loading the next page, which brings the
        // count to 11.
        list.scrollToPosition(cloud.mAdapter.getItemCount() - 1);
        assertTrue(AppHost.waitFor(() -> works(cloud) == 11, 30000));

        // The right title button is pressed before rows are picked, because the delete button acts
        // on the rows chosen after it.
        room.findViewById(R.id.tv_right_btn).performClick();
        AppHost.idle();
        list.scrollToPosition(0);
        AppHost.idle();
        row(room, "刚上传的作品").performClick();
        room.findViewById(R.id.btn_delete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion is confirmed on the server side: the stored file for the key of the record
        // flagged false must disappear.
        assertTrue(AppHost.waitFor(() -> host.server().uploadedFile(transcoding) == null, 30000));
        assertEquals(10, works(cloud));
    }

    @Test
    public void aPlayableWorkOpensInThePlayerOrElseInTheSystemViewer() throws Exception {
        CloudVideos.upload(member, "云端作品", TestVideos.make(tmp.getRoot(), "clip.mp4", 1, 64, 64), true);
        Activity room = openCloud();
        // The address of the first listed work is what both the player extra and the viewer intent
        // must carry.
        String url = tab(room, "cloud").mAdapter.getData().get(0).getVideoPath();

        row(room, "云端作品").performClick();
        Intent player = nextIntent();
        assertEquals(VideoActivityNew.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("video_path"));

        // the player screen can't start: the system's video viewer opens the work's address
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(room.getPackageManager()).removeActivity(player.getComponent());
        IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
        viewer.addCategory(Intent.CATEGORY_DEFAULT);
        viewer.addDataScheme("http");
        viewer.addDataType("video/*");
        ComponentName system = new ComponentName("android.video", "android.video.Viewer");
        shadowOf(room.getPackageManager()).addActivityIfNotPresent(system);
        shadowOf(room.getPackageManager()).addIntentFilterForActivity(system, viewer);
        // Advances the main looper two seconds before the second click on the same row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(room, "云端作品").performClick();
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
