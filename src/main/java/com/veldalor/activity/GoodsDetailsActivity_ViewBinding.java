/*
 * Binds GoodsDetailsActivity's annotated views and routes btn_add clicks to its viewClick. unbind
 * undoes both, and a second unbind throws.
 */
package com.veldalor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalor.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  private GoodsDetailsActivity target;

  private View viewBtnAdd;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Looks the views up within the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is absent or of another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'mTextPrice'", TextView.class);
    target.mTextSpecification = Utils.findRequiredViewAsType(source, R.id.text_specification, "field 'mTextSpecification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'viewClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    // Kept so unbind can detach the listener, since the view serves both as a field and as a click
    // source.
    viewBtnAdd = view;
    // ButterKnife's debouncing listener ignores a click that follows a handled one too closely, so
    // a quick double tap calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextTitle = null;
    target.mTextPrice = null;
    target.mTextSpecification = null;
    target.mBtnAdd = null;

    // Removing the listener drops the listener's reference to the activity.
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
  }
}
