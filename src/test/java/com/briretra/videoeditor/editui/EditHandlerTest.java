/*
 * Checks that the app's edit callback, registered with the Huawei video editor's
 * EditCallbackManager, sends each request from the editor screen to the matching app screen. The
 * test opens the editor on a small generated clip, then fires four callbacks in turn and reads
 * each started activity or intent off Robolectric's shadows straight after its call. Each check
 * must therefore follow its own call before the next call queues another start.
 */
package com.briretra.videoeditor.editui;

import static com.briretra.videoeditor.Ui.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.TestVideos;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.ui.activity.MainActivity;
import com.briretra.videoeditor.ui.activity.MobilePhoneLoginActivity;
import com.briretra.videoeditor.ui.activity.RechargeVipActivity;
import com.briretra.videoeditor.ui.activity.VideoHeaderSelectorActivity;
import com.huawei.hms.videoeditor.MediaManager;
import com.huawei.hms.videoeditor.VideoEditorApplication;
import com.huawei.hms.videoeditor.manager.EditCallbackManager;
import com.huawei.hms.videoeditor.manager.IEditCallBack;
import com.huawei.hms.videoeditor.utils.MediaUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditHandlerTest {

    @Rule
    public final AppHost.Session host = new AppHost.Session();

    @Test
    public void theEditorsRequestsOpenTheAppsScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clip is written into the app's export directory so that MediaUtil can read real
        // video info from a file path.
        File clip = TestVideos.make(new File(VideoEditorApplication.getInstance().getExportDir()), "clip.mp4", 1, 64, 64);
        MediaManager.getInstance().startVideoPreviewActivity(main,
                MediaUtil.getVideoInfo(main, clip.getAbsolutePath(), clip.getName()), false, () -> { });
        // Ui.next takes the activity the preview call started, which is the editor screen that
        // serves as the context for every callback below.
        Activity editor = Ui.next(Activity.class);
        // This is the callback the app registered, and each request below goes through it rather
        // than straight to the app's activities.
        IEditCallBack app = EditCallbackManager.getInstance().getEditCallBack();

        // A web page request must open a screen whose WebView loads the given URL and whose
        // visible text includes the given title.
        app.openWebView(editor, "活动规则", "http://m.events.example/event.html");
        Activity web = Ui.next(Activity.class);
        assertEquals("http://m.events.example/event.html", shadowOf(Ui.find(web, WebView.class)).getLastLoadedUrl());
        Ui.text(web, "活动规则");

        // Login starts a plain intent, so nextIntent is read here rather than a request for a
        // result.
        app.toLogin(editor);
        assertEquals(MobilePhoneLoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        // The VIP screen is started for a result from the editor, with request code 1101; the
        // string argument is passed but not checked here.
        app.toRechargeVipActivity("charge_vip");
        ShadowActivity.IntentForResult vip = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RechargeVipActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(1101, vip.requestCode);

        // The request code passed in (7) comes back unchanged as the header selector's request
        // code, so the editor can match the result to its request.
        app.onSelectHeader(editor, 7, "");
        ShadowActivity.IntentForResult header = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(VideoHeaderSelectorActivity.class.getName(), header.intent.getComponent().getClassName());
        assertEquals(7, header.requestCode);
    }
}
