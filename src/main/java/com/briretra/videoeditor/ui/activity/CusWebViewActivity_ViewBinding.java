/*
 * Looks up five required views of CusWebViewActivity under a root view, casts each to its declared
 * type and stores it in the activity's fields, and unbind clears them again. Each lookup throws if
 * the id is missing or the view has another type. Unbind can run only once, because it nulls
 * target first and a second call then throws.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;
import com.tencent.smtt.sdk.WebView;

public class CusWebViewActivity_ViewBinding implements Unbinder {
  private CusWebViewActivity target;

  public CusWebViewActivity_ViewBinding(CusWebViewActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CusWebViewActivity_ViewBinding(CusWebViewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mWifiView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mWifiView'", ImageView.class);
    target.mWifiToast = Utils.findRequiredViewAsType(source, R.id.error_Tv, "field 'mWifiToast'", TextView.class);
    target.mErrorOther = Utils.findRequiredViewAsType(source, R.id.error_other, "field 'mErrorOther'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.course_pb, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CusWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mWifiView = null;
    target.mWifiToast = null;
    target.mErrorOther = null;
    target.mProgressBar = null;
  }
}
