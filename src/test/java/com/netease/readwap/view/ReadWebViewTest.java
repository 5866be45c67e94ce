/*
 * Checks that the reader web view routes each bridge call of a registered native function to its
 * own callback. Two calls, with ids cb_1 and cb_2, are queued and only the first is answered. The
 * JavaScript the view then evaluates must carry cb_1 together with that answer.
 */
package com.netease.readwap.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.Ui;
import com.netease.readwap.IHandlerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reader page calls the host's registered native functions through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ReadWebViewTest {

    @Test
    public void eachCallOfAFunctionGetsItsOwnAnswer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadWebView read = new ReadWebView(host);
        host.setContentView(read);
        read.startLoad("https://h5sdk.yuedu.163.com", "YOUR_READ_APP_KEY", null);
        List<IHandlerCallback> pending = new ArrayList<>();
        // The handler keeps each callback instead of answering, so the test chooses which call to
        // answer and when.
        read.registerNativeFunction("pickBook", (name, data, callback) -> pending.add(callback));

        Ui.callBridge(read, "pickBook", "{\"shelf\":1}", "cb_1");
        Ui.callBridge(read, "pickBook", "{\"shelf\":2}", "cb_2");
        // Only the first call is answered; a reply routed to cb_2 would fail the check below.
        pending.get(0).onCallback("book-1");
        AppHost.idle();

        // Robolectric's WebView shadow records the last script passed to evaluateJavascript.
        String answer = shadowOf(read).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"cb_1\"") && answer.contains("book-1"));
    }
}
