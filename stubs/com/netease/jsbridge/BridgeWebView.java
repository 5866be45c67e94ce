/*
 * Small working replacement for com.netease.jsbridge.BridgeWebView (NetEase JS bridge), written
 * from the call sites in com/netease/readwap/view/ReadWebView.java. It is a small bridge of its
 * own on android.webkit.WebView.addJavascriptInterface; it does not speak the original SDK's
 * page protocol.
 */
package com.netease.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge.
 * <p>
 * Page side: after each page load (BridgeClient.onPageFinished) the view defines
 * {@code window.NEJSBridge.callHandler(name, data, callback)} and fires a {@code NEJSBridgeReady}
 * event on document. data may be a string or an object (sent as JSON text); callback, if given,
 * receives the handler's answer as a string.
 * <p>
 * Native side: the call reaches the BridgeHandler registered under name on the main thread.
 * Calls to unknown names are dropped.
 */
public class BridgeWebView extends WebView {

    /** Name of the Java object the bridge script talks to. */
    private static final String NATIVE_OBJECT = "NEJSBridgeNative";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.NEJSBridge){return;}"
            + "var callbacks={},seq=0;"
            + "window.NEJSBridge={"
            + "callHandler:function(name,data,callback){"
            + "var id='';"
            + "if(typeof callback==='function'){id='cb_'+(++seq);callbacks[id]=callback;}"
            + "if(typeof data!=='string'){data=JSON.stringify(data===undefined?{}:data);}"
            + NATIVE_OBJECT + ".send(name,data,id);"
            + "},"
            + "_onCallback:function(id,result){"
            + "var cb=callbacks[id];"
            + "if(cb){delete callbacks[id];cb(result);}"
            + "}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('NEJSBridgeReady',false,false);document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeObject(), NATIVE_OBJECT);
        setWebViewClient(new BridgeClient());
    }

    /**
     * Makes handler answer the page's calls to name, replacing any handler of that name.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Sets the WebViewClient. Use a BridgeClient so the bridge is installed on each page.
     */
    public void setBridgeClient(BridgeClient client) {
        setWebViewClient(client);
    }

    /**
     * Defines window.NEJSBridge in the current page. Called by BridgeClient when a page finishes.
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handle(data, new BridgeCallback() {
            @Override
            public void onCallback(String result) {
                if (!TextUtils.isEmpty(callbackId)) {
                    sendCallback(callbackId, result);
                }
            }
        });
    }

    private void sendCallback(String callbackId, String result) {
        final String script = "window.NEJSBridge&&NEJSBridge._onCallback("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The object the page sees as NEJSBridgeNative. Its calls arrive on a WebView thread and are
     * moved to the main thread.
     */
    private final class NativeObject {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
