/*
 * Ties the order detail screen's views to fields of OrderdetailActivity: address texts and their
 * layout, a recycler view, order labels, action buttons, total and remark inputs, and two bottom
 * bars. The two-argument constructor looks each one up by id under a given root view, and the
 * one-argument form supplies the activity's decor view as that root. unbind clears the target
 * reference first, then every bound field, and refuses to run a second time.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;

public class OrderdetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; a null value afterwards marks the bindings as cleared.
   */
  private OrderdetailActivity target;

  @UiThread
  public OrderdetailActivity_ViewBinding(OrderdetailActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderdetailActivity_ViewBinding(OrderdetailActivity target, View source) {
    this.target = target;

    // Every id must exist in the layout and match the listed class, or binding stops with an
    // exception naming the field, so the activity's layout has to contain all eighteen views.
    target.txtaddressname = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'txtaddressname'", TextView.class);
    target.txtaddressdetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'txtaddressdetail'", TextView.class);
    target.addrlayout = Utils.findRequiredViewAsType(source, R.id.rl_addr, "field 'addrlayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mtextshop = Utils.findRequiredViewAsType(source, R.id.txt_order_shop, "field 'mtextshop'", TextView.class);
    target.mtextstate = Utils.findRequiredViewAsType(source, R.id.txt_order_state, "field 'mtextstate'", TextView.class);
    target.mtextorderNO = Utils.findRequiredViewAsType(source, R.id.txt_order_No, "field 'mtextorderNO'", TextView.class);
    target.mtextCreatetime = Utils.findRequiredViewAsType(source, R.id.txt_order_createtime, "field 'mtextCreatetime'", TextView.class);
    target.mbtnensureorder = Utils.findRequiredViewAsType(source, R.id.btn_ensureOrder, "field 'mbtnensureorder'", Button.class);
    target.mbtnpayorder = Utils.findRequiredViewAsType(source, R.id.btn_payOrder, "field 'mbtnpayorder'", Button.class);
    target.mbtncancleorder = Utils.findRequiredViewAsType(source, R.id.btn_cancleOrder, "field 'mbtncancleorder'", Button.class);
    target.mbtnchangeorder = Utils.findRequiredViewAsType(source, R.id.btn_changeOrder, "field 'mbtnchangeorder'", Button.class);
    target.mbtnmypaymentcode = Utils.findRequiredViewAsType(source, R.id.btn_mypaymentcode, "field 'mbtnmypaymentcode'", Button.class);
    // mTxtTotal and meditRemark are bound as ClearEditText, so the views under these ids must be
    // that widget class and not a plain text view.
    target.mTxtTotal = Utils.findRequiredViewAsType(source, R.id.edittext_total, "field 'mTxtTotal'", ClearEditText.class);
    target.mTextRemark = Utils.findRequiredViewAsType(source, R.id.txt_orderRemark, "field 'mTextRemark'", TextView.class);
    target.meditRemark = Utils.findRequiredViewAsType(source, R.id.edittext_remark, "field 'meditRemark'", ClearEditText.class);
    // The two bottom bars use different container types: the change bar must be a RelativeLayout
    // and the confirm bar a LinearLayout.
    target.changebottomLayout = Utils.findRequiredViewAsType(source, R.id.changeorder_layout_bottom, "field 'changebottomLayout'", RelativeLayout.class);
    target.confirmbottomLayout = Utils.findRequiredViewAsType(source, R.id.confirmorder_layout_bottom, "field 'confirmbottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before clearing the views means a repeated call
    // fails the null check and throws, rather than clearing twice.
    OrderdetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
    target.txtaddressname = null;
    target.txtaddressdetail = null;
    target.addrlayout = null;
    target.mRecyclerView = null;
    target.mtextshop = null;
    target.mtextstate = null;
    target.mtextorderNO = null;
    target.mtextCreatetime = null;
    target.mbtnensureorder = null;
    target.mbtnpayorder = null;
    target.mbtncancleorder = null;
    target.mbtnchangeorder = null;
    target.mbtnmypaymentcode = null;
    target.mTxtTotal = null;
    target.mTextRemark = null;
    target.meditRemark = null;
    target.changebottomLayout = null;
    target.confirmbottomLayout = null;
  }
}
