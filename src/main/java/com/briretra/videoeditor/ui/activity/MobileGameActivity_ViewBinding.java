/*
 * Binds the activity's annotated view fields by looking up each view id in a root view and
 * checking its type, then unbind sets them all back to null. The one-argument constructor uses the
 * window's decor view as the root, so it needs the activity's content view to be set first. Each
 * lookup is a required one: a missing id or a wrong type fails the constructor at once rather than
 * leaving a null field.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;
import com.briretra.videoeditor.ui.view.ScrollableViewPager;

public class MobileGameActivity_ViewBinding implements Unbinder {
  private MobileGameActivity target;

  public MobileGameActivity_ViewBinding(MobileGameActivity target) {
    // The decor view holds the whole window, so views from the content layout are found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public MobileGameActivity_ViewBinding(MobileGameActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext_mobile_game, "field 'editText'", EditText.class);
    target.current_game = Utils.findRequiredViewAsType(source, R.id.current_mobile_game, "field 'current_game'", LinearLayout.class);
    target.hot_game = Utils.findRequiredViewAsType(source, R.id.hot_mobile_game, "field 'hot_game'", LinearLayout.class);
    target.current_game_text = Utils.findRequiredViewAsType(source, R.id.current_text_mobile_game, "field 'current_game_text'", TextView.class);
    // Plain View fields need no cast, so the untyped lookup is used.
    target.current_game_view = Utils.findRequiredView(source, R.id.current_view_mobile_game, "field 'current_game_view'");
    target.hot_game_text = Utils.findRequiredViewAsType(source, R.id.hot_text_mobile_game, "field 'hot_game_text'", TextView.class);
    target.hot_game_view = Utils.findRequiredView(source, R.id.hot_view_mobile_game, "field 'hot_game_view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_mobile_game, "field 'viewPager'", ScrollableViewPager.class);
  }

  @Override
  public void unbind() {
    // Reading and then clearing the target makes a second unbind fail with IllegalStateException
    // instead of running twice.
    MobileGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.current_game = null;
    target.hot_game = null;
    target.current_game_text = null;
    target.current_game_view = null;
    target.hot_game_text = null;
    target.hot_game_view = null;
    target.viewPager = null;
  }
}
