/*
 * Binds OrderFragment's list and refresh-layout fields to views found in the given root, and
 * clears them again on unbind.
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

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.allOrderRv = Utils.findRequiredViewAsType(source, R.id.all_order_rv, "field 'allOrderRv'", RecyclerView.class);
        target.mRefreshLaout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLaout'", MaterialRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws, and the fragment stops
        // holding the old views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allOrderRv = null;
        target.mRefreshLaout = null;
    }
}
