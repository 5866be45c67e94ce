/*
 * Small working replacement for com.netease.readwap.ISetSDKAuthListener (NetEase readwap SDK),
 * written from the call sites in view/ReadWebView.java and MainWebViewFragment.
 */
package com.netease.readwap;

/**
 * Receives the login token that ReadWebView passes back to the page.
 */
public interface ISetSDKAuthListener {
    void setSDKAuth(String sdkAuth);
}
