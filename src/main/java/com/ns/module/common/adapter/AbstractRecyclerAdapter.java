/*
 * Base RecyclerView adapter holding a list of items, plus a context and inflater taken from the
 * RecyclerView it is attached to and cleared on detach; subclasses inflate rows with that
 * inflater, so it must be attached first.
 */
package com.ns.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater layoutInflater;

    protected List<T> items;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        context = null;
        layoutInflater = null;
    }

    public void setData(List<T> data) {
        this.items = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }


}
