/*
 * ButterKnife binding for MobilePhoneLoginActivity. The constructor looks up each bound field's
 * view by id under the given root, which defaults to the window's decor view, and assigns it with
 * a type check. unbind nulls those fields so the activity no longer holds its views. It works
 * once; a second call throws IllegalStateException.
 */
package com.briretra.videoeditor.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briretra.videoeditor.R;

public class MobilePhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MobilePhoneLoginActivity target;

  public MobilePhoneLoginActivity_ViewBinding(MobilePhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobilePhoneLoginActivity_ViewBinding(MobilePhoneLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number_mobile_login, "field 'phone_number'", EditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code_mobile_login, "field 'verify_code'", EditText.class);
    target.get_Verify_code = Utils.findRequiredViewAsType(source, R.id.get_verify_code_mobile_login, "field 'get_Verify_code'", TextView.class);
    target.mobile_login = Utils.findRequiredViewAsType(source, R.id.login_mobile_login, "field 'mobile_login'", TextView.class);
    target.qq_login = Utils.findRequiredViewAsType(source, R.id.login_qq_mobile_login, "field 'qq_login'", RelativeLayout.class);
    target.wechat_login = Utils.findRequiredViewAsType(source, R.id.login_wx_mobile_login, "field 'wechat_login'", RelativeLayout.class);
    target.sina_login = Utils.findRequiredViewAsType(source, R.id.login_sina_mobile_login, "field 'sina_login'", RelativeLayout.class);
    // jack_tips is declared as a plain View, so no cast is checked here.
    target.jack_tips = Utils.findRequiredView(source, R.id.tv_jack_tips, "field 'jack_tips'");
    target.cbAgreePrivate = Utils.findRequiredViewAsType(source, R.id.cb_agree_private, "field 'cbAgreePrivate'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MobilePhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_number = null;
    target.verify_code = null;
    target.get_Verify_code = null;
    target.mobile_login = null;
    target.qq_login = null;
    target.wechat_login = null;
    target.sina_login = null;
    target.jack_tips = null;
    target.cbAgreePrivate = null;
  }
}
