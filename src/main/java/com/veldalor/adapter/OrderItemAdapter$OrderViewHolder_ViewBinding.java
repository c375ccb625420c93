/*
 * Binds the eight row views of an OrderItemAdapter order holder from an inflated row and releases
 * them again. The constructor looks up each id in the source view, casts it to TextView or Button
 * and stores it in the holder's field, failing with an exception that names the field if a view is
 * missing. unbind nulls the same fields and works once per binding.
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

public class OrderItemAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private OrderItemAdapter.OrderViewHolder target;

  @UiThread
  public OrderItemAdapter$OrderViewHolder_ViewBinding(OrderItemAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // The quoted description is only used in the error message when the id is not found in source
    // or has the wrong type.
    target.orderNoTv = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTv'", TextView.class);
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.orderTotalnum = Utils.findRequiredViewAsType(source, R.id.order_totalnum, "field 'orderTotalnum'", TextView.class);
    target.orderVariety = Utils.findRequiredViewAsType(source, R.id.order_variety, "field 'orderVariety'", TextView.class);
    target.orderSalename = Utils.findRequiredViewAsType(source, R.id.order_salename, "field 'orderSalename'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.doBtn = Utils.findRequiredViewAsType(source, R.id.do_btn, "field 'doBtn'", Button.class);
    target.doBtn2 = Utils.findRequiredViewAsType(source, R.id.do_btn_2, "field 'doBtn2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.OrderViewHolder target = this.target;
    // A second unbind call on the same binding throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTv = null;
    target.orderStateTv = null;
    target.orderTotalnum = null;
    target.orderVariety = null;
    target.orderSalename = null;
    target.priceTv = null;
    target.doBtn = null;
    target.doBtn2 = null;
  }
}
