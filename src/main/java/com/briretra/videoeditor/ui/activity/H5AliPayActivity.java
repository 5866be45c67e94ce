/*
 * Opens a payment page in a WebView created at runtime. loadData reads an intent_url extra, pulls
 * the http or https address out of a location.href assignment in it, then adds a hidden WebView to
 * h5_root_layout and loads that address. MyWebViewClient keeps http links inside the WebView and
 * hands alipays: and alipay links to an external app via ACTION_VIEW, closing this screen two
 * seconds later. Back walks the WebView history before finishing, and onDestroy tears the WebView
 * down.
 */
package com.briretra.videoeditor.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.briretra.baselibrary.framework.LibBaseActivity;
import com.briretra.baselibrary.utils.ToastUtils;
import com.briretra.videoeditor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5AliPayActivity extends LibBaseActivity {
    private WebView mWebView;
    LinearLayout mRootLayout;

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_h5_pay;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
        Bundle bundle;
        // A failed extras read, a missing bundle or a failed lookup each closes the screen without
        // a message; only a missing address shows a toast.
        try {
            bundle = getIntent().getExtras();
        } catch (Exception e) {
            finish();
            return;
        }
        if (bundle == null) {
            finish();
            return;
        }
        String url;
        try {
            url = bundle.getString("intent_url");
        } catch (Exception e) {
            finish();
            return;
        }
        url = extractHttpUrlFromString(url);
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toastShort(this, "请求链接异常,请稍后再试！");
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.setVisibility(View.GONE);
        mRootLayout = (LinearLayout) findViewById(R.id.h5_root_layout);
        mRootLayout.addView(mWebView);
        initWebView(url);
    }

    public String extractHttpUrlFromString(String input) {
        // 正则表达式模式
        String pattern = "location\\.href=['\"](http[s]?://[^'\"]+)['\"]";
        Pattern r = Pattern.compile(pattern);

        // 创建Matcher对象
        Matcher m = r.matcher(input);

        // 查找匹配项
        if (m.find()) {
            return m.group(1);
        } else {
            return null;
        }
    }

    private void initWebView(String url) {
        WebSettings webSetting = mWebView.getSettings();
        // Settings are applied before loadUrl, so the first load already has scripts,
        // script-opened windows, DOM storage and third-party cookies enabled.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        webSetting.setDomStorageEnabled(true);
        mWebView.setVerticalScrollbarOverlay(true);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(url);
    }

    private boolean checkAliPay(String url) {
        if (url.startsWith("alipays://") || url
                .startsWith("mailto://") || url.startsWith("tel://")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                startActivity(intent);
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Every branch returns true, so no navigation proceeds on its own. http(s) links are reloaded
     * explicitly in the same view, payment-app schemes leave as intents, and other schemes are
     * dropped.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Activity context = H5AliPayActivity.this;
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } catch (Exception e) {
                    new AlertDialog.Builder(H5AliPayActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("前往下载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(url);
                return true;
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when loadData exited early, so screens closed before a WebView existed skip
        // teardown. Errors from destroy() are swallowed so that onDestroy completes.
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable e) {
            }
            mWebView = null;
        }
    }
}
