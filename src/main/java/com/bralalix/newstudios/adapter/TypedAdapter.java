/*
 * Base adapter whose rows are AdapterItem wrappers in one flat list; row count and view type come
 * straight from that list and are final.
 */
package com.bralalix.newstudios.adapter;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class TypedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<AdapterItem<?>> items = new ArrayList<>();

    @CallSuper
    public <T extends TypedAdapter> T copyItemsTo(T target) {
        // Shares the list reference, so both adapters read and write the same rows.
        target.items = this.items;
        return target;
    }

    public List<AdapterItem<?>> getItems() {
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
