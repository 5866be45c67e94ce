package com.briretra.videoeditor.ui.share;

import static com.briretra.videoeditor.Screens.lastToast;
import static com.briretra.videoeditor.Screens.next;
import static com.briretra.videoeditor.Screens.nextIntent;
import static com.briretra.videoeditor.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.briretra.server.LocalServer;
import com.briretra.videoeditor.Accounts;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.CloudVideos;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Screens;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.data.js.User;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.activity.AppStartActivity;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.NewWorkRoomActivity;
import com.briretra.videoeditor.ui.activity.ShareActivity;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.ui.draft.bean.DraftListData;

import org.junit.After;
import org.junit.Before;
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
    private LocalServer server;
    private MainActivity main;
    private String member;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        server = AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        member = Accounts.logIn(main, server, "13812345678");
    }

    @After
    public void tearDown() {
        AppHost.stopServer(server);
    }

    @Test
    public void inviteFriendsFromSettingsReportsThatNoClientIsInstalled() throws Exception {
        // the launcher keeps the default save folder on a first start
        Robolectric.buildActivity(AppStartActivity.class).setup();
        AppHost.idle();
        main.findViewById(R.id.iv_main_setting).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.invite_setting).performClick();
        Activity sheet = next(settings);

        sheet.findViewById(R.id.wechat_friends_share).performClick();
        AppHost.idle();
        assertEquals(NO_CLIENT, lastToast());
        // Weibo needs no client check: the share is tried with the app's icon and fails
        sheet.findViewById(R.id.sina_blog_share).performClick();
        AppHost.idle();
        assertEquals("分享失败", lastToast());
        assertEquals("icon", sheet.getResources().getResourceEntryName(2131231608));
        assertEquals(NewWorkRoomActivity.class.getName(), nextIntent(sheet).getComponent().getClassName());
    }

    @Test
    public void aLocalWorkIsOfferedToTheSystemShareSheet() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 11, 64, 64);
        DraftListData work = new DraftListData();
        work.setVideoPath(video.getAbsolutePath());
        work.setVideoName(video.getName());
        work.setVideoLength("11000");
        ActivityManager.startVideoShareActivityWithBuddle(main, "DraftListData", work);
        Activity share = next(main);
        share.findViewById(R.id.select_type_video_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.wonderful_life_share).performClick();
        ((ToggleButton) share.findViewById(R.id.toggle_agreement_image_share)).setChecked(true);

        share.findViewById(R.id.send_video_share).performClick();
        Intent chooser = nextIntent(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.briretra.videoeditor.provider", stream.getAuthority());
        assertEquals(video.getName(), stream.getLastPathSegment());
    }

    @Test
    public void aCloudWorksLinkIsShared() throws Exception {
        File video = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        CloudVideos.upload(member, "云端作品", video, true);
        main.findViewById(R.id.rl_mine).performClick();
        AppHost.idle();
        main.findViewById(R.id.rl_cloud).performClick();
        Activity room = next(main);
        AppHost.waitFor(() -> !Screens.withText(room.getWindow().getDecorView(), "云端作品").isEmpty(), 5000);

        row(room, "云端作品").findViewById(R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent intent = nextIntent(room);
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url")
                .matches("http://www\\.editor-api\\.example/api/video/play/\\d+\\?target=a_jjds&current_version=3\\.2\\.0"));
        assertTrue(intent.getStringExtra("imageUrl").startsWith("http://"));
        Activity sheet = Screens.open(intent);
        sheet.findViewById(R.id.qq_friends_share).performClick();
        AppHost.idle();
        assertEquals(NO_CLIENT, lastToast());
    }

    @Test
    public void anH5PageSharesItsLinkThroughTheBridge() throws Exception {
        ActivityManager.startSYSJWebActivity(main);
        Activity page = next(main);
        User bridge = (User) shadowOf(Screens.find(page, WebView.class)).getJavascriptInterface("user");

        bridge.shareMatch("五杀集锦大赛", "快来参赛", "http://m.events.example/event.html", "http://m.events.example/icon.png");
        Intent intent = nextIntent(page);
        assertEquals("http://m.events.example/event.html", intent.getStringExtra("url"));
        assertEquals("http://m.events.example/icon.png", intent.getStringExtra("imageUrl"));
        Screens.open(intent).findViewById(R.id.wechat_moments_share).performClick();
        AppHost.idle();
        assertEquals(NO_CLIENT, lastToast());
    }
}
