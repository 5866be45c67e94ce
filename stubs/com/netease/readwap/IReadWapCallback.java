/*
 * Small working replacement for com.netease.readwap.IReadWapCallback (NetEase readwap SDK),
 * written from the call sites in view/ReadWebView.java and MainWebViewFragment.
 */
package com.netease.readwap;

/**
 * Host app callback of ReadWebView.
 */
public interface IReadWapCallback {

    /**
     * The page asks the user to log in. When done, hand the token to authListener.
     */
    void doLogin(ISetSDKAuthListener authListener);
}
