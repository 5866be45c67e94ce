/*
 * Shows a web page in a WebView, taking its address and toolbar title from the "url" and "title"
 * intent extras. It shows load progress, swaps the page for a no-network or a generic error view
 * on failure, and keeps navigation inside the same view. When the page asks for a file, the page's
 * callback is stored in a static field and a system content picker is started with request code
 * 1020. onActivityResult hands the picked Uris, or an empty result, back to the page. On API 23
 * and above the picker only opens once storage permission is held; otherwise a dialog offers to
 * request it.
 */
package com.briretra.videoeditor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.hms.videoeditor.utils.AppUtil;
import com.briretra.baselibrary.views.SysAlertDialog;
import com.briretra.baselibrary.utils.LogUtils;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.framework.BaseFragmentActivity;
import com.briretra.videoeditor.manager.PermissionManager;
import com.briretra.videoeditor.ui.support.WebCusChromeClientUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CusWebViewActivity extends BaseFragmentActivity {
    /**
     * Pending single-Uri upload callback; when non-null at result time it receives the picked Uri
     * or Uri.EMPTY, then is cleared.
     */
    private static ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; static, so it outlives the
     * WebChromeClient that stored it and is cleared after each result.
     */
    private static ValueCallback<Uri[]> mUploadMessageAboveL;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.course_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.error_other)
    TextView mErrorOther;
    @BindView(R.id.error_Tv)
    TextView mWifiToast;
    @BindView(R.id.imageView)
    ImageView mWifiView;

    private String mUrl = "";
    private String mTitle = "";

    @Override
    public void refreshIntent() {

    }

    /**
     * Each read is wrapped so a failure leaves the field as "". A missing extra is not a failure:
     * getStringExtra returns null and the field becomes null.
     */
    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        try {
            mUrl = getIntent().getStringExtra("url");
        } catch (Exception ex) {
        }
        try {
            mTitle = getIntent().getStringExtra("title");
        } catch (Exception ex) {
        }
    }

    /**
     * Relies on mTitle and mUrl having been filled by beforeOnCreate.
     */
    @Override
    public void initView() {
        initToolBar(mTitle);
        initWebView();
    }

    public void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前的webview中跳转到新的url
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                super.onReceivedError(view, i, s, s1);
                LogUtils.e("error=" + i + "描述=" + s);
                mWebView.setVisibility(View.GONE);
                if (s.contains("ERR_INTERNET_DISCONNECTED")){
                    mWifiView.setVisibility(View.VISIBLE);
                    mWifiToast.setVisibility(View.VISIBLE);
                    mErrorOther.setVisibility(View.GONE);
                }else {
                    mWifiView.setVisibility(View.GONE);
                    mWifiToast.setVisibility(View.GONE);
                    mErrorOther.setVisibility(View.VISIBLE);
                }
            }
        });
        setWebView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Passwords and form data are not stored, while DOM storage, database and app cache stay
        // on for page scripts.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//混合内容不允许加载
        // Lets media on the page start playing without a tap first.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.loadUrl(mUrl);
    }

    private void setWebView(WebView view) {
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The views may already be unbound when a late progress callback arrives, so it
                // returns early.
                if (mProgressBar == null) return;
                // 100 means loading is done, so the bar is hidden; any lower value shows it at
                // that percentage.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // On API 23 and above without storage permission, the prompt is shown and false is
                // returned, so the page's callback is not kept and no file is picked this time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionManager.isHasStoragePer(CusWebViewActivity.this)) {
                        showRequestDialog(CusWebViewActivity.this);
                        return false;
                    }
                    // An earlier callback still waiting is completed with null before being
                    // replaced, so each page request gets exactly one answer.
                    if (mUploadMessageAboveL != null) {
                        mUploadMessageAboveL.onReceiveValue(null);
                    }
                    mUploadMessageAboveL = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    // Any file type may be picked; 1020 is the code onActivityResult matches to
                    // find this result.
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), 1020);
                } else {
                    if (mUploadMessageAboveL != null) {
                        mUploadMessageAboveL.onReceiveValue(null);
                    }
                    mUploadMessageAboveL = filePathCallback;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), 1020);
                }
                // True tells the WebView this activity will answer through the stored callback.
                return true;
            }
        });
    }

    /**
     * Shows an explanation dialog whose allow button requests the storage permissions fitting the
     * device. On Android 14 that is the three media types plus user-selected visual media, on 13
     * the three media types, and below that external storage read and write, all under code 1020.
     */
    private static void showRequestDialog(final Activity activity) {
        SysAlertDialog.createAlertDialog(activity,
                "图片和文件需要的权限",
                "为了方便您上传问题的图片或文件用于快速解决问题，需要您授权我们获取存储权限<br/>拒绝后你将无法上传图片或文件给客服<br/><br/><font color=\"#ff0000\" size=\"9\">如果您勾选过“拒绝并不在询问”则需要您自己手动去权限中心给与相应权限</font>",
                "拒绝", null, "去允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (AppUtil.isAndroid14()) {
                                activity.requestPermissions(new String[]{
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                                }, 1020);
                            } else if (AppUtil.isAndroid13()) {
                                activity.requestPermissions(new String[]{
                                        Manifest.permission.READ_MEDIA_VIDEO,
                                        Manifest.permission.READ_MEDIA_AUDIO,
                                        Manifest.permission.READ_MEDIA_IMAGES
                                }, 1020);
                            } else {
                                activity.requestPermissions(new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                }, 1020);
                            }
                        }
                    }
                }, false, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the shared chrome-client helper first; the upload handling below
        // then runs for code 1020.
        WebCusChromeClientUtils.onActivityResult(CusWebViewActivity.this, requestCode, resultCode, data);
        if (requestCode == 1020) {
            if (null != mUploadMessage) {
                // A cancelled pick or a missing Intent counts as no result.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                }
                mUploadMessage = null;
            } else if (null != mUploadMessageAboveL) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    onActivityResultAboveL(data);
                } else {
                    // A cancel still answers the page, with an empty array, so the page stops
                    // waiting.
                    mUploadMessageAboveL.onReceiveValue(new Uri[0]);
                }
                mUploadMessageAboveL = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through history only while not on the start URL, so reaching the first page
        // closes the activity.
        if (mWebView.canGoBack()&&!mWebView.getUrl().equals(mUrl)) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed and the field nulled before the activity goes away,
            // releasing the page.
            mWebView.destroy();
            mWebView=null;
        }
        super.onDestroy();
    }

    /**
     * Builds the Uri array for the pending multi-Uri callback and then clears it. Each ClipData
     * item becomes one Uri, so picking three files gives three. A non-null data string then
     * replaces that with a one-element array. If neither is present the callback gets null.
     */
    public void onActivityResultAboveL(Intent data) {
        Uri[] results = null;
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void afterOnCreate() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_webview;
    }


}
