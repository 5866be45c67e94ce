/*
 * Small working replacement for com.tencent.smtt.sdk.WebChromeClient (Tencent X5 / TBS SDK),
 * written from the app's call sites. It keeps only the callbacks the app overrides; the X5
 * WebView replacement in this package calls them from an android.webkit.WebChromeClient.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Callbacks of com.tencent.smtt.sdk.WebView about progress and file choosers.
 */
public class WebChromeClient {

    /**
     * Parameters of a file chooser request. The app reads none of them.
     */
    public static abstract class FileChooserParams {
    }

    /**
     * Load progress of the page, 0 to 100.
     */
    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * File chooser request from web views before Android 5.0. Answer through uploadMsg; by
     * default the request is answered with null (cancelled).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }

    /**
     * File chooser request. Return true and later answer through filePathCallback (null means
     * cancelled); return false to let the web view cancel the request.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }
}
