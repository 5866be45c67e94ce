/*
 * Shows a mobile web portal in a WebView and keeps the page's login state in step with the app. A
 * User object is shared two ways: page scripts see it as the global "user", and it is registered
 * on EventBus in initWithWebView and unregistered in onDestroy. Each page load shows a loading
 * dialog that closes once progress passes 10, and each finished page gets two script calls:
 * requestNoTitle, then setMember_id with the current member id. Links to the portal's own host
 * stay in the WebView, while other links and downloads go to other apps through ACTION_VIEW
 * intents. Login and logout events push the new state into the page and reload it a second later.
 */
package com.briretra.videoeditor.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.briretra.baselibrary.framework.LibBaseFragment;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.js.User;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.ui.application.MyApplication;
import com.briretra.videoeditor.ui.dialog.OverLoadDialog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;

public class SYSJFragment extends LibBaseFragment {
    private WebView webView;
    private OverLoadDialog overLoadDialog;
    /**
     * Created in initWithWebView; onDestroy unregisters it from EventBus only if it was ever
     * created.
     */
    private User user;

    @Override
    protected int getCreateView() {
        return R.layout.fragment_sysj;
    }

    @Override
    public void initView(View rootView) {
        webView=rootView.findViewById(R.id.webview_sysj_fragment);
        // The dialog must exist before initWithWebView starts the first load, because
        // onPageStarted shows it.
        overLoadDialog=new OverLoadDialog(getActivity());
        overLoadDialog.setCanceledOnTouchOutside(true);
        initWithWebView();
    }
    private void initWithWebView(){
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl("https://m.videoportal.example/");
        user=new User(getActivity());
        // Page scripts call this object as "user"; only the methods that User exposes to
        // JavaScript are reachable.
        webView.addJavascriptInterface(user, "user");
        EventBus.getDefault().register(user);
        TextView title=getActivity().findViewById(R.id.title_normal);
        // JavaScript bridge calls run on a WebView background thread, so the new title is posted
        // to the TextView's UI thread before setText.
        user.setTitlable(text->title.post(()->title.setText(text)));
        webView.setWebViewClient(new webViewClient());
        webView.setWebChromeClient(new webChromeClient());
        // The WebView does not download files itself; each download URL is handed to whatever app
        // handles ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if ("m.videoportal.example".equals(uri.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown on every page start, including reloads; onProgressChanged dismisses it once
            // progress exceeds 10.
            overLoadDialog.show();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so each reload or in-site navigation sends the
            // current member id again.
            requestNoTitle();
            if(url!=null){
                loginWeb();
            }
        }
    }
    private class webChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs 0 to 100, so the dialog closes early in the load (for example at 11),
            // not when the page finishes.
            if(newProgress>10){
                overLoadDialog.dismiss();
            }
        }
    }
    @Override
    public void onDestroy() {
        // Clears history, child views and content first, and destroys the WebView last.
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViewsInLayout();
            webView.clearDisappearingChildren();
            webView.clearFocus();
            webView.clearView();
            webView.loadUrl("");
            webView.destroy();
            try {
                webView.getClass().getMethod("destroy", null).invoke(webView, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Dismissed unconditionally, since the dialog may still be showing if the page never
        // passed 10 percent.
        overLoadDialog.dismiss();
        if (user != null) {
            EventBus.getDefault().unregister(user);
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        if(webView!=null)webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null)webView.onPause();
    }

    /**
     * Lets the host screen decide whether Back should go back in the web page or go to the app.
     */
    public boolean canGoBack(){
        return webView!=null&&webView.canGoBack();
    }
    public void goBack(){
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        }
    }
    private void loginWeb(){
        if(webView!=null){
            // The member id is placed inside a single-quoted JavaScript string literal, so the
            // page function receives it as text.
            webView.loadUrl("javascript:setMember_id('"+ MyApplication.getMember_id() +"')");
            Log.d(TAG, "loginWeb: true");
        }
    }
    private void logoutWeb(){
        if(webView!=null){
            webView.loadUrl("javascript:removeMember_id()");
            Log.d(TAG, "logoutWeb: true");
        }
    }
    private void requestNoTitle(){
        if(webView!=null){
            webView.loadUrl("javascript:requestNoTitle()");
            Log.d(TAG, "requestNoTitle: true");
        }
    }
    /**
     * The id is pushed first, then the page is reloaded after 1000 ms; onPageFinished for that
     * reload calls loginWeb again with the id in effect at that time.
     */
    public void onEventMainThread(LoginEvent loginEvent){
        if(loginEvent!=null){
            loginWeb();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            },1000);
        }
    }
    /**
     * Same pattern as login: the page clears its member id, then reloads after 1000 ms.
     */
    public void onEventMainThread(LogoutEvent logoutEvent){
        if(logoutEvent!=null){
            logoutWeb();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            },1000);
        }
    }
}
