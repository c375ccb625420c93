/*
 * Stand-in for the MaterialRefreshLayout library's listener (com.cjj), which no registry serves.
 */
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
