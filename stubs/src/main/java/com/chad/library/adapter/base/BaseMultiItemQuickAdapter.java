// Stand-in for the list-adapter library's multi-type adapter (com.chad.library.adapter.base.BaseMultiItemQuickAdapter);
// no registry serves the library. Each item's getItemType() picks the layout registered with addItemType.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An unknown type throws here; the library fails later, inflating a not-found id.
        int index = layouts.indexOfKey(viewType);
        if (index < 0) throw new IllegalStateException("no layout registered for item type " + viewType);
        return layouts.valueAt(index);
    }
}
