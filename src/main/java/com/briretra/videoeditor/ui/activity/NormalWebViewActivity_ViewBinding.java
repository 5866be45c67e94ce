/*
 * Assigns NormalWebViewActivity's five view fields from its layout and clears them in unbind. No
 * listeners are set. Each lookup throws, with the field name in its message, if the view is
 * missing or has the wrong type. A second unbind throws because the first one nulls target.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class NormalWebViewActivity_ViewBinding implements Unbinder {
    private NormalWebViewActivity target;

    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mWifiView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mWifiView'", ImageView.class);
        target.mWifiToast = Utils.findRequiredViewAsType(source, R.id.error_Tv, "field 'mWifiToast'", TextView.class);
        target.mErrorOther = Utils.findRequiredViewAsType(source, R.id.error_other, "field 'mErrorOther'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.course_pb, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NormalWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the references are cleared here; the activity's onDestroy destroys the WebView
        // itself before unbind runs.
        target.mWebView = null;
        target.mWifiView = null;
        target.mWifiToast = null;
        target.mErrorOther = null;
        target.mProgressBar = null;
    }
}
