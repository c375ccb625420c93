/*
 * Connects PaymentcodeFragment to its layout: the constructor looks up six views in source, stores
 * them in the fragment's fields and routes clicks on five of them to the fragment's viewClick.
 * unbind may be called only once; it clears those fields and detaches the listeners.
 */
package com.veldalor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class PaymentcodeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PaymentcodeFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove its listener.
   */
  private View viewImgHead;

  private View viewImgAddwxpayimg;

  private View viewImgAddalipayimg;

  private View viewImgAddotherpayimg;

  private View viewSubmitShopinfo;

  @UiThread
  public PaymentcodeFragment_ViewBinding(final PaymentcodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent, and
    // castView fails when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'mImageHead' and method 'viewClick'");
    target.mImageHead = Utils.castView(view, R.id.img_head, "field 'mImageHead'", ImageView.class);
    viewImgHead = view;
    // The debouncing listener ignores rapid repeat clicks and forwards the rest to viewClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares viewClick, which must tell them apart by the view passed in.
        target.viewClick(p0);
      }
    });
    // name is looked up and type-checked in one call and gets no listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_addwxpayimg, "field 'mAddwxpic' and method 'viewClick'");
    target.mAddwxpic = Utils.castView(view, R.id.img_addwxpayimg, "field 'mAddwxpic'", ImageView.class);
    viewImgAddwxpayimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addalipayimg, "field 'mAddalipic' and method 'viewClick'");
    target.mAddalipic = Utils.castView(view, R.id.img_addalipayimg, "field 'mAddalipic'", ImageView.class);
    viewImgAddalipayimg = view;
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
    view = Utils.findRequiredView(source, R.id.submit_shopinfo, "field 'submitShopinfo' and method 'viewClick'");
    target.submitShopinfo = Utils.castView(view, R.id.submit_shopinfo, "field 'submitShopinfo'", Button.class);
    viewSubmitShopinfo = view;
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
    PaymentcodeFragment target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHead = null;
    target.name = null;
    target.mAddwxpic = null;
    target.mAddalipic = null;
    target.mAddotherpic = null;
    target.submitShopinfo = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // fragment reachable.
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewImgAddwxpayimg.setOnClickListener(null);
    viewImgAddwxpayimg = null;
    viewImgAddalipayimg.setOnClickListener(null);
    viewImgAddalipayimg = null;
    viewImgAddotherpayimg.setOnClickListener(null);
    viewImgAddotherpayimg = null;
    viewSubmitShopinfo.setOnClickListener(null);
    viewSubmitShopinfo = null;
  }
}
