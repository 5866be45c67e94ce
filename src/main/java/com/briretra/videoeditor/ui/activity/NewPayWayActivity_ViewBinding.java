/*
 * Binds NewPayWayActivity's jack_tips field to the tv_jack_tips view, searched in the given view
 * or, by default, the window's decor view, and clears the field on unbind.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class NewPayWayActivity_ViewBinding implements Unbinder {
  private NewPayWayActivity target;

  public NewPayWayActivity_ViewBinding(NewPayWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewPayWayActivity_ViewBinding(NewPayWayActivity target, View source) {
    this.target = target;

    target.jack_tips = Utils.findRequiredView(source, R.id.tv_jack_tips, "field 'jack_tips'");
  }

  @Override
  public void unbind() {
    NewPayWayActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jack_tips = null;
  }
}
