package com.bralalix.newstudios.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        // This binds in the base constructor, so annotated subclass fields are filled before the
        // subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    public void onAttach() {}

    public void onDetach() {}

    public void onRecycle() {}

    /**
     * Called by the list adapters when the item view is attached to, detached from or recycled by
     * the RecyclerView. Each passes on to the short hook of the same event, so a subclass may
     * override either name.
     */
    public void onViewAttached() {
        onAttach();
    }

    public void onViewDetached() {
        onDetach();
    }

    public void onViewRecycled() {
        onRecycle();
    }
}
