/*
 * Checks that the work room's local list inserts one native ad row among exported works and keeps
 * it after a refresh. setUp resets the host, cleans earlier state and grants media access. The
 * test starts a local server with an ad config, seeds HWDraftManager with export records backed by
 * copies of a sample clip, opens the work room from the home screen and switches to the native
 * tab. tearDown stops the server and empties the draft list, so the next test starts with no
 * works.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.manager.EventManager;
import com.briretra.videoeditor.ui.adapter.NewWorkRoomAdapter;
import com.huawei.hms.videoeditor.ui.draft.HWDraftManager;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** The native ad row in the work room's lists. */
@RunWith(RobolectricTestRunner.class)
public class WorkRoomAdsTest {

    /**
     * Kept in a field so tearDown can stop the server the test started.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        AppHost.reset();
        Steps.cleanUp();
        AppHost.grantMedia();
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
        HWDraftManager.getInstance().updateAllData(new ArrayList<>());
        Steps.cleanUp();
    }

    /** Four videos exported earlier, as the editor's export records them. */
    private static void exported(int count) throws Exception {
        List<DraftListData> works = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each record points at its own temporary copy of the sample clip, so every path is
            // distinct and exists.
            File video = File.createTempFile("export", ".mp4");
            Files.copy(new File("stubs/server/data/media/clip.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
            DraftListData work = new DraftListData();
            work.setVideoName("作品" + i);
            work.setVideoPath(video.getPath());
            // Save times are epoch milliseconds as strings, one millisecond apart per record.
            work.setSaveTime(String.valueOf(1700000000000L + i));
            work.setVideoLength("3000");
            works.add(work);
        }
        HWDraftManager.getInstance().updateAllData(works);
    }

    @Test
    public void theLocalListShowsTheAdRowThirdAndKeepsItAfterARefresh() throws Exception {
        // the server's order for the local list (39) puts CSJ first
        server = Steps.serverWith("ad_config", "[{\"adver_location_id\": \"39\", \"locationName\": \"已导出\","
                + " \"list\": [{\"adQueue\": [\"CSJ\", \"GDT\"]}]}]");
        exported(4);
        MainActivity main = Steps.start();
        main.findViewById(R.id.ll_enter_work_room).performClick();
        AppHost.waitFor(() -> false, 500);
        NewWorkRoomActivity room = Ui.next(NewWorkRoomActivity.class);
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();

        RecyclerView list = nativeList(room);
        NewWorkRoomAdapter adapter = (NewWorkRoomAdapter) list.getAdapter();
        // Four works plus one ad row make five items. Index 2, the third row, must be the ad.
        assertTrue(AppHost.waitFor(() -> adapter.getData().size() == 5, 30000));
        assertTrue(adapter.getData().get(2).getIs_ad());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.rl_ad_root).getVisibility());

        // an export or upload elsewhere refreshes the lists: the ad row stays
        EventManager.postAllChannelEvent();
        AppHost.idle();
        // The refresh must not add a second ad row or drop the first one: the size stays five.
        assertEquals(5, adapter.getData().size());
        assertTrue(adapter.getData().get(2).getIs_ad());
    }

    private static RecyclerView nativeList(NewWorkRoomActivity room) {
        // Index 1 takes the second fragment the room's manager holds. requireView throws if its
        // view has not been created.
        return room.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.rv);
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position instead of reading a laid-out child,
        // so the row can be checked whether or not it is on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
