/*
 * Adapter base over one list of AdapterData entries, where each entry's type is its view type and
 * the list size is the item count.
 */
package com.ns.module.common.adapter;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<AdapterData<?>> items = new ArrayList<>();

    @CallSuper
    public <T extends TypedAdapter> T copyDataTo(T target) {
        // Shares this list with the target instead of copying it.
        target.items = items;
        return target;
    }

    public List<AdapterData<?>> getData() {
        return items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getType();
    }
}
