/*
 * Base RecyclerView adapter that keeps a typed item list and takes its Context and LayoutInflater
 * from the RecyclerView it is attached to. Subclasses supply holder creation and binding and
 * should use context and inflater only while attached. The nested holder type adds a bind contract
 * for one item.
 */
package com.bralalix.newstudios.main.message.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    @Override
    public int getItemCount() {
        // A list never set, or set to null, reports zero items instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing both fields means the adapter no longer references the view's Context after it
        // is detached.
        this.context = null;
        this.inflater = null;
    }

    public void setData(List<T> data) {
        // Stores the caller's list as-is and does not notify observers, so the caller must trigger
        // a refresh.
        this.items = data;
    }

    public static abstract class AbsMessageViewHolder<T> extends RecyclerView.ViewHolder {
        public AbsMessageViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
