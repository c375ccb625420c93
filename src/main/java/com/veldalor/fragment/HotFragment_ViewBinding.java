/*
 * Connects HotFragment to its inflated layout: the constructor stores the recycler view and
 * refresh layout in the fragment's fields and makes a toolbar click call searchView. unbind clears
 * those fields and removes the toolbar listener, using the toolbar kept in view7f0901e3. It nulls
 * target first, so a second unbind throws.
 */
package com.veldalor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.veldalor.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  private View view7f0901e3;

  @UiThread
  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLaout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLaout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar, "method 'searchView'");
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLaout = null;

    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
