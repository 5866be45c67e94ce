/*
 * Binds MatchActivity's content container from a root view, defaulting to the window's decor view,
 * and nulls it on unbind. A second unbind throws IllegalStateException because the first one
 * clears target.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MatchActivity_ViewBinding implements Unbinder {
  private MatchActivity target;

  public MatchActivity_ViewBinding(MatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchActivity_ViewBinding(MatchActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  public void unbind() {
    MatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
