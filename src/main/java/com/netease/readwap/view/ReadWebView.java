package com.netease.readwap.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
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
    private IReadWapCallback readWapCallback;
    private String baseUrl;
    private String channel;
    private String appKey;
    private volatile ConcurrentHashMap<String, BridgeCallback> nativeHandlers = new ConcurrentHashMap();
    private boolean debugEnabled = false;

    private ISetSDKAuthListener authListener = new ISetSDKAuthListener() {
        public void setSDKAuth(String str) {
            BridgeCallback callback = nativeHandlers.get("wmAuthorize");
            JSONObject jSONObject = new JSONObject();
            try {
                if (debugEnabled) {
                    Log.d("ReadWebView", "sdkAuth callback");
                }
                jSONObject.put("sdkAuth", str);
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

    public ReadWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.init();
    }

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
        appendUserAgent(settings, this.getContext());
        settings.setCacheMode(-1);
        try {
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
        settings.setMixedContentMode(0);
        this.setBridgeClient(this.bridgeClient);
    }

    public void startLoad(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.clearCookies(this.getContext(), getOrigin(str));
        this.channel = str2;
        this.baseUrl = getOrigin(str);
        this.loadUrl(this.appendParams(str, str2, str3));
    }

    public void registerNativeFunction(String name, IRegisterNativeFunctionCallback iRegisterNativeFunctionCallback) {
        this.registerHandler(name, new BridgeHandler() {
            public void handle(String data, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", name + ":" + data);
                }
                if (nativeHandlers == null) {
                    return;
                }
                nativeHandlers.put(name, callback);
                iRegisterNativeFunctionCallback.onHandle(name, data, new IHandlerCallback() {
                    public void onCallback(String result) {
                        nativeHandlers.get(name).onCallback(result);
                    }
                });
            }
        });
    }

    private void registerDefaultFunctions() {
        this.registerHandler("wmAuthorize", new BridgeHandler() {
            public void handle(String str, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "login:" + str);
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
            public void handle(String str, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "initS:" + str);
                }
                if (nativeHandlers == null) {
                    return;
                }
                if (TextUtils.isEmpty(appKey)) {
                    try {
                        JSONObject optJSONObject = new JSONObject(str);
                        appKey = optJSONObject.optString("appKey");
                        if (!TextUtils.isEmpty(appKey)) {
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
            public void handle(String str, BridgeCallback callback) {
                if (debugEnabled) {
                    Log.d("ReadWebView", "" + str);
                }
                if (nativeHandlers == null) {
                    return;
                }
                if (!TextUtils.isEmpty(appKey)) {
                    try {
                        JSONObject optJSONObject = new JSONObject(str);
                        String optString = optJSONObject.optString("eventId");
                        String optString2 = optJSONObject.optString("category");
                        String optString3 = optJSONObject.optString("label");
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("attributes");
                        HashMap hashMap = new HashMap();
                        if (optJSONObject2 != null) {
                            Iterator<String> iterator = optJSONObject2.keys();
                            String next;
                            while (iterator.hasNext()) {
                                next = iterator.next();
                                hashMap.put(next, optJSONObject2.optString(next));
                            }
                        }
                        if (hashMap.size() > 0) {
                            DATracker.getInstance().trackSimple(optString, optString2, optString3, hashMap);
                        } else {
                            DATracker.getInstance().trackSimple(optString, optString2, optString3, null);
                        }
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

    private BridgeClient bridgeClient = new BridgeClient() {
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (ReadWebView.this.shouldOverrideUrlLoading(webView, str)) {
                return true;
            }
            if ((str.startsWith("weixin://wap/pay?") || str.startsWith("https://wx.tenpay.com")) && !ReadWebView.this.isWeixinInstalled(ReadWebView.this.getContext())) {
                Toast.makeText(ReadWebView.this.getContext(), R.string.please_install_weixin, Toast.LENGTH_SHORT).show();
                return true;
            }
            if (ExternalAppLauncher.handleExternalPayUrl(ReadWebView.this.getContext(), str)) {
                return true;
            }
            // WeChat pay pages are loaded with the merchant origin as Referer
            if (str.startsWith("https://wx.tenpay.com")) {
                String extractRedirectOrigin = ReadWebView.this.extractRedirectOrigin(str);
                HashMap weixin = new HashMap();
                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                    weixin.put("Referer ", extractRedirectOrigin);
                } else {
                    weixin.put("Referer", extractRedirectOrigin);
                }
                webView.loadUrl(str, weixin);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }

        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
        }

        public void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
        }
    };

    public void setReadWapCallback(IReadWapCallback iReadWapCallback) {
        this.readWapCallback = iReadWapCallback;
    }

    private String appendParams(String str, String str2, String str3) {
        String str4;
        int indexOf = str.indexOf("#");
        boolean z = indexOf != -1;
        if (z) {
            str4 = str.substring(0, indexOf);
        } else {
            str4 = str;
        }
        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
            if (!str4.contains("?")) {
                str4 = str4 + "?_tdchannel=" + str2 + "&sdkAuth=" + str3;
            } else {
                str4 = str4 + "&_tdchannel=" + str2 + "&sdkAuth=" + str3;
            }
        } else if (!TextUtils.isEmpty(str2)) {
            if (!str4.contains("?")) {
                str4 = str4 + "?_tdchannel=" + str2;
            } else {
                str4 = str4 + "&_tdchannel=" + str2;
            }
        }
        if (z) {
            return str4 + str.substring(indexOf);
        }
        return str4;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }

    private String extractRedirectOrigin(String str) {
        Uri parse;
        parse = Uri.parse(str);
        return getOrigin(parse.getQueryParameter("redirect_url"));
    }

    private static void removeUnsafeJavascriptInterfaces(WebView webView) {
        try {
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

    private static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (activeNetworkInfo.getType() == 1) {
                return "WIFI";
            }
            if (activeNetworkInfo.getType() == 0) {
                switch(activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "";
                default:
                    return "";
                }
            }
        }
        return "UNKNOW";
    }

    private boolean isBaseOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.baseUrl)) {
            return false;
        }
        return this.baseUrl.equalsIgnoreCase(getOrigin(url));
    }

    private static String getOrigin(String str) {
        Uri parse;
        parse = Uri.parse(str);
        String str2 = parse.getScheme() + "://" + parse.getHost();
        return parse.getPort() != -1 ? str2 + ":" + parse.getPort() : str2;
    }

    // Expires every cookie of the origin on the host and its parent domains
    private static void clearCookies(Context context, String str) {
        CookieSyncManager.createInstance(context);
        CookieManager instance = CookieManager.getInstance();
        if (instance == null) {
            return;
        }
        String cookie = instance.getCookie(str);
        if (cookie != null) {
            String[] split = cookie.split(";");
            int length = split.length;
            int i = 0;
            while (i < length) {
                String[] split2 = split[i].split("=");
                Iterator cookieDomains = getCookieDomains(str).iterator();
                while (cookieDomains.hasNext()) {
                    String str2 = (String)cookieDomains.next();
                    instance.setCookie(str2, split2[0] + "=; Expires=Sun, 31 Dec 2000 23:59:59 GMT");
                }
                i++;
            }
            instance.flush();
        }
    }

    private static HashSet<String> getCookieDomains(String str) {
        HashSet hashSet;
        hashSet = new HashSet();
        String host = Uri.parse(str).getHost();
        hashSet.add(host);
        hashSet.add("." + host);
        if (host.indexOf(".") != host.lastIndexOf(".")) {
            hashSet.add(host.substring(host.indexOf(46)));
        }
        return hashSet;
    }

    private boolean isWeixinInstalled(Context context) {
        Iterator<ApplicationInfo> iterator = context.getPackageManager().getInstalledApplications(0).iterator();
        while (iterator.hasNext()) {
            if (iterator.next().packageName.equals("com.tencent.mm")) {
                return true;
            }
        }
        try {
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
