/*
 * Base adapter that holds a list of items plus a Context and LayoutInflater, which exist only
 * while it is attached to a RecyclerView; subclasses use that inflater to inflate their rows.
 */
package com.bralalix.newstudios.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Only stores the reference and sends no change notification.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Context and inflater are set here and cleared on detach, so they are null before the
        // first attach.
        this.context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.context = null;
        inflater = null;
    }
}
