/*
 * Binds MatchFragment's annotated view fields: the constructor finds each required view by id in
 * source and assigns it, throwing when a view is missing or has the wrong type. unbind clears the
 * same fields and the stored target.
 */
package com.briretra.videoeditor.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MatchFragment_ViewBinding implements Unbinder {
  private MatchFragment target;

  public MatchFragment_ViewBinding(MatchFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.videoapplication_empty, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, R.id.videoapplication_loading, "field 'loadingView'");
    target.loading = Utils.findRequiredView(source, R.id.videoapplication_loading_icon, "field 'loading'");
    target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
    target.title_normal = Utils.findRequiredViewAsType(source, R.id.title_normal, "field 'title_normal'", TextView.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException, so each binding can
   * be released once only.
   */
  @Override
  public void unbind() {
    MatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.content = null;
    target.emptyView = null;
    target.loadingView = null;
    target.loading = null;
    target.right_image = null;
    target.title_normal = null;
  }
}
