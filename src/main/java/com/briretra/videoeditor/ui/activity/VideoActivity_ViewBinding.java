/*
 * Wires the view with id back_normal to VideoActivity.back() through a debounced click listener.
 * unbind clears the listener and both references. Calling unbind a second time throws.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View backNormalView;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Uses the window's decor view as the root to search for bound views.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back_normal view; the quoted text is used in that error message.
    view = Utils.findRequiredView(source, R.id.back_normal, "method 'back'");
    backNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag; a null value means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backNormalView.setOnClickListener(null);
    backNormalView = null;
  }
}
