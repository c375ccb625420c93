/*
 * Binds SellerPaymentcodeActivity's views for ButterKnife. The constructor fills seven view fields
 * in the target and routes clicks on five views to a single target method, viewClick, which
 * receives the clicked view. The three payment images are both fields and click sources, while
 * set_shopinfo and addimg_layout only get listeners. unbind nulls the target's fields, then
 * removes all five listeners, and may run only once.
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

public class SellerPaymentcodeActivity_ViewBinding implements Unbinder {
  private SellerPaymentcodeActivity target;

  /**
   * These five fields hold the click-bound views so unbind can detach their listeners; views bound
   * only as fields need no such reference.
   */
  private View viewImgAddalipayimg;

  private View viewImgAddwxpayimg;

  private View viewImgAddotherpayimg;

  private View viewSetShopinfo;

  private View viewAddimgLayout;

  @UiThread
  public SellerPaymentcodeActivity_ViewBinding(SellerPaymentcodeActivity target) {
    // With no root given, the activity's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerPaymentcodeActivity_ViewBinding(final SellerPaymentcodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the view is missing.
    target.mImageHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImageHead'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.namelayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'namelayout'", LinearLayout.class);
    // One lookup serves both the field and the click binding; castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.img_addalipayimg, "field 'mAddalipic' and method 'viewClick'");
    target.mAddalipic = Utils.castView(view, R.id.img_addalipayimg, "field 'mAddalipic'", ImageView.class);
    viewImgAddalipayimg = view;
    // Each listener passes the clicked view on, so viewClick can tell the five sources apart by
    // their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addwxpayimg, "field 'mAddwxpic' and method 'viewClick'");
    target.mAddwxpic = Utils.castView(view, R.id.img_addwxpayimg, "field 'mAddwxpic'", ImageView.class);
    viewImgAddwxpayimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addotherpayimg, "field 'mAddotherpic' and method 'viewClick'");
    target.mAddotherpic = Utils.castView(view, R.id.img_addotherpayimg, "field 'mAddotherpic'", ImageView.class);
    viewImgAddotherpayimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // submitShopinfo is bound as a field only and gets no listener here.
    target.submitShopinfo = Utils.findRequiredViewAsType(source, R.id.submit_shopinfo, "field 'submitShopinfo'", Button.class);
    // set_shopinfo has no field in the target, so this private reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.set_shopinfo, "method 'viewClick'");
    viewSetShopinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addimg_layout, "method 'viewClick'");
    viewAddimgLayout = view;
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
    SellerPaymentcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before any field is touched.
    this.target = null;

    target.mImageHead = null;
    target.name = null;
    target.namelayout = null;
    target.mAddalipic = null;
    target.mAddwxpic = null;
    target.mAddotherpic = null;
    target.submitShopinfo = null;

    // The anonymous listeners capture the activity, so removing them drops the views' references
    // to it.
    viewImgAddalipayimg.setOnClickListener(null);
    viewImgAddalipayimg = null;
    viewImgAddwxpayimg.setOnClickListener(null);
    viewImgAddwxpayimg = null;
    viewImgAddotherpayimg.setOnClickListener(null);
    viewImgAddotherpayimg = null;
    viewSetShopinfo.setOnClickListener(null);
    viewSetShopinfo = null;
    viewAddimgLayout.setOnClickListener(null);
    viewAddimgLayout = null;
  }
}
