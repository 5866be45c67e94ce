/*
 * Calls the `user` JavaScript interface on the two web screens, the portal opened by
 * startSYSJWebActivity and the events page opened by startMatch. Each test finds the screen's
 * WebView, checks the URL it loaded, takes the bridge from the WebView's shadow and calls it as
 * page script would. It then checks the title view, the profile request service, the share intent,
 * which links leave the view, and the wait dialog of a download. tearDown settles replies,
 * unregisters the bridge from EventBus and clears preferences so nothing set here carries into
 * later tests.
 */
package com.briretra.videoeditor.data.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretra.baselibrary.net.RequestObject;
import com.briretra.server.LocalServer;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.ui.activity.MatchActivity;
import com.briretra.videoeditor.ui.activity.ShareActivity;
import com.briretra.videoeditor.ui.activity.SysjWebActivity;
import com.briretra.videoeditor.ui.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

/** The H5 pages' script calls the `user` bridge; Robolectric runs no script, so the test calls it. */
@RunWith(RobolectricTestRunner.class)
public class UserBridgeTest {

    private User user;

    @After
    public void tearDown() throws Exception {
        Ui.settle();
        if (user != null) EventBus.getDefault().unregister(user);
        PreferenceHelper.getInstance().clearAll();
    }

    /**
     * Checks the screen loaded the expected URL, then keeps the bridge in the field so tearDown
     * unregisters it even if a later assertion fails.
     */
    private User bridge(Activity page, String url) {
        WebView web = Ui.find(page, WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        user = (User) shadowOf(web).getJavascriptInterface("user");
        return user;
    }

    @Test
    public void thePortalsScriptReadsAndSetsTheMemberAndSharesAMatch() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startSYSJWebActivity(home);
        SysjWebActivity portal = Ui.next(SysjWebActivity.class);
        User user = bridge(portal, "https://m.videoportal.example/");

        assertEquals("jjds", user.getPlatform());
        user.setTitle("赛事中心");
        // Idling lets any title change that setTitle queued for the main thread reach the view
        // before it is read.
        AppHost.idle();
        assertEquals("赛事中心", ((TextView) portal.findViewById(R.id.title_normal)).getText().toString());
        user.setMember_id("10002");
        assertEquals("10002", user.getMember_id());
        // Setting the member id starts the request service; its RequestObject extra carries the
        // profile path and the id as user_id.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        RequestObject<?> request = (RequestObject<?>) profile.getSerializableExtra("requestObject");
        assertTrue(request.getUrl().endsWith("/userprofile/personalInformation"));
        assertEquals("10002", request.getParams().get("user_id"));

        // Arguments go in as title, content, link and image; the share intent carries them as
        // title, content, url and imageUrl.
        user.shareMatch("五杀集锦大赛", "快来参赛", "http://m.events.example/event.html?id=501", "http://m.events.example/icon.png");
        // The share screen is started from the portal itself, so the portal's shadow, not the
        // application's, holds the intent.
        Intent share = shadowOf(portal).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://m.events.example/event.html?id=501", share.getStringExtra("url"));
        assertEquals("五杀集锦大赛", share.getStringExtra("title"));
        assertEquals("http://m.events.example/icon.png", share.getStringExtra("imageUrl"));
        assertEquals("快来参赛", share.getStringExtra("content"));
    }

    @Test
    public void theEventsPageHasTheBridgeAndItsTitle() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startMatch(home);
        MatchActivity events = Ui.next(MatchActivity.class);
        User user = bridge(events, "https://m.events.example/event.html");

        // The events page shows its own title before any script changes it.
        assertEquals("赛事", ((TextView) events.findViewById(R.id.title_normal)).getText().toString());
        user.setTitle("五杀集锦大赛");
        AppHost.idle();
        assertEquals("五杀集锦大赛", ((TextView) events.findViewById(R.id.title_normal)).getText().toString());
        assertEquals("jjds", user.getPlatform());
        assertTrue("registered for the game detail reply", EventBus.getDefault().isRegistered(user));
    }

    @Test
    public void theEventsPageOpensOtherSitesOutsideItsView() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startMatch(home);
        MatchActivity events = Ui.next(MatchActivity.class);
        WebView web = Ui.find(events, WebView.class);

        // A link on the events site stays in the view (false), while another site's link is
        // claimed (true) and handed on as an ACTION_VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.events.example/event.html?id=501"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/item/7"));
        Intent browser = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/item/7", browser.getDataString());
    }

    @Test
    public void theEventsPagesDownloadWaitsForTheGamesReply() throws Exception {
        // The local server answers the game request; it is stopped in finally so that no later
        // test meets it.
        LocalServer server = AppHost.startServer();
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityManager.startMatch(home);
            User user = bridge(Ui.next(MatchActivity.class), "https://m.events.example/event.html");

            // the page's script calls the bridge on the WebView's own thread
            Thread script = new Thread(() -> user.downloadGame("999"));
            // join makes the call finish before the main looper is idled.
            script.start();
            script.join();
            AppHost.idle();
            // Game 999 gets a LoadingDialog, which stays open until the game's reply arrives and
            // closes it.
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait instanceof LoadingDialog && wait.isShowing());
            assertTrue("the reply closes it", AppHost.waitFor(() -> !wait.isShowing(), 10000));
        } finally {
            AppHost.stopServer(server);
        }
    }
}
