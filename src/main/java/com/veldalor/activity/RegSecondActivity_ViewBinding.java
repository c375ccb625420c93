/*
 * Binds RegSecondActivity's toolbar, tip text, resend button and code field from the given root,
 * and sends resend clicks through a debouncing listener to getVcode. Only the resend button has a
 * listener, so it is the one view kept for unbind. Unbind clears the four fields and that
 * listener, and it throws if run twice.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;
import com.veldalor.widget.EnjoyshopToolBar;

public class RegSecondActivity_ViewBinding implements Unbinder {
  private RegSecondActivity target;

  private View view7f090052;

  @UiThread
  public RegSecondActivity_ViewBinding(RegSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegSecondActivity_ViewBinding(final RegSecondActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    target.mTxtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'mTxtTip'", TextView.class);
    // Looked up once and used both as the mBtnResend field, after a cast to Button, and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_reSend, "field 'mBtnResend' and method 'getVcode'");
    target.mBtnResend = Utils.castView(view, R.id.btn_reSend, "field 'mBtnResend'", Button.class);
    view7f090052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVcode(p0);
      }
    });
    // Bound after the listener is set, which is fine because no lookup depends on another.
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.edittxt_code, "field 'mEtCode'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTxtTip = null;
    target.mBtnResend = null;
    target.mEtCode = null;

    // Removes the listener so the button stops holding the activity through target.
    view7f090052.setOnClickListener(null);
    view7f090052 = null;
  }
}
