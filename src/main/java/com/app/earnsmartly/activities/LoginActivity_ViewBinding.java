/*
 * Binds LoginActivity's views to its fields by id and clears them again. The one-argument
 * constructor searches the window's decor view; the two-argument one searches the view given. Each
 * lookup must find a view of the stated type, or it throws with the field named in the message.
 * unbind nulls every bound field and the stored target.
 */
package com.app.earnsmartly.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;
import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every view set by setContentView can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etEmailPhone = Utils.findRequiredViewAsType(source, R.id.et_email_phone, "field 'etEmailPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvForgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tvForgotPassword'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    target.ivGoogle = Utils.findRequiredViewAsType(source, R.id.iv_google, "field 'ivGoogle'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding holds no reference to the activity afterwards.
    this.target = null;

    target.etEmailPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvForgotPassword = null;
    target.tvRegister = null;
    target.loginButton = null;
    target.ivGoogle = null;
  }
}
