/*
 * Binds AllgoodsSearchResultActivity's tab layout, search field and ViewPager by id, and wires
 * clicks on the gosearch view to onViewClicked. unbind clears those fields and removes the click
 * listener.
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

public class AllgoodsSearchResultActivity_ViewBinding implements Unbinder {
    private AllgoodsSearchResultActivity target;

    /**
     * Kept only so that unbind can remove the click listener it was given.
     */
    private View gosearchView;

    @UiThread
    public AllgoodsSearchResultActivity_ViewBinding(AllgoodsSearchResultActivity target) {
        // The decor view is the lookup root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllgoodsSearchResultActivity_ViewBinding(final AllgoodsSearchResultActivity target, View source) {
        this.target = target;

        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittxt_search, "field 'mEditText'", ClearEditText.class);
        target.goodlistvp = Utils.findRequiredViewAsType(source, R.id.good_list_vp, "field 'goodlistvp'", ViewPager.class);
        View view;
        // findRequiredView throws if gosearch is missing; the quoted text names the bound method
        // in that error.
        view = Utils.findRequiredView(source, R.id.gosearch, "method 'onViewClicked'");
        gosearchView = view;
        // DebouncingOnClickListener drops a click that lands before its reset runs on the main
        // thread, so a quick double tap starts one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllgoodsSearchResultActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTablayout = null;
        target.mEditText = null;
        target.goodlistvp = null;

        // Removing the listener drops the reference it holds to the activity.
        gosearchView.setOnClickListener(null);
        gosearchView = null;
    }
}
