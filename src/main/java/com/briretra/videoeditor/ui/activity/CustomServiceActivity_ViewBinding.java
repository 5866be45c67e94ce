/*
 * Looks up the back button, title and service entry of CustomServiceActivity, stores them in its
 * fields, and wires the two clickable views to back() and gotoService() through debouncing
 * listeners. The binding keeps its own references to the clickable views, so unbind can still
 * detach the listeners after the activity's fields are nulled. Lookups throw if an id is missing,
 * and a second unbind throws IllegalStateException.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class CustomServiceActivity_ViewBinding implements Unbinder {
  private CustomServiceActivity target;

  private View backView;
  private View serviceClickView;

  public CustomServiceActivity_ViewBinding(CustomServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomServiceActivity_ViewBinding(final CustomServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_normal, "field 'backView' and method 'back'");
    target.backView = view;
    backView = view;
    // DebouncingOnClickListener ignores taps that come in rapid succession, so a quick double tap
    // reaches back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.centerView = Utils.findRequiredViewAsType(source, R.id.title_normal, "field 'centerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_service_service, "field 'custom_service_service' and method 'gotoService'");
    target.custom_service_service = view;
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoService();
      }
    });
  }

  @Override
  public void unbind() {
    CustomServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.centerView = null;
    target.custom_service_service = null;

    // Listeners are removed through the binding's own copies, because the activity's fields were
    // already set to null above.
    backView.setOnClickListener(null);
    backView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
  }
}
