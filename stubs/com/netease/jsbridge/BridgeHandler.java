/*
 * Small working replacement for com.netease.jsbridge.BridgeHandler (NetEase JS bridge), written
 * from the call sites in com/netease/readwap/view/ReadWebView.java.
 */
package com.netease.jsbridge;

/**
 * Native handler registered with BridgeWebView.registerHandler, called when the page calls
 * NEJSBridge.callHandler(name, data, callback). Runs on the main thread.
 */
public interface BridgeHandler {

    /**
     * @param data     the data the page sent (a JSON text when it sent an object)
     * @param callback answers the page; may be called later and from any thread
     */
    void handle(String data, BridgeCallback callback);
}
