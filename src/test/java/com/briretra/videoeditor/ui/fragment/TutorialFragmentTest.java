/*
 * Drives the main screen's tutorial tab under Robolectric, with the AppHost.Session rule in place
 * for each test. One test waits for the tab's RecyclerView to hold two items. It then checks the
 * first row's description and follows that row's play button to VideoActivityNew, whose video_path
 * extra must carry the clip's address. The other test clears the active network before the screen
 * starts, then expects a toast and the tips container shown in place of the list.
 */
package com.briretra.videoeditor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.VideoActivityNew;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialFragmentTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, so Ui.settle is always called before the next
        // test builds its activity.
        Ui.settle();
    }

    @Test
    public void theTutorialsTabListsTheServersVideosAndPlaysOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rl_comic).performClick();
        RecyclerView list = home.findViewById(R.id.rv_tutorial_list);
        // The list is polled for up to 30000 ms rather than read at once: it needs an adapter with
        // exactly two items and at least one laid-out child, because getChildAt(0) below would
        // return null on an empty list.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0, 30000));
        assertEquals("三步剪出精彩集锦", ((TextView) list.getChildAt(0).findViewById(R.id.tv_tutorial_description)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_video_play).performClick();
        // Ui.next gives the activity the click started, typed as VideoActivityNew, so its launch
        // intent can be read directly.
        VideoActivityNew player = Ui.next(VideoActivityNew.class);
        assertEquals("http://www.editor-api.example/media/clip.mp4", player.getIntent().getStringExtra("video_path"));
        assertFalse(player.isFinishing());
    }

    @Test
    public void offlineTheTabSaysSoAndShowsItsEmptyView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before setup, so the screen already sees no connection when the
        // tab is opened.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.rl_comic).performClick();

        // The toast comes from the tab click itself. The list is set to GONE rather than
        // INVISIBLE, so it takes no space while the tips container shows.
        assertEquals("当前网络不可用，请检查你的网络设置。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_tips_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rv_tutorial_list).getVisibility());
    }
}
