/*
 * Binds the views of the SetLogoActivity layout to the activity's fields and sends clicks on four
 * of them to its viewClick method, then undoes all of it in unbind. The constructor looks up each
 * view by id under the given root and casts it where a field needs a concrete type. Views that get
 * a click listener are also kept in fields here so that unbind can detach them. unbind must be
 * called once, after construction, and a second call throws.
 */
package com.veldalor.activity;

import android.view.View;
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

public class SetLogoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; setting it to null there marks the bindings as cleared, which is what
   * makes a second unbind fail.
   */
  private SetLogoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * three fields below.
   */
  private View view7f0900d9;

  private View view7f0900d7;

  private View view7f0901aa;

  private View view7f090202;

  @UiThread
  public SetLogoActivity_ViewBinding(SetLogoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLogoActivity_ViewBinding(final SetLogoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_addpic, "field 'mAddpic' and method 'viewClick'");
    target.mAddpic = Utils.castView(view, R.id.img_addpic, "field 'mAddpic'", ImageView.class);
    view7f0900d9 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap reaches viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addbgimg, "field 'mAddbgpic' and method 'viewClick'");
    target.mAddbgpic = Utils.castView(view, R.id.img_addbgimg, "field 'mAddbgpic'", ImageView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    // These views only get fields and no listener, so no reference to them is kept here.
    target.mSubmitshopinfo = Utils.findRequiredViewAsType(source, R.id.setlogofragment_layout, "field 'mSubmitshopinfo'", RelativeLayout.class);
    target.mEditcompanyname = Utils.findRequiredViewAsType(source, R.id.edit_companyname, "field 'mEditcompanyname'", ClearEditText.class);
    target.mEditintroduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'mEditintroduction'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress' and method 'viewClick'");
    target.mTxtAddress = Utils.castView(view, R.id.txt_address, "field 'mTxtAddress'", TextView.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.mEditAddr = Utils.findRequiredViewAsType(source, R.id.edittxt_add, "field 'mEditAddr'", ClearEditText.class);
    // This view gets a listener but no field on the target, so this reference is the only handle
    // used to clean it up.
    view = Utils.findRequiredView(source, R.id.submit_shopinfo, "method 'viewClick'");
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLogoActivity target = this.target;
    // Because target is cleared before anything else, a repeat call fails here without touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no view references after unbind.
    target.mAddpic = null;
    target.mAddbgpic = null;
    target.mSubmitshopinfo = null;
    target.mEditcompanyname = null;
    target.mEditintroduction = null;
    target.mTxtAddress = null;
    target.mEditAddr = null;

    // Each listener captures the target activity, so it is detached before the reference is
    // dropped.
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
  }
}
