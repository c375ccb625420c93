/*
 * Binds SearchActivity's search field and its two RecyclerViews from the given root, and sends
 * clicks on the search trigger view to onViewClicked through a debouncing listener. That view is
 * kept so unbind can remove its listener. Unbind also nulls the three fields and throws if called
 * again.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;
import com.veldalor.widget.ClearEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0900c5;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_search, "field 'mEditText'", ClearEditText.class);
    target.mHotSearchView = Utils.findRequiredViewAsType(source, R.id.hot_search_ry, "field 'mHotSearchView'", RecyclerView.class);
    target.mHistorySearchView = Utils.findRequiredViewAsType(source, R.id.history_search_ry, "field 'mHistorySearchView'", RecyclerView.class);
    // This view is only a click source and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.gosearch, "method 'onViewClicked'");
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks the bindings as already cleared, which is what blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mHotSearchView = null;
    target.mHistorySearchView = null;

    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
