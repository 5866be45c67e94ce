/*
 * Checks that a tap in VideoFilterFragment's grid is posted on the default EventBus as a
 * ChoiceFilterEvent carrying the filter's type and its position. The nested Host subscribes with
 * an onEventMainThread method and records each event in order. It is registered only after the
 * fragment is committed, and it is unregistered after each test.
 */
package com.briretra.videoeditor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.entity.VideoFilterEntity;
import com.briretra.videoeditor.data.modle.event.ChoiceFilterEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Nothing in the app hosts the filter grid; the test hosts it as its future host would. */
@RunWith(RobolectricTestRunner.class)
public class VideoFilterFragmentTest {

    /**
     * Acts as the subscriber. EventBus of this package finds handlers by the onEvent method-name
     * prefix, so renaming the method stops delivery. chosen grows by one entry per delivered
     * event.
     */
    public static class Host {
        final List<ChoiceFilterEvent> chosen = new ArrayList<>();

        public void onEventMainThread(ChoiceFilterEvent event) {
            chosen.add(event);
        }
    }

    private final Host host = new Host();

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so unregistering here stops it from
        // delivering into this instance during a later test.
        EventBus.getDefault().unregister(host);
    }

    @Test
    public void aTappedFilterIsPosted() throws Exception {
        ArrayList<VideoFilterEntity> filters = new ArrayList<>();
        // Each pair is filter_type, then filter_name. The third pair, at position 2, is the one
        // tapped below.
        for (String[] f : new String[][]{{"none", "原图"}, {"warm", "暖色"}, {"mono", "黑白"}}) {
            VideoFilterEntity e = new VideoFilterEntity();
            e.setFilter_type(f[0]);
            e.setFilter_name(f[1]);
            filters.add(e);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoFilterFragment.newInstance(filters)).commitNow();
        // Registered after the commit, so only events caused by the tap below are recorded.
        EventBus.getDefault().register(host);
        RecyclerView grid = activity.findViewById(R.id.rv_video_filter);
        // Waits up to 30000 ms for all three rows to be laid out, since child 2 is read next.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 3, 30000));
        assertEquals("黑白", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_filter_name)).getText().toString());

        grid.getChildAt(2).findViewById(R.id.ri_filter_icon).performClick();

        assertEquals(1, host.chosen.size());
        // getFilterName returns the filter_type set above, "mono", not the display name. The
        // position equals the tapped child index, 2.
        assertEquals("mono", host.chosen.get(0).getFilterName());
        assertEquals(2, host.chosen.get(0).getPosition());
    }
}
