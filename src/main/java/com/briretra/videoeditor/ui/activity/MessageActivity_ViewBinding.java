/*
 * Binds MessageActivity's message_empty placeholder as a LinearLayout, searching the window's
 * decor view when no root is given, and nulls it on unbind. Binding fails if the id is absent or
 * of another type, and a second unbind throws IllegalStateException.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.messageEmpty = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'messageEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageEmpty = null;
  }
}
