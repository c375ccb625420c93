/*
 * Connects RegActivity's annotated fields and click handlers to views under the given root. Five
 * views are looked up by id and cast to their field types, and four clickable views get debouncing
 * listeners that call getVcode or getReginfo(View) on the activity. Each clicked view is kept in a
 * field so that unbind can later detach its listener. Binding happens once in the constructor, and
 * unbind clears everything and may run only once.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;

public class RegActivity_ViewBinding implements Unbinder {
  private RegActivity target;

  private View view7f090052;

  private View view7f09016a;

  private View view7f09016b;

  private View view7f090053;

  @UiThread
  public RegActivity_ViewBinding(RegActivity target) {
    // Without an explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegActivity_ViewBinding(final RegActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mEtxtPhone = Utils.findRequiredViewAsType(source, R.id.edittxt_phone, "field 'mEtxtPhone'", ClearEditText.class);
    target.mEtxtPwd = Utils.findRequiredViewAsType(source, R.id.edittxt_pwd, "field 'mEtxtPwd'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_smscode, "field 'mEtCode'", ClearEditText.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.edittxt_username, "field 'mEtUsername'", ClearEditText.class);
    // The resend button is both a field and a click target, so it is found once, cast to Button
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_reSend, "field 'mBtnResend' and method 'getVcode'");
    target.mBtnResend = Utils.castView(view, R.id.btn_reSend, "field 'mBtnResend'", Button.class);
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVcode(p0);
      }
    });
    // The two policy texts are not stored on the activity, and only their views are kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.reg_userdutytext, "method 'getVcode'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVcode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_usersecrettext, "method 'getVcode'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVcode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regesiter, "method 'getReginfo'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getReginfo(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtxtPhone = null;
    target.mEtxtPwd = null;
    target.mEtCode = null;
    target.mEtUsername = null;
    target.mBtnResend = null;

    // Clearing each listener drops the anonymous class that holds target, so the view no longer
    // refers to the activity.
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
