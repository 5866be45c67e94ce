/*
 * Small working replacement for com.tencent.smtt.sdk.WebViewClient (Tencent X5 / TBS SDK),
 * written from the app's call sites. It keeps only the two callbacks the app overrides; the X5
 * WebView replacement in this package calls them from an android.webkit.WebViewClient.
 */
package com.tencent.smtt.sdk;

/**
 * Callbacks of com.tencent.smtt.sdk.WebView about page loading.
 */
public class WebViewClient {

    /**
     * Return true to keep the WebView from loading url itself. By default the WebView loads it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * A main-frame load failed. errorCode is one of android.webkit.WebViewClient's ERROR_ codes.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
