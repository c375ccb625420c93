/*
 * Binds UserDutyActivity's toolbar and its WebView for ButterKnife when constructed, and clears
 * both fields in unbind. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.veldalor.R;
import com.veldalor.widget.EnjoyshopToolBar;

public class UserDutyActivity_ViewBinding implements Unbinder {
  private UserDutyActivity target;

  @UiThread
  public UserDutyActivity_ViewBinding(UserDutyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDutyActivity_ViewBinding(UserDutyActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", EnjoyshopToolBar.class);
    // The layout's webView must be the com.tencent.smtt.sdk WebView class, not android.webkit's,
    // or the typed lookup throws.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDutyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWebView = null;
  }
}
