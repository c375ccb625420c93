/*
 * Binds views from an order-creation layout into a CreateOrderActivity and wires two click
 * handlers, then undoes both on unbind. The constructor looks each id up in the given root,
 * assigns the typed fields, and attaches debouncing listeners to the order button and the address
 * row that forward to createNewOrder and chooseAddress. Those two views are kept in fields so
 * unbind can detach their listeners after nulling the activity's fields.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  private View view7f090046;

  private View view7f090171;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // With no root given, lookups search the activity window's decor view, so the content view
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.txtOrder = Utils.findRequiredViewAsType(source, R.id.txt_order, "field 'txtOrder'", TextView.class);
    target.txtaddressname = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'txtaddressname'", TextView.class);
    target.txtaddressdetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'txtaddressdetail'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mBtnCreateOrder field and the createNewOrder handler; castView
    // then checks that the view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_createOrder, "field 'mBtnCreateOrder' and method 'createNewOrder'");
    target.mBtnCreateOrder = Utils.castView(view, R.id.btn_createOrder, "field 'mBtnCreateOrder'", Button.class);
    view7f090046 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap calls createNewOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewOrder(p0);
      }
    });
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'mTxtTotal'", TextView.class);
    // The address row is bound only for its click handler and gets no field in the activity.
    view = Utils.findRequiredView(source, R.id.rl_addr, "method 'chooseAddress'");
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddress(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call throws instead of
    // touching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOrder = null;
    target.txtaddressname = null;
    target.txtaddressdetail = null;
    target.mRecyclerView = null;
    target.mBtnCreateOrder = null;
    target.mTxtTotal = null;

    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
  }
}
