/*
 * Shows an event web page in a WebView inside the fragment and connects it to the app. The page
 * can call a User object registered under the JavaScript name "user", and the fragment calls page
 * functions to pass login state and hide the page's own title. Links on the event host stay in the
 * WebView, while other links go to the system as view intents. Each finished page URL goes on a
 * stack that goBack pops as it steps back through WebView history. ChromeClient shows full-screen
 * video in a window overlay and detaches the WebView until the video is closed, telling a
 * ConfigRule host to enlarge or shrink.
 */
package com.briretra.videoeditor.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briretra.baselibrary.manager.AppManager;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.data.js.User;
import com.briretra.videoeditor.data.localevent.LoginEvent;
import com.briretra.videoeditor.data.localevent.LogoutEvent;
import com.briretra.videoeditor.data.modle.event.ConnectivityChangeEvent;
import com.briretra.videoeditor.framework.ConfigRule;
import com.briretra.videoeditor.framework.fragment.TBaseFragment;
import com.briretra.videoeditor.ui.dialog.OverLoadDialog;
import com.briretra.videoeditor.utils.AnimationHelper;
import com.briretra.videoeditor.utils.ApkUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

public class MatchFragment extends TBaseFragment {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.videoapplication_empty)
    View emptyView;
    @BindView(R.id.videoapplication_loading)
    View loadingView;
    @BindView(R.id.videoapplication_loading_icon)
    View loading;
    @BindView(R.id.right_image)
    ImageView right_image;
    @BindView(R.id.title_normal)
    TextView title_normal;
    OverLoadDialog overLoadDialog;
    private WebView webView;
    /**
     * URLs recorded in onPageFinished, oldest at the bottom; goBack pops one entry each time the
     * WebView steps back.
     */
    private Stack<String> historyUrls = new Stack<>();


    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private ConfigRule mainActivity;
    private User user;

    /**
     * Compares only with the top entry, so a page that finishes twice in a row is stored once,
     * while A, B, A stores all three.
     */
    private void pushUrl(String url) {
        if (url != null && historyUrls != null) {
            if (!url.equals(peekUrl())) {
                historyUrls.push(url);
            }
        }
    }

    /**
     * Stack.peek throws EmptyStackException when the stack is empty; this returns null instead, so
     * the first URL never matches and is always pushed.
     */
    private String peekUrl(){
        try {
            return historyUrls.peek();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack, so callers need at least one
     * recorded URL.
     */
    private String popUrl(){
        if(historyUrls != null){
            return historyUrls.pop();
        }
        return null;
    }

    private int sizeUrl(){
        if(historyUrls!=null){
            return historyUrls.size();
        }
        return 0;
    }

    /**
     * Iterates the stack's underlying Vector, so URLs print from oldest to newest.
     */
    private void logUrl(){
        Log.d(TAG, "logUrl: // ------------------------------------------------------------");
        if(historyUrls!=null){
            for(String url : historyUrls){
                Log.d(TAG, "logUrl: "+url);
            }
        }
    }


    private AnimationHelper animationHelper = new AnimationHelper();



    @Override
    protected int getCreateView() {
        return R.layout.fragment_match;
    }

    /**
     * If the host activity is not a ConfigRule the cast fails and is only logged; mainActivity
     * stays null and the full-screen toggles then skip the host calls.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            mainActivity = (ConfigRule)context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The JavaScript interface and both clients are set before the first loadUrl, so the first
     * page already sees "user" and its navigation goes through WebClient.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        overLoadDialog = new OverLoadDialog(getActivity());
        overLoadDialog.setCancelable(true);
        webView = view.findViewById(R.id.webview);
        title_normal.setText("赛事");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        user = new User(getActivity());
        webView.addJavascriptInterface(user, "user"); //供js调用
        EventBus.getDefault().register(user);
        // The title callback runs off the UI thread, so post moves the TextView update onto the
        // view's thread.
        user.setTitlable(title -> title_normal.post(() -> title_normal.setText(title))); //js调用在后台线程
        webView.setDownloadListener(downloadListener); //下载事件
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl("https://m.events.example/event.html");
        // Tapping the empty view reloads the start page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("https://m.events.example/event.html");
            }
        });
        webView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        right_image.setVisibility(View.VISIBLE);
        right_image.setImageResource(R.drawable.down_load_pic);
        right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkUtil.executeSysj(v.getContext());
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.d(TAG, "onDownloadStart: // ------------------------------------------------------------");
            Log.d(TAG, "onDownloadStart: url="+url);
        }
    };
    private ChromeClient webChromeClient = new ChromeClient();
    private WebClient webViewClient = new WebClient();

    /**
     * Returns true after leaving full-screen video, so a back press only closes the video; returns
     * false when no custom view is showing.
     */
    public boolean canMinSize(){
        if (customView != null && webChromeClient!=null) {
            webChromeClient.onHideCustomView();
            return true;
        }
        return false;
    }

    public boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * The WebView step back and the stack pop happen together; with no WebView history the host
     * activity is finished instead.
     */
    public void goBack() {
        logUrl();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            popUrl();
        }else{
            getActivity().finish();
        }
    }





    /**
     * User is unregistered from EventBus and nulled before the WebView is torn down.
     */
    @Override
    public void onDestroy() {
        if (user != null) {
            EventBus.getDefault().unregister(user);
            user = null;
        }
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViewsInLayout();
            webView.clearDisappearingChildren();
            webView.clearFocus();
            webView.clearView();
            webView.loadUrl("");
            webView.destroy();
            try {
                // Looks up the public destroy method by reflection and calls it with no arguments;
                // any reflection failure is only logged.
                Method method = webView.getClass().getMethod("destroy");
                method.invoke(webView, (Object[]) null);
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
        super.onDestroy();
    }

    /**
     * When the network comes back, only the start page is reloaded; any other page is left as it
     * is.
     */
    public void onEventMainThread(ConnectivityChangeEvent connectivityChangeEvent){
        NetworkInfo networkInfo = connectivityChangeEvent.getNetworkInfo();
        if(networkInfo!=null && networkInfo.isAvailable()){
            if(webView.getUrl()!=null&&webView.getUrl().equals("https://m.events.example/event.html")){
                if(webViewClient!=null){
                    webView.loadUrl("https://m.events.example/event.html");
                }
            }
        }
    }

    public void onEventMainThread(LoginEvent loginEvent){
        loginWeb();
    }

    public void onEventMainThread(LogoutEvent logoutEvent){
        logoutWeb();
    }

    /**
     * Calls the page's setMember_id with the value from getMember_id, quoted as a JavaScript
     * string; runs on LoginEvent and after every finished page.
     */
    private void loginWeb(){
        if(webView!=null){
            webView.loadUrl("javascript:setMember_id('"+getMember_id()+"')");
            Log.d(TAG, "loginWeb: true");
        }
    }

    /**
     * Calls the page's removeMember_id so the page drops the member id on logout.
     */
    private void logoutWeb(){
        if(webView!=null){
            webView.loadUrl("javascript:removeMember_id()");
            Log.d(TAG, "logoutWeb: true");
        }
    }

    /**
     * Asks the page to hide its own title, since the fragment shows the title in title_normal.
     */
    private void requestNoTitle(){
        if(webView!=null){
            webView.loadUrl("javascript:requestNoTitle()");
            Log.d(TAG, "requestNoTitle: true");
        }
    }

    private void share(){
        if(webView!=null){
            webView.loadUrl("javascript:requestNoTitle()");
            Log.d(TAG, "requestNoTitle: true");
        }
    }

    /**
     * Calls the page's shareMatch function if the WebView exists.
     */
    private void shareMatch(){
        if(webView!=null){
            webView.loadUrl("javascript:shareMatch()");
            Log.d(TAG, "shareMatch: true");
        }
    }


    private void refreshActionBar(String url,String title){

    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading: // ------------------------------------------------------------");
            Log.d(TAG, "shouldOverrideUrlLoading: url="+url);
            Uri uri = Uri.parse(url);
            if ("m.events.example".equals(uri.getHost())) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(TAG, "onPageStarted: // ------------------------------------------------------------");
            Log.d(TAG, "onPageStarted: url="+url);
            if(url!=null&&(url.equals("https://m.events.example/event.html")||url.equals("https://m.events.example/event.html"))){
                refreshActionBar(url,webView.getTitle());
            }
            overLoadDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished: // ------------------------------------------------------------");
            Log.d(TAG, "onPageFinished: url="+url);
            if(url!=null){
                pushUrl(url);
            }
            requestNoTitle();
            if(url!=null){
                loginWeb();
            }

            refreshActionBar(url,webView.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d(TAG, "onReceivedError: // ------------------------------------------------------------");
            Log.d(TAG, "onReceivedError: errorCode="+errorCode);
            Log.d(TAG, "onReceivedError: description="+description);
            Log.d(TAG, "onReceivedError: failingUrl="+failingUrl);
            if (failingUrl != null ) {
                failingUrl.equals("https://m.events.example/event.html");
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1200);
        }
    }
    /**
     * 作用：支持进度条,支持全屏视频
     */
    private class ChromeClient extends WebChromeClient {
        /**
         * Uses the application context so the container and layout params exist before any
         * activity is attached.
         */
        private Context context = AppManager.getInstance().getContext();
        private WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        private WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private FrameLayout container;
        private FrameLayout.LayoutParams viewParams;
        /**
         * The overlay fills the window, takes no focus and is not touch-modal; the video is
         * centered at its own size on a black background.
         */
        public ChromeClient() {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            viewParams.gravity = Gravity.CENTER;

            container = new FrameLayout(context);
            container.setBackgroundColor(0xFF000000);
        }
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d(TAG, "onShowCustomView: // ------------------------------------------------------------");
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            container.addView(view,viewParams);
            windowManager = getActivity().getWindowManager();
            windowManager.addView(container,params);

            content.removeView(webView);

            customView = view;
            customViewCallback = callback;
            if(mainActivity!=null){
                mainActivity.setMaxSize();
            }
        }
        @Override
        public void onHideCustomView() {
            Log.d(TAG, "onHideCustomView: // ------------------------------------------------------------");
            if (customView == null) {
                return;
            }
            content.addView(webView);
            if(mainActivity!=null){
                mainActivity.setMinSize();
            }

            try{
                windowManager.removeView(container);
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                container.removeView(customView);
            }catch (Exception e){
                e.printStackTrace();
            }


            customView = null;
            customViewCallback.onCustomViewHidden();
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(newProgress > 10){
                overLoadDialog.dismiss();
            }
        }
    }

}
