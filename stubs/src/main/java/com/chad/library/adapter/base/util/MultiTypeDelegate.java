package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/**
 * Stand-in for the multi-type delegate of the BaseRecyclerViewAdapterHelper library, 2.x API
 * (not served): the layout registered for each view type.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
