/*
 * Checks the app's web screens under Robolectric: which title and URL a web screen shows when
 * opened from the About screen or through the editor's handler. It also checks how
 * NormalWebViewActivity switches between its offline and other-error views when the WebView client
 * reports a failure, and how CusWebViewActivity's file chooser returns a picked file or asks for
 * permission first. Screens are built with Robolectric or taken from the next started intent. The
 * WebView's installed clients are reached through its shadow and called directly.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.network.RequestUrl;
import com.briretra.videoeditor.editui.EditHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void aboutsPrivacyRowOpensThePageUnderItsTitle() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.privacy_about).performClick();

        // Ui.next takes the screen from the next started intent, here the one the privacy row
        // started.
        NormalWebViewActivity page = Ui.next(NormalWebViewActivity.class);
        assertEquals(page.getString(R.string.privacy), ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(RequestUrl.getInstance().getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFailedPageShowsTheOfflineOrTheErrorState() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class)
                .putExtra("url", "http://apps.platform.example/Lpds304/statement/index?id=2").putExtra("title", "隐私政策");
        NormalWebViewActivity page = Robolectric.buildActivity(NormalWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. With it, the screen hides the WebView and shows
        // the offline view, error_Tv.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_INTERNET_DISCONNECTED", "x");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_Tv).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_other).getVisibility());

        // -6 is WebViewClient.ERROR_CONNECT. On the same page it replaces the offline view with
        // error_other, so the latest error decides the state.
        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", "x");
        assertEquals(View.GONE, page.findViewById(R.id.error_Tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_other).getVisibility());
    }

    /** The editor asks the app for a web page through IEditCallBack; the page asks for a file. */
    @Test
    public void theEditorsPageGetsAPickedFile() {
        // With READ_MEDIA_IMAGES granted, the chooser opens at once; the last test covers the case
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        EditHandler.getInstance().openWebView(editor, "活动说明", "http://m.events.example/event.html");

        CusWebViewActivity page = Ui.next(CusWebViewActivity.class);
        assertEquals("活动说明", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        WebView web = Ui.find(page, WebView.class);
        assertEquals("http://m.events.example/event.html", shadowOf(web).getLastLoadedUrl());

        List<Uri[]> picked = new ArrayList<>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // picked::add acts as the ValueCallback, so what the page would receive is collected in
        // the list. true means the page will get a callback.
        assertTrue(chrome.onShowFileChooser(web, picked::add, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The result below is delivered back to the screen under this request code.
        assertEquals(1020, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/media/7");
        // The returned intent carries one URI as its data, and the page receives it as a
        // one-element array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));

        assertEquals(1, picked.size());
        assertEquals(file, picked.get(0)[0]);
    }

    @Test
    public void withoutStorageTheChooserAsksForThePermissionFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CusWebViewActivity.class)
                .putExtra("url", "http://m.events.example/event.html").putExtra("title", "活动说明");
        CusWebViewActivity page = Robolectric.buildActivity(CusWebViewActivity.class, intent).setup().get();
        WebView web = Ui.find(page, WebView.class);

        assertFalse(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null));

        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
