/*
 * Binds HomepageFragment's annotated view fields to views in its inflated layout and routes clicks
 * on the publish view to viewClick. unbind reverses both steps.
 */
package com.veldalor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.veldalor.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  private View viewGoPublish;

  /**
   * Each lookup fails at once if the view is missing or of another type.
   */
  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_category, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerviewWares =
        Utils.findRequiredViewAsType(source, R.id.recyclerview_wares, "field 'mRecyclerviewWares'", RecyclerView.class);
    target.mRefreshLaout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLaout'", MaterialRefreshLayout.class);
    target.emptylayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptylayout'", LinearLayout.class);

    viewGoPublish = Utils.findRequiredView(source, R.id.tv_gopublish, "method 'viewClick'");
    // Clicks are debounced, and the view is kept so unbind can detach the listener.
    viewGoPublish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragment target = this.target;
    // target is cleared by the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerviewWares = null;
    target.mRefreshLaout = null;
    target.emptylayout = null;

    viewGoPublish.setOnClickListener(null);
    viewGoPublish = null;
  }
}
