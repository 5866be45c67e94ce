/*
 * Uses ButterKnife to bind ArtificialServiceActivity's five TextView fields to views found by id
 * under a source view, and sends clicks on each one to target.onClick. The constructor finds,
 * casts, assigns and attaches a listener for each id in one pass, and keeps each view in a field.
 * unbind uses those fields to detach the listeners and then clears every reference. Only one
 * unbind call is allowed per binding.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class ArtificialServiceActivity_ViewBinding implements Unbinder {
  private ArtificialServiceActivity target;

  private View view2131362087;

  private View view2131362089;

  private View view2131362090;

  private View view2131362088;

  private View view2131362086;

  /**
   * Uses the window's decor view as the source, so lookups search the whole activity layout.
   */
  public ArtificialServiceActivity_ViewBinding(ArtificialServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArtificialServiceActivity_ViewBinding(final ArtificialServiceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.artificial_first_text, "field 'first' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning it to the activity's
    // field.
    target.first = Utils.castView(view, R.id.artificial_first_text, "field 'first'", TextView.class);
    // Keeps the view so unbind can remove its click listener after target.first has been cleared.
    view2131362087 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, then forwards the
    // view to onClick, which tells the five ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find, cast, store and listen steps repeat for each remaining id. Each id is paired
    // with its own view field, which unbind later reads.
    view = Utils.findRequiredView(source, R.id.artificial_second_text, "field 'second' and method 'onClick'");
    target.second = Utils.castView(view, R.id.artificial_second_text, "field 'second'", TextView.class);
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_third_text, "field 'third' and method 'onClick'");
    target.third = Utils.castView(view, R.id.artificial_third_text, "field 'third'", TextView.class);
    view2131362090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_forth_text, "field 'forth' and method 'onClick'");
    target.forth = Utils.castView(view, R.id.artificial_forth_text, "field 'forth'", TextView.class);
    view2131362088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.artificial_fifth_text, "field 'fifth' and method 'onClick'");
    target.fifth = Utils.castView(view, R.id.artificial_fifth_text, "field 'fifth'", TextView.class);
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and this.target is nulled first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    ArtificialServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that touches them after
    // unbind would throw.
    target.first = null;
    target.second = null;
    target.third = null;
    target.forth = null;
    target.fifth = null;

    // Each listener is removed before its view reference is dropped. Otherwise the view would keep
    // its anonymous listener, which holds the activity.
    view2131362087.setOnClickListener(null);
    view2131362087 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362090.setOnClickListener(null);
    view2131362090 = null;
    view2131362088.setOnClickListener(null);
    view2131362088 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
  }
}
