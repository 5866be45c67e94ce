/*
 * Binds the tip view to PaymentWayActivity.jack_tips by looking it up under the given root, which
 * is the window decor view by default, and clears the field again in unbind.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class PaymentWayActivity_ViewBinding implements Unbinder {
  private PaymentWayActivity target;

  @UiThread
  public PaymentWayActivity_ViewBinding(PaymentWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentWayActivity_ViewBinding(PaymentWayActivity target, View source) {
    this.target = target;

    // findRequiredView fails if the layout lacks tv_jack_tips.
    target.jack_tips = Utils.findRequiredView(source, R.id.tv_jack_tips, "field 'jack_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentWayActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jack_tips = null;
  }
}
