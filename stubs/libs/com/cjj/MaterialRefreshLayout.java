/*
 * Stand-in for the MaterialRefreshLayout library (com.cjj), which no registry serves: a
 * FrameLayout around one scrolling child. Dragging down with the child at its top refreshes;
 * with load-more on, dragging up or scrolling (a RecyclerView child) with the child at its end
 * loads more. Each stays on until its finish call.
 */
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loading;
    private boolean fired;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishRefreshLoadMore() {
        loading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    /** Follows one gesture; true once it has started a refresh or a load. */
    private boolean drag(MotionEvent ev) {
        View child = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            fired = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !fired && child != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !child.canScrollVertically(-1)) {
                fired = true;
                if (!refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh(this);
                }
            } else if (dy < -touchSlop && !child.canScrollVertically(1)) {
                fired = loadMore;
                loadMore();
            }
        }
        return fired;
    }

    private void loadMore() {
        if (loadMore && !loading && !refreshing && listener != null) {
            loading = true;
            listener.onRefreshLoadMore(this);
        }
    }
}
