/*
 * Small working replacement for com.netease.readwap.IHandlerCallback (NetEase readwap SDK),
 * written from the call sites in view/ReadWebView.java and MainWebViewFragment.
 */
package com.netease.readwap;

/**
 * Sends a native function's result back to the page.
 */
public interface IHandlerCallback {
    void onCallback(String result);
}
