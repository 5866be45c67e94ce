/*
 * Checks how H5AliPayActivity handles the HTML snippet in its intent_url extra. When the script
 * sets location.href, that address is loaded in a WebView, and the activity stays registered with
 * AppManager until it is destroyed. When there is no link, the activity finishes itself.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class H5AliPayActivityTest {

    @Test
    public void startsThroughTheBaseActivityAndLoadsTheFormsTarget() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AliPayActivity.class)
                .putExtra("intent_url", "<script>location.href='https://pay.example/h5?order=7'</script>");
        // setup() runs create, start and resume, so the WebView and the AppManager registration
        // must already be in place when it returns.
        ActivityController<H5AliPayActivity> controller = Robolectric.buildActivity(H5AliPayActivity.class, intent).setup();
        H5AliPayActivity activity = controller.get();

        // setContentView ran before loadData, which added its WebView to the layout's root
        LinearLayout root = activity.findViewById(R.id.h5_root_layout);
        assertEquals(1, root.getChildCount());
        WebView webView = (WebView) root.getChildAt(0);
        // The loaded address is exactly the quoted value of location.href, with its query string
        // order=7 kept.
        assertEquals("https://pay.example/h5?order=7", shadowOf(webView).getLastLoadedUrl());
        // registered with AppManager, though it has no EventBus subscriber methods
        assertSame(activity, AppManager.getInstance().currentActivity());
        assertTrue(!activity.isFinishing());

        // Destroying the activity must stop it being AppManager's current activity.
        controller.destroy();
        assertTrue(AppManager.getInstance().currentActivity() != activity);
    }

    @Test
    public void closesWhenTheSnippetHasNoLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AliPayActivity.class)
                .putExtra("intent_url", "<script>alert(1)</script>");
        // alert(1) sets no location, so the activity is already finishing by the time setup
        // returns.
        H5AliPayActivity activity = Robolectric.buildActivity(H5AliPayActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
