/*
 * Drives the message screens from the home screen's My tab into the member's message categories,
 * then into each category's list, checking unread badges, paging and read marking against the
 * local server. The row and text helpers read list rows by asking the adapter for a fresh view, so
 * they show the adapter's current data rather than whatever is on screen. A second test renders
 * one system message through SystemMessageAdapter to check its time format.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Steps;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.modle.respones.SystemMessageEntity;
import com.briretra.videoeditor.ui.adapter.SystemMessageAdapter;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @After
    public void tearDown() {
        Steps.cleanUp();
    }

    /**
     * With a null convertView, getView inflates and binds a new row from the adapter's current
     * data, so the result does not depend on layout or on which rows are visible.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A view that is not VISIBLE reads as "", which is how the tests see an unread badge
        // disappear.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The user drags the list up from its end. */
    private static void pullUp(PullToRefreshListView pull) {
        // Every event shares the down time t; event times step 20 ms per move, and the up comes at
        // t + 100.
        long t = SystemClock.uptimeMillis();
        // The y values fall from 400 to 100, so the finger moves upward and drags the list past
        // its last row.
        float[] ys = {400, 380, 200, 100};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // The up event lands at y = 100, the last move position, and ends the drag.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theMemberOpensTheCategoriesPagesThroughAndReadsAMessage() throws Exception {
        MainActivity main = Steps.home();
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.iv_msg).performClick();
        MyMessageActivity categories = Ui.next(MyMessageActivity.class);
        ListView list = categories.findViewById(R.id.listview_my_message);
        // The categories load from the server after the screen opens; two are expected, with the
        // video category first.
        assertTrue(AppHost.waitFor(() -> list.getCount() == 2, 30000));
        assertEquals("视频消息", text(row(list, 0), R.id.title_my_message));
        assertEquals("1", text(row(list, 0), R.id.not_read_my_message));
        assertEquals("12", text(row(list, 1), R.id.not_read_my_message));

        // the system messages: the red dot goes, the first page shows, pulling up brings the rest
        row(list, 1).performClick();
        MessageActivity system = Ui.next(MessageActivity.class);
        // This polls the earlier categories list, which stays alive behind the new screen, until
        // its second row's badge is hidden.
        assertTrue(AppHost.waitFor(() -> "".equals(text(row(list, 1), R.id.not_read_my_message)), 30000));
        PullToRefreshListView pull = system.findViewById(R.id.pulltorefresh);
        // The first page holds 10 messages.
        assertTrue(AppHost.waitFor(() -> pull.getRefreshableView().getCount() == 10, 30000));
        // The decor view is measured and laid out at 480x800 so the list has a real size, letting
        // the selection and the drag reach its end.
        system.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        system.getWindow().getDecorView().layout(0, 0, 480, 800);
        // Row 9 is the last of the 10, so selecting it puts the list at its end before the
        // pull-up.
        pull.getRefreshableView().setSelection(9);
        AppHost.idle();
        pullUp(pull);
        // The pull-up loads the second page, which adds 2 rows for 12 in all.
        assertTrue(AppHost.waitFor(() -> pull.getRefreshableView().getCount() == 12, 30000));

        // the video message: unread until tapped; the tap marks it read and the categories reload
        row(list, 0).performClick();
        MessageActivity video = Ui.next(MessageActivity.class);
        ListView videos = ((PullToRefreshListView) video.findViewById(R.id.pulltorefresh)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> videos.getCount() == 1, 30000));
        View message = row(videos, 0);
        assertEquals("剪辑小助手", text(message, R.id.message_title));
        // The count view is shown while the video message is unread.
        assertEquals(View.VISIBLE, message.findViewById(R.id.message_count).getVisibility());
        message.findViewById(R.id.first).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the tap shows its dialog, the categories reload and the first category's badge
        // goes away.
        assertTrue(AppHost.waitFor(() -> "".equals(text(row(list, 0), R.id.not_read_my_message)), 30000));

        row(list, 0).performClick();
        MessageActivity again = Ui.next(MessageActivity.class);
        ListView reloaded = ((PullToRefreshListView) again.findViewById(R.id.pulltorefresh)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> reloaded.getCount() == 1, 30000));
        // On reopening, the message counts as read: its count view is GONE and message_go is shown
        // instead.
        assertEquals(View.GONE, row(reloaded, 0).findViewById(R.id.message_count).getVisibility());
        assertEquals(View.VISIBLE, row(reloaded, 0).findViewById(R.id.message_go).getVisibility());
    }

    @Test
    public void aSystemMessageSentInTheAfternoonShowsItsTimeOnThe24HourClock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar sent = Calendar.getInstance();
        // Calendar months are zero-based constants; 14:05 is set in the default time zone, and the
        // JSON carries the time as seconds (millis / 1000).
        sent.set(2024, Calendar.MAY, 6, 14, 5, 0);
        SystemMessageEntity.Data.Lists message = new Gson().fromJson("{\"title\": \"会员限时优惠\", \"statusText\": \"活动\","
                + " \"status\": \"2\", \"time\": \"" + sent.getTimeInMillis() / 1000 + "\"}", SystemMessageEntity.Data.Lists.class);
        ListView list = new ListView(activity);
        list.setAdapter(new SystemMessageAdapter(activity, Collections.singletonList(message)));
        // The expected text has 14 in the hour, not 2, so a 12-hour pattern would fail here.
        assertEquals("2024-05-06 14:05", text(row(list, 0), R.id.system_message_content));
    }
}
