/*
 * Wires MyWarehouseActivity's fields and click handling to its layout. The constructor finds each
 * required view by id and casts it to the field's type, failing at bind time if one is missing. It
 * also puts a debouncing listener on the search, back and add views, and each listener routes
 * clicks to target.onClick. unbind reverses all of this and may run only once.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.veldalor.R;

public class MyWarehouseActivity_ViewBinding implements Unbinder {
  private MyWarehouseActivity target;

  /**
   * Held so unbind can remove the search view's listener; the next two fields do the same for the
   * back and add views.
   */
  private View view2131755409;

  private View view2131755410;

  private View view2131755411;

  @UiThread
  public MyWarehouseActivity_ViewBinding(MyWarehouseActivity target) {
    // This form binds against the window's decor view, so the content view has to be set before it
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWarehouseActivity_ViewBinding(MyWarehouseActivity target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mTxtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'mTxtSummary'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    // The search view is both a bound field and a click source. It is found once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mSearchtv' and method 'onClick'");
    target.mSearchtv = Utils.castView(view, R.id.tv_search, "field 'mSearchtv'", TextView.class);
    view2131755409 = view;
    // The debouncing listener drops further clicks until the first one has been handled, so a
    // quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'mLlSummary'", LinearLayout.class);
    target.goodlistvp = Utils.findRequiredViewAsType(source, R.id.good_list_vp, "field 'goodlistvp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_mywarehouse_back, "method 'onClick'");
    view2131755410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mywarehouse_add, "method 'onClick'");
    view2131755411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWarehouseActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mTxtSummary = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mSearchtv = null;
    target.mLlSummary = null;
    target.goodlistvp = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // these callbacks.
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
  }
}
