/*
 * Adds only a context constructor to LinearLayoutManager, which lays items out vertically and not
 * reversed.
 */
package com.veldalor.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌套在滚动视图中的列表用的 LinearLayoutManager；RecyclerView 的自动测量已让它按全部条目计算高度。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
