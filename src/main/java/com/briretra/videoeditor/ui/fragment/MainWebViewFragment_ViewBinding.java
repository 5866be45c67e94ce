/*
 * Binds the nine views of the web-tab fragment from the inflated layout onto its package-private
 * fields, and nulls them all on unbind. The fragment relies on these fields being set before
 * initView runs.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;
import com.netease.readwap.view.ReadWebView;

public class MainWebViewFragment_ViewBinding implements Unbinder {
    private MainWebViewFragment target;

    public MainWebViewFragment_ViewBinding(MainWebViewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks that ID, and the typed ones also throw if the
        // view is of another class, so a layout missing any of these views fails at bind time.
        target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_comic_menu, "field 'rgMenu'", RadioGroup.class);
        target.mComicWebView = Utils.findRequiredViewAsType(source, R.id.comic_web_view, "field 'mComicWebView'", WebView.class);
        target.mReadWebView = Utils.findRequiredViewAsType(source, R.id.read_web_view, "field 'mReadWebView'", ReadWebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.course_pb, "field 'mProgressBar'", ProgressBar.class);
        // Bound as a plain View, so its class is not checked.
        target.mLoadingView = Utils.findRequiredView(source, R.id.course_loading_view, "field 'mLoadingView'");
        target.mWifiView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mWifiView'", ImageView.class);
        target.mWifiToast = Utils.findRequiredViewAsType(source, R.id.error_Tv, "field 'mWifiToast'", TextView.class);
        target.mErrorOther = Utils.findRequiredViewAsType(source, R.id.error_other, "field 'mErrorOther'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.comic_ad_container, "field 'mAdContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainWebViewFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's progress callbacks see a null mProgressBar and
        // return early.
        target.rgMenu = null;
        target.mComicWebView = null;
        target.mReadWebView = null;
        target.mProgressBar = null;
        target.mLoadingView = null;
        target.mWifiView = null;
        target.mWifiToast = null;
        target.mErrorOther = null;
        target.mAdContainer = null;
    }
}
