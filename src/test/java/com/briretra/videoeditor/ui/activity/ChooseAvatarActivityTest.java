/*
 * Drives the avatar change end to end under Robolectric: a logged-in user opens the profile, picks
 * the second preset in the chooser grid and confirms. The test then checks the member record on
 * the local server, the image URLs on the profile and home screens, and the toast.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseAvatarActivityTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Before
    public void setUp() {
        // Starts recording image loads before any screen opens, so that Ui.image can later report
        // which URL each view was given.
        Ui.recordImages();
    }

    @After
    public void tearDown() throws Exception {
        Ui.closeAll();
    }

    @Test
    public void changesTheAvatarToAPresetShownOnTheProfileAndMyTab() throws Exception {
        MainActivity main = Accounts.loggedIn();
        PersonalInfoActivity info = Accounts.profile(main);
        info.findViewById(R.id.choose_head_personal).performClick();
        ChooseAvatarActivity choose = Ui.next(ChooseAvatarActivity.class);

        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2, 30000));
        // A RecyclerView creates its item views only during layout, so measuring and laying it out
        // at 1000 by 1000 makes child 1 exist for the click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();
        choose.findViewById(R.id.tv_change_avatar_right_now).performClick();

        String url = "http://apps.example/media/avatar2.png";
        String id = PreferenceHelper.getInstance().getMember_id();
        // The member record on the server is checked first, with 30000 ms allowed; after that,
        // both views get a shorter 5000 ms wait.
        assertTrue(AppHost.waitFor(() -> host.server().memberJson(id).contains("\"avatar\":\"" + url + "\""), 30000));
        assertTrue(AppHost.waitFor(() -> url.equals(Ui.image(info.findViewById(R.id.head_personal)))
                && url.equals(Ui.image(main.findViewById(R.id.civ_header))), 5000));
        assertEquals("修改成功", Ui.toast());
    }
}
