/*
 * Connects MyFavoriteFragment to its inflated layout by storing the refresh layout and recycler
 * view in its fields; unbind clears both. unbind nulls target first, so a second unbind throws
 * instead of running twice.
 */
package com.veldalor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.veldalor.R;

public class MyFavoriteFragment_ViewBinding implements Unbinder {
  private MyFavoriteFragment target;

  @UiThread
  public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mRecyclerviewWares = Utils.findRequiredViewAsType(source, R.id.recyclerview_wares, "field 'mRecyclerviewWares'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerviewWares = null;
  }
}
