/*
 * Binds the two TextView fields of MoreWonderfulnessActivity and later releases them. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches any given root view.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MoreWonderfulnessActivity_ViewBinding implements Unbinder {
  private MoreWonderfulnessActivity target;

  public MoreWonderfulnessActivity_ViewBinding(MoreWonderfulnessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreWonderfulnessActivity_ViewBinding(MoreWonderfulnessActivity target, View source) {
    this.target = target;

    target.sysj_download = Utils.findRequiredViewAsType(source, R.id.sysj_download_wonderfulness, "field 'sysj_download'", TextView.class);
    target.lpds_download = Utils.findRequiredViewAsType(source, R.id.lpds_download_wonderfulness, "field 'lpds_download'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreWonderfulnessActivity target = this.target;
    // A second unbind throws because the first one nulls target; clearing the fields drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysj_download = null;
    target.lpds_download = null;
  }
}
