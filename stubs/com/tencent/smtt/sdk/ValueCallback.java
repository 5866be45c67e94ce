/*
 * Small working replacement for com.tencent.smtt.sdk.ValueCallback (Tencent X5 / TBS SDK),
 * written from the app's call sites. The X5 WebView replacement in this package forwards the
 * values to the android.webkit callbacks it wraps.
 */
package com.tencent.smtt.sdk;

/**
 * Receives one value from the web view, e.g. the files picked for a file chooser.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
