/*
 * Butter Knife view binding for ShopGoodsListActivity. The constructor looks up the toolbar, the
 * goods RecyclerView and the refresh layout into the activity's fields, and routes clicks on the
 * back and more buttons to viewClick through debouncing listeners. unbind reverses this once,
 * nulling the fields and detaching both listeners; a second call throws IllegalStateException.
 */
package com.veldalor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.veldalor.R;
import com.veldalor.widget.EnjoyshopToolBar;

public class ShopGoodsListActivity_ViewBinding implements Unbinder {
  private ShopGoodsListActivity target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View viewShopgoodsBack;

  private View viewShopgoodsMore;

  @UiThread
  public ShopGoodsListActivity_ViewBinding(ShopGoodsListActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopGoodsListActivity_ViewBinding(final ShopGoodsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", EnjoyshopToolBar.class);
    target.mRecyclerviewWares = Utils.findRequiredViewAsType(source, R.id.recyclerview_wares, "field 'mRecyclerviewWares'", RecyclerView.class);
    target.mRefreshLaout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLaout'", MaterialRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_shopgoods_back, "method 'viewClick'");
    viewShopgoodsBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopgoods_more, "method 'viewClick'");
    viewShopgoodsMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so any later unbind hits the check above.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerviewWares = null;
    target.mRefreshLaout = null;

    viewShopgoodsBack.setOnClickListener(null);
    viewShopgoodsBack = null;
    viewShopgoodsMore.setOnClickListener(null);
    viewShopgoodsMore = null;
  }
}
