/*
 * Shows one web page whose address and toolbar title come from the intent extras url and title.
 * Every link loads inside the same WebView, with JavaScript and DOM storage on and mixed content
 * blocked. On a load error the WebView hides itself and shows either the offline views or a
 * generic error text, depending on the error description. The chrome client from
 * WebChromeClientUtils drives the progress bar and receives the activity results passed on from
 * onActivityResult. Back presses step through history until the page is the start URL.
 */
package com.briretra.videoeditor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.briretra.baselibrary.utils.HwSideRegionUtil;
import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.ui.support.WebChromeClientUtils;

public class NormalWebViewActivity extends AppCompatActivity {
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.imageView)
    ImageView mWifiView;
    @BindView(R.id.error_Tv)
    TextView mWifiToast;
    @BindView(R.id.error_other)
    TextView mErrorOther;
    @BindView(R.id.course_pb)
    ProgressBar mProgressBar;
    private Unbinder mUnbinder;
    /**
     * The start URL, which is also where back presses stop walking history. A missing extra sets
     * it to null, since getStringExtra returns null.
     */
    private String mUrl="";
    private String mTitle="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.init(this);
        HwSideRegionUtil.init(this);
        setContentView(R.layout.activity_normal_webview);
        mUnbinder = ButterKnife.bind(this);
        // Any exception while reading an extra is swallowed, and the field keeps its previous
        // value.
        try {
            mUrl=getIntent().getStringExtra("url");
        }catch (Exception e){

        }
        try {
            mTitle=getIntent().getStringExtra("title");
        }catch (Exception e){

        }
        initToolBar(mTitle,getResources().getColor(R.color.content_background));
        initWebView();

    }

    protected Toolbar initToolBar(String title, int backgroundColor) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView iv_title=findViewById(R.id.top_title);
        iv_title.setText(title);
        iv_title.setText(title);
        // The toolbar's own title is emptied so that only the text in top_title shows.
        toolbar.setTitle("");
        iv_title.setTextColor(getResources().getColor(R.color.white));
        // As an int, opaque white 0xFFFFFFFF equals -1, so a white background colour also skips
        // this call.
        if (backgroundColor != -1) {
            toolbar.setBackgroundColor(backgroundColor);
        }
        setSupportActionBar(toolbar);
        ImageView iv_go_back = findViewById(R.id.iv_go_back);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_go_back.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.getScaleValue(16f);
        // The back icon is a square of 76 scaled units with a right margin of 16.
        layoutParams.height=layoutParams.width=ScreenUtils.getScaleValue(76f);
        iv_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_go_back.setVisibility(View.VISIBLE);
        return toolbar;
    }

    public void initWebView() {

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading here keeps every navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e("error=" + errorCode + "描述=" + description);
                mWebView.setVisibility(View.GONE);
                // Chooses by the description text: ERR_INTERNET_DISCONNECTED shows the wifi image
                // and its message, and any other error shows only mErrorOther.
                if (description.contains("ERR_INTERNET_DISCONNECTED")) {
                    mWifiView.setVisibility(View.VISIBLE);
                    mWifiToast.setVisibility(View.VISIBLE);
                    mErrorOther.setVisibility(View.GONE);
                } else {
                    mWifiView.setVisibility(View.GONE);
                    mWifiToast.setVisibility(View.GONE);
                    mErrorOther.setVisibility(View.VISIBLE);
                }
            }

        });
        // File choosing in this client relies on onActivityResult below passing results back to
        // WebChromeClientUtils.
        mWebView.setWebChromeClient(WebChromeClientUtils.getFileChromeClient(this,mProgressBar));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Media may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.loadUrl(mUrl);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        WebChromeClientUtils.onActivityResult(this,requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // History is walked only while the current URL differs from mUrl. Once back at the start
        // URL, or with no history, the activity closes.
        if (mWebView.canGoBack()&&!mWebView.getUrl().equals(mUrl)) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and nulled before the unbinder runs, which then clears the same
        // field again.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
