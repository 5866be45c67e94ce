/*
 * Looks up MyMessageActivity's list view and ad container, in the decor view or in a given root,
 * and sets both fields back to null on unbind.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview_my_message, "field 'listView'", ListView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.message_ad_container, "field 'mAdContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyMessageActivity target = this.target;
    // Only one unbind is allowed; a second call sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mAdContainer = null;
  }
}
