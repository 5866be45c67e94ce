/*
 * Exercises the main screen's editing entries. setUp grants media permissions and takes the export
 * directory from VideoEditorApplication. The first test seeds clip.mp4 there, picks it, exports it
 * through the first item of the editor's export dialog, and then finds the exported name in the
 * work room. The second test walks a table of home tools, checking that each starts
 * MediaPickActivity with its edit_type and showMediaType extras. It then checks that rl_enter_ae
 * starts TemplateActivity.
 */
package com.briretra.videoeditor.ui.home;

import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.nextIntent;
import static com.briretra.videoeditor.Ui.text;
import static com.briretra.videoeditor.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.template.TemplateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeEditTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();
    private File exportDir;

    @Before
    public void setUp() throws Exception {
        AppHost.grantMedia();
        exportDir = new File(VideoEditorApplication.getInstance().getExportDir());
    }

    @Test
    public void editPicksAVideoAndItsExportIsListedInTheWorkRoom() throws Exception {
        TestVideos.make(exportDir, "clip.mp4", 2, 64, 64);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.ll_enter_edit).performClick();
        Activity picker = next(Activity.class);
        ListView list = Ui.find(picker, ListView.class);
        // Polls for up to 30000 ms until the picker's adapter holds exactly one item, the seeded
        // clip, before row 0 is clicked.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 30000));
        shadowOf(list).performItemClick(0);
        text(picker, "下一步").performClick();
        Activity editor = next(Activity.class);
        text(editor, "导出").performClick();
        // the editor's export offers the app's export menu: the first row makes the video
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The editor finishing marks the end of the export; the work room is the next activity
        // started after that.
        assertTrue(AppHost.waitFor(editor::isFinishing, 30000));

        Activity room = next(Activity.class);
        assertTrue(room instanceof NewWorkRoomActivity);
        // The main looper is idled after the tab click so the room's rows exist before their text
        // is searched.
        room.findViewById(R.id.rb_native).performClick();
        AppHost.idle();
        // The first view found by withText for clip_ is taken as the exported file's name. That
        // name is also the assertion message, and the file of that name in the export directory
        // must hold data.
        String shown = ((android.widget.TextView) withText(room, "clip_").get(0)).getText().toString();
        assertTrue(shown, new File(exportDir, shown).length() > 0);
    }

    @Test
    public void eachHomeToolOpensThePickerWithItsEditType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the view id, then the expected edit_type, then the expected
        // showMediaType. The defaults 0 and -1 passed to getIntExtra match none of the expected
        // values, so a missing extra fails.
        int[][] tools = {{R.id.ll_enter_edit, 1001, 2}, {R.id.rl_enter_mv, 1012, 1}, {R.id.rl_enter_ice, 102, 2},
                {R.id.rl_enter_add_music, 1003, 2}, {R.id.rl_enter_add_subtitle, 1002, 2},
                {R.id.rl_enter_effect, 1006, 2}, {R.id.rl_enter_t2v, 1013, 1}};
        for (int[] tool : tools) {
            main.findViewById(tool[0]).performClick();
            Intent intent = nextIntent();
            assertEquals(MediaPickActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(tool[1], intent.getIntExtra("edit_type", 0));
            assertEquals(tool[2], intent.getIntExtra("showMediaType", -1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        main.findViewById(R.id.rl_enter_ae).performClick();
        // rl_enter_ae stays out of the table because it starts TemplateActivity, not the picker.
        assertEquals(TemplateActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
