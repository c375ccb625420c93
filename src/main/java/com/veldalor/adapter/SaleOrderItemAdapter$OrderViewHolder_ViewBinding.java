/*
 * Binds the five row views of a SaleOrderItemAdapter order holder from an inflated row and
 * releases them again. The constructor finds each id in the source view and casts it to TextView
 * or Button, failing with an exception that names the field if a view is missing; unbind nulls the
 * same fields and works once per binding.
 */
package com.veldalor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;

public class SaleOrderItemAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; nulled by unbind so a repeated unbind is detected.
   */
  private SaleOrderItemAdapter.OrderViewHolder target;

  @UiThread
  public SaleOrderItemAdapter$OrderViewHolder_ViewBinding(SaleOrderItemAdapter.OrderViewHolder target, View source) {
    this.target = target;

    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.doBtn = Utils.findRequiredViewAsType(source, R.id.do_btn, "field 'doBtn'", Button.class);
    target.doBtn2 = Utils.findRequiredViewAsType(source, R.id.do_btn_2, "field 'doBtn2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOrderItemAdapter.OrderViewHolder target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;
    target.orderStateTv = null;
    target.priceTv = null;
    target.doBtn = null;
    target.doBtn2 = null;
  }
}
