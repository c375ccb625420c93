/*
 * Binds SearchResultActivity's three annotated view fields and its search button click to views
 * found in a layout root, and clears them again in unbind. A search button click is passed through
 * a debouncing listener to onViewClicked. unbind can run only once, because the target reference
 * is dropped on the first call.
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

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View gosearchView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the string
    // names the field in that error.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_search, "field 'mEditText'", ClearEditText.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.goodlistvp = Utils.findRequiredViewAsType(source, R.id.good_list_vp, "field 'goodlistvp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.gosearch, "method 'onViewClicked'");
    gosearchView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap starts at most
    // one search.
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
    SearchResultActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mTablayout = null;
    target.goodlistvp = null;

    // The listener is removed from the button so the view no longer holds a reference back to the
    // activity.
    gosearchView.setOnClickListener(null);
    gosearchView = null;
  }
}
