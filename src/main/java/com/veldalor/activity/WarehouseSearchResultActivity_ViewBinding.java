/*
 * Butter Knife binding for the search-result activity: it finds the tab layout, search field and
 * pager by id and stores them in the activity's fields. It routes search-button clicks to
 * onViewClicked, and unbind clears all of these again.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.veldalor.R;
import com.veldalor.widget.ClearEditText;

public class WarehouseSearchResultActivity_ViewBinding implements Unbinder {
  private WarehouseSearchResultActivity target;

  private View gosearchView;

  @UiThread
  public WarehouseSearchResultActivity_ViewBinding(WarehouseSearchResultActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseSearchResultActivity_ViewBinding(final WarehouseSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has the wrong type, naming the field in the message.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_search, "field 'mEditText'", ClearEditText.class);
    target.goodlistvp = Utils.findRequiredViewAsType(source, R.id.good_list_vp, "field 'goodlistvp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.gosearch, "method 'onViewClicked'");
    gosearchView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseSearchResultActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mEditText = null;
    target.goodlistvp = null;

    // Removing the listener drops the button's reference to the activity.
    gosearchView.setOnClickListener(null);
    gosearchView = null;
  }
}
