/*
 * Small working replacement for com.netease.readwap.IRegisterNativeFunctionCallback (NetEase
 * readwap SDK), written from the call sites in view/ReadWebView.java and MainWebViewFragment.
 */
package com.netease.readwap;

/**
 * Native function registered with ReadWebView.registerNativeFunction.
 */
public interface IRegisterNativeFunctionCallback {

    /**
     * The page called the function name with data; answer it through callback.
     */
    void onHandle(String name, String data, IHandlerCallback callback);
}
