/*
 * Small working replacement for com.netease.jsbridge.BridgeClient (NetEase JS bridge), written
 * from the call sites in com/netease/readwap/view/ReadWebView.java: a platform WebViewClient that
 * installs the bridge script when a page has loaded.
 */
package com.netease.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for a BridgeWebView. Subclasses that override onPageFinished must call super, or
 * the page gets no bridge.
 */
public class BridgeClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).injectBridge();
        }
    }
}
