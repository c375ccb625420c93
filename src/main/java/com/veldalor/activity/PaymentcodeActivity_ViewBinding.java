/*
 * Connects PaymentcodeActivity's view fields to the views of its layout. Clicks on the QR image,
 * the three payment-image slots and the submit button are routed to viewClick. Each required
 * lookup throws, naming the field, if the id is missing or has the wrong type. The clickable views
 * are also held here so that unbind can detach their listeners and release every reference.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class PaymentcodeActivity_ViewBinding implements Unbinder {
  private PaymentcodeActivity target;

  /**
   * References to the five clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131296476;

  private View view2131296470;

  private View view2131296474;

  private View view2131296472;

  private View view2131296682;

  @UiThread
  public PaymentcodeActivity_ViewBinding(PaymentcodeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentcodeActivity_ViewBinding(final PaymentcodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mImageHead' and method 'viewClick'");
    target.mImageHead = Utils.castView(view, R.id.img_head, "field 'mImageHead'", ImageView.class);
    view2131296476 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid repeated taps reach viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addalipayimg, "field 'mAddalipic' and method 'viewClick'");
    target.mAddalipic = Utils.castView(view, R.id.img_addalipayimg, "field 'mAddalipic'", ImageView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addwxpayimg, "field 'mAddwxpic' and method 'viewClick'");
    target.mAddwxpic = Utils.castView(view, R.id.img_addwxpayimg, "field 'mAddwxpic'", ImageView.class);
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addotherpayimg, "field 'mAddotherpic' and method 'viewClick'");
    target.mAddotherpic = Utils.castView(view, R.id.img_addotherpayimg, "field 'mAddotherpic'", ImageView.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_shopinfo, "field 'submitShopinfo' and method 'viewClick'");
    target.submitShopinfo = Utils.castView(view, R.id.submit_shopinfo, "field 'submitShopinfo'", Button.class);
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The name row and the name text are bound without listeners.
    target.namelayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'namelayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentcodeActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHead = null;
    target.mAddalipic = null;
    target.mAddwxpic = null;
    target.mAddotherpic = null;
    target.submitShopinfo = null;
    target.namelayout = null;
    target.name = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
