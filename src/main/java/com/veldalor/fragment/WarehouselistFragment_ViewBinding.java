/*
 * Assigns the fragment's three view fields from the inflated layout, and unbind sets them and the
 * target to null. Each lookup throws an exception naming the field if the id is missing or the
 * view has another type. unbind may run only once; a second call throws.
 */
package com.veldalor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.veldalor.R;

public class WarehouselistFragment_ViewBinding implements Unbinder {
  private WarehouselistFragment target;

  @UiThread
  public WarehouselistFragment_ViewBinding(WarehouselistFragment target, View source) {
    this.target = target;

    target.mTxtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'mTxtSummary'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouselistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that a repeated call fails the check above.
    this.target = null;

    target.mTxtSummary = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
