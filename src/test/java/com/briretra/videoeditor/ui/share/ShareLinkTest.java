/*
 * Covers the share paths of a logged-in member. setUp grants media access, starts MainActivity and
 * logs in through Accounts against the session's server, keeping the returned member for
 * CloudVideos. The tests go through the invite sheet reached from settings, then the system
 * chooser offered for a local work opened through ActivityManager with a DraftListData, then the
 * link built for a cloud work uploaded beforehand. Ui.next, nextIntent and toast read what each
 * click started or showed, and NO_CLIENT is the toast expected when a target's client is missing.
 */
package com.briretra.videoeditor.ui.share;

import static com.briretra.videoeditor.Ui.next;
import static com.briretra.videoeditor.Ui.nextIntent;
import static com.briretra.videoeditor.Ui.row;
import static com.briretra.videoeditor.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ToggleButton;

import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.CloudVideos;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.activity.AppStartActivity;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.briretra.videoeditor.ui.activity.ShareActivity;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    private static final String NO_CLIENT = "未安装该客户端，请安装后重试";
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

    @Test
    public void inviteFriendsFromSettingsReportsThatNoClientIsInstalled() throws Exception {
        // the launcher keeps the default save folder on a first start
        Robolectric.buildActivity(AppStartActivity.class).setup();
        // Idling after building the launcher lets its start-up work finish before the settings
        // screen is opened.
        AppHost.idle();
        main.findViewById(R.id.iv_main_setting).performClick();
        Activity settings = next(Activity.class);
        settings.findViewById(R.id.invite_setting).performClick();
        Activity sheet = next(Activity.class);

        sheet.findViewById(R.id.wechat_friends_share).performClick();
        AppHost.idle();
        // The missing client is reported as a toast, and the same sheet is still used for the next
        // row's click.
        assertEquals(NO_CLIENT, toast());
        // Weibo needs no client check: the share is tried with the app's icon and fails
        sheet.findViewById(R.id.sina_blog_share).performClick();
        AppHost.idle();
        // After the failure toast, a hard-coded resource id must still resolve to the entry named
        // icon, so a change in resource numbering fails at this line.
        assertEquals("分享失败", toast());
        assertEquals("icon", sheet.getResources().getResourceEntryName(2131231608));
        // nextIntent reads started activities in order; after the share attempts, the work room is
        // the one expected.
        assertEquals(NewWorkRoomActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void aLocalWorkIsOfferedToTheSystemShareSheet() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        DraftListData work = new DraftListData();
        work.setVideoPath(video.getAbsolutePath());
        work.setVideoName(video.getName());
        work.setVideoLength("11000");
        // The work is passed under the DraftListData key, the same way ShareScreenTest's
        // shareScreen helper opens this screen.
        ActivityManager.startVideoShareActivityWithBuddle(main, "DraftListData", work);
        Activity share = next(Activity.class);
        share.findViewById(R.id.select_type_video_share).performClick();
        // The type menu is a PopupWindow, so its content view is reached through the application
        // shadow's latest popup rather than through the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wonderful_life_share).performClick();
        ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);

        // With a type picked and the agreement toggle checked, send starts a chooser that wraps an
        // ACTION_SEND intent.
        share.findViewById(R.id.send_video_share).performClick();
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's file provider authority, not a file path,
        // and its last segment is the export's file name.
        assertEquals("com.briretra.videoeditor.provider", stream.getAuthority());
        assertEquals(video.getName(), stream.getLastPathSegment());
    }

    @Test
    public void aCloudWorksLinkIsShared() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        // The work is uploaded straight to the test server for the member, so the cloud room has
        // something to list without going through the share screen.
        CloudVideos.upload(member, "云端作品", video, true);
        main.findViewById(R.id.rl_mine).performClick();
        // Idling after the rl_mine click lets that tab settle before rl_cloud is clicked.
        AppHost.idle();
        main.findViewById(R.id.rl_cloud).performClick();
        Activity room = next(Activity.class);
        AppHost.waitFor(() -> !Ui.withText(room, "云端作品").isEmpty(), 5000);

        row(room, "云端作品").findViewById(R.id.iv_more).performClick();
        // The first item of the row's more menu starts ShareActivity with the work's link.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = nextIntent();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // The url must match the whole pattern: the server host, the play path with a numeric id,
        // and fixed target and current_version query values. The actual url is the assertion
        // message.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url")
                .matches("http://www\\.editor-api\\.example/api/video/play/\\d+\\?target=a_jjds&current_version=3\\.2\\.0"));
        assertTrue(intent.getStringExtra("imageUrl").startsWith("http://"));
        // The captured intent is started with Ui.start, so the sheet runs with the url and
        // imageUrl extras checked above.
        Activity sheet = Ui.start(ShareActivity.class, intent);
        sheet.findViewById(R.id.qq_friends_share).performClick();
        AppHost.idle();
        assertEquals(NO_CLIENT, toast());
    }
}
