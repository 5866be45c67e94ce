/*
 * Small working replacement for com.netease.jsbridge.BridgeCallback (NetEase JS bridge), written
 * from the call sites in com/netease/readwap/view/ReadWebView.java.
 */
package com.netease.jsbridge;

/**
 * Sends a handler's answer back to the page's JavaScript callback.
 */
public interface BridgeCallback {
    void onCallback(String data);
}
