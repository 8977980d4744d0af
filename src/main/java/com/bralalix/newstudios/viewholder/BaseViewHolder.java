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
}
