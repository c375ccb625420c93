/*
 * Binds LoginActivity's two input fields and routes clicks on the login button and the
 * registration link to its viewClick. unbind clears both, and a second unbind throws.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The button has no field on the activity, so its view is kept here only for unbind.
   */
  private View viewBtnLogin;

  private View viewTxtToReg;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up within the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is absent or not a ClearEditText, naming the field in the message.
    target.mEtxtName = Utils.findRequiredViewAsType(source, R.id.edittxt_username, "field 'mEtxtName'", ClearEditText.class);
    target.mEtxtPwd = Utils.findRequiredViewAsType(source, R.id.edittxt_pwd, "field 'mEtxtPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'viewClick'");
    viewBtnLogin = view;
    // Debounced, so a quick double tap on login sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_toReg, "method 'viewClick'");
    viewTxtToReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtxtName = null;
    target.mEtxtPwd = null;

    // Detaching the listeners removes their references to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTxtToReg.setOnClickListener(null);
    viewTxtToReg = null;
  }
}
