/*
 * Looks up eight views of a fragment's layout and stores them in the fragment's fields. They
 * include a RecyclerView, a select-all checkbox, two buttons and a custom toolbar. Clicks on four
 * views go to the fragment's viewClick. unbind undoes this once: it nulls those fields and removes
 * the listeners kept in the private view fields.
 */
package com.veldalor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.EnjoyshopToolBar;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Kept only so unbind can detach listeners; tv_goshop has no field in the fragment.
   */
  private View viewCheckboxAll;

  private View viewBtnOrder;

  private View viewBtnDel;

  private View viewTvGoshop;

  /**
   * Call on the main thread with the inflated root. A missing id or mismatched class throws
   * IllegalStateException naming the field or method, and any views after it stay unbound.
   */
  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_all, "field 'mCheckBox' and method 'viewClick'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox_all, "field 'mCheckBox'", CheckBox.class);
    viewCheckboxAll = view;
    // Using a click listener rather than a checked-change listener means viewClick runs on user
    // clicks, not when code calls setChecked on the checkbox.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTextTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'viewClick'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mBtnDel' and method 'viewClick'");
    target.mBtnDel = Utils.castView(view, R.id.btn_del, "field 'mBtnDel'", Button.class);
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", EnjoyshopToolBar.class);
    target.mRvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom, "field 'mRvBottom'", RelativeLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    // tv_goshop is handled only through viewClick; the fragment gets no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_goshop, "method 'viewClick'");
    viewTvGoshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  /**
   * Clears fields before detaching listeners. Because this.target is nulled first, a repeated call
   * throws instead of touching the already-null view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCheckBox = null;
    target.mTextTotal = null;
    target.mBtnOrder = null;
    target.mBtnDel = null;
    target.mToolbar = null;
    target.mRvBottom = null;
    target.mLlEmpty = null;

    // Removing listeners drops each view's reference to an anonymous listener that captures the
    // fragment.
    viewCheckboxAll.setOnClickListener(null);
    viewCheckboxAll = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewTvGoshop.setOnClickListener(null);
    viewTvGoshop = null;
  }
}
