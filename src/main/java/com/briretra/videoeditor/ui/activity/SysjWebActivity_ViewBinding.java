/*
 * Fills the three @BindView fields of SysjWebActivity from a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root. findRequiredView throws
 * if an id is missing, and findRequiredViewAsType also checks the view's type.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class SysjWebActivity_ViewBinding implements Unbinder {
  private SysjWebActivity target;

  public SysjWebActivity_ViewBinding(SysjWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SysjWebActivity_ViewBinding(SysjWebActivity target, View source) {
    this.target = target;

    target.backview = Utils.findRequiredView(source, R.id.back_normal, "field 'backview'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title_normal, "field 'title'", TextView.class);
    target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SysjWebActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backview = null;
    target.title = null;
    target.right_image = null;
  }
}
