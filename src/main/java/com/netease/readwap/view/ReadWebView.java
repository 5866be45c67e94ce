/*
 * Hosts a JavaScript-bridge web page and answers its calls. startLoad clears the origin's cookies,
 * remembers that origin and loads the URL with channel parameters appended. The bridge handlers
 * check that the current page still has that origin, store the page's callback by name in
 * nativeHandlers and pass the work to the host. The login result comes back through authListener
 * to the stored wmAuthorize callback. Stats calls feed DATracker once initStats has set appKey.
 * The bridge client routes navigation, sending pay URLs to external apps or reloading them with a
 * Referer header.
 */
package com.netease.readwap.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.netease.analytics.DATracker;
import com.netease.jsbridge.BridgeCallback;
import com.netease.jsbridge.BridgeClient;
import com.netease.jsbridge.BridgeHandler;
import com.netease.jsbridge.BridgeWebView;
import com.netease.readwap.ExternalAppLauncher;
import com.netease.readwap.IHandlerCallback;
import com.netease.readwap.IReadWapCallback;
import com.netease.readwap.IRegisterNativeFunctionCallback;
import com.netease.readwap.ISetSDKAuthListener;
import com.netease.readwap.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadWebView extends BridgeWebView {
    /**
     * Set through setReadWapCallback; while it is null, wmAuthorize calls are stored but no login
     * is requested.
     */
    private IReadWapCallback readWapCallback;
    private String baseUrl;
    /**
     * Sent as _tdchannel on the loaded URL and passed to DATracker when stats start.
     */
    private String channel;
    /**
     * Empty until an initStats call supplies one. initStats runs only while it is empty, and
     * noticeStats runs only once it is set.
     */
    private String appKey;
    /**
     * Holds the latest bridge callback for each handler name, replaced on each call of that
     * handler; authListener reads the wmAuthorize entry.
     */
    private volatile ConcurrentHashMap<String, BridgeCallback> nativeHandlers = new ConcurrentHashMap();
    private boolean debugEnabled = false;

    /**
     * requestLogin hands this to the host. The host reports the auth string here, and it goes back
     * to the page as {"sdkAuth": ...} through the callback that the latest wmAuthorize call
     * stored, so that handler must have run first.
     */
    private ISetSDKAuthListener authListener = new ISetSDKAuthListener() {
        public void setSDKAuth(String sdkAuth) {
            BridgeCallback callback = nativeHandlers.get("wmAuthorize");
            JSONObject jSONObject = new JSONObject();
            try {
                if (debugEnabled) {
                    Log.d("ReadWebView", "sdkAuth callback");
                }
                jSONObject.put("sdkAuth", sdkAuth);
                callback.onCallback(jSONObject.toString());
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        }
    };

    public ReadWebView(Context context) {
        super(context);
        this.init();
    }

    public ReadWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public ReadWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.init();
    }

    /**
     * Java runs the field initializers (bridgeClient, nativeHandlers, authListener) right after
     * super(), so they are set before any constructor calls this.
     */
    private void init() {
        this.configureWebView(this);
        this.registerDefaultFunctions();
    }

    private void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // The network type is appended directly after the existing agent string, then "
        // NEJSBridge/1"; on Wi-Fi the agent ends "...WIFI NEJSBridge/1".
        appendUserAgent(settings, this.getContext());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            // If enabling JavaScript throws, the error is only logged and configuration goes on.
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        removeUnsafeJavascriptInterfaces(webView);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Installs the client that routes navigation; the field is already initialized when this
        // runs from init.
        this.setBridgeClient(this.bridgeClient);
    }

    public void startLoad(String url, String channel, String sdkAuth) {
        // An empty URL leaves the channel, the origin and the page unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The old cookies of the new origin go before the page loads; baseUrl is then moved to
        // that origin for later handler checks.
        this.clearCookies(this.getContext(), getOrigin(url));
        this.channel = channel;
        this.baseUrl = getOrigin(url);
        this.loadUrl(this.appendParams(url, channel, sdkAuth));
    }

    /**
     * Each page call to name is answered only when the current page shares baseUrl's origin, and
     * calls from other origins get no reply. The callback is stored and the host's result is
     * passed through IHandlerCallback to the page.
     */
    public void registerNativeFunction(String name, IRegisterNativeFunctionCallback iRegisterNativeFunctionCallback) {
        this.registerHandler(name, new BridgeHandler() {
            public void handle(String data, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", name + ":" + data);
                }
                if (nativeHandlers == null) {
                    return;
                }
                if (!isBaseOrigin(ReadWebView.this.getUrl())) {
                    return;
                }
                // A second call with the same name replaces the earlier callback.
                nativeHandlers.put(name, callback);
                iRegisterNativeFunctionCallback.onHandle(name, data, new IHandlerCallback() {
                    public void onCallback(String result) {
                        callback.onCallback(result);
                    }
                });
            }
        });
    }

    private void registerDefaultFunctions() {
        // Stores the page's callback and asks the host to log in; the answer arrives later through
        // authListener.
        this.registerHandler("wmAuthorize", new BridgeHandler() {
            public void handle(String data, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "login:" + data);
                }
                if (nativeHandlers == null) {
                    return;
                }
                if (!isBaseOrigin(ReadWebView.this.getUrl())) {
                    return;
                }
                nativeHandlers.put("wmAuthorize", callback);
                requestLogin();
            }
        });
        this.registerHandler("initStats", new BridgeHandler() {
            public void handle(String data, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "initS:" + data);
                }
                if (nativeHandlers == null) {
                    return;
                }
                // Runs only until an appKey is set; after that, later initStats calls are ignored.
                if (TextUtils.isEmpty(appKey)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // optString gives "" when the key is missing, so appKey stays empty and a
                        // later initStats call can try again.
                        appKey = json.optString("appKey");
                        if (!TextUtils.isEmpty(appKey)) {
                            // Starts the tracker with the page's appKey and the stored channel,
                            // then disables it and flushes at once.
                            DATracker.enableTracker(getContext(), appKey, channel, "", true, false);
                            DATracker.getInstance().setEnabled(false);
                            DATracker.getInstance().flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.registerHandler("noticeStats", new BridgeHandler() {
            public void handle(String data, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "" + data);
                }
                if (nativeHandlers == null) {
                    return;
                }
                // Events sent before initStats has set appKey are dropped.
                if (!TextUtils.isEmpty(appKey)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String eventId = json.optString("eventId");
                        String category = json.optString("category");
                        String label = json.optString("label");
                        JSONObject attributes = json.optJSONObject("attributes");
                        // Each attribute value is stored as its string form through optString, so
                        // numbers and booleans become text.
                        HashMap hashMap = new HashMap();
                        if (attributes != null) {
                            Iterator<String> iterator = attributes.keys();
                            String next;
                            while (iterator.hasNext()) {
                                next = iterator.next();
                                hashMap.put(next, attributes.optString(next));
                            }
                        }
                        // An empty or missing attributes object is passed to trackSimple as null
                        // instead of an empty map.
                        if (hashMap.size() > 0) {
                            DATracker.getInstance().trackSimple(eventId, category, label, hashMap);
                        } else {
                            DATracker.getInstance().trackSimple(eventId, category, label, null);
                        }
                        // Each event is flushed right after it is tracked.
                        DATracker.getInstance().flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void requestLogin() {
        if (this.readWapCallback != null) {
            this.readWapCallback.doLogin(this.authListener);
        }
    }

    /**
     * Navigation is checked in this order: the subclass hook, the pay check for a missing app, the
     * external pay schemes, the pay-page Referer reload, then the bridge's default.
     */
    private BridgeClient bridgeClient = new BridgeClient() {
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A subclass that returns true claims the URL before any of the checks below.
            if (ReadWebView.this.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }
            // When the pay app is missing, a toast is shown and the URL is consumed so the page
            // stays put.
            if ((url.startsWith("weixin://wap/pay?") || url.startsWith("https://wx.tenpay.com")) && !ReadWebView.this.isWeixinInstalled(ReadWebView.this.getContext())) {
                Toast.makeText(ReadWebView.this.getContext(), R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
                return true;
            }
            if (ExternalAppLauncher.handleExternalPayUrl(ReadWebView.this.getContext(), url)) {
                return true;
            }
            // WeChat pay pages are loaded with the merchant origin as Referer
            if (url.startsWith("https://wx.tenpay.com")) {
                String redirectOrigin = ReadWebView.this.extractRedirectOrigin(url);
                HashMap weixin = new HashMap();
                // On releases 4.4.3 and 4.4.4 the header name carries a trailing space; on other
                // releases it is the plain name.
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    weixin.put("Referer ", redirectOrigin);
                } else {
                    weixin.put("Referer", redirectOrigin);
                }
                // Loads the page again with the header and returns true, so the WebView does not
                // also load it without the header.
                webView.loadUrl(url, weixin);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    };

    public void setReadWapCallback(IReadWapCallback iReadWapCallback) {
        this.readWapCallback = iReadWapCallback;
    }

    private String appendParams(String url, String channel, String sdkAuth) {
        String withParams;
        int indexOf = url.indexOf("#");
        boolean hasFragment = indexOf != -1;
        if (hasFragment) {
            withParams = url.substring(0, indexOf);
        } else {
            withParams = url;
        }
        // sdkAuth is added only together with a channel; with an empty channel the URL is returned
        // unchanged.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(sdkAuth)) {
            if (!withParams.contains("?")) {
                withParams = withParams + "?_tdchannel=" + channel + "&sdkAuth=" + sdkAuth;
            } else {
                withParams = withParams + "&_tdchannel=" + channel + "&sdkAuth=" + sdkAuth;
            }
        } else if (!TextUtils.isEmpty(channel)) {
            if (!withParams.contains("?")) {
                withParams = withParams + "?_tdchannel=" + channel;
            } else {
                withParams = withParams + "&_tdchannel=" + channel;
            }
        }
        if (hasFragment) {
            return withParams + url.substring(indexOf);
        }
        return withParams;
    }

    /**
     * Hook for subclasses; the bridge client handles the URL itself only while this returns false.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    private String extractRedirectOrigin(String url) {
        // Takes the origin of the page named in the URL's redirect_url parameter.
        return getOrigin(Uri.parse(url).getQueryParameter("redirect_url"));
    }

    private static void removeUnsafeJavascriptInterfaces(WebView webView) {
        try {
            // Looked up by reflection and called once for each of the three names. The first
            // exception skips the remaining names, and it is ignored.
            Method method = webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
            method.invoke(webView, new Object[]{"searchBoxJavaBridge_"});
            method.invoke(webView, new Object[]{"accessibility"});
            method.invoke(webView, new Object[]{"accessibilityTraversal"});
        } catch (Exception unused) {
        }
    }

    private static void appendUserAgent(WebSettings webSettings, Context context) {
        try {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "" + getNetworkType(context) + " NEJSBridge/1");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Closes the shared tracker instance when the view leaves the window.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (DATracker.getInstance() != null) {
                DATracker.getInstance().close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns "WIFI" on Wi-Fi, an empty string for every mobile subtype and "UNKNOW" for any other
     * network or when none is active.
     */
    private static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch(activeNetworkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "";
                default:
                    return "";
                }
            }
        }
        return "UNKNOW";
    }

    private boolean isBaseOrigin(String url) {
        // Fails when either the page URL or the stored origin is empty, so every origin-checked
        // handler stays silent before startLoad.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.baseUrl)) {
            return false;
        }
        return this.baseUrl.equalsIgnoreCase(getOrigin(url));
    }

    private static String getOrigin(String url) {
        Uri uri;
        uri = Uri.parse(url);
        String origin = uri.getScheme() + "://" + uri.getHost();
        return uri.getPort() != -1 ? origin + ":" + uri.getPort() : origin;
    }

    // Expires every cookie of the origin on the host and its parent domains
    private static void clearCookies(Context context, String url) {
        // The sync manager is created before CookieManager is used, and flush at the end writes
        // the expirations to storage.
        CookieSyncManager.createInstance(context);
        CookieManager instance = CookieManager.getInstance();
        if (instance == null) {
            return;
        }
        // getCookie returns all cookies as one "n1=v1; n2=v2" string, or null when there are none;
        // only the part before each "=" is kept.
        String cookie = instance.getCookie(url);
        if (cookie != null) {
            String[] split = cookie.split(";");
            int length = split.length;
            int i = 0;
            while (i < length) {
                String[] split2 = split[i].split("=");
                Iterator cookieDomains = getCookieDomains(url).iterator();
                while (cookieDomains.hasNext()) {
                    String domain = (String)cookieDomains.next();
                    // Each name gets an empty value and an expiry in the past on every domain from
                    // getCookieDomains, so a cookie set under any of those domains is dropped.
                    instance.setCookie(domain, split2[0] + "=; Expires=Sun, 31 Dec 2000 23:59:59 GMT");
                }
                i++;
            }
            instance.flush();
        }
    }

    private static HashSet<String> getCookieDomains(String url) {
        HashSet hashSet;
        hashSet = new HashSet();
        // "m.a.com" yields "m.a.com" and ".m.a.com" here.
        String host = Uri.parse(url).getHost();
        hashSet.add(host);
        hashSet.add("." + host);
        // A third, shorter parent-domain entry is added only when the host has two or more dots.
        if (host.indexOf(".") != host.lastIndexOf(".")) {
            hashSet.add(host.substring(host.indexOf(46)));
        }
        return hashSet;
    }

    private boolean isWeixinInstalled(Context context) {
        // Scans the installed application list for com.tencent.mm first.
        Iterator<ApplicationInfo> iterator = context.getPackageManager().getInstalledApplications(0).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        try {
            // Falls back to a direct package lookup; NameNotFoundException means the app is
            // absent, so this returns false.
            if (context.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
