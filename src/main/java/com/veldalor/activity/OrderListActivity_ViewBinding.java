/*
 * Connects OrderListActivity's tab layout, pager and toolbar fields to their views by id, and
 * clears them again on unbind.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veldalor.R;
import com.veldalor.widget.EnjoyshopToolBar;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // With no explicit root, the search covers the window's decor view, so the activity's layout
    // must already be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class.
    target.orderListTablayou = Utils.findRequiredViewAsType(source, R.id.order_list_tablayou, "field 'orderListTablayou'", TabLayout.class);
    target.orderListVp = Utils.findRequiredViewAsType(source, R.id.order_list_vp, "field 'orderListVp'", ViewPager.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", EnjoyshopToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListTablayou = null;
    target.orderListVp = null;
    target.mtoolbar = null;
  }
}
