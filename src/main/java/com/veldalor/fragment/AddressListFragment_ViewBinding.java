/*
 * Binds AddressListFragment's views with ButterKnife. The constructor puts the recycler view into
 * the fragment's field and gives the add button a debounced click listener that forwards to
 * onClick. unbind clears both, and a second call throws.
 */
package com.veldalor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View view7f090041;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_addaddress, "method 'onClick'");
    view7f090041 = view;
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
    AddressListFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;

    view7f090041.setOnClickListener(null);
    view7f090041 = null;
  }
}
