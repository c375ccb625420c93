/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library, 2.x calls),
 * which no registry serves: one layout per row bound by convert(), header views at position 0
 * ahead of the data, child clicks reported with the data position. The holder class K is made
 * from the row view (through the enclosing adapter for a non-static inner class).
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x10000111;
    private static final int BLANK_VIEW = 0x10000555;

    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private OnItemChildClickListener childClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * An out-of-range position throws here, whereas the library's getItem returns null for it.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - data.size(), data.size());
    }

    /** Adds view to the header row, which sits at adapter position 0. */
    public void addHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(view);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    void onChildClick(BaseViewHolder holder, View view) {
        if (childClickListener != null) {
            childClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int i = position - getHeaderLayoutCount();
        return i < 0 ? HEADER_VIEW : i < mData.size() ? getDefItemViewType(i) : BLANK_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER_VIEW ? headerLayout
                : viewType == BLANK_VIEW ? new View(parent.getContext())
                : LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int i = position - getHeaderLayoutCount();
        if (i >= 0 && i < mData.size()) {
            convert(holder, mData.get(i));
        }
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> k = BaseViewHolder.class;
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type a : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (a instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) a)) {
                        k = (Class<?>) a;
                    }
                }
            }
        }
        try {
            // Takes whichever constructor is declared first and passes the adapter only when it
            // has two parameters. The library instead looks up the (View) or (enclosing adapter,
            // View) constructor by its parameter types.
            Constructor<?> ctor = k.getDeclaredConstructors()[0];
            ctor.setAccessible(true);
            return (K) (ctor.getParameterCount() == 2 ? ctor.newInstance(this, view) : ctor.newInstance(view));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
