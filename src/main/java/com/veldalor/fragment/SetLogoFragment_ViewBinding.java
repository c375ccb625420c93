/*
 * Wires views from a fragment's inflated layout into that fragment's fields and sends clicks on
 * six of them to its single viewClick handler. The constructor looks up each view by id under
 * source, casts it where a field needs a specific class, and assigns it. It also keeps every
 * clicked view in a private field. unbind later nulls the fragment's fields and detaches those
 * listeners, and it can succeed only once per binding.
 */
package com.veldalor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;

public class SetLogoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SetLogoFragment target;

  /**
   * These view fields hold only the views that got a click listener, so unbind can remove the
   * listener even where the fragment has no field for that view, as with img_head.
   */
  private View viewImgAddpic;

  private View viewImgAddbgimg;

  private View viewImgHead;

  private View viewSubmitShopinfo;

  private View viewSetlogoManagertext;

  private View viewTxtAddress;

  /**
   * Must run on the main thread, with source as the inflated root to search. If a required id is
   * missing or a view has the wrong class, Butter Knife throws IllegalStateException with the
   * quoted description, leaving the fragment partly bound. The layout ids and field types must
   * therefore stay in step.
   */
  @UiThread
  public SetLogoFragment_ViewBinding(final SetLogoFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failure message points at
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.img_addpic, "field 'mAddpic' and method 'viewClick'");
    target.mAddpic = Utils.castView(view, R.id.img_addpic, "field 'mAddpic'", ImageView.class);
    viewImgAddpic = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables clicking, so
    // a quick double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addbgimg, "field 'mAddbgpic' and method 'viewClick'");
    target.mAddbgpic = Utils.castView(view, R.id.img_addbgimg, "field 'mAddbgpic'", ImageView.class);
    viewImgAddbgimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // These two layouts are only looked up and cast, with no listener, so unbind just nulls them.
    target.mSubmitshopinfo = Utils.findRequiredViewAsType(source, R.id.setlogofragment_layout, "field 'mSubmitshopinfo'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'progressBar'", RelativeLayout.class);
    // img_head has a click handler but no fragment field, so viewClick can tell it apart only by
    // the id of v.
    view = Utils.findRequiredView(source, R.id.img_head, "method 'viewClick'");
    viewImgHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_shopinfo, "field 'mBtnsubmitshopinfo' and method 'viewClick'");
    target.mBtnsubmitshopinfo = Utils.castView(view, R.id.submit_shopinfo, "field 'mBtnsubmitshopinfo'", Button.class);
    viewSubmitShopinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setlogo_managertext, "field 'mTextmanager' and method 'viewClick'");
    target.mTextmanager = Utils.castView(view, R.id.setlogo_managertext, "field 'mTextmanager'", TextView.class);
    viewSetlogoManagertext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mEditcompanyname = Utils.findRequiredViewAsType(source, R.id.edit_companyname, "field 'mEditcompanyname'", ClearEditText.class);
    target.mEditintroduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'mEditintroduction'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress' and method 'viewClick'");
    target.mTxtAddress = Utils.castView(view, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    viewTxtAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mEditAddr = Utils.findRequiredViewAsType(source, R.id.edittxt_add, "field 'mEditAddr'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLogoFragment target = this.target;
    // A second call lands here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddpic = null;
    target.mAddbgpic = null;
    target.mSubmitshopinfo = null;
    target.progressBar = null;
    target.mBtnsubmitshopinfo = null;
    target.mTextmanager = null;
    target.mEditcompanyname = null;
    target.mEditintroduction = null;
    target.mTxtAddress = null;
    target.mEditAddr = null;

    // These fields are all non-null here, since the constructor either set all six or threw before
    // a binding existed.
    viewImgAddpic.setOnClickListener(null);
    viewImgAddpic = null;
    viewImgAddbgimg.setOnClickListener(null);
    viewImgAddbgimg = null;
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewSubmitShopinfo.setOnClickListener(null);
    viewSubmitShopinfo = null;
    viewSetlogoManagertext.setOnClickListener(null);
    viewSetlogoManagertext = null;
    viewTxtAddress.setOnClickListener(null);
    viewTxtAddress = null;
  }
}
